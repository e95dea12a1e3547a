/*
 * Writes one firmware image into one flash partition over Modbus, then restarts the device into
 * the mode that the partition's UpgradeParams name. doTransfer runs a fixed order: erase the
 * flash, set the image length, write the image in padded blocks, restart. After the erase, after
 * the length and after every block, the result register is read, and any non-zero value ends the
 * transfer with an IOException. The send buffer is reused by every step, so each step clears it
 * before filling it.
 */
package de.telranix.pasw.device.umg103plus.modbus.services.upgrade.device;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.imagetype.PartitionType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;
import de.telranix.pasw.device.umgupgrade.upgrade.log.UpgradeLog;
import de.telranix.pasw.device.umgupgrade.upgrade.reset.exceptions.ResetException;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.logging.Logger;

class ImageTransfer {

    /*----------+
     | constants |
     +----------*/
    
    /*
     * Logging instance for this class
     */
    private static final Logger LOG = Logger.getLogger(ImageTransfer.class.getName());

    /*
     * Count of bytes to send in one block
     */
    private static final int BLOCKSIZE_UPGRADE = 128;
    private static final int SEGMENTSIZE_FIRMWARE = 16;
    
    /*
     * Flash memory start address is always zero.
     */
    private static final int FLASHSTART = 0;

    /*
     * Register for upgrade steps.
     */
    private static final int REG_RESULT = 29004;

    /*--------------+
     | member fields |
     +--------------*/
    private final String m_DeviceName;
    private final IModbusService m_ModbusService;

    /*
     * Needed buffers in different lengths
     */
    private final ByteBuffer m_SendBuffer = ByteBuffer.allocate(300);
    private final ByteBuffer m_RecvBuffer = ByteBuffer.allocate(300);

    private final int m_MaxRetries;
    private final PartitionType m_PartitionType;

    private final IUpdateImage m_UpdateImage;
    private final UpgradeParams m_UpgradeParams;
    private final UpgradeLog m_UpgradeLog;

    /*--------------+
     | constructors |
     +--------------*/
    /**
     * Constructor initializing object with transferred params.
     * <p>
     * @param deviceName
     * @param modbusService
     * @param maxRetries
     * @param upgradeLog
     * @param partitionType
     * @param image
     */
    ImageTransfer(String deviceName, IModbusService modbusService, int maxRetries, UpgradeLog upgradeLog, PartitionType partitionType, IUpdateImage image) {
        m_DeviceName = deviceName;
        m_ModbusService = modbusService;
        m_MaxRetries = maxRetries;
        m_UpgradeLog = upgradeLog;

        m_PartitionType = partitionType;

        m_UpdateImage = image;

        // The register addresses, the expected erase time and the finalization target all come
        // from here, so they differ per partition.
        m_UpgradeParams = UpgradeParamsTool.getUpgradeParams(partitionType);

    }

    /*-------------------+
     | non-static methods |
     +-------------------*/
    private Integer getMaxRetries() {
        return m_MaxRetries;
    }
    
    /**
     * One partition adds this much progress to the task: 10 after the erase, the image's byte
     * count plus 10 during transmission, and 10 more afterwards. A 300-byte image therefore adds
     * 330.
     */
    void doTransfer(final Task task) throws IOException, ResetException, InterruptedException  {
        final String logPrefix = String.format("upgrade of partition=%s", getPartitionName());
        
        logInfo(logPrefix, "");
        logInfo(logPrefix, String.format("start firmware transfer (image=%s, %s)", m_UpdateImage, m_UpgradeParams));
        task.setAction(Bundle.Device_UMG103Plus_EraseFlash());
        eraseFlash(logPrefix);
        task.setWorkDone(task.getWorkDone() + 10);

        task.setAction(Bundle.Device_UMG103Plus_TransmitFirmware());
        transmitFirmware(task, logPrefix);
        task.setWorkDone(task.getWorkDone() + 10);

        logInfo(logPrefix, String.format("firmware transfer done (image=%s)", m_UpdateImage));

        // After this restart the device is in this partition's finalization mode, which is the
        // mode the next partition's transfer starts from.
        restartDevice(task);
    }
    
