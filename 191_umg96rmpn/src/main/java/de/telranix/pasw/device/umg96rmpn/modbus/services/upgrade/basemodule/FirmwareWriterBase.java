/*
 * Upgrades the firmware of the base module over Modbus. doUpdate drives a fixed sequence: write
 * the key to REG_KALIBKEY, erase the flash, set the firmware length, send the image in padded
 * blocks with their flash addresses, restart, and for a base-device connection wait ten seconds.
 * Every step reuses the two shared byte buffers, clearing and refilling the send buffer and
 * limiting the receive buffer to a two-byte status. checkErrorState turns a nonzero status into an
 * IOException, which aborts doUpdate at that step. Progress is reported to the Task after each
 * stage and per firmware byte.
 */
package de.telranix.pasw.device.umg96rmpn.modbus.services.upgrade.basemodule;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96rmpn.modbus.services.upgrade.connection.ConnectType;
import de.telranix.pasw.device.umg96rmpn.modbus.services.upgrade.moduleupgrade.IModuleUpgrader;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;
import de.telranix.pasw.device.umgupgrade.upgrade.log.UpgradeLog;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Zuständig für das Upgrade des Basemoduls.
 *
 */
public class FirmwareWriterBase implements IModuleUpgrader {
    
    /**
     * Total reboot wait is 10 × 1000 = 10000 ms, used only by waitForReconnect.
     */
    private static final int WAITSECONDSREBOOT = 10;    //in Sekunden
    private static final int MILLISECS_PER_SEC = 1000;
    
    private static final Logger LOG = Logger.getLogger(FirmwareWriterBase.class.getName());
    /**
     * Payload bytes per flash block; with the 4-byte address header a block fills at most 132
     * bytes of the 300-byte send buffer.
     */
    private static final int BLOCKSIZE_UPGRADE = 128;
    /**
     * Each block is padded with zeros up to a multiple of this size, and the flash address
     * advances by the padded size.
     */
    private static final int SEGMENTSIZE_FIRMWARE = 16;
    private static final int FLASHSTART = 0;
    
    private static final short REG_KALIBKEY = 760;
    /**
     * Written as a short; the value lies within short range, so the cast in setKalibKey keeps it
     * unchanged.
     */
    private static final int VALUE_KALIBKEY = -15332;
    private static final short REG_COMMAND = 9900;
    private static final short REG_RESULT = 791;
    private static final short REG_FWLENGTH = 9901;
    /**
     * Used both as the extra argument of the block-write call and as the longest sleep slice in
     * waitForReconnect.
     */
    private static final int BASE_MODBUS_IMAGE_PROC_TIMEOUT = 500;
    
    private final IModbusService m_ModbusService;
    private final Integer m_MaxRetries;
    private final UpgradeLog m_UpgradeLog;
    private final Map<EImageType, IUpdateImage> m_UpgradeImages;
    private final IUpdateImage m_UpdateImage;
    /**
     * Both buffers are shared by every command step; each step clears the ones it uses before
     * filling them, so no content carries over between steps.
     */
    private final ByteBuffer m_SendBuffer = ByteBuffer.allocate(300);
    private final ByteBuffer m_RecvBuffer = ByteBuffer.allocate(300);
    private final ConnectType m_ConnType;
    
    public FirmwareWriterBase(String deviceName,
            Collection<IUpdateImage> upgradeImages,
            IModbusService modbusService,
            Integer maxRetries,
            ConnectType connType) {
        
        m_ModbusService = modbusService;
        m_MaxRetries = maxRetries;
        m_UpgradeLog = new UpgradeLog(deviceName);
        // Images are keyed by their image type; a later image with the same type replaces an
        // earlier one.
        m_UpgradeImages = new HashMap<>(upgradeImages.size());
        upgradeImages.stream().forEach(t -> {
            m_UpgradeImages.put(t.getType().getImageType(), t);
        });
        // Null when the collection holds no IMAGEFIRMWARE image.
        m_UpdateImage = m_UpgradeImages.get(EImageType.IMAGEFIRMWARE);
        m_ConnType = connType;
    }
    
