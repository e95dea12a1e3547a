/*
 * Toggles the center-zero setting on one axis and redraws the graph; when run, the action's
 * selected state becomes the new setting. The axis is taken from the list returned by getXAxes:
 * one oriented Left is preferred, otherwise the first in the list.
 */
package de.telranix.pasw.application.ui.graph.actions;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.Graph;
import de.telranix.pasw.application.ui.graph.axis.AxisOrientation;
import de.telranix.pasw.application.ui.graph.axis.IAxis;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.util.List;

import javax.swing.Action;

/**
 * Aktion zum setzen der CenterZero Eigenschaft im Diagramm. Es wird die linke
 * Achse verwendet, sonst die erste.
 */
public class ActionCenterZero extends TelranixAction {
    
    private final Graph m_Graph;
    
    public ActionCenterZero(final Graph graph) {
        super();
        m_Graph = graph;
        updateLanguage();
    }
    
    @Override
    public void updateLanguage() {
        setName(ResourceTool.getResource("GraphPanel.CenterZero"));
    }
    
    @Override
    public void run() {
        // A null or FALSE selected state both count as false.
        final boolean newVal = Boolean.TRUE.equals(getValue(
                Action.SELECTED_KEY));
        final List<IAxis> yAxis = m_Graph.getManager().getAxesManager()
                .getXAxes();
        if (!yAxis.isEmpty()) {
            IAxis ac = null;
            // The loop does not stop at a match, so with several Left axes the last one wins.
            for (final IAxis a : yAxis) {
                
                if (AxisOrientation.Left.equals(a.getOrientation())) {
                    ac = a;
                }
            }
            if (ac == null) {
                ac = yAxis.get(0);
            }
            ac.setCenterZero(newVal);
            // The axes are reset and the graph repainted only when the list has an axis; an empty
            // list leaves everything unchanged.
            m_Graph.getManager().getAxesManager().resetAxes(true);
            m_Graph.repaint();
        }
    }
}
