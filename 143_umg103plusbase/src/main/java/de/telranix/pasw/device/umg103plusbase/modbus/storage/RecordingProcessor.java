package de.telranix.pasw.device.umg103plusbase.modbus.storage;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.core.storage.api.storage.TimeInFutureException;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.log.ReadOutLog;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.log.TimestampFormatter;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.progressbar.ProgressbarLogic;
import de.telranix.pasw.device.umg103plusbase.modbus.storagedeclarations.CancelState;
import de.telranix.pasw.device.umg103plusbase.recordings.IValueFormatConverter;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.IValueParams;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ValueDouble;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;
import java.util.logging.Logger;

/**
 * decodes the recordings-bytearray from a modbus-device.
 * provides a processor which tries to save all decoded values
 * (see method {@link RecordingProcessor#decodeRecord(ByteBuffer, ProgressbarLogic)})
 */
public class RecordingProcessor {


    /**
     * Bit 2 of the record flags: when set, every element carries a min float after its value.
     */
    private static final int RECFLAG_MIN = 0x0004;
    /**
     * Bit 3 of the record flags: when set, every element carries a max float after min (or after
     * the value if min is absent).
     */
    private static final int RECFLAG_MAX = 0x0008;
    /**
     * 14 bytes in all. decodeBuffer only starts a record when at least this many bytes remain.
     */
    private static final int HEADERSIZE = 4 + 4 + 2 + 2 + 2; /* starttime,endtime,numvalues,flags,intervaltime */

    private final List<String> m_Errors = new ArrayList<>();
    private final TimeStampHolder m_TimeStampHolder;
    private final StorageParameters m_StorageParameters;
    private final IDeviceValueService m_UsrValService;
    private final Set<Integer> m_UnknownValueIDs;
    private final IValueSpecHelper m_ValueSpecHelper;
    private final S0ValueMapping m_S0InMapping;
    private final Optional<IValueFormatConverter> m_ValueFormatConverter;
    private final Set<DatapointDecodeOptions> m_DecodeOptions;


    /**
     * Konstruktor RecordingProcessor
     * @param device  das Geraet
     * @param storageParameters  die Storage-Parameter
     * @param usrValService  der {@link IDeviceValueService}
     * @param valueSpecHelper
     * @param timeStampHolder
     * @param valueFormatConverter
     */
    RecordingProcessor(
            final IDevice device, final StorageParameters storageParameters,
            final IDeviceValueService usrValService,
            final IValueSpecHelper valueSpecHelper, final Optional<IValueFormatConverter> valueFormatConverter,
            final TimeStampHolder timeStampHolder) {
        // By default each element carries a 2-byte value identifier after its address.
        this(device, storageParameters, usrValService, valueSpecHelper, valueFormatConverter,timeStampHolder, EnumSet.of(DatapointDecodeOptions.RECORD_CONTAINS_VALUE_IDENTIFIER));
    }

    /**
     * Konstruktor RecordingProcessor
     *
     * @param device                das Geraet
     * @param storageParameters     die Storage-Parameter
     * @param usrValService         der {@link IDeviceValueService}
     * @param valueSpecHelper
     * @param timeStampHolder
     * @param valueFormatConverter
     * @param decodeOptions
     */
    RecordingProcessor(
            final IDevice device, final StorageParameters storageParameters,
            final IDeviceValueService usrValService,
            final IValueSpecHelper valueSpecHelper, final Optional<IValueFormatConverter> valueFormatConverter,
            final TimeStampHolder timeStampHolder, final Set<DatapointDecodeOptions> decodeOptions) {
        this.m_StorageParameters = storageParameters;
        this.m_UsrValService = usrValService;
        this.m_UnknownValueIDs = new HashSet<>();
        this.m_ValueSpecHelper = valueSpecHelper;
        this.m_S0InMapping = new S0ValueMapping(device);
        this.m_ValueFormatConverter = valueFormatConverter;
        this.m_TimeStampHolder = timeStampHolder;
        // Stored as given. calcRecSize and decodeRecord both read it, so both agree on the element
        // layout.
        this.m_DecodeOptions = decodeOptions;
    }

