/*
 * Writes a firmware image to the device over Modbus and then brings the device back into service.
 * doUpdate sets the order of steps: back up the configuration, send the image length, send the
 * image in numbered segments, send the end marker, poll until the device is ready, restore the
 * configuration and restart. The two 300-byte buffers are created once and reused for every
 * request and reply. Each device reply is a four-byte result code, and any non-zero value aborts
 * the upgrade with an UpdateIOException. The Modbus service is closed whether or not the upgrade
 * succeeds.
 */
package de.telranix.pasw.device.umg20cm.modbus.upgrade;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.modbus.api.exceptions.ModbusException;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.device.umg20cm.modbus.tools.DeviceToolsUMG20CM;
import de.telranix.pasw.device.umg20cm.modbus.upgradeparams.IUpgradeParams20CM;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;
import de.telranix.pasw.device.umgupgrade.upgrade.exceptions.UpdateIOException;
import de.telranix.pasw.device.umgupgrade.upgrade.log.UpgradeLog;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FirmwareWriter {

    private static final Logger LOG = Logger.getLogger(FirmwareUpgrader.class.getName());
    /**
     * Largest number of firmware bytes sent per segment request; with the four-byte offset in
     * front, one request uses 164 of the 300 buffer bytes.
     */
    private static final int MAXSIZE_BLOCKSEGMENT = 160;
// addresses
    private static final short REG_BLOCKSIZE = 9900; //write operation is blocking => readonly after writing!
    private static final short REG_RESULT = 9902; //readonly
    private static final short REG_SEGMENTOFFSET = 9904; //read/write

// for wait loop
    private static final int MODBUS_EXCEPTION_SLAVE_IS_BUSY = 6;

    private static final int MILLISECS_PER_SECOND = 1000;
    private static final int SECONDS_PER_MINUTE = 60;
    private static final int MILLISECS_PER_MINUTE = MILLISECS_PER_SECOND * SECONDS_PER_MINUTE;

    private final IDevice m_Device;
    private final UpgradeLog m_UpgradeLog;
    private final transient Integer m_MaxRetries;
    private final IUpgradeParams20CM m_UpgradeParams;

    public FirmwareWriter(IDevice device, String deviceName,
            Integer maxRetries, IUpgradeParams20CM upgradeParams) {
        m_Device = device;
        m_MaxRetries = maxRetries;
        m_UpgradeLog = new UpgradeLog(deviceName);
        m_UpgradeParams = upgradeParams;
    }

    private Integer getMaxRetries() {
        return m_MaxRetries;
    }

    /**
     * Write firmware to device
     */
    public void doUpdate(Task taskBar, IUpdateImage updateImage) throws IOException, UpdateIOException {
        // The backup is taken before any flash write so that settings can be put back on the new
        // firmware. The service is closed in the finally block even if a step throws. If no
        // configuration could be fetched, devConfig is null and the restore step is skipped.
        IModbusService modbusService = m_Device.getService(IModbusService.class);
        try {
            IConfiguration devConfig = fetchDeviceConfiguration(taskBar);
            doUpdateInternal(modbusService, taskBar, updateImage);
            restoreDeviceConfiguration(devConfig, taskBar);
            restartDevice(modbusService, taskBar);
        } finally {
            modbusService.closeService();
        }
    }

    private void doUpdateInternal(IModbusService modbusService, Task taskBar, IUpdateImage updateImage)
            throws IOException, UpdateIOException {
        final ByteBuffer sendBuffer = ByteBuffer.allocate(300);
        final ByteBuffer recvBuffer = ByteBuffer.allocate(300);

// 1. set firmware length
        taskBar.setAction(Bundle.Device_UMG20CM_TransmitFirmware());
        // The image is written completely before the end marker is sent. After that marker, the
        // device only answers "busy" until flashing is done.
        transmitFirmware(taskBar, updateImage, modbusService, sendBuffer, recvBuffer);
        taskBar.progress(10);
// 7 transmit final 0xFFFFFFFF
        m_UpgradeLog.logDebug(LOG, "Transmit final segment (content = 0xFFFFFFFF)");
        finishTransmission(modbusService, sendBuffer, recvBuffer);
// wait for device busy
        m_UpgradeLog.logDebug(LOG, "wait for busy device");
        waitForDeviceReady(modbusService, recvBuffer);
        taskBar.progress(10);
    }

// 1. set firmware length
// 2. write firmware
    private void transmitFirmware(Task taskBar, IUpdateImage updateImage,
            IModbusService modbusService, ByteBuffer sendBuffer, ByteBuffer recvBuffer)
            throws IOException, UpdateIOException {
        final int lengthFW = updateImage.getDataSize();
        m_UpgradeLog.logDebug(LOG, String.format("Transmit firmware length [%d bytes]", lengthFW));
        setByteCount(modbusService, sendBuffer, recvBuffer, lengthFW);
        taskBar.progress(10);
        m_UpgradeLog.logDebug(LOG, String.format("Transmit firmware [Segment size = %d]", MAXSIZE_BLOCKSEGMENT));
        // flashAddr is the byte offset of the segment inside the image. It grows by the number of
        // bytes actually consumed. For example, a 400-byte image is sent as segments at offsets 0
        // (160 bytes), 160 (160 bytes) and 320 (80 bytes).
        int flashAddr = 0;
        final ByteBuffer fwBuffer = updateImage.getData();
        while (fwBuffer.hasRemaining()) {
            int oldPos = fwBuffer.position();
            writeBlockSegment(fwBuffer, modbusService, sendBuffer, recvBuffer, flashAddr);
            final int datasize = fwBuffer.position() - oldPos;
            taskBar.progress(datasize);
            flashAddr += datasize;
        }
    }

    private void writeBlockSegment(ByteBuffer fwBuffer, IModbusService modbusService, ByteBuffer sendBuffer,
            ByteBuffer recvBuffer, int flashAddr) throws IOException, UpdateIOException {
        fillTransmitBuffer(fwBuffer, sendBuffer, flashAddr);
        recvBuffer.clear();
        recvBuffer.limit(4);
        // One combined request writes the offset and data to REG_SEGMENTOFFSET and reads the
        // four-byte result from REG_RESULT.
        modbusService.readwriteData(REG_SEGMENTOFFSET, sendBuffer, REG_RESULT, recvBuffer, 0, getMaxRetries());
        checkErrorState(recvBuffer,
                String.format("Error while transferring binary segment. (Segment-Addr=%d)", flashAddr),
                String.format("%s%n[%d]", Bundle.Device_UMG20CM_ErrorWhileTransferringSegment(), flashAddr));
    }

    private void fillTransmitBuffer(ByteBuffer fwBuffer, ByteBuffer sendBuffer, int flashAddr) {
        sendBuffer.clear();
        // The ByteBuffer byte order is big-endian unless it is changed, so the offset goes out as
        // four big-endian bytes followed by the segment data.
        sendBuffer.putInt(flashAddr); // write address+value of segment
        // This takes at most 160 bytes and advances fwBuffer by the same amount, which is how the
        // caller measures progress.
        final int datacount = Math.min(MAXSIZE_BLOCKSEGMENT, fwBuffer.remaining());
        byte[] tempArray = new byte[datacount];
        fwBuffer.get(tempArray);
        sendBuffer.put(tempArray);
        // Flipping the buffer makes the limit equal to offset plus data length, so only the filled
        // bytes are sent.
        sendBuffer.flip();
    }

    private void setByteCount(IModbusService modbusService, ByteBuffer sendBuffer,
            ByteBuffer recvBuffer, int byteCount) throws IOException, UpdateIOException {
        // create the content data table
        sendBuffer.clear();
        sendBuffer.putInt(byteCount); // write amount of firmware data ( = Firmware Data Lenght)
        sendBuffer.flip();

        // get content of data table
        recvBuffer.clear();
        recvBuffer.limit(4);

        // The expected flash-erase time is 2000 ms per 0x20000 (128 KiB) of firmware. For example,
        // 0x40000 bytes gives 0x40000 / 0x20000 * 2000 = 4000 ms. This value is also passed as the
        // send timeout.
        final int timeToExpect = (int) Math.round(byteCount * 1.0f / 0x00020000 * 2000F);

        final long startTime = System.currentTimeMillis();
        try {
            // blocks while the device erases its flash; the timeout scales with the firmware size
            modbusService.sendData(REG_BLOCKSIZE, sendBuffer, timeToExpect, 1);
        } catch (IOException ioExc) {
            // An IOException that arrives before the expected erase time is not treated as a
            // failure. The code waits out the rest of the interval and then reads the result. An
            // exception at or after that time is rethrown.
            final long expiredTime = System.currentTimeMillis() - startTime;

            //an exception before the expected erase time is tolerated:
            //wait until the expected time interval has passed
            if (expiredTime >= timeToExpect) {
                // modbus timeout
                throw ioExc; // pass through
            }
            final long timeToWait = timeToExpect - expiredTime;
            m_UpgradeLog.logInfo(LOG, String.format("erasing flash returned after %d msecs with exception; "
                                                    + "wait another interval of %d msecs to yield expected time interval of %d msecs", expiredTime, timeToWait, timeToExpect));
            new TimeWait(m_UpgradeLog).waitMSecs(timeToWait);
        }

        // The actual outcome of the length write is decided by the result register, not by whether
        // the send returned normally.
        modbusService.readData(REG_RESULT, recvBuffer, getMaxRetries());
        checkErrorState(recvBuffer, String.format("%s [%d]", "Error while setting firmware length", byteCount),
                Bundle.Device_UMG20CM_ErrorSettingFWLength());
    }

// 7 finish upgrade
    private void finishTransmission(IModbusService modbusService, ByteBuffer sendBuffer, ByteBuffer recvBuffer) throws IOException, UpdateIOException {
        sendBuffer.clear();
        // After the data segments, an offset of 0xFFFFFFFF with no data marks the end of the
        // transfer.
        sendBuffer.putInt(0xFFFFFFFF);
        sendBuffer.flip();
        recvBuffer.clear();
        recvBuffer.limit(4);
        modbusService.readwriteData(REG_SEGMENTOFFSET, sendBuffer, REG_RESULT, recvBuffer, 0, getMaxRetries());
        checkErrorState(recvBuffer, "Firmware not accepted by device", Bundle.Device_UMG20CM_ErrorAcceptingFirmware());
    }

// check result state
    private void checkErrorState(ByteBuffer recvBuffer, String logErrMsg, String errMsg) throws UpdateIOException {
        // The next four bytes of the reply are read as one int. Only zero counts as success, and
        // any other code is logged and then raised as an error.
        int result = recvBuffer.getInt();
        if (result != 0x00000000) {
            m_UpgradeLog.logError(LOG, logErrMsg, result);
            throw new UpdateIOException(errMsg, null);
        }
    }

    /**
     * Backup old device configuration
     *
     * @return the device configuration, or null if none was found
     */
    private IConfiguration fetchDeviceConfiguration(Task taskBar) {
        taskBar.setAction(Bundle.Device_UMG20CM_Upgrade_FetchDeviceConfig());
        IConfiguration devConfig = null;
        try {
            m_UpgradeLog.logDebug(LOG, "Backup device's configuration");
            // A missing configuration is only logged. The upgrade goes on and the method returns
            // null, which tells restoreDeviceConfiguration to do nothing.
            devConfig = DeviceToolsUMG20CM.fetchDeviceConfiguration(m_Device);
        } catch (NoConfigurationFoundException ex) {
            LOG.log(Level.WARNING, "Tried to backup device's configuration before firmware upgrade", ex);
        }
        taskBar.progress(50);
        return devConfig;
    }

    /**
     * Restore old device configuration
     */
    private void restoreDeviceConfiguration(IConfiguration oldDevConfig, Task taskBar) throws IOException {
        if (oldDevConfig != null) {
            taskBar.setAction(Bundle.Device_UMG20CM_Upgrade_RestoreDeviceConfig());
            try {
                m_UpgradeLog.logDebug(LOG, "Restore device's configuration");
                // The configuration is read again from the freshly flashed device, and the old
                // values are saved against it. The restore is skipped if that read returns null.
                IConfiguration config = DeviceToolsUMG20CM.fetchDeviceConfiguration(m_Device);
                if (config != null) {
                    DeviceToolsUMG20CM.saveDeviceConfig(m_Device, oldDevConfig, config);
                }
            } catch (NoConfigurationFoundException ex) {
                LOG.log(Level.WARNING, "Tried to restore device configuration after firmware upgrade", ex);
            }
            taskBar.progress(50);
        }
    }

    /**
     * Restart the device
     */
    private void restartDevice(IModbusService modbusService, Task taskBar) throws IOException {
        taskBar.setAction(Bundle.Device_UMG20CM_Upgrade_RestartDevice());
        m_UpgradeLog.logDebug(LOG, "Restart device");
        // The wait time after the restart comes from the upgrade parameters.
        DeviceToolsUMG20CM.restartDevice(modbusService, m_UpgradeParams.getWaitTimeAfterRestartInMilliSecs());
        taskBar.progress(50);
    }

/**
 * Wait for device to finish programming flash
 * @param modbusService
 * @param recvBuffer
 * @throws UpdateIOException 
 * error while accepting firmware or device not ready in time
 */
    private void waitForDeviceReady(IModbusService modbusService, ByteBuffer recvBuffer) throws IOException, UpdateIOException{
// Additionally we wait until the device is fully responsive again.
        final long maxWaitTime = 3 * MILLISECS_PER_MINUTE; // 3 minutes
        // The device is polled until it reports ready or 180000 ms have passed since the first
        // poll. Between polls the code sleeps at most 10 s, and never longer than the time left.
        boolean deviceIsReady = false;
        final long timeStart = System.currentTimeMillis();
        while (deviceIsReady == false) {
            deviceIsReady = checkDeviceReadyState(recvBuffer, modbusService);
            if (deviceIsReady == false) {
                final long actualTime = System.currentTimeMillis();
                final long elapsedTime = actualTime - timeStart;
                if (elapsedTime > maxWaitTime) {
                    // The device stayed busy for more than three minutes, so the firmware is
                    // reported as not accepted.
                    throw new UpdateIOException(Bundle.Device_UMG20CM_ErrorAcceptingFirmware(), null);
                }
                new TimeWait(m_UpgradeLog).waitMSecs(Math.min(maxWaitTime - elapsedTime, 10000));
            }
        }
        final long timeEnd = System.currentTimeMillis();
        m_UpgradeLog.logDebug(LOG, String.format("waited for busy device : %d,Sec", timeEnd - timeStart));
    }

    private boolean checkDeviceReadyState(ByteBuffer recvBuffer, IModbusService modbusService)
            throws UpdateIOException, IOException {
        boolean deviceIsReady = false;
        recvBuffer.clear();

        recvBuffer.limit(4);
        try {
            // Only one retry is used here, so a busy answer comes back quickly and the outer loop
            // decides when to poll again.
            modbusService.readData(REG_RESULT, recvBuffer, 1);
            // A non-zero result code is not a busy state. Its exception leaves this method, so the
            // wait ends with an error instead of another poll.
            checkErrorState(recvBuffer, "Firmware not accepted by device", Bundle.Device_UMG20CM_ErrorAcceptingFirmware());
            deviceIsReady = true;
        } catch (ModbusException modbusExc) {
            // Modbus exception code 6 means the device is still flashing. That returns false so
            // the caller waits and polls again, while any other code is passed on.
            if (modbusExc.getExceptionCode() != MODBUS_EXCEPTION_SLAVE_IS_BUSY) {
                throw modbusExc; //pass through
            }
        } catch (IOException ioExc) {
            // The busy code can also arrive wrapped two levels deep, as the cause of the cause of
            // an IOException. That nested exception is unpacked and checked for code 6 the same
            // way.
            Optional<ModbusException> modbusExcOpt = Optional.ofNullable(ioExc.getCause()).map(Throwable::getCause)
                    .filter(cause -> cause instanceof ModbusException).map(cause -> (ModbusException) cause);
            if (Objects.equals(modbusExcOpt.map(ModbusException::getExceptionCode).orElse(null), MODBUS_EXCEPTION_SLAVE_IS_BUSY)) {
                //device returned modbus exception with 'slave is busy' => catch, but output to log and continue
                LOG.log(Level.FINE, ioExc, () -> String.format("Catched (expected) modbus exception"
                                                         + " with code=%s (Slave is busy)", modbusExcOpt.map(ModbusException::getExceptionCode).orElse(null)));
            } else {
                throw ioExc; //pass through
            }
        }
        return deviceIsReady;
    }

}
