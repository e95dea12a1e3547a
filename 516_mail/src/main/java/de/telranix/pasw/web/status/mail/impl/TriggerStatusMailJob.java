/*
 * Quartz job that hands the status mail send to a one-thread executor, so the scheduler thread
 * returns at once while firings are sent one after another.
 */
package de.telranix.pasw.web.status.mail.impl;

import de.telranix.pasw.device.impl.base.tools.NamedThreadFactory;
import de.telranix.pasw.mailing.core.api.IMailProvider;
import de.telranix.pasw.tools.executors.ExecutorTools;
import de.telranix.pasw.web.status.mail.api.IStatusMailProvider;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@SuppressWarnings("ClassWithoutLogger")
public class TriggerStatusMailJob implements Job {

    /**
     * One thread and an unbounded queue mean that overlapping firings wait and run in submission
     * order; afterExecute passes each result to ExecutorTools.
     */
    private final static ThreadPoolExecutor SINGLE_THREAD_EXECUTOR = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), new NamedThreadFactory("TriggerStatusMailJob-SinglePool")) {

        @Override
        protected void afterExecute(Runnable r, Throwable t) {
            ExecutorTools.afterExecute(r, t);
        }

    };

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        CompletableFuture.runAsync(() -> {
            IMailProvider mailProv = Lookup.getDefault().lookup(IMailProvider.class);
            // Reads the provider that StatusMailProvider put into the job data map when
            // scheduling.
            IStatusMailProvider prov = (IStatusMailProvider) context.getJobDetail().getJobDataMap().get(StatusMailProvider.JOB_DETAIL_STATUS_MAIL_PROVIDER);
            // The logger name is the mail logger name with this class's simple name appended
            // directly.
            Logger logger = Logger.getLogger(mailProv.getMailLoggerName() + TriggerStatusMailJob.class.getSimpleName());
            try {
                prov.sendStatusMail();
                logger.log(Level.INFO, "StatusMail sent.");
            } catch (Exception ex) {
                logger.log(Level.WARNING, "StatusMail failed", ex);
            }
        }, SINGLE_THREAD_EXECUTOR);
    }

}
