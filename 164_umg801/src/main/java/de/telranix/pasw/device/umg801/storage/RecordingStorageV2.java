/*
 * Downloads every recording stored on the device over an OPC service and writes the decoded values
 * into per-device storage. downLoadHistoricalData opens the connection and starts one storing
 * session on the main device's storage, which every sub-device storage shares. It then reads each
 * recording in chunks until the device reports no more data, decoding each recording point into
 * value lists per sub-device. Storages are flushed every FLUSH_COUNT chunks and when a recording
 * ends, and a per-recording last-sync time is then kept in the main storage so the next run
 * resumes from it. At the end, storages with values are flushed, unused sub-device storages are
 * reverted, and the sessions are finished with sub-devices before the main one.
 */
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
import java.util.logging.Logger;

public class RecordingStorageV2 implements AutoCloseable {

  private static final Logger LOGGER = Logger.getLogger(RecordingStorageV2.class.getName());

  private final IDevice device;

  /**
   * Stays null until downLoadHistoricalData calls initDeviceConnection, so close only acts after a
   * download has started.
   */
  private IOpcService opcService;
  private StorageDAO dao;
  /**
   * Every device key produced by decoding must have an entry here, because
   * storeValuesAndSetLastStoredTime looks up its storage by that key.
   */
  private final Map<IDevice, StorageValuesWrapper> storageValuesByDevice;
  /**
   * The entry for the device itself: it owns the shared storing session and holds the
   * per-recording last-sync keys.
   */
  private final StorageValuesWrapper mainStorageValues;
  private final Task taskBar;
  private final String defaultTaskName;
  /**
   * One-based index of the recording being read, used only in the progress label; it is never
   * reset between calls.
   */
  private int currentRecordingIndex = 0;

  private static final String STORE_IN_BETWEEN_TOGGLE = "pasw-feature-device-umg801-store-in-between";
  /**
   * Read on every store call, so changing the property during a download switches the storing mode
   * for later points.
   */
  private static boolean storeInBetweenEnabled() {
    return Boolean.parseBoolean(System.getProperty(STORE_IN_BETWEEN_TOGGLE, "false"));
  }

  /**
   * Number of chunk reads within one recording between flushes.
   */
  private static final int FLUSH_COUNT = 40;

  /**
   * The task's name at construction becomes the fixed prefix of every progress label set later.
   */
  public RecordingStorageV2(IDevice device, Map<IDevice, StorageValuesWrapper> storageValues, Task taskBar) {
    this.device = device;
    this.storageValuesByDevice = storageValues;
    mainStorageValues = storageValues.get(device);
    this.taskBar = taskBar;
    this.defaultTaskName = taskBar.getName();
  }

  public static boolean isToggled() {
    return Boolean.parseBoolean(System.getProperty("pasw-feature-device-umg801-recording-storage-v2", "false"));
  }

  private void initDeviceConnection() throws IOException {
    opcService = device.getService(IOpcService.class);
    dao = StorageDAO.createInstance(device, opcService);
  }

