package de.telranix.pasw.reporting.ui.desktop.common.actions;

import de.telranix.pasw.reporting.project.api.contextinterfaces.IReportScheduler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action that opens the report scheduler.
 */
public class ScheduleReportAction implements ActionListener {

    /**
     * Scheduler to invoke
     */
    private final IReportScheduler m_Context;

    /**
     * Constructor
     * @param context scheduler to invoke
     */
    public ScheduleReportAction(IReportScheduler context) {
        // The scheduler is stored as given; a null one only fails when the action fires.
        m_Context = context;
    }

    /**
     * Method is invoked if action is performed.
     * @param e The source event.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Every event delegates to the scheduler; the event itself is not inspected.
        m_Context.schedule();
    }
}
