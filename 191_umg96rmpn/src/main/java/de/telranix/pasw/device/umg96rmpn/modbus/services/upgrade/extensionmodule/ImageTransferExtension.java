package de.telranix.pasw.device.umg96rmpn.modbus.services.upgrade.extensionmodule;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;
import de.telranix.pasw.device.umgupgrade.upgrade.log.UpgradeLog;
import de.telranix.pasw.device.umgupgrade.upgrade.reset.exceptions.ResetDeviceStateException;
import de.telranix.pasw.device.umgupgrade.upgrade.reset.exceptions.ResetIOException;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;
import java.util.logging.Logger;

/**
 * responsible for writing an upgrade image into a partition on the extension module.
 */
class ImageTransferExtension {

    private static final Logger LOG = Logger.getLogger(ImageTransferExtension.class.getName());

    /**
     * Firmware bytes per write block. With the 4-byte address and padding, a frame is at most 132
     * bytes, well inside the 300-byte send buffer.
     */
    private static final int BLOCKSIZE_UPGRADE = 128;
    /**
     * Every block is padded to a multiple of 16 bytes, and the flash address advances by the
     * padded size.
     */
    private static final int SEGMENTSIZE_FIRMWARE = 16;
    private static final int FLASHSTART = 0;
    /**
     * Result register checked after every command; 0 means success.
     */
    private static final int REG_RESULT = 29004;

    private final String m_DeviceName;
    private final IModbusService m_ModbusService;
    private final int m_MaxRetries;

    private final PartitionType m_PartitionType;
    private final IUpdateImage m_UpdateImage;
    private final UpgradeParams m_UpgradeParams;

    private final UpgradeLog m_UpgradeLog;

    /**
     * Both buffers are reused for every request, so one instance must not be used from several
     * threads at once.
     */
    private final ByteBuffer m_SendBuffer = ByteBuffer.allocate(300);
    private final ByteBuffer m_RecvBuffer = ByteBuffer.allocate(300);

    /**
     * @param deviceName name of device, for logging purposes
     * @param modbusService modbus service, needed to communicate with the
     * device
     * @param maxRetries maximum number of retries for upgrade steps
     * @param upgradeLog upgrade log, needed as a base for the upgrade
     * @param partitionType type of partition which is to be upgraded
     * @param image image which is to be transferred into the partition
     */
    ImageTransferExtension(String deviceName, IModbusService modbusService, int maxRetries, UpgradeLog upgradeLog, PartitionType partitionType, IUpdateImage image) {
        m_DeviceName = deviceName;
        m_ModbusService = modbusService;
        m_MaxRetries = maxRetries;
        m_UpgradeLog = upgradeLog;

        m_PartitionType = partitionType;
        m_UpdateImage = image;
        // Register addresses and finalization target depend on the partition.
        m_UpgradeParams = UpgradeParamsTool.getUpgradeParams(partitionType);

    }

    private Integer getMaxRetries() {
        return m_MaxRetries;
    }

    /**
     * Erases the respective flash, transfers the image into it and restarts
     * the device into the finalization target.
     *
     * @throws IOException
     */
    void doTransfer(Task task) throws IOException, ResetIOException, ResetDeviceStateException, InterruptedException {
        // The order is fixed: erase, set length, write blocks, then restart. Each command is
        // followed by a check of the result register. Progress grows by the image size plus 30 (10
        // after erase, 10 after the blocks, 10 after transmitFirmware).
        logInfo(String.format("start firmware transfer (partition=%s, image=%s, %s)",
            getPartitionName(),
            m_UpdateImage,
            m_UpgradeParams));

        task.setAction(Bundle.Device_UMG96RMPN_EraseFlash());
        eraseFlash();
        task.setWorkDone(task.getWorkDone() + 10);

        task.setAction(Bundle.Device_UMG96RMPN_TransmitFirmware());
        transmitFirmware(task);
        task.setWorkDone(task.getWorkDone() + 10);

        logInfo(String.format("firmware transfer finished (partition=%s, image=%s)",
            getPartitionName(),
            m_UpdateImage));

        restartDevice(task);
    }

