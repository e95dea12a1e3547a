/*
 * Reads a four-byte register value over Modbus and publishes it as an integer. update fills a
 * fresh buffer through readData and decodes the bytes big-endian. copy builds an unattached
 * instance with the same type and register.
 */
package de.telranix.pasw.device.umg806.modbus.services.onlinedata;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ModbusIntegerOnlineValue extends ModbusOnlineValue
{

    public static final int BYTE_LENGTH = 4;

    public ModbusIntegerOnlineValue(ValueType type, int modbusRegister)
    {
        super(type, modbusRegister);
    }

    @Override
    void update(IModbusService modbusService) throws IOException
    {
        final ByteBuffer byteBuffer = ByteBuffer.allocate(BYTE_LENGTH);
        modbusService.readData(m_ModbusRegister, byteBuffer, null);
        // A new ByteBuffer is already big-endian, so this states the decoding order explicitly
        // before the read.
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        // The four bytes are taken as a signed 32-bit two's-complement int.
        setValue(byteBuffer.getInt());
    }

    @Override
    protected ModbusOnlineValue copy()
    {
        return new ModbusIntegerOnlineValue(m_ValueType, m_ModbusRegister);
    }
}
