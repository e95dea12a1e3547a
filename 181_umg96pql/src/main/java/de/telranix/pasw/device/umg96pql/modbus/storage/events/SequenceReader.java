/*
 * Reads the event sequences stored in the meter over Modbus and reports whether any sequence data
 * was stored. setStorageParameters must run first. It keeps the parameters and builds the
 * TimeStampHolder on the base sync key, and readValues, rewindLastSyncTimeStampTo and
 * persistLastSyncForGUI all use both of these. readValues fetches the header list once. For each
 * header it hands the work to two AbstractSingleSequenceReader subclasses, which differ only in
 * value types, scale factor source, flash address and Modbus register. One
 * StorageRecordIDErrorChecker is shared by both readers across all headers of a single call.
 */
package de.telranix.pasw.device.umg96pql.modbus.storage.events;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.IStorageReader;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.IStorageReaderFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.StorageParameters;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.TimeStampHolder;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.progressbar.ProgressbarLogic;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.readoutcheck.StorageRecordIDErrorChecker;
import de.telranix.pasw.device.umg103plusbase.modbus.storagedeclarations.CancelState;
import de.telranix.pasw.device.umg96pql.modbus.storage.sequences.SequenceReadDeclarations;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.util.List;

/**
 * Reads the sequences (effective values around an event) from the device: first all sequence
 * headers since the last sync (see {@link SequenceHeaderListReader}), then for each header the
 * sequence of the base device and, if the header reports a module, the sequence of the module.
 */
public class SequenceReader implements IStorageReader {

    /**
     * A constructor reference serves as the factory; the device it receives is ignored by the
     * constructor.
     */
    private static final IStorageReaderFactory FACTORY = SequenceReader::new;

    /**
     * Last sync keys: the base device key also sets where the header read-out starts.
     */
    private static final String LAST_SYNC_KEY = "sequences";
    /**
     * Handed only to the module reader's superclass. Unlike LAST_SYNC_KEY it never reaches the
     * TimeStampHolder, so it has no effect on where the header read-out starts.
     */
    private static final String LAST_SYNC_KEY_MODULE = "sequences_Module";

    /**
     * Sequence data per Modbus request (without the 4 bytes of the next address).
     */
    private static final int MAX_BYTES_PER_MODBUS_PAKET = 240;

    /**
     * Null until setStorageParameters is called.
     */
    private StorageParameters m_StorageParameters;

    private TimeStampHolder m_TimeStampHolder;

    /**
     * Keeps no reference to the device; all state comes from setStorageParameters.
     */
    private SequenceReader(@SuppressWarnings("unused") final IDevice device) {
    }

    public static IStorageReaderFactory getFactory() {
        return FACTORY;
    }

    @Override
    public void setStorageParameters(final StorageParameters storageParams) {
        m_StorageParameters = storageParams;
        // A new holder replaces the old one on every call, so sync state follows the latest
        // parameters.
        m_TimeStampHolder = new TimeStampHolder(storageParams, LAST_SYNC_KEY);
    }

    @Override
    public boolean readValues(final IModbusService modbusService, final CancelState cancelStatePoll,
                              final ProgressbarLogic progressBar) throws IOException {
        // The header reader gets this same holder, so later rewind and persist calls work on the
        // timestamps the read-out used.
        final List<ISequenceHeader> headers = new SequenceHeaderListReader(m_StorageParameters, m_TimeStampHolder)
                .fetchSequenceHeaders(modbusService, cancelStatePoll);
        // Created once per read-out and shared by the base and module reads of every header.
        final StorageRecordIDErrorChecker strgReadErrCheck = new StorageRecordIDErrorChecker(m_StorageParameters.getReadOutLog());
        // Both readers are built anew on each call, so no reader state carries over between
        // read-outs.
        final BaseDeviceSequenceReader baseReader = new BaseDeviceSequenceReader(m_StorageParameters);
        final ModuleSequenceReader moduleReader = new ModuleSequenceReader(m_StorageParameters);

        // An empty header list leaves this false, and no sequence is read at all.
        boolean hasStoredData = false;
        for (final ISequenceHeader header : headers) {
            // Cancellation is only checked between headers; a sequence read already running gets
            // cancelStatePoll itself.
            if (cancelStatePoll.isCanceled()) {
                break;
            }
            // The compound |= does not short-circuit, so every read runs even after a true result.
            // Example: base true, module false gives true, and a later false keeps it true.
            hasStoredData |= baseReader.readSingleSequence(header, modbusService, strgReadErrCheck, cancelStatePoll);
            // For each header the base sequence is read before the module sequence.
            if (hasModule(header)) {
                hasStoredData |= moduleReader.readSingleSequence(header, modbusService, strgReadErrCheck, cancelStatePoll);
            }
        }
        return hasStoredData;
    }

    private static boolean hasModule(final ISequenceHeader header) {
        // Falls back to false when the header has no version 2 addition, so such headers get only
        // the base read.
        return header.additionalInfoForVersion2().map(ISequenceHeaderAdditionVersion2::hasModule).orElse(Boolean.FALSE);
    }