    private Integer getMaxRetries() {
        return m_MaxRetries;
    }
    
    /**
     * Each of the five stages adds 10 to the task's work done, and transmitFirmware adds one unit
     * per firmware byte sent, so the total is 50 plus the image size.
     */
    @Override
    public void doUpdate(Task task) throws IOException {
        logInfo(String.format("start firmware transfer (base, image=%s)", m_UpdateImage));
        
        // In den Updatemodus versetzten
        task.setAction(Bundle.Device_UMG96RMPN_SwitchToUpdateMode());
        setKalibKey();
        task.setWorkDone(task.getWorkDone() + 10);

        // Flashcontent völlig löschen
        task.setAction(Bundle.Device_UMG96RMPN_EraseFlash());
        eraseFlash();
        task.setWorkDone(task.getWorkDone() + 10);

        // Firmwaredaten schreiben
        task.setAction(Bundle.Device_UMG96RMPN_TransmitFirmware());
        transmitFirmware(task);
        task.setWorkDone(task.getWorkDone() + 10);

        logInfo(String.format("firmware transfer finished (base, image=%s)", m_UpdateImage));

        // Device neu starten
        task.setAction(Bundle.Device_UMG96RMPN_RestartDevice());
        restartDevice();
        task.setWorkDone(task.getWorkDone() + 10);

        // Nur bei Verbindung zum Basisgeraet auf den Reboot warten.
        if (ConnectType.CONNECT_TO_BASEDEVICE.equals(m_ConnType)) {
            task.setAction(Bundle.Device_UMG96RMPN_WaitingForDevice());
            waitForReconnect();
        }
        task.setWorkDone(task.getWorkDone() + 10);
    }
    
    private void eraseFlash() throws IOException {
        logInfo("erasing flash (base)");
        
        // The command word is the int 0; all four of its bytes are equal, so the result does not
        // depend on the buffer's byte order.
        m_SendBuffer.clear();
        m_SendBuffer.putInt(0);
        m_SendBuffer.flip();

        m_RecvBuffer.clear();
        m_RecvBuffer.limit(2); //NUR den Error-Code auslesen

        m_ModbusService.readwriteData(
                getCommandRegister(),
                m_SendBuffer,
                getResultRegister(),
                m_RecvBuffer,
                getMaxRetries());

        final String logErrMsg = "Error while erasing flash";
        final String errMsg = Bundle.Device_UMG96RMPN_ErrorErasingFlash();
        
        checkErrorState(logErrMsg, errMsg);

        logInfo("erasing flash done (base)");
    }
    
    private void waitForReconnect() {
        final long startWaitTime = System.currentTimeMillis();
        long timeElapsed = 0;
        boolean waitReady = false;
        // 10 × 1000 = 10000 ms; at 500 ms per round this takes about 20 sleeps, the last one
        // shortened to the remaining time.
        int waitMilliSecs = WAITSECONDSREBOOT * MILLISECS_PER_SEC;

        // solange schlafen, bis die Wartezeit abgelaufen ist
        while (!waitReady) {
            try {
                // Sleeps at most 500 ms per round and never past the deadline. An interrupt is
                // logged and ends the wait early, with the interrupt status restored.
                Thread.sleep(Math.min(BASE_MODBUS_IMAGE_PROC_TIMEOUT, waitMilliSecs - timeElapsed));
            } catch (InterruptedException ex) {
                m_UpgradeLog.logDebug(LOG, ex.getMessage());
                Thread.currentThread().interrupt();
                return;
            }
            // Elapsed time is taken from the clock rather than summed from the sleeps, so a sleep
            // that overruns shortens the rounds that follow.
            timeElapsed = System.currentTimeMillis() - startWaitTime;
            waitReady = (timeElapsed >= waitMilliSecs);
        }
    }
    
