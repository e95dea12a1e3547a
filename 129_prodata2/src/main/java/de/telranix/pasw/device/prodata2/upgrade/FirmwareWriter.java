/*
 * Sends a firmware image to a device over Modbus and waits for the device to come back up. First
 * it writes the start address and total length, then the image in blocks of at most 128 bytes.
 * Each block is prefixed by its 4-byte flash address and zero-padded to a multiple of 16. A final
 * -1 marker asks the device to finish processing the image. After a fixed reboot wait,
 * ResetProData2 polls until the application is up. Every exchange reads a 2-byte status, and a
 * non-zero status aborts with IOException.
 */
package de.telranix.pasw.device.prodata2.upgrade;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.prodata2.upgrade.reset.ResetProData2;
import de.telranix.pasw.device.prodata2.upgrade.reset.Target;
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

import org.openide.util.Exceptions;

public class FirmwareWriter {

    // maximum number of bytes to transmit
    private static final int MAXSIZEUPGRADEBLOCK = 128;
    // granularity
    private static final int GRANULARITYUPGRADEBLOCK = 16;
    // first 4 bytes are dedicated to store the flashaddr!
    private static final int ADDRFLASHSTART = 0;

    /**
     * Blocks and the final marker are written to the command register, and the setup goes to the
     * length register. Every exchange reads its status from the result register.
     */
    private static final short REGCOMMAND = (short) 9900;
    private static final short REGRESULT = (short) 9902;

    private static final short REGLENGTH = (short) 9901;
    private static final int TIMEOUT_IMAGEPROC = 2000;
    private static final int TIMEOUT_SETFWLENGTH = 2000;
    /**
     * This is the fixed number of seconds waitForReconnect sleeps before the device is polled.
     */
    private static final int WAITSECONDSREBOOT = 15;

    private static final Target TARGETRESTART = Target.APP;
    private final IDevice m_Device;
    private final UpgradeLog m_UpgradeLog;

    private final transient Integer m_MaxRetries;

    private final ResetProData2 m_Reset;

    public FirmwareWriter(IDevice device, String deviceName, Integer maxRetries) {
        m_Device = device;
        m_UpgradeLog = new UpgradeLog(deviceName);
        m_MaxRetries = maxRetries;
        m_Reset = new ResetProData2(device, deviceName);
    }

    private Integer getMaxRetries() {
        return m_MaxRetries;
    }

    public void doUpdate(Task task, IUpdateImage updateImage)
            throws IOException, UpdateIOException, ResetIOException, ResetDeviceStateException {
        // set up data arrays for transmission
        ByteBuffer sendBuffer = ByteBuffer.allocate(300);
        // Both buffers are reused for every exchange. The largest request is 4 address bytes plus
        // a 128-byte block, which fits in 300 bytes.
        ByteBuffer recvBuffer = ByteBuffer.allocate(300);

        IModbusService modbusService = m_Device.getService(IModbusService.class);

        try {

            task.setAction(Bundle.Device_UMG96RM_TransmitFirmware());
            transmitFirmware(task, updateImage, modbusService, sendBuffer, recvBuffer);
            // These fixed 10-unit steps, like the one after the block loop, come out of the extra
            // units the caller adds to the workload.
            task.setWorkDone(task.getWorkDone() + 10);

            task.setAction(Bundle.Device_UMG96RM_RestartDevice());
            restartDevice(task);

            task.setWorkDone(task.getWorkDone() + 10);
        } catch (InterruptedException exc) {
            // The interrupt flag is restored before wrapping, so callers can still detect the
            // interruption.
            Thread.currentThread().interrupt();
            throw new IOException(exc);
        } finally {
            // The Modbus service is closed whether the transfer or the restart fails.
            modbusService.closeService();
        }

    }

