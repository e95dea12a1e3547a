package de.telranix.pasw.device.umg96rmel.modbus.services.upgrade;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96rmel.modbus.services.upgrade.reset.ResetUMG96RMEL;
import de.telranix.pasw.device.umg96rmel.modbus.services.upgrade.reset.Target;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;
import de.telranix.pasw.device.umgupgrade.upgrade.exceptions.UpdateIOException;
import de.telranix.pasw.device.umgupgrade.upgrade.log.UpgradeLog;
import de.telranix.pasw.device.umgupgrade.upgrade.reset.exceptions.ResetDeviceStateException;
import de.telranix.pasw.device.umgupgrade.upgrade.reset.exceptions.ResetIOException;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.logging.Logger;

/**
 * Update for UMG devices. Reads the UMG Image, and sends it a block at a time
 * to the UMG.
 *
 */
public class FirmwareWriter
{
    /**
     * Maximum size of a (flash) upgrade block.
     */
    private static final int MAXSIZEUPGRADEBLOCK = 128;

    /**
     * Granularity of update blocks: The block size will be an integer multiple
     * of this constant.
     */
    private static final int GRANULARITYUPGRADEBLOCK = 16;



    /**
     * Flash start address. The address of each following block is computed by
     * adding up all block sizes preceding it.
     */
    private static final int ADDRFLASHSTART = 0;

    /**
     * Special key that enables upgrade-mode writing
     */
    private static final short REGKALIBKEY = 760;

    /**
     * Magic value that must be written with REGKALIBKEY before writing upgrade
     * data can commence.
     */
    private static final short VALUEKALIBKEY = -15332;

    /**
     * Register to which the erase command and the firmware data blocks are
     * written.
     */
    private static final short REGCOMMAND = 9900;

    /**
     * After a write to REGCOMMAND, the device projects the result into the
     * REGRESULT register. At address REGRESULT is the language-independent
     * error code reported back.
     */
    private static final short REGRESULT = 791;

    /**
     * With this register, the start address and the total length of the
     * firmware are reported to the device.
     */
    private static final short REGLENGTH = 9901;

    /**
     * Timeout for the time to process a firmware block.
     */
    private static final int TIMEOUTIMAGEPROC = 500;

    /**
     * These values should be used at the start of the upgrade procedure.
     */
    private static final Target TARGETUPGRADESTART = Target.BOOTLOADER;

    /**
     * These values should be used at the end of the upgrade procedure.
     */
    private static final Target TARGETRESTART = Target.APP;

    /**
     * Timeout for erasing the flash.
     */
    private static final int TIMEOUT_ERASE_FLASH = 5000;

    private final IDevice m_Device;

    /**
     * Maximum retry count. Will be used as retry count for each individual
     * modbus call.
     */
    private final transient Integer m_MaxRetries;
  
    private final ResetUMG96RMEL m_Reset;

    private final UpgradeLog m_UpgradeLog;
    
    public FirmwareWriter(final IDevice device, final String deviceName,
            final Integer maxRetries)
    {
        m_Device = device;
        m_UpgradeLog = new UpgradeLog(deviceName);
        m_MaxRetries = maxRetries;
        m_Reset = new ResetUMG96RMEL(device, deviceName);
    }

    private Integer getMaxRetries()
    {
        return m_MaxRetries;
    }
    
    /**
     * Runs the whole upgrade in a fixed order: reboot into the bootloader, write the key, erase
     * the flash, send the blocks, then reboot into the application. Each later step relies on the
     * one before it. Each step adds 10 to the task's work done, and each block adds its data size.
     */
    public void doUpdate(final Task task, final IUpdateImage updateImage)
        throws IOException, UpdateIOException, ResetIOException, ResetDeviceStateException
    {
        // 300 bytes is enough for the largest request, which is a 4-byte address plus 128 data
        // bytes (132 bytes).
        final ByteBuffer sendBuffer = ByteBuffer.allocate(300);
        final ByteBuffer recvBuffer = ByteBuffer.allocate(300);
        final IModbusService modbusService = m_Device.getService(IModbusService.class);
        try {
            task.setAction(Bundle.Device_UMG96RM_SwitchToUpdateMode());
            try {
                // Reset failures are rethrown as UpdateIOException here. The restart at the end
                // throws them without wrapping.
                m_Reset.resetDeviceAndWaitUp(TARGETUPGRADESTART);
            } catch (ResetIOException | ResetDeviceStateException e) {
                throw new UpdateIOException(e.getLocalizedMessage(), e);
            }
            // Must follow the switch to the bootloader, because the key enables upgrade writing in
            // that mode.
            setKalibKey(modbusService, sendBuffer);
            task.setWorkDone(task.getWorkDone() + 10);
            
            task.setAction(Bundle.Device_UMG96RM_EraseFlash());
            eraseFlash(modbusService, sendBuffer, recvBuffer);
            task.setWorkDone(task.getWorkDone() + 10);

            task.setAction(Bundle.Device_UMG96RM_TransmitFirmware());
            transmitFirmware(task, updateImage, modbusService, sendBuffer, recvBuffer);
            task.setWorkDone(task.getWorkDone() + 10);
        
            task.setAction(Bundle.Device_UMG96RM_RestartDevice());
            restartDevice();
            task.setWorkDone(task.getWorkDone() + 10);
        } catch (InterruptedException exc) {
            Thread.currentThread().interrupt();
            throw new IOException(exc);
        } finally {
            // Closes the service even when a step throws, so the device is not left with an open
            // connection.
            modbusService.closeService();
        }
    }

