/*
 * Quartz job that fires on a cron expression built from CHECK_INTERVAL and hands the due
 * reload-handler callers to a shared executor. start registers the job and its trigger with the
 * global scheduler service. Each firing runs execute, which builds a new manager, collects the
 * callers and queues them. A system property read at class load can switch the work off.
 */
package de.telranix.pasw.scheduling.server;

import de.telranix.pasw.scheduling.IGlobalSchedulerService;
import de.telranix.pasw.scheduling.tools.CronHelper;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;
import org.quartz.CronScheduleBuilder;
import org.quartz.CronTrigger;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.SchedulerException;
import org.quartz.TriggerBuilder;

/**
 * Simple Quartz scheduler Job to collect and call all reload handlers.
 *
 */
public class ServerReloadHandlerManagerJob implements org.quartz.Job {

    private static final int MAX_THREADS = 1;
    /**
     * One worker with an unbounded queue: the callers of one tick run one after another in
     * position order, and a slow reload delays everything queued behind it, including the next
     * minute's callers. Core and maximum size are equal, so the keep-alive time has no effect.
     */
    private static final java.util.concurrent.ThreadPoolExecutor EXECUTOR = new java.util.concurrent.ThreadPoolExecutor(
            MAX_THREADS, // Corepool
            MAX_THREADS, // Max pool
            60, // keep Alive
            TimeUnit.SECONDS, // Unit for KeepAlive
            new LinkedBlockingQueue<>(), // Casual job queue
            (job) -> new Thread(job, "JettyServerReloadHandlerExecutor")); // Thread factory

    private static final String JOB_NAME = "ReloadHandlerCollectionJob";
    private static final String SERVER_RELOAD_HANDLER_TRIGGER_NAME = "ServerReloadHandler";

    /**
     * Calling the reload Handler every minute
     */
    public static final int CHECK_INTERVAL = 1;

    private static boolean g_ReloadIsEnabled = true;

    /**
     * Quartz creates a new instance for each firing through this public no-argument constructor,
     * so execute keeps no state between runs.
     */
    public ServerReloadHandlerManagerJob() {
    }

    private final static Logger LOGGER = Logger.getLogger(ServerReloadHandlerManagerJob.class.getName());

    static {
        // Only the exact string true disables reloading; TRUE or an unset property leaves it on.
        // The value is read once at class load. This block must stay below LOGGER, which it uses.
        String slowPropContent = System.getProperty("JAN_DEBUG_DISABLE_RELOAD", "");
        g_ReloadIsEnabled = !"true".equals(slowPropContent);
        if (!g_ReloadIsEnabled) {
            LOGGER.log(Level.WARNING, "!!!!!!!!!!!!!!!!!!!!!");
            LOGGER.log(Level.WARNING, "!! Switching off Reload Handling for tests only.");
            LOGGER.log(Level.WARNING, "!!!!!!!!!!!!!!!!!!!!!");
        }
    }
    /**
     * Calling only once in start, to schedule the job
     */
    @SuppressWarnings("UseSpecificCatch")
    public void start() {
        IGlobalSchedulerService scheduler = Lookup.getDefault().lookup(IGlobalSchedulerService.class);
        if (scheduler == null) {
            throw new IllegalStateException("No scheduler service found!");
        }
        JobDetail jobDetails = JobBuilder.newJob(ServerReloadHandlerManagerJob.class).
                withIdentity(JOB_NAME).
                build();

        CronScheduleBuilder cronSchedule = CronScheduleBuilder.cronSchedule(CronHelper.createCronExpressionEveryMinute(CHECK_INTERVAL));
        CronTrigger trigger = TriggerBuilder.newTrigger().
                withIdentity(SERVER_RELOAD_HANDLER_TRIGGER_NAME).
                withSchedule(cronSchedule).
                build();

        try {
            // Quartz rejects a second job with the same identity, so calling start again ends in
            // the logged SEVERE error; SchedulerException is logged here, not thrown.
            scheduler.getScheduler().scheduleJob(jobDetails, trigger);
        }
        catch (final SchedulerException ex) {
            String msg = String.format("%s (%s)", "error while scheduling job", ex.getLocalizedMessage());
            LOGGER.log(Level.SEVERE, msg, ex);
        }
    }

    @Override
    public void execute(final org.quartz.JobExecutionContext context) throws org.quartz.JobExecutionException {

        // The trigger still fires each minute when reloading is disabled; it just returns here.
        if (!g_ReloadIsEnabled) {
            return;
        }
        ServerReloadHandlerManager reloadMgr = new ServerReloadHandlerManager();
        List<Runnable> reloaderCallJobs = reloadMgr.collectReloaderCallers();
        // Returns as soon as the callers are queued; the reloads themselves run on the executor
        // thread, not on the Quartz worker.
        reloaderCallJobs.forEach(EXECUTOR::execute);
    }

}
