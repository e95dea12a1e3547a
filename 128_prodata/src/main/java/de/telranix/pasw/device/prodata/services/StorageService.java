/*
 * Downloads recorded values, events and flags from a device over Modbus and writes them into an
 * IStorageValues sink supplied through setValueStorage. A download guards against overlap with an
 * atomic flag, registers this object as a Modbus message listener so device messages are
 * forwarded, opens a storing session and reads the recording parameters. It then builds the three
 * data collections, seeded with their last-sync times, and a decoder that fills them while device
 * buffers are read block by block. Unless cancelled, the selected types are saved, the per-type
 * and global last-sync times are advanced and the storage is flushed.
 */
package de.telranix.pasw.device.prodata.services;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IDeviceValueService;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageListener;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.device.prodata.storage.BufferDecoder;
import de.telranix.pasw.device.prodata.storage.recordvalues.BufferData;
import de.telranix.pasw.device.prodata.storage.recordvalues.EventData;
import de.telranix.pasw.device.prodata.storage.recordvalues.FlagData;
import de.telranix.pasw.device.prodata.storage.recordvalues.IDataCollection;
import de.telranix.pasw.device.prodata.storage.recordvalues.RecordingParams;
import de.telranix.pasw.device.prodata.storage.recordvalues.StorageValueMapper;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.services.IStorageService;
import de.telranix.pasw.device.storage.DownloadInProgressException;
import de.telranix.pasw.device.storage.IStorageValues;
import de.telranix.pasw.device.storage.StorageException;
import de.telranix.pasw.device.storage.StorageTypes;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.tasks.util.DefaultCancelRunner;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *
 * <p>Service to download stored values from a device.
 *
 * @see IStorageService
 */
public class StorageService extends BaseService implements IStorageService, MessageListener {

    /**
     * Name of last synced recording.
     */
    private static final String RECORDING_LAST_SYNC_NAME = "recordings";
    /**
     * Name of last synced event.
     */
    private static final String EVENT_LAST_SYNC_NAME = "events";
    /**
     * Name of last synced flags.
     */
    private static final String FLAGS_LAST_SYNC_NAME = "flags";

    private static final Logger LOG = Logger.getLogger(StorageService.class.getName());
    /**
     * Fixed to Values, Events and Flags and wrapped unmodifiable, so callers of
     * getSupportedStorageTypes cannot change it.
     */
    private static final Set<StorageTypes> TYPES;
    // static initializer for TYPES
    static {
        Set<StorageTypes> sset = EnumSet.of(StorageTypes.Values, StorageTypes.Events, StorageTypes.Flags);
         TYPES = Collections.unmodifiableSet(sset);
    }

    /**
     * True only while downloadStorage is running; also read by isDownloadInProgress.
     */
    private final AtomicBoolean m_DownloadInProgress = new AtomicBoolean(false);
    /**
     * Must be set through setValueStorage before a download, because every download path
     * dereferences it, starting with startStoring.
     */
    private IStorageValues m_StorageValues = null;

    public StorageService(IDevice device) {
        super(device);
    }

    /**
     * This method returns a set containing the {@link StorageTypes} supported/implemented by this
     * service implementation.
     *
     * @return a set containing the {@link StorageTypes} supported/implemented by this service
     * implementation.
     *
     * @see IStorageService#getSupportedStorageTypes()
     */
    @Override
    public Set<StorageTypes> getSupportedStorageTypes() {
        return TYPES;
    }

    /**
     * Method to download the by the list of storagetypes provided data from the device.
     *
     * @param types list of storage types (see{@link StorageTypes}) that should be read from device
     * and stored to storage.
     *
     * @throws IOException if reading from the device or writing values to the storage generates an
     * exception.
     *
     * @see IStorageService#downloadStorage(java.util.Set)
     */
    @Override
    public void downloadStorage(Set<StorageTypes> types) throws IOException {
        // The atomic check-and-set lets only one caller in; a second concurrent call throws before
        // reaching the try, so it cannot clear the running download's flag.
        if (!m_DownloadInProgress.compareAndSet(false, true)) {
            throw new DownloadInProgressException();
        }

        try {
            downloadIntern(types);
        } finally {
            // Runs on success and on exception, so a failed download does not block later ones.
            m_DownloadInProgress.compareAndSet(true, false);
        }
    }

