package de.telranix.pasw.device.umg96rm.modules.moduleumg96rme;

import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.resetvalues.IResetItem;
import de.telranix.pasw.device.umg96rm.modules.resetvalues.BaseDeviceValuesReset;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Set;

/**
 * Each override writes fixed values to fixed registers. The buffer handed to clearCompTimers must
 * have room for 100 bytes.
 */
public class DeviceResetUMG96RME extends BaseDeviceValuesReset {
    
    @Override
    protected void clearCompTimers(IModbusService modbusService, ByteBuffer buffer) throws IOException {
        //set Values for writing:
        //Limit Monitor Real Time UMG96RM-P Extension, Comp 3A-6C Activity Time (UMG96RM-P)
        buffer.clear();
        // 25 floats of 4 bytes make 100 bytes of zeros; with less capacity, putFloat throws
        // BufferOverflowException.
        for (int i = 0; i < 25; i++) {
            buffer.putFloat(0.0f);
        }
        // flip sets the limit to the written bytes, so only these are sent.
        buffer.flip();
        modbusService.sendData((short) 10129, buffer, 2000, null);
        //Limit Monitor Real Time UMG96RM-P Extension, Comp 1-6  Activity Time value (UMG96RM-E)   
        buffer.clear();
        // Refilled after clear, so this block does not depend on what the first send left in the
        // buffer.
        for (int i = 0; i < 25; i++) {
            buffer.putFloat(0.0f);
        }
        buffer.flip();
        modbusService.sendData((short) 10179, buffer, 2000, null);
    }
    
    @Override
    protected void clearHistoricalData(IModbusService modbusService, ByteBuffer sendBuffer, Set<IResetItem> resetItems, List<Message> messages) throws IOException {
        //Digital Outputs Reset Min Max Avg Values
        sendBuffer.clear();
        // The command value is the int 1, four bytes.
        sendBuffer.putInt(1);
        sendBuffer.flip();
        modbusService.sendData((short) 21196, sendBuffer, null);
    }
    
    @Override
    protected void clearEventRecordings(IModbusService modbusService, ByteBuffer sendBuffer, Set<IResetItem> resetItems, List<Message> messages) throws IOException {
        //Delete Event Logger command
        sendBuffer.clear();
        sendBuffer.putInt(1);
        sendBuffer.flip();
        modbusService.sendData((short) 21200, sendBuffer, null);
    }
    
    @Override
    protected void clearAlarmOverCurrBrokenConnL5L6(IModbusService modbusService, ByteBuffer sendBuffer, Set<IResetItem> resetItems, List<Message> messages) throws IOException {
        //Commands Monitoring Limit Reset (UMG96RMP)
        //         Reset Alarms: Over current/sensor broken/connection problem L5-L6 (UMG96RMP)
        sendBuffer.clear();
        // Two zero shorts, four bytes in all.
        sendBuffer.putShort((short) 0);
        sendBuffer.putShort((short) 0);
        sendBuffer.flip();
        modbusService.sendData((short) 21095, sendBuffer, null);
    }
    
    @Override
    protected void clearDigitalInputCountValues(IModbusService modbusService, ByteBuffer sendBuffer, Set<IResetItem> resetItems, List<Message> messages) throws IOException {
        //Write zero to the Digital Inputs Values
        sendBuffer.clear();
        // Three zero ints (12 bytes) go to 10329, the register that readValues reads the input
        // counters from.
        for (int i = 0; i < 3; i++) {
            sendBuffer.putInt(0);
        }
        sendBuffer.flip();
        modbusService.sendData((short) 10329, sendBuffer, 2000, null);
    }
}
