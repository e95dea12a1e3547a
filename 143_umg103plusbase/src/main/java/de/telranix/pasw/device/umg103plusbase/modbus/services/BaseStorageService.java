package de.telranix.pasw.device.umg103plusbase.modbus.services;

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
import de.telranix.pasw.device.impl.config.ext.configuration.dbpersist.HistoricalDataReadMetaInfoDBPersist;
import de.telranix.pasw.device.impl.config.ext.configuration.historicalreadrestrictions.HistoricalDataReadRestrictions;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.CoreOnlyCheck;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.IStorageReader;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.IStorageReaderFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.LastSyncMap;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.LastSyncMapSnapShot;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.ReadoutStarttimeParameter;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.StorageParameters;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.progressbar.ProgressbarLogic;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.readoutcheck.DeviceInCoreException;
import de.telranix.pasw.device.umg103plusbase.modbus.storagedeclarations.CancelState;
import de.telranix.pasw.tasks.ETaskType;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.tasks.util.DefaultCancelRunner;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.time.Instant;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.commons.lang3.ObjectUtils;

/** Is abstract because it is extended by the specific devices. The
 * extending device has to implement the method {@link #getReaderFactories(Set)}.
 *
 */
public abstract class BaseStorageService extends BaseService implements IStorageService {

    /**
     * Only plain value recordings are offered; the set is shared and cannot be modified.
     */
    private static final Set<StorageTypes> TYPES = Collections.unmodifiableSet(EnumSet.of(StorageTypes.Values));
    private static final Logger LOGGER = Logger.getLogger(BaseStorageService.class.getName());
    /** downloadInProgress:
     * Every download is done in a try finally block to make sure
     * that this variable is set back to false at the end of the download,
     * even if an exception is thrown.
     */
    private final AtomicBoolean m_DownloadInProgress = new AtomicBoolean(false);
    /**
     * Stays null until setValueStorage is called, so that call has to come before any download.
     */
    private IStorageValues m_StorageValues = null;

    public BaseStorageService(IDevice device) {
        super(device);
    }

    @Override
    public Set<StorageTypes> getSupportedStorageTypes() {
        return TYPES;
    }

    protected IStorageValues getValueStorage() {
        return m_StorageValues;
    }

    @Override
    public void downloadStorage(Set<StorageTypes> types) throws IOException {
        // Only one download per service at a time; a second concurrent call fails at once instead
        // of waiting.
        if (!m_DownloadInProgress.compareAndSet(false, true)) {
            throw new DownloadInProgressException();
        }
        try {
            downloadIntern(types);
        } finally {
            // Runs even when the download throws, so a failure never blocks later downloads.
            m_DownloadInProgress.compareAndSet(true, false);
        }
    }

    private void downloadIntern(Set<StorageTypes> types) throws IOException {
        // The Modbus service obtained here is always closed again in the finally block, whatever
        // the outcome.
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
        task.setToIndeterminate();
        try {
            submitTask(task);
            readDataIntern(types, modbusService, task);
        } finally {
            // Marks the task as fully done even after a failure or early return, so the progress
            // display always ends.
            task.setWorkDone(task.getWorkload());
        }
    }

    private void readDataIntern(Set<StorageTypes> types, IModbusService modbusService, Task task) throws IOException {
        // In core-only mode nothing is stored and no exception is thrown; the user has already
        // been told by message.
        if (!checkDeviceForCorrectRunStateAndLogIrregularity(modbusService)) {
            return;
        }
        // startStoring is paired with finishStoring in the finally block, which runs on every
        // path.
        m_StorageValues.startStoring();
        try {
            boolean hasValuesRead = readRecordings(modbusService, task, types);
            // A run that read nothing is reverted, so the storage is left as it was before.
            if (!hasValuesRead) {
                m_StorageValues.revert();
            }
        } catch (StorageException storExc) {
            handleReadOutException(storExc, "Error storing data", Bundle.StorageService_ErrorStoringData());
            throw storExc;
        } catch (DeviceInCoreException ioExc) {
            handleReadOutException(ioExc, "read out not possible : irregular device state (core-only mode)"
                    , String.format("%s (%s)", Bundle.StorageService_ErrorReadingData(), Bundle.Device_umg96pa_RunningInCoreOnly()));
            throw ioExc;
        } catch (IOException ioExc) {
            handleReadOutException(ioExc, "Error reading data", Bundle.StorageService_ErrorReadingData());
            throw ioExc;
        } finally {
            m_StorageValues.finishStoring();
        }
    }

