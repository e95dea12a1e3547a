package de.telranix.pasw.device.umg103plusbase.modbus.storage;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.log.ReadOutLog;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.progressbar.ProgressbarLogic;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.readoutcheck.StorageRecordIDErrorChecker;
import de.telranix.pasw.device.umg103plusbase.modbus.storagedeclarations.CancelState;
import de.telranix.pasw.device.umg103plusbase.recordings.IValueFormatConverter;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * liest die Daten fuer Recordings vom UMG103Plus Geraet
 */
public class RecordingReader implements IStorageReader, AutoCloseable {

    /**
     * The same register is used for the write and the read in one request.
     */
    private static final int RECORD_READ_DATA = 16488;
    /**
     * 12 h = 43,200 s = 43,200,000,000,000 ns.
     */
    private static final long LENGTH_HALFDAY_IN_NANOSECS = 12L * 60L * 60L * 1000000000L;
    private final IDevice m_Device;
    private final IDeviceValueService m_UsrValService;
    private final IValueSpecHelper m_ValueSpecHelper;
    private final Optional<IValueFormatConverter> m_ValueFormatConverter;
    private StorageParameters m_StorageParameters;
    private TimeStampHolder m_TimeStampHolder = null;

    /**
     * Konstruktor RecordingReader
     * @param device
     *            das Geraet
     * @param valueSpecHelper
     * @param valueFormatConverter
     */
    public RecordingReader(final IDevice device, final IValueSpecHelper valueSpecHelper, final Optional<IValueFormatConverter> valueFormatConverter) {
        m_Device = device;
        // May be null. close and the processor's addUserValue both handle that.
        m_UsrValService = device.getService(IDeviceValueService.class);
        m_ValueSpecHelper = valueSpecHelper;
        m_ValueFormatConverter = valueFormatConverter;
    }

    @Override
    public void close() throws StorageException {
        // UserValues speichern
        if (m_UsrValService != null) {
            try {
                // finally closes the service even if saving throws.
                m_UsrValService.saveUserValues();
            } finally {
                m_UsrValService.closeService();
            }
        }
    }

    /**
     * setzt die Storage-Parameter
     *
     * @param storParams
     *            die Storage-Parameter
     */
    @Override
    public void setStorageParameters(final StorageParameters storParams) {
        this.m_StorageParameters = storParams;
        // A new holder is created on every call. Before the first call, readValues throws
        // IllegalStateException.
        this.m_TimeStampHolder = new TimeStampHolder(m_StorageParameters);
    }

    private void checkStorageParameters() {
        assert Objects.nonNull(m_StorageParameters) : "Instance of StorageParameters required";
    }

    private IService getParentService() {
        checkStorageParameters();
        return m_StorageParameters.getParentService();
    }

    private ReadOutLog getReadOutLog() {
        checkStorageParameters();
        return m_StorageParameters.getReadOutLog();
    }

    private ReadoutStarttimeParameter getReadOutStarttimeParameter() {
        checkStorageParameters();
        return m_StorageParameters.getStarttimeParameter();
    }

    private TimeStampHolder getTimeStampHolder() {
        if (m_TimeStampHolder == null) {
            throw new IllegalStateException("not initialized");
        }
        return m_TimeStampHolder;
    }

    /**
     * start (and control) readout and decode the received data with a {@link RecordingProcessor}.
     *
     * @param modbusService
     *            the Modbus to communicate with
     * @param cancelStatePoll
     *            the Cancelstate of the Polling-Service
     * @param progressBar
     *            ProgressbarLogic-Instanz fuer Fortschrittsanzeige
     * @return true, if the last sync timestamp was stored
     */
    @Override
    public boolean readValues(final IModbusService modbusService, final CancelState cancelStatePoll,
            final ProgressbarLogic progressBar) throws IOException {
        TimeStampHolder timeStampHolder = getTimeStampHolder();
        boolean result = false;
        // 300 bytes of capacity. Each receive is limited to 204 in readBufferFromDevice.
        final ByteBuffer recvbuffer = ByteBuffer.allocate(300);
        final ByteBuffer sendbuffer = ByteBuffer.allocate(300);

        // Responses are decoded little-endian, while requests are written big-endian.
        recvbuffer.order(ByteOrder.LITTLE_ENDIAN);
        sendbuffer.order(ByteOrder.BIG_ENDIAN);
        final StorageRecordIDErrorChecker strgReadErrCheck = new StorageRecordIDErrorChecker(getReadOutLog());

        // One processor per readout, so unknown-address warnings repeat once per readValues call.
        final RecordingProcessor dataproc = new RecordingProcessor(
                m_Device, m_StorageParameters, m_UsrValService,
                m_ValueSpecHelper,m_ValueFormatConverter,
                timeStampHolder);

        // -2 marks the first request, which keeps the initial send buffer. The device answers -1
        // when nothing is left.
        int nextbyte = -2;
        boolean isReadOutDone;

        // Data that should be sent at beginning of Read-Out
        setupInitialSendBuffer(sendbuffer, timeStampHolder);

        do {
            if (!this.isStartReading(nextbyte)) {
                sendbuffer.clear();
                // first int of transmit buffer must be -1
                sendbuffer.putInt(-1);
                // next (safe) timepoint
                sendbuffer.putInt(nextbyte);
            }

            readBufferFromDevice(modbusService, recvbuffer, sendbuffer);
            nextbyte = this.decodeData(dataproc, recvbuffer, cancelStatePoll, progressBar);
            strgReadErrCheck.checkRecordID(nextbyte);
            isReadOutDone = isLastReading(nextbyte);

            // the last sync is stored at least every half day and at the end of the readout
            final long newlastsync = timeStampHolder.getLastSyncNanoSec() + LENGTH_HALFDAY_IN_NANOSECS;

            if (timeStampHolder.hasStoredTimeLaterThan(newlastsync)
                    || isReadOutDone) {
                timeStampHolder.storeLastSync();
                result = true;
            }

        } while (!isReadOutDone && !cancelStatePoll.isCanceled());

        return result;
    }

