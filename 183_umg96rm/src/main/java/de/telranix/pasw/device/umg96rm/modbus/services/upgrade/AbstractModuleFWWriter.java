/*
 * Uploads a firmware image to a module over Modbus, with register numbers, key, flash start, block
 * size and timeout supplied by subclasses. doUpdate runs a fixed sequence: write the key to switch
 * to upgrade mode, erase flash, send the image length, write the image block by block, send the
 * restart command, then wait a fixed time. Every step reuses the caller's send and receive
 * buffers, clearing them first. Each step except the first then reads a two-byte result from the
 * result register, and a nonzero result aborts the sequence with an IOException. Progress and
 * action text are reported on the Task throughout.
 */
package de.telranix.pasw.device.umg96rm.modbus.services.upgrade;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;
import de.telranix.pasw.device.umgupgrade.upgrade.log.UpgradeLog;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.logging.Logger;

/**
 * Schreibt die Firmware
 *
 */
public abstract class AbstractModuleFWWriter
{
    //Zeit in Sekunden innerhalb derer das Modul wieder erreichbar sein soll nach einem (Software-)reset
    private static final int WAITSECONDSREBOOT = 10;
    private static final int MILLISECS_PER_SEC = 1000;

    private static final Logger LOG = Logger.getLogger( AbstractModuleFWWriter.class.getName() );

    /**
     * Passed unchanged as the retry count to every Modbus call.
     */
    private final transient Integer m_MaxRetries;
    /**
     * Device-specific log shared by all steps for error and debug output.
     */
    private final UpgradeLog m_UpgradeLog;

    public AbstractModuleFWWriter( Integer maxRetries, String deviceName )
    {
        m_MaxRetries = maxRetries;
        m_UpgradeLog = new UpgradeLog( deviceName );
    }
    private Integer getMaxRetries()
    {
        return m_MaxRetries;
    }

    /**
     * The key is written to the key register. Erase, block and restart frames go to the command
     * register, the length frame to the length register, and each result is read back from the
     * result register.
     */
    protected abstract short getCalibKeyRegister();
    protected abstract short getCalibKey();
    protected abstract short getCommandRegister();
    protected abstract short getLengthRegister();
    protected abstract short getResultRegister();
    protected abstract int getStartAddressFlash();
    protected abstract int getUpgradeBlockSize();

    /**
     * Used only as the timeout for block writes; the other read-write calls pass no timeout.
     */
    protected abstract int getImageProcTimeOut();

    /**
     * Any IOException from a step propagates and skips all later steps. Each completed step adds
     * 10 to the work done, and transmitFirmware adds the byte count plus another 10.
     */
    public void doUpdate(
            Task task,
            IModbusService modbusService,
            ByteBuffer sendBuffer, ByteBuffer recvBuffer,
            IUpdateImage updateImage )
            throws IOException
    {
        task.setAction( Bundle.Device_UMG96RM_SwitchToUpdateMode() );
        setKalibKey( modbusService, sendBuffer );
        task.setWorkDone( task.getWorkDone() + 10 );
        task.setAction( Bundle.Device_UMG96RM_EraseFlash() );
        eraseFlash( modbusService, sendBuffer, recvBuffer );
        task.setWorkDone( task.getWorkDone() + 10 );
        task.setAction( Bundle.Device_UMG96RM_TransmitFirmware() );
        transmitFirmware( task, updateImage, modbusService, sendBuffer, recvBuffer );
        task.setWorkDone( task.getWorkDone() + 10 );
        task.setAction( Bundle.Device_UMG96RM_RestartDevice() );
        restartDevice( modbusService, sendBuffer, recvBuffer );
        task.setWorkDone( task.getWorkDone() + 10 );
        task.setAction( Bundle.Device_UMG96RM_WaitingForDevice() );
        // A fixed wait with no polling; the method returns without checking that the device
        // answers again.
        waitForReconnect();
        task.setWorkDone( task.getWorkDone() + 10 );
    }

    /**
     * Waits 10 * 1000 = 10000 ms in slices of at most 10000 / 20 = 500 ms, so about 20 sleeps,
     * with the last slice shortened to the remaining time.
     */
    private void waitForReconnect()
    {
        long startWaitTime = System.currentTimeMillis();
        int waitMilliSecs = WAITSECONDSREBOOT * MILLISECS_PER_SEC;
        long timeElapsed = 0;
        boolean waitReady = false;
        while( !waitReady )
        {
            try
            {
                // The loop only continues while timeElapsed < waitMilliSecs, so the sleep argument
                // is always positive.
                Thread.sleep( Math.min( waitMilliSecs / 20, waitMilliSecs - timeElapsed ) );
            }
            catch( InterruptedException ex )
            {
                // We don't care
                m_UpgradeLog.logDebug( LOG, ex.getMessage() );
            }
            // Elapsed time comes from the clock, so an interrupted sleep still counts towards the
            // total and the loop just sleeps again.
            timeElapsed = System.currentTimeMillis() - startWaitTime;
            waitReady = timeElapsed >= waitMilliSecs;
        }
    }