    /**
     * Sendet die neue Firmware in Portionen.
     * @param task objekt zum messen des Fortschritts.
     * @throws IOException wenn etwas schief geht
     */
    private void transmitFirmware(Task task) throws IOException {
        // Block addresses and the firmware length are written little-endian; the finally restores
        // the previous order so later commands see it again, even after a failed block.
        ByteOrder oldorder = m_SendBuffer.order();
        try {
            m_SendBuffer.order(ByteOrder.LITTLE_ENDIAN);

            task.setAction(Bundle.Device_UMG96RMPN_TransmitFirmware());
            
            final int lengthFW = m_UpdateImage.getDataSize();
            // Runs inside the little-endian section, so setFWLength encodes the length
            // little-endian too.
            setFWLength(lengthFW);
            
            int flashAddr = FLASHSTART;
            final ByteBuffer fwBuffer = m_UpdateImage.getData();
            
            // Example for a 300-byte image: 128 bytes at address 0, 128 at 128, then 44 bytes
            // padded to 48 at address 256, after which the buffer is exhausted.
            while (fwBuffer.hasRemaining()) {
                final int oldPos = fwBuffer.position();
                writeBlock(fwBuffer, flashAddr);
                final int dataCount = fwBuffer.position() - oldPos;
                
                task.setWorkDone(task.getWorkDone() + dataCount);
                // The address advances by the padded size, matching the bytes actually sent: 44
                // data bytes move it by 48.
                flashAddr += calcSizeWithPadding(dataCount);
            }
        } finally {
            m_SendBuffer.order(oldorder);
        }
    }
    
    private void setFWLength(int byteCount) throws IOException {
        logInfo(String.format("set firmware length to %d (base)", byteCount));
        
        // Sends eight bytes, an int 0 followed by the length, both in the byte order the caller
        // has set.
        m_SendBuffer.clear();
        m_SendBuffer.putInt(0);
        m_SendBuffer.putInt(byteCount);
        m_SendBuffer.flip();

        m_RecvBuffer.clear();
        m_RecvBuffer.limit(2); //NUR den Error-Code auslesen

        //FW-Länge in REG 9901 schreiben
        m_ModbusService.readwriteData(
                REG_FWLENGTH,
                m_SendBuffer,
                getResultRegister(),
                m_RecvBuffer,
                getMaxRetries());

        final String logErrMsg = String.format(
                "%s [%d]",
                "Error while setting firmware length",
                byteCount);
        final String errMsg = Bundle.Device_UMG96RMPN_ErrorSettingFWLength();
        
        checkErrorState(logErrMsg, errMsg);

        logInfo(String.format("firmware length set to %d", byteCount));
    }
    
    private void writeBlock(ByteBuffer fwBuffer, int flashAddr) throws IOException {
        fillBlockBuffer(fwBuffer, flashAddr);
        // fillBlockBuffer leaves the position after the last padding byte; flip exposes address
        // plus padded data for sending.
        m_SendBuffer.flip();

        m_RecvBuffer.clear();
        m_RecvBuffer.limit(2); //NUR den Error-Code auslesen

        // Unlike the other commands, block writes use the overload that also passes
        // BASE_MODBUS_IMAGE_PROC_TIMEOUT.
        m_ModbusService.readwriteData(
                getCommandRegister(),
                m_SendBuffer,
                getResultRegister(),
                m_RecvBuffer,
                BASE_MODBUS_IMAGE_PROC_TIMEOUT,
                getMaxRetries());

        final String logErrMsg = String.format("Error writing flash. (FlashAddr=%d)", flashAddr);
        final String errRes = Bundle.Device_UMG96RMPN_ErrorWritingFlash();
        final String errMsg = String.format("%s\n[%d]", errRes, flashAddr);
        
        checkErrorState(logErrMsg, errMsg);
    }
    