    private void downloadIntern(Set<StorageTypes> types) throws IOException {
        IModbusService modbusService = getDevice().getService(IModbusService.class);
        try {
            // The nested finally blocks remove the listener before the service is closed, and
            // close the service even if adding the listener fails.
            modbusService.addMessageListener(this);
            try {
                readData(modbusService, types);
            } finally {
                modbusService.removeMessageListener(this);
            }
        } finally {
            modbusService.closeService();
        }
    }

    private void readData(IModbusService modbusService, Set<StorageTypes> types) throws IOException {
        String tTitle = Bundle.StorageService_TaskTitle();
        Task mainTask = new Task(tTitle, new DefaultCancelRunner());
        mainTask.setToIndeterminate();
        mainTask.setToIndeterminate();

        try {
            submitTask(mainTask);

            // Everything written during the download happens between startStoring and
            // finishStoring, and finishStoring runs even when reading fails.
            m_StorageValues.startStoring();
            try {
                readandsaverecordings(mainTask, tTitle, modbusService, types);
            } finally {
                m_StorageValues.finishStoring();
            }
        } finally {
            // Marks the main task complete even on failure or cancellation, so progress does not
            // stay open.
            mainTask.setWorkDone(mainTask.getWorkload());
        }
    }

    private void readandsaverecordings(Task mainTask, String tTitle, IModbusService modbusService, Set<StorageTypes> types) throws IOException {
        IDeviceValueService userValService = getDevice().getService(IDeviceValueService.class);
        try {

            RecordingParams recordparams = new RecordingParams();
            // The parameters must be read from the device first, because the mapper, the buffer
            // collection and the decoder are all built from them.
            recordparams.readParams(modbusService);

            StorageValueMapper valueMapper = new StorageValueMapper(recordparams, userValService);

            // Recordings use a fallback to the global last-sync time when they have no named
            // entry; events and flags use only their named entries.
            BufferData bufferdata = new BufferData(getLastSyncRecordings(), recordparams, valueMapper);
            EventData eventdata = new EventData(getLastSyncNamed(EVENT_LAST_SYNC_NAME));
            FlagData flagdata = new FlagData(getLastSyncNamed(FLAGS_LAST_SYNC_NAME));

            // The decoder holds the same three collection objects that storeData2DB later saves,
            // so decoding fills exactly what gets stored.
            BufferDecoder decoder = new BufferDecoder(recordparams, userValService, valueMapper,
                    eventdata, bufferdata, flagdata);


            mainTask.setAction(Bundle.StorageService_Prodata_ReadOut());
            Task task = new Task(tTitle, null);
            task.setToIndeterminate();
            try {
                submitTask(task);

                task.setAction(Bundle.StorageService_Prodata_InitReadOut());
                // The readout is initialised on the device before any record block is requested.
                initReadOut(modbusService);
                task.setAction(Bundle.StorageService_Prodata_ReadDataInProcess());
                readData(modbusService, decoder, mainTask, task);
            } catch (IOException ioexc) {
                logErrorMessage("error reading data", ioexc);
                sendMessage(new Message(MessageType.Error, Bundle.StorageService_Prodata_ErrorReadingBuffer(), ioexc));
                throw ioexc;
            } finally {
                task.setWorkDone(task.getWorkload());
            }

            // A cancelled download skips storing the collections and also skips saving user values
            // further down.
            if (!mainTask.isCanceled()) {
                String title = Bundle.StorageService_Prodata_StoreDataToDB();
                mainTask.setAction(title);
                storeData2DB(bufferdata, eventdata, flagdata, types);
            }
        } finally {
            // The user value service may be absent; when present it is always closed, but its
            // values are saved only if the main task was not cancelled.
            if (userValService != null) {
                try {
                    if (!mainTask.isCanceled()) {
                        userValService.saveUserValues();
                    }
                } finally {
                    userValService.closeService();
                }
            }
        }
    }

