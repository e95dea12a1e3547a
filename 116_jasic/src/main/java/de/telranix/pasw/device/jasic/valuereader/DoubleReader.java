/*
 * Reads one recording from the device's file service. parseHeader loads a header file holding the
 * storage interval, the min/max flag bits and a 48-byte name/unit block for each measured
 * quantity. readData then decodes fixed-size little-endian records from the data file into
 * ValueDouble objects and hands them to the value storage. parseHeader must run first for records
 * to carry values, because the record size and field order follow from m_ValueTypes and m_Flags,
 * which only the header sets. Checksum, plausibility and future-time failures are collected in a
 * shared problem set instead of being thrown, and static helpers read and advance the
 * per-recording last-sync time.
 */
package de.telranix.pasw.device.jasic.valuereader;

import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.core.storage.api.storage.TimeInFutureException;
import de.telranix.pasw.device.impl.base.s0inputmapping.MappedValueParams;
import de.telranix.pasw.device.jasic.flagsupport.RecordingFlagSupport;
import de.telranix.pasw.device.jasic.relevantvoltage.LineTranslator;
import de.telranix.pasw.device.jasic.storage.StorageFormat;
import de.telranix.pasw.device.jasic.storage.StorageParameters;
import de.telranix.pasw.device.jasic.valuereader.api.IValueReader;
import de.telranix.pasw.device.jasic.valuereader.api.Problems;
import de.telranix.pasw.tools.crc16.CRC16Tools;
import de.telranix.pasw.tools.crc16.ContinuationCRC16;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ValueDouble;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

/**
 * Liest Recording-Daten mit Mittel-, Minimal- und Maximalwerten.
 */
public class DoubleReader implements IValueReader {
    /**
     * Prefix of the per-recording last-sync key; for recording name rec1 the key becomes
     * recording_rec1.
     */
    private static final String RECORDING_LAST_SYNC_NAME = "recording_";

    /**
     * Flag-Bit für CRC16 bei Recordings.
     */
    private static final int FLAG_USE_CHECKSUM = 0x10000000;

    /**
     * Länge der Daten im Record-Kopf (Intervall+Flags).
     */
    private static final int BYTESIZE_HEADER_COMMONPART = 8;

    /**
     * Anzahl an Bytes, die zu einer Beschreibung einer Größe im Aufzeichnungskopf gehören.
     */
    private static final int BYTESIZE_HEADER_VALUEDESCRIPTION = 16 * Byte.SIZE / Byte.SIZE + 32 * Byte.SIZE / Byte.SIZE;

    /**
     * Data file opened by readData; it stays empty until setFileName is called.
     */
    private String m_FileName = "";

    /**
     * Alle Messgrößen dieser Aufzeichnung.
     */
    private final List<ValueType> m_ValueTypes = new ArrayList<>();

    /**
     * Supplies an optional second, scaled value type for each header type; a null result means
     * there is no mapping.
     */
    private final StorageValuesMapper m_ValueMapping;
    private final String m_RecordingName;
    private final IFileService m_FileService;
    private final IStorageValues m_Storage;
    private final IDeviceValueService m_UsrValService;
    /**
     * Storage interval taken from the first header int and passed unchanged to every storeValues
     * call.
     */
    private int m_Intervall;
    /**
     * Header flag bits that decide whether each average in a record is followed by a min and/or a
     * max float, and so also the record size.
     */
    private int m_Flags;
    /**
     * Problems from all parse and read runs accumulate here until resetProblems; as an EnumSet,
     * each kind appears once however often it occurs.
     */
    private final Set<Problems> m_Problems = EnumSet.noneOf(Problems.class);
    private final IValueNameResolverService m_Resolver;
    private final StorageParameters m_StorParams;

    /**
     * Konstruktor des Readers für Recordings.
     *
     * @param recordingName
     * Aufzeichnungsname
     *
     * @param paramLookup
     */
    public DoubleReader(final String recordingName, final Lookup paramLookup) {
        m_RecordingName = recordingName;

        // All collaborators come from the lookup; a missing StorageParameters is treated by
        // firmwareSupportsCheckSum as no checksum support.
        m_FileService = paramLookup.lookup(IFileService.class);
        m_Storage = paramLookup.lookup(IStorageValues.class);
        m_UsrValService = paramLookup.lookup(IDeviceValueService.class);
        m_Resolver = paramLookup.lookup(IValueNameResolverService.class);
        m_ValueMapping = paramLookup.lookup(StorageValuesMapper.class);
        m_StorParams = paramLookup.lookup(StorageParameters.class);
    }