    /**
     * liefert eine Liste mit allen Probleme, die beim Dekodieren der Recordings aufgetreten sind
     * @return  die Liste mit Problem-Meldungen
     */
    public List<String> getProblems() {
        // Read-only view of the live list, so it reflects later additions and resetProblems.
        return Collections.unmodifiableList(m_Errors);
    }

    /**
     * loescht alle gespeicherten Meldungen von Problemen, die beim Dekodieren aufgetreten sind.
     */
    public void resetProblems() {
        m_Errors.clear();
    }

    private void checkStorageParameters() {
        // Asserts only run with -ea. Otherwise a missing parameter object shows up as a
        // NullPointerException on the next call.
        assert Objects.nonNull(m_StorageParameters) : "Instance of StorageParameters required";
    }


    protected IStorageValues getStorageValues() {
        checkStorageParameters();
        return m_StorageParameters.getStorageValues();
    }


    private ReadOutLog getReadOutLog() {
        checkStorageParameters();
        return m_StorageParameters.getReadOutLog();
    }

    protected TimeStampHolder getTimeStampHolder() {
        return m_TimeStampHolder;
    }
    /**
     * dekodiert alle Elemente im uebergebenen Puffer und speichert diese.
     *
     * @param buffer
     *            der Puffer mit den Daten
     * @param cancelStatePoll
     *            Bearbeitungs-Status, um weitere Prozessierung abzubrechen
     * @param progressBar
     *            ProgressbarLogic-Instanz fuer Fortschrittsanzeige
     * @throws IOException
     */
    public void decodeBuffer(final ByteBuffer buffer, final CancelState cancelStatePoll, final ProgressbarLogic progressBar) throws IOException {
        boolean hasElements;

        do {
            // A tail shorter than a header ends the loop without consuming it. A record with zero
            // elements also ends it. Cancel is only checked after a whole record.
            hasElements = buffer.remaining() >= HEADERSIZE ? decodeRecord(buffer,progressBar) : false;
        } while (hasElements && !cancelStatePoll.isCanceled());
    }


