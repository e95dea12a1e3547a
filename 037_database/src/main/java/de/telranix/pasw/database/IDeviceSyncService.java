package de.telranix.pasw.database;

import java.util.concurrent.CompletableFuture;

/**
 * Service to synchronise devices in database with devices in hardware. For
 * example used by import to detect the devices that are affected by new
 * database.
 *
 */
public interface IDeviceSyncService {

    /**
     * Type of HWPreference which is the maximum count of threads in which each
     * device in the database is contacted to check its availability
     */
    final static String MAXSYNCTHREADS = "IDeviceSyncService.MaxSyncThreads";
    /**
     * Default maximum sync threads
     */
    final static int MAXSYNCTHREADSDEFAULT = 10;
    /**
     * Lowest value which can be choosen in HWPreferences panel
     */
    final static int MAXSYNCTHREADSLOWEST = 1;
    /**
     * Highest value which can be choosen in HWPreferences panel
     */
    final static int MAXSYNCTHREADSHIGHEST = 50;

    /**
     * Checks if the device is available in hw and writes available devices in
     * database
     *
     * @param deviceInformation
     * @return return contains true if device was available, false or null
     * otherwise
     */
    public CompletableFuture<Boolean> addDevice(DeviceInformation deviceInformation);

    /**
     * Sets Maximum of threads used to make reachability inspections od devices
     * after import to HWPreferences
     *
     * @param threads Threads to test reachability of devices at the same time
     */
    public void setMaximumSyncThreads(int threads);

}
