/*
 * Runs a scheduled report job by taking the report data object out of the job's data map and
 * handing a scheduled report runnable to the project's report executor pool, so the job call
 * returns once the work is queued rather than when the report is done.
 */
package de.telranix.pasw.reporting.project.impl.execution.schedule;

import de.telranix.pasw.project.api.executors.IProjectExecutorPool;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;
import de.telranix.pasw.reporting.project.api.IReportDataObject;
import de.telranix.pasw.reporting.project.impl.execution.ReportProjectExecutorImpl;
import de.telranix.pasw.tm.core.api.scheduling.IContainer;
import de.telranix.pasw.tm.core.api.scheduling.IGridVisJob;

import java.util.Map;

/**
 * Scheduling task for reports
 */
public class ExecuteReportJob implements IGridVisJob {

    private static final String REPORT_DATAOBJECT = "ExecuteReportJob.ReportDataObject";

    /**
     * Schedulers must store the report data object under this key, since execute reads it only
     * from there.
     */
    public static String getConfigKey() {
        return REPORT_DATAOBJECT;
    }

    @Override
    public void execute(final Map<String, Object> dataMap, final IContainer lkp) {
        final IReportDataObject rdo = (IReportDataObject) dataMap.get(REPORT_DATAOBJECT);
        final IProjectExecutorPool pool = rdo.getProject().getLookup().lookup(IProjectExecutorPool.class);
        final IProjectExecutorService executor = pool.getExecutor(ReportProjectExecutorImpl.getPoolName());
        executor.execute(new ScheduledExecuteReportRunnable(rdo));
    }

}