    private void eraseFlash() throws IOException {
        logInfo(String.format("erasing flash (partition : %s)", getPartitionName()));

        // Erase command: a single zero int written to the image address. It is big-endian, because
        // the little-endian switch only happens inside transmitFirmware.
        m_SendBuffer.clear();
        // mode erase flash
        m_SendBuffer.putInt(0);
        m_SendBuffer.flip();

        m_ModbusService.sendData((short) m_UpgradeParams.getUpgradeImageAddr(), m_SendBuffer, 5 * 1000, 1);

        final String logErrMsg = "Error while erasing flash";
        final String errMsg = Bundle.Device_UMG96RMPN_ErrorErasingFlash();
        checkErrorState(logErrMsg, errMsg);
        logInfo(String.format("erasing flash done (partition : %s)", getPartitionName()));
    }

    private String getPartitionName() {
        return Optional.ofNullable(m_PartitionType).map((t) -> {
            return t.name();
        }).orElse(null);
    }

    private void transmitFirmware(Task task) throws IOException {
        logInfo(String.format("transmit firmware (partition : %s)", getPartitionName()));
        // temporarily change byte order
        ByteOrder oldorder = m_SendBuffer.order();
        try {
            m_SendBuffer.order(ByteOrder.LITTLE_ENDIAN);

            task.setAction(Bundle.Device_UMG96RMPN_TransmitFirmware());

            // set length
            int lengthFW = m_UpdateImage.getDataSize();
            // Must be sent before any block. It is the unpadded image size, e.g. 1000, even though
            // 1008 bytes end up in flash.
            setFirmwareLength(lengthFW);

            // write data
            int flashAddr = FLASHSTART;
            // The loop consumes this buffer by advancing its position until nothing remains.
            ByteBuffer fwBuffer = m_UpdateImage.getData();
            while (fwBuffer.hasRemaining()) {

                int oldPos = fwBuffer.position();
                writeBlock(fwBuffer, flashAddr);
                int dataCount = fwBuffer.position() - oldPos;
                task.setWorkDone(task.getWorkDone() + dataCount);
                // Full blocks advance the address by 128. A final block of 100 bytes advances it
                // by 112, the next multiple of 16.
                flashAddr += calcSizeWithPadding(dataCount);
            }
            task.setWorkDone(task.getWorkDone() + 10);
        } finally {
            m_SendBuffer.order(oldorder);
        }
    }

    private void setFirmwareLength(int byteCount) throws IOException {
        logInfo(String.format("set firmware length to %d (partition : %s)", byteCount, getPartitionName()));

        m_SendBuffer.clear();
        // Frame: a zero int followed by the byte count, both little-endian because of the order
        // switch in transmitFirmware.
        m_SendBuffer.putInt(0);
        m_SendBuffer.putInt(byteCount);

        m_SendBuffer.flip();
        m_ModbusService.sendData((short) m_UpgradeParams.getUpgradeSizeAddr(), m_SendBuffer, getMaxRetries());

        final String logErrMsg = String.format("%s [%d]", "Error while setting firmware length", byteCount);
        final String errMsg = Bundle.Device_UMG96RMPN_ErrorSettingFWLength();
        checkErrorState(logErrMsg, errMsg);

        logInfo(String.format("firmware length set to %d (partition : %s)", byteCount, getPartitionName()));
    }

    /**
     * writes one complete block of firmware to the extension module flash.
     */
    private void writeBlock(ByteBuffer fwBuffer, int flashAddr) throws IOException {

        fillBlockBuffer(flashAddr, fwBuffer);

        // The limit becomes 4 address bytes plus the padded data size, e.g. 4 + 128 = 132 for a
        // full block.
        m_SendBuffer.flip();
        m_ModbusService.sendData((short) m_UpgradeParams.getUpgradeImageAddr(), m_SendBuffer, getMaxRetries());

        final String logErrMsg = String.format("Error writing flash. (FlashAddr=%d)", flashAddr);
        final String errRes = Bundle.Device_UMG96RMPN_ErrorWritingFlash();
        final String errMsg = String.format("%s\n[%d]", errRes, flashAddr);
        checkErrorState(logErrMsg, errMsg);
    }

