package de.telranix.pasw.device.shared_esa_grimma.modbus.storage;

import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.shared_esa_grimma.modbus.storage.log.ReadOutLog;
import de.telranix.pasw.device.shared_esa_grimma.modbus.storage.readoutcheck.StorageRecordIDErrorChecker;
import de.telranix.pasw.device.shared_esa_grimma.storagedeclaration.IValuesInBufferInfo;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * Reader for data measurements over a time range.
 * <p>
 * Optimized for paging read data which is stored cyclic.
 * <p>
 * At first last time stamp is read from storage end. After this time stamp is
 * used to query the buffer, for older or newer entries.
 * <p>
 * Times:
 * <ul>
 * <li>Timebase for nanoseconds used for the passed data.</li>
 * <li>SetLastSync uses nanoseconds.</li>
 * <li>Readout is seconds and is stored cyclical. If the buffer is full the first
 *     measurement data are lost.</li>
 * </ul>
 *
 *
 */
public class RecordingReader {

    /**
     * If next record pointer is this value there are no recordings.
     */
    private static final int NEXTBYTE_NORECORDS
                             = RecordConsts.getNextByteForNoRecordings();
    
    /**
     * When starting to read recordings the next pointer has to be this value.
     */
    private static final int NEXTBYTE_INITIAL = NEXTBYTE_NORECORDS;
    
    /**
     * If next record pointer is this value end of recordings is reached.
     */
    private static final int NEXTBYTE_LASTRECORD
                             = RecordConsts.getNextByteForLastRecord();

    /**
     * The storage service to save the recordings to.
     */
    private IStorageValues m_Storage = null;

    /**
     * The parent service this service is part of.
     */
    private IService m_ParentService = null;

    /**
     * Storing information for fatal read out error.
     */
    private final ReadOutLog m_ReadOutLog;

    /**
     * Information about values in recording blocks.
     */
    private final IValuesInBufferInfo m_ValuesInBufferInfo;

    /**
     * Size of one record in bytes.
     */
    private final int m_SizeRecordRead;


    /**
     * Constructs a reader.
     */
    public RecordingReader(ReadOutLog readOutLog,
                           IValuesInBufferInfo valuesInBufferInfo) {

        m_ReadOutLog = readOutLog;
        m_ValuesInBufferInfo = valuesInBufferInfo;
        m_SizeRecordRead
                    = valuesInBufferInfo.getNumberBytes()
                            + RecordConsts.getSizeNextByte();
    }

    /**
     * Sets the service this service is part of.
     */
    public void setParentService(IService service) {
    
        m_ParentService = service;
    }

    /**
     * Sets the service that stores the recordings.
     */
    public void setValueStorage(IStorageValues storage) {
    
        m_Storage = storage;
    }

    /**
     * Reads the recordings from the device into the storage service set by
     * setValueStorage.
     * 
     * @param modbusService service for modbus communication
     * @param task          the task the read out is performed in
     *
     * @return true if recordings have been read else false
     *
     * @throws IOException if the communication with the device fails
     */
    public boolean readValues( IModbusService modbusService, Task task )
                                                        throws IOException {
        boolean    result       = false;
        // Both buffers are 300 bytes; a record size above that makes limit() in
        // readBufferFromDevice throw IllegalArgumentException.
        ByteBuffer recvbuffer   = ByteBuffer.allocate( 300 );
        ByteBuffer sendbuffer   = ByteBuffer.allocate( 300 );
        recvbuffer.order( ByteOrder.BIG_ENDIAN );
        sendbuffer.order( ByteOrder.BIG_ENDIAN );
        
        StorageRecordIDErrorChecker
                strgReadErrCheck = new StorageRecordIDErrorChecker
                                                        (m_ReadOutLog);

        // Read once per readout, before any record request.
        int timeBase = readTimeBase(recvbuffer, modbusService);
        final RecordingProcessor dataproc
                = new RecordingProcessor( m_Storage, timeBase, m_ValuesInBufferInfo );

        // Equals the no-recordings marker; a reply of -2 ends the loop, so this value can only
        // mean the first request.
        int  nextbyte = NEXTBYTE_INITIAL;
        setupInitialSendBuffer( sendbuffer, dataproc );

        boolean isReadOutDone;
        do {
            // The first request goes to 0x1776 with start time and counter; every later one goes
            // to 0x1778 with only the returned pointer.
            boolean reqWithStartAddress =isStartReading(nextbyte);
            if(! isStartReading(nextbyte)) {
                
                // Overwrites the start-time payload from setupInitialSendBuffer with the 4-byte
                // pointer.
                sendbuffer.clear();
                sendbuffer.putInt( nextbyte );         // next record pointer
            }
            readBufferFromDevice( modbusService,
                                  reqWithStartAddress,
                                  recvbuffer,
                                  sendbuffer );
            nextbyte = decodeData( dataproc, recvbuffer );
            strgReadErrCheck.checkRecordID( nextbyte );
            if ( hasNoRecordings( nextbyte )) {
                isReadOutDone =true;
            } else {
                // Any other pointer means more records follow and is sent back in the next
                // request.
                isReadOutDone = isLastReading( nextbyte );
                
                // Set timestamp for already moved events and the end of this task.
                long newlastsync = m_Storage.getLastSync() + 43200L * 1_000_000_000L; //12h
                if (newlastsync   < dataproc.getLastDate()
                                || isReadOutDone ) {
                    dataproc.setLastSync();
                    m_Storage.flush();
                    // Reports true only if at least one checkpoint was written; no recordings
                    // gives false.
                    result = true;
                }
            }
        } while( ! isReadOutDone && ! task.isCanceled() );
        return( result );
    }

