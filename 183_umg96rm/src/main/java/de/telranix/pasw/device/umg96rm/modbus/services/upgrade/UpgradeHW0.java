/*
 * Performs a firmware update of the device over Modbus as one fixed sequence in performUpgrade.
 * First it writes a key to register 760 and sends the start command. If the status read back is
 * nonzero, it runs the bootloader recovery. It then erases flash, streams the image in 128-byte
 * blocks, pushes a CRC, ends programming and resets the device. Every command is a two-byte word
 * written to register 0x0316, and every status is a two-byte word read from 0x0317, all through
 * one reused 204-byte ByteBuffer. Fixed sleeps between the steps give the device time to act
 * before its status is read.
 */
package de.telranix.pasw.device.umg96rm.modbus.services.upgrade;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * class to do firmware transmission to device
 */
public class UpgradeHW0 extends BaseUpgrade {

    // -----------------------------------------------------------------------------------------------------------------
    // private final static
    // -----------------------------------------------------------------------------------------------------------------

    private static final int C_CMD_RESET = 1;
    /**
     * Command codes, each sent as a 16-bit word, high byte first, to
     * RegisterTable.TABLEWRITEDATAADR; for example START_PRG (8) goes out as the bytes 0x00, 0x08.
     */
    private static final int C_CMD_DEL_PRG = 6;
    private static final int C_CMD_EREASE_FLASH = 7;
    private static final int C_CMD_START_PRG = 8;
    private static final int C_CMD_END_PRG = 9;

    /**
     * constructor
     *
     * @param device related device
     * @param deviceName name of device as used in PASW
     */
    public UpgradeHW0(IDevice device, String deviceName) {
        super(device, deviceName);
    }


