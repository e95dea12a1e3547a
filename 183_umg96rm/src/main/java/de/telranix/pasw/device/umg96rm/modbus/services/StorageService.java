/*
 * Downloads stored recordings and events from the device into a storage object supplied through
 * setValueStorage, which must be set before downloading because m_Storage starts as null.
 * downloadStorage blocks a second download running at the same time, then each nested method adds
 * one cleanup bracket: closing the Modbus service, completing the task, and finishing storing. The
 * module read from the version info chooses the recording and event readers. Storage is reverted
 * when nothing was stored or an error occurs, and errors are logged, sent as an error message and
 * rethrown wrapped.
 */
package de.telranix.pasw.device.umg96rm.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageListener;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.core.storage.api.storage.DownloadInProgressException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.core.storage.api.storage.StorageNotSupportedException;
import de.telranix.pasw.device.core.storage.api.storage.StorageTypes;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.modules.IModuleHelper;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IEventReader;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IRecordingReader;
import de.telranix.pasw.tasks.ETaskType;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.tasks.util.DefaultCancelRunner;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The implementation of {@link IStorageService} for the UMG96RM.
 */
public class StorageService extends BaseService implements IStorageService, MessageListener {

    /** Defines supported types of the service. */
    private static final Set<StorageTypes> TYPES =
        Collections.unmodifiableSet(EnumSet.of(StorageTypes.Values, StorageTypes.Events));

    /**
     * Shared between threads; compareAndSet makes the check and the set one atomic step, so only
     * one download runs per instance.
     */
    private final AtomicBoolean m_DownloadInProgress = new AtomicBoolean(false);

    /**
     * The storage where the service stores the data.
     */
    private IStorageValues m_Storage = null;

    /**
     * Instantiates the service for given device.
     *
     * @param device the device.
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
        // A caller arriving while the flag is true gets DownloadInProgressException without
        // touching the Modbus service or the storage.
        if (!m_DownloadInProgress.compareAndSet(false, true)) {
            throw new DownloadInProgressException();
        }
        try {
            downloadIntern(types);
        } finally {
            // Runs even on failure, so a failed download does not leave the flag stuck at true.
            m_DownloadInProgress.compareAndSet(true, false);
        }
    }

    private void downloadIntern(Set<StorageTypes> types) throws IOException {
        // The Modbus service is fetched once per download and closed in the finally block,
        // whatever the outcome.
        IModbusService modbusService = getDevice().getService(IModbusService.class);

        try {
            readData(types, modbusService);
        } finally {
            modbusService.closeService();
        }
    }

    private void readData(Set<StorageTypes> types, IModbusService modbusService) throws IOException {
        String tTitle = Bundle.StorageService_TaskTitle();
        Task task = new Task(tTitle, new DefaultCancelRunner(), getDevice(), ETaskType.READ_STORAGE);
        // The task starts indeterminate; the finally block sets work done to the workload, so the
        // task shows as finished even after an exception.
        task.setToIndeterminate();
        try {
            submitTask(task);
            readDataIntern(types, modbusService, task);
        } finally {
            task.setWorkDone(task.getWorkload());
        }
    }

    private void readDataIntern(Set<StorageTypes> types, IModbusService modbusService,
            Task task) throws StorageException, IOException {
        // Storing is started before any reading, and finishStoring runs in the finally block even
        // after a revert.
        m_Storage.startStoring();
        try {
            readDataAndStore(types, modbusService, task);
        } finally {
            m_Storage.finishStoring();
        }
    }

    private void readDataAndStore(Set<StorageTypes> types, IModbusService modbusService, Task task) throws IOException {
        try {
            final DeviceVersionInfo devversinfo;
            devversinfo = new DeviceVersionInfo(getDevice());
            devversinfo.readDeviceInfo();
            Modules module = devversinfo.getModuleInfo().getModule();

            // Each reader reports whether it stored anything, and the results are OR-ed:
            // recordings false and events true gives true with no revert; both false leads to a
            // revert.
            boolean hasReadAndStored = false;
            if (types.contains(StorageTypes.Values)) {
                hasReadAndStored |= readRecordings(module, modbusService, task);
            }

            // Progress is reset between the two phases because the recording reader receives the
            // same task.
            task.setToIndeterminate();

            if (types.contains(StorageTypes.Events)) {
                hasReadAndStored |= readEvents(module, modbusService, task);
            }

            if (!hasReadAndStored) {
                m_Storage.revert();
            }
        } catch (StorageException storEx) {
            StorageException newExc = new StorageException(storEx);
            handleReadOutException(newExc, "Error storing data", Bundle.UMG96RM_StorageService_ErrorStoringData());
            throw newExc;

        } catch (IOException ioex) {
            IOException newExc = new IOException(ioex);
            handleReadOutException(newExc, "Error reading data", Bundle.UMG96RM_StorageService_ErrorReadingData());
            throw newExc;

        } catch (Exception exc) {
            // Any other exception, including runtime ones, is wrapped so callers only ever see
            // IOException.
            IOException newExc = new IOException(exc);
            handleReadOutException(newExc, "Unknown Error while reading historical data from UMG96RM", Bundle.UMG96RM_StorageService_UnknownError());
            throw newExc;
        }
    }

    @Override
    public boolean isDownloadInProgress() {
        return m_DownloadInProgress.get();
    }

    /**
     * Sets the storage implementation to be used for storing.
     *
     * @param storage the storage.
     */
    @Override
    public void setValueStorage(IStorageValues storage) {
        m_Storage = storage;
    }

