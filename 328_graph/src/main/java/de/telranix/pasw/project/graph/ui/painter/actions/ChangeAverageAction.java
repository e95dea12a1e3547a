/*
 * Popup menu action that sets one averaging mode on all selected nodes. The context-aware instance
 * watches the selected nodes and enables itself only when at least one is selected and every one
 * offers an IChangeAverageCookie. getPopupPresenter builds a submenu with one entry per
 * AverageMode, and the chosen entry passes its mode to the cookie of each selected node.
 */
package de.telranix.pasw.project.graph.ui.painter.actions;

import de.telranix.pasw.graph.values.average.AverageMode;
import de.telranix.pasw.project.graph.tools.ResourceTool;
import de.telranix.pasw.project.graph.ui.painter.cookies.IChangeAverageCookie;

import java.awt.event.ActionEvent;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.openide.nodes.Node;
import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.actions.Presenter;

public final class ChangeAverageAction extends AbstractAction implements ContextAwareAction, Presenter.Popup, LookupListener
{

	/**
	 * Null for the no-argument instance, which stays disabled; resultChanged and the submenu
	 * entries read it, so only a context-aware instance can run them.
	 */
	private final Lookup.Result<Node> m_Result;

	public ChangeAverageAction()
	{
		this(null);
	}

	public ChangeAverageAction(Lookup lookup)
	{
		putValue(Action.NAME, ResourceTool.getResource("Painter.ChangeAverage"));
		setEnabled(false);

		if (lookup == null)
		{
			m_Result = null;
		}
		else
		{
			m_Result = lookup.lookupResult(Node.class);
			m_Result.addLookupListener(this);
			// Evaluates the current selection once, so the enabled state is correct before any
			// change event arrives.
			resultChanged(null);
		}
	}

	@Override
	public JMenuItem getPopupPresenter()
	{
		JMenu result = new JMenu(this);
		for (AverageMode mode : AverageMode.values())
		{
			result.add(new AverageAction(mode));
		}
		return result;
	}

	@Override
	public Action createContextAwareInstance(Lookup context)
	{
		return new ChangeAverageAction(context);
	}

	@Override
	public void resultChanged(LookupEvent le)
	{
		Collection<? extends Node> nodes = m_Result.allInstances();
		boolean aEnabled = !nodes.isEmpty();

		for (Node node : nodes)
		{
			// Example: two selected nodes, the second without the cookie, give true & true &
			// false, so the action is disabled.
			aEnabled &= node.getCookie(IChangeAverageCookie.class) != null;
		}

		setEnabled(aEnabled);
	}

	/**
	 * The submenu entries do the work; nothing to do here.
	 */
	@Override
	public void actionPerformed(ActionEvent evt)
	{
	}

	private class AverageAction extends AbstractAction
	{

		private final AverageMode m_Mode;

		public AverageAction(AverageMode mode)
		{
			super(mode.toString());
			m_Mode = mode;
		}

		@Override
		public boolean isEnabled()
		{
			// Follows the outer action, so the entries are greyed out together with the submenu.
			return ChangeAverageAction.this.isEnabled();
		}

		@Override
		public void actionPerformed(ActionEvent evt)
		{
			for (Node node : m_Result.allInstances())
			{
				Lookup lookup = node.getLookup();
				// Found through the node's lookup, while resultChanged checked getCookie; the call
				// below relies on both yielding the cookie.
				IChangeAverageCookie changeAvgCookie = lookup.lookup(IChangeAverageCookie.class);
				changeAvgCookie.setAveragingMode(m_Mode);
			}
		}

	}
}
