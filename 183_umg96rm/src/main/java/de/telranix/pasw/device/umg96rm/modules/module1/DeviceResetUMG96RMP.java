package de.telranix.pasw.device.umg96rm.modules.module1;

import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.resetvalues.IResetItem;
import de.telranix.pasw.device.umg96rm.modules.resetvalues.BaseDeviceValuesReset;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Set;

/**
 * Diese Klasse loescht Werte im UMG96RM mit den Modulen CBM und RMP.
 *
 */
public class DeviceResetUMG96RMP extends BaseDeviceValuesReset {

    /**
     * Computation timers löschen
     *
     * @param modbusService - benötigt, um Daten auf dem Gerät zu löschen
     * @param buffer        - zum Senden der Daten
     */
    @Override
    protected void clearCompTimers(IModbusService modbusService, ByteBuffer buffer) throws IOException {

        /* Target: modbus
           Address: 0x0DBA
           Count: 6
           Type: float
        */
        buffer.clear();
        // Reset computation timers 1 - 6
        for (int i = 0; i < 6; i++) {
            // The buffer must hold at least 48 bytes for the 12-float block below, or putFloat
            // throws BufferOverflowException.
            buffer.putFloat(0);
        }
        // flip sets the limit to the 24 bytes written and the position to 0, so only these bytes
        // are sent.
        buffer.flip();
        // 3514 is 0x0DBA. Six floats are 24 bytes, which is 12 registers.
        modbusService.sendData((short) 3514, buffer, 2000, null);

        /* Target: modbus
           Address: 0x27AA
           Count: 12
           Type: float
        */
        buffer.clear();
        for (int i = 0; i < 12; i++) {
            buffer.putFloat(0);
        }
        buffer.flip();
        // 10154 is 0x27AA. Twelve floats are 48 bytes, which is 24 registers.
        modbusService.sendData((short) 10154, buffer, 2000, null);

        /* Target: modbus
           Address: 0x01FC
           Count: 1 (2 Bytes)
           Type: Byte (MSB), Byte 2 (LSB): fixed value 1
        */
        buffer.clear();
        // LSB: 1, MSB: 0
        buffer.put((byte)0);
        buffer.put((byte)1);
        buffer.flip();
        // 508 is 0x01FC. Bytes 0 then 1 form the register value 1, high byte first.
        modbusService.sendData((short) 508, buffer, 2000, null);
    }

    /**
     * Resets all values in CBM and RMP Modules which are required for the historical data
     * @param modbusService
     * @param sendBuffer
     * @param resetItems
     * @param messages
     * @throws IOException
     */
    @Override
    protected void clearHistoricalData(IModbusService modbusService, ByteBuffer sendBuffer, Set<IResetItem> resetItems, List<Message> messages) throws IOException {
        sendBuffer.clear();
        /* Target: modbus
           Address: 0x4E52
           Count: 1 (2 Bytes)
           Type: Byte (MSB), Byte 2 (LSB): fixed value 0xC41C
        */
        sendBuffer.put((byte) 0xc4);   // MSB
        sendBuffer.put((byte) 0x1c);   // LSB
        sendBuffer.flip();

        // 20050 is 0x4E52. It receives the fixed value 0xC41C, high byte first.
        modbusService.sendData((short) 20050, sendBuffer, null);

        sendBuffer.clear();
        sendBuffer.put((byte) 0);    // MSB
        sendBuffer.put((byte) 1);    // LSB
        sendBuffer.flip();

        // 20029 is 0x4E3D and receives 1. It is sent after the 0x4E52 write, and both calls use
        // the overload without the 2000 argument.
        modbusService.sendData((short) 20029, sendBuffer, null);
    }

    /**
     * Resets all digital input count values
     * @param modbusService
     * @param sendBuffer
     * @param resetItems
     * @param messages
     * @throws IOException
     */
    @Override
    protected void clearDigitalInputCountValues(IModbusService modbusService, ByteBuffer sendBuffer,
                                                Set<IResetItem> resetItems, List<Message> messages) throws IOException {
        sendBuffer.clear();
        /* Target: modbus
           Table: Counter for S0 inputs
           Address: 0x27DA
           Count: 4 (16 Bytes)
           Type: Integer
        */
        for (int i = 0; i < 4; i++) {
            sendBuffer.putInt(0);
        }
        sendBuffer.flip();
        // 10202 is 0x27DA. Four ints are 16 bytes, and this is the block readValues takes the
        // counts from.
        modbusService.sendData((short) 10202, sendBuffer, 2000, null);

        /* Target: modbus
           Address: 0x01FC
           Count: 1 (2 Bytes)
           Type: Byte (MSB), Byte 2 (LSB): fixed value 1
        */
        sendBuffer.clear();
        // LSB: 1, MSB: 0
        sendBuffer.put((byte)0);
        sendBuffer.put((byte)1);
        sendBuffer.flip();
        // This is the same 0x01FC write of value 1 as in clearCompTimers, sent after the counters
        // are zeroed.
        modbusService.sendData((short) 508, sendBuffer, 2000, null);
    }
}
