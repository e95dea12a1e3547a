/*
 * Transfers a firmware image to the device through three Modbus registers. It first writes the
 * total length and reads a 4-byte result. It then sends the image in segments of at most 220
 * bytes, each prefixed with its 4-byte offset, reading the result back in the same call. After a
 * terminating offset of -1, it polls the result register for up to two minutes until the device
 * accepts the image, then restarts the device through DeviceToolsRCM202AB. One send buffer and one
 * receive buffer are reused by every step, and each step resets them before use.
 */
package de.telranix.pasw.device.rcm202ab.modbus.upgrade;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.api.exceptions.ModbusException;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.rcm202ab.modbus.tools.DeviceToolsRCM202AB;
import de.telranix.pasw.device.rcm202ab.modbus.upgradeparams.IUpgradeParamsRCM202AB;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;
import de.telranix.pasw.device.umgupgrade.upgrade.exceptions.UpdateIOException;
import de.telranix.pasw.device.umgupgrade.upgrade.log.UpgradeLog;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Does the real firmware transmission.
 *
 */
public class FirmwareWriter
{

    private static final Logger LOG = Logger.getLogger(FirmwareWriter.class.getName());

    /**
     * Sets the segment payload size; the send buffer is sized at 4 offset bytes plus this.
     */
    private static final int MAXSIZE_BLOCKSEGMENT = 220;
    private static final short REG_BLOCKSIZE = 9900;
    private static final short REG_RESULT = 9902;
    private static final short REG_SEGMENTOFFSET = 9904;
    private static final int MODBUS_EXCEPTION_SLAVE_IS_BUSY = 6;
    private static final int MODBUS_EXCEPTION_SLAVE_DEVICE_FAILURE = 4;
    private static final int MODBUS_EXCEPTION_GATEWAY_TARGET_DEVICE_FAILED_TO_RESPOND = 11;
    /**
     * These exception codes mean "not ready yet" while polling after the transfer; any other code
     * fails the upgrade.
     */
    private static final List<Integer> MODBUS_EXCEPTIONS = List.of(MODBUS_EXCEPTION_SLAVE_IS_BUSY, MODBUS_EXCEPTION_SLAVE_DEVICE_FAILURE, MODBUS_EXCEPTION_GATEWAY_TARGET_DEVICE_FAILED_TO_RESPOND);
    private static final int MILLISECS_PER_SECOND = 1000;
    private static final int SECONDS_PER_MINUTE = 60;
    private static final int MILLISECS_PER_MINUTE = SECONDS_PER_MINUTE * MILLISECS_PER_SECOND;

    private final IDevice m_Device;
    private final UpgradeLog m_UpgradeLog;
    /**
     * This retry count is passed to every Modbus call made by this writer.
     */
    private final Integer m_MaxRetries;
    private final IUpgradeParamsRCM202AB m_UpgradeParams;

    public FirmwareWriter(IDevice device, String deviceName, Integer maxRetries, IUpgradeParamsRCM202AB upgradeParams)
    {
        m_Device = device;
        m_MaxRetries = maxRetries;
        m_UpgradeLog = new UpgradeLog(deviceName);
        m_UpgradeParams = upgradeParams;
    }

    /**
     * The restart happens only after the whole transfer and the acceptance wait succeed. Any
     * exception, including an UpdateIOException from a step, is logged and wrapped in a new
     * UpdateIOException. The Modbus service is closed on every path.
     */
    public void doUpdate(Task taskBar, IUpdateImage updateImage) throws UpdateIOException
    {
        IModbusService modbusService = m_Device.getService(IModbusService.class);
        try
        {
            doUpdateInternal(modbusService, taskBar, updateImage);
            restartDevice(modbusService, taskBar);
        } catch (Exception ex)
        {
            LOG.log(Level.SEVERE, "Firmware update failed!", ex);
            throw new UpdateIOException("Firmware update failed!", ex);
        } finally
        {
            modbusService.closeService();
        }
    }

    /**
     * The order is fixed: the length, then the segments, then the -1 terminator, then polling
     * until ready.
     */
    private void doUpdateInternal(IModbusService modbusService, Task taskBar, IUpdateImage updateImage) throws IOException, UpdateIOException, InterruptedException
    {
        /**
         * buffer for generating the modbus telegram
         */
        ByteBuffer sendBuffer = ByteBuffer.allocate(4 + MAXSIZE_BLOCKSEGMENT);

        // This buffer is larger than needed; each step limits it to the 4 result bytes before use.
        ByteBuffer recvBuffer = ByteBuffer.allocate(300);

        taskBar.setAction(Bundle.Device_RCM202AB_TransmitFirmware());
        //write block segments to device
        transmitFirmware(taskBar, updateImage, modbusService, sendBuffer, recvBuffer);
        taskBar.progress(10);
        m_UpgradeLog.logDebug(LOG, "Transmit final segment (content = 0xFFFFFFFF)");
        finishTransmission(modbusService, sendBuffer, recvBuffer);
        m_UpgradeLog.logDebug(LOG, "wait for busy device");
        waitForDeviceReady(modbusService, recvBuffer);
        taskBar.progress(10);
    }