    /**
     * do the actual decoding
     *
     * @param dataproc
     *            RecordingProcessor to decode with
     * @param recvbuffer
     *            The received buffer
     * @param cancelStatePoll
     *            Cancelstate of enclosing PollingService
     * @param progressBar
     *            ProgressbarLogic-Instanz fuer Fortschrittsanzeige
     * @return nextbyte to read from
     * @throws IOException
     */
    private int decodeData(final RecordingProcessor dataproc, final ByteBuffer recvbuffer,
            final CancelState cancelStatePoll, final ProgressbarLogic progressBar) throws IOException {
        // The first int of each response is the next position. The rest holds records.
        final int nextbyte = recvbuffer.getInt();

        // decode recvbuffer and process it
        dataproc.decodeBuffer(recvbuffer, cancelStatePoll, progressBar);
        // Problems are forwarded after each block and then cleared, so each is sent once.
        signalErrors(dataproc);

        return nextbyte;

    }

    /**
     * is this the first record to read?
     *
     * @param nextbyte
     *            Timestamp to check
     * @return TRUE, if first record to read.
     */
    private boolean isStartReading(final int nextbyte) {
        return nextbyte == -2;
    }

    /**
     * is this the last record to read?
     *
     * @param nextbyte
     *            Timestamp to check
     * @return TRUE, if last record to read.
     */
    private boolean isLastReading(final int nextbyte) {
        return nextbyte == -1;
    }

    /**
     * setup the initial SendBuffer
     *
     * @param sendbuffer
     *            buffer to use for Send
     * @param timeStampHolder
     * @throws StorageException
     */
    private void setupInitialSendBuffer(final ByteBuffer sendbuffer, final TimeStampHolder timeStampHolder) throws StorageException {

        final long starttimeTemp = getLastSyncTimestampSeconds(timeStampHolder);
        // 0 means no usable last sync, so the configured start time is used instead.
        final long starttime = starttimeTemp == 0 ? getReadOutStarttimeParameter().getStartTime() : starttimeTemp;


        sendbuffer.clear();
        sendbuffer.putInt((int) starttime);
        // The second int of the first request is 0. Later requests use -1 and the next position
        // instead.
        sendbuffer.putInt(0);
    }


    private long getLastSyncTimestampSeconds(final TimeStampHolder timeStampHolder) throws StorageException {
        // Nanoseconds to whole seconds. E.g. 1,000,000,005,500,000,000 ns gives 1,000,000,005 s,
        // then 1,000,000,004 after decrementing.
        long starttime = timeStampHolder.getLastSyncNanoSec() / 1000000000L;
        // 0 or negative values are left as they are, so the start-time parameter takes over.
        if (isSet(starttime)) {
            starttime = decrementToMakeSafe(starttime);
        }

        return starttime;
    }

    private boolean isSet(final long lastEvt) {
        return lastEvt > 0;
    }

    /**
     * Subtracts 1 second from the given start-time, so that the readout
     * starts just before the last synchronization-point.
     */
    private long decrementToMakeSafe(final long starttime) {
        return starttime - 1L;
    }

    /**
     * read and decode data from the device
     *
     * @param modbusService
     *            Modbus-Interface
     * @param recvbuffer
     *            buffer to receive and decode
     * @param sendbuffer
     *            buffer to send before Read
     * @throws IOException
     *             if an IO-Error occurs
     */
    private void readBufferFromDevice(final IModbusService modbusService, final ByteBuffer recvbuffer, final ByteBuffer sendbuffer) throws IOException {
        // flip exposes exactly the 8 bytes written for sending.
        sendbuffer.flip();
        recvbuffer.clear();
        // At most 204 bytes are accepted per response.
        recvbuffer.limit(204);
        modbusService.readwriteData((short) RECORD_READ_DATA, sendbuffer, (short) RECORD_READ_DATA, recvbuffer, null);
    }

    /**
     * sends a Message to the parent-service when an error occurred
     *
     * @param dataproc
     *            RecordingProcessor to check for errors
     */
    private void signalErrors(final RecordingProcessor dataproc) {
        final List<String> problems = dataproc.getProblems();
        if (!problems.isEmpty()) {
            final IService parentService = getParentService();
            problems.stream()
                    .map(msg -> new Message(MessageType.SoftError, msg))
                    .forEach(parentService::sendMessage);
            dataproc.resetProblems();
        }
    }

    @Override
    public void rewindLastSyncTimeStampTo(final int syncTimeInSeconds) throws StorageException {
        getTimeStampHolder().rewindLastSyncTimeStampToInSeconds(syncTimeInSeconds);
    }

    @Override
    public void persistLastSyncForGUI() throws StorageException {
        getTimeStampHolder().storeLastSyncForGUI();
    }

}
