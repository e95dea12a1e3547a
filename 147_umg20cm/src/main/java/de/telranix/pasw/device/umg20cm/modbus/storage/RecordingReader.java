package de.telranix.pasw.device.umg20cm.modbus.storage;

import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.umg20cm.devicetypedeclaration.IDeviceType;
import de.telranix.pasw.device.shared_esa_grimma.modbus.storage.log.ReadOutLog;
import de.telranix.pasw.device.shared_esa_grimma.modbus.storage.readoutcheck.StorageRecordIDErrorChecker;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * Class responsible for setup, parse and store the buffer for records.
 */
public class RecordingReader
{
    private static final int NEXTBYTE_NORECORDS = RecordConsts.getNextByteForNoRecordings();
    /**
     * Starting with the no-records marker makes the first iteration send the start-time request.
     * Any later -2 ends the loop, so only the first request uses it.
     */
    private static final int NEXTBYTE_INITIAL = NEXTBYTE_NORECORDS;
    private static final int NEXTBYTE_LASTRECORD = RecordConsts.getNextByteForLastRecord();
    // shared objects
    private IStorageValues m_Storage = null;
    private IService m_ParentService = null;
    private final ReadOutLog m_ReadOutLog;
    private final IDeviceType m_DeviceType;
    private final int m_SizeRecordRead;

    /**
     * Constructor.
     */
    public RecordingReader(ReadOutLog readOutLog, IDeviceType deviceType)
    {
        m_ReadOutLog = readOutLog;
        m_DeviceType = deviceType;
        // Calc total size of all values to read in one iteration from the device
        m_SizeRecordRead = RecordConsts.getSizeRecord(m_DeviceType) + RecordConsts.getSizeNextByte();
    }

    /**
     * Parent service for sending messages.
     *
     * @param service
     */
    public void setParentService(IService service)
    {
        this.m_ParentService = service;
    }

    /**
     * IStorageValues to generate record for.
     *
     * @param storage
     */
    public void setValueStorage(IStorageValues storage)
    {
        this.m_Storage = storage;
    }

    /**
     * Reads the records from the device, starting at the last sync time,
     * until the last record is reached or the task is canceled.
     *
     * @param modbusService
     * @param task
     * @return true: storage was filled and flushed
     * @throws IOException if reading from device fails
     */
    public boolean readValues(IModbusService modbusService, Task task) throws IOException
    {
        boolean result = false;
        boolean isReadOutDone;
        // 300 bytes bounds m_SizeRecordRead, because setting a limit beyond capacity throws.
        ByteBuffer recvbuffer = ByteBuffer.allocate(300);
        ByteBuffer sendbuffer = ByteBuffer.allocate(300);
        recvbuffer.order(ByteOrder.BIG_ENDIAN);
        sendbuffer.order(ByteOrder.BIG_ENDIAN);
        StorageRecordIDErrorChecker strgReadErrCheck = new StorageRecordIDErrorChecker(m_ReadOutLog);
        // setup
        int timeBase = readTimeBase(recvbuffer, modbusService);
        RecordingProcessor dataproc = new RecordingProcessor(m_Storage, timeBase, m_DeviceType);
        int nextbyte = NEXTBYTE_INITIAL;
        setupInitialSendBuffer(sendbuffer, dataproc);
        // read data
        do {
            // read data from device
            boolean reqWithStartAddress = isStartReading(nextbyte);
            if (!isStartReading(nextbyte)) {
                // update request with next value to read address from last answer
                sendbuffer.clear();
                // Later requests send only the 4-byte next pointer from the previous reply instead
                // of the start time.
                sendbuffer.putInt(nextbyte);
            }
            readBufferFromDevice(modbusService, reqWithStartAddress, recvbuffer, sendbuffer);
            // decode data
            nextbyte = decodeData(dataproc, recvbuffer);
            // Do not leave loop in case of error and read records up till end!
            //
            // Validator
            strgReadErrCheck.checkRecordID(nextbyte);
            //
            if (hasNoRecordings(nextbyte)) {
                isReadOutDone = true;
            } else {
                // The loop ends on no recordings, on the last-record marker, or on task cancel.
                // Any other pointer is requested next.
                isReadOutDone = isLastReading(nextbyte);
                // avoid storing records too often
                if (hasStorageTimeExceeded(dataproc) || isReadOutDone) {
                    // Flush once the data runs more than 12 h past the stored general sync, or at
                    // the last record. The sync time is set before the flush, and result is true
                    // if at least one flush happened.
                    dataproc.setLastSync();
                    m_Storage.flush();
                    result = true;
                }
            }
            // do while value read is not completed
        } while (!isReadOutDone && !task.isCanceled());
        //
        return result;
    }

