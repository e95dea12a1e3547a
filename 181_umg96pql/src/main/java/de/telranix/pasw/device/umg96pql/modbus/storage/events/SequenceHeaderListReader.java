/*
 * Reads the full list of sequence headers from the device through repeated Modbus write-then-read
 * exchanges on one register. The first request sends a start time in seconds, taken from the last
 * sync or else from the configured read-out start time. Each response begins with a record id that
 * the next request sends back to continue. This repeats until the device reports no more data or
 * the caller cancels. Each response body is decoded by SequenceHeaderProcessor, and the headers
 * from all rounds are collected in order.
 */
package de.telranix.pasw.device.umg96pql.modbus.storage.events;

import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.ReadoutStarttimeParameter;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.StorageParameters;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.TimeStampHolder;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.log.ReadOutLog;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.readoutcheck.DeviceRunStateCheckTools;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.readoutcheck.StorageRecordIDErrorChecker;
import de.telranix.pasw.device.umg103plusbase.modbus.storagedeclarations.CancelState;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class SequenceHeaderListReader
{
    private final StorageParameters       m_StorageParameters;
    private final TimeStampHolder         m_TimeStampHolder;

    /**
     * These are negative record ids in the response's first int. -1 and -3 end the loop, while -2
     * only marks that no response has been read yet.
     */
    private static final int NO_DATA_FOR_REQUESTED_INTERVAL         = -3;
    private static final int NEXTBYTE_UNUSED                        = -2;
    private static final int NO_MORE_DATA                           = -1;
    private static final int UTC_FOR_REQUEST_BY_NEXTBYTE            = -1;
    private static final int MODBUS_REG_SEQUENCE_HEADERS            = 16621;
    /**
     * Each round asks for four version 1 headers plus the leading record id: 4 * 48 + 4 = 196
     * bytes, which fits the 300-byte buffers.
     */
    private static final int HEADERS_TO_READ_AT_ONCE                = 4;

    public SequenceHeaderListReader(StorageParameters      storParams,
                                    TimeStampHolder        timeStampHolder)
    {
        m_StorageParameters = storParams;
        m_TimeStampHolder = timeStampHolder;
    }

    private IService getParentService()
    {
        return m_StorageParameters.getParentService();
    }

    private ReadOutLog getReadOutLog()
    {
        return m_StorageParameters.getReadOutLog();
    }

    private ReadoutStarttimeParameter getReadOutStarttimeParameter()
    {
        return m_StorageParameters.getStarttimeParameter();
    }

    /**
     * Converts the last sync time from nanoseconds to whole seconds by integer division. A
     * positive result is moved back one second: 5_500_000_000 ns becomes 5 s, then 4 s. Zero or
     * negative values are returned unchanged.
     */
    private long getLastSyncTimestampSeconds() throws StorageException
    {
        long starttime = m_TimeStampHolder.getLastSyncNanoSec() / 1_000_000_000;
        if(isSet(starttime))
        {
            starttime = decrementToMakeSafe(starttime);
        }
        return starttime;
    }

    /**
     * A start time of exactly 0 falls back to the configured start time. The long is cast to int
     * and followed by a zero record id, 8 bytes in all.
     */
    private void setupInitialSendBuffer(ByteBuffer sendbuffer) throws StorageException
    {
        long starttimeTemp = getLastSyncTimestampSeconds();
        long starttime = starttimeTemp == 0 ? getReadOutStarttimeParameter().getStartTime() : starttimeTemp;
        sendbuffer.clear();
        sendbuffer.putInt((int) starttime);
        sendbuffer.putInt(0);
    }

    private boolean isSet(long lastEvt)
    {
        return lastEvt > 0;
    }

    private long decrementToMakeSafe(long starttime)
    {
        return starttime - 1;
    }

    private boolean isStartReading(int nextbyte)
    {
        return nextbyte == NEXTBYTE_UNUSED;
    }

    private boolean isLastReading(int nextbyte)
    {
        return nextbyte == NO_MORE_DATA || nextbyte == NO_DATA_FOR_REQUESTED_INTERVAL;
    }

    List<ISequenceHeader> fetchSequenceHeaders(IModbusService modbusService, CancelState cancelStatePoll) throws IOException
    {
        ByteBuffer sendBuffer = ByteBuffer.allocate(300);
        ByteBuffer recvBuffer = ByteBuffer.allocate(300);
        // Responses are decoded little-endian and requests are written big-endian. These orders
        // hold for every later round.
        recvBuffer.order(ByteOrder.LITTLE_ENDIAN);
        sendBuffer.order(ByteOrder.BIG_ENDIAN);

        StorageRecordIDErrorChecker strgReadErrCheck = new StorageRecordIDErrorChecker(getReadOutLog());
        int nextbyte = NEXTBYTE_UNUSED;

        setupInitialSendBuffer(sendBuffer);

        List<ISequenceHeader> seqHeaders = new ArrayList<>();
        boolean isReadOutDone;
        do
        {

            // The first round sends the buffer from setupInitialSendBuffer untouched.
            if (!isStartReading(nextbyte))
            {
                // follow-up request continues from the record id returned by the device
                sendBuffer.clear();
                sendBuffer.putInt(UTC_FOR_REQUEST_BY_NEXTBYTE);
                sendBuffer.putInt(nextbyte);
            }
            int bytesRoRead = HEADERS_TO_READ_AT_ONCE * SequenceHeaderProcessor.BYTELENGTH_HEADER_VERSION_1 + 4;

            readBufferFromDevice(modbusService, MODBUS_REG_SEQUENCE_HEADERS, bytesRoRead , recvBuffer, sendBuffer);

            DeviceRunStateCheckTools.checkForDeviceIrregularity(recvBuffer, modbusService);

            // The leading int is the record id for the next request. The decoder then consumes the
            // headers that follow it.
            nextbyte                                                        = recvBuffer.getInt(); 
            SequenceHeaderProcessor.IHeaderListContainer headersDecodeResult = SequenceHeaderProcessor.decodeHeaderList(recvBuffer);

            // Decoder problems go to the parent service as messages. Headers decoded before the
            // problem are still kept.
            headersDecodeResult.foundProblems().ifPresent(problems -> problems.forEach(getParentService()::sendMessage));

            seqHeaders.addAll(headersDecodeResult.listOfDecodedHeaders());

            strgReadErrCheck.checkRecordID(nextbyte);

            isReadOutDone = isLastReading(nextbyte);
        }
        while((!isReadOutDone) && (!cancelStatePoll.isCanceled()) );

        return seqHeaders;
    }

    /**
     * flip turns the 8 bytes just written into the region sent to the device, so the send buffer
     * must be filled right before this call. The receive buffer is cleared and limited to
     * bytesToRead before the service fills it.
     */
    private void readBufferFromDevice(IModbusService modbusService, int modbusRegister, int bytesToRead, ByteBuffer recvbuffer, ByteBuffer sendbuffer) throws IOException
    {
        sendbuffer.flip();
        recvbuffer.clear();
        recvbuffer.limit(bytesToRead);
        modbusService.readwriteData((short)modbusRegister, sendbuffer, (short)modbusRegister, recvbuffer, null);
    }

}
