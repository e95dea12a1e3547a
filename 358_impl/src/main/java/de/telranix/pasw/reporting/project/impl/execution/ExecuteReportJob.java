/*
 * Scheduled job that takes a report data object from the job's data map and queues the report's
 * execution on its project's report executor pool.
 */
package de.telranix.pasw.reporting.project.impl.execution;

import de.telranix.pasw.project.api.executors.IProjectExecutorPool;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;
import de.telranix.pasw.reporting.project.api.IReportDataObject;
import de.telranix.pasw.tm.core.api.scheduling.IContainer;
import de.telranix.pasw.tm.core.api.scheduling.IGridVisJob;

import java.util.Map;

public class ExecuteReportJob implements IGridVisJob
{
    private final static String REPORT_DATAOBJECT = "ExecuteReportJob.ReportDataObject";


    public static String getConfigKey()
    {
        return REPORT_DATAOBJECT;
    }


    @Override
    public void execute(final Map<String, Object> dataMap, IContainer lkp)
    {
        // The map must hold an IReportDataObject under the config key; a missing entry leaves rdo
        // null and the next line throws.
        final IReportDataObject rdo = (IReportDataObject) dataMap.get(REPORT_DATAOBJECT);
        final IProjectExecutorPool pool = rdo.getProject().getLookup().lookup(IProjectExecutorPool.class);
        IProjectExecutorService executor = pool.getExecutor(ReportProjectExecutorImpl.getPoolName());
        // Queues the plain ExecuteReportRunnable, so reports run by this job are not opened after
        // export.
        executor.execute(new ExecuteReportRunnable(rdo));
    }
}