    @Override
    public void setValueStorage(IStorageValues storage) {
        m_StorageValues = storage;
    }

    @Override
    public void messageReceived(Message message) {
        sendMessage(message);
    }

    @Override
    public boolean isDownloadInProgress() {
        return m_DownloadInProgress.get();
    }

    // sends initread message to device
    private void initReadOut(IModbusService modbusService) throws IOException {
        String tTitle = Bundle.StorageService_TaskTitle();
        Task task = new Task(tTitle, null);
        task.setToIndeterminate();
        // Workload 2 with only one step counted below; the finally sets the task to full workload
        // either way.
        task.setWorkload(2);
        task.setAction("Init readout");

        try {
            submitTask(task);

            // The limit of 4 bounds the four puts, and flip resets the position to 0 with limit 4,
            // so exactly these four bytes are passed to sendData for address 0x2400.
            ByteBuffer bbuffer = ByteBuffer.allocateDirect(200);
            bbuffer.clear();
            bbuffer.limit(4);
            bbuffer.put((byte) 0);
            bbuffer.put((byte) 2);
            bbuffer.put((byte) 0);
            bbuffer.put((byte) 0);
            bbuffer.flip();
            modbusService.sendData((short) 0x2400, bbuffer, 3);
            task.setWorkDone(task.getWorkDone() + 1);
        } finally {
            task.setWorkDone(task.getWorkload());
        }
    }

    private void readData(IModbusService modbusService, BufferDecoder decoder, Task mainTask, Task task) throws IOException {
        task.setToIndeterminate();
        task.setAction(Bundle.StorageService_Prodata_ReadData());
        try {
            String readrecordnrstring;
            try {
                readrecordnrstring = Bundle.StorageService_Prodata_RecordNr();
                // Formatting with sample arguments tests the localized pattern; if it throws, the
                // built-in pattern with two %d placeholders is used instead.
                String.format(readrecordnrstring, 1, 1);
            } catch (Exception exc) {
                readrecordnrstring = "read record no. %d/%d";
            }

            ByteBuffer bbuffer = ByteBuffer.allocateDirect(200);
            bbuffer.limit(4);
            // The first four bytes read from address 0x1812 are taken as the number of used
            // records and drive the progress display.
            modbusService.readData((short) 0x1812, bbuffer, 3);
            int recused = bbuffer.getInt();

            // One more than the record count; for example 10 records give workload 11. The check
            // at the top of the loop keeps workDone from passing the workload when more records
            // are decoded than announced.
            task.setWorkload(recused + 1);
            task.setAction(String.format(readrecordnrstring, 0, recused));

            boolean finish = false;
            int recreaded = 0;
            while (!finish) {
                if (recreaded < task.getWorkload()) {
                    task.setWorkDone(recreaded);
                }
                task.setAction(String.format(readrecordnrstring, recreaded, recused));

                bbuffer.clear();
                bbuffer.limit(200);
                modbusService.readData((short) 0x240F, bbuffer, 3);
                // Each block starts with a two-byte length; masking turns the signed short into 0
                // to 65535, so 0xFFFE gives 65534 instead of -2. A length of 0 means no more data
                // and ends the loop.
                int bytesreaded = bbuffer.getShort(0) & 0xffff;
                if (bytesreaded == 0) {
                    finish = true;
                }

                if (!finish) {
                    // Decoding starts after the length prefix. With a length of 40 it runs while
                    // the decoder index is below 42, or until the decoder reports it has finished.
                    // Each decodeValues call counts as one record for progress.
                    int eventindex = 2;
                    decoder.setEvtIndex(eventindex);
                    while ((eventindex < (2 + bytesreaded)) && !(decoder.isFinish())) {
                        decoder.decodeValues(bbuffer);
                        finish = decoder.isFinish();
                        eventindex = decoder.getEvtIndex();
                        recreaded++;
                    }

                    // Cancellation of either task is checked once per block, so a block already
                    // read is always fully decoded first.
                    if (task.isCanceled() || mainTask.isCanceled()) {
                        finish = true;
                    }
                }
            }
        } finally {
            task.setToIndeterminate();
            task.setAction("");
        }
    }

