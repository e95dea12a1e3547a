package de.telranix.pasw.device.rcm202ab.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.core.storage.api.storage.DownloadInProgressException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.core.storage.api.storage.StorageTypes;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.rcm202ab.storage.ValuesInBufferInfoRCM202;
import de.telranix.pasw.device.shared_esa_grimma.modbus.storage.RecordingReader;
import de.telranix.pasw.device.shared_esa_grimma.modbus.storage.log.ReadOutLog;
import de.telranix.pasw.tasks.ETaskType;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.tasks.util.DefaultCancelRunner;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;
import java.util.logging.Logger;

/**
 * Downloads recorded values from the device into the storage set by setValueStorage, one download
 * at a time.
 */
public class StorageService extends BaseService implements IStorageService {

    private final static Set<StorageTypes> TYPES = Collections.unmodifiableSet(EnumSet.of(StorageTypes.Values));

    private final AtomicBoolean m_DownloadInProgress = new AtomicBoolean(false);

    /**
     * Must be set through setValueStorage before any download, because readDataIntern uses it
     * without a null check.
     */
    private IStorageValues m_StorageValues = null;

    private final ReadOutLog m_ReadOutLog = new ReadOutLog("");


    /**
     * Create new storage service
     * @param device device
     */
    public StorageService(IDevice device) {
        super(device);
    }

    @Override
    public Set<StorageTypes> getSupportedStorageTypes() {
        return TYPES;
    }

    @Override
    public void downloadStorage(Set<StorageTypes> types) throws IOException {
        // Only the caller that flips the flag from false to true proceeds. A concurrent second
        // call throws DownloadInProgressException and leaves the flag untouched.
        if (!m_DownloadInProgress.compareAndSet(false, true))
            throw new DownloadInProgressException();
        try {
             downloadIntern(types);
        } finally {
             // Cleared in finally, so a failed download does not block later ones.
             m_DownloadInProgress.compareAndSet(true, false);
        }
    }

    /**
     * Download storage (internal)
     * @param types types to download
     * @throws IOException exception if download was not possible
     */
    private void downloadIntern(Set<StorageTypes> types) throws IOException {
        IModbusService modbusService = getDevice().getService(IModbusService.class);
        try {
            // One read-out log serves all downloads; the device name is refreshed on each run.
            m_ReadOutLog.setDeviceName(getDeviceName());
            readData(types, modbusService);
        } finally {
            modbusService.closeService();
        }
    }

    /**
     * Read data with modbus service
     * @param types types to read
     * @param modbusService modbus service
     * @throws IOException if read failed
     */
    private void readData(Set<StorageTypes> types, IModbusService modbusService) throws IOException {
        String tTitle = Bundle.StorageService_TaskTitle();
        Task task = new Task(tTitle, new DefaultCancelRunner(), getDevice(), ETaskType.READ_STORAGE);
        task.setToIndeterminate();
        try {
            submitTask(task);
            readDataIntern(types, modbusService, task);
        } finally {
            // The task is marked complete on every path, including failure.
            task.setWorkDone(task.getWorkload());
        }
    }

    /**
     * Read data with modbus service (internal)
     * @param types types to read
     * @param modbusService modbus service
     * @param task task
     * @throws IOException if read failed
     */
    private void readDataIntern(Set<StorageTypes> types, IModbusService modbusService, Task task) throws IOException {
        // startStoring is always paired with finishStoring in the finally block, which runs after
        // any revert.
        m_StorageValues.startStoring();
        boolean hasValuesRead = false;
        try {
            if (types.contains(StorageTypes.Values))
                hasValuesRead = readRecordings(modbusService, task);
            // Reverts when nothing was read, including when Values was not requested, so no empty
            // store is kept.
            if (!hasValuesRead)
                m_StorageValues.revert();
        } catch (StorageException storExc) {
            // Catching StorageException first is required because it is handled as an IOException
            // subtype. It gets its own log and message text.
            handleReadOutException(storExc, "Error storing data", Bundle.StorageService_RCM202AB_ErrorStoringData());
            throw storExc;
        } catch (IOException ioExc) {
            handleReadOutException(ioExc, "Error reading data", Bundle.StorageService_RCM202AB_ErrorReadingData());
            throw ioExc;
        } finally {
            m_StorageValues.finishStoring();
        }
    }

    /**
     * Handle exception which occurred during read-out
     * @param newExc new exception
     * @param logErrText log error text
     * @param msgErrText message text
     */
    private void handleReadOutException(final IOException newExc, String logErrText, String msgErrText) {
        // A failed revert is attached as suppressed, so the original exception stays the one
        // rethrown.
        try {
            m_StorageValues.revert();
        } catch (StorageException storExc) {
            newExc.addSuppressed(storExc);
        }
        logErrorMessage(() -> logErrText, newExc);
        sendMessage(new Message(MessageType.Error, msgErrText, newExc));
    }

    @Override
    public void setValueStorage(IStorageValues storage) {
        m_StorageValues = storage;
    }

    @Override
    public boolean isDownloadInProgress() {
        return m_DownloadInProgress.get();
    }

    /**
     * Read recordings out of device
     * @param modbusService modbus service
     * @param task task
     * @throws IOException if read failed
     */
    private boolean readRecordings(IModbusService modbusService, Task task) throws IOException {
        RecordingReader recordingReader = new RecordingReader(m_ReadOutLog, ValuesInBufferInfoRCM202.getInstance());
        recordingReader.setValueStorage(m_StorageValues);
        recordingReader.setParentService(this);
        // The result tells readDataIntern whether to keep or revert the stored values.
        return recordingReader.readValues(modbusService, task);
    }

    /**
     * Get logger for class
     * @return logger
     */
    private Logger getLogger() {
        return Logger.getLogger(StorageService.class.getName());
    }

    /**
     * Log error message to logger connected to read-out log
     *
     * @param logErrMsg function that returns log error message
     * @param ioExc exception
     */
    private void logErrorMessage(Supplier<String> logErrMsg, IOException ioExc) {
        m_ReadOutLog.logError(getLogger(), logErrMsg, ioExc);
    }



}
