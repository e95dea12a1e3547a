/*
 * Reads a four-byte float register over Modbus and publishes it after a linear scaling, offset
 * plus factor times the raw value. For example, offset 4, factor 2.5 and a raw reading of 2.0 give
 * 4 + 5.0 = 9.0. copy carries the offset and factor, so a copy scales the same way.
 */
package de.telranix.pasw.device.umg806.modbus.services.onlinedata;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ModbusScaledFloatOnlineValue extends ModbusOnlineValue
{

    public static final int BYTE_LENGTH = 4;
    /**
     * Offset and factor are fixed at construction; changing them means creating a new instance.
     */
    private final float m_Offset;
    private final float m_Factor;

    public ModbusScaledFloatOnlineValue(ValueType type, int modbusRegister, float offset, float factor)
    {
        super(type, modbusRegister);
        m_Offset = offset;
        m_Factor = factor;
    }

    @Override
    void update(IModbusService modbusService) throws IOException
    {
        final ByteBuffer byteBuffer = ByteBuffer.allocate(BYTE_LENGTH);
        modbusService.readData(m_ModbusRegister, byteBuffer, null);
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        // The factor multiplies the raw reading before the offset is added.
        setValue(m_Offset + (m_Factor * byteBuffer.getFloat()));
    }

    @Override
    protected ModbusOnlineValue copy()
    {
        return new ModbusScaledFloatOnlineValue(m_ValueType, m_ModbusRegister, m_Offset, m_Factor);
    }
}
