package de.telranix.pasw.device.umg103plus.modbus.storage;

import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.umg103plus.configuration.valuemaps.ValueSpecHelper;
import de.telranix.pasw.device.umg103plus.modbus.configuration.itemloaderimpl.recordings.EnergyFormatConverter;
import de.telranix.pasw.device.umg103plus.modbus.storage.log.ReadOutLog;
import de.telranix.pasw.device.umg103plus.valuemapsdeclaration.ValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.IValueParams;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.ValueDouble;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Klasse welche, die über eine Recording readout in einem ByteBuffer mitgesendeten ROs, Measurements im Storage ablegt und Fehler und LastSync kapselt 
 * sowie Nutzerwerte im IDeviceValueService ablegt.
 *
 */
class RecordingProcessor {

    private static final String RECORDING_LAST_SYNC_NAME = "recordings";
    /**
     * Bytes per value entry without min and max: 2 for addr, 2 reserved, 4 for avg.
     */
    private static final int MIN_RECORDSIZE = 8;
    /**
     * These are flag bits 2 and 3. Each set bit adds a 4-byte float to every value entry.
     */
    private static final int RECFLAG_MIN = 4;
    private static final int RECFLAG_MAX = 8;
    /**
     * The record header holds start 4, end 4, count 2, flags 2 and interval 2 bytes.
     */
    private static final int HEADERSIZE = 14;

    private final List<String> m_Errors = new ArrayList<>();
    /**
     * Nanoseconds. Starts at 0 for each instance and only grows.
     */
    private long m_LastDate = 0L;
    private final IStorageValues m_Storage;
    private final LastSyncMap m_LastSyncMap;
    private final IDeviceValueService m_UsrValService;
    private final Set<Integer> m_UnknownValueIDs;
    private final ReadOutLog m_ReadOutLog;

    /**
     * Constructor.
     *
     * @param storage where meas values are to be stored
     * @param usrValService for retrieving user values.
     * @param readOutLog log for errors
     */
    RecordingProcessor(IStorageValues storage, IDeviceValueService usrValService, ReadOutLog readOutLog) {
        this.m_Storage = storage;
        this.m_UsrValService = usrValService;
        this.m_UnknownValueIDs = new HashSet<>();
        this.m_ReadOutLog = readOutLog;
        this.m_LastSyncMap = new LastSyncMap(storage);
    }


    /**
     * LastDate
     *
     * @return Letzte Zeit, welche in diesem Processor verarbeitet wurde seit
     * instantiierung
     */
    long getLastDate() {
        return m_LastDate;
    }

    /**
     * Fehlerliste
     *
     * @return Fehler, welche beim einlesen auftraten
     */
    List<String> getProblems() {
        return Collections.unmodifiableList(m_Errors);
    }

    /**
     * Entferne alle Fehler
     */
    void resetProblems() {
        m_Errors.clear();
    }

    /**
     * Enthaltene Recordings einlesen, decodieren und im Processor ablegen.
     *
     * @param buffer Buffer, aus welchem die im nachfolgend dokumentierte Datenstruktur gelesen wird
     * <pre>
     * {@code
     * Int32	nextRecordTime
     * Record[]	Records
     *
     * RECORD (Struktur)
     *
     * Int32	startOfRecording
     * Int32	endOfRecording
     * UInt16	elementCount
     * UInt16	flags
     * UInt16	intervalTime
     * 
     * SUBELEMENTE (Struktur)
     * 
     * UInt16	addr
     * UInt16	reserved
     * Float32	avg
     * (Float32)	min		optional nur wenn Flag Bit2 gesetzt ist
     * (Float32)	max		optional nur wenn Flag Bit3 gesetzt ist
     * }
     * </pre>
     * @param task Task in welchem ausgeführt wird, für monitoreing (freiwilliges Unterbrechen)
     * @return last recordtime of the device, -1 when reading is done
     * @throws IOException if reading was incorrect
     */
    int decodeBuffer(ByteBuffer buffer, Task task) throws IOException {
        // The first int is the device's continuation marker, and it is returned unchanged to the
        // reader.
        int next = buffer.getInt();
        boolean hasElements;
        do {
            // Decoding stops when fewer bytes than a header remain, when a record has zero values,
            // or when the task is cancelled. Any remaining bytes are then ignored.
            hasElements = (buffer.remaining() >= HEADERSIZE) ? decodeRecord(buffer) : false;
        } while (hasElements && !task.isCanceled());
        return next;
    }