    private void transmitFirmware(Task taskBar, IUpdateImage updateImage, IModbusService modbusService, ByteBuffer sendBuffer, ByteBuffer recvBuffer) throws IOException, UpdateIOException
    {
        // The length sent to the device is the image's data size; the loop below sends whatever
        // getData's buffer holds.
        int lengthFW = updateImage.getDataSize();

        m_UpgradeLog.logDebug(LOG, String.format("Transmit firmware length [%d bytes]", lengthFW));
        setByteCount(modbusService, sendBuffer, recvBuffer, lengthFW);
        checkErrorState(recvBuffer, "Error while transmitting firmware length", Bundle.Device_RCM202AB_ErrorSettingFWLength());
        taskBar.progress(10);
        m_UpgradeLog.logDebug(LOG, String.format("Transmit firmware [Segment size = %d]", MAXSIZE_BLOCKSEGMENT));
        // flashAddr is the count of bytes already sent, so each segment carries its offset in the
        // image. For example, a 500 byte image goes out as 220 bytes at 0, 220 bytes at 220 and 60
        // bytes at 440.
        int flashAddr = 0;
        ByteBuffer fwBuffer = updateImage.getData();
        while (fwBuffer.hasRemaining())
        {
            int oldPos = fwBuffer.position();
            writeBlockSegment(fwBuffer, modbusService, sendBuffer, recvBuffer, flashAddr);

            // The segment size is taken from how far the image buffer's position advanced, which
            // is 220 except for a shorter final segment.
            int dataSize = fwBuffer.position() - oldPos;
            LOG.log(Level.FINE, "transmitted {0} bytes", dataSize);
            taskBar.progress(dataSize);
            flashAddr += dataSize;
        }
    }

    private void writeBlockSegment(ByteBuffer fwBuffer, IModbusService modbusService, ByteBuffer sendBuffer, ByteBuffer recvBuffer, int flashAddr) throws IOException, UpdateIOException
    {
        // This overwrites the shared send buffer with offset plus payload and advances the image
        // buffer.
        fillTransmitBuffer(fwBuffer, sendBuffer, flashAddr);
        recvBuffer.clear();
        recvBuffer.limit(4);
        // The segment is written to the offset register, and the 4-byte result is read back in the
        // same call.
        modbusService.readwriteData(REG_SEGMENTOFFSET, sendBuffer, REG_RESULT, recvBuffer, 0, m_MaxRetries);
        checkErrorState(recvBuffer, String.format("Error while transferring binary segment. (Segment-Addr=%d)", flashAddr), String.format("%s%n[%d]", Bundle.Device_RCM202AB_ErrorWhileTransferringSegment(), flashAddr));

    }

    private void fillTransmitBuffer(ByteBuffer fwBuffer, ByteBuffer sendBuffer, int flashAddr)
    {
        sendBuffer.clear();
        sendBuffer.putInt(flashAddr);
        // The final segment takes only what remains, so it can be shorter than 220 bytes.
        int dataCount = Math.min(MAXSIZE_BLOCKSEGMENT, fwBuffer.remaining());
        byte[] tempArray = new byte[dataCount];
        fwBuffer.get(tempArray);
        sendBuffer.put(tempArray);
        // After the flip, the limit is 4 + dataCount, so exactly the offset and payload are sent.
        sendBuffer.flip();
    }

    private void setByteCount(IModbusService modbusService, ByteBuffer sendBuffer, ByteBuffer recvBuffer, int byteCount) throws IOException
    {

        sendBuffer.limit(4);
        sendBuffer.clear();
        // Only the 4-byte length is written; the flip makes the limit 4.
        sendBuffer.putInt(byteCount);
        sendBuffer.flip();
        recvBuffer.clear();
        recvBuffer.limit(4);
        //send the fw length
        modbusService.sendData(REG_BLOCKSIZE, sendBuffer, m_MaxRetries);
        // The result register is read separately after the length is written; checkErrorState
        // checks it next.
        modbusService.readData(REG_RESULT, recvBuffer, m_MaxRetries);

    }

    private void finishTransmission(IModbusService modbusService, ByteBuffer sendBuffer, ByteBuffer recvBuffer) throws IOException, UpdateIOException, InterruptedException
    {

        sendBuffer.clear();
        // An offset of -1, which is 0xFFFFFFFF in the buffer's default big-endian order, tells the
        // device that no more segments follow.
        sendBuffer.putInt(-1);
        sendBuffer.flip();
        recvBuffer.clear();
        recvBuffer.limit(4);

        modbusService.readwriteData(REG_SEGMENTOFFSET, sendBuffer, REG_RESULT, recvBuffer, 0, m_MaxRetries);
        LOG.log(Level.FINE, "Antworttelegramm {0}", Arrays.toString(recvBuffer.array()));
        checkErrorState(recvBuffer, "Firmware not accepted by device", Bundle.Device_RCM202AB_ErrorAcceptingFirmware());

    }