    /**
     * upgrades firmware
     *
     * @param updateImage firmware update image
     * @throws IOException on communication error
     */
    public void performUpgrade(IUpdateImage updateImage) throws IOException {

        // Holds the checksum rejection message so the exception can be raised only after the reset
        // and the service close.
        String errMsg = null;
        // Start value of the CRC-16 that transmitFirmware extends over every transmitted and
        // padding byte.
        int myCrc = 0xFFFF;

        IModbusService modbusService = getDevice().getService(IModbusService.class);

        String taskTitle = Bundle.Device_Upgrade();
        Task task = new Task(String.format(taskTitle, ""), null);
        submitTask(task);

        try {
            task.setAction(Bundle.Device_CheckConnection());

            // One buffer serves every command, data block and status read; 204 bytes is larger
            // than both the 128-byte blocks and the 2-byte words.
            ByteBuffer buffer = ByteBuffer.allocate(204);
            // The workload counts the image bytes plus 70 for the fixed steps, matching the
            // milestones 10, 20, 30 and dataSize+40 to dataSize+60 set below.
            task.setWorkload(updateImage.getDataSize() + 70);

            task.setAction(Bundle.Device_UMG96RM_SwitchToUpdateMode());
            // The key must be written before START_PRG; a failure here ends the upgrade with the
            // could-not-switch message.
            setKalibKey(modbusService, buffer);


            buffer.clear();
            buffer.put((byte) (C_CMD_START_PRG >> 8)).put((byte) (C_CMD_START_PRG & 0xFF));
            buffer.flip();
            modbusService.sendData(RegisterTable.TABLEWRITEDATAADR, buffer, getMaxRetries());
            waitForDevice(10);

            task.setWorkDone(10);

            // StartephaseRead
            buffer.clear();
            // Limit 2 makes the read fill exactly one status word; getShort(0) reads it big-endian
            // without moving the position.
            buffer.limit(2);
            modbusService.readData(RegisterTable.TABLEREADDATAADR, buffer, getMaxRetries());
            short res = buffer.getShort(0);
            // A nonzero status after START_PRG starts the recovery sequence, which throws if the
            // device still answers nonzero.
            if (res != 0) {
                setToBootloadMode(task, modbusService, buffer);
            }

            task.setWorkDone(20);

            // Erase Flash
            task.setAction(Bundle.Device_UMG96RM_EraseFlash());
            buffer.clear();
            buffer.put((byte) (C_CMD_EREASE_FLASH >> 8)).put((byte) (C_CMD_EREASE_FLASH & 0xFF));
            buffer.flip();
            modbusService.sendData(RegisterTable.TABLEWRITEDATAADR, buffer, getMaxRetries());
            // Erasing gets a longer pause than the other commands before its status is checked.
            waitForDevice(50);

            // Erase Phase Read
            buffer.clear();
            buffer.limit(2);
            modbusService.readData(RegisterTable.TABLEREADDATAADR, buffer, getMaxRetries());
            res = buffer.getShort();
            // An erase failure aborts at once, unlike the checksum result; the finally block still
            // closes the service.
            if (res != 0) {
                Logger.getLogger(UpgradeHW0.class.getName()).log(Level.WARNING, "erasing flash failed, status {0}", res);
                throw new IOException(Bundle.Device_UMG96RM_ErrorErasingFlash());
            }

            task.setWorkDone(30);

            // Write Firmware
            task.setAction(Bundle.Device_UMG96RM_TransmitFirmware());
            // The returned CRC covers the zero-padded blocks plus the 0xFF filler up to the
            // maximum firmware size.
            myCrc = transmitFirmware(task, updateImage.getData(), modbusService, buffer, myCrc);
            waitForDevice(200);

            // Write checksum
            {
                buffer.clear();
                buffer.limit(2);
                // The CRC goes to the push register low byte first, unlike the command words; for
                // example 0x1234 is sent as 0x34, 0x12.
                buffer.put(0, (byte) (myCrc & 0x00FF)); // CRC senden
                buffer.put(1, (byte) ((myCrc & 0xFF00) >> 8));
                modbusService.sendData(RegisterTable.TABLEWRITEFIPRGPUSHADR, buffer, getMaxRetries());
            }

            task.setAction(Bundle.Device_UMG96RM_FinishAndRestart());
            task.setWorkDone(updateImage.getDataSize() + 40);

            buffer.clear();
            buffer.put((byte) (C_CMD_END_PRG >> 8)).put((byte) (C_CMD_END_PRG & 0xFF));
            buffer.flip();
            modbusService.sendData(RegisterTable.TABLEWRITEDATAADR, buffer, getMaxRetries());
            waitForDevice(1000);

            buffer.clear();
            buffer.limit(2);
            modbusService.readData(RegisterTable.TABLEREADDATAADR, buffer, getMaxRetries());
            res = buffer.getShort();
            // a status other than 0 means the device rejected the checksum
            if (res != 0) {
                // Only recorded here, so END_PRG is followed by the reset before the error
                // surfaces.
                errMsg = Bundle.Device_UMG96RM_CheckSumErrorInTransmittedFirmware();
            }
            task.setWorkDone(updateImage.getDataSize() + 50);
            waitForDevice(1000);
            task.setWorkDone(updateImage.getDataSize() + 60);

            // ResetDevice
            buffer.clear();
            buffer.put((byte) (C_CMD_RESET >> 8)).put((byte) (C_CMD_RESET & 0xFF));
            buffer.flip();
            modbusService.sendData(RegisterTable.TABLEWRITEDATAADR, buffer, getMaxRetries());
            // Longest pause, letting the device restart before the service is closed.
            waitForDevice(10000);

        } finally {
            // Runs on success and on failure, so progress always reaches the workload and the
            // Modbus service is always released.
            task.setWorkDone(task.getWorkload());
            modbusService.closeService();
        }

        if (errMsg != null) {
            throw new IOException(errMsg);
        }
    }


    /**
     * Writes the two bytes 0xC4, 28 to register 760; an IOException is logged and replaced by a
     * localized message, without the original as cause.
     */
    private void setKalibKey(IModbusService modbusService, ByteBuffer buffer) throws IOException {
        buffer.clear();
        buffer.put((byte) (0xC4)).put((byte) 28);
        buffer.flip();
        try {
            modbusService.sendData((short) 760, buffer, getMaxRetries());
        } catch (IOException ioexc) {
            Logger.getLogger(UpgradeHW0.class.getName()).log(Level.WARNING,
                                                             "failure switching device to update mode", ioexc);
            String msg = Bundle.Device_UMG96RM_CouldNotSwitchToUpdateMode();
            throw new IOException(msg);
        }
    }


