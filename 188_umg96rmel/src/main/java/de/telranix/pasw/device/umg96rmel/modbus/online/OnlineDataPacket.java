/*
 * Reads a contiguous block of Modbus registers from the device and passes it to an online value
 * map, which decodes the values registered for each address. The superclass gets the start
 * register, the last register and the value types of the address range, and readValues walks the
 * buffer it returns.
 */
package de.telranix.pasw.device.umg96rmel.modbus.online;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg96rmbase.modbus.tools.MappedValue;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmel.modbus.online.values.IOnlineValueMap;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;

public class OnlineDataPacket
    extends de.telranix.pasw.device.umg96rmbase.modbus.tools.OnlineDataPacket
{
    private final IOnlineValueMap m_ValueMap;

    public OnlineDataPacket(final IDevice device, final AddressRange addrRange, final IOnlineValueMap valueMap)
    {
        super(device, addrRange.getStartAddress(), addrRange.getLastAddress(), addrRange.getValueTypes());
        m_ValueMap = valueMap;
    }

    /**
     * Reads the range from the device and decodes it register by register into the value map.
     */
    public void readValues() throws IOException
    {
        final ByteBuffer bbBuffer = getValues();
        // Modbus sends register contents high byte first, so the buffer is read big-endian.
        bbBuffer.order(ByteOrder.BIG_ENDIAN);

        int address = getStartRegister();
        final int endaddress = getLastRegister();
        // Stops at whichever comes first: the end of the buffer or passing the last register of
        // the range.
        while (bbBuffer.hasRemaining() && (address <= endaddress))
        {
            final int bufferpos = bbBuffer.position();
            m_ValueMap.decodeAddressValues(bbBuffer, address);
            // Advances by the registers the map consumed, at 2 bytes per register.
            address += (bbBuffer.position() - bufferpos) / 2;
        }
    }

    @Override
    public void readValues(final Map<ValueType, MappedValue> mappedValues) throws IOException
    {
        // The mapped values are ignored, and decoding goes only to the value map given at
        // construction.
        readValues();
    }
}
