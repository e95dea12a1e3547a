/*
 * Context action that opens a non-modal dialog with a time-adjuster panel and, whenever the panel
 * reports a new value, shifts the start time of the painter found in the selected node's lookup
 * and asks the graph manager to repaint it. The platform calls createContextAwareInstance with the
 * selection's lookup, which gives an instance bound to one painter node. actionPerformed registers
 * that instance as the panel's listener, so propertyChange receives each new delta while the
 * dialog stays open.
 */
package de.telranix.pasw.project.graph.ui.painter.actions;

import de.telranix.pasw.graph.IGraphManager;
import de.telranix.pasw.graph.painter.IPainter;
import de.telranix.pasw.graph.spi.IStartTimeAdjustable;
import de.telranix.pasw.project.graph.tools.ResourceTool;
import de.telranix.pasw.project.graph.ui.TimeAdjusterPanel;
import de.telranix.pasw.project.graph.ui.painter.PainterNode;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;

public class AdjustTimeAction extends AbstractAction implements PropertyChangeListener, ContextAwareAction
{

	/**
	 * Null when built by the no-argument constructor or when the lookup holds no painter node;
	 * propertyChange then does nothing.
	 */
	private PainterNode m_PainterNode = null;

	/**
	 * default constructor
	 */
	public AdjustTimeAction()
	{
	}

	public AdjustTimeAction(Lookup lkp)
	{
		super(ResourceTool.getResource("GraphAction.AdjustTime"));
		m_PainterNode = lkp.lookup(PainterNode.class);
	}

	/**
	 * implements ContextAwareAction
	 */
	@Override
	public Action createContextAwareInstance(Lookup actionContext)
	{
		return new AdjustTimeAction(actionContext);
	}

	/**
	 * Applies the time delta chosen in the panel to the painter and requests a repaint.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		if (m_PainterNode != null)
		{
			IPainter painter = m_PainterNode.getLookup().lookup(IPainter.class);
			// Painters that cannot shift their start time are ignored; for the rest, the event's
			// new value must be a Number, and its long value becomes the delta.
			if (painter instanceof IStartTimeAdjustable)
			{
				((IStartTimeAdjustable) painter).setStartTimeDelta(((Number) evt.getNewValue()).longValue());
				IGraphManager graphMng = (IGraphManager) m_PainterNode.getLookup().lookup(IGraphManager.class);
				if (graphMng != null)
				{
					graphMng.repaintRequested(painter);
				}
			}
		}
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		TimeAdjusterPanel panel = new TimeAdjusterPanel();

		// The listener is registered before resetTimes, so any change the reset reports already
		// reaches propertyChange.
		panel.addPanelPropertyChangeListener(this);
		panel.resetTimes();

		// The false flag makes the dialog non-modal, so setVisible returns at once and the painter
		// keeps receiving changes while the dialog is open; no button listener is attached.
		DialogDescriptor dialogDescriptor = new DialogDescriptor(panel, (String) getValue(Action.NAME), false, null);

		Dialog createdDialog = DialogDisplayer.getDefault().createDialog(dialogDescriptor);

		createdDialog.setVisible(true);
	}

}
