/*
 * Downloads the device's recordings into an IStorageValues sink given through setValueStorage;
 * Values is the only supported storage type. downloadStorage blocks concurrent runs with an atomic
 * flag, then reads the device info to decide whether the firmware supports recordings. If it does
 * not, the required and present firmware are only logged. Otherwise a task is submitted and a
 * RecordingReader fills the storage between startStoring and finishStoring. The storage is
 * reverted when nothing was read or when a read or store fails, and such failures are logged, sent
 * as error messages and rethrown.
 */
package de.telranix.pasw.device.umg20cm.modbus.services;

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
import de.telranix.pasw.device.shared_esa_grimma.modbus.storage.RecordingReader;
import de.telranix.pasw.device.shared_esa_grimma.modbus.storage.log.ReadOutLog;
import de.telranix.pasw.device.umg20cm.firmwarerelease.FirmwareReleaseTools;
import de.telranix.pasw.device.umg20cm.modbus.deviceinfo.DeviceInfo;
import de.telranix.pasw.device.umg20cm.modbus.storagesupport.StorageSupport;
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

public class StorageService extends BaseService implements IStorageService {

    /**
     * Unmodifiable, so callers of getSupportedStorageTypes cannot change the set this service
     * reports.
     */
    private static final Set<StorageTypes> TYPES =
            Collections.unmodifiableSet(EnumSet.of(StorageTypes.Values));

    /**
     * True while a download is running; set and cleared by downloadStorage and read by
     * isDownloadInProgress.
     */
    private final AtomicBoolean m_DownloadInProgress = new AtomicBoolean(false);

    /**
     * Must be set through setValueStorage before a download reaches readData, because
     * readDataIntern calls it without a null check.
     */
    private IStorageValues m_StorageValues = null;

    /**
     * Log des Auslesevorgangs.
     */
    private final ReadOutLog m_ReadOutLog = new ReadOutLog("");

    public StorageService(IDevice device) {
        super(device);
    }

    @Override
    public Set<StorageTypes> getSupportedStorageTypes() {
        return TYPES;
    }

    @Override
    public void downloadStorage(Set<StorageTypes> types) throws IOException {
        // compareAndSet lets exactly one caller switch false to true; a concurrent second call
        // fails here without touching the flag.
        if (!m_DownloadInProgress.compareAndSet(false, true)) {
            throw new DownloadInProgressException();
        }
        try {
            downloadIntern(types);
        }
        finally {
            // Cleared in finally so that a failed download does not block every later one.
            m_DownloadInProgress.compareAndSet(true, false);
        }
    }

    /**
     * Prüft, ob das Gerät Aufzeichnungen unterstützt, und liest sie in diesem Fall aus. Andernfalls wird die
     * benötigte Firmware-Version geloggt.
     *
     * @param types
     * @throws IOException
     */
    private void downloadIntern(Set<StorageTypes> types) throws IOException {
        IModbusService modbusService = getDevice().getService(IModbusService.class);
        try {
            // The device name is set on the read-out log before anything is logged for this run.
            m_ReadOutLog.setDeviceName(getDeviceName());
            final DeviceInfo deviceInfo = DeviceInfo.readDeviceInfo(getDevice());
            if (StorageSupport.checkForStorageSupport(deviceInfo)) {
                readData(types, modbusService, deviceInfo);
            } else {
                // The required version is split as major = value / 1000 and minor = value % 1000;
                // for example, 1023 gives major 1 and minor 23.
                final int firmwareRequired = StorageSupport.getFirmwareRequired(deviceInfo);
                logInfoMessage(() -> {
                    return String.format("Recording not supported by device. Firmware required : %s, device has %s",
                            getFirmwareString(firmwareRequired / 1000, firmwareRequired % 1000),
                            getFirmwareString(deviceInfo));
                });
            }
        } finally {
            // Closes the Modbus service on every path, including the unsupported-firmware branch
            // and any exception.
            modbusService.closeService();
        }
    }

    private String getFirmwareString(DeviceInfo deviceInfo) {
        return FirmwareReleaseTools.buildFWReleaseString(deviceInfo);
    }

    private String getFirmwareString(int fwVersionMajor, int fwVersionMinor) {
        return FirmwareReleaseTools.buildFWReleaseString(fwVersionMajor, fwVersionMinor);
    }

    private void readData(Set<StorageTypes> types, IModbusService modbusService, DeviceInfo deviceInfo) throws IOException {
        final String tTitle = Bundle.StorageService_TaskTitle();
        final Task task = new Task(tTitle, new DefaultCancelRunner(), getDevice(), ETaskType.READ_STORAGE);
        // The task shows no percentage progress; it is only marked complete in the finally block
        // below.
        task.setToIndeterminate();
        try {
            submitTask(task);
            readDataIntern(types, modbusService, deviceInfo, task);
        }
        finally {
            // Marks the task complete even when reading fails, so it does not stay open.
            task.setWorkDone(task.getWorkload());
        }
    }

    private void readDataIntern(Set<StorageTypes> types, IModbusService modbusService, DeviceInfo deviceInfo, Task task) throws IOException {
        // Every startStoring is paired with the finishStoring in the finally block, whether the
        // read succeeds or fails.
        m_StorageValues.startStoring();
        try {
            boolean hasValuesRead = false;
            // Only the Values type triggers a read, so a set without it leaves hasValuesRead false
            // and the storage is reverted.
            if (types.contains(StorageTypes.Values)) {
                hasValuesRead = readRecordings(modbusService, deviceInfo, task);
            }
            // Discards partial storage when nothing was read, for example when types is empty or
            // the reader returns false.
            if (!hasValuesRead) {
                m_StorageValues.revert();
            }
        }
        catch (StorageException storExc) {
            handleReadOutException(storExc, "Error storing data", Bundle.StorageService_UMG20CM_ErrorStoringData());
            throw storExc;
        }
        catch (IOException ioExc) {
            handleReadOutException(ioExc, "Error reading data", Bundle.StorageService_UMG20CM_ErrorReadingData());
            throw ioExc;
        }
        finally {
            m_StorageValues.finishStoring();
        }

    }

    /**
     * Reverts the storage before logging and messaging; a failed revert is attached as a
     * suppressed exception so the original error stays the primary one.
     */
    private void handleReadOutException(IOException newExc, String logErrText, String msgErrText) {
        try {
            m_StorageValues.revert();
        }
        catch (StorageException storExc) {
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

    private boolean readRecordings(IModbusService modbusService, DeviceInfo deviceInfo, Task task) throws IOException {
        // The reader gets the record layout for the device's type, the shared read-out log, the
        // storage sink and this service as parent.
        RecordingReader recordingReader = new RecordingReader(m_ReadOutLog, deviceInfo.getDeviceType().getStorageRecordInfo());
        recordingReader.setValueStorage(m_StorageValues);
        recordingReader.setParentService(this);
        // Returns whether any values were read, which decides whether readDataIntern reverts the
        // storage.
        return recordingReader.readValues(modbusService, task);
    }

    private Logger getLogger() {
        return Logger.getLogger(StorageService.class.getName());
    }

    private void logErrorMessage(Supplier<String> logErrMsg, IOException ioExc) {
        m_ReadOutLog.logError(getLogger(), logErrMsg, ioExc);
    }

    private void logInfoMessage(Supplier<String> logInfoMsg) {
        m_ReadOutLog.logInfo(getLogger(), logInfoMsg);
    }
}
