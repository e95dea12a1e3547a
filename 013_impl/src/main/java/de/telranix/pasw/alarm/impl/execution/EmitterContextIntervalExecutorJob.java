/*
 * Quartz job that fires an emitter: it takes the ExecutingEmitter that EmitterContextInterval
 * stored in the job data and calls triggerExecution on it.
 */
package de.telranix.pasw.alarm.impl.execution;

import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class EmitterContextIntervalExecutorJob implements Job {

    public static final String JOB_FIELD_EXECUTING_EMITTER = "ExecutingEmitter";

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        // The merged map joins job and trigger data; the emitter entry is put on the job detail.
        final JobDataMap mergedJobDataMap = context.getMergedJobDataMap();
        final ExecutingEmitter exeEmitter = (ExecutingEmitter) mergedJobDataMap.get(JOB_FIELD_EXECUTING_EMITTER);
        exeEmitter.triggerExecution();
    }
}