    @Override
    public void setFileName(final String filename) {
        m_FileName = filename;
    }

    @Override
    public void readData() throws IOException {
        // Closing the channel in try-with-resources also closes the wrapped file stream.
        final InputStream inStream = m_FileService.getFileStream(m_FileName);
        try (final ReadableByteChannel inChannel = Channels.newChannel(inStream)) {
            readDataIntern(inChannel);
        }
    }

    /**
     * Liest Rohdaten.
     *
     * @param inChannel
     * @throws IOException
     */
    private void readDataIntern(final ReadableByteChannel inChannel) throws IOException {
        // Header
        int valueCount = 1;
        // Every value has an average, and min and max add one float each when their flag is set,
        // so valueCount ranges from 1 to 3.
        if (hasMax()) {
            valueCount += 1;
        }
        if (hasMin()) {
            valueCount += 1;
        }

        // Daten
        final ByteBuffer bbData = ByteBuffer.allocate(2 * Long.BYTES + Integer.BYTES + valueCount * Float.BYTES * m_ValueTypes.size() + Integer.BYTES);
        bbData.order(ByteOrder.LITTLE_ENDIAN);

        boolean readDone = false;
        while (!readDone) {
            bbData.clear();
            int readResult;
            // A single read may deliver fewer bytes, so reading repeats until the record is full
            // or the channel reports end of stream with -1.
            while (bbData.hasRemaining() && !readDone) {
                readResult = inChannel.read(bbData);
                readDone = (readResult < 0);
            }

            // Only complete records are decoded; a partial tail marks the dataset implausible,
            // while an end with nothing read adds no problem.
            if (!bbData.hasRemaining()) {
                bbData.flip();
                readValues(bbData);
            } else if (bbData.position() > 0) {
                // Problem: zu wenige Daten -> Datensatz unbrauchbar
                m_Problems.add(Problems.DatasetNotPlausible);
            }
        }
    }

    /**
     * Liest Daten
     *
     * @param bbData
     * @throws StorageException
     */
    private void readValues(final ByteBuffer bbData) throws StorageException {
        // Both stored times are multiplied by 2 before they are compared and stored.
        final long startTime = bbData.getLong() * 2;
        final long endTime = bbData.getLong() * 2;
        final List<ValueDouble> values = new ArrayList<>();
        final int flag = bbData.getInt();
        // The record's checksum bit counts only when the storage parameters report checksum format
        // support; otherwise it is ignored even when set.
        final boolean hasCheckSum = firmwareSupportsCheckSum() && ((flag & FLAG_USE_CHECKSUM) == FLAG_USE_CHECKSUM);

        for (final ValueType vType : m_ValueTypes) {
            final float avgValue = bbData.getFloat();
            // Fields come per value type in the order avg, min, max; absent ones are not read and
            // stand as NaN.
            final Float minValue = hasMin() ? bbData.getFloat() : Float.NaN;
            final Float maxValue = hasMax() ? bbData.getFloat() : Float.NaN;
            // The raw value uses scaling 1 and a mapped value, if any, follows right after it, so
            // the list can hold up to two entries per type.
            values.add(createValue(vType, avgValue, minValue, maxValue, 1f));
            createMappedValue(vType, avgValue, minValue, maxValue)
                    .ifPresent(values::add);
        }

        // A checksum mismatch drops the whole record without storing any of its values.
        final boolean checkSumError = detectCheckSumError(hasCheckSum, bbData);
        if (checkSumError) {
            m_Problems.add(Problems.WrongChecksum);
        } else {
            // Records whose start time is not above this threshold are skipped without a problem
            // entry.
            if (startTime > 86400000000000L) {
                try {
                    // A start time in the future is logged at FINE and recorded as a problem, and
                    // reading continues with the next record.
                    m_Storage.storeValues(startTime, endTime, m_Intervall, values);
                } catch (TimeInFutureException timeInFutureException) {
                    // Zeitstempel liegt in der Zukunft
                    Logger.getLogger(DoubleReader.class.getName())
                            .log(Level.FINE, "Error storing values.", timeInFutureException);
                    m_Problems.add(Problems.TimesInFuture);
                }
            }
        }
    }