    private boolean decodeRecord(ByteBuffer buffer) throws IOException {
        List<ValueDouble> valueList = new ArrayList<>(1);
        int startTime = buffer.getInt();
        int endTime = buffer.getInt();
        // The count is read signed, so a value above 32767 becomes negative and is rejected by
        // checkElementCount.
        int elementcnt = buffer.getShort();
        short flags = buffer.getShort();
        short intervaltime = buffer.getShort();
        int recordSize = calcRecSize(flags);
        // Rejects counts that cannot fit in the remaining bytes. For example, 190 bytes with both
        // min and max flags (16 bytes per entry) allows at most 11 values.
        checkElementCount(elementcnt, calcMaxRecordsFitting(buffer, recordSize));
        boolean hasElements = elementcnt > 0;
        for (int i = 0; i < elementcnt; i++) {
            int addr = Short.toUnsignedInt(buffer.getShort());
            buffer.getShort(); // reserviert
            float value = buffer.getFloat();
            // Min precedes max in the stream, and each is read only if its flag is set. Reading in
            // another order would misalign every following entry.
            Float min = decodeOptionalValue(flags, RECFLAG_MIN, buffer);
            Float max = decodeOptionalValue(flags, RECFLAG_MAX, buffer);
            ValueType vType = findValueType(addr);
            Logger.getLogger(RecordingProcessor.class.getName()).log(Level.SEVERE, " +++ addr = " + addr + " " + vType);
            // Entries whose type can be neither found nor created are skipped, but their bytes
            // have already been consumed.
            saveValue(vType, value, min, max, valueList);
        }
        if (!valueList.isEmpty()) {
            // Device times are seconds. Multiplying by a long literal gives nanoseconds without
            // int overflow.
            this.m_Storage.storeValues(startTime * 1000000000L, endTime * 1000000000L, intervaltime, valueList);
            m_LastDate = Math.max(m_LastDate, endTime * 1000000000L);
        }
        // A record whose values were all skipped still keeps the loop going, because the count was
        // above zero.
        return hasElements;
    }

    private Float decodeOptionalValue(int flags, int flagCond, ByteBuffer buffer) {
        return (flags & flagCond) == 0 ? null : buffer.getFloat();
    }

    private void checkElementCount(int elementCnt, int maxRecords) throws IOException {
        if (elementCnt >= 0 && elementCnt <= maxRecords) {
            return;
        }
        logErrorMessage(String.format("device returns invalid number for values in record = %d (must be 0...%d) - readout stopped", elementCnt, maxRecords));
        throw new IOException(Bundle.UMG103Plus_StorageService_ErrorRecordValueCount());
    }

    private void saveValue(ValueType vType, float value, Float min, Float max, List<ValueDouble> valueList) {
        if (vType != null) {
            ValueDouble valuedouble = new ValueDouble(vType);
            valuedouble.setAvg(value);
            Optional.ofNullable(min).ifPresent(valuedouble::setMin);
            Optional.ofNullable(max).ifPresent(valuedouble::setMax);
            valueList.add(valuedouble);
        }
    }

    private ValueType findValueType(int modbusAddr) {
        int modbusAddrIntern = EnergyFormatConverter.convertEnergyValuesToDouble(modbusAddr);
        ValueParams valParams = ValueSpecHelper.getInstance().getValueParams(modbusAddrIntern);
        return Optional.ofNullable(valParams)
                .map(IValueParams::getValueType)
                .orElseGet(() -> createUserValue(modbusAddrIntern));
    }