    private void storeData2DB(BufferData bufferdata, EventData eventdata, FlagData flagdata, Set<StorageTypes> types) throws StorageException {
        String tTitle = Bundle.StorageService_Prodata_StoreDataToDB();

        Task task = new Task(tTitle, null);
        task.setToIndeterminate();
        // Four steps: one for each of the three types, whether saved or skipped, plus the flush.
        task.setWorkload(4);

        try {
            submitTask(task);

            task.setAction("");

            // values
            if (types.contains(StorageTypes.Values)) {
                saveData(bufferdata, RECORDING_LAST_SYNC_NAME);
            }
            task.setWorkDone(1);
            if (types.contains(StorageTypes.Events)) {
                saveData(eventdata, EVENT_LAST_SYNC_NAME);
            }
            task.setWorkDone(2);
            if (types.contains(StorageTypes.Flags)) {
                saveData(flagdata, FLAGS_LAST_SYNC_NAME);
            }
            task.setWorkDone(3);

            // The flush happens once, after all selected types have been written.
            m_StorageValues.flush();
            task.setWorkDone(4);
        } catch (StorageException storexc) {
            // The wrapped exception is what gets reverted, logged and reported, and it is also
            // what is rethrown to the caller.
            StorageException newExc = new StorageException(storexc);
            handleStorageException(newExc, "error storing data", Bundle.StorageService_Prodata_ErrorStorage());
            throw newExc;
        } finally {
            task.setWorkDone(task.getWorkload());
        }
    }

    private void handleStorageException(StorageException newExc, String logText, String msgText) {
        try {
            // A failed revert is attached as suppressed, so the storing error that caused it is
            // still what gets reported.
            m_StorageValues.revert();
        } catch (StorageException storExc2) {
            newExc.addSuppressed(storExc2);
        }
        logErrorMessage(logText, newExc);
        sendMessage(new Message(MessageType.Error, msgText, newExc));
    }

    private void saveData(IDataCollection bufferdata, String lastSyncKey) throws StorageException {
        // Stores the collection, advances its named last-sync time and raises the global one only
        // forward. With a global value of 1000, a last date of 1500 sets 1500, while 800 leaves
        // 1000 unchanged.
        bufferdata.storeValues(m_StorageValues);
        long newLastSynced = bufferdata.getLastDate();
        saveLastSyncNamed(lastSyncKey, newLastSynced);
        if (m_StorageValues.getLastSync() < newLastSynced) {
            m_StorageValues.setLastSync(newLastSynced);
        }
    }

    private long getLastSyncRecordings() throws StorageException {
        long resultTemp = getLastSyncNamed(RECORDING_LAST_SYNC_NAME);
        // A named value of 0 counts as never synced, so the global last-sync time is used as the
        // starting point.
        return (resultTemp == 0 ? m_StorageValues.getLastSync() : resultTemp);
    }

    private long getLastSyncNamed(String lastSyncName) throws StorageException {
        return m_StorageValues.getLastSync(lastSyncName);
    }

    private void saveLastSyncNamed(String lastSyncName, long lastsync) throws StorageException {
        // Negative dates are clamped to 0, and the entry only moves forward. With 500 stored, an
        // input of -1 becomes 0 and nothing is written.
        long newLastSynced = Math.max(0l, lastsync);
        if (m_StorageValues.getLastSync(lastSyncName) < newLastSynced) {
            m_StorageValues.setLastSync(lastSyncName, newLastSynced);
        }
    }

    private String getLogDeviceName() {
        String devName = getDeviceName();

        String result;
        // Non-empty device names become a "name - " prefix for log lines; an empty name adds no
        // prefix.
        if (!devName.isEmpty()) {
            StringBuilder sbuild = new StringBuilder(devName);
            sbuild.append(" - ");
            result = sbuild.toString();
        } else {
            result = "";
        }

        return result;
    }

    private void logErrorMessage(String logErrMsg, Exception exc) {
        LOG.log(Level.SEVERE, String.format("%s%s", getLogDeviceName(), logErrMsg), exc);
    }

}
