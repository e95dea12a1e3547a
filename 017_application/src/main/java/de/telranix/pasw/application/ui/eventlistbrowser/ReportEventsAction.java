/*
 * Opens a report dialog for an event list. The constructor keeps the events and the project and
 * sets the localized name and icon. Each run() builds a new EventListReportPanel from the events,
 * wraps it in a ReportExportPanel together with the project, and shows it in a TelranixDialog.
 */
package de.telranix.pasw.application.ui.eventlistbrowser;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.report.ReportExportPanel;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.ui.TelranixDialog;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.net.URL;
import java.util.List;

import javax.swing.ImageIcon;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ReportEventsAction extends TelranixAction {

    private static final Log LOG = LogFactory.getLog(ReportEventsAction.class);

    /**
     * Both fields are stored as given and read again on every run, so later changes to the list
     * show up in the next report.
     */
    private final List<Event> m_EventList;
    private final Project m_Project;

    public ReportEventsAction(List<Event> eventList, Project project) {
        m_Project = project;
        m_EventList = eventList;

        URL imageURL = getClass().getResource("/de/telranix/pasw/application/images/event_list.png");
        updateLanguage();
        putValue(SMALL_ICON, new ImageIcon(imageURL));
    }

    @Override
    public void updateLanguage() {
        putValue(NAME, ResourceTool.getResource("ReportEventsAction.Title"));
    }

    @Override
    public void run() {
        // New panels are created on each invocation, so no report state carries over between runs.
        EventListReportPanel eventListReportPanel = new EventListReportPanel(m_EventList);
        ReportExportPanel reportExportPanel = new ReportExportPanel(eventListReportPanel, m_Project);
        TelranixDialog telranixDialog = new TelranixDialog(null, true, reportExportPanel);
        telranixDialog.setVisible(true);
    }

}
