/*
 * Context action that removes the painters of all selected painter nodes from their graph manager.
 * It tracks the selected PainterNodes and is enabled whenever at least one is selected. When run,
 * each node's lookup supplies the GraphManager and the IPainter to remove, and nodes without a
 * GraphManager are skipped.
 */
package de.telranix.pasw.project.graph.ui.painter.actions;

import de.telranix.pasw.graph.GraphManager;
import de.telranix.pasw.graph.painter.IPainter;
import de.telranix.pasw.project.graph.tools.ResourceTool;
import de.telranix.pasw.project.graph.ui.painter.PainterNode;

import java.awt.event.ActionEvent;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;

public class DeleteAction extends AbstractAction implements ContextAwareAction,
		 LookupListener
{

	/**
	 * Null for the no-argument instance, which stays disabled, so actionPerformed only reads it on
	 * a context-aware instance.
	 */
	private final Lookup.Result<PainterNode> m_Result;

	public DeleteAction()
	{
		this(null);
	}

	public DeleteAction(Lookup lookup)
	{
		putValue(Action.NAME, ResourceTool.getResource("Painter.Delete"));
		setEnabled(false);

		if (lookup == null)
		{
			m_Result = null;
		}
		else
		{
			m_Result = lookup.lookupResult(PainterNode.class);
			m_Result.addLookupListener(this);
			checkEnabledState();
		}
	}

	@Override
	public void actionPerformed(ActionEvent evt)
	{
		Collection<? extends PainterNode> nodes = m_Result.allInstances();
		for (PainterNode node : nodes)
		{
			// Looks up the concrete GraphManager class, so a node whose lookup offers only some
			// other IGraphManager implementation is skipped.
			GraphManager manager = node.getLookup().lookup(GraphManager.class);
			if (manager != null)
			{
				IPainter painter = node.getLookup().lookup(IPainter.class);
				manager.removePainter(painter);
			}
		}
	}

	@Override
	public Action createContextAwareInstance(Lookup context)
	{
		return new DeleteAction(context);
	}

	@Override
	public void resultChanged(LookupEvent ev)
	{
		checkEnabledState();
	}

	private void checkEnabledState()
	{
		Collection<? extends PainterNode> nodes = m_Result.allInstances();
		// No cookie is needed: any non-empty selection enables deletion.
		setEnabled(!nodes.isEmpty());
	}
}
