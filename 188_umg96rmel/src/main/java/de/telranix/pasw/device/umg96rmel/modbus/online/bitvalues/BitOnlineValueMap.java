package de.telranix.pasw.device.umg96rmel.modbus.online.bitvalues;

import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg96rmel.modbus.online.values.IOnlineValueMap;
import de.telranix.pasw.device.umg96rmel.valuemaps.BitValueMapUMG96RMEL;
import de.telranix.pasw.device.umg96rmel.valuemapsdeclaration.BitValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Links Modbus addresses to the bit-coded values read from them. One register can feed several
 * value types.
 */
public class BitOnlineValueMap implements IOnlineValueMap {

    private final Map<Integer, Map<ValueType, BitOnlineValue>> m_Addr2Values = new ConcurrentHashMap<>(1);
    private final Map<ValueType, BitOnlineValue> m_VType2Value = new ConcurrentHashMap<>(1);

    @Override
    public BaseImplOnlineValue addValueType(final ValueType vType) {
        final BitValueParams valueparam = BitValueMapUMG96RMEL.getValueParams(vType);
        // A type without a bit mapping is not registered and yields null.
        if (valueparam == null) {
            return null;
        }
        final BitOnlineValue onlValue;
        synchronized (this) {
            onlValue = m_VType2Value.computeIfAbsent(vType, valType -> new BitOnlineValue(valType, valueparam));
            m_Addr2Values.computeIfAbsent(valueparam.getModbusAddress(), addr -> new HashMap<>()).put(vType, onlValue);
        }
        return onlValue;
    }

    @Override
    public void removeValueType(final ValueType vType) {
        synchronized (this) {
            final BitOnlineValue onlValue = m_VType2Value.remove(vType);
            if (onlValue != null) {
                final Map<ValueType, BitOnlineValue> onlValues = m_Addr2Values.get(onlValue.getModbusAddress());
                if (onlValues != null) {
                    onlValues.remove(vType);
                    // Empty sets are dropped, so the address is skipped as unused when decoding.
                    if (onlValues.isEmpty()) {
                        m_Addr2Values.remove(onlValue.getModbusAddress());
                    }
                }
            }
        }
    }

    @Override
    public void decodeAddressValues(final ByteBuffer bbBuffer, final int modbusAddress) {
        final ValueFormat valueFormat = BitValueMapUMG96RMEL.addr2ValueFormat(modbusAddress);
        final Map<ValueType, BitOnlineValue> onlValues = m_Addr2Values.get(modbusAddress);
        if (valueFormat == ValueFormat.UInt32) {
            // Consumes two registers, so the caller advances the address by 2.
            decodeValues(onlValues, bbBuffer.getInt());
        } else if (valueFormat == ValueFormat.UInt16) {
            decodeValues(onlValues, bbBuffer.getShort() & 0x0000FFFF);
        } else {
            // Addresses without values still consume one register, so the buffer stays aligned.
            bbBuffer.getShort();
        }
    }

    private void decodeValues(final Map<ValueType, BitOnlineValue> onlValues, final int patternmask) {
        if (onlValues == null) {
            return;
        }
        synchronized (this) {
            for (BitOnlineValue onlValue : onlValues.values()) {
                // All bits of the pattern must be set for the value to read as 1.
                final int bitPattern = onlValue.getBitPattern();
                onlValue.setValue(((patternmask & bitPattern) == bitPattern) ? 1.0F : 0.0F);
            }
        }
    }
}
