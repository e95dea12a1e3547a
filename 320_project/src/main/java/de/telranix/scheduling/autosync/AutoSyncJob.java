/*
 * Runs as a Quartz job: it reads the DeviceConfig, project and device from the job's data map and
 * asks the project's IDeviceSyncService to queue the device. It then blocks on the returned future
 * and hands the start time, next fire time and error text (null on success) to
 * DeviceConfig.recordSync. A null future counts as success.
 */
package de.telranix.scheduling.autosync;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDeviceSyncService;

import java.util.Date;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;

/**
 * Synchronizes the memory of one device through the project's IDeviceSyncService, started by the
 * device's time plan, and records the result in the project's DeviceConfig.
 */
public class AutoSyncJob implements Job {

    /**
     * The DeviceConfig that scheduled the job.
     */
    public static final String AUTO_SYNC_JOB_CONFIG = "AutoSyncJob.Config";
    /**
     * The project of the device.
     */
    public static final String AUTO_SYNC_JOB_PROJECT = "AutoSyncJob.Project";
    /**
     * The synchronized device.
     */
    public static final String AUTO_SYNC_JOB_DEVICE = "AutoSyncJob.Device";

    private static final Logger LOG = Logger.getLogger(AutoSyncJob.class.getName());

    @Override
    public void execute(JobExecutionContext context) {
        final JobDataMap jobMap = context.getJobDetail().getJobDataMap();
        final DeviceConfig config = (DeviceConfig) jobMap.get(AUTO_SYNC_JOB_CONFIG);
        final DeviceInformation devInfo = (DeviceInformation) jobMap.get(AUTO_SYNC_JOB_DEVICE);
        // Taken before the sync call, so the recorded last-sync time is when the job began, not
        // when the synchronization ended.
        final Date start = new Date();
        String error = null;
        try {
            final Project project = (Project) jobMap.get(AUTO_SYNC_JOB_PROJECT);
            // result.get() below blocks this scheduler worker thread until the synchronization
            // completes.
            final CompletableFuture<Boolean> result = project.getLookup().lookup(IDeviceSyncService.class).addDevice(devInfo);
            // Null means the device was not queued (deleted).
            if ((result != null) && !Boolean.TRUE.equals(result.get())) {
                // A future that completes with false or null counts as a failure and gets the
                // generic message.
                error = failedMessage(devInfo);
            }
        } catch (ExecutionException ex) {
            // Prefers the cause's own localized message and falls back to "Synchronization of
            // <display name> failed" when that message is null.
            error = Objects.requireNonNullElseGet(ex.getCause().getLocalizedMessage(), () -> failedMessage(devInfo));
            LOG.log(Level.WARNING, error, ex);
        } catch (InterruptedException ex) {
            // Restores the interrupt flag, which catching InterruptedException cleared, so the
            // scheduler thread still sees the interrupt.
            Thread.currentThread().interrupt();
            error = Objects.requireNonNullElseGet(ex.getLocalizedMessage(), () -> failedMessage(devInfo));
        }
        // Runs after both failure paths as well as success; a null next fire time makes recordSync
        // drop the device's next-sync entry.
        config.recordSync(devInfo.getDeviceId(), start, context.getNextFireTime(), error);
    }

    private static String failedMessage(DeviceInformation devInfo) {
        return String.format("Synchronization of %s failed", devInfo.getDisplayName());
    }
}
