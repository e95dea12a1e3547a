/*
 * Runs a report the same way as its base runnable but swaps in a scheduled executor built from the
 * same report data object.
 */
package de.telranix.pasw.reporting.project.impl.execution.schedule;

import de.telranix.pasw.reporting.project.api.IReportDataObject;
import de.telranix.pasw.reporting.project.api.contextinterfaces.IReportExecutor;
import de.telranix.pasw.reporting.project.impl.execution.ExecuteReportRunnable;

public class ScheduledExecuteReportRunnable extends ExecuteReportRunnable {

    /**
     * Constructor.
     *
     * @param context Context to read configuration from (+ files)
     */
    public ScheduledExecuteReportRunnable(final IReportDataObject context) {
        super(context);
    }


    /**
     * Each call builds a fresh scheduled executor from the current report data object, so no
     * executor state carries over between calls.
     */
    @Override
    protected IReportExecutor getExecutor() {
        return new ScheduledExecutor(getReportDataObject());
    }

}
