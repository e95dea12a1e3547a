package de.telranix.pasw.device.umg103plusbase.modbus.storage;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.progressbar.ProgressbarLogic;
import de.telranix.pasw.device.umg103plusbase.modbus.storagedeclarations.CancelState;

import java.io.IOException;

/**
 * A Storage Reader is an object that may read historical records stored in the
 * persistent storage of the device into the framework storage. Records are
 * represented by implementation specific byte structures.
 *
 */
public interface IStorageReader {
    /**
     * Pass in all necessary parameters to do the storage
     *
     * @param storageParams
     *            The parameters to be used by the object
     */
    public void setStorageParameters(StorageParameters storageParams);

    /**
     * Starts the read out of the persistent storage. An implementation of this
     * method must use a given Object to read data from the device.
     * <p>
     * Data will be collected in then read out of the device via the
     * progressBarLogic. A reader implementation may also initiate the call to
     * reinitialize the ProgressBar, depending on the read out information.
     *
     * @param modbusService
     *            a Modbus service to send requests to the device.
     * @param cancelStatePoll
     *            polled to find out, if the read out was canceled
     * @param progressBar
     *            data will be collected in then read out of the device via the
     *            progressBarLogic
     * @return true, if data was stored
     * @throws IOException
     *             thrown, if an error ocurred
     */
    boolean readValues(IModbusService modbusService, CancelState cancelStatePoll, ProgressbarLogic progressBar)
            throws IOException;

    /**
     * Close an IStorageReader instance, that is part of a atorage read process
     *
     * @throws StorageException thrown, if an error ocurred
     */
    void close() throws StorageException;

    /**
     * Reads the time from the storage service
     * API to rewind the lastSync timeStamp to this time
     *
     * @param modbusService
     *            a Modbus service to send requests to the device
     * @return seconds to rewind to
     * @throws IOException
     *             in case the time could not be read from device
     */
    default Integer readSuggestedSyncTime(IModbusService modbusService) throws IOException {
        // Null means this reader has no suggested time, and callers must check for it before
        // rewinding. Implementations that return a value give it in seconds, as
        // rewindLastSyncTimeStampTo expects.
        return null;
    }

    /**
     * Setzt den letzten abgeholten Record auf die angegebene Sekunde. Die bis dato bereits geladenen Daten für trend-tables sind davon nicht beeinflusst.
     *
     * @param syncTimeInSeconds
     *            Eine Zeit in Sekunden, ab denen die Historischen Daten erneut von dem Gerät abgeholt werden sollen
     * @throws StorageException
     *             thrown, if sync info could not be saved
     */
    default void rewindLastSyncTimeStampTo(int syncTimeInSeconds) throws StorageException {
    }

    /**
     * Terminates reading without fetching additional records but persists
     * associated lastSync
     *
     * @throws StorageException thrown, if the last sync time could not be persisted to the framework
     *
     */
    void persistLastSyncForGUI() throws StorageException;

}