    /**
     * Returns a second value under the mapped type with the mapping's scale factor, or empty when
     * the mapper has no entry for vType.
     */
    private Optional<ValueDouble> createMappedValue(final ValueType vType, final float avgValue, final Float minValue, final Float maxValue) {
        final MappedValueParams valueParams
                = m_ValueMapping.getMappedValue(vType);
        if (valueParams
                == null) {
            return Optional.empty();
        } else {
            return Optional.of(createValue(
                    valueParams.getVTypeMapped(), avgValue, minValue, maxValue,
                    valueParams.getScaling()));
        }
    }

    /**
     * Multiplies avg, min and max by scaling, e.g. avg 10 with scaling 0.5 becomes 5; min and max
     * are set only when their flag is on, so NaN placeholders never reach the value.
     */
    private ValueDouble createValue(final ValueType vType, final float avgValue, final Float minValue, final Float maxValue, final float scaling) {
        final ValueDouble value = new ValueDouble(vType);
        value.setAvg(avgValue * scaling);
        if (hasMin()) {
            value.setMin(minValue * scaling);
        }
        if (hasMax()) {
            value.setMax(maxValue * scaling);
        }

        return value;
    }

    /**
     * Returns false when no StorageParameters was found in the lookup.
     */
    private boolean firmwareSupportsCheckSum() {
        return Optional.ofNullable(m_StorParams)
                .map(storParams -> storParams.supportsFormat(StorageFormat.STORAGEFORMAT_SUPPORTS_CHECKSUM))
                .orElse(false);
    }

    /**
     * Returns false when the record carries no checksum; otherwise it rewinds to the record start,
     * lets CRC16Tools compute a CRC with the argument 4, and compares it with the stored 16-bit
     * value.
     */
    private boolean detectCheckSumError(final boolean hasCheckSum, final ByteBuffer bbData) {
        boolean checkSumError = false;

        if (hasCheckSum) {
            bbData.position(0);
            final int crc = CRC16Tools.calculateCRC(bbData, 4);
            // The stored CRC is read with bytes swapped relative to the buffer's little-endian
            // order and masked to an unsigned value from 0 to 65535.
            final int crcOrgnl = Short.reverseBytes(bbData.getShort()) & 0xffff;

            checkSumError = (crc != crcOrgnl);
        }

        return checkSumError;
    }

    private boolean hasMax() {
        return hasFlag(RecordingFlagSupport.FLAG_MAX);
    }

    private boolean hasMin() {
        return hasFlag(RecordingFlagSupport.FLAG_MIN);
    }

    private boolean hasFlag(final RecordingFlagSupport flag) {
        // All bits of the flag's int value must be set, not just one of them.
        return (m_Flags & flag.getIntValue()) == flag.getIntValue();
    }

    /**
     * Lesen des Recording-Headers.
     *
     * @throws IOException
     */
    public void parseHeader() throws IOException {
        // The header path is built from the recording name, e.g. recording abc reads
        // /data/header/abc.head.
        final String headerFile = String.format("/data/header/%s.head", m_RecordingName);
        parseHeaderIntern(headerFile);
    }