    /**
     * Erase flash
     * <p>
     * Before the firmware is transferred to the flash the old firmware has
     * to be erased. The erase command is sent with the expected erase time as
     * timeout. If it fails before that time has passed, the remaining time is
     * waited before the result register is checked.
     * 
     * @param logPrefix
     * @throws IOException 
     */
    private void eraseFlash(String logPrefix) throws IOException {
        long time1 = System.currentTimeMillis();

        logInfo(logPrefix, "erasing flash");

        // To erase flash no areas have to be defined!
        m_SendBuffer.clear();
        // The value is written in the buffer's default byte order, but with zero the order does
        // not change the bytes.
        m_SendBuffer.putInt(FLASHSTART);
        m_SendBuffer.flip();

        int timeToExpect = m_UpgradeParams.getExpectedFlashEraseTimeInMSecs();
        try {
            m_ModbusService.sendData((short) m_UpgradeParams.getUpgradeImageAddr(), m_SendBuffer, timeToExpect, 1);
        }
        catch (IOException ioExc) {
            long expiredTime = System.currentTimeMillis() - time1;
            // Only a failure at or after the expected erase time is rethrown; an earlier one is
            // not reported, and the rest of the time is waited out. For example, with 3000 ms
            // expected and a failure after 1200 ms, another 1800 ms are waited, and the result
            // register then decides.
            if (expiredTime >= timeToExpect) {
                throw ioExc;        //rethrow
            }
            else {
                long timeToWait = timeToExpect - expiredTime;
                logInfo(logPrefix, String.format(
                          "erasing flash returned after %d msecs with exception; wait another interval of %d msecs to yield expected time interval of %d msecs"
                        , expiredTime, timeToWait, timeToExpect)
                    );
                new TimeWait(m_UpgradeLog).waitMSecs(timeToWait);
            }
        }

        Supplier<String> logErrMsg = () -> "Error while erasing flash";
        Supplier<String> errMsg = Bundle::Device_UMG103Plus_ErrorErasingFlash;
        checkErrorState(logErrMsg, errMsg);

        long time2 = System.currentTimeMillis();
        logInfo(logPrefix, String.format("erasing flash done (needed = %dmsec.)", time2 - time1));
    }

    private String getPartitionName() {
        return Optional.ofNullable(this.m_PartitionType)
                .map(Enum::name)
                .orElse(null);
    }

    /**
     * Transmits the firmware image block by block.
     *
     * @param task
     * @param logPrefix
     * @throws IOException
     */
    private void transmitFirmware(Task task, final String logPrefix) throws IOException {
        logInfo(logPrefix, "transmit firmware");

        // The buffer is switched to little-endian so the length and the flash addresses go out
        // least significant byte first. The finally block restores the old order for later users
        // of the buffer.
        ByteOrder oldorder = m_SendBuffer.order();
        try {
            m_SendBuffer.order(ByteOrder.LITTLE_ENDIAN);

            task.setAction(Bundle.Device_UMG103Plus_TransmitFirmware());
            int lengthFW = m_UpdateImage.getDataSize();
            // The length is written before any block, so a failed length check stops the transfer
            // before any flash is written.
            setFirmwareLength(lengthFW, logPrefix);

            logInfo(logPrefix, "transmit firmware image");
            int flashAddr = FLASHSTART;
            ByteBuffer fwBuffer = m_UpdateImage.getData();
            // Each pass consumes up to 128 image bytes, adds only the real byte count to progress,
            // and advances the address by the padded size. A 300-byte image goes out in blocks of
            // 128, 128 and 44 bytes at addresses 0, 128 and 256, and the last block is padded to
            // 48.
            while (fwBuffer.hasRemaining()) {
                int oldPos = fwBuffer.position();
                writeBlock(fwBuffer, flashAddr);
                int dataCount = fwBuffer.position()-oldPos;
                task.setWorkDone(task.getWorkDone() + dataCount);
                flashAddr += calcSizeWithPadding(dataCount);
            }

            task.setWorkDone(task.getWorkDone() + 10);
        }
        finally {
            m_SendBuffer.order(oldorder);
        }
    }

