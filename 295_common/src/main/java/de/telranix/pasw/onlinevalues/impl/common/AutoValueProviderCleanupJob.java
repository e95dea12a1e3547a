/*
 * Quartz job that runs the cleanup of the OnlineValueProvider stored under the "OVP" key in the
 * merged job data map, and logs the time at FINE level.
 */
package de.telranix.pasw.onlinevalues.impl.common;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class AutoValueProviderCleanupJob implements Job
{

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException
    {
        // The merged map combines trigger and job data, so either of them may supply the provider.
        final OnlineValueProvider prov = (OnlineValueProvider)context.getMergedJobDataMap().get("OVP");
        prov.cleanUp();
        final Logger logger = Logger.getLogger(AutoValueProviderCleanupJob.class.getName());
        if(logger.isLoggable(Level.FINE))
            logger.log(Level.FINE, "Cleanup {0}", new Date().toGMTString());
    }

}
