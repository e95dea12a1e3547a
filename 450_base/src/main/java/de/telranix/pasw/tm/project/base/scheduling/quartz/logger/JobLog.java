/*
 * Quartz job listener that logs each job's lifecycle at FINE. After each execution it also records
 * the run time in two one-day sliding histograms and warns when a run took over ten seconds. The
 * performance service is looked up once for the class; when none is registered, only logging
 * happens. msg builds the multi-line text shared by all three callbacks.
 */
package de.telranix.pasw.tm.project.base.scheduling.quartz.logger;

import de.telranix.pasw.performance.core.performance.api.IPerformanceService;

import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.JobListener;

public class JobLog implements JobListener {

    /**
     * Resolved once at class initialisation, so a service registered later is not picked up.
     */
    private static final Optional<IPerformanceService> PERF_SERVICE = Optional.ofNullable(Lookup.getDefault().lookup(IPerformanceService.class));
    private static final int SUSPICIOUS_RUNTIME_S = 10;

    private final String m_SchedulerName;
    private final String m_PerformanceApiKey;

    public JobLog(String schedulerName) {
        m_SchedulerName = schedulerName;
        // Example: scheduler name main gives the histogram key Scheduler-main.
        m_PerformanceApiKey = "Scheduler-" + schedulerName;
    }

    @Override
    public String getName() {
        return "PaswJobListener";
    }

    @Override
    public void jobToBeExecuted(JobExecutionContext context) {
        // Passing a supplier means msg and its string building run only when FINE is enabled.
        Logger.getLogger(JobLog.class.getName()).log(Level.FINE, () -> msg("jobToBeExecuted", context));
    }

    @Override
    public void jobExecutionVetoed(JobExecutionContext context) {
        Logger.getLogger(JobLog.class.getName()).log(Level.FINE, () -> msg("jobExecutionVetoed", context));
    }

    @Override
    public void jobWasExecuted(JobExecutionContext context, JobExecutionException jobException) {
        // Read once, so both histograms and the threshold check use the same value, in
        // milliseconds.
        final long jobRunTime = context.getJobRunTime();
        Logger.getLogger(JobLog.class.getName()).log(Level.FINE, () -> msg("jobWasExecuted", context));
        PERF_SERVICE.ifPresent(ps -> {
            ps.getHistogramSlidingTimeWindow(m_PerformanceApiKey, 1, TimeUnit.DAYS).update(jobRunTime);
            // A second histogram per job class, such as Scheduler-main-com.example.MyJob,
            // separates run times by job type.
            ps.getHistogramSlidingTimeWindow(m_PerformanceApiKey + "-" + context.getJobDetail().getJobClass().getName(), 1, TimeUnit.DAYS).update(jobRunTime);
        });

        final int MILLISECONDS_MULTIPLIER = 1000;
        // 10 * 1000 = 10000 ms, so a run of exactly 10000 ms does not warn but one of 10001 ms
        // does.
        if (jobRunTime > SUSPICIOUS_RUNTIME_S * MILLISECONDS_MULTIPLIER) {
            Logger.getLogger(JobLog.class.getName()).log(Level.WARNING, String.format("Job execution (%s) takes over %ds !!!", context.getJobDetail().getKey().toString(), SUSPICIOUS_RUNTIME_S));
        }
    }

    private String msg(String txt, JobExecutionContext context) {
        String scheduler = String.format("Scheduler: %s%n", m_SchedulerName);
        String method = String.format("Method: %s%n", txt);
        String jobKey = String.format("JobKey: %s%n", context.getJobDetail().getKey().toString());
        String fireTime = String.format("FireTime: %s%n", context.getFireTime().toString());
        String scheduledFireTime = String.format("ScheduledFireTime: %s%n", context.getScheduledFireTime().toString());
        String runTime = String.format("RunTime: %dms%n", context.getJobRunTime());
        String refireCount = String.format("RefireCount: %d%n", context.getRefireCount());
        // Each part ends with %n, so the result is seven lines using the platform line separator.
        return String.format("%s%s%s%s%s%s%s", scheduler, method, jobKey, fireTime, scheduledFireTime, runTime, refireCount);
    }
}
