/*
 * Downloads a device's stored data into an IStorageValues store and keeps per-series sync markers,
 * so that later downloads skip what is already stored. downloadStorage allows one download at a
 * time and opens a progress task. downloadIntern then listens to Modbus messages, wraps the work
 * in startStoring and finishStoring, seeds the event and flag holders from their saved sync times
 * and calls the subclass's readData. readData fills the holders and persists them through
 * storeFloatvalues, storeEvents and storeFlags, which advance the markers. setValueStorage must be
 * called before a download, because every storage step uses that field directly.
 */
package de.telranix.pasw.device.shared_503_505.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageListener;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.core.storage.api.storage.DownloadInProgressException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.core.storage.api.storage.StorageTypes;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.shared_503_505.storage.BufferData;
import de.telranix.pasw.device.shared_503_505.storage.EventData;
import de.telranix.pasw.device.shared_503_505.storage.FlagData;
import de.telranix.pasw.tasks.ETaskType;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.tasks.util.DefaultCancelRunner;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class BaseStorageService extends BaseService implements IStorageService, MessageListener {

    /**
     * Keys under which the last stored event and flag times are kept. downloadIntern reads them,
     * and storeEvents and storeFlags write them.
     */
    private static final String EVENT_LAST_SYNC_NAME = "events";
    private static final String FLAGS_LAST_SYNC_NAME = "flags";
    
    /**
     * Only the Values storage type is reported, and callers cannot modify the set.
     */
    private static final Set<StorageTypes> TYPES;
    static {
        TYPES = Collections.unmodifiableSet(EnumSet.of(StorageTypes.Values));
    }
    private final AtomicBoolean m_DownloadInProgress = new AtomicBoolean(false);
    private IStorageValues m_StorageValues = null;

    public BaseStorageService(IDevice device) throws IOException {
        super(device);
    }

    @Override
    public Set<StorageTypes> getSupportedStorageTypes() {
        return TYPES;
    }

    @Override
    public void downloadStorage(Set<StorageTypes> types) throws IOException {
        // The atomic swap lets one caller through. A second call while the flag is true fails at
        // once with DownloadInProgressException, before any task is created.
        if (!m_DownloadInProgress.compareAndSet(false, true)) {
            throw new DownloadInProgressException();
        }
        try {
            String tTitle = Bundle.StorageService_TaskTitle();
            Task mainTask = new Task(tTitle, new DefaultCancelRunner(), getDevice(), ETaskType.READ_STORAGE);
            mainTask.setToIndeterminate();
            try {
                submitTask(mainTask);
                downloadIntern(mainTask);
            } finally {
                // Runs even when reading fails, so the progress task ends as complete instead of
                // staying open.
                mainTask.setWorkDone(mainTask.getWorkload());
            }
        } finally {
            // Clears the flag after success and after an exception alike, so a failed download
            // does not block later ones.
            m_DownloadInProgress.compareAndSet(true, false);
        }
    }

    private void downloadIntern(Task mainTask) throws IOException {
        // The setup steps below are undone in reverse by the nested finally blocks: listener,
        // storage session, then the read. The Modbus service is closed last, whatever happened.
        IModbusService modbusService = getDevice().getService(IModbusService.class);
        try {
            modbusService.addMessageListener(this);
            try {
                m_StorageValues.startStoring();
                try {
                    final long lastEvent = getLastSyncNamed(EVENT_LAST_SYNC_NAME);
                    final long lastFlag = getLastSyncNamed(FLAGS_LAST_SYNC_NAME);
                    // The event and flag holders start from their saved times. The buffer holder
                    // looks up its per-series times itself through the storage it is given.
                    BufferData bufferdata = new BufferData(getDevice(), getValueStorage());
                    EventData eventdata = new EventData(lastEvent);
                    FlagData flagdata = new FlagData(lastFlag);
                    readDataIntern(modbusService, mainTask, bufferdata, eventdata, flagdata);
                } finally {
                    m_StorageValues.finishStoring();
                }
            } finally {
                modbusService.removeMessageListener(this);
            }
        } finally {
            modbusService.closeService();
        }
    }

    private void readDataIntern(IModbusService modbusService, Task mainTask, BufferData bufferData, EventData eventData, FlagData flagData) throws IOException {
        try {
            readData(modbusService, mainTask, bufferData, eventData, flagData);
        } finally {
            // Unlinks the buffered time slots whether readData finished or threw.
            bufferData.clearvalues();
        }
    }

    @Override
    public boolean isDownloadInProgress() {
        return m_DownloadInProgress.get();
    }

    @Override
    public void setValueStorage(IStorageValues storage) {
        m_StorageValues = storage;
    }

    protected IStorageValues getValueStorage() {
        return m_StorageValues;
    }

    /**
     * Passes each Modbus message on through sendMessage while the listener is registered, which
     * happens only inside downloadIntern.
     */
    @Override
    public void messageReceived(Message message) {
        sendMessage(message);
    }

    protected abstract void readData(IModbusService modbusService, Task mainTask, BufferData bufferData, EventData eventData, FlagData flagData) throws IOException;

    /**
     * The workload is the slot count plus 3. storeValues adds one unit per slot, then one unit is
     * added after storing and one after saving the markers, and the finally block fills any
     * remainder. With 1000 slots the workload is 1003.
     */
    protected void storeFloatvalues(BufferData bufferdata, final String taskTitle, final String taskAction) throws StorageException {
        Task task = new Task(taskTitle, null);
        task.setToIndeterminate();
        task.setWorkload(3 + bufferdata.getDataCount());

        try {
            submitTask(task);

            task.setAction(taskAction);
            long newLastSynced = 0;
            bufferdata.storeValues(m_StorageValues, task);
            task.setWorkDone(task.getWorkDone() + 1);

            // Each per-series end time is saved under its own key, and the largest becomes the
            // overall last sync. With an empty map the candidate stays 0.
            Map<String, Long> lastdatesMap = bufferdata.getLastDates();
            for (Map.Entry<String, Long> entry : lastdatesMap.entrySet()) {
                String lastSyncName = entry.getKey();
                long lastSynced = entry.getValue();
                newLastSynced = Math.max(newLastSynced, lastSynced);
                this.saveLastSyncNamed(lastSyncName, lastSynced);
            }
            saveLastSync(newLastSynced);
            task.setWorkDone(task.getWorkDone() + 1);
        } finally {
            task.setWorkDone(task.getWorkload());
        }
    }

    protected void storeEvents(EventData eventdata, final String taskTitle, final String taskAction) throws StorageException {
        Task task = new Task(taskTitle, null);
        task.setToIndeterminate();
        try {
            submitTask(task);
            task.setAction(taskAction);
            eventdata.storeValues(m_StorageValues);
            this.saveLastSyncNamed(EVENT_LAST_SYNC_NAME, eventdata.getLastDate());
        } finally {
            task.setWorkDone(task.getWorkload());
        }
    }

    protected void storeFlags(FlagData flagdata, final String taskTitle, final String taskAction) throws StorageException {
        Task task = new Task(taskTitle, null);
        task.setToIndeterminate();
        try {
            submitTask(task);
            task.setAction(taskAction);
            flagdata.storeValues(m_StorageValues);
            this.saveLastSyncNamed(FLAGS_LAST_SYNC_NAME, flagdata.getLastDate());
        } finally {
            task.setWorkDone(task.getWorkload());
        }
    }

    private long getLastSync() throws StorageException {
        return m_StorageValues.getLastSync();
    }

    /**
     * Only moves the overall marker forward: a stored 5000 and a new 4000 leave 5000 in place.
     */
    private void saveLastSync(long newLastSynced) throws StorageException {
        if (getLastSync() < newLastSynced) {
            m_StorageValues.setLastSync(newLastSynced);
        }
    }

    private long getLastSyncNamed(String lastSyncName) throws StorageException {
        return m_StorageValues.getLastSync(lastSyncName);
    }

    /**
     * Negative times are clamped to 0, and the named marker is written only when it increases, so
     * an older or repeated download never moves it back.
     */
    private void saveLastSyncNamed(String lastSyncName, long lastSync) throws StorageException {
        long newLastSynced = Math.max(0, lastSync);
        if (getLastSyncNamed(lastSyncName) < newLastSynced) {
            m_StorageValues.setLastSync(lastSyncName, newLastSynced);
        }
    }

    /**
     * Builds a log prefix such as "Meter1 - ", or an empty string for an empty device name.
     * logErrorMessage therefore logs "Meter1 - read failed" or just "read failed".
     */
    private String getLogDeviceName() {
        String devName = getDeviceName();
        String result;
        if (!devName.isEmpty()) {
            StringBuilder sbuild = new StringBuilder(devName);
            sbuild.append(" - ");
            result = sbuild.toString();
        } else {
            result = "";
        }
        return result;
    }
    protected void logErrorMessage(Logger logger,String logErrMsg,Exception exc){
        logger.log(Level.SEVERE, String.format("%s%s", getLogDeviceName(), logErrMsg), exc);
    }
}