    /**
     * decodiert eine Datensatzbeschreibung.
     * es wird versucht, alle decodierten Daten im {@link IStorageValues} zu speichern.
     *
     * Die Datensatzbeschreibung wird in dieser Form vom Geraet verschickt
     *
     * <pre>
     * <code>recorddata from device:
     * bytes       type              description
     * 00..03      Int32             time of recordstart (unix)
     * 04..07      Int32             time of recordend (unix)
     * 08..09      Int16             recordcount
     * 10..11      Int16             recordcontrol
     * 12..13      Int16             recordinterval
     * 14..15      Int16             valueidentifier
     * 16..19      Float:4           value
     * 20..23      Float:4           min (if control-bit2  == 1)
     * 24..27      Float:4           max (if control-bit3  == 1)
     * </code>
     * </pre>
     *
     * @param buffer
     *            der Puffer, an dem die Datensatzbeschreibung decodiert werden soll
     * @param progressBar
     *            ProgressbarLogic-Instanz fuer Fortschrittsanzeige
     * @return true, wenn es sich nicht um das Ende der Uebertragng handelt
     * @throws IOException
     */
    private boolean decodeRecord(final ByteBuffer buffer, final ProgressbarLogic progressBar) throws IOException {
        final List<ValueDouble> valueList = new ArrayList<>(1);

        // read header first
        final int startTime = buffer.getInt();
        final int endTime = buffer.getInt();
        // getShort sign-extends, so a count above 32767 arrives negative and is rejected by
        // checkElementCount.
        final int elementcnt = buffer.getShort();
        final short flags = buffer.getShort();
        final short intervaltime = buffer.getShort();

        // The count is checked against the bytes left before any element is read. A bad count then
        // fails with an IOException instead of a buffer underflow halfway through. Example: with
        // identifier and flags 0x000C, the size is 16, and 100 remaining bytes allow 6 elements.
        final int recordSize = calcRecSize(flags);
        final int maxRecords = calcMaxRecordsFitting(buffer, recordSize);
        checkElementCount(elementcnt, maxRecords);
        // A zero count tells decodeBuffer to stop, even if more bytes follow.
        final boolean hasElements = elementcnt > 0;

        for (int i = 0; i < elementcnt; i++) {
            // Read as a signed 16-bit value.
            final int addr = buffer.getShort();
            /* Skip over identifier */
            if (m_DecodeOptions.contains(DatapointDecodeOptions.RECORD_CONTAINS_VALUE_IDENTIFIER)) {
                buffer.getShort();
            }

            final float value = buffer.getFloat();

            // Min must be read before max to match the device layout.
            final Float min = decodeOptionalValue(flags, RECFLAG_MIN, buffer);
            final Float max = decodeOptionalValue(flags, RECFLAG_MAX, buffer);

            // May be null when no user value can be created. The element's bytes are consumed
            // either way.
            final ValueType vType = findValueType(addr);
            // In a 900 s interval, the two MID SUM13 energy types are not stored, and neither is
            // their S0 mapping.
            if (! isSameAsInMIDRecording(vType, intervaltime)) {
                saveValue(vType, value, min, max, valueList);
                m_S0InMapping.findMapping(vType).ifPresent(mapping -> saveMappedValue(mapping, value, min, max, valueList));
            }
        }

        // Runs for every record, even one without storable values, and before storing. A subclass
        // can flush earlier data before this record is added.
        doBeforeStoreValues(endTime);

        if (!valueList.isEmpty()) {
            // Only records with stored values move the progress bar.
            setProgressValue(progressBar, endTime);

            try {
                // Multiplying by a long literal makes the arithmetic long. In int, seconds times
                // 1e9 would overflow: 1,600,000,000 s becomes 1.6e18 ns, which fits only in a
                // long.
                getStorageValues().storeValues(startTime * 1000000000L, endTime * 1000000000L, intervaltime, valueList);
                // The timestamp and the after-store hook run only when storing succeeded. After a
                // TimeInFutureException neither runs.
                m_TimeStampHolder.actualizeTimeStamp(endTime);
                doAfterStoreValues();
            } catch (final TimeInFutureException timeInFutureException) {
                // When ignoring is allowed, this record's values are dropped and decoding
                // continues with the next record.
                if (!handleTimeInFutureException(startTime, endTime, timeInFutureException)) {
                    throw timeInFutureException;
                }
            }
        }


        // Based on the element count, not on what was stored, so records holding only unknown
        // values still keep the readout going.
        return hasElements;
    }

    private static final String TOGGLE_IGNORE_TIME_IN_FUTURE = "pasw-feature-device-timeinfuture-ignore";

    private static boolean mayIgnoreTimeInFuture() {
        // Read on every call. Only a value of "true", ignoring case, enables it. A missing or any
        // other value leaves it off.
        return Boolean.parseBoolean(System.getProperty(TOGGLE_IGNORE_TIME_IN_FUTURE, "false"));
    }

    /**
     * When there are values for times in the future we may not save, notify the problem and continue
     * (if enabled via system property).
     * @param startTimeSecs
     *          start-time in seconds to save for, unix-timestamp
     *
     * @param endTimeSecs
     *          end-time in seconds to save for, unix-timestamp
     *
     * @param timeInFutureException
     *          the exception that has been thrown
     *
     * @return
     *          true if we may continue the readout
     */
    private boolean handleTimeInFutureException(
            final int startTimeSecs, final int endTimeSecs, final TimeInFutureException timeInFutureException) {

        if (mayIgnoreTimeInFuture()) {
            final Supplier<String> errLogMsg = () ->
                    String.format("values for interval %s-%s discarded: either interval start or end is in Future",
                            TimestampFormatter.formatDateTimeStampSeconds(startTimeSecs),
                            TimestampFormatter.formatDateTimeStampSeconds(endTimeSecs));


            m_StorageParameters.getReadOutLog().logWarning(LOGGER,
                    () -> errLogMsg.get() + " (" + timeInFutureException.getMessage() + ")");
            // One entry per discarded record. There is no de-duplication here.
            m_Errors.add(Bundle.UMG103Plus_StorageService_TimestampInFuture());

            return true;

        } else {
            // do not ignore this
            return false;
        }
    }

    private static Logger LOGGER = Logger.getLogger(RecordingProcessor.class.getName());