    /**
     * switch device to Bootloader mode
     *
     * @param task current task
     * @param modbusService modbus service
     * @param sendBuffer sendBuffer
     * @throws IOException on communication problem
     */
    private void setToBootloadMode(Task task, IModbusService modbusService, ByteBuffer sendBuffer) throws IOException {
        // Recovery path: DEL_PRG then RESET put the device into its reset phase, after which the
        // key and START_PRG are sent again and the status is checked once more.
        task.setAction(Bundle.Device_UMG96RM_SwitchDeviceToBootloadMode());

        // wenn RAM beschädigt --> Steuern über Tabelle nicht möglich
        // --> das Gerät muss mit dem Befehl "DEL_PRG" in die Reset-Phase
        // gebracht werden
        sendBuffer.clear();
        sendBuffer.put((byte) (C_CMD_DEL_PRG >> 8)).put((byte) (C_CMD_DEL_PRG & 0xFF));
        sendBuffer.flip();
        modbusService.sendData(RegisterTable.TABLEWRITEDATAADR, sendBuffer, getMaxRetries());
        waitForDevice(1000);

        // RESET senden
        sendBuffer.clear();
        sendBuffer.put((byte) (C_CMD_RESET >> 8)).put((byte) (C_CMD_RESET & 0xFF));
        sendBuffer.flip();
        modbusService.sendData(RegisterTable.TABLEWRITEDATAADR, sendBuffer, getMaxRetries());
        // Five seconds for the reset to finish before the key is written again.
        waitForDevice(5000);

        setKalibKey(modbusService, sendBuffer);

        // StartephaseWrite
        sendBuffer.clear();
        sendBuffer.put((byte) (C_CMD_START_PRG >> 8)).put((byte) (C_CMD_START_PRG & 0xFF));
        sendBuffer.flip();
        modbusService.sendData(RegisterTable.TABLEWRITEDATAADR, sendBuffer, getMaxRetries());
        waitForDevice(10);

        // StartephaseRead
        sendBuffer.clear();
        sendBuffer.limit(2);
        modbusService.readData(RegisterTable.TABLEREADDATAADR, sendBuffer, getMaxRetries());
        short res = sendBuffer.getShort(0);
        // A second nonzero status ends the whole upgrade with an IOException.
        if (res != 0) {
            String msg = Bundle.Device_UMG96RM_CouldNotSwitchDeviceToBootloadMode();
            IOException ioexc = new IOException(msg);
            throw ioexc;
        }

    }


    /**
     * waits for the device
     * 
     * @param waitTime time to wait
     */
    private void waitForDevice(int waitTime) {
        // An interrupt cuts the wait short and restores the interrupt flag. Thread.sleep throws at
        // once while that flag is set, so every later wait in the same upgrade also returns
        // immediately.
        try {
            Thread.sleep(waitTime);
        } catch (InterruptedException ex) {
            Logger.getLogger(UpgradeHW0.class.getName()).log(Level.FINE, "InterruptedException while waiting", ex);
            Thread.currentThread().interrupt();
        }
    }