    private void handleReadOutException(IOException newExc, String logErrText, String msgErrText) {
        try {
            m_StorageValues.revert();
        } catch (StorageException storExc) {
            // A failing revert is attached to the original exception, and the original exception
            // is still the one rethrown.
            newExc.addSuppressed(storExc);
        }
        logErrorMessage(logErrText, newExc);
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
     * @return List of {@link IStorageReaderFactory}, depending on the parameter <b>storageTypes</b>.
     * @param storageTypes
     */
    protected abstract List<IStorageReaderFactory> getReaderFactories(Set<StorageTypes> storageTypes);

    /** This method readRecordings should only be called from the readDataIntern method.
     * <b>Note:</b> The downloadStorage method resets the <b>downloadInProgress</b> variable
     * in a finally block, even if there is any exception. This makes sure that the
     * variable will not interfere the behavior of the device (i.e. by preventing further downloads)
     * @return true if any data has been read
     */
    private boolean readRecordings(IModbusService modbusService, Task task, Set<StorageTypes> storageTypes) throws IOException {
        StorageParameters storageParameters = prepareStorageParameters();
        List<IStorageReaderFactory> readerFactories = getReaderFactories(storageTypes);
        // Returning false makes readDataIntern revert the empty storing session.
        if (readerFactories.isEmpty()) {
            return false; // no storage readers implemented for this device
        }
        boolean hasDataRead = false;
        List<IStorageReader> readers = createReaders(readerFactories, storageParameters);
        ProgressbarLogic.setTotalLength(readers.size(), task);
        try {
            rewindDataAndLastsyncIfNecessary(readers, modbusService);
            int readerIndex = 0;
            for (IStorageReader recordingReader : readers) {
                // Each reader gets its own progress section 1000 units wide, e.g. the third reader
                // (index 2) covers 2000 to 3000.
                ProgressbarLogic progressBar = new ProgressbarLogic(task, readerIndex * 1000, (readerIndex + 1) * 1000);
                progressBar.setEndValueSupplier(() -> (int) (Instant.now().getEpochSecond() / 1000));
                checkDeviceForCorrectRunState(modbusService);
                hasDataRead |= recordingReader.readValues(modbusService, new CancelState(task), progressBar);
                progressBar.finishSection();
                readerIndex++;
            }
        } finally {
            // Readers are closed before the last sync is persisted and the storage is flushed.
            closeReaders(readers);
        }
        // The last sync is persisted and the storage flushed only when at least one reader
        // returned data.
        if (hasDataRead) {
            for (IStorageReader recordingReader : readers) {
                recordingReader.persistLastSyncForGUI();
            }
            getValueStorage().flush();
        }
        return hasDataRead;
    }

    /** this method returns false if a correct run state is not given.
     * The method also writes an error message to the log and sends a message error.
     * @throws IOException
     * @brief checks if the device is in the correct run state
     * */
    private boolean checkDeviceForCorrectRunStateAndLogIrregularity(IModbusService modbusService) throws IOException {
        if (CoreOnlyCheck.checkForCoreOnlyRun(modbusService, ByteBuffer.allocate(10))) {
            logErrorMessage("read out not possible : irregular device state (core-only mode)");
            sendMessage(new Message(MessageType.Error, Bundle.Device_umg96pa_RunningInCoreOnly()));
            return false;
        }
        return true;
    }

    /** this method throws a {@link DeviceInCoreException} if a correct run state is not given.
     * @throws IOException
     * @brief checks if the device is in the correct run state
     * */
    private void checkDeviceForCorrectRunState(IModbusService modbusService) throws IOException {
        if (CoreOnlyCheck.checkForCoreOnlyRun(modbusService, ByteBuffer.allocate(10))) {
            throw new DeviceInCoreException();
        }
    }

    private List<IStorageReader> createReaders(List<IStorageReaderFactory> readerFactories, StorageParameters storageParameters) {
        return readerFactories.stream().map(factory -> {
            IStorageReader reader = factory.createNew(getDevice());
            reader.setStorageParameters(storageParameters);
            return reader;
        }
        ).collect(Collectors.toList());
    }

    private void closeReaders(List<IStorageReader> readers) {
        // A reader that fails to close is logged and the remaining readers are still closed.
        readers.forEach(reader -> {
            try {
                reader.close();
            } catch (StorageException storExc) {
                //intentionally do not rethrow to make sure every reader gets closed
                Logger.getLogger(BaseStorageService.class.getName()).log(Level.WARNING, "exception while closing reader", storExc);
            }
        });
    }

    /** Determines the minimum suggested sync time of all readers. If there is one,
     * every reader is rewound to it, the stored values are rewound until it, and the
     * last sync of the value storage is lowered to it if it lies later.
     * @throws IOException
     * @throws StorageException
     */
    private void rewindDataAndLastsyncIfNecessary(List<IStorageReader> readers, IModbusService modbusService) throws StorageException, IOException {
        Integer suggestedSyncTime = estimateSuggestedSyncTimeInSeconds(readers, modbusService);
        if (suggestedSyncTime != null) {
            // The last sync is kept in nanoseconds; dividing by 1e9 gives seconds, e.g.
            // 1_700_000_000_000_000_000 gives 1_700_000_000.
            long favoredSyncTime = m_StorageValues.getLastSync() / 1_000_000_000;
            LOGGER.info(() -> "Read values need to be rewinded back from " + Instant.ofEpochSecond(favoredSyncTime) + "to " + Instant.ofEpochSecond(suggestedSyncTime));
            for (IStorageReader recordingReader : readers) {
                recordingReader.rewindLastSyncTimeStampTo(suggestedSyncTime);
            }
            m_StorageValues.rewindUntil(suggestedSyncTime);
            // The L suffix makes the multiplication long; as int, seconds times 1e9 would overflow
            // for any value above 2.
            if (m_StorageValues.getLastSync() > (suggestedSyncTime * 1_000_000_000L)) {
                m_StorageValues.setLastSync(suggestedSyncTime * 1_000_000_000L);
            }
            // Flushes the rewound state before any reader starts reading.
            m_StorageValues.flush();
        }
    }

    /**
     * @return the minimum of the sync times suggested by the readers, or null if none suggests one
     * @throws IOException
     */
    private Integer estimateSuggestedSyncTimeInSeconds(List<IStorageReader> readers, IModbusService modbusService) throws IOException {
        Integer suggestedSyncTime = null;
        for (IStorageReader reader : readers) {
            Integer rewindUntil = reader.readSuggestedSyncTime(modbusService);
            // ObjectUtils.min ignores nulls, so readers without a suggestion do not count; the
            // result is null only if every reader returned null.
            suggestedSyncTime = ObjectUtils.min(rewindUntil, suggestedSyncTime);
        }
        return suggestedSyncTime;
    }

    private StorageParameters prepareStorageParameters() throws StorageException {
        StorageParameters storageParameters = new StorageParameters();
        storageParameters.setDeviceName(getDeviceName());
        storageParameters.setStorageValues(m_StorageValues);
        // All readers share one last-sync map and one snapshot, both built from the current value
        // storage.
        LastSyncMap lastSyncMap = new LastSyncMap(m_StorageValues);
        storageParameters.setLastSyncMap(lastSyncMap);
        storageParameters.setLastSyncSnapShot(new LastSyncMapSnapShot(m_StorageValues));
        storageParameters.setParentService(this);
        HistoricalDataReadRestrictions restrictions = HistoricalDataReadMetaInfoDBPersist.loadDeviceMetaInfo(getDevice());
        storageParameters.setStarttimeParameter(ReadoutStarttimeParameter.createForReadoutInterval(restrictions));
        return storageParameters;
    }

    private String getLogDeviceName() {
        String devName = getDeviceName();
        final String result;
        // Prefixes log lines with "name - "; an empty device name adds no prefix and no separator.
        if (!devName.isEmpty()) {
            result = devName + " - ";
        } else {
            result = "";
        }
        return result;
    }

    private void logErrorMessage(String logErrMsg, IOException ioExc) {
        // The message is built by a supplier, so it is only formatted when WARNING is logged.
        LOGGER.log(Level.WARNING, ioExc,
                () -> String.format("%s%s", getLogDeviceName(), logErrMsg)
        );
    }

    private void logErrorMessage(String logErrMsg) {
        LOGGER.log(Level.WARNING,
                () -> String.format("%s%s", getLogDeviceName(), logErrMsg)
        );
    }

}
