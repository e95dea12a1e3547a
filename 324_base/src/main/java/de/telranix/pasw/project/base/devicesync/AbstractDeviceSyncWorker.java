package de.telranix.pasw.project.base.devicesync;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.core.storage.api.storage.DownloadInProgressException;
import de.telranix.pasw.device.core.storage.api.storage.StorageTypes;

import java.util.EnumSet;
import java.util.function.Supplier;

import org.netbeans.api.project.Project;

/**
 * Synchronizes one device with the project database: downloads all data the device stores
 * (values, events, transients ...) into the database of the device. The result (as
 * {@link Supplier}) tells whether the device was read out; an error reading the device is thrown
 * as RuntimeException.
 */
public abstract class AbstractDeviceSyncWorker implements Supplier<Boolean> {

    private final Project m_Project;
    private final DeviceInformation m_DevInfo;

    protected AbstractDeviceSyncWorker(Project project, DeviceInformation devInfo) {
        m_Project = project;
        m_DevInfo = devInfo;
    }

    public Project getProject() {
        return m_Project;
    }

    public DeviceInformation getDeviceInfo() {
        return m_DevInfo;
    }

    /**
     * Writes a status message of the synchronization, e.g. to an output window.
     *
     * @param text format of the message (see String#format), ends with a line break
     * @param params arguments of the format
     */
    protected abstract void logStatusMessage(String text, Object... params);

    @Override
    public Boolean get() {
        try {
            return readOutDevice();
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Downloads all storage types of the device into its database storage.
     *
     * @return true if the device was read out; false if it has no storage, can not be connected
     *         or a download is already running
     * @throws Exception if reading the device fails
     */
    protected boolean readOutDevice() throws Exception {
        final IDevice device = m_DevInfo.getDevice();
        final String name = m_DevInfo.getDisplayName();
        if (device == null || device.getConnectionType() == null || !device.getConnectionType().isConnectable()
                || !device.hasService(IStorageService.class)) {
            logStatusMessage("Sync skipped for '%s': device can not be read out%n", name);
            return false;
        }
        final IStorageService storageService = device.getService(IStorageService.class);
        try {
            logStatusMessage("Sync started for '%s'%n", name);
            storageService.setValueStorage(m_DevInfo.getStorageValues());
            storageService.downloadStorage(EnumSet.allOf(StorageTypes.class));
            logStatusMessage("Sync finished for '%s'%n", name);
            return true;
        } catch (DownloadInProgressException ex) {
            logStatusMessage("Sync skipped for '%s': download already in progress%n", name);
            return false;
        } finally {
            storageService.closeService();
        }
    }
}
