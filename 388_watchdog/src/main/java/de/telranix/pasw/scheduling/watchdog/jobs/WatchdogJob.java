package de.telranix.pasw.scheduling.watchdog.jobs;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IStatistic;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IWatchdogService;
import de.telranix.pasw.project.api.executors.IProjectCompletableFutureExecutorService;
import de.telranix.pasw.project.api.executors.IProjectExecutorPool;
import de.telranix.pasw.project.base.threadpool.JobActionExecutorPool;
import de.telranix.pasw.scheduling.JobError;
import de.telranix.pasw.scheduling.watchdog.tools.ResourceTool;
import de.telranix.pasw.tm.core.api.scheduling.IContainer;
import de.telranix.pasw.tm.core.api.scheduling.IGridVisJob;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;

/**
 * Job sets the watchdog service. This service can be used to recover a device
 * when a watchdog unit is connected to the device and this watchdog died. The
 * value written to the device is a counter, here the write requests to the
 * database. The value is only set when the device is enabled.
 *
 * @see IWatchdogService
 *
 */
public class WatchdogJob implements IGridVisJob {

    /**
     * Format is message, then device display name in brackets, e.g. "Timeout[Device A]".
     */
    private static final String DEVICE_ERROR_MSG = "%s[%s]";

    private static final Logger LOG = Logger.getLogger(WatchdogJob.class.getName());

    /**
     * Data map key for the Project; callers fill it via getKeystringWatchdogJobProject().
     */
    private static final String WATCHDOG_JOB_PROJECT = "WatchdogJob.Project";

    private static final String WATCHDOG_JOB_DEVICE = "WatchdogJob.Device";

    /**
     * Job to set the watchdog value to the device. The watchdog is set when
     * the device is enabled. The watchdog value is a counter (long value).
     * The watchdog service can be implemented in the device (service). If the
     * device has no service no watchdog is set to the device.
     *
     * @param dataMap data map of the job (contains the map job dataset)
     * @param lookup this lookup contains all states while the execution
     */
    @Override
    public void execute(Map<String, Object> dataMap, IContainer lookup) {
        // Both entries must be present in the data map; execute reads them without checks.
        final DeviceInformation deviceInfo = (DeviceInformation) dataMap.get(WATCHDOG_JOB_DEVICE);
        Project project = (Project) dataMap.get(WATCHDOG_JOB_PROJECT);
        final IProjectExecutorPool pool = project.getLookup().lookup(IProjectExecutorPool.class);
        final IProjectCompletableFutureExecutorService completableFutureExecutor = pool.getCompletableFutureExecutor(JobActionExecutorPool.getPoolName());
        // For a disabled device nothing is scheduled, and the job error is neither raised nor
        // reset.
        if (deviceInfo.isEnabled()) {
            // Runs on the job action pool and returns at once; failures are reported inside
            // executeWatchdog, not to the caller.
            completableFutureExecutor.runAsync(() -> {
                executeWatchdog(deviceInfo, dataMap);
            });
        }
    }

    /**
     * Method execute the watchdog job in separate thread
     *
     * @param deviceInfo infos of the device
     * @param dataMap data map of the job
     */
    private void executeWatchdog(DeviceInformation deviceInfo, Map<String, Object> dataMap) {
        IDevice device = deviceInfo.getDevice();
        IWatchdogService watchdogService = device.getService(IWatchdogService.class);

        // Reset on success, raised on any failure or when the device has no watchdog service.
        JobError jobError = (JobError) dataMap.get("JOB.ERROR_OBJECT");
        if (watchdogService != null) {
            try {
                Project project = device.getLookup().lookup(Project.class);
                // write requests
                IDatabaseManager databasemgr = project.getLookup().lookup(IDatabaseManager.class);
                IDatabase database = databasemgr.getLookup().lookup(IDatabase.class);
                IStatistic statistic = database.getStatistic();

                // The counter is the database write-request count. It is set before run(), and the
                // error is reset only if both calls succeed.
                watchdogService.setValue(statistic.getWriteRequests());
                watchdogService.run();
                jobError.reset();
            } catch (Exception exe) {
                // If the key is missing, the key itself is used. The trailing space separates it
                // from the exception text.
                String res = ResourceTool.getResource("Watchdog.ErrorSettingWatchdog") + ' ';
                // The user sees the localized message, while the log gets getMessage() with the
                // stack trace.
                String msg = String.format(DEVICE_ERROR_MSG, res + exe.getLocalizedMessage(), deviceInfo.getDisplayName());
                jobError.raiseError(msg);

                String logTxt = "Error while setting watchdog value at device ";
                String logMsg = String.format(DEVICE_ERROR_MSG, logTxt + exe.getMessage(), deviceInfo.getDisplayName());
                LOG.log(Level.SEVERE, logMsg, exe);
            } finally {
                // The service is closed whether or not setting the value threw.
                watchdogService.closeService();
            }
        } else {
            // Raised on every run for a device without a watchdog service.
            String res = ResourceTool.getResource("Watchdog.DeviceNoWatchdog");
            String msg = String.format(DEVICE_ERROR_MSG, res, deviceInfo.getDisplayName());
            jobError.raiseError(msg);

            String logMsg = String.format(DEVICE_ERROR_MSG, "Watchdog value can't be set for device", deviceInfo.getDisplayName());
            LOG.log(Level.WARNING, logMsg);
        }
    }

    /**
     * Method return the string with name of the key for the watchdog job
     * project
     *
     * @return string with name of the key for the watchdog job project
     */
    public static String getKeystringWatchdogJobProject() {
        return WATCHDOG_JOB_PROJECT;
    }

    /**
     * Method return the string with name of the key for the watchdog job device
     *
     * @return string with name of the key for the watchdog job device
     */
    public static String getKeystringWatchdogJobDevice() {
        return WATCHDOG_JOB_DEVICE;
    }
}