    //----------------------------------------------------------------------------
    // MessageListener
    //----------------------------------------------------------------------------

    @Override
    public void messageReceived(Message message) {
        sendMessage(message);
    }

    //------------------------------------------------------------------------------
    // historical data reading service
    //------------------------------------------------------------------------------
    private boolean readRecordings(Modules module, IModbusService modbusService,
            Task task) throws StorageException, IOException {

        // A null module or helper yields no recording reader, so requesting Values then ends the
        // download with StorageNotSupportedException.
        final IModuleHelper moduleHelper = getModuleHelper(module);
        final IRecordingReader recordingReader = moduleHelper == null ? null : moduleHelper.createRecordingReader();
        if (recordingReader == null) {
            throw new StorageNotSupportedException(Bundle.StorageService_UMG96RM_NoHistoricalData());
        }

        // User values are saved and then the service is closed in nested finally blocks, so
        // closing happens even if saving throws.
        IDeviceValueService usrValService = getDevice().getService(IDeviceValueService.class);
        final boolean result;
        try {
            recordingReader.setDevice(getDevice());
            recordingReader.setDeviceName(getDeviceName());
            recordingReader.setValueStorage(m_Storage);
            // This service is passed as the parent; as a MessageListener, any message it receives
            // is forwarded through sendMessage.
            recordingReader.setParentService(this);
            result = recordingReader.readValues(modbusService, usrValService, task);
        } finally {
            try {
                usrValService.saveUserValues();
            } finally {
                usrValService.closeService();
            }
        }
        return result;
    }
    
    private boolean readEvents(Modules module, IModbusService modbusService, Task task) throws IOException {
        final IModuleHelper moduleHelper = getModuleHelper(module);
        final IEventReader eventReader = moduleHelper == null ? null : moduleHelper.createEventReader();
        final boolean result;
        // Unlike recordings, a missing event reader is not an error and only yields false, so an
        // events-only download without a reader ends in a revert.
        if (eventReader != null) {
            eventReader.setDeviceName(getDeviceName());
            eventReader.setValueStorage(m_Storage);
            eventReader.setParentService(this);
            result = eventReader.readEvents(modbusService, task);
        } else {
            result = false;
        }
        return result;
    }
    
    private IModuleHelper getModuleHelper(Modules module) {
        return module == null ? null : module.getModuleHelper();
    }
    
    private void handleReadOutException(IOException newExc, String logErrText,
            String resMsgErrText) {
        try {
            // A failing revert is attached as suppressed to the exception being reported, keeping
            // the read error as the primary cause.
            m_Storage.revert();
        } catch (StorageException ex) {
            newExc.addSuppressed(ex);
        }

        Logger.getLogger(StorageService.class.getName()).log(Level.SEVERE, logErrText, newExc);
        // After logging, the same exception is also sent as an error message with the user-facing
        // text.
        sendMessage(new Message(MessageType.Error, resMsgErrText, newExc));
    }
}