    /**
     * Lesen des Recording-Headers.
     *
     * @param headerFile
     * @throws IOException
     */
    protected void parseHeaderIntern(final String headerFile) throws IOException {
        final InputStream inStream = m_FileService.getFileStream(headerFile);
        try (final ReadableByteChannel inChannel = Channels.newChannel(inStream)) {
            final Optional<ContinuationCRC16> crcCalc = createCbeckSumProof();

            boolean readDone = false;
            int readResult;
            // The buffer is sized for one 48-byte value description (32 name bytes plus 16 unit
            // bytes), but it is limited to the 8-byte common part first.
            final ByteBuffer bbHeader = ByteBuffer.allocate(BYTESIZE_HEADER_VALUEDESCRIPTION);
            bbHeader.limit(BYTESIZE_HEADER_COMMONPART);
            bbHeader.order(ByteOrder.LITTLE_ENDIAN);
            while (bbHeader.hasRemaining() && !readDone) {
                readResult = inChannel.read(bbHeader);
                readDone = (readResult < 0);
            }

            // When checksums are supported, the common part is fed into the running CRC before it
            // is parsed.
            addSegmentToCRC(crcCalc, bbHeader);

            // A header shorter than 8 bytes leaves interval and flags unchanged and reads no value
            // descriptions.
            if (!bbHeader.hasRemaining()) {
                bbHeader.flip();
                //interval data
                m_Intervall = bbHeader.getInt();
                m_Flags = bbHeader.getInt();

                //header data for values
                bbHeader.clear();
                bbHeader.limit(BYTESIZE_HEADER_VALUEDESCRIPTION);
                bbHeader.order(ByteOrder.LITTLE_ENDIAN);
                // Each complete 48-byte block defines the next value type in file order, and that
                // order fixes the field order in every data record.
                while (!readDone) {
                    bbHeader.clear();
                    while (bbHeader.hasRemaining() && !readDone) {
                        readResult = inChannel.read(bbHeader);
                        readDone = (readResult < 0);
                    }

                    // Only full blocks enter the CRC and the value list; a shorter tail is left in
                    // the buffer for the checksum check below.
                    if (!bbHeader.hasRemaining()) {
                        addSegmentToCRC(crcCalc, bbHeader);
                        bbHeader.flip();
                        readValueDefs(m_Resolver, bbHeader);
                    }
                }
            }

            // The bytes left after the last full block begin with the stored header CRC, which is
            // checked only when checksum support exists; without that support the tail is ignored.
            if ((bbHeader.position() > 0) && crcCalc.isPresent()) {
                //zu wenige Daten für komplette Header-Daten (Name, Unit, Checksumme?)
                bbHeader.flip();
                // As in data records, the stored CRC is read byte-swapped and masked to 16 bits.
                final int crcOriginal = Short.reverseBytes(bbHeader.getShort()) & 0xffff;
                if (crcOriginal != crcCalc.get().getCRC()) {
                    getProblems().add(Problems.WrongChecksum);
                }
            }
        }

        if (!getProblems().contains(Problems.WrongChecksum)) {
            for (final ValueType vType : m_ValueTypes) {
                @SuppressWarnings("unused")
                final MappedValueParams mappedValue
                        = m_ValueMapping.getMappedValue(vType);
            }
        }
    }

    /**
     * Empty when the firmware does not support checksums, which turns every CRC step of header
     * parsing into a no-op.
     */
    private Optional<ContinuationCRC16> createCbeckSumProof() {
        return firmwareSupportsCheckSum() ? Optional.of(new ContinuationCRC16()) : Optional.empty();
    }

    /**
     * Adds the bytes read into the buffer so far to the running CRC; an empty buffer or an absent
     * calculator does nothing.
     */
    private void addSegmentToCRC(final Optional<ContinuationCRC16> crcCalc, final ByteBuffer bbHeader) {
        crcCalc.ifPresent((crc) -> {
            if (bbHeader.position() > 0) {
                bbHeader.flip();
                crc.addBufferToCRC(bbHeader, 0);
            }
        });
    }

    private void readValueDefs(final IValueNameResolverService resolver, final ByteBuffer bbHeader) {
        ValueType vTypeTemp = null;

        // The name field is 32 bytes; after trimming, anything from the first NUL character on is
        // cut off.
        final byte[] varName = new byte[32];
        bbHeader.get(varName);
        String varString = new String(varName).trim();
        int zeroPos = varString.indexOf((char) 0);
        if (zeroPos >= 0) {
            varString = varString.substring(0, zeroPos);
        }

        final byte[] varUnit = new byte[16];
        bbHeader.get(varUnit);
        final String varUnitString = new String(varUnit).trim();

        // Names starting with _gbl in any case become global values, and names not starting with
        // an underscore become user values; other underscore names are resolved as known types and
        // adjusted for the configured relevant voltage.
        if (varString.toLowerCase(Locale.ENGLISH).startsWith("_gbl")) {
            vTypeTemp = findGlobalValue(varString, varUnitString);
        } else if (varString.charAt(0) != '_') {
            vTypeTemp = findUserdefinedValue(varString, varUnitString);
        } else {
            vTypeTemp = LineTranslator.translateVTypeAccordingToRelevantVoltage(resolver.findValueType(varString), m_StorParams.isULL());
        }

        // An unresolved name still adds an entry as Unknown/Overall, so the list keeps one entry
        // per header block and the record fields stay aligned.
        final ValueType vType = (vTypeTemp == null) ? ValueType.valueOf(Values.Unknown, Types.Overall) : vTypeTemp;

        m_ValueTypes.add(vType);
    }

