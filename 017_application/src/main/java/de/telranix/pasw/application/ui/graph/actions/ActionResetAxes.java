/*
 * Resets the graph's axes through its axes manager when run; the name comes from the
 * GraphPanel.ResetZoom resource.
 */
package de.telranix.pasw.application.ui.graph.actions;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.Graph;
import de.telranix.pasw.ui.actions.TelranixAction;

/**
 * Aktion zum zurücksetzen der Zoomfaktoren.
 */
public class ActionResetAxes extends TelranixAction {

    private final Graph m_Graph;

    public ActionResetAxes(final Graph graph) {
        super();
        m_Graph = graph;
        updateLanguage();
    }

    @Override
    public void updateLanguage() {
        setName(ResourceTool.getResource("GraphPanel.ResetZoom"));
    }

    @Override
    public void run() {
        // Only the axes manager is called; this action requests no repaint.
        m_Graph.getManager().getAxesManager().resetAxes(true);
    }
}