    /**
     * 900 s = 15 min.
     */
    private static final int INTERVAL_LENGTH_ZSG = 900;/* 15min */
    private void setProgressValue(final ProgressbarLogic progressBar, final int endTime) {
        // The end time of the first stored record becomes the progress start.
        if (! progressBar.hasStartValueSet()) {
            progressBar.setStartValue(endTime);
        }
        progressBar.setValue(endTime);
    }

    /**
     * Callback on {@link RecordingProcessor}-Instanz, wird vor dem Speichern der Attribute aufgerufen
     *
     * @param endTime
     * @throws StorageException
     */
    protected void doBeforeStoreValues(final int endTime) throws StorageException {
    }

    /**
     * Callback on {@link RecordingProcessor}-Instanz, wird nach dem Speichern der Attribute aufgerufen
     */
    protected void doAfterStoreValues() {
    }

    private static final ValueType VALUETYPE_ENERGY_ZSG_CONSUMED = ValueType.valueOf(Values.ActiveEnergyConsumedMID, Types.SUM13);
    private static final ValueType VALUETYPE_ENERGY_ZSG_SUPPLIED = ValueType.valueOf(Values.ActiveEnergySuppliedMID, Types.SUM13);


    private boolean isSameAsInMIDRecording(final ValueType vType, final int interval) {

        if (interval != INTERVAL_LENGTH_ZSG) {
            return false;
        }

        return VALUETYPE_ENERGY_ZSG_CONSUMED.equals(vType)
                || VALUETYPE_ENERGY_ZSG_SUPPLIED.equals(vType);
    }


    private Float decodeOptionalValue(final int flags, final int flagCond, final ByteBuffer buffer) {
        // The buffer advances only when the flag bit is set. Otherwise the result is null and
        // nothing is consumed.
        return (flags & flagCond) == 0 ? null : Float.valueOf(buffer.getFloat());
    }

    private void checkElementCount(final int elementCnt, final int maxRecords) throws IOException {
        // Valid range is 0..maxRecords.
        if (elementCnt < 0 || elementCnt > maxRecords) {
            logErrorMessage(String.format("device returns invalid number for values in record = %d (must be 0...%d) - readout stopped", elementCnt, maxRecords));
            // Propagates out of decodeBuffer and stops the whole readout.
            throw new IOException(Bundle.UMG103Plus_StorageService_ErrorRecordValueCount());
        }
    }


    private void saveValue(final ValueType vType, final float value,
            final Float min, final Float max, final List<ValueDouble> valueList) {
        // A null type drops the value. The warning for its address was already issued in
        // createUnknownValueIDWarning.
        if (vType != null) {
            final ValueDouble valuedouble = new ValueDouble(vType);
            valuedouble.setAvg(value);
            Optional.ofNullable(min).ifPresent(valuedouble::setMin);
            Optional.ofNullable(max).ifPresent(valuedouble::setMax);
            valueList.add(valuedouble);
        }
    }

    private void saveMappedValue(
            final MappingParams mappingParams,
            final float value,
            final Float min, final Float max,
            final List<ValueDouble> valueList) {
        final ValueType vTypeMapped = mappingParams.getVTypeMapped();
        if (vTypeMapped != null) {
            final float valueMapped = mappingParams.calcMappedValue(value);
            final Float minMapped = mappingParams.calcMappedValue(min);
            final Float maxMapped = mappingParams.calcMappedValue(max);

            saveValue(vTypeMapped, valueMapped, minMapped, maxMapped, valueList);
        }
    }


    /**
     * Ermittelt den {@link ValueType} fuer die Adresse im Modbus
     *
     * @param modbusAddr
     *            Modbus-Adresse
     * @return den ValueType der Adresse
     */
    private ValueType findValueType(final int modbusAddr) {
        // The converted address is used both for the lookup and for any user-value name.
        final int modbusAddrIntern = m_ValueFormatConverter
                .map(conv -> conv.convertEnergyValuesToDouble(modbusAddr)) /* modbusAddr to modbusAddrIntern */
                .orElse(modbusAddr);
        final ValueParams valParams = m_ValueSpecHelper.getValueParams(modbusAddrIntern);
        // No value params for the address leads to a user value being created or reused.
        return Optional.ofNullable(valParams)
                .map(IValueParams::getValueType)
                .orElseGet(() -> createUserValue(modbusAddrIntern));
    }