    /**
     * Creates the user value on first sight, passing the name as both of the first two arguments;
     * an existing value just gets the unit from the header.
     */
    private ValueType findUserdefinedValue(final String varString, final String varUnitString) {
        IUserValue userVal = m_UsrValService.getUserValue(varString);
        if (userVal == null) {
            userVal = m_UsrValService.addUserValue(varString, varString, varUnitString);
        } else {
            userVal.setUnit(varUnitString);
        }

        return userVal.getValueType();
    }

    private ValueType findGlobalValue(final String varString, final String varUnitString) {
        IUserValue userVal = m_UsrValService.getGlobalValue(varString);
        if (userVal == null) {
            // A new global value gets the lower-cased name with _gbl removed as its second
            // argument, e.g. _GBL_Temp gives _temp; an existing value only has its unit updated.
            userVal = m_UsrValService.addGlobalValue(varString, varString.toLowerCase(Locale.ENGLISH).replace("_gbl", ""), varUnitString);
        } else {
            userVal.setUnit(varUnitString);
        }

        return userVal.getValueType();
    }

    @Override
    public Set<Problems> getProblems() {
        return m_Problems;
    }

    @Override
    public void resetProblems() {
        m_Problems.clear();
    }

    /**
     * Liefert das lastsync Datum für das Recording. Hat es noch kein lastsync für dieses Recording
     * gegeben, wird das lastsync für das ganze Device benutzt.
     *
     * @param storage
     * @param recordingName - Recording-Fullname
     * @return lastsync
     * @throws StorageException
     */
    static long getLastSync(IStorageValues storage, String recordingName) throws StorageException {
        final String lastsynckey = String.format("%s%s", RECORDING_LAST_SYNC_NAME, recordingName);
        long result = storage.getLastSync(lastsynckey);
        // A stored 0 counts as no per-recording value, so the device-wide last sync is used
        // instead.
        if (result == 0) {
            result = storage.getLastSync();
        }

        return result;
    }

    /**
     * Liefert das LastSynced-Datum für das Recording, wenn es Recordingspezifisch gespeichert ist,
     * sonst das LastSynced für das gesamte Device
     *
     * @param lastSyncMap
     * @param recordingName
     * @return lastSynced
     */
    static long getLastSync(final Map<String, Long> lastSyncMap, String recordingName) {
        final String lastsynckey = String.format("%s%s", RECORDING_LAST_SYNC_NAME, recordingName);
        // Same fallback on a map: a missing or 0 per-recording entry falls back to the entry under
        // the empty key, and to 0 if that entry is missing too.
        return Optional.ofNullable(lastSyncMap.get(lastsynckey))
                .map((lastSynced) -> (lastSynced == 0) ? null : lastSynced) // 0 als "nicht gesetzt" ansehen
                .orElseGet(()
                        -> Optional.ofNullable(lastSyncMap.get(""))
                        .orElse(0L)
                );
    }

    /**
     * Schreibt LastSync. Ermittelt, speichert und aktualisiert lastsync pro Recording. Ausserdem
     * wird der Device-Wert aktualisiert.
     *
     * @param storage
     * @param recordingName - Recording-Kanalname
     * @param newLastSynced Datum des neuen lastSynced
     * @throws StorageException
     */
    static void setLastSync(IStorageValues storage, String recordingName, long newLastSynced) throws StorageException {
        final String lastSyncKey = String.format("%s%s", RECORDING_LAST_SYNC_NAME, recordingName);
        final long lastSync = storage.getLastSync(lastSyncKey);
        // Both the per-recording and the device-wide last sync only move forward; an older or
        // equal time leaves each of them unchanged.
        if (lastSync < newLastSynced) {
            storage.setLastSync(lastSyncKey, newLastSynced);
        }

        if (storage.getLastSync() < newLastSynced) {
            storage.setLastSync(newLastSynced);
        }
    }
}
