/*
 * Downloads a UMG505's data buffer, event buffer and flags over a Modbus service and writes them
 * to the IStorageValues sink given through setValueStorage. downloadStorage allows one run at a
 * time through an atomic flag and registers this object as a Modbus message listener, so device
 * messages are passed on through sendMessage. It then submits a progress task and calls readData,
 * which reads the data buffer and then the event buffer into in-memory holders. Unless the task
 * was canceled, storeData2DB writes values, events and flags and moves the last-sync timestamps
 * forward. startStoring and finishStoring bracket the whole read-and-store phase.
 */
package de.telranix.pasw.device.umg505.services;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageListener;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.services.IStorageService;
import de.telranix.pasw.device.shared_503_505.storage.BufferData;
import de.telranix.pasw.device.shared_503_505.storage.EventData;
import de.telranix.pasw.device.shared_503_505.storage.FlagData;
import de.telranix.pasw.device.storage.DownloadInProgressException;
import de.telranix.pasw.device.storage.IStorageValues;
import de.telranix.pasw.device.storage.StorageException;
import de.telranix.pasw.device.storage.StorageTypes;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.device.umg505.storage.BufferReader;
import de.telranix.pasw.device.umg505.storage.TimeConvertUMG505;
import de.telranix.pasw.device.umg505.storage.eventbuffer.EventBufferReader;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.tasks.util.DefaultCancelRunner;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class StorageService extends BaseService implements IStorageService, MessageListener {

    /**
     * Resource key used as the title of every storing subtask and as the action text while
     * storing.
     */
    private static final String STOREDATARESOURCE = "StorageService.UMG505.StoreDataToDB"; // NOI18N
    /**
     * Sync name under which the event last-sync timestamp is kept. readData passes that timestamp
     * to EventData, and storeEvents moves it forward.
     */
    private static final String EVENT_LAST_SYNC_NAME = "events"; // NOI18N
    /**
     * Sync name for the flags timestamp, handled the same way as the event one by readData and
     * storeFlags.
     */
    private static final String FLAGS_LAST_SYNC_NAME = "flags"; // NOI18N
    private static final Log LOG = LogFactory.getLog(StorageService.class);
    /**
     * Only value storage is offered; the set cannot be modified by callers.
     */
    private static final Set<StorageTypes> TYPES = Collections.unmodifiableSet(EnumSet.of(StorageTypes.Values));
    /**
     * True only while a download is running. compareAndSet on it lets at most one download run per
     * instance.
     */
    private final AtomicBoolean m_DownloadInProgress = new AtomicBoolean(false);
    /**
     * Must be set before downloadStorage, because readData and every store method call into it.
     */
    private IStorageValues m_StorageValues = null;

    public StorageService(IDevice device) throws IOException {
        super(device);
    }

    @Override
    public Set<StorageTypes> getSupportedStorageTypes() {
        return TYPES;
    }

    @Override
    public void downloadStorage(Set<StorageTypes> types) throws IOException, DownloadInProgressException {
        // A second caller that finds the flag already set gets DownloadInProgressException and
        // changes nothing.
        if (!m_DownloadInProgress.compareAndSet(false, true)) {
            throw new DownloadInProgressException();
        }
        IModbusService modbusService = null;
        Task task = null;
        // If getting the service, the resource or the task throws, ready stays false and the
        // finally clears the flag, so later downloads are not blocked. Once ready is true, the
        // second try's finally clears the flag instead.
        boolean ready = false;
        try {
            modbusService = (IModbusService) getDevice().getService(IModbusService.class);
            modbusService.addMessageListener(this);
            String title = ResourceTool.getResource("StorageService.TaskTitle");
            task = new Task(title, new DefaultCancelRunner());
            // A workload of -1 marks the length as unknown. The final setWorkDone(getWorkload())
            // then closes the task whatever its workload is.
            task.setWorkload(-1);
            ready = true;
        } finally {
            if (!ready) {
                m_DownloadInProgress.set(false);
            }
        }
        try {
            submitTask(task);
            m_StorageValues.startStoring();
            try {
                readData(modbusService, task);
            } finally {
                // Runs even when reading or storing throws, so every startStoring is paired with
                // finishStoring.
                m_StorageValues.finishStoring();
            }
        } finally {
            // Cleanup runs on success and failure alike: the flag is cleared, the task is marked
            // complete, the listener is removed and the Modbus service is closed.
            m_DownloadInProgress.compareAndSet(true, false);
            task.setWorkDone(task.getWorkload());
            modbusService.removeMessageListener(this);
            modbusService.closeService();
        }
    }

    @Override
    public boolean isDownloadInProgress() {
        return m_DownloadInProgress.get();
    }

    @Override
    public void setValueStorage(IStorageValues valuestorage) {
        m_StorageValues = valuestorage;
    }

    @Override
    public void messageReceived(Message message) {
        // Passes every Modbus message on to this service's own listeners without change.
        sendMessage(message);
    }

    private void readData(IModbusService modbusService, Task task) throws StorageException, IOException {
        TimeConvertUMG505 timeConvert = new TimeConvertUMG505();
        // The stored last-sync times decide where EventData and FlagData begin accepting entries
        // on this download.
        long last_sync = m_StorageValues.getLastSync(EVENT_LAST_SYNC_NAME);
        long last_flags_sync = m_StorageValues.getLastSync(FLAGS_LAST_SYNC_NAME);
        BufferData buffer = new BufferData(m_StorageValues);
        EventData eventdata = new EventData(last_sync);
        FlagData flagData = new FlagData(last_flags_sync);
        try {
            task.setAction(ResourceTool.getResource("StorageService.UMG505.ReadOut"));
            try {
                // The data buffer is read first. The event buffer is read only if the user has not
                // canceled in the meantime.
                new BufferReader(getDevice()).readData(modbusService, timeConvert, buffer, task);
                // eventbuffer after databuffer
                if (task.isCanceled() == false) {
                    new EventBufferReader(getDevice()).readData(modbusService, timeConvert, eventdata, flagData, task);
                }
            } catch (IOException ex) {
                LOG.error("error reading data"); // NOI18N
                // The error is logged and then rethrown unchanged, so downloadStorage still runs
                // its cleanup.
                throw ex;
            }
            // On cancel nothing is written at all, not even the values that were already read.
            if (task.isCanceled() == false) {
                task.setAction(ResourceTool.getResource(STOREDATARESOURCE));
                storeData2DB(buffer, eventdata, flagData);
            }
        } finally {
            // Buffered values are dropped whether storing succeeded, failed or was skipped.
            buffer.clearvalues();
        }
    }

    /**
     * Stores values, then events, then flags, then flushes. A StorageException from any step is
     * sent as an Error message and rethrown, and the remaining steps and the flush are skipped.
     */
    private void storeData2DB(BufferData dat, EventData event, FlagData flag) throws StorageException {
        try {
            storeFloatvalues(dat);
            storeEvents(event);
            storeFlags(flag);
            m_StorageValues.flush();
        } catch (StorageException e) {
            LOG.error("error storing data"); // NOI18N
            String msg = ResourceTool.getResource("StorageService.UMG505.ErrorStorage"); // NOI18N
            sendMessage(new Message(MessageType.Error, msg, e));
            throw e;
        }
    }

    private void storeFloatvalues(BufferData dat) throws StorageException {
        String title = ResourceTool.getResource(STOREDATARESOURCE);
        Task task = new Task(title, null);
        task.setWorkDone(0);
        // The workload is the data count plus three. With 10 data entries it is 13. The two
        // increments below add one each, and the finally sets work done to the workload, so the
        // task always ends complete.
        task.setWorkload(3 + dat.getDataCount());
        try {
            submitTask(task);
            task.setAction(ResourceTool.getResource("StorageService.UMG505.StoreValues")); // NOI18N
            long latest_sync = 0;
            dat.storeValues(m_StorageValues, task);
            task.setWorkDone(task.getWorkDone() + 1);
            Map last_datesmap = dat.getLastDates();
            Iterator it = last_datesmap.keySet().iterator();
            while (it.hasNext()) {
                String sync_name = (String) it.next();
                // Each per-name last-sync time only moves forward, and latest_sync keeps the
                // maximum across names. With dates 100 and 250, the overall last sync is raised to
                // 250 if it is lower.
                long last_date = (Long) last_datesmap.get(sync_name);
                latest_sync = Math.max(latest_sync, last_date);
                if (m_StorageValues.getLastSync(sync_name) < last_date) {
                    m_StorageValues.setLastSync(sync_name, last_date);
                }
            }
            // set the latest lastSyncDate
            if (m_StorageValues.getLastSync() < latest_sync) {
                m_StorageValues.setLastSync(latest_sync);
            }
            task.setWorkDone(task.getWorkDone() + 1);
        } finally {
            task.setWorkDone(task.getWorkload());
        }
    }

    private void storeEvents(EventData event) throws StorageException {
        String title = ResourceTool.getResource(STOREDATARESOURCE);
        Task task = new Task(title, null);
        task.setWorkDone(0);
        task.setWorkload(-1); // unknown workload
        try {
            submitTask(task);
            task.setAction(ResourceTool.getResource("StorageService.UMG505.StoreEvents")); // NOI18N
            long latest_sync = 0;
            event.storeValues(m_StorageValues);
            // latest_sync starts at 0, so it takes the event buffer's last date only when that
            // date is positive. The stored event timestamp is then raised, never lowered.
            if (latest_sync < event.getLastDate()) {
                latest_sync = Math.max(latest_sync, event.getLastDate());
            }
            if (m_StorageValues.getLastSync(EVENT_LAST_SYNC_NAME) < latest_sync) {
                m_StorageValues.setLastSync(EVENT_LAST_SYNC_NAME, latest_sync);
            }
        } finally {
            task.setWorkDone(task.getWorkload());
        }
    }

    private void storeFlags(FlagData flag) throws StorageException {
        String title = ResourceTool.getResource(STOREDATARESOURCE);
        Task task = new Task(title, null);
        task.setWorkDone(0);
        task.setWorkload(-1); // unknown workload
        try {
            submitTask(task);
            task.setAction(ResourceTool.getResource("StorageService.UMG505.StoreFlags")); // NOI18N
            long latest_sync = 0;
            flag.storeValues(m_StorageValues);
            // The same forward-only rule as for events applies, under the flags sync name.
            if (latest_sync < flag.getLastDate()) {
                latest_sync = Math.max(latest_sync, flag.getLastDate());
            }
            if (m_StorageValues.getLastSync(FLAGS_LAST_SYNC_NAME) < latest_sync) {
                m_StorageValues.setLastSync(FLAGS_LAST_SYNC_NAME, latest_sync);
            }
        } finally {
            task.setWorkDone(task.getWorkload());
        }
    }
}
