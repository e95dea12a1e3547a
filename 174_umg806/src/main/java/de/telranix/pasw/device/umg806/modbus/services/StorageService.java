/*
 * Downloads recorded measurement history from the meter over Modbus into an IStorageValues store.
 * downloadStorage blocks parallel runs with an atomic flag and reads device info once, which sets
 * the firmware-dependent response size. It then hands off to a loop that asks for one record per
 * timestamp, starting from the store's last sync time. Each response holds flags, an echo of the
 * requested timestamp, the next timestamp and float blocks at fixed byte offsets, which the
 * readData helpers turn into ValueDouble entries. setValueStorage must be called before a
 * download, since every step writes to m_Storage.
 */
package de.telranix.pasw.device.umg806.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.core.storage.api.storage.DownloadInProgressException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.core.storage.api.storage.StorageTypes;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg806.RecordedValues;
import de.telranix.pasw.device.umg806.configuration.recording.RecordingConfiguration;
import de.telranix.pasw.device.umg806.modbus.deviceinfo.DeviceInfoReader;
import de.telranix.pasw.device.umg806.modbus.deviceinfo.IDeviceInfo;
import de.telranix.pasw.device.umg806.services.IModuleService;
import de.telranix.pasw.tasks.ETaskType;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.tasks.util.DefaultCancelRunner;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ValueDouble;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Service zur Verwaltung und Accessing des Storage.
 *
 */
