/*
 * Reads a 32-bit timestamp from the buffer and attaches it to the min/max entry for the
 * parameter's value type and subtype, creating the entry if none exists. The map given to the
 * constructor is stored as is, so each decode updates state that the caller and other decoders
 * passed the same map can see. decodeValue looks up the previous entry, builds the replacement in
 * decodeInternal, and then writes it back under the same two keys.
 */
package de.telranix.pasw.device.valuelist.services.impl.minmax;

import de.telranix.pasw.device.valuelist.minmax.declarations.IMinMaxValueParams;
import de.telranix.pasw.device.valuelist.modbus.base.ModbusRegister;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.IMinMaxType;
import de.telranix.pasw.value.core.measure.api.MinMaxValue;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class TimeStampDecoder implements IValueDecoder
{
    /**
     * Outer key is the min/max subtype and inner key is the value type. Each pair of keys holds at
     * most one entry, and a later decode replaces it.
     */
    private final Map<IMinMaxType, Map<ValueType, MinMaxValue>> m_Values;

    public TimeStampDecoder(Map<IMinMaxType, Map<ValueType, MinMaxValue>> values)
    {
        m_Values = values;
    }

    @Override
    public void decodeValue(IMinMaxValueParams valParams, ByteBuffer buffer, ModbusRegister addr)
    {
        ValueType vType = valParams.getValueType();
        IMinMaxType minMax = valParams.getValueSubType();

        // An empty Optional means no entry exists yet, because either the subtype has no inner map
        // or that map has no entry for this type.
        Optional<MinMaxValue> prevValue =
            Optional
                .ofNullable(m_Values.get(minMax))
                .map(map -> map.get(vType));

        MinMaxValue mmValueNew = decodeInternal(valParams, buffer, addr, prevValue);

        // The inner map is created only on the first write for a subtype, so this put replaces any
        // earlier entry for the same two keys.
        Map<ValueType, MinMaxValue> minMaxMap = m_Values.computeIfAbsent(minMax, mm -> new HashMap<>());
        minMaxMap.put(vType, mmValueNew);
    }

    private MinMaxValue decodeInternal(IMinMaxValueParams valParams, ByteBuffer buffer, ModbusRegister addr, Optional<MinMaxValue> prevValue)
    {
        ValueType vType = valParams.getValueType();
        IMinMaxType minMax = valParams.getValueSubType();

        // The mask reads the four bytes as unsigned, so a raw int of -1 becomes 4294967295 instead
        // of staying negative.
        long timeStamp = ((long)buffer.getInt()  & 0x00000000FFFFFFFFL);
        addr.incrAddr(ValueFormat.Int32.getSizeInWords());

        // An existing entry keeps its value and receives only the new time, scaled by 10^9. A new
        // entry has a null value.
        return prevValue
                .map(mm -> mm.cloneWithTime(timeStamp * 1000000000L))
                .orElseGet(() -> new MinMaxValue(minMax, vType, null, timeStamp * 1000000000L));
    }
}
