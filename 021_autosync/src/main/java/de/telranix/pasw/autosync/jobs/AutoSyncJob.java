/*
 * Quartz job that downloads every storage type of one device and leaves the outcome where later
 * readers can find it. The device comes from the job's data map and the error holder from the
 * trigger's data map. The holder is cleared on success and otherwise gets a message with the
 * device name appended. Once a storage service is found, it is closed after the attempt however
 * the attempt ends.
 */
package de.telranix.pasw.autosync.jobs;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.services.IStorageService;
import de.telranix.pasw.device.storage.DownloadInProgressException;
import de.telranix.pasw.device.storage.StorageTypes;

import java.util.EnumSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Synchronisiert den Speicher eines Gerätes.
 */
public class AutoSyncJob implements Job {

    /**
     * For example, a message "X" and a display name "Pump" give "X[Pump]".
     */
    public static final String DEVICE_ERROR_MSG = "%s[%s]"; // Fehlernachricht + [Gerätename]
    
    private static final Log LOG = LogFactory.getLog(AutoSyncJob.class);

    /**
     * Projekt des Gerätes
     */
    public static final String AUTO_SYNC_JOB_PROJECT = "AutoSyncJob.Project";
    /**
     * Das synchronisierte Gerät
     */
    public static final String AUTO_SYNC_JOB_DEVICE = "AutoSyncJob.Device";
    /**
     * Ergibt NULL wenn kein Fehler aufgetreten ist sonst Fehlernachricht
     */
    public static final String AUTO_SYNC_JOB_ERROR = "AutoSyncJob.Error";
    
    /**
     * Container für die Fehlernachricht des letzten Laufs
     */
    public static class ErrorContainer {

        /**
         * Stays null after a successful run. The job writes to the instance kept in the trigger
         * map, so readers of that map see the latest result.
         */
        public String Error = null;
    }

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        final JobDataMap jobMap = context.getJobDetail().getJobDataMap();
        // The error holder is kept per trigger, so it is read from the trigger's map and not the
        // job's.
        final JobDataMap triggerMap = context.getTrigger().getJobDataMap();

        DeviceInformation device = (DeviceInformation) jobMap.get(AUTO_SYNC_JOB_DEVICE);

        IStorageService storageService = de.telranix.pasw.application.device.CoreDevice.of(device).getService(IStorageService.class);

        // Every branch below writes to this holder, so the trigger map must contain one.
        final ErrorContainer errorContainer = (ErrorContainer) triggerMap.get(AUTO_SYNC_JOB_ERROR);
        
        if (storageService != null) {
            storageService.setValueStorage(de.telranix.pasw.application.device.CoreStorageValues.of(device));

            // The download asks for all storage types at once.
            final EnumSet<StorageTypes> allMT = EnumSet.allOf(StorageTypes.class);
            try {
                storageService.downloadStorage(allMT);
                // Clears any message left by an earlier run.
                errorContainer.Error = null;
            } catch (DownloadInProgressException ex) {
                // The in-progress case is caught before the general one, so it gets its own
                // message without exception text.
                String errorMessage = ResourceTool.getResource("DownloadAction.DownloadInProgress");
                errorContainer.Error = String.format(DEVICE_ERROR_MSG, errorMessage, device.getDisplayName());
                LOG.error(errorContainer.Error, ex);
            } catch (Exception ex) {
                // Resource text, a space, then the exception's localized message.
                String errorMessage = ResourceTool.getResource("DownloadAction.ErrorDownloading") + ' ' + ex.getLocalizedMessage();
                errorContainer.Error = String.format(DEVICE_ERROR_MSG, errorMessage, device.getDisplayName());
                LOG.error(errorContainer.Error, ex);
            } finally {
                storageService.closeService();
            }
        } else {
            // A device without a storage service is logged as a warning, not an error.
            String errorMessage = ResourceTool.getResource("DownloadAction.DeviceHasNoMemory");
            errorContainer.Error = String.format(DEVICE_ERROR_MSG, errorMessage, device.getDisplayName());
            LOG.warn(errorContainer.Error);
        }
    }
}