    private ValueType createUserValue(int modbusAddr) {
        createUnknownValueIDWarning(modbusAddr);
        return addUserValue(modbusAddr);
    }

    private void createUnknownValueIDWarning(int modbusAddr) {
        // Each unknown ID is reported only once per processor, even after resetProblems.
        if (!m_UnknownValueIDs.contains(modbusAddr)) {
            String logErrMsg = String.format("%s : %d", "Error Unknown Value-Id", modbusAddr);
            logErrorMessage(logErrMsg);
            String errMsg = String.format("%s (%s = %d)", Bundle.UMG103Plus_StorageService_ErrorUnknownValueIdLine1(), Bundle.UMG103Plus_StorageService_ErrorUnknownValueIdLine2(), modbusAddr);
            m_Errors.add(errMsg);
            m_UnknownValueIDs.add(modbusAddr);
        }
    }

    private ValueType addUserValue(int valueid) {
        IUserValue usrValue;
        if (this.m_UsrValService != null) {
            // doppelte vergabe von Uservalues wird vermieden
            String usrName = String.format("ModbusAddress_%d", valueid);
            // An existing global value of the same name is reused, so repeated readouts of the
            // same address create no duplicates.
            usrValue = Optional.ofNullable(this.m_UsrValService.getGlobalValue(usrName))
                    .orElseGet(() -> this.m_UsrValService.addGlobalValue(usrName, usrName, ""));
        } else {
            // Without a value service, unknown addresses yield null and their values are dropped.
            usrValue = null;
        }
        return Optional.ofNullable(usrValue).map(IUserValue::getValueType).orElse(null);
    }

    /**
     * LastSync abfragen.
     *
     * Wenn eine Limitierung des Zeitfensters für Readouts per Konfiguration
     * gesetzt wurde, <br>
     * dann beinhaltet der LastSync mindestens den, wie folgt berechneten Zeitpunkt: <br>
     * {@code System.currentMillis() - DataAgeLimitation}
     *
     * @return letzte gelesene Zeit
     * @throws StorageException if reading of last sync failed
     */
    long getLastSync() throws StorageException {
        String lastsynckey = RECORDING_LAST_SYNC_NAME;
        long resultTemp = this.m_LastSyncMap.getLastSync(lastsynckey);
        // Zero means the recordings group has no sync yet, so the overall storage sync is used.
        // Both values pass through the readout-interval bound.
        return resultTemp == 0 ? this.m_LastSyncMap.getLastSync() : resultTemp;
    }

    /**
     * LastSync setzen.
     *
     * @throws StorageException if setting failed
     */
    void setLastSync() throws StorageException {
        String lastSyncKey = RECORDING_LAST_SYNC_NAME;
        // Each sync only moves forward, so a lower last date never overwrites a later stored sync.
        if (this.m_Storage.getLastSync(lastSyncKey) < getLastDate()) {
            this.m_Storage.setLastSync(lastSyncKey, getLastDate());
        }
        if (this.m_Storage.getLastSync() < getLastDate()) {
            this.m_Storage.setLastSync(getLastDate());
        }
    }

    private void logErrorMessage(String message) {
        this.m_ReadOutLog.logError(Logger.getLogger(RecordingProcessor.class.getName()), message);
    }

    private int calcMaxRecordsFitting(ByteBuffer buffer, int recordSize) {
        // Integer division, so leftover bytes smaller than one entry are not counted.
        return buffer.remaining() / recordSize;
    }

    private int calcRecSize(short flags) {
        int result = MIN_RECORDSIZE;
        if ((flags & RECFLAG_MIN) != 0) {
            // For example, flags 0x0C give 8 + 4 + 4 = 16 bytes.
            result += 4;
        }
        if ((flags & RECFLAG_MAX) != 0) {
            result += 4;
        }
        return result;
    }
}