public class StorageService extends BaseService
    implements IStorageService {

    /**
     * Response sizes in bytes. The larger one is used when RecordingConfiguration reports firmware
     * 2.0.31 or later, or no connection, and leaves room for the values read from byte 226 on.
     */
    private final static int DEVICE_RESPONSE_BYTEBUFFER_SIZE_FOR_FW_GREATER_2_0_31 = 250;
    private final static int DEVICE_RESPONSE_BYTEBUFFER_SIZE = 226;

    /**
     * Byte offsets in the response: a short of flag bits at 0, the echoed request timestamp as a
     * long at 2 to 9, and the next available timestamp as a long at 10 to 17, so electrical data
     * starts at 18.
     */
    private final static short BYTE_ADDRESS_FLAGS = 0;
    private final static short BYTE_ADDRESS_REQUESTED_TIMESTAMP_REPETION = 2;
    private final static short BYTE_ADDRESS_NEXT_TIMESTAMP = 10;

    public final static short START_BYTE_ADDRESSRANGE_ELECTRICAL_PARAMETER_DATA = 18;
    private final static short START_BYTE_ADDRESSRANGE_NEWCOMER_VALUES_TYPES_FW_2_0_31_DATA =
        226; // yes.
             // They
             // used
             // the
             // same
             // range
             // like
             // for
             // storage
             // of
             // old
             // values
             // types.
    private final static short START_BYTE_ADDRESSRANGE_EI1_MODULE_DATA = 110;
    /**
     * Offset of a single float holding the average effective current of L5, read after any EI1
     * module values.
     */
    private final static short ADDRESS_I_EFFECTIVE_L5_DATA = 174;

    private final static short START_BYTE_ADDRESSRANGE_ENERGY_PARAMETER_DATA = 178;

    /**
     * Flag bits in the short at BYTE_ADDRESS_FLAGS: 0x01 means electrical values are present, 0x02
     * means energy values, and 0x04 means the device has a further record, which keeps the
     * download loop going.
     */
    private final static int BITMASK_HAS_ELECTRICAL_PARAMETER_DATA = 0x01;
    private final static int BITMASK_HAS_ENERGY_PARAMETER_DATA = 0x02;
    private final static int BITMASK_HAS_DATA_AT_LATER_TIMESTAMP = 0x04;

    /**
     * Modbus registers read after each record to get the recording interval, in seconds, for the
     * matching value group.
     */
    private final static short ELECTRICAL_PARAMETER_RECORDING_INTERVAL_REGISTER = 30261;
    private final static short ENERGY_PARAMETER_RECORDING_INTERVAL_REGISTER = 30262;
    /**
     * Device timestamps are seconds while the store keeps nanoseconds; for example 1000 s becomes
     * 1,000,000,000,000 ns.
     */
    private static final long SECONDS_TO_NANOSECONDS_FACTOR = 1000000000L;

    /** Der ValueStorage wo alle Werte gespeichert werden */
    private IStorageValues m_Storage;
    /**
     * Set while a download runs, so a second concurrent call fails at once instead of sharing
     * m_Storage and m_DeviceInfo.
     */
    private final AtomicBoolean m_DownloadInProgress = new AtomicBoolean(false);

    /**
     * Read anew at the start of each download; null when reading fails.
     */
    private IDeviceInfo m_DeviceInfo;

    private final static Logger LOGGER = Logger.getLogger(StorageService.class.getName());

    /**
     * Konstrokter , erzeugt einen ValueStorageService , wo fuer device verwantet!
     *
     *
     * @param element
     *            <b>cannot be NULL </b>
     */

    public StorageService(final IDevice element) {
        super(element);
    }

    @Override
    public Set<StorageTypes> getSupportedStorageTypes() {
        // Only the value storage is offered, so callers get a single-element set.
        return EnumSet.of(StorageTypes.Values);
    }

    /**
     * Es wird hier Data mittels Modbus Kommunikation anfragen und einlesen
     *
     * FIXME Schnittstelle überdenken. Was denn wenn mehrere Storages unterstuetzt werden?
     * @throws IOException
     *             Die Service wurde geschlossen
     */
    @Override
    public void downloadStorage(final Set<StorageTypes> storagetypes)
        throws IOException {
        // Atomically claims the download. If another call already holds the flag, this one throws
        // DownloadInProgressException without touching the store.
        if (!m_DownloadInProgress.compareAndSet(false, true)) {
            throw new DownloadInProgressException();
        }

        final Task task =
            new Task(Bundle.StorageService_TaskTitle(), new DefaultCancelRunner(), getDevice(),
                ETaskType.READ_STORAGE);
        // The number of records is unknown in advance, so progress is indeterminate.
        task.setToIndeterminate();
        try {
            // Device info is read before any record, so initReceiveBuffer and
            // readElectricalParameters see the firmware level for this run.
            m_DeviceInfo = getIDeviceInfo();
            // startStoring is paired with finishStoring in the inner finally, so the store is
            // finished even when the loop throws.
            m_Storage.startStoring();
            LOGGER.info("Device download storage started");
            submitTask(task);
            try {
                downloadStorageIntern(task);
            } finally {
                LOGGER.info("Device download storage finished");
                m_Storage.finishStoring();
            }
        } finally {
            // The flag is released only after the store is finished, and the task is marked
            // complete whether or not the download succeeded.
            m_DownloadInProgress.compareAndSet(true, false);
            task.setWorkDone(task.getWorkload());
        }

    }

    /**
     * Returns null instead of failing when the device info cannot be read, so the download goes on
     * and the later firmware checks receive null.
     */
    private IDeviceInfo getIDeviceInfo() {
        try {
            return DeviceInfoReader.readDeviceInfo(getDevice());
        } catch (IOException e) {
            Logger.getLogger(ModuleService.class.getName()).log(Level.SEVERE,
                "Cannot read device info", e);
            return null;
        }
    }

    /**
     * Walks the recorded history one record per round trip. It sends the wanted timestamp, checks
     * the echo, stores the flagged value groups over the interval ending at that timestamp, moves
     * lastSync forward, then follows the next timestamp the device reports. It stops when the
     * later-data flag is clear or the task is canceled.
     */
    private void downloadStorageIntern(final Task task)
        throws IOException {
        // The store keeps nanoseconds and the device expects seconds, so lastSync is divided down;
        // a repeated download therefore starts from the last stored record.
        long timestampToRead = m_Storage.getLastSync() / SECONDS_TO_NANOSECONDS_FACTOR;

        final IModbusService modbusService = getDevice().getService(IModbusService.class);
        try {
            // Kommunikation zum Vergangenheiten Zeitpunkten.
            do {
                // The request is the timestamp as one 8-byte long; flip sets the limit so exactly
                // those 8 bytes are sent.
                final ByteBuffer sendBuffer = ByteBuffer.allocate(8);
                final ByteBuffer receiveBuffer = initReceiveBuffer();

                sendBuffer.putLong(timestampToRead);
                sendBuffer.flip();
                Logger.getLogger(ModuleService.class.getName()).log(Level.FINER,
                    "timestampToRead: {0}", formatDate(new Date(timestampToRead * 1000)));
                modbusService.readwriteData((short)0, sendBuffer, (short)0, receiveBuffer, 3);
                final long timestampOfRequestRepeatedInResponse =
                    receiveBuffer.getLong(BYTE_ADDRESS_REQUESTED_TIMESTAMP_REPETION);
                Logger.getLogger(ModuleService.class.getName()).log(
                    Level.FINER,
                    "timestampOfRequestRepeatedInResponse: {0}",
                    formatDate(new Date(timestampOfRequestRepeatedInResponse * 1000)));
                // A mismatch means the response does not belong to the request, so the download
                // aborts with an IOException rather than storing values under the wrong time.
                if (timestampOfRequestRepeatedInResponse != timestampToRead) {
                    throw new IOException("Requested Timestamp " + timestampToRead
                        + " does not match it's supposed repetition in Response Data "
                        + timestampOfRequestRepeatedInResponse);
                }

                final short flags = receiveBuffer.getShort(BYTE_ADDRESS_FLAGS);
                if ((flags & BITMASK_HAS_ELECTRICAL_PARAMETER_DATA) > 0) {
                    final List<ValueDouble> electricalParameterData =
                        new ArrayList<>(readElectricalParameters(receiveBuffer));

                    final ByteBuffer intervalReadBuffer = ByteBuffer.allocate(2);
                    modbusService.readData(ELECTRICAL_PARAMETER_RECORDING_INTERVAL_REGISTER,
                        intervalReadBuffer, 3);
                    // The interval is read again for each record rather than cached once.
                    final int recordingInterval = intervalReadBuffer.getShort();

                    // Values are stored for the interval ending at the record timestamp. For
                    // example, timestamp 1000 s with interval 60 s gives start 940e9 ns and end
                    // 1000e9 ns.
                    m_Storage.storeValues((timestampToRead - recordingInterval)
                        * SECONDS_TO_NANOSECONDS_FACTOR, timestampToRead
                        * SECONDS_TO_NANOSECONDS_FACTOR, recordingInterval,
                        electricalParameterData);
                }
                if ((flags & BITMASK_HAS_ENERGY_PARAMETER_DATA) > 0) {
                    final List<ValueDouble> energyParameterData =
                        new ArrayList<>(readEnergyData(receiveBuffer));

                    final ByteBuffer intervalReadBuffer = ByteBuffer.allocate(2);
                    modbusService.readData(ENERGY_PARAMETER_RECORDING_INTERVAL_REGISTER,
                        intervalReadBuffer, 3);
                    final int recordingInterval = intervalReadBuffer.getShort();

                    m_Storage.storeValues((timestampToRead - recordingInterval)
                        * SECONDS_TO_NANOSECONDS_FACTOR, timestampToRead
                        * SECONDS_TO_NANOSECONDS_FACTOR, recordingInterval, energyParameterData);
                }
                // lastSync advances after each record, so a canceled or failed download resumes
                // from this timestamp the next time.
                m_Storage.setLastSync(timestampToRead * SECONDS_TO_NANOSECONDS_FACTOR);
                // The next request uses the timestamp the device reports in this response, not one
                // computed from the interval.
                timestampToRead = receiveBuffer.getLong(BYTE_ADDRESS_NEXT_TIMESTAMP);
                Logger.getLogger(ModuleService.class.getName()).log(Level.FINER,
                    "timestampToRead for next loop: {0}", formatDate(new Date(timestampToRead * 1000)));
                // Without the 0x04 flag there is no later record, so the loop ends even though the
                // task was not canceled.
                if ((flags & BITMASK_HAS_DATA_AT_LATER_TIMESTAMP) <= 0) {
                    break;
                }
            } while (!task.isCanceled());

        } finally {
            // Runs on every exit, including an echo mismatch or a cancel, so the Modbus service is
            // closed and stored values are flushed.
            modbusService.closeService();

            m_Storage.flush();
        }
    }

    private String formatDate(final Date date) {
        // A fresh SimpleDateFormat is built on each call, since that class keeps mutable state.
        // Callers multiply seconds by 1000 because Date takes milliseconds, and the output is in
        // UTC.
        final DateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss"); //$NON-NLS-1$
        format.setTimeZone(TimeZone.getTimeZone("Etc/UTC")); //$NON-NLS-1$
        return format.format(date);
    }

    private ByteBuffer initReceiveBuffer() {
        if (RecordingConfiguration.isAtLeastFw2_0_31OrNoneConnection(m_DeviceInfo)) {
            return ByteBuffer.allocate(DEVICE_RESPONSE_BYTEBUFFER_SIZE_FOR_FW_GREATER_2_0_31);
        }
        return ByteBuffer.allocate(DEVICE_RESPONSE_BYTEBUFFER_SIZE);
    }

    @Override
    public boolean isDownloadInProgress() {
        return m_DownloadInProgress.get();
    }

    @Override
    public void setValueStorage(final IStorageValues storage) {
        m_Storage = storage;
    }

    public IStorageValues getValueStorage() {
        return m_Storage;
    }

    /**
     * Collects the electrical group in a fixed order. First come the base values from byte 18. On
     * firmware 2.0.31 or later, or with no connection, the additional energy values scaled by 1000
     * and the additional non-energy values follow. Then come the EI1 module values if that module
     * is active, and last the L5 effective current at byte 174.
     */
    public List<ValueDouble> readElectricalParameters(final ByteBuffer receiveBuffer) {
        final List<ValueType> valueTypes =
            RecordedValues.ELECTRICAL_PARAMETER_VALUE_TYPES;

        final List<ValueDouble> dataEntries =
            readData(receiveBuffer, valueTypes, START_BYTE_ADDRESSRANGE_ELECTRICAL_PARAMETER_DATA);
        // check, ob 2.0.31 Firmware ist.
        if (RecordingConfiguration.isAtLeastFw2_0_31OrNoneConnection(m_DeviceInfo)) {
            // da gab aber eine Neuerung auf EnergieWerten und Nicht-EnergieWerte.
            // So müssen wir sie richtig zusammensetzen.
            dataEntries.addAll(readData(receiveBuffer,
                RecordedValues.NEWCOMER_ENERGY_VALUES_TYPES_FW_2_0_31,
                START_BYTE_ADDRESSRANGE_NEWCOMER_VALUES_TYPES_FW_2_0_31_DATA, 1000f));
            dataEntries.addAll(readData(receiveBuffer,
                RecordedValues.NEWCOMER_NOT_ENERGY_VALUES_TYPES_FW_2_0_31,
                START_BYTE_ADDRESSRANGE_NEWCOMER_VALUES_TYPES_FW_2_0_31_DATA));
        }

        // Asks IModuleService on every record whether the EI1 module is active.
        if (isModuleEI1Activated()) {
            dataEntries.addAll(readEI1ModuleData(receiveBuffer));
        }

        // Fehlt noch meanwert von i_efective von L5
        dataEntries.addAll(readData(receiveBuffer,
            Collections.singletonList(ValueType.valueOf(Values.I_Effective, Types.L5)),
            ADDRESS_I_EFFECTIVE_L5_DATA));

        return dataEntries;
    }

    private List<ValueDouble> readEnergyData(final ByteBuffer receiveBuffer) {
        // Energy values start at byte 178 and are multiplied by 1000.
        return readData(receiveBuffer, RecordedValues.ENERGY_PARAMETER_VALUE_TYPES,
            START_BYTE_ADDRESSRANGE_ENERGY_PARAMETER_DATA, 1000f);
    }

    private List<ValueDouble> readData(
        final ByteBuffer receiveBuffer, final List<ValueType> valueTypes,
        final int startbyteAddress) {
        return readData(receiveBuffer, valueTypes, startbyteAddress, 1f);
    }

    /**
     * Reads one big-endian float per value type from consecutive 4-byte slots; for example, start
     * 18 puts the third type (i = 2) at byte 26. Absolute gets leave the buffer position
     * unchanged, so blocks can be read in any order. Each float is multiplied by scaleFactor and
     * stored as the average.
     */
    private List<ValueDouble> readData(
        final ByteBuffer receiveBuffer, final List<ValueType> valueTypes,
        final int startbyteAddress, final float scaleFactor) {
        final List<ValueDouble> dataEntries = new ArrayList<>();
        for (int i = 0; i < valueTypes.size(); i++) {
            final int index = startbyteAddress + i * 4;
            final float measurement = receiveBuffer.getFloat(index) * scaleFactor;
            dataEntries.add(createRecordEntryOfAverageMeasurement(valueTypes.get(i), measurement));
        }
        return dataEntries;
    }

    /**
     * Reads four EI1 channels, each with its average, maximum and minimum at fixed distances.
     * Channel 0 reads at 110, 142 and 158, and channel 3 at 122, 154 and 170. All three values are
     * scaled by 0.001.
     */
    private List<ValueDouble> readEI1ModuleData(final ByteBuffer receiveBuffer) {
        final List<ValueDouble> dataEntries = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            final int index = START_BYTE_ADDRESSRANGE_EI1_MODULE_DATA + i * 4;
            final float average = receiveBuffer.getFloat(index);
            final float maximum = receiveBuffer.getFloat(index + 32);
            final float minimum = receiveBuffer.getFloat(index + 48);
            dataEntries.add(createRecordEntryOfAllMeasurements(
                RecordedValues.EI1_MODULE_VALUE_TYPES.get(i), minimum, maximum, average, 0.001f));
        }
        return dataEntries;
    }

    private static ValueDouble createRecordEntryOfAverageMeasurement(
        final ValueType valueType, final float measurement) {
        final ValueDouble recordEntry = new ValueDouble(valueType);
        recordEntry.setAvg(measurement);
        return recordEntry;
    }

    /**
     * Unlike the average-only entry, this fills min, max and avg, each multiplied by the same
     * factor.
     */
    private static ValueDouble createRecordEntryOfAllMeasurements(
        final ValueType valueType, final float minimum, final float maximum, final float average,
        final float scalingFactor) {
        final ValueDouble recordEntry = new ValueDouble(valueType);
        recordEntry.setMin(minimum * scalingFactor);
        recordEntry.setMax(maximum * scalingFactor);
        recordEntry.setAvg(average * scalingFactor);
        return recordEntry;
    }

    private boolean isModuleEI1Activated() {
        return getDevice().getService(IModuleService.class).isEI1ModuleActive();
    }
}