    /**
     * Erzeugt ein bekanntes , bzw fuegt ein neues User-Value in Storage ein
     *
     * @param modbusAddr
     *            Modbus-Adresse
     * @return den {@link ValueType} des User-Values
     */
    private ValueType createUserValue(final int modbusAddr) {
        createUnknownValueIDWarning(modbusAddr);
        return addUserValue(modbusAddr);
    }

    /**
     * Erzeugt bei einem unbekannten {@link ValueType} einmalig eine Warnung mit Logging in Storage.
     *
     * @param modbusAddr
     *            Modbus-Adresse
     */
    private void createUnknownValueIDWarning(final int modbusAddr) {
        // Warns once per address for the lifetime of this instance. m_UnknownValueIDs is never
        // cleared, unlike m_Errors.
        if (!m_UnknownValueIDs.contains(modbusAddr)) {
            final String logErrMsg = String.format("%s : %d", "Error Unknown Value-Id", Integer.valueOf(modbusAddr));
            logErrorMessage(logErrMsg);
            final String errMsg = String.format("%s (%s = %d)", Bundle.UMG103Plus_StorageService_ErrorUnknownValueIdLine1(),
                    Bundle.UMG103Plus_StorageService_ErrorUnknownValueIdLine2(), Integer.valueOf(modbusAddr));
            m_Errors.add(errMsg);
            m_UnknownValueIDs.add(modbusAddr);
        }
    }

    /**
     * Fuegt unbekannte Values im {@link IDeviceValueService} ein.
     *
     * @param valueid
     *          ValueID/ModbusAddressIntern der UserValue Addresse
     *
     * @return
     *          der {@link ValueType} des Values, null wenn der Service nicht vorhanden ist.
     */
    private ValueType addUserValue(final int valueid) {
        final IUserValue usrValue;
        if (m_UsrValService != null) {
            // E.g. id 1234 gives "ModbusAddress_1234". An existing global value of that name is
            // reused rather than added again.
            final String usrName = String.format("ModbusAddress_%d", Integer.valueOf(valueid));
            usrValue = Optional.ofNullable(m_UsrValService.getGlobalValue(usrName))
                    .orElseGet(() -> m_UsrValService.addGlobalValue(usrName, usrName, ""));
        } else {
            usrValue = null;
        }
        // Null when the service is absent or returned no user value.
        return Optional.ofNullable(usrValue).map(IUserValue::getValueType).orElse(null);
    }

    /**
     * Methode zum Loggen einer Log-Message in den ReadOutLog
     *
     * @param message
     *            Logging-Message
     */
    private void logErrorMessage(final String message) {
        getReadOutLog().logError(Logger.getLogger(RecordingProcessor.class.getName()), message);
    }

    /**
     * calculate the maximum records fitting into the buffer
     *
     * @param buffer
     *            the buffer
     * @param recordSize
     *            the recordSize in Bytes
     * @return calculates max number of records
     */
    private int calcMaxRecordsFitting(final ByteBuffer buffer, final int recordSize) {
        // Integer division ignores a partial trailing element. E.g. 50 bytes with size 12 gives 4.
        return buffer.remaining() / recordSize;
    }

    /**
     * calculate the recordsize in Bytes
     *
     * @param flags
     *            the flags describing the mask of the following record
     * @return the recordsize for the flags in Bytes
     */
    private int calcRecSize(final short flags) {
        // 2 bytes of address, optional 2 of identifier, 4 of value, optional 4 each for min and
        // max. The result is 8..16, never zero, so the division in calcMaxRecordsFitting is
        // defined.
        int result = 2;
        if (m_DecodeOptions.contains(DatapointDecodeOptions.RECORD_CONTAINS_VALUE_IDENTIFIER)) {
            result += 2;
        }
        result += 4;
        if ((flags & RECFLAG_MIN) != 0) {
            result += 4;
        }
        if ((flags & RECFLAG_MAX) != 0) {
            result += 4;
        }
        return result;
    }

}