    private void setFirmwareLength(int byteCount, String logPrefix) throws IOException {
        logInfo(logPrefix, String.format("set firmware length to %d", byteCount));
        m_SendBuffer.clear();
        m_SendBuffer.putInt(FLASHSTART);
        m_SendBuffer.putInt(byteCount);
        m_SendBuffer.flip();

        m_ModbusService.sendData((short) m_UpgradeParams.getUpgradeSizeAddr(), m_SendBuffer, getMaxRetries());

        Supplier<String> logErrMsg = () -> String.format("%s [%d]", "Error while setting firmware length", byteCount);
        Supplier<String> errMsg = Bundle::Device_UMG103Plus_ErrorSettingFWLength;
        checkErrorState(logErrMsg, errMsg);

        logInfo(logPrefix, String.format("set firmware length to %d [done]", byteCount));    
    }
    
    private void writeBlock(ByteBuffer fwBuffer, int flashAddr) throws IOException {
        fillBlockBuffer(flashAddr, fwBuffer);
        // fillBlockBuffer leaves the position after the last padding byte, so flip makes the
        // address, the data and the padding the content to send.
        m_SendBuffer.flip();
        
        // Write-Block
        m_ModbusService.sendData((short) m_UpgradeParams.getUpgradeImageAddr(), m_SendBuffer, getMaxRetries());
        // The suppliers keep the messages from being formatted unless the result register reports
        // an error.
        Supplier<String> logErrMsg = () -> String.format("Error writing flash. (FlashAddr=%d)", flashAddr);
        Supplier<String> errMsg = () -> String.format("%s\n[%d]", Bundle.Device_UMG103Plus_ErrorWritingFlash(), flashAddr);
        checkErrorState(logErrMsg, errMsg);        
    }

    private void fillBlockBuffer(int flashAddr, ByteBuffer fwBuffer) {
        m_SendBuffer.clear();
        m_SendBuffer.putInt(flashAddr);
         
        // The last block may be shorter than 128 bytes. An empty image never reaches here, because
        // the loop checks hasRemaining first.
        int dataCount = Math.min(BLOCKSIZE_UPGRADE, fwBuffer.remaining());
        for (int k = 0; k < dataCount; k++) {
            byte data = fwBuffer.get();
            m_SendBuffer.put(data);
        }
        // Zero bytes fill the block up to the next multiple of 16; for example, 44 data bytes get
        // 4 padding bytes.
        int paddedSize = calcSizeWithPadding(dataCount);
        for (int k = dataCount; k < paddedSize; k++) {
            m_SendBuffer.put((byte) 0);
        }        
    }
    
    private int calcSizeWithPadding(int dataCount) {
        // Rounds up to a multiple of 16: 100 gives (6+1)*16 = 112, while 128 and 0 stay unchanged.
        return (dataCount % 0x0010) == 0 ? dataCount : ((dataCount / 0x0010)+1) * 0x0010;
    }
  
    /**
     * ResetException and InterruptedException pass up to FirmwareWriter, which wraps them in an
     * IOException.
     */
    private void restartDevice(Task task) throws InterruptedException, ResetException {
        
        String logPrefix = String.format("finalize upgrade of partition '%s' by switching device to mode '%s'", 
                m_PartitionType, m_UpgradeParams.getFinalizationTarget());
        task.setAction(Bundle.Device_UMG103Plus_RestartDevice());
        ResetDevice reset = new ResetDevice(m_ModbusService, m_DeviceName);
        reset.resetDeviceAndWaitUp(logPrefix, m_UpgradeParams.getFinalizationTarget());
    }

    private void checkErrorState(Supplier<String> logErrMsg, Supplier<String> errMsg) throws IOException {
        m_RecvBuffer.clear();
        // Two bytes are read; getShort uses the receive buffer's big-endian default, which this
        // class never changes. Zero means success, and any other value is logged as the error
        // code.
        m_RecvBuffer.limit(2);
        m_ModbusService.readData((short) REG_RESULT, m_RecvBuffer, this.getMaxRetries());
        short result = m_RecvBuffer.getShort();
        if (result != 0) {
            logError(logErrMsg.get(), result);
            throw new IOException(errMsg.get());
        }
    }

    private void logError(String errMessage, short errCode) {
        m_UpgradeLog.logError(LOG, errMessage, errCode);
    }

    private void logInfo(String logPrefix, String infoMessage) {
        // A null prefix logs the message alone; otherwise the prefix and the message are joined
        // with " - ".
        m_UpgradeLog.logInfo(LOG, logPrefix == null ? infoMessage : String.format("%s - %s", logPrefix, infoMessage));
    }

}