    private void checkErrorState(ByteBuffer recvBuffer, String logErrMsg, String errMsg) throws UpdateIOException
    {
        // Reads a big-endian int from the buffer's current position. Zero means success; any other
        // value is logged with its code and turned into an UpdateIOException carrying the user
        // message.
        int result = recvBuffer.getInt();

        if (result != 0)
        {
            //consider nacks with error-code != 0 as errors
            m_UpgradeLog.logError(LOG, logErrMsg, result);
            throw new UpdateIOException(errMsg, null);
        }
    }

    private void restartDevice(IModbusService modbusService, Task taskBar) throws IOException
    {
        //sleep x millisecs while restarting device
        //Log task to slot action
        taskBar.setAction(Bundle.Device_RCM202AB_Upgrade_RestartDevice());
        m_UpgradeLog.logDebug(LOG, "Restart device");
        DeviceToolsRCM202AB.restartDevice(modbusService, m_UpgradeParams.getWaitTimeAfterRestartInMilliSecs());

        taskBar.progress(50);

    }

    /**
     * Wait for ready state of device after write. Polls the device at most
     * every 10 seconds for up to 2 minutes.
     *
     * @param modbusService
     * @param recvBuffer
     * @throws IOException
     * @throws UpdateIOException
     */
    private void waitForDeviceReady(IModbusService modbusService, ByteBuffer recvBuffer) throws IOException, UpdateIOException
    {
        // The time limit is 2 × 60 × 1000 = 120000 ms.
        long maxWaitTime = 2L * SECONDS_PER_MINUTE * MILLISECS_PER_SECOND;
        boolean deviceIsReady = false;
        long timeStart = System.currentTimeMillis();
        //wait till device is ready
        while (!deviceIsReady)
        {
            deviceIsReady = checkDeviceReadyState(recvBuffer, modbusService);

            if (!deviceIsReady)
            {
                long actualTime = System.currentTimeMillis();
                long elapsedTime = actualTime - timeStart;

                // The time limit is checked only after a failed poll, so at least one poll always
                // happens.
                if (elapsedTime > maxWaitTime)
                {
                    throw new UpdateIOException(Bundle.Device_RCM202AB_ErrorAcceptingFirmware(), null);
                }
                // The pause is the smaller of 10 seconds and the remaining time. For example,
                // after 115000 ms have elapsed it waits 5000 ms before the last poll.
                new TimeWait(m_UpgradeLog).waitMSecs(Math.min(maxWaitTime - elapsedTime, 10L * MILLISECS_PER_SECOND));
            }
        }
        long timeEnd = System.currentTimeMillis();

        m_UpgradeLog.logDebug(LOG, String.format("waited for busy device : %d,Sec", timeEnd - timeStart));
    }

    /**
     * Check if device is in ready state. Modbus busy, slave device failure and
     * gateway target failure responses mean that the device is not ready yet.
     * Other exceptions lead to an error.
     *
     * @param recvBuffer
     * @param modbusService
     * @return
     * @throws UpdateIOException
     * @throws IOException
     */
    private boolean checkDeviceReadyState(ByteBuffer recvBuffer, IModbusService modbusService) throws UpdateIOException, IOException
    {
        boolean deviceIsReady = false;
        recvBuffer.clear();
        recvBuffer.limit(4);

        //catch tolerated modbus exceptions, others are rethrown
        try
        {
            // A nonzero result makes checkErrorState throw, which is not one of the tolerated
            // cases handled below.
            modbusService.readData(REG_RESULT, recvBuffer, m_MaxRetries);

            //check result for firmware transmission ready
            checkErrorState(recvBuffer, "Firmware not accepted by device", Bundle.Device_RCM202AB_ErrorAcceptingFirmware());
            deviceIsReady = true;
        } catch (ModbusException modbusExc)
        {
            // Codes 6, 4 and 11 leave deviceIsReady false, so the caller waits and polls again;
            // any other code is rethrown.
            if (!MODBUS_EXCEPTIONS.contains(modbusExc.getExceptionCode()))
            {
                throw modbusExc;
            }
        } catch (IOException ioExc)
        {
            // An IOException counts only if a ModbusException sits two causes deep; otherwise the
            // IOException itself is rethrown.
            Integer modbusExceptionCode = getModbusExcOpt(ioExc).map(ModbusException::getExceptionCode).orElseThrow(() -> ioExc);
            if (!MODBUS_EXCEPTIONS.contains(modbusExceptionCode))
            {
                throw ioExc;
            }
            LOG.log(Level.WARNING, String.format("Modbus Exception code %s", modbusExceptionCode), ioExc);
        }
        return deviceIsReady;
    }

    private static Optional<ModbusException> getModbusExcOpt(IOException ioExc)
    {
        // Only the cause's cause is examined. For example, IOException → X → ModbusException
        // matches, but a ModbusException as the direct cause does not.
        return Optional.ofNullable(ioExc.getCause())
                .map(Throwable::getCause)
                .filter(cause -> cause instanceof ModbusException)
                .map(cause -> (ModbusException) cause);
    }

}
