/*
 * Builds a report configuration for the graph, wraps it in an export panel together with the
 * project, and shows that panel in a dialog. The report title is taken from a value stored on this
 * action under the TITLE key.
 */
package de.telranix.pasw.application.ui.graph.actions;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.Graph;
import de.telranix.pasw.application.ui.graph.ReportConfigPanel;
import de.telranix.pasw.application.ui.report.ReportExportPanel;
import de.telranix.pasw.ui.TelranixDialog;
import de.telranix.pasw.ui.actions.TelranixAction;

/**
 * Aktion zum drucken des Reports.
 */
public class ActionPrintReport extends TelranixAction {

    /**
     * Used as a key for the action's own values, not as a resource key; a caller must
     * putValue(TITLE, ...) before run.
     */
    public final static String TITLE = "ActionPrintReport.Title";
    private final Graph m_Graph;
    private final Project m_Project;

    public ActionPrintReport(final Graph graph, final Project project) {
        super();
        m_Graph = graph;
        m_Project = project;
        updateLanguage();
    }

    @Override
    public void updateLanguage() {
        putValue(NAME, ResourceTool.getResource("GraphPanel.Print"));
    }

    @Override
    public void run() {
        ReportConfigPanel reportPanel = new ReportConfigPanel(m_Graph);
        // getValue returns null if no title was stored, and toString then throws
        // NullPointerException.
        reportPanel.setReportTitle(getValue(TITLE).toString());
        final ReportExportPanel exportPanel = new ReportExportPanel(reportPanel, m_Project);
        TelranixDialog dialog = new TelranixDialog(m_Graph, true, exportPanel);
        // No exit state is checked after the dialog closes.
        dialog.setVisible(true);
    }

}
