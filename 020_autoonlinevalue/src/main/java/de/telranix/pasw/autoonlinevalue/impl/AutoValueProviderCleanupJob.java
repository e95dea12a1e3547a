/*
 * Quartz job that runs the cache cleanup of the OnlineValueProvider that
 * makeSureCleanupJobIsRunning stored in its job data, then logs the time at FINE level.
 */
package de.telranix.pasw.autoonlinevalue.impl;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class AutoValueProviderCleanupJob implements Job {

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        // The merged map includes the JobDetail data, where the provider was put under
        // JOBDATA_PROVIDER_INSTANCE.
        OnlineValueProvider prov = (OnlineValueProvider) context.getMergedJobDataMap().get(OnlineValueProvider.JOBDATA_PROVIDER_INSTANCE);
        prov.cleanUp();
        Logger lgr = Logger.getLogger(AutoValueProviderCleanupJob.class.getName());
        if (lgr.isLoggable(Level.FINE)) {
            lgr.log(Level.FINE, "Cleanup {0}", new Date().toGMTString());
        }
    }
    
}