    private int readTimeBase(ByteBuffer recvbuffer, IModbusService modbusService) throws IOException
    {
        int timeBase;
        ByteOrder oldOrder = recvbuffer.order();
        recvbuffer.order(ByteOrder.BIG_ENDIAN);
        try {
            recvbuffer.clear();
            // The limit of exactly 4 bytes fits one int. The order is restored in finally, so the
            // caller's order is kept even if the read fails.
            recvbuffer.limit(4);
            modbusService.readData((short) 6001, recvbuffer, null);
            timeBase = recvbuffer.getInt();
        } finally {
            recvbuffer.order(oldOrder);
        }
        return timeBase;
    }

    private int decodeData(RecordingProcessor dataproc, ByteBuffer recvbuffer) throws IOException
    {
        // decode read data
        int nextbyte = dataproc.decodeBuffer(recvbuffer);
        signalErrors(dataproc);
        return nextbyte;
    }

    private boolean isStartReading(int nextbyte)
    {
        return nextbyte == NEXTBYTE_INITIAL;
    }

    private boolean hasNoRecordings(int nextbyte)
    {
        return nextbyte == NEXTBYTE_NORECORDS;
    }

    private boolean isLastReading(int nextbyte)
    {
        return nextbyte == NEXTBYTE_LASTRECORD;
    }

    private void setupInitialSendBuffer(ByteBuffer sendbuffer, RecordingProcessor dataproc) throws StorageException
    {
        long starttime = getLastSyncTimestamp(dataproc);
        // request the records starting at the time of the last read-out
        sendbuffer.clear();
        // The start time is sent in whole seconds as a 4-byte int, followed by a zero int, 8 bytes
        // in total.
        sendbuffer.putInt((int) starttime);
        sendbuffer.putInt(0);
    }

    private long getLastSyncTimestamp(RecordingProcessor dataproc) throws StorageException
    {
        // Nanoseconds are truncated to seconds and then moved back one. For example, 5_500_000_000
        // ns becomes 5 s and then 4 s, so a record at the last synced second is requested again.
        long starttime = dataproc.getLastSync() / 1_000_000_000;
        // starttime=0 means not set; otherwise start one second earlier
        if (isSet(starttime)) {
            starttime = decrementToMakeSafe(starttime);
        }
        return starttime;
    }

    /**
     * Check for no-time.
     */
    private boolean isSet(long lastEvt)
    {
        // A value of 0 or below counts as unset and is sent unchanged.
        return lastEvt > 0;
    }

    /**
     * Moves the start time back by one second.
     */
    private long decrementToMakeSafe(long starttime)
    {
        return starttime - 1;
    }

    private boolean hasStorageTimeExceeded(RecordingProcessor dataproc) throws StorageException
    {
        // 12 hours in ns
        long newlastsync = m_Storage.getLastSync() + 43200000000000L;
        // 43200000000000 ns equals 12 * 3600 s * 1e9.
        return newlastsync < dataproc.getLastDate();
    }

    private void readBufferFromDevice(IModbusService modbusService, boolean reqWithStartTime, ByteBuffer recvbuffer,
            ByteBuffer sendbuffer) throws IOException
    {
        // Read Blocks via ModBus Address OFFSET
        sendbuffer.flip();
        recvbuffer.clear();
        recvbuffer.limit(m_SizeRecordRead);
        int sendAddress = (reqWithStartTime
                ? 6006
                : 6008);
        modbusService.readwriteData((short) sendAddress, sendbuffer,
                (short) 6010, recvbuffer, null);
    }

    private void signalErrors(RecordingProcessor dataproc)
    {
        List<String> problems = dataproc.getProblems();
        if (!problems.isEmpty()) {
            // Each problem is sent as a SoftError and then cleared, so it is not reported again
            // after the next record.
            problems.stream().forEach((msg) -> m_ParentService.sendMessage(new Message(MessageType.SoftError, msg)));
            dataproc.resetProblems();
        }
    }
}
