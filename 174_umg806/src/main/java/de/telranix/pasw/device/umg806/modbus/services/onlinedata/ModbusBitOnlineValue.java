package de.telranix.pasw.device.umg806.modbus.services.onlinedata;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ModbusBitOnlineValue extends ModbusOnlineValue
{
    /**
     * Two bytes, i.e. one 16-bit Modbus register.
     */
    public static final int BYTE_LENGTH = 2;
    private final int m_BitIndex;

    /**
     * Constructor.
     *
     * @param type  {@link ValueType} of this online value, not {@code null}.
     * @param modbusRegister register to read.
     * @param bitIndex The index of the flag to read. Bits are counted from LSB to MSB.
     */
    public ModbusBitOnlineValue(ValueType type, int modbusRegister, int bitIndex)
    {
        super(type, modbusRegister);
        m_BitIndex = bitIndex;
    }

    @Override
    void update(IModbusService modbusService) throws IOException
    {
        final ByteBuffer byteBuffer = ByteBuffer.allocate(BYTE_LENGTH);
        modbusService.readData(m_ModbusRegister, byteBuffer, null);
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        // Only the second byte is tested, the low-order byte in big-endian order, so bit indices 0
        // to 7 are covered.
        int bits = byteBuffer.get(1);
        float bitIndexIsHigh = 0;
        // Sign extension of a negative byte leaves bits 0 to 7 unchanged, so bit 7 still tests
        // correctly.
        if ((bits & 1 << m_BitIndex) > 0)
        {
            bitIndexIsHigh = 1;
        }
        // Publishes the flag as 1.0 when set and 0.0 otherwise.
        setValue(bitIndexIsHigh);
    }

    @Override
    protected ModbusOnlineValue copy()
    {
        return new ModbusBitOnlineValue(m_ValueType, m_ModbusRegister, m_BitIndex);
    }
}