  /**
   * The finally blocks make the final flush or revert run even if downloading fails, and
   * finishStoring run even if that flush fails.
   */
  public void downLoadHistoricalData() throws IOException {
    LOGGER.info("Start storing recordings to db. FLUSH_COUNT:" + FLUSH_COUNT);
    initDeviceConnection();
    final Set<Integer> recordingIds = dao.getRecordingIds();
    startStoring();
    try {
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
   * Returns the latest stored end time in ns over all storages, or 0 if none stored anything; for
   * example, ends of 5_000 and 7_000 ns give 7_000. The main storage is always flushed, while
   * empty sub-device storages are reverted.
   */
  private long flushOrRevert() throws StorageException {
    long lastStoredTime = 0;
    for (Map.Entry<IDevice, StorageValuesWrapper> entry : storageValuesByDevice.entrySet()) {
      final StorageValuesWrapper storageValues = entry.getValue();
      if (storageValues.hasStoredValues()) {
        // We have stored values in this device. Write to DB!
        final long lastStoredTimeInNanosec = storageValues.getLastStoredTimeInNanosec();
        storageValues.getStorageValues().setLastSync(lastStoredTimeInNanosec);
        storageValues.getStorageValues().flush();
        lastStoredTime = Math.max(lastStoredTime, lastStoredTimeInNanosec);
      } else {
        if (mainStorageValues == storageValues) {
          storageValues.getStorageValues().flush();
        } else {
          // We do not have values in this device, revert its StorageValues
          storageValues.getStorageValues().revert();
        }
      }
    }
    return lastStoredTime;
  }

  /**
   * A result of 0 means nothing was stored, so the unkeyed last sync is left unchanged.
   */
  private void updateUnnamedLastSync(long lastStoredTime) throws StorageException {
    if (lastStoredTime <= 0) {
      return;
    }
    mainStorageValues.getStorageValues().setLastSync(lastStoredTime);
    mainStorageValues.getStorageValues().flush();
  }

  /**
   * The main storage's session has to be started first, because the other storages reuse it.
   */
  private void startStoring() throws StorageException {
    final IStorageValues.IStoringSession reusableSession = mainStorageValues.getStorageValues().startStoringWithSession();

    for (StorageValuesWrapper storageValues : storageValuesByDevice.values()) {
      if (storageValues != mainStorageValues) {
        storageValues.getStorageValues().startStoringWithSession(reusableSession);
      }
    }
  }

  /**
   * Sub-device sessions are finished before the main session whose session they share.
   */
  private void finishStoring() throws StorageException {
    for (StorageValuesWrapper storageValues : storageValuesByDevice.values()) {
      if (storageValues != mainStorageValues) {
        storageValues.getStorageValues().finishStoring();
      }
    }
    mainStorageValues.getStorageValues().finishStoring();
  }

  /**
   * The workload is the number of recordings, and progress advances once per finished recording.
   */
  private void downloadInternal(Set<Integer> recordingIds) throws IOException {
    if (recordingIds.isEmpty()) {
      LOGGER.info("No recordings found on Device.");
      return;
    }
    taskBar.setWorkload(recordingIds.size());
    for (Integer recordingId : recordingIds) {
      currentRecordingIndex++;
      readRecordingSlot(recordingId);
      taskBar.progress();
    }
  }

  /**
   * Last-sync values are kept in ns and returned in ms, dropping the sub-millisecond part; for
   * example, 5_123_456_789 ns gives 5_123 ms.
   */
  private long lastSyncFor(String lastSyncKey) throws StorageException {
    final long lastSyncedTime = mainStorageValues.getStorageValues().getLastSync(lastSyncKey);
    return lastSyncedTime / 1_000_000; // convert to msec
  }

  private void readRecordingSlot(int recordingId) throws IOException {
    // The recording is loaded starting from the last sync in msec
    final String lastSyncKey = lastSyncKeyFor(recordingId);

    final long lastSyncedTime = lastSyncFor(lastSyncKey);
    LOGGER.info("Start reading recording " + recordingId + " with lastSync: " + lastSyncedTime);

    // The slot starts from the last sync: lastStoredTime goes back to ns, now without its
    // sub-millisecond part, and the next read starts at that millisecond.
    IStoredValuesInformationSingleSlot slot = StoredValuesInformationSingleSlot.builder()
      .hasStoredValues(false)
      .isReadingDone(false)
      .lastStoredTime(lastSyncedTime * 1_000_000L)
      .startTimeNextRecord(new Date(lastSyncedTime))
      .build();

    // Only used for the progress label; the ids are fetched from the device again for each
    // recording.
    final int recordingsCount = dao.getRecordingIds().size();
    int count = 0;
    while (!slot.isReadingDone()) {
      slot = readSingleSlotPartially(recordingId, slot);
      count++;

      // The label shows the last stored time cut to whole seconds, read as UTC.
      taskBar.setName(String.format("%s [%d/%d](%s) ", defaultTaskName, currentRecordingIndex, recordingsCount,
        LocalDateTime.ofEpochSecond(slot.getLastStoredTime()/1_000_000_000, 0, ZoneOffset.UTC)));

      boolean persistedAtLeastOnce = false;
      for (StorageValuesWrapper storageValues : storageValuesByDevice.values()) {
        // A storage is flushed only if it holds values and either FLUSH_COUNT chunks have been
        // read or the recording is done. Its hasStoredValues flag is not cleared here, so once set
        // it is flushed at every later flush point.
        if (storageValues.hasStoredValues() && (count >= FLUSH_COUNT || slot.isReadingDone())) {
          storageValues.getStorageValues().flush();
          persistedAtLeastOnce = true;
        }
      }

      // The per-recording last sync only moves forward, and it is written only after a flush.
      if (persistedAtLeastOnce) {
        final long newLastSync = slot.getLastStoredTime();
        if (newLastSync > mainStorageValues.getStorageValues().getLastSync(lastSyncKey)) {
          LOGGER.fine("Persisting last sync for recording " + recordingId + ": " + newLastSync);
          mainStorageValues.getStorageValues().setLastSync(lastSyncKey, newLastSync);
        }
      }
      // Resetting the counter makes the next periodic flush happen after another FLUSH_COUNT
      // chunks.
      if (count >= FLUSH_COUNT) {
        count = 0;
      }
    }
    LOGGER.info("Finished reading recording " + recordingId);
  }

  /**
   * Makes one DAO read from the slot's next start time. The next start is reset to Date(0) and
   * then replaced by each data-bearing point's interval end, so the last such point decides where
   * the next read begins.
   */
  private IStoredValuesInformationSingleSlot readSingleSlotPartially(int recordingId, IStoredValuesInformationSingleSlot storedValuesInfoInitial) throws IOException {
    final IRecordReadingResult recordReadResult =
        dao.loadRecordingPoints(recordingId, storedValuesInfoInitial.getStartTimeNextRecord());
    final RecordingPoint[] recordingPoints = recordReadResult.getData();
    LOGGER.fine("Reading " + recordingPoints.length + " recording points from recording " + recordingId);
    StoredValuesInformationSingleSlot storedValuesInfo = StoredValuesInformationSingleSlot.copyOf(storedValuesInfoInitial)
        .withIsReadingDone(recordReadResult.isReadingDone()).withStartTimeNextRecord(new Date(0));

    for (int i = 0; i <recordingPoints.length; i++) {
      final int finalI = i; // effectively final copy for use in the lambda
      final RecordingPoint recordingPoint = recordingPoints[i];
      final int recordConfigID = recordingPoint.getConfigId().intValue();
      final IRecordingStorageDescription recordingDescription = recordReadResult.getConfig(recordConfigID);
      final ByteString recordingPointData = recordingPoint.getData();

      // A point without data ends the recording even if the DAO did not report it as done.
      final boolean isReadingDone = storedValuesInfo.isReadingDone() || recordingPointData == null;
      storedValuesInfo = storedValuesInfo.withIsReadingDone(isReadingDone);

      if (recordingPointData == null) {
        LOGGER.info("Recording point " + i + " from recording config " + recordConfigID + " in recording " + recordingId +
            " has no more data.");
      } else {
        // A malformed payload makes parseFrom throw a protobuf parse exception, which is an
        // IOException and ends the download.
        Records.RecordedData recordedData = Records.RecordedData.parseFrom(recordingPointData.getValue());
        final long startTimeInterval = recordedData.getStartTimeUtc();
        final int timebase = recordingDescription.timebaseInSeconds().getTimeBase();
        // The interval end, in seconds, is derived from the point's start, the description's
        // timebase and its UTC alignment in milliseconds.
        final long endTimeIntervalInS = IntervalEndCalculator.calcIntervalEnd(startTimeInterval, recordingDescription.timebaseInSeconds().getTimeBase(), recordingDescription.alignmentUTCInMilliSeconds());

        LOGGER.finest(() -> "Reading Recording Point " + (finalI + 1)+ "/" + recordingPoints.length + " for recording config " + recordConfigID +
            ": StartTime=" + LocalDateTime.ofEpochSecond(startTimeInterval, 0, ZoneOffset.UTC) +
            " EndTime=" + LocalDateTime.ofEpochSecond(endTimeIntervalInS, 0, ZoneOffset.UTC) +
            " Timebase=" + timebase);

        // read and store data
        Map<IDevice, List<ValueDouble>> valueList = decodeValues(recordedData, recordingDescription);
        boolean slotHasStoredValues = storeValuesAndSetLastStoredTime(valueList, startTimeInterval, endTimeIntervalInS, timebase);

        // hasStoredValues takes this point's result rather than adding to it; for example, an end
        // of 1_000 s gives a lastStoredTime of 1_000_000_000_000 ns and a next start of 1_000_000
        // ms.
        storedValuesInfo = StoredValuesInformationSingleSlot.copyOf(storedValuesInfo)
          .withHasStoredValues(slotHasStoredValues)
          .withLastStoredTime(endTimeIntervalInS * 1_000_000_000L)
          .withStartTimeNextRecord(new Date(endTimeIntervalInS * 1000));
      }
    }
    return storedValuesInfo;
  }

  /**
   * Devices with empty value lists are skipped. For each other device, times are converted from
   * seconds to ns, its last stored time keeps the maximum end, and its flag is set. The method
   * returns true if any device stored values.
   */
  private boolean storeValuesAndSetLastStoredTime(Map<IDevice, List<ValueDouble>> valueList, long startTimeIntervalInSec, long endTimeIntervalInSec, int timebaseInSec) throws StorageException {
    boolean slotHasStoredValues = false;
    for (final Map.Entry<IDevice, List<ValueDouble>> entry : valueList.entrySet()) {
      final StorageValuesWrapper storageValues = storageValuesByDevice.get(entry.getKey());
      final List<ValueDouble> values = entry.getValue();
      if (!values.isEmpty()) {
        final long start = startTimeIntervalInSec * 1_000_000_000L; // convert to ns
        final long end = endTimeIntervalInSec * 1_000_000_000L; // convert to ns
        storageValues.getStorageValues().storeValues(
          start, end, timebaseInSec, false, values,
          storeInBetweenEnabled() ? StoringMode.StoreInBetween : StoringMode.StoreAtEnd);
        if (end > storageValues.getLastStoredTimeInNanosec()) {
          storageValues.setLastStoredTimeInNanosec(end);
        }
        storageValues.setHasStoredValues(true);
        slotHasStoredValues = true;
      }
    }
    return slotHasStoredValues;
  }
  private Map<IDevice, List<ValueDouble>> decodeValues(Records.RecordedData recordedData,
      IRecordingStorageDescription recordingDescription) {
    final Map<IDevice, List<ValueDouble>> subDeviceToValueListMap = new HashMap<>();
    // Each loader's map is merged into one, and value lists for the same sub-device are
    // concatenated in the Set's iteration order.
    final Set<IValueListLoader> loaders = ValueListLoaderFactory.createLoaders(recordedData);
    loaders.stream()
      .map( loader -> loader.loadValues(recordingDescription) )
      .forEachOrdered( loadedValuesMap ->
        loadedValuesMap.forEach( (subDevice, loadedValuesList) ->
          insertLoadedValues(subDeviceToValueListMap, subDevice, loadedValuesList)
        )
      );
    return subDeviceToValueListMap;
  }

  private static void insertLoadedValues(Map<IDevice, List<ValueDouble>> targetMap, IDevice subDevice, List<ValueDouble> loadedValuesList) {
    targetMap.computeIfAbsent(subDevice, dev -> new ArrayList<>()).addAll(loadedValuesList);
  }

  /**
   * Only the OPC service is closed here, and only if a download opened it.
   */
  @Override
  public void close() {
    if (opcService != null) {
      opcService.closeService();
    }
  }

  /**
   * Builds one last-sync key per recording id; for example, id 7 gives "LastSync_Recording7".
   */
  private static String lastSyncKeyFor(int recordingId) {
    return String.format("LastSync_Recording%d", recordingId);
  }
}