    /**
     * writes firmware to device
     * 
     * @param task instance of current task
     * @param fileBuffer firmware data buffer
     * @param modbusService modbus service to use
     * @param sendBuffer buffer used to send
     * @param myCrc crc so far
     * @return final crc
     * @throws IOException on communication error
     */
    private int transmitFirmware(Task task, ByteBuffer fileBuffer, IModbusService modbusService, ByteBuffer sendBuffer,
                                 int myCrc) throws IOException {
        int i;
        int k;
        int l;
        int blocknum;
        int transmittedCount = 0;
        int resCrc;
        byte data;

        // Flips after each block, and the loop continues while it is 1, so the number of 128-byte
        // blocks sent is always even.
        byte toggle = 0;

        resCrc = myCrc;
        blocknum = 0;

        task.setAction(Bundle.Device_UMG96RM_TransmitFirmware());
        task.setWorkDone(fileBuffer.position());

        // Transfer starts at the image buffer's current position and uses absolute gets, so that
        // buffer's position is not moved.
        i = fileBuffer.position();
        // repeat until all data is sent and an even number of blocks is transmitted
        while ((i < fileBuffer.limit()) || (toggle == 1)) {
            // Example with a 300-byte image at position 0: blocks of 128 and 128 bytes, then 44
            // bytes plus 84 zeros. The toggle is then 1, so a fourth block of 128 zeros follows,
            // giving transmittedCount 512 at addresses 0x0800, 0x0804, 0x0808 and 0x080C.
            sendBuffer.clear();
            // A full block copies 128 image bytes; otherwise the remaining bytes are copied and
            // the block is zero-padded to 128, with the zeros also folded into the CRC.
            if ((fileBuffer.limit() - i) >= RegisterTable.CSENDBUFFERSIZE) {
                for (k = 0; k < RegisterTable.CSENDBUFFERSIZE; k++) {
                    data = fileBuffer.get(i + k);
                    sendBuffer.put(data);
                    resCrc = crc16(data & 0xFF, resCrc);
                }
                i = i + RegisterTable.CSENDBUFFERSIZE;
            } else {
                if (i < fileBuffer.limit()) {
                    for (k = 0; k < (fileBuffer.limit() - i); k++) {
                        data = fileBuffer.get(i + k);
                        sendBuffer.put(data);
                        resCrc = crc16(data & 0xFF, resCrc);
                    }

                }
                // Starts at the count of real bytes, so it yields a full block of zeros when i
                // already equals the limit, which is the extra block the toggle forces.
                for (k = (fileBuffer.limit() - i); k < RegisterTable.CSENDBUFFERSIZE; k++) {
                    sendBuffer.put((byte) 0);
                    resCrc = crc16(0, resCrc);
                }
                i = fileBuffer.limit();
            }
            sendBuffer.flip();
            // Each block's register address advances by 4 from TABLEWRITEFIPRGADR.
            modbusService.sendData((short) (RegisterTable.TABLEWRITEFIPRGADR + 4 * blocknum), sendBuffer,
                    getMaxRetries());
            transmittedCount += RegisterTable.CSENDBUFFERSIZE;
            blocknum++;

            toggle = (byte) (1 - toggle);

            // lese aktuellen Status
            sendBuffer.clear();
            sendBuffer.limit(2);
            // A status word is read after every block; its value does not affect the loop.
            modbusService.readData(RegisterTable.TABLEREADDATAADR, sendBuffer, getMaxRetries());
            sendBuffer.getShort();

            // During the transfer, progress is reported as the byte offset reached in the image.
            task.setWorkDone(i);
        }

        // Extends the CRC with one 0xFF per byte from transmittedCount up to MAXFIRMWARESIZE
        // (0x2F000 = 192512), which is 192000 bytes in the example. Nothing is added once
        // transmittedCount reaches the maximum.
        for (l = 0; l < (RegisterTable.MAXFIRMWARESIZE - transmittedCount); l++) {
            resCrc = crc16(0xFF, resCrc);
        }

        task.setAction(Bundle.Device_UMG96RM_FinishAndRestart());

        return resCrc;
    }

    /**
     * updates CRC
     * 
     * @param data input data
     * @param crc CRC currently used to update
     * @return updated CRC
     */
    private int crc16(int data, int crc) {
        int j;
        // Bitwise reflected CRC-16 with polynomial 0xA001, the Modbus RTU scheme. It XORs the byte
        // into the low bits, then does eight right shifts, XORing 0xA001 whenever the shifted-out
        // bit was 1. The data value must be 0 to 255, which is why the callers mask bytes with
        // 0xFF.
        int result = crc;
        result = result ^ data;
        for (j = 1; j <= 8; j++) {
            int flag = result & 0x1;
            result = result >> 1;
            if (flag == 1) {
                result = result ^ 0xA001;
            }
        }
        return result;
    }

    /**
     * Register addresses and sizes used by the transfer; CSENDBUFFERSIZE is the block length in
     * bytes, and MAXFIRMWARESIZE bounds the 0xFF padding of the CRC.
     */
    private static class RegisterTable {
        public static final short CSENDBUFFERSIZE = 128;
        public static final short TABLEWRITEFIPRGADR = 0x0800;
        public static final short TABLEWRITEFIPRGPUSHADR = 0x0319;
        public static final short TABLEWRITEDATAADR = 0x0316;
        public static final short TABLEREADDATAADR = 0x0317;
        public static final int MAXFIRMWARESIZE = 0x2F000; // maximum firmware size in bytes
    }
}
