/*
 * Quartz job that sets one device's clock to the PC time, taking the device and a shared JobError
 * from the job's data map. A successful set resets the JobError. A failed set, a device whose
 * connection is not allowed, or a device without a time-set service each raises a formatted
 * message on the JobError and logs it.
 */
package de.telranix.pasw.scheduling.timesync.jobs;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.scheduling.JobError;
import de.telranix.pasw.scheduling.timesync.tools.ResourceTool;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Clock Synchronisation Jobs.
 *
 */
public class TimeSyncJob implements Job {
    /**
     * Message text first, then the device display name in brackets, giving "text[name]".
     */
    public static final String DEVICE_ERROR_MSG = "%s[%s]";

    private static final Logger LOG = Logger.getLogger(TimeSyncJob.class.getName());

    public static final String TIME_SYNC_JOB_PROJECT = "TimeSyncJob.Project";
    /**
     * The scheduler must store a DeviceInformation under this key, since execute uses it without a
     * null check.
     */
    public static final String TIME_SYNC_JOB_DEVICE = "TimeSyncJob.Device";

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        JobDataMap dataMap = context.getJobDetail().getJobDataMap();
        DeviceInformation deviceInfo = (DeviceInformation) dataMap.get(TIME_SYNC_JOB_DEVICE);
        IDevice device = deviceInfo.getDevice();
        ITimeSetService timesetService = device.getService(ITimeSetService.class);
        // A JobError must also be present under this key, because every branch calls it.
        JobError jobError = (JobError) dataMap.get("JOB.ERROR_OBJECT");

        if (timesetService != null) {
            if (DeviceConnectUtils.isConnectionAllowed(device)) {
                try {
                    timesetService.setTimeToPCTime(0L);
                    // Reset happens only after the time was set without an exception.
                    jobError.reset();
                } catch (Exception exe) {
                    // The trailing space separates the resource text from the exception message
                    // that follows.
                    String res = ResourceTool.getResource("TimeSetAction.ErrorSettingTime") + ' ';
                    String msg = String.format(DEVICE_ERROR_MSG, res + exe.getLocalizedMessage(), deviceInfo.getDisplayName());

                    jobError.raiseError(msg);

                    // Only this branch logs at SEVERE with the exception attached; the others warn
                    // without one.
                    LOG.log(Level.SEVERE, msg, exe);
                } finally {
                    // Runs whether the set succeeded or threw, so the service is closed after
                    // every attempt.
                    timesetService.closeService();
                }
            } else {
                // connection not allowed
                String res = Bundle.Device_TimeSet_DeviceConnectionDisabled();
                String msg = String.format(DEVICE_ERROR_MSG, res, deviceInfo.getDisplayName());

                jobError.raiseError(msg);

                LOG.log(Level.WARNING, msg);
            }
        } else {
            // If the key is missing from the bundle, ResourceTool returns the key itself as the
            // text.
            String res = ResourceTool.getResource("TimeSetAction.DeviceNoTimeSet");
            String msg = String.format(DEVICE_ERROR_MSG, res, deviceInfo.getDisplayName());

            jobError.raiseError(msg);

            LOG.log(Level.WARNING, msg);
        }
    }

}
