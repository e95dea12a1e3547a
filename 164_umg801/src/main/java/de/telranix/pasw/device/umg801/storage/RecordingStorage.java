package de.telranix.pasw.device.umg801.storage;

import com.prosysopc.ua.stack.builtintypes.ByteString;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.core.storage.api.storage.StoringMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingPoint;
import de.telranix.pasw.device.umg801.protobuf.recording.Records;
import de.telranix.pasw.device.umg801.storage.opc.IRecordReadingResult;
import de.telranix.pasw.device.umg801.storage.opc.StorageDAO;
import de.telranix.pasw.device.umg801.storage.recordingdescription.IRecordingStorageDescription;
import de.telranix.pasw.device.umg801.storage.valuedecoder.IValueListLoader;
import de.telranix.pasw.device.umg801.storage.valuedecoder.ValueListLoaderFactory;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.measure.api.ValueDouble;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Downloads the Recorded Data from the Device, decodes it and stores it to the storage values of the device and its sub devices.
 */
public class RecordingStorage implements AutoCloseable {

    // ==========================STATIC INITIALIZERS===========================

    private static final Logger LOGGER = Logger.getLogger(RecordingStorage.class.getName());

    // ==========================FIELDS========================================

    private final IDevice m_Device;
    /**
     * Set only by initDeviceConnection, so both stay null until downLoadHistoricalData runs.
     */
    private IOpcService m_OpcService;
    private StorageDAO m_Dao;
    /**
     * Keyed by the device and its sub devices. It must hold an entry for m_Device, because the
     * main storage values are taken from it.
     */
    private final Map<IDevice, StorageValuesWrapper> m_StorageValues;
    private final StorageValuesWrapper m_MainStorageValues;
    private final Task m_TaskBar;
    private final String m_DefTaskName;

    /**
     * This is only ever incremented, so it numbers recordings across one download for the task
     * name. An instance therefore serves one download.
     */
    private int m_CurrentRecordingIdx = 0;

    private static final String STORE_IN_BETWEEN_TOGGLE = "pasw-feature-device-umg801-store-in-between";

    /**
     * Read again for every stored recording point, so changing the property takes effect during a
     * download. An absent property, or any value other than true (ignoring case), selects
     * StoreAtEnd.
     */
    private static boolean storeInBetweenEnabled() {
        return Boolean.parseBoolean(System.getProperty(STORE_IN_BETWEEN_TOGGLE, "false"));
    }

    /**
     * Number of chunks read from one recording between flushes. Reaching it also advances that
     * recording's last sync.
     */
    private static final int FLUSH_COUNT = 40;

    public RecordingStorage(IDevice device, Map<IDevice, StorageValuesWrapper> storageValues, Task taskBar) {
        this.m_Device = device;
        this.m_StorageValues = storageValues;
        this.m_MainStorageValues = storageValues.get(device);
        this.m_TaskBar = taskBar;
        this.m_DefTaskName = taskBar.getName();
    }

    private void initDeviceConnection() throws IOException {
        m_OpcService = m_Device.getService(IOpcService.class);
        m_Dao = StorageDAO.createInstance(m_Device, m_OpcService);
    }

    /**
     * gets the list of all Recordings on the Device and stores then Recording Points of these Recordings to the Storage Values of the device.
     * 
     * @throws IOException because of OPC issues or problems with the connection to the server
     */
    public void downLoadHistoricalData() throws IOException {
        LOGGER.log(Level.INFO, "Start storing recordings to db. FLUSH_COUNT:{0}", FLUSH_COUNT);

        // The connection comes first: if it fails, no storing session has been started and nothing
        // needs finishing.
        initDeviceConnection();
        startStoring();

        // Whatever reading the recording list or downloadInternal throws, stored values are flushed
        // or reverted and the session is finished. The inner finally finishes the session even if
        // flushing fails.
        try {
            // get list of all available recordings on device
            Set<Integer> recordingIds = m_Dao.getRecordingIds();

            downloadInternal(recordingIds);
        } finally {
            try {
                long unnamedLastSync = flushOrRevert();
                updateUnnamedLastSync(unnamedLastSync);
            } finally {
                finishStoring();
            }
        }
    }

    /**
     * For each device with stored values, its unnamed last sync becomes its latest interval end
     * and it is flushed. Without values, the main device is still flushed and sub devices are
     * reverted. Returns the largest interval end in nanoseconds, or 0 if no device stored
     * anything.
     */
    private long flushOrRevert() throws StorageException {
        long lastStoredTime = 0L;

        for (Map.Entry<IDevice, StorageValuesWrapper> entry : m_StorageValues.entrySet()) {
            StorageValuesWrapper storageValues = entry.getValue();

            if (storageValues.hasStoredValues()) {
                long lastStoredTimeInNanosec = storageValues.getLastStoredTimeInNanosec();

                storageValues.getStorageValues().setLastSync(lastStoredTimeInNanosec);
                storageValues.getStorageValues().flush();

                lastStoredTime = Math.max(lastStoredTime, lastStoredTimeInNanosec);
            } else if (m_MainStorageValues == storageValues) {
                storageValues.getStorageValues().flush();
            } else {
                storageValues.getStorageValues().revert();
            }
        }
        return lastStoredTime;
    }