    private void transmitFirmware(Task task, IUpdateImage updateImage, IModbusService modbusService, ByteBuffer sendBuffer,
            ByteBuffer recvBuffer) throws IOException {

        // save original byte order
        ByteOrder oldorder = sendBuffer.order();

        try {

            // send buffer to be used in little endian
            sendBuffer.order(ByteOrder.LITTLE_ENDIAN);

            task.setAction(Bundle.Device_UMG96RM_TransmitFirmware());

            // issue firmware length to device
            int lengthFW = updateImage.getDataSize();
            logDebug(String.format("set length of firmware [%d bytes]", lengthFW));
            setStartAndByteCount(modbusService, sendBuffer, recvBuffer, lengthFW);

            logDebug(String.format("transmit firmware [segment size = %d bytes]", MAXSIZEUPGRADEBLOCK));

            int flashAddr = ADDRFLASHSTART;
            ByteBuffer fwBuffer = updateImage.getData();

            while (fwBuffer.hasRemaining()) {
                int oldPos = fwBuffer.position();

                writeBlock(fwBuffer, modbusService, sendBuffer, recvBuffer, flashAddr);

                // This is the number of image bytes the block consumed, which is also the progress
                // added for it.
                int datasize = fwBuffer.position() - oldPos;
                task.setWorkDone(task.getWorkDone() + datasize);

                // The address advances by the padded size, matching the zero padding sent. For
                // example, a final 100-byte block moves the address by 112 (7 × 16).
                if (datasize % GRANULARITYUPGRADEBLOCK != 0) {
                    datasize = (datasize / GRANULARITYUPGRADEBLOCK + 1) * GRANULARITYUPGRADEBLOCK;
                }
                flashAddr += datasize;

            }
            task.setWorkDone(task.getWorkDone() + 10);

            logDebug("finalize transmission of firmware");
            // when the last image has been written we have to ask the
            // device whether the image processing has been completed
            // successfully
            sendBuffer.clear();
            // The four 0xFF bytes of -1 stand where a flash address would be. This single exchange
            // allows only one attempt, while blocks use the configured retry count.
            sendBuffer.putInt(-1);
            sendBuffer.flip();
            recvBuffer.clear();
            // Limiting the buffer to 2 bytes makes each exchange read exactly one 16-bit status
            // word.
            recvBuffer.limit(2);
            modbusService.readwriteData(REGCOMMAND, sendBuffer, REGRESULT, recvBuffer, TIMEOUT_IMAGEPROC, Integer.valueOf(1));

            // At this point flashAddr points just past the padded last block.
            String logErrMsg = String.format("Error writing flash. (FlashAddr=%d)", flashAddr);
            String errMsg = String.format("%s%n[%d]", Bundle.Device_UMG96RM_ErrorWritingFlash(), flashAddr);
            checkErrorState(recvBuffer, logErrMsg, errMsg);
        } finally {
            // restore original byte order
            sendBuffer.order(oldorder);
        }

    }

    private void writeBlock(ByteBuffer fwBuffer, IModbusService modbusService, ByteBuffer sendBuffer, ByteBuffer recvBuffer,
            int flashAddr) throws IOException {

        fillTransmitBuffer(sendBuffer, flashAddr, fwBuffer);

        recvBuffer.clear();
        recvBuffer.limit(2);

        modbusService.readwriteData(REGCOMMAND, sendBuffer, REGRESULT, recvBuffer, TIMEOUT_IMAGEPROC, getMaxRetries());

        String logErrMsg = String.format("Error writing flash. (FlashAddr=%d)", flashAddr);
        String errMsg = String.format("%s%n[%d]", Bundle.Device_UMG96RM_ErrorWritingFlash(), flashAddr);
        checkErrorState(recvBuffer, logErrMsg, errMsg);

    }

    /**
     * Builds one request: the flash address as an int, then up to 128 bytes taken from the image
     * (advancing its position), then zeros up to the next multiple of 16. For example, 40
     * remaining bytes give 4 + 40 + 8 = 52 bytes. flip makes the request readable from its start.
     */
    private void fillTransmitBuffer(ByteBuffer sendBuffer, int flashAddr, ByteBuffer fwBuffer) {
        sendBuffer.clear();
        sendBuffer.putInt(flashAddr);
        int datacount = Math.min(MAXSIZEUPGRADEBLOCK, fwBuffer.remaining());
        for (int k = 0; k < datacount; k++) {
            byte data = fwBuffer.get();
            sendBuffer.put(data);
        }
        if (datacount % GRANULARITYUPGRADEBLOCK != 0) {
            int enddata = (datacount / GRANULARITYUPGRADEBLOCK + 1) * GRANULARITYUPGRADEBLOCK;
            for (int k = datacount; k < enddata; k++) {
                sendBuffer.put((byte) 0x0);
            }
        }
        sendBuffer.flip();
    }

