/*
 * Popup menu action that replaces the sub painter of every selected painter node. It is enabled
 * only when at least one PainterNode is selected and each offers an IChangeSubPainterCookie. The
 * submenu lists every IValueSubPainter registered in the global default lookup, and choosing one
 * gives each selected node a fresh instance made by that entry's createNewSubPainter.
 */
package de.telranix.pasw.project.graph.ui.painter.actions;

import de.telranix.pasw.graph.painter.IValueSubPainter;
import de.telranix.pasw.project.graph.tools.ResourceTool;
import de.telranix.pasw.project.graph.ui.painter.PainterNode;
import de.telranix.pasw.project.graph.ui.painter.cookies.IChangeSubPainterCookie;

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

public class ChangeSubPainterAction extends AbstractAction implements ContextAwareAction,
		 Presenter.Popup, LookupListener
{

	/**
	 * Null for the no-argument instance, which stays disabled; resultChanged and the submenu
	 * entries read it, so only a context-aware instance can run them.
	 */
	private final Lookup.Result<PainterNode> m_Result;

	public ChangeSubPainterAction()
	{
		this(null);
	}

	public ChangeSubPainterAction(Lookup lookup)
	{
		putValue(Action.NAME, ResourceTool.getResource("Painter.ChangeSubPainter"));
		setEnabled(false);

		if (lookup == null)
		{
			m_Result = null;
		}
		else
		{
			m_Result = lookup.lookupResult(PainterNode.class);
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

		// The choices come from the global lookup, not from the selection, and are collected anew
		// each time the popup is built.
		Collection<? extends IValueSubPainter> subPainters
				= Lookup.getDefault().lookupAll(IValueSubPainter.class);

		for (IValueSubPainter subPainter : subPainters)
		{
			result.add(new SubPainterAction(subPainter));
		}
		return result;
	}

	@Override
	public Action createContextAwareInstance(Lookup context)
	{
		return new ChangeSubPainterAction(context);
	}

	@Override
	public void resultChanged(LookupEvent le)
	{
		Collection<? extends PainterNode> nodes = m_Result.allInstances();
		boolean aEnabled = !nodes.isEmpty();

		for (PainterNode node : nodes)
		{
			// Example: three selected nodes where one lacks the cookie leave the action disabled.
			aEnabled &= node.getCookie(IChangeSubPainterCookie.class) != null;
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

	private class SubPainterAction extends AbstractAction
	{

		private final IValueSubPainter m_SubPainter;

		public SubPainterAction(IValueSubPainter subPainter)
		{
			// The entry label is the sub painter's toString.
			super(subPainter.toString());
			m_SubPainter = subPainter;
		}

		@Override
		public boolean isEnabled()
		{
			return ChangeSubPainterAction.this.isEnabled();
		}

		@Override
		public void actionPerformed(ActionEvent evt)
		{
			for (Node node : m_Result.allInstances())
			{
				Lookup lookup = node.getLookup();
				IChangeSubPainterCookie changeSubCookie = lookup.lookup(IChangeSubPainterCookie.class);
				// Each node gets its own new sub painter, so no two nodes share an instance; the
				// registered sub painter serves only to create them.
				changeSubCookie.setSubPainter(m_SubPainter.createNewSubPainter());
			}
		}
	}
}
