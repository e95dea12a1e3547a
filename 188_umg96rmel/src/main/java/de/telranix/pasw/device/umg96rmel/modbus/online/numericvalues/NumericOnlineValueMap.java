package de.telranix.pasw.device.umg96rmel.modbus.online.numericvalues;

import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.device.umg96rmel.modbus.online.values.IOnlineValueMap;
import de.telranix.pasw.device.umg96rmel.valuemaps.ValueMapUMG96RMEL;
import de.telranix.pasw.device.umg96rmel.valuemapsdeclaration.ValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Mapping between {@link ValueType} which can be converted to Modbus addresses (e.g. parameters,
 * min, max, ...)
 *
 */
public class NumericOnlineValueMap implements IOnlineValueMap {

    /**
     * Map modbus address to online value
     */
    private final Map<Integer, NumericOnlineValue> m_Addr2Value = new ConcurrentHashMap<>(1);

    /**
     * Map ValueType to online value
     */
    private final Map<ValueType, NumericOnlineValue> m_VType2Value = new ConcurrentHashMap<>(1);

    @Override
    public BaseImplOnlineValue addValueType(final ValueType vType) {
        final ValueParams valueparam = ValueMapUMG96RMEL.getValueParams(vType);
        // ValueTypes without an entry in ValueMapUMG96RMEL are not registered and yield null.
        return valueparam == null ? null : addNumericCodedValue(vType, valueparam);
    }
    /**
     * Register online query for some modbus parameters
     *
     * @param vType the {@link ValueType} to register for online value
     * @param valueparam the {@link ValueParams} of this {@link ValueType}
     * @return the online value object
     */
    private BaseImplOnlineValue addNumericCodedValue(final ValueType vType, final ValueParams valueparam) {
        NumericOnlineValue onlineValue;
        // The lock keeps both maps in step. Each map is atomic on its own, but the pair of updates
        // is not.
        synchronized (this) {
            // Registering the same ValueType again returns the existing object rather than
            // creating a second one.
            onlineValue = m_VType2Value.computeIfAbsent(vType, valType -> {
                return new NumericOnlineValue(valType, valueparam);
            });
            final int modbusAddress = valueparam.getModbusAddress();
            // The last registration wins: a second ValueType with the same address replaces the
            // first in the address lookup.
            m_Addr2Value.put(modbusAddress, onlineValue);
        }
        return onlineValue;
    }

    @Override
    public void removeValueType(final ValueType vType ) {
        // Same lock as in addNumericCodedValue, so a removal never interleaves with a half-done
        // registration.
        synchronized( this ) {
            final NumericOnlineValue onlValue = m_VType2Value.remove(vType);
            if (onlValue != null) {
                final Integer modbusAddress = onlValue.getModbusAddress();
                if (modbusAddress != null) {
                    // modbusAddress may be null -> NPE when calling
                    // ConcurrentHashMap.remove(null)!
                    m_Addr2Value.remove(modbusAddress, onlValue);
                }
            }
        }
    }
    @Override
    public void decodeAddressValues(final ByteBuffer bbBuffer, final int modbusAddress) {
        // An unknown address gives null here. The decoder then still skips one register, so the
        // following addresses stay aligned.
        final NumericOnlineValue onlValue = m_Addr2Value.get(modbusAddress);
        NumericValueDecoder.decodeValue(onlValue, bbBuffer);
    }
}
