/*
 * Clears a device's stored timeplan name from the timesync plugin configuration once the device
 * has been deleted. It does nothing before deletion. Writing null for the device's key under the
 * shared plugin and config ids removes the entry that TimeSyncConfig would otherwise read back for
 * that device id.
 */
package de.telranix.pasw.scheduling.timesync.configuration;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.database.spi.IDeviceDeletion;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TimeSyncConfigDeviceDeletionProvider implements IDeviceDeletion {

    @Override
    public void beforeDeletion(IDatabase db, DeviceInformation di) throws StorageException {
    }

    @Override
    public void afterDeletion(IDatabase db, DeviceInformation di) throws StorageException {
        try {
            IPluginConfiguration pluginConfiguration = db.getPluginConfiguration(TimeSyncConfig.ID_TIMESYNCPLUGIN);
            pluginConfiguration.writeConfiguration(TimeSyncConfig.ID_TIMESYNCCONFIG, di.getDeviceId(), null);
        } catch (StorageException ex) {
            Logger.getLogger(TimeSyncConfigDeviceDeletionProvider.class.getName()).log(Level.WARNING, "Error deleting TimeSync after device deletion", ex);
            // Rethrown after logging, so the deletion caller still sees the storage failure
            // instead of it being swallowed here.
            throw ex;
        }
    }

}
