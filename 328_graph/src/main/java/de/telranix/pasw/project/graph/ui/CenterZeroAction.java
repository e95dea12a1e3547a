/*
 * Toggle action that switches the "center zero" setting of one X axis of a graph. The constructor
 * sets the localized name and the initial selected state from the axes. It also registers a
 * listener on the graph manager so that the state follows later changes of the "GRAPH_AXES"
 * property. actionPerformed writes the state back to the axis, resets the axes and repaints the
 * graph.
 */
package de.telranix.pasw.project.graph.ui;

import de.telranix.pasw.graph.Graph;
import de.telranix.pasw.graph.axis.AxisOrientation;
import de.telranix.pasw.graph.axis.IAxis;
import de.telranix.pasw.project.graph.tools.ResourceTool;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class CenterZeroAction extends AbstractAction {

    private final Graph m_Graph;

    public CenterZeroAction(Graph g) {
        this.m_Graph = g;
        this.m_Graph.getManager().addPropertyChangeListener(new AxesListener());
        updateLanguage();
        // With no X axes the selected state stays unset until the listener sees axes.
        List<IAxis> axes = this.m_Graph.getManager().getAxesManager().getXAxes();
        if (!axes.isEmpty()) {
            this.putValue(Action.SELECTED_KEY, checkCenterZero(axes));
        }
    }

    public void updateLanguage() {
        this.putValue(Action.NAME, ResourceTool.getResource("Graph.CenterZero"));
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // An unset or non-Boolean value counts as false.
        boolean selected = Boolean.TRUE.equals(this.getValue(Action.SELECTED_KEY));
        List<IAxis> axes = this.m_Graph.getManager().getAxesManager().getXAxes();

        if (!axes.isEmpty()) {
            IAxis leadingAxis = null;
            // The leading axis is the last Left-oriented axis. For example, orientations [Left,
            // Right, Left] pick index 2, and [Right, Right] falls back to index 0.
            for (IAxis axis : axes) {
                if (AxisOrientation.Left.equals(axis.getOrientation())) {
                    leadingAxis = axis;
                }
            }
            if (leadingAxis == null) {
                leadingAxis = axes.get(0);
            }
            leadingAxis.setCenterZero(selected);
            // The axes are reset after the flag changes so the new setting is in place before the
            // repaint.
            this.m_Graph.getManager().getAxesManager().resetAxes(true);
            this.m_Graph.repaint();
        }
    }

    private class AxesListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if ("GRAPH_AXES".equals(evt.getPropertyName())) {
                List<IAxis> axes = CenterZeroAction.this.m_Graph.getManager().getAxesManager().getXAxes();
                if (!axes.isEmpty()) {
                    CenterZeroAction.this.putValue(Action.SELECTED_KEY, checkCenterZero(axes));
                }
            }
        }
    }

    /**
     * Uses the same leading-axis choice as actionPerformed. The list must not be empty, because
     * the fallback reads index 0.
     */
    private boolean checkCenterZero(List<IAxis> axes) {
        IAxis leadingAxis = null;
        for (IAxis axis : axes) {
            if (AxisOrientation.Left.equals(axis.getOrientation())) {
                leadingAxis = axis;
            }
        }
        if (leadingAxis == null) {
            leadingAxis = axes.get(0);
        }
        return leadingAxis.isCenterZero();
    }
}