    private void updateUnnamedLastSync(long lastStoredTime) throws StorageException {
        // If nothing was stored, the main device's unnamed last sync keeps its value instead of
        // being set to 0.
        if (lastStoredTime <= 0L) {
            return;
        }

        // The main device ends up with the latest interval end over itself and all sub devices.
        m_MainStorageValues.getStorageValues().setLastSync(lastStoredTime);
        m_MainStorageValues.getStorageValues().flush();
    }

    private void startStoring() throws StorageException {
        // the device's own storage values starts a storing session (which is the
        // context for a range of storeValue calls)
        IStorageValues.IStoringSession reusableSession = m_MainStorageValues.getStorageValues().startStoringWithSession();

        // All other devices need to provide the same storing context that was
        // started by the device's own storage values
        for (StorageValuesWrapper storageValues : m_StorageValues.values()) {
            // Identity check: the main device's values already hold the session and must not start
            // a second one.
            if (storageValues != m_MainStorageValues) {
                storageValues.getStorageValues().startStoringWithSession(reusableSession);
            }
        }
    }

    private void finishStoring() throws StorageException {
        // all devices that participate in the storing session must finish it:
        for (StorageValuesWrapper storageValues : m_StorageValues.values()) {
            // Sub devices finish before the main device that opened the session.
            if (storageValues != m_MainStorageValues) {
                storageValues.getStorageValues().finishStoring();
            }
        }

        // the same goes for the device that started storing
        m_MainStorageValues.getStorageValues().finishStoring();
    }

    /**
     * With no recordings the workload is never set, but the caller still flushes and finishes the
     * session.
     */
    private void downloadInternal(Set<Integer> recordingIds) throws IOException {
        if (recordingIds.isEmpty()) {
            LOGGER.log(Level.INFO, "No recordings found on Device.");
            return;
        }

        m_TaskBar.setWorkload(recordingIds.size());
        for (Integer recordingId : recordingIds) {
            m_CurrentRecordingIdx++;
            readRecordingSlot(recordingId);
            // progress the Task Bar
            m_TaskBar.progress();
        }
    }

    /**
     * Gets the time until when the given recording was synchronized in milliseconds.
     */
    private long lastSyncFor(String lastSyncKey) throws StorageException {
        // The stored last sync is in nanoseconds, and dividing by 1000000 gives milliseconds:
        // 1050000000000 ns becomes 1050000 ms.
        long lastSyncedTime = m_MainStorageValues.getStorageValues().getLastSync(lastSyncKey);
        return lastSyncedTime / 1000000L;
    }

    private void readRecordingSlot(int recordingId) throws IOException {
        // Each recording has its own last sync; for example, recording 7 uses
        // "LastSync_Recording7". This is separate from the unnamed last sync written in
        // flushOrRevert.
        String lastSyncKey = lastSyncKeyFor(recordingId);
        long lastSyncedTime = lastSyncFor(lastSyncKey);

        LOGGER.log(Level.INFO, "Start reading recording " + recordingId + " with lastSync: " + lastSyncedTime);

        // The LastSync value is the starting point to start retrieving the recording points from.
        IStoredValuesInformationSingleSlot slot = StoredValuesInformationSingleSlot.builder().hasStoredValues(false).isReadingDone(false)
                .lastStoredTime(lastSyncedTime * 1_000_000L).startTimeNextRecord(new Date(lastSyncedTime)).build();

        // Used only for the total shown in the task name.
        int recordingsCount = m_Dao.getRecordingIds().size();
        int count = 0;
        // Each pass loads one chunk starting at the slot's startTimeNextRecord. A pass that
        // decodes points moves it to the end of the last interval read.
        while (!slot.isReadingDone()) {
            slot = readSingleSlotPartially(recordingId, slot);
            count++;
            m_TaskBar.setName(String.format("%s [%d/%d](%s) ", m_DefTaskName, m_CurrentRecordingIdx, recordingsCount, LocalDateTime.ofEpochSecond(slot
                    .getLastStoredTime() / 1_000_000_000L, 0, ZoneOffset.UTC)));

            boolean persistedAtLeastOnce = false;
            for (StorageValuesWrapper storageValues : m_StorageValues.values()) {
                // A device's stored-values flag is never cleared during the download. So every
                // device that stored anything in any recording is flushed at each boundary, not
                // only those touched by this chunk.
                if (storageValues.hasStoredValues() && (count >= FLUSH_COUNT || slot.isReadingDone())) {
                    storageValues.getStorageValues().flush();
                    persistedAtLeastOnce = true;
                }
            }

            /*
             * If we persisted the received recording points, we can advance the last sync time to the time until when we recorded:
             * Either because we finished this recording slot, or because the flush count was reached.
             */
            if (persistedAtLeastOnce) {
                long newLastSync = slot.getLastStoredTime();
                // Compared against the stored nanosecond value, so the per-recording last sync
                // only ever moves forward.
                if (newLastSync > m_MainStorageValues.getStorageValues().getLastSync(lastSyncKey)) {
                    LOGGER.log(Level.FINE, "Persisting last sync for recording " + recordingId + ": " + newLastSync);

                    m_MainStorageValues.getStorageValues().setLastSync(lastSyncKey, newLastSync);
                }
            }

            if (count >= FLUSH_COUNT) {
                count = 0;
            }
        }

        LOGGER.log(Level.INFO, "Finished reading recording " + recordingId);
    }