    private void transmitFirmware( Task task, IUpdateImage updateImage,
                                   IModbusService modbusService,
                                   ByteBuffer sendBuffer, ByteBuffer recvBuffer ) throws IOException
    {
        // The original byte order is restored in the finally block, so the caller's buffer keeps
        // its order even if a write fails.
        ByteOrder oldorder = sendBuffer.order();
        try
        {
            // The flash addresses and the length frame sent below are encoded little-endian.
            sendBuffer.order( ByteOrder.LITTLE_ENDIAN );
            task.setAction( Bundle.Device_UMG96RM_TransmitFirmware() );
            int lengthFW = updateImage.getDataSize();
            // The device is told the total byte count before any block is written.
            setStartAndByteCount( modbusService, sendBuffer, recvBuffer, lengthFW );
            int flashAddr = getStartAddressFlash();
            ByteBuffer fwBuffer = updateImage.getData();
            while( fwBuffer.hasRemaining() )
            {
                // The position difference gives the number of image bytes that writeBlock consumed
                // in this round.
                int oldPos = fwBuffer.position();
                writeBlock( fwBuffer, modbusService, sendBuffer, recvBuffer, flashAddr );
                int datasize = fwBuffer.position() - oldPos;
                // Progress counts real image bytes, without the padding.
                task.setWorkDone( task.getWorkDone() + datasize );
                // The flash address must advance by the padded size that writeBlock sent, for
                // example 100 bytes become (100 / 16 + 1) * 16 = 112.
                if( datasize % 16 != 0 )
                {
                    //immer ein vielfaches von 16 bytes
                    datasize = (datasize / 16 + 1) * 16;
                }
                flashAddr += datasize;
            }
            task.setWorkDone( task.getWorkDone() + 10 );
        }
        finally
        {
            sendBuffer.order( oldorder );
        }
    }

    /**
     * Sends one frame: a 4-byte flash address followed by up to getUpgradeBlockSize image bytes,
     * zero-padded to a multiple of 16. sendBuffer needs capacity for 4 plus the padded block size,
     * or ByteBuffer throws BufferOverflowException.
     */
    private void writeBlock( ByteBuffer fwBuffer, IModbusService modbusService,
                             ByteBuffer sendBuffer, ByteBuffer recvBuffer,
                             int flashAddr ) throws IOException
    {
        sendBuffer.clear();
        sendBuffer.putInt( flashAddr );
        // The last block may be shorter than the block size when fewer bytes remain.
        int datacount = Math.min( getUpgradeBlockSize(), fwBuffer.remaining() );
        for( int k = 0; k < datacount; k++ )
        {
            byte data = fwBuffer.get();
            sendBuffer.put( data );
        }
        // For example, datacount 100 leaves 100 % 16 = 4, so enddata = 112 and 12 zero bytes are
        // appended; a datacount of 96 needs no padding.
        if( datacount % 16 != 0 )
        {
            //immer ein vielfaches von 16 bytes
            int enddata = (datacount / 16 + 1) * 16;
            for( int k = datacount; k < enddata; k++ )
            {
                sendBuffer.put( (byte)0 );
            }
        }
        // Flip makes the address and data, including the padding, the content to send.
        sendBuffer.flip();
        recvBuffer.clear();
        // Room for exactly one two-byte result code.
        recvBuffer.limit( 2 );
        modbusService.readwriteData(
                getCommandRegister(),
                sendBuffer,
                getResultRegister(),
                recvBuffer,
                getImageProcTimeOut(), // Zeit für Aktion
                getMaxRetries() );
        String logErrMsg = String.format( "Error writing flash. (FlashAddr=%d)", flashAddr ); //NOI18N
        String errRes = Bundle.Device_UMG96RM_ErrorWritingFlash();
        // The user message adds the failing flash address in brackets on a new line.
        String errMsg = String.format( "%s\n[%d]", errRes, flashAddr ); //NOI18N
        checkErrorState( recvBuffer, logErrMsg, errMsg );
    }