    /**
     * Sends the length header and then the whole image in blocks of at most 128 bytes. The
     * buffer's byte order is restored afterwards even if a block fails.
     */
    private void transmitFirmware(Task task, IUpdateImage updateImage,
                                  IModbusService modbusService, ByteBuffer sendBuffer,
                                  ByteBuffer recvBuffer) throws
              IOException
    {
        final ByteOrder oldorder = sendBuffer.order();
        try {
            // The firmware data itself is sent little endian!
            sendBuffer.order(ByteOrder.LITTLE_ENDIAN);

            task.setAction(Bundle.Device_UMG96RM_TransmitFirmware());
            final int lengthFW = updateImage.getDataSize();
            // Called after the switch to little endian, so the start address and the length go out
            // little endian as well.
            setStartAndByteCount(modbusService, sendBuffer, recvBuffer, lengthFW);

            int flashAddr = ADDRFLASHSTART;
            final ByteBuffer fwBuffer = updateImage.getData();
            while (fwBuffer.hasRemaining()) {
                // The block size is measured from how far fwBuffer advanced, because writeBlock
                // decides how much to copy.
                int oldPos = fwBuffer.position();
                writeBlock(fwBuffer, modbusService, sendBuffer, recvBuffer, flashAddr);
                int datasize = fwBuffer.position() - oldPos;
                // Progress counts the real data bytes, not the padding.
                task.setWorkDone(task.getWorkDone() + datasize);
                // The flash address has to advance by the padded size that was sent. For example,
                // a last block of 40 bytes pads to 48. Only the last block can be short, because
                // 128 is a multiple of 16.
                if(datasize % GRANULARITYUPGRADEBLOCK != 0) {
                    datasize = (datasize / GRANULARITYUPGRADEBLOCK + 1) *
                            GRANULARITYUPGRADEBLOCK;
                }
                flashAddr += datasize;
            }
        } finally {
            sendBuffer.order(oldorder);
        }
    }

    /**
     * Writes one block to REGCOMMAND and reads the device's 16-bit result from REGRESULT. Any
     * nonzero result becomes an IOException.
     */
    private void writeBlock(final ByteBuffer fwBuffer,
            final IModbusService modbusService, final ByteBuffer sendBuffer,
            final ByteBuffer recvBuffer, final int flashAddr) throws IOException
    {
        fillTransmitBuffer(sendBuffer, flashAddr, fwBuffer);

        recvBuffer.clear();
        // A limit of 2 bytes requests exactly one result register.
        recvBuffer.limit(2);        
        modbusService.readwriteData(REGCOMMAND, sendBuffer, REGRESULT,
                recvBuffer, TIMEOUTIMAGEPROC, this.getMaxRetries());
        
        final String logErrMsg = String.format("Error writing flash. (FlashAddr=%d)",
                flashAddr);
        final String errMsg = String.format("%s\n[%d]", Bundle.Device_UMG96RM_ErrorWritingFlash(), flashAddr);
        checkErrorState(recvBuffer, logErrMsg, errMsg);
    }

    /**
     * Fill the transmit buffer with the given flashAddr and, starting at the
     * fwBuffer.position(), the data until either the fwBuffer has no further
     * data or MAXSIZEUPGRADEBLOCK bytes have been copied.
     *
     * If the amount of data is not an integer multiple of
     * GRANULARITYUPGRADEBLOCK, pad the data with (byte) 0 until it is.
     *
     * @param sendBuffer     The transmit buffer.
     * @param flashAddr      The start address for the block in flash.
     * @param fwBuffer       A ByteBuffer with the firmware data. The position of
     *                       this buffer is advanced.
     */
    private void fillTransmitBuffer(final ByteBuffer sendBuffer, final int flashAddr,
            final ByteBuffer fwBuffer)
    {
        sendBuffer.clear();
        // Block layout is a 4-byte flash address followed by the data, written in the buffer's
        // current byte order.
        sendBuffer.putInt(flashAddr);
        // fill data into sendBuffer
        final int datacount = Math.min(MAXSIZEUPGRADEBLOCK, fwBuffer.remaining());
        for (int k = 0; k < datacount; k++) {
            final byte data = fwBuffer.get();
            sendBuffer.put(data);
        }
        // Pads to the next multiple of 16. For example, 40 data bytes get 8 zero bytes, so 4 + 48
        // = 52 bytes are sent.
        if ((datacount % GRANULARITYUPGRADEBLOCK) != 0) {
            final int enddata = (datacount / GRANULARITYUPGRADEBLOCK + 1) * GRANULARITYUPGRADEBLOCK;
            for (int k = datacount; k < enddata; k++) {
                sendBuffer.put((byte) 0);
            }
        }
        // flip() limits the request to the bytes written, not the whole 300-byte buffer.
        sendBuffer.flip();
    }

