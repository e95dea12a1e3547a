/*
 * Clears the watchdog setting stored in the database when a device is deleted. Nothing happens
 * before the deletion. Afterwards, null is written for both the schedule key and the device id
 * key, with the deleted device's id passed alongside each key. The keys are the ones
 * WatchdogConfig uses for its stored setting.
 */
package de.telranix.pasw.scheduling.watchdog.configuration;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.database.spi.IDeviceDeletion;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reacts to a device deletion by removing the watchdog config for the deleted
 * device.
 */
public class WatchdogConfigDeviceDeletionProvider implements IDeviceDeletion {

    @Override
    public void beforeDeletion(IDatabase db, DeviceInformation di) throws StorageException {

    }

    @Override
    public void afterDeletion(IDatabase db, DeviceInformation di) throws StorageException {
        try {
            String defaultValue = null;
            IPluginConfiguration pluginConfiguration = db.getPluginConfiguration(WatchdogConfig.ID_WATCHDOGPLUGIN);
            // Both values are written as null, so no plan or device id remains stored for this
            // device.
            pluginConfiguration.writeConfiguration(WatchdogConfig.ID_WATCHDOG_SCHEDULE, di.getDeviceId(), defaultValue);
            pluginConfiguration.writeConfiguration(WatchdogConfig.ID_WATCHDOG_DEVICEID, di.getDeviceId(), defaultValue);
        } catch (StorageException ex) {
            Logger.getLogger(WatchdogConfigDeviceDeletionProvider.class.getName()).log(Level.WARNING, "Error deleting Watchdog config after device deletion", ex);
            // The failure is logged and then rethrown, so the caller still sees that the cleanup
            // did not complete.
            throw ex;
        }
    }

}