    @Override
    public void close() {
        // nothing to clean up
    }

    @Override
    public void rewindLastSyncTimeStampTo(final int syncTimeInSeconds) throws StorageException {
        // Any StorageException from the holder passes straight to the caller.
        m_TimeStampHolder.rewindLastSyncTimeStampToInSeconds(syncTimeInSeconds);
    }

    @Override
    public void persistLastSyncForGUI() throws StorageException {
        m_TimeStampHolder.storeLastSyncForGUI();
    }

    /**
     * Sequence of the base device: voltages and currents L1 to L3, scale factors and flash address
     * from the header itself.
     */
    private static final class BaseDeviceSequenceReader extends AbstractSingleSequenceReader {

        BaseDeviceSequenceReader(final StorageParameters storageParameters) {
            super(storageParameters, LAST_SYNC_KEY);
        }

        @Override
        protected double getSampleRate(final ISequenceHeader seqHeader) {
            return seqHeader.sampleRate();
        }

        @Override
        protected int getPreCount(final ISequenceHeader seqHeader) {
            return seqHeader.precount();
        }

        @Override
        protected int getPostCount(final ISequenceHeader seqHeader) {
            return seqHeader.postcount();
        }

        @Override
        protected List<ISequenceValueType> getSeqValueTypes() {
            return SequenceDeclarations.SEQ_VALUETYPES;
        }

        @Override
        protected boolean hasToStoreSequence(final ValueType vType, final ISequenceHeader seqHeader) {
            // Every value type of the base sequence is stored, whatever the header holds.
            return true;
        }

        @Override
        protected float retrieveScaleFactor(final ISequenceHeader seqHeader, final int indexInDataPoint) {
            // The value's position within a data point picks the matching factor from the header's
            // list.
            return seqHeader.scaleFactors().get(indexInDataPoint);
        }

        @Override
        protected int getNumberValuesPerDataPoint() {
            // Derived from the same list as getSeqValueTypes, so the count per data point and the
            // value types cannot drift apart.
            return SequenceDeclarations.SEQ_VALUETYPES.size();
        }

        @Override
        protected int getMaxBytesPerModbusPaketSequenceRead() {
            return MAX_BYTES_PER_MODBUS_PAKET;
        }

        @Override
        protected int getModbusRegisterForSequences() {
            return SequenceReadDeclarations.MODBUS_REG_SEQUENCE_BASE;
        }

        @Override
        protected int getFlashAddrSeqStart(final ISequenceHeader seqHeader) {
            return seqHeader.flashAddr();
        }
    }

    /**
     * Sequence of the module: currents L4 to L6 and the frequency, scale factors and flash address
     * from the version 2 addition of the header.
     */
    private static final class ModuleSequenceReader extends AbstractSingleSequenceReader {

        ModuleSequenceReader(final StorageParameters storageParameters) {
            super(storageParameters, LAST_SYNC_KEY_MODULE);
        }

        private static ISequenceHeaderAdditionVersion2 addition(final ISequenceHeader seqHeader) {
            // Throws IllegalStateException when the addition is absent. readValues only reaches
            // this reader when hasModule found the addition, so in that path it is present.
            return seqHeader.additionalInfoForVersion2().orElseThrow(IllegalStateException::new);
        }

        @Override
        protected double getSampleRate(final ISequenceHeader seqHeader) {
            return seqHeader.sampleRate();
        }

        @Override
        protected int getPreCount(final ISequenceHeader seqHeader) {
            return seqHeader.precount();
        }

        @Override
        protected int getPostCount(final ISequenceHeader seqHeader) {
            return seqHeader.postcount();
        }

        @Override
        protected List<ISequenceValueType> getSeqValueTypes() {
            return SequenceDeclarations.SEQ_VALUETYPES_MODULE;
        }

        @Override
        protected boolean hasToStoreSequence(final ValueType vType, final ISequenceHeader seqHeader) {
            // Every module value type is stored, as for the base device.
            return true;
        }

        @Override
        protected float retrieveScaleFactor(final ISequenceHeader seqHeader, final int indexInDataPoint) {
            // Uses the addition's scale factors, not the header's own list used by the base
            // reader.
            return addition(seqHeader).scaleFactors().get(indexInDataPoint);
        }

        @Override
        protected int getNumberValuesPerDataPoint() {
            return SequenceDeclarations.SEQ_VALUETYPES_MODULE.size();
        }

        @Override
        protected int getMaxBytesPerModbusPaketSequenceRead() {
            return MAX_BYTES_PER_MODBUS_PAKET;
        }

        @Override
        protected int getModbusRegisterForSequences() {
            // Same packet size as the base reader, but a different start register.
            return SequenceReadDeclarations.MODBUS_REG_SEQUENCE_MODULE;
        }

        @Override
        protected int getFlashAddrSeqStart(final ISequenceHeader seqHeader) {
            // The flash start comes from the addition, so a header without one fails here via
            // addition().
            return addition(seqHeader).flashAddr();
        }
    }
}
