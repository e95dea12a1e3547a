package de.telranix.pasw.database;

/**
 *
 * Supserrum defined by DeviceSyncService, it saves and holds informations about
 * objects devices trying to connect to.
 *
 */
public interface ILastSyncedService {

    /**
     * supersum defined by DeviceController. Returns the time the Controller
     * successfully tryed to synchronize his data with the actual hardware
     * device.
     *
     * @return Returns -1 if there is no such Information or the last
     * synchronisation time is not saved in the controllers lookup.
     */
    public long getLastSynced();
}