    private int readTimeBase(ByteBuffer recvbuffer, IModbusService modbusService) throws IOException {
        // The caller's byte order is restored in finally, even when the read fails.
        final ByteOrder oldOrder = recvbuffer.order();

        recvbuffer.order(ByteOrder.BIG_ENDIAN);
        int timeBase;
        try {

            recvbuffer.clear();
            // Limited to 4 bytes: exactly one int is read.
            recvbuffer.limit(4);
            modbusService.readData((short) 0x1771, recvbuffer, null);
            timeBase = recvbuffer.getInt();
        } finally {
            recvbuffer.order(oldOrder);
        }
        return timeBase;
    }

    private int decodeData(RecordingProcessor  dataproc,
                           ByteBuffer recvbuffer ) throws IOException {
        int nextbyte = dataproc.decodeBuffer( recvbuffer );
        signalErrors( dataproc );
        return nextbyte;
    }

    private boolean isStartReading(int nextbyte) {

        return nextbyte == NEXTBYTE_INITIAL;
    }

    private boolean hasNoRecordings(int nextbyte) {

        return nextbyte == NEXTBYTE_NORECORDS;
    }

    private boolean isLastReading(int nextbyte) {
        
        return nextbyte == NEXTBYTE_LASTRECORD;
    }

    /**
     * Set last date of recordings and start position for reading.
     * <p>
     * Set last sync time stamp of channel records.
     */
    private void setupInitialSendBuffer(ByteBuffer sendbuffer,
                                        RecordingProcessor dataproc) throws StorageException {

        long starttime = getLastSyncTimestamp(dataproc);
        sendbuffer.clear();
        // Start time in seconds, truncated to int for the request.
        sendbuffer.putInt( (int) starttime );
        // Start counter 0 with the start time.
        sendbuffer.putInt( 0 );         // start counter
    }

    private long getLastSyncTimestamp(RecordingProcessor dataproc) throws StorageException {

        // ns to s, rounding down. Example: 5_500_000_000 ns gives 5 s, then 4 s is sent, so
        // records in the last synced second are requested again.
        long starttime = dataproc.getLastSync() / 1_000_000_000L;
        if (isSet(starttime) ) {
            starttime = decrementToMakeSafe(starttime);
        }
        return starttime;
    }

    /**
     * 0 means no last sync; it is sent as 0 without the decrement.
     */
    private boolean isSet(long lastEvt) {

        return lastEvt > 0;
    }

    private long decrementToMakeSafe(long starttime) {

        return starttime - 1;
    }

    /**
     * Reads one record block from the device.
     * 
     * @param modbusService the modbus service
     * @param reqWithStartTime  switch on start time read!
     * @param recvbuffer  the buffer to read the data to
     * @param sendbuffer  the data which is needed to specifiy the range of data
     *
     * @throws IOException if the communication with the device fails
     */
    private void readBufferFromDevice( IModbusService modbusService,
                                       boolean reqWithStartTime,
                                       ByteBuffer recvbuffer,
                                       ByteBuffer sendbuffer ) throws IOException {

        // Makes the bytes written so far readable for sending.
        sendbuffer.flip();
        recvbuffer.clear();
        // Expect exactly one record: value bytes plus the 4-byte next pointer.
        recvbuffer.limit(m_SizeRecordRead);
        int sendAddress = reqWithStartTime ? 0x1776 : 0x1778;
        // Write and read in one transaction; the reply comes from 0x177A.
        modbusService.readwriteData( (short) sendAddress, sendbuffer,
                                     (short) 0x177A, recvbuffer, null );      //next
    }

    /**
     * Tells the parent service about errors in reading recordings.
     */
    private void signalErrors( RecordingProcessor dataproc ) {
        
        List<String> problems = dataproc.getProblems();
        if ( ! problems.isEmpty() ) {
            problems.stream().forEach(msg -> m_ParentService.sendMessage(
                                        new Message( MessageType.SoftError, msg)) );
            // Cleared after sending, so the same messages are not sent again after the next block.
            dataproc.resetProblems();
        }
    }
}