    /**
     * Reads one chunk of a recording and returns the slot as updated by it. The DAO's done flag is
     * combined with the end markers found in the points.
     */
    private IStoredValuesInformationSingleSlot readSingleSlotPartially(int recordingId, IStoredValuesInformationSingleSlot storedValuesInfoInitial)
            throws IOException {
        IRecordReadingResult recordReadResult = m_Dao.loadRecordingPoints(recordingId, storedValuesInfoInitial.getStartTimeNextRecord());
        RecordingPoint[] recordingPoints = recordReadResult.getData();

        LOGGER.log(Level.FINE, "Reading " + recordingPoints.length + " recording points from recording " + recordingId);

        // The next start is reset to epoch 0 and stays there unless a point below is decoded.
        StoredValuesInformationSingleSlot storedValuesInfo = StoredValuesInformationSingleSlot.copyOf(storedValuesInfoInitial).withIsReadingDone(
                recordReadResult.isReadingDone()).withStartTimeNextRecord(new Date(0L));

        for (int i = 0; i < recordingPoints.length; i++) {

            final int finalI = i;
            RecordingPoint recordingPoint = recordingPoints[i];

            int recordConfigID = recordingPoint.getConfigId().intValue();
            // Used only in the branch where the config ID is known to exist.
            IRecordingStorageDescription recordingDescription = recordReadResult.getConfig(recordConfigID);

            // A Recording Point that is missing the actual point data indicates that there are no more points.
            ByteString recordingPointData = recordingPoint.getData();
            boolean isMissingRecordingPointData = recordingPointData == null;

            // A Recording Point referencing a recording config that does not exist ends the reading too.
            boolean isNonexistentRecordConfigID = !recordConfigIDExists(recordReadResult, recordConfigID);

            // Once set, the done flag stays set, yet the remaining points of this chunk are still
            // processed.
            boolean isReadingDone = storedValuesInfo.isReadingDone() || isMissingRecordingPointData || isNonexistentRecordConfigID;
            storedValuesInfo = storedValuesInfo.withIsReadingDone(isReadingDone);

            if (isMissingRecordingPointData) {
                // data missing, we reached the end
                LOGGER.log(Level.INFO, "Recording point " + i + " from recording config " + recordConfigID + " in recording " + recordingId
                        + " has no more data.");
            } else if (isNonexistentRecordConfigID) {
                // unknown recording config, we stop reading
                LOGGER.log(Level.WARNING, "Recording point {0} in recording {1} has recording config {2} that does not exist", new Object[] { i,
                        recordingId, recordConfigID });
            } else {
                // we have some data, yay!
                Records.RecordedData recordedData = Records.RecordedData.parseFrom(recordingPointData.getValue());

                // Interval start in UTC seconds.
                long startTimeInterval = recordedData.getStartTimeUtc();

                int timebase = recordingDescription.timebaseInSeconds().getTimeBase();

                // For example, start 1000 s, timebase 60 s and alignment 30000 ms give an interval
                // end of 1050 s.
                long endTimeIntervalInS = IntervalEndCalculator.calcIntervalEnd(startTimeInterval, recordingDescription.timebaseInSeconds()
                        .getTimeBase(), recordingDescription.alignmentUTCInMilliSeconds());

                LOGGER.log(Level.FINEST, () -> "Reading Recording Point " + (finalI + 1) + "/" + recordingPoints.length + " for recording config "
                        + recordConfigID + ": StartTime=" + LocalDateTime.ofEpochSecond(startTimeInterval, 0, ZoneOffset.UTC) + " EndTime="
                        + LocalDateTime.ofEpochSecond(endTimeIntervalInS, 0, ZoneOffset.UTC) + " Timebase=" + timebase);

                Map<IDevice, List<ValueDouble>> valueList = decodeValues(recordedData, recordingDescription);

                // Each decoded point replaces the slot's stored-values flag, so the flag reflects
                // the last point only. The slot then holds the interval end in nanoseconds (1050 s
                // as 1050000000000), and the next chunk starts at 1050000 ms.
                boolean slotHasStoredValues = storeValuesAndSetLastStoredTime(valueList, startTimeInterval, endTimeIntervalInS, timebase);

                // set up values for next iteration (or end result of loop)
                storedValuesInfo = StoredValuesInformationSingleSlot.copyOf(storedValuesInfo).withHasStoredValues(slotHasStoredValues)
                        // Set last stored time to the end of the last interval that was just read
                        .withLastStoredTime(endTimeIntervalInS * 1_000_000_000L).withStartTimeNextRecord(new Date(1000 * endTimeIntervalInS));
            }
        }

        return storedValuesInfo;
    }