    /**
     * Write a single register consisting of the 16-bit value
     * VALUEKALIBKEY to the register REGKALIBKEY.
     *
     * @param modbusService      A modbusService impl.
     * @param sendBuffer         A Modbus transmit buffer.
     * @throws IOException In case of errors.
     */
    private void setKalibKey(final IModbusService modbusService,
            final ByteBuffer sendBuffer) throws IOException
    {
        // Clears before changing the order so the key is written from position 0.
        sendBuffer.clear();
        final ByteOrder oldOrder = sendBuffer.order();
        try {
            // The key value is always sent big endian, whatever order the caller left on the
            // buffer.
            sendBuffer.order(ByteOrder.BIG_ENDIAN);
            sendBuffer.putShort(VALUEKALIBKEY);
        } finally {
            sendBuffer.order(oldOrder);
        }
        sendBuffer.flip();
        try {
            modbusService.sendData(REGKALIBKEY, sendBuffer, getMaxRetries());
        } catch (IOException ioexc) {
            this.logError("Could not switch to upgrade mode");
            final String msg = Bundle.Device_UMG96RM_CouldNotSwitchToUpdateMode();
            throw new IOException(msg, ioexc);
        }
    }

    /**
     * Set the start address and byte count for transmission of the update.
     *
     * @param modbusService  An modbusService impl.
     * @param byteCount      The number of bytes that will be transmitted.
     * @throws IOException In case of errors.
     */
    private void setStartAndByteCount(final IModbusService modbusService,
            final ByteBuffer sendBuffer,
            final ByteBuffer recvBuffer, final int byteCount) throws IOException
    {
        sendBuffer.clear();
        // Exactly two 32-bit values are sent: the start address, then the byte count.
        sendBuffer.limit(8);
        sendBuffer.putInt(ADDRFLASHSTART);
        sendBuffer.putInt(byteCount);
        sendBuffer.flip();

        recvBuffer.clear();
        recvBuffer.limit(2);
        modbusService.readwriteData(REGLENGTH, sendBuffer, REGRESULT, recvBuffer, this.getMaxRetries());
        
        final String logErrMsg =
                String.format("%s [%d]", "Error while setting firmware length", byteCount);
        final String errMsg = Bundle.Device_UMG96RM_ErrorSettingFWLength();
        checkErrorState(recvBuffer, logErrMsg, errMsg);
    }

    /**
     * Erase is triggered by writing only the 4-byte start address to the same register that later
     * takes the data blocks. It gets a longer timeout than a block write.
     */
    private void eraseFlash(final IModbusService mi, final ByteBuffer sendBuffer,
            final ByteBuffer recvBuffer) throws IOException
    {
        sendBuffer.clear();
        sendBuffer.putInt(ADDRFLASHSTART);
        sendBuffer.flip();
        recvBuffer.clear();
        recvBuffer.limit(2);
        mi.readwriteData(REGCOMMAND, sendBuffer, REGRESULT, recvBuffer, TIMEOUT_ERASE_FLASH, getMaxRetries());
        final String logErrMsg = "Error while erasing flash";
        final String errMsg = Bundle.Device_UMG96RM_ErrorErasingFlash();
        checkErrorState(recvBuffer, logErrMsg, errMsg);
    }

    /**
     * Returns the device to the application after the flash is written. It is skipped if the
     * device already reports that state.
     */
    private void restartDevice() throws IOException, InterruptedException, ResetIOException, ResetDeviceStateException
    {        
        m_Reset.resetDeviceAndWaitUp(TARGETRESTART);
    }

    private void logError(final String errMessage, final short errCode)
    {
        this.m_UpgradeLog.logError(Logger.getLogger(FirmwareWriter.class.getName()), errMessage, errCode);
    }
    
    private void logError(final String errMessage)
    {
        this.m_UpgradeLog.logError(Logger.getLogger(FirmwareWriter.class.getName()), errMessage);
    }

  /**
   * A result of 0 means success. Any other code is logged with the technical message and thrown
   * with the localized one.
   */
  private void checkErrorState(final ByteBuffer recvBuffer,
                               final String logErrMsg,
                               final String errMsg) throws
              IOException
  {
      final short result = recvBuffer.getShort();
      if (result != 0) {
          logError(logErrMsg, result);
          throw new IOException(errMsg);
      }
  }
}