    /**
     * Writes the key to the key register to switch the module into upgrade mode. No result code is
     * read afterwards. A send failure is logged and rethrown with a localized message, keeping the
     * cause.
     */
    private void setKalibKey( IModbusService modbusService, ByteBuffer sendBuffer ) throws IOException
    {
        sendBuffer.clear();
        ByteOrder oldOrder = sendBuffer.order();
        try
        {
            // The key is always big-endian, whatever the caller's order is. Restoring the order
            // before flip does not change bytes already written.
            sendBuffer.order( ByteOrder.BIG_ENDIAN );
            sendBuffer.putShort( getCalibKey() );
        }
        finally
        {
            sendBuffer.order( oldOrder );
        }
        sendBuffer.flip();
        try
        {
            modbusService.sendData( getCalibKeyRegister(), sendBuffer, getMaxRetries() );
        }
        catch( IOException ioexc )
        {
            logError( "Could not switch to upgrade mode" ); //NOI18N
            String msg = Bundle.Device_UMG96RM_CouldNotSwitchToUpdateMode();
            throw new IOException( msg, ioexc );
        }
    }


    /**
     * Sends an 8-byte frame to the length register: an int 0 followed by the int byte count. It is
     * called inside transmitFirmware, so both ints are little-endian.
     */
    private void setStartAndByteCount( final IModbusService modbusService,
                                       final ByteBuffer sendBuffer, final ByteBuffer recvBuffer,
                                       final int byteCount )
            throws IOException
    {
        sendBuffer.clear();
        // Caps the frame at the two ints; a buffer with a capacity under 8 makes limit throw
        // IllegalArgumentException.
        sendBuffer.limit( 8 );
        sendBuffer.putInt( 0 );
        sendBuffer.putInt( byteCount );
        sendBuffer.flip();
        recvBuffer.clear();
        recvBuffer.limit( 2 );
        modbusService.readwriteData(
                getLengthRegister(),
                sendBuffer,
                getResultRegister(),
                recvBuffer,
                getMaxRetries() );
        String logErrMsg = String.format( "%s [%d]", "Error while setting firmware length", byteCount ); //NOI18N
        String errMsg = Bundle.Device_UMG96RM_ErrorSettingFWLength();
        checkErrorState( recvBuffer, logErrMsg, errMsg );

    }

    /**
     * Sends a single int 0 to the command register. All four bytes are zero, so the buffer's byte
     * order does not matter.
     */
    private void eraseFlash( final IModbusService modbusService, final ByteBuffer sendBuffer,
                             final ByteBuffer recvBuffer )
            throws IOException
    {
        sendBuffer.clear();
        sendBuffer.putInt( 0 );
        sendBuffer.flip();
        recvBuffer.clear();
        recvBuffer.limit( 2 );
        modbusService.readwriteData(
                getCommandRegister(),
                sendBuffer,
                getResultRegister(),
                recvBuffer,
                getMaxRetries() );

        String logErrMsg = "Error while erasing flash"; //NOI18N
        String errMsg = Bundle.Device_UMG96RM_ErrorErasingFlash();
        checkErrorState( recvBuffer, "Error while erasing flash", errMsg ); //NOI18N
    }

    /**
     * The restart command is four 0xFF bytes, which is the same in either byte order.
     */
    private void restartDevice( final IModbusService modbusService, final ByteBuffer sendBuffer,
                                final ByteBuffer recvBuffer )
            throws IOException
    {
        sendBuffer.clear();
        sendBuffer.putInt( -1 ); // 0xFFFFFFFF
        sendBuffer.flip();
        recvBuffer.clear();
        recvBuffer.limit( 2 );
        modbusService.readwriteData(
                getCommandRegister(),
                sendBuffer,
                getResultRegister(),
                recvBuffer,
                getMaxRetries() );

        String logErrMsg = "Error while restarting device"; //NOI18N
        String errMsg = Bundle.Device_UMG96RM_ErrorRestartingDevice();
        checkErrorState( recvBuffer, "Error while restarting device", errMsg ); //NOI18N
    }

    /**
     * Reads a short from recvBuffer's current position; 0 means success. Any other value is logged
     * with the code, and an IOException carrying the user message is thrown.
     */
    private void checkErrorState( final ByteBuffer recvBuffer,
                                  final String logErrMsg, final String errMsg )
            throws IOException
    {
        short result = recvBuffer.getShort();
        if( result != 0 )
        {
            logError( logErrMsg, result );
            throw new IOException( errMsg );
        }
    }

    private void logError( final String errMessage, final short errCode )
    {
        m_UpgradeLog.logError( LOG, errMessage, errCode );
    }

    private void logError( final String errMessage )
    {
        m_UpgradeLog.logError( LOG, errMessage );
    }

}
