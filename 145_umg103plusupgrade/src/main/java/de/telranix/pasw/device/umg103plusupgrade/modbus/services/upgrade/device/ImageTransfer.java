/*
 * Sends one firmware image to one partition over Modbus. doTransfer optionally erases the
 * partition, then writes the image length. Next it sends the image in blocks of up to 128 bytes;
 * each block is prefixed with its flash address and zero-padded to whole 16-byte segments. Finally
 * it hands over to PartitionUpgradeFinalizer. After each command, a result register is polled and
 * decoded. OK or OK_NOT_INITIALIZED ends the poll, IN_PROCESS waits 100 ms and retries for about 5
 * s, and FAILURE or UPDATE_PROHIBITED throws. The send and receive buffers are fields reused by
 * every command, so one instance runs one transfer at a time.
 */
package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.device;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.service.services.impl.upgrade.UpgradeProhibitedException;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.PartitionUpgradeParams;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.erase.PartitionEraseParameters;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.imagetransfer.FailureStateException;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.imagetransfer.IOExceptionWithLocalizedMessage;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.imagetransfer.IUpdateResultInfo;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.imagetransfer.UpdateResult;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.imagetransfer.UpdateResultDecoder;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.image.UpgradeTargetPartitionSpecifier;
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

    private static final Logger LOG = Logger.getLogger(ImageTransfer.class.getName());
    /**
     * Maximum number of image bytes carried by a single write command.
     */
    private static final int BLOCKSIZE_UPGRADE = 128;
    private static final int SEGMENTSIZE_FIRMWARE = 16;
    /**
     * Used as the first flash address of the image, and as the leading int of the erase and length
     * commands.
     */
    private final static int FLASHSTART = 0;
    private static final int POLL_STATE_INTERVAL_NEXT_RETRY_MILLISECS = 100;
    private static final long POLL_STATE_MAXTIME_MILLISECS = 5_000;
    private final String m_DeviceName;
    private final IModbusService m_ModbusService;
    private final int m_MaxRetries;
    private final UpgradeTargetPartitionSpecifier m_PartitionType;
    private final IUpdateImage m_UpdateImage;
    private final PartitionUpgradeParams m_UpgradeParams;
    private final UpgradeLog m_UpgradeLog;
    /**
     * A block needs at most 4 address bytes plus 128 data bytes, which is 132, so 300 bytes leaves
     * room.
     */
    private final ByteBuffer m_SendBuffer = ByteBuffer.allocate(300);
    private final ByteBuffer m_RecvBuffer = ByteBuffer.allocate(300);

    ImageTransfer(String deviceName, IModbusService modbusService, int maxRetries, UpgradeLog upgradeLog, UpgradeTargetPartitionSpecifier partitionType, IUpdateImage image, PartitionUpgradeParams upgradeParams) {
        this.m_DeviceName = deviceName;
        this.m_ModbusService = modbusService;
        this.m_MaxRetries = maxRetries;
        this.m_UpgradeLog = upgradeLog;
        m_PartitionType = partitionType;
        m_UpdateImage = image;
        m_UpgradeParams = upgradeParams;
    }

    private Integer getMaxRetries() {
        return m_MaxRetries;
    }

    void doTransfer(Task task) throws IOException, ResetException, InterruptedException {
        String logPrefix = String.format("upgrade of partition=%s", getPartitionName());
        logInfo(logPrefix, "");
        logInfo(logPrefix, String.format("start firmware transfer (image=%s, %s)", m_UpdateImage, m_UpgradeParams));
        Optional<PartitionEraseParameters> eraseParametersOpt = m_UpgradeParams.getEraseParameters();
        if (eraseParametersOpt.isPresent()) {
            task.setAction(Bundle.Device_UMG103Plus_EraseFlash());
            eraseFlash(eraseParametersOpt.get(), logPrefix);
        }
        // The erase step adds 10 whether or not it ran. Together with the image size plus 10 from
        // transmitFirmware and the 10 below, a 1000-byte image adds 1030 units before
        // finalization.
        task.setWorkDone(task.getWorkDone() + 10);
        task.setAction(Bundle.Device_UMG103Plus_TransmitFirmware());
        transmitFirmware(task, logPrefix);
        task.setWorkDone(task.getWorkDone() + 10);
        logInfo(logPrefix, String.format("firmware transfer done (image=%s)", m_UpdateImage));
        new PartitionUpgradeFinalizer(m_DeviceName, m_ModbusService, m_PartitionType, m_UpgradeParams, m_UpgradeLog).finalizeUpgrade(task);
    }

    /**
     * Sends a 4-byte zero value to the partition's erase address. The expected erase time is
     * passed along with the call.
     */
    private void executeEraseCommand(PartitionEraseParameters eraseParameters, String logPrefix) throws IOException {
        long startTime = System.currentTimeMillis();
        m_SendBuffer.clear();
        m_SendBuffer.putInt(FLASHSTART);
        m_SendBuffer.flip();
        int timeToExpect = eraseParameters.getExpectedFlashEraseTimeInMSecs();
        try {
            m_ModbusService.sendData((short) eraseParameters.getPartitionEraseAddr(), m_SendBuffer, timeToExpect, 1);
        } catch (IOException ioExc) {
            // if the erase command fails before the expected erase time has elapsed,
            // wait for the remaining time instead of failing immediately
            long expiredTime = System.currentTimeMillis() - startTime;
            // If the call fails before the expected erase time has passed, the method waits out
            // the rest and returns normally. The following result poll then decides whether the
            // erase succeeded. For example, an expected 3000 ms with a failure at 800 ms waits
            // another 2200 ms; a failure at 3000 ms or later is rethrown.
            if (expiredTime >= timeToExpect) {
                throw ioExc;
            }
            long timeToWait = timeToExpect - expiredTime;
            logInfo(logPrefix, String.format("erasing flash returned after %d msecs with exception; wait another interval of %d msecs to yield expected time interval of %d msecs", expiredTime, timeToWait, timeToExpect));
            new TimeWait(m_UpgradeLog).waitMSecs(timeToWait);
        }
    }

    /**
     * Allows at most three erase attempts. pollUpdateState returns only with OK or
     * OK_NOT_INITIALIZED and throws on everything else it checks, so an erase is repeated only
     * when the result is OK_NOT_INITIALIZED.
     */
    private void eraseFlash(PartitionEraseParameters eraseParameters, String logPrefix) throws IOException {
        boolean eraseDone;
        int retryCount = 0;
        long time1 = System.currentTimeMillis();
        logInfo(logPrefix, "erasing flash");
        do {
            executeEraseCommand(eraseParameters, logPrefix);
            Supplier<String> logErrMsg = () -> "Error while erasing flash";
            Supplier<String> errMsg = Bundle::Device_UMG103Plus_ErrorErasingFlash;
            IUpdateResultInfo eraseResult = pollUpdateState(logErrMsg, errMsg);
            eraseDone = UpdateResult.OK.equals(eraseResult.updateResult());
            retryCount++;
            // The check runs after the increment, so the third unsuccessful attempt throws with
            // the last state code logged.
            if (!eraseDone && retryCount > 2) {
                logError(logErrMsg.get(), eraseResult.stateCode());
                throw new IOExceptionWithLocalizedMessage(logErrMsg.get(), errMsg.get());
            }
        }
        while (!eraseDone);
        long time2 = System.currentTimeMillis();
        logInfo(logPrefix, String.format("erasing flash done (needed = %dmsec.) after %d attempts",
                time2 - time1, retryCount));
    }

    /**
     * A null partition yields null, which String.format prints as "null" in the log prefix.
     */
    private String getPartitionName() {
        return Optional.ofNullable(m_PartitionType).map(UpgradeTargetPartitionSpecifier::getName).orElse(null);
    }

    private void transmitFirmware(Task task, String logPrefix) throws IOException {
        logInfo(logPrefix, "transmit firmware");
        // The send buffer is shared with the erase command, so its byte order is saved here and
        // restored in the finally block. Addresses and lengths sent during transmission are
        // little-endian; for example, address 128 goes out as bytes 80 00 00 00.
        ByteOrder oldorder = m_SendBuffer.order();
        try {
            m_SendBuffer.order(ByteOrder.LITTLE_ENDIAN);
            task.setAction(Bundle.Device_UMG103Plus_TransmitFirmware());
            int lengthFW = m_UpdateImage.getDataSize();
            setFirmwareLength(lengthFW, logPrefix);
            logInfo(logPrefix, "transmit firmware image");
            int flashAddr = FLASHSTART;
            // The image is read from the buffer's current position, and each block advances that
            // position, which ends the loop.
            ByteBuffer fwBuffer = m_UpdateImage.getData();
            while (fwBuffer.hasRemaining()) {
                int oldPos = fwBuffer.position();
                writeBlock(fwBuffer, flashAddr);
                int dataCount = fwBuffer.position() - oldPos;
                // Progress grows by the real data bytes sent, not by the padded size.
                task.setWorkDone(task.getWorkDone() + dataCount);
                // The flash address advances by the padded size. A 300-byte image is written at 0
                // (128 bytes), 128 (128 bytes) and 256 (44 bytes padded to 48).
                flashAddr += calcSizeWithPadding(dataCount);
            }
            task.setWorkDone(task.getWorkDone() + 10);
        } finally {
            m_SendBuffer.order(oldorder);
        }
    }

    /**
     * Sends two little-endian ints, the start address 0 and the image byte count. It then polls
     * only so that a failing or timed-out result throws; the returned state is not used.
     */
    private void setFirmwareLength(int byteCount, String logPrefix) throws IOException {
        logInfo(logPrefix, String.format("set firmware length to %d", byteCount));
        m_SendBuffer.clear();
        m_SendBuffer.putInt(FLASHSTART);
        m_SendBuffer.putInt(byteCount);
        m_SendBuffer.flip();
        // set the upgrade size
        m_ModbusService.sendData((short) (m_UpgradeParams.getUpgradeSizeAddr()), m_SendBuffer, getMaxRetries());
        Supplier<String> logErrMsg = () -> String.format("%s [%d]", "Error while setting firmware length", byteCount);
        Supplier<String> errMsg = Bundle::Device_UMG103Plus_ErrorSettingFWLength;
        pollUpdateState(logErrMsg, errMsg);
        logInfo(logPrefix, String.format("set firmware length to %d [done]", byteCount));
    }

    /**
     * Sends one address-prefixed block, then polls its result. A FailureStateException always
     * propagates. Any other IOException from polling is ignored only for the last block, that is,
     * when the image buffer has no bytes left.
     */
    private void writeBlock(ByteBuffer fwBuffer, int flashAddr) throws IOException {
        fillBlockBuffer(flashAddr, fwBuffer);
        m_SendBuffer.flip();
        m_ModbusService.sendData((short) m_UpgradeParams.getUpgradeImageAddr(), m_SendBuffer, getMaxRetries());
        try {
            Supplier<String> logErrMsg = () -> String.format("Error writing flash. (FlashAddr=%d)", flashAddr);
            Supplier<String> errMsg = () -> String.format("%s%n[%d]", Bundle.Device_UMG103Plus_ErrorWritingFlash(), flashAddr);
            pollUpdateState(logErrMsg, errMsg);
        } catch (FailureStateException ioExc) {
            throw ioExc;
        } catch (IOException ioExc) {
            if (fwBuffer.hasRemaining()) {
                throw ioExc;
            }
        }
    }

    /**
     * Leaves the send buffer positioned after the padding, so the caller's flip exposes exactly
     * the block. For example, 20 data bytes give 4 address bytes, 20 data bytes and 12 zero bytes,
     * 36 in all.
     */
    private void fillBlockBuffer(int flashAddr, ByteBuffer fwBuffer) {
        m_SendBuffer.clear();
        m_SendBuffer.putInt(flashAddr);
        int dataCount = Math.min(BLOCKSIZE_UPGRADE, fwBuffer.remaining());
        for (int k = 0; k < dataCount; k++) {
            byte data = fwBuffer.get();
            m_SendBuffer.put(data);
        }
        int paddedSize = calcSizeWithPadding(dataCount);
        for (int k = dataCount; k < paddedSize; k++) {
            m_SendBuffer.put((byte) 0);
        }
    }

    /**
     * Rounds up to a multiple of 16: 20 becomes 32, 32 stays 32, and 0 stays 0.
     */
    private int calcSizeWithPadding(int dataCount) {
        return dataCount % SEGMENTSIZE_FIRMWARE == 0 ? dataCount : ((dataCount / SEGMENTSIZE_FIRMWARE) + 1) * SEGMENTSIZE_FIRMWARE;
    }

    /**
     * FAILURE and UPDATE_PROHIBITED never reach the loop test, because checkErrorState throws for
     * them.
     */
    private IUpdateResultInfo pollUpdateState(Supplier<String> logErrMsg, Supplier<String> errMsg) throws IOException {
        long startPollInMsecs = System.currentTimeMillis();
        IUpdateResultInfo updateResult;
        boolean successState;
        do {
            updateResult = checkErrorState(logErrMsg, errMsg);
            successState = UpdateResult.OK.equals(updateResult.updateResult()) || UpdateResult.OK_NOT_INITIALIZED.equals(updateResult.updateResult());
            // The time limit is checked only for IN_PROCESS and before the 100 ms wait, so the
            // total wait can run slightly past 5 s before the error is thrown.
            if (UpdateResult.IN_PROCESS.equals(updateResult.updateResult())) {
                long actTimeInMsecs = System.currentTimeMillis();
                checkForExceedMaxPollTime(actTimeInMsecs, startPollInMsecs, logErrMsg, errMsg);
                new TimeWait(m_UpgradeLog).waitMSecs(POLL_STATE_INTERVAL_NEXT_RETRY_MILLISECS);
            }
        }
        while (!successState);
        return updateResult;
    }

    private void checkForExceedMaxPollTime(long actTimeInMsecs, long startPollInMsecs, Supplier<String> logErrMsg, Supplier<String> errMsg) throws IOException {
        // The comparison is strictly greater than, so exactly 5000 ms elapsed still allows another
        // poll.
        if (actTimeInMsecs - startPollInMsecs > POLL_STATE_MAXTIME_MILLISECS) {
            logError(String.format("%s. Polling exceeded interval of %dmilliSecs", logErrMsg.get(), POLL_STATE_MAXTIME_MILLISECS));
            throw new IOException(errMsg.get());
        }
    }

    private IUpdateResultInfo checkErrorState(Supplier<String> logErrMsg, Supplier<String> errMsg) throws IOException {
        m_RecvBuffer.clear();
        m_RecvBuffer.limit(2); // read only one register => 2 bytes
        m_ModbusService.readData((short) m_UpgradeParams.getUpgradeResultAddr(), m_RecvBuffer, getMaxRetries());
        // The 16-bit register value is sign-extended into an int, so a raw 0xFFFF becomes -1
        // before it is decoded.
        int errCode = m_RecvBuffer.getShort();
        IUpdateResultInfo updateResult = UpdateResultDecoder.decodeUpdateResult(errCode, errMsg, logErrMsg);
        logFailureMessageAndDispatchException(updateResult, errCode);
        return updateResult;
    }

    /**
     * Logs the raw code before throwing, so the device log keeps the state code even though the
     * exceptions carry only messages.
     */
    private void logFailureMessageAndDispatchException(IUpdateResultInfo updateResult, int errCode) throws FailureStateException, UpgradeProhibitedException {
        if (UpdateResult.FAILURE.equals(updateResult.updateResult())) {
            logError(updateResult.logErrMsg(), errCode);
            throw new FailureStateException(updateResult.logErrMsg(), updateResult.errMsg());
        } else if (UpdateResult.UPDATE_PROHIBITED.equals(updateResult.updateResult())) {
            logError(updateResult.logErrMsg(), errCode);
            throw new UpgradeProhibitedException(updateResult.errMsg(), updateResult.logErrMsg());
        }
    }

    private void logError(String errMessage, int errCode) {
        m_UpgradeLog.logError(LOG, errMessage, errCode);
    }

    private void logError(String errMessage) {
        m_UpgradeLog.logError(LOG, errMessage);
    }

    private void logInfo(String logPrefix, String infoMessage) {
        // With a prefix the entry reads "prefix - message", so the empty message logged at the
        // start of doTransfer produces just the prefix and a trailing dash.
        m_UpgradeLog.logInfo(LOG, (logPrefix == null) ? infoMessage : String.format("%s - %s", logPrefix, infoMessage));
    }

}