    private void fillBlockBuffer(ByteBuffer fwBuffer, int flashAddr) {
        m_SendBuffer.clear();
        m_SendBuffer.putInt(flashAddr);

        // The last block may hold fewer than 128 bytes; the loop in transmitFirmware calls this
        // only while data remains.
        int dataCount = Math.min(BLOCKSIZE_UPGRADE, fwBuffer.remaining());

        for (int k = 0; k < dataCount; k++) {
            final byte data = fwBuffer.get();
            m_SendBuffer.put(data);
        }

        // Bloecke auf Vielfache von 16 auffuellen.
        final int paddedSize = calcSizeWithPadding(dataCount);

        for (int k = dataCount; k < paddedSize; k++) {
            // Restbytes mit 0 auffuellen
            m_SendBuffer.put((byte) 0);
        }
    }
    
    /**
     * Rounds up to the next multiple of 16: 44 gives (2 + 1) × 16 = 48, 128 stays 128 and 0 stays
     * 0.
     */
    private int calcSizeWithPadding(int dataCount) {
        return dataCount % SEGMENTSIZE_FIRMWARE == 0
                ? dataCount
                : ((dataCount / SEGMENTSIZE_FIRMWARE) + 1) * SEGMENTSIZE_FIRMWARE;
    }
    
    private void setKalibKey() throws IOException {
        m_SendBuffer.clear();
        // The order is forced to big-endian only for the put and restored before flip and send, so
        // the key goes out as two big-endian bytes.
        final ByteOrder oldOrder = m_SendBuffer.order();
        
        try {
            m_SendBuffer.order(ByteOrder.BIG_ENDIAN);
            m_SendBuffer.putShort((short) VALUE_KALIBKEY);//Lösen der Eichsperre.
        } finally {
            m_SendBuffer.order(oldOrder);
        }
        
        m_SendBuffer.flip();
        
        // A send failure is logged and rethrown with the localized message, keeping the original
        // as cause; this step reads no result register.
        try {
            m_ModbusService.sendData(REG_KALIBKEY, m_SendBuffer, getMaxRetries());
        } catch (IOException ioexc) {
            logError("Could not switch to upgrade mode");
            final String msg = Bundle.Device_UMG96RMPN_CouldNotSwitchToUpdateMode();
            throw new IOException(msg, ioexc);
        }
    }

    /**
     * Startet das Device neu
     */
    private void restartDevice() throws IOException {
        
        logInfo("restart device - base");
        
        m_SendBuffer.clear();
        // The command word is the int -1; its four bytes are all equal, so byte order does not
        // matter here.
        m_SendBuffer.putInt(-1);
        m_SendBuffer.flip();

        m_RecvBuffer.clear();
        m_RecvBuffer.limit(2); //NUR den Error-Code auslesen

        m_ModbusService.readwriteData(
                getCommandRegister(),
                m_SendBuffer,
                getResultRegister(),
                m_RecvBuffer,
                getMaxRetries());

        final String logErrMsg = "Error while restarting device";
        final String errMsg = Bundle.Device_UMG96RMPN_ErrorRestartingDevice();
        
        checkErrorState(logErrMsg, errMsg);
    }
    
    private void checkErrorState(String logErrMsg, String errMsg) throws IOException {
        // Reads one short from the receive buffer at its current position; zero means success,
        // anything else is logged with the code and thrown as IOException carrying errMsg.
        final short result = m_RecvBuffer.getShort();

        if (result != 0) {
            logError(logErrMsg, result);
            throw new IOException(errMsg);
        }
    }
    
    private void logError(final String errMessage, final short errCode) {
        m_UpgradeLog.logError(LOG, errMessage, errCode);
    }
    
    private void logError(final String errMessage) {
        m_UpgradeLog.logError(LOG, errMessage);
    }
    
    private void logInfo(final String infoMessage) {
        m_UpgradeLog.logInfo(LOG, infoMessage);
    }
    
    private short getCommandRegister() {
        return REG_COMMAND;
    }
    
    private short getResultRegister() {
        return REG_RESULT;
    }
}