    /**
     * writes one block with bytes to sendbuffer.
     *
     * @param flashAddr flash address the block is written to
     * @param fwBuffer firmware data, read from its current position
     */
    private void fillBlockBuffer(int flashAddr, ByteBuffer fwBuffer) {
        // fill buffer
        m_SendBuffer.clear();
        // flash address to write
        m_SendBuffer.putInt(flashAddr);

        // add every byte of firmware image to SendBuffer without loss
        int dataCount = Math.min(BLOCKSIZE_UPGRADE, fwBuffer.remaining());
        // Frame layout: 4-byte flash address, then up to 128 firmware bytes, then zero padding.
        // Only the last block can be shorter than 128.
        for (int k = 0; k < dataCount; k++) {
            byte data = fwBuffer.get();
            m_SendBuffer.put(data);
        }

        // pad with zeros up to the next segment boundary
        final int paddedSize = calcSizeWithPadding(dataCount);

        // Example: 100 data bytes give paddedSize 112, so 12 zero bytes are appended.
        for (int k = dataCount; k < paddedSize; k++) {
            m_SendBuffer.put((byte) 0);
        }
    }

    /**
     * Rounds up to a multiple of 16: 0→0, 16→16, 17→32, 100→112, 128→128.
     */
    private int calcSizeWithPadding(int dataCount) {

        return (dataCount % SEGMENTSIZE_FIRMWARE == 0)
            ? dataCount
            : (dataCount / SEGMENTSIZE_FIRMWARE + 1) * SEGMENTSIZE_FIRMWARE;
    }

    /**
     * sends a restart command for the extension module to the device.
     *
     * @param task for status tracking
     * @throws java.lang.InterruptedException
     * @throws de.telranix.pasw.device.umgupgrade.upgrade.reset.exceptions.ResetIOException
     * @throws
     * de.telranix.pasw.device.umgupgrade.upgrade.reset.exceptions.ResetDeviceStateException
     */
    private void restartDevice(Task task) throws InterruptedException, ResetIOException, ResetDeviceStateException {
        logInfo(String.format("restart device in mode '%s'", m_UpgradeParams.getFinalizationTarget()));

        task.setAction(Bundle.Device_UMG96RMPN_RestartDevice());
        // A new ResetExtensionModule reads the state first and sends no reset if the module is
        // already in the finalization target.
        ResetExtensionModule reset = new ResetExtensionModule(m_ModbusService, m_DeviceName);
        reset.resetDeviceAndWaitUp(m_UpgradeParams.getFinalizationTarget());
    }

    /**
     * checks the error state register in the UMG96RM-PN which gets set, whenever
     * an internal error has happened.
     *
     * @param logErrMsg an error message to be logged with the error
     * @param errMsg a message for the customer with the error
     * @throws IOException
     */
    private void checkErrorState(String logErrMsg, String errMsg) throws IOException {
        m_RecvBuffer.clear();
        m_RecvBuffer.limit(2);
        // Two bytes, i.e. one register. It is decoded big-endian, because the order of
        // m_RecvBuffer is never changed.
        m_ModbusService.readData((short) REG_RESULT, m_RecvBuffer, getMaxRetries());
        short result = m_RecvBuffer.getShort();

        // Any nonzero value aborts with the caller's message. The raw code only goes into the log.
        if (result != 0) {
            logError(logErrMsg, result);
            throw new IOException(errMsg);
        }
    }

    private void logError(String errMessage, short errCode) {
        m_UpgradeLog.logError(LOG, errMessage, errCode);
    }

    private void logInfo(String infoMessage) {
        m_UpgradeLog.logInfo(LOG, infoMessage);
    }

}
