/*
 * Reads a device's stored records over Modbus in a request/response loop and passes each response
 * to a recording processor that a subclass supplies. setStorageParameters must be called first,
 * because it stores the parameters and builds the timestamp holder that readValues,
 * rewindLastSyncTimeStampTo and persistLastSyncForGUI need. The first request carries a start time
 * taken from the last sync. Each later request carries -1 and the index the device returned. The
 * loop stops when the device answers -1 or -3, when a subclass condition is met, or when the read
 * is cancelled.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.storage;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.log.ReadOutLog;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.progressbar.ProgressbarLogic;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.readoutcheck.DeviceRunStateCheckTools;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.readoutcheck.StorageRecordIDErrorChecker;
import de.telranix.pasw.device.umg103plusbase.modbus.storagedeclarations.CancelState;
import de.telranix.pasw.device.umg103plusbase.modbus.storagedeclarations.IRecordingProcessor;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.Objects;

public abstract class AbstractRecordingReader implements IStorageReader, AutoCloseable {

    private final IDevice m_Device;

    /**
     * Set by setStorageParameters; the private getters below only assert it is non-null, so
     * without -ea a missing call surfaces as a NullPointerException.
     */
    private StorageParameters m_StorageParameters;

    /**
     * Stays null until setStorageParameters runs, so getTimeStampHolder throws
     * IllegalStateException if readValues, rewind or persist is called first.
     */
    private TimeStampHolder m_TimeStampHolder = null;

    /**
     * Written as the first int of every follow-up request, and ends the loop when the device
     * returns it as the next index.
     */
    private static final int NO_MORE_DATA = -1; //Return Daten werden nicht mehr benötigt

    private static final int NO_DATA_FOR_REQUESTED_INTERVAL = -3; //keine Daten für das angeforderte Zeitintervall vorhanden

    /**
     * Instantiates a new storage reader, that may read records from the
     * physical device into the PBASW framework
     *
     * @param device
     *            the logical device, that owns this StorageReader instance.
     */
    public AbstractRecordingReader(IDevice device) {
        m_Device = device;
    }

    /**
     * Gets the device, this reader was instantiated for.
     *
     * @return the a logical device.
     */
    protected IDevice getDevice() {
        return m_Device;
    }

    @Override
    public abstract void close() throws StorageException;

    @Override
    public void setStorageParameters(StorageParameters storParams) {
        m_StorageParameters = storParams;
        m_TimeStampHolder = createTimeStampHolder(m_StorageParameters);
    }

    protected abstract TimeStampHolder createTimeStampHolder(StorageParameters storageParameters);

    private void checkStorageParameters() {
        assert Objects.nonNull(m_StorageParameters) : "Instance of StorageParameters required";
    }


    private IService getParentService() {
        checkStorageParameters();
        return m_StorageParameters.getParentService();
    }

    protected ReadOutLog getReadOutLog() {
        checkStorageParameters();
        return m_StorageParameters.getReadOutLog();
    }

    private ReadoutStarttimeParameter getReadOutStarttimeParameter() {
        checkStorageParameters();
        return m_StorageParameters.getStarttimeParameter();
    }

    private TimeStampHolder getTimeStampHolder() {
        if(m_TimeStampHolder == null) {
            throw new IllegalStateException("not initialized");
        }
        return m_TimeStampHolder;
    }

    @Override
    public boolean readValues(IModbusService modbusService, CancelState cancelStatePoll, ProgressbarLogic progressBar)
            throws IOException {
        TimeStampHolder timeStampHolder = getTimeStampHolder();
        // Responses are decoded little-endian while requests are written big-endian, so the two
        // byte orders must not be swapped.
        ByteBuffer recvbuffer = ByteBuffer.allocate(300);
        ByteBuffer sendbuffer = ByteBuffer.allocate(300);
        recvbuffer.order(ByteOrder.LITTLE_ENDIAN);
        sendbuffer.order(ByteOrder.BIG_ENDIAN);

        StorageRecordIDErrorChecker strgReadErrCheck = new StorageRecordIDErrorChecker(getReadOutLog());

        IRecordingProcessor dataproc = createRecordingProcessor(timeStampHolder,m_StorageParameters);

        // -2 marks the start, so the initial start-time request is kept for the first round; after
        // that nextbyte holds the index the device returned.
        int nextbyte = -2; //Necessary byte for startup all variants
        setupInitialSendBuffer(sendbuffer, timeStampHolder);
        boolean isReadOutDone = false;
        do {
            if (!isStartReading(nextbyte)) {
                sendbuffer.clear();
                sendbuffer.putInt(NO_MORE_DATA);
                sendbuffer.putInt(nextbyte);
            }
            readBufferFromDevice(modbusService,recvbuffer,sendbuffer);
            DeviceRunStateCheckTools.checkForDeviceIrregularity(recvbuffer, modbusService);
            nextbyte = decodeData(dataproc, recvbuffer, cancelStatePoll,progressBar);
            strgReadErrCheck.checkRecordID(nextbyte);

            isReadOutDone = isLastReading(nextbyte);
            // A subclass may end the read-out early by inspecting the response buffer after it has
            // been decoded.
            isReadOutDone |= hasAdditionalReadOutDoneCondition(recvbuffer);
            // Collected data is persisted only when the read-out ends normally; a cancel leaves
            // the loop without this call.
            if(isReadOutDone && dataproc.hasUnpersistedData()){
                dataproc.persistCollectedData();
            }
        } while (!isReadOutDone && !cancelStatePoll.isCanceled());

        // Reports whether the processor persisted anything, not whether the device sent records.
        return dataproc.hasPersistedData();
    }

    @SuppressWarnings("unused")
    protected boolean hasAdditionalReadOutDoneCondition(ByteBuffer recvBuffer) {
        return false;
    }

    protected abstract IRecordingProcessor createRecordingProcessor(TimeStampHolder timeStampHolder, StorageParameters storageParameters);

    private int decodeData(IRecordingProcessor dataproc, ByteBuffer recvbuffer, CancelState cancelStatePoll,
            ProgressbarLogic progressBar) throws IOException {
        // Each response starts with the index to request next; reading it first leaves the buffer
        // positioned at the record data for decodeBuffer.
        int nextbyte = recvbuffer.getInt(); //Read index from empty bytes
        dataproc.decodeBuffer(recvbuffer,cancelStatePoll,progressBar);
        signalErrors(dataproc);
        return nextbyte;
    }

    private boolean isStartReading(int nextbyte) {
        return nextbyte == -2;
    }

    private boolean isLastReading(int nextbyte) {
        return nextbyte == NO_MORE_DATA || nextbyte == NO_DATA_FOR_REQUESTED_INTERVAL;
    }

    private void setupInitialSendBuffer(ByteBuffer sendbuffer, TimeStampHolder timeStampHolder) throws StorageException {
        long starttimeTemp = getLastSyncTimestampSeconds(timeStampHolder);
        // A last sync of 0, or of under one second, falls back to the configured start time, which
        // is itself 0 when no restriction is set. Example: a last sync of 5_500_000_000 ns gives 5
        // s, minus one, so 4 is sent.
        long starttime = (starttimeTemp == 0) ? getReadOutStarttimeParameter().getStartTime() : starttimeTemp;
        sendbuffer.clear();
        // The cast to int means only the low 32 bits of the start time reach the device.
        sendbuffer.putInt((int) starttime);
        sendbuffer.putInt(0); //No Device Flags required for first readout
    }

    private long getLastSyncTimestampSeconds(TimeStampHolder timeStampHolder) throws StorageException {
        long starttime = timeStampHolder.getLastSyncNanoSec()/1000_000_000L; //UntilPoll time range check after persistence in seconds
        if (isSet(starttime)) {
            // Stepping back one second makes the request begin before the last synced second, so
            // records from that second are requested again.
            starttime = decrementToMakeSafe(starttime);
        }
        return starttime;
    }

    private boolean isSet(long lastEvt) {
        return lastEvt > 0;
    }

    private long decrementToMakeSafe(long starttime) {
        return starttime - 1;
    }

    protected abstract int getModbusRegisterStorageRead();
    
    /**
     * Sets the receive limit for every response; an override must stay within the 300-byte
     * capacity or ByteBuffer.limit throws IllegalArgumentException.
     */
    protected int getNumberBytesForStorageRead(){
        return 204;
    }

    private void readBufferFromDevice(IModbusService modbusService, ByteBuffer recvbuffer, ByteBuffer sendbuffer) throws IOException {
        // flip makes the two written ints readable from position 0, and the receive buffer is
        // reset to a window of getNumberBytesForStorageRead bytes before the same register is used
        // for both write and read.
        sendbuffer.flip();
        recvbuffer.clear();
        recvbuffer.limit(getNumberBytesForStorageRead());
        // Register numbers above 0x7FFF would become negative when narrowed to short.
        short storageReadOutRegister = (short)getModbusRegisterStorageRead();
        modbusService.readwriteData(storageReadOutRegister,sendbuffer,storageReadOutRegister, recvbuffer, null);
    }

    private void signalErrors(IRecordingProcessor dataproc) {
        List<String> problems = dataproc.getProblems();
        // Each problem becomes one SoftError message to the parent service, and the list is then
        // reset so the next round does not send it again.
        if (!problems.isEmpty()) {
            IService parentService = getParentService();
            problems.stream().map(msg -> new Message(MessageType.SoftError, msg)).forEach(parentService::sendMessage);
            dataproc.resetProblems();
        }
    }

    @Override
    public void rewindLastSyncTimeStampTo(int syncTimeInSeconds) throws StorageException {
        getTimeStampHolder().rewindLastSyncTimeStampToInSeconds(syncTimeInSeconds);
    }

    @Override
    public void persistLastSyncForGUI() throws StorageException {
        getTimeStampHolder().storeLastSyncForGUI();
    }

}
