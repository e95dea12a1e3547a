/*
 * Quartz Job that bridges to an IGridVisJob. On each firing it reads the job class stored under
 * KEY in the job data map, creates a fresh instance through the no-arg constructor, and runs it
 * with the data map and a Container wrapping the Quartz context.
 */
package de.telranix.pasw.tm.project.base.scheduling.quartz;

import de.telranix.pasw.tm.core.api.scheduling.IGridVisJob;
import de.telranix.pasw.tm.impl.base.scheduling.Container;

import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public final class GridVisJobAdapter implements Job {

    static final String KEY = "gridvis-job-class";

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        try {
            final JobDataMap jobDataMap = context.getJobDetail().getJobDataMap();
            // The cast is unchecked, so whatever is stored under KEY must be an IGridVisJob class.
            final Class<? extends IGridVisJob> clazz = (Class<? extends IGridVisJob>) jobDataMap.get(KEY);
            final IGridVisJob newInstance = clazz.newInstance();
            newInstance.execute(jobDataMap, new Container(context));
        } catch (InstantiationException | IllegalAccessException ex) {
            throw new JobExecutionException(ex);
        }
    }

}
