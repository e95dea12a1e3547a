/*
 * Reads one block of Modbus registers, from the start to the last address of a range, and passes
 * the bytes to an online value map for decoding. readValues calls getValues, which fills a reused
 * buffer with a single readData request. It then walks the buffer address by address, letting the
 * map decode each value and move the buffer position forward.
 */
package de.telranix.pasw.device.prodata2.modbus.online;

import com.google.common.collect.Sets;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.prodata2.modbus.online.values.IOnlineValueMap;
import de.telranix.pasw.device.prodata2.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedHashSet;
import java.util.Set;

public class OnlineDataPacket {
    /**
     * Starts empty so the first getValues call allocates; later calls reuse it and allocate again
     * only when a larger block is needed.
     */
    private ByteBuffer m_BbData = ByteBuffer.allocate(0);
    private final Set<ValueType> m_Values;
    private final IDevice m_Device;
    private final int m_StartRegister;
    private final int m_LastRegister;
    private final IOnlineValueMap m_ValueMap;

    public OnlineDataPacket(final IDevice device, final AddressRange addrRange, final IOnlineValueMap valueMap) {
        super();
        m_Device = device;
        m_StartRegister = addrRange.getStartAddress();
        m_LastRegister = addrRange.getLastAddress();
        final Set<ValueType> valueset = addrRange.getValueTypes();
        m_Values = new LinkedHashSet<>(valueset);
        m_ValueMap = valueMap;
    }

    public int getStartRegister() {
        return m_StartRegister;
    }

    public int getLastRegister() {
        return m_LastRegister;
    }

    public boolean containsAtLeastOneValue(final Set<ValueType> valueTypes) {
        return !Sets.intersection(m_Values, valueTypes).isEmpty();
    }

    public void readValues() throws IOException {
        final ByteBuffer bbBuffer = getValues();
        bbBuffer.order(ByteOrder.BIG_ENDIAN);
        int bufferpos;
        int address = getStartRegister();
        final int endaddress = getLastRegister();
        while (bbBuffer.hasRemaining() && address <= endaddress) {
            bufferpos = bbBuffer.position();
            m_ValueMap.decodeAddressValues(bbBuffer, address);
            final int bytesread = bbBuffer.position() - bufferpos; // read data always returns Bytes!
            // Each register is two bytes, so the address advances by the bytes consumed divided by
            // two; a Float value uses 4 bytes and advances 2 addresses.
            address += bytesread / 2;
        }
    }


    private ByteBuffer getValues() throws IOException {
        if (m_BbData != null) {
            m_BbData.clear();
        }
        // Two bytes per register with both ends inclusive: start 100 and last 109 give (109 + 1 -
        // 100) * 2 = 20 bytes.
        final int bytecount = (m_LastRegister + 1 - m_StartRegister) * 2;
        if (m_BbData == null || m_BbData.capacity() < bytecount) {
            m_BbData = ByteBuffer.allocate(bytecount);
            m_BbData.order(ByteOrder.LITTLE_ENDIAN);
        }
        m_BbData.limit(bytecount);
        m_BbData.position(0);
        final IModbusService modbus = m_Device.getService(IModbusService.class);
        // The service is closed in finally, so it is released even when readData throws.
        try {
            modbus.readData((short) m_StartRegister, m_BbData, null);
        } finally {
            modbus.closeService();
        }
        return m_BbData;
    }




}