    private void setStartAndByteCount(IModbusService modbusService, ByteBuffer sendBuffer, ByteBuffer recvBuffer, int byteCount) // issue the length of the firmware to the device
            throws IOException {
        // The request holds two ints in the caller's byte order, start address 0 and the total
        // byte count, 8 bytes in all.
        sendBuffer.clear();
        // issue start address
        sendBuffer.putInt(ADDRFLASHSTART);
        // issue the overall length of the firm ware
        sendBuffer.putInt(byteCount);
        sendBuffer.flip();
        recvBuffer.clear();
        recvBuffer.limit(2);
        modbusService.readwriteData(REGLENGTH, sendBuffer, REGRESULT, recvBuffer, TIMEOUT_SETFWLENGTH, getMaxRetries());
        String logErrMsg = String.format("%s [%d]", "Error while setting firmware length", byteCount);
        String errMsg = Bundle.Device_UMG96RM_ErrorSettingFWLength();
        checkErrorState(recvBuffer, logErrMsg, errMsg);

    }

    /**
     * The device is polled only after the fixed wait, and only waitDeviceUp decides whether the
     * application target is running again.
     */
    private void restartDevice(Task task) throws IOException, InterruptedException, ResetIOException, ResetDeviceStateException {

        // show restart time message:
        String msgPattern = "Wait for device to restart [%d seconds]";
        logDebug(String.format(msgPattern, WAITSECONDSREBOOT));
        waitForReconnect(task);

        m_Reset.waitDeviceUp(TARGETRESTART);

    }

    /**
     * Waits the reboot time of the device while reporting progress.
     **/
    private void waitForReconnect(Task task) {
        // Sleeps in steps of at most 500 ms. After each step it reports that step's share of the
        // 15 s wait as percent progress, truncated to an int. For example, a 500 ms step adds 500
        // × 100 / 15000 = 3. The loop ends once elapsed time exceeds the wait, and an interrupt is
        // only printed.
        long startWaitTime = System.currentTimeMillis();
        int waitMilliSecs = WAITSECONDSREBOOT * 1000;

        boolean waitReady = false;

        long timeElapsed = 0;

        long lastElapsed = 0;

        while (!waitReady) {
            try {
                Thread.sleep(Math.min(500, waitMilliSecs - timeElapsed));
            } catch (InterruptedException ex) {
                Exceptions.printStackTrace(ex);
            }

            timeElapsed = System.currentTimeMillis() - startWaitTime;
            waitReady = timeElapsed > waitMilliSecs;
            task.progress((int) ((timeElapsed - lastElapsed) * 100 / (double) waitMilliSecs));
            lastElapsed = timeElapsed;
        }
        long endWaitTime = System.currentTimeMillis();
        logDebug(String.format("Total wait time : %d milliseconds", endWaitTime - startWaitTime));
    }

    private void checkErrorState(ByteBuffer recvBuffer, String logErrMsg, String errMsg) throws IOException {
        // The status is read in recvBuffer's own byte order, which is never switched to
        // little-endian. Zero means success; any other code is logged and turned into an
        // IOException carrying the localized message.
        short result = recvBuffer.getShort();

        if (result != 0) {
            logError(logErrMsg, result);
            throw new IOException(errMsg);
        }

    }

    private void logError(String errMessage, short errCode) {
        m_UpgradeLog.logError(Logger.getLogger(FirmwareWriter.class.getName()), errMessage, errCode);
    }

    private void logDebug(String debugMessage) {
        m_UpgradeLog.logDebug(Logger.getLogger(FirmwareWriter.class.getName()), debugMessage);
    }
}