    private static boolean recordConfigIDExists(IRecordReadingResult recordReadResult, int recordConfigID) {
        return recordReadResult.getConfigs().containsKey(recordConfigID);
    }

    /**
     * Store values for a single {@link RecordingPoint}.
     * 
     * @return <code>true</code> if values were stored for at least one device.
     * @throws StorageException
     */
    private boolean storeValuesAndSetLastStoredTime(Map<IDevice, List<ValueDouble>> valueList, long startTimeIntervalInSec, long endTimeIntervalInSec,
            int timebaseInSec) throws StorageException {
        boolean slotHasStoredValues = false;

        for (Map.Entry<IDevice, List<ValueDouble>> entry : valueList.entrySet()) {
            StorageValuesWrapper storageValues = m_StorageValues.get(entry.getKey());

            List<ValueDouble> values = entry.getValue();

            // Devices with no decoded values are skipped and keep their state.
            if (!values.isEmpty()) {
                long start = startTimeIntervalInSec * 1_000_000_000L;
                long end = endTimeIntervalInSec * 1_000_000_000L;
                storageValues.getStorageValues().storeValues(start, // starttime[ns]
                        end, // endtime[ns]
                        timebaseInSec, // timebase[s]
                        false,
                        values, // valueList
                        storeInBetweenEnabled() ? StoringMode.StoreInBetween : StoringMode.StoreAtEnd);

                // update last stored time
                if (end > storageValues.getLastStoredTimeInNanosec()) {
                    // Only moves forward, so out-of-order points never lower the time later
                    // written as last sync.
                    storageValues.setLastStoredTimeInNanosec(end);
                }

                // Never reset here, so it stays true for the rest of the download.
                storageValues.setHasStoredValues(true);
                slotHasStoredValues = true;
            }
        }
        return slotHasStoredValues;
    }

    /**
     * Merges the values of all loaders per device. A device served by several loaders gets their
     * lists appended in the set's iteration order.
     */
    private Map<IDevice, List<ValueDouble>> decodeValues(Records.RecordedData recordedData, IRecordingStorageDescription recordingDescription) {
        Map<IDevice, List<ValueDouble>> subDeviceToValueListMap = new HashMap<>();

        Set<IValueListLoader> loaders = createLoaders(recordedData);

        loaders // we build a stream that gets the Loader, loads values from them
                .stream()
                // get values
                .map(loader -> loader.loadValues(recordingDescription))
                // ...iterate
                .forEachOrdered(loadedValuesMap -> loadedValuesMap.forEach((subDevice, loadedValuesList) -> insertLoadedValues(subDeviceToValueListMap,
                        subDevice, loadedValuesList)));

        return subDeviceToValueListMap;
    }

    /**
     * Protected so a subclass can supply different loaders.
     */
    protected Set<IValueListLoader> createLoaders(Records.RecordedData recordedData) {
        return ValueListLoaderFactory.createLoaders(recordedData);
    }

    private static void insertLoadedValues(Map<IDevice, List<ValueDouble>> targetMap, IDevice subDevice, List<ValueDouble> loadedValuesList) {
        targetMap.computeIfAbsent(subDevice, dev -> new ArrayList<>()).addAll(loadedValuesList);
    }

    @Override
    public void close() {
        // Null when downLoadHistoricalData never ran or failed before getting the service. The DAO
        // is not closed here.
        if (m_OpcService != null) {
            m_OpcService.closeService();
        }
    }

    private static String lastSyncKeyFor(int recordingId) {
        return String.format("LastSync_Recording%d", recordingId);
    }
}
