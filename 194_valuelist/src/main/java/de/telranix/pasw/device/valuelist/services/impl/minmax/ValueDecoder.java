/*
 * Decodes one numeric reading into a float and stores it as a min/max entry, keyed by subtype and
 * then by value type, in a map that the caller passes in and that is not copied. The value format
 * selects how many bytes are read and how far the register position advances. After the read, the
 * advanced register address is looked up in a register-to-timestamp table, and a hit also sets the
 * entry's time. Each decoded value type is added to a shared set as well, so the caller can see
 * which types were filled.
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
import java.util.Set;

public class ValueDecoder implements IValueDecoder
{
    /**
     * A caller-supplied set that collects every value type decoded so far. It is mutated in place.
     */
    private final Set<ValueType> m_ValueTypes;
    private final Map<IMinMaxType, Map<ValueType, MinMaxValue>> m_Values;
    /**
     * Maps a Modbus register address to a timestamp that is scaled by 10^9 before use. Addresses
     * with no entry leave the stored time unchanged.
     */
    private final Map<Integer, Integer> m_RegisterToTimestamp;

    public ValueDecoder(Map<IMinMaxType, Map<ValueType, MinMaxValue>> values, Set<ValueType> vTypes, Map<Integer, Integer> registerToTimestamp)
    {
        m_ValueTypes = vTypes;
        m_Values = values;
        m_RegisterToTimestamp = registerToTimestamp;
    }

    @Override
    public void decodeValue(IMinMaxValueParams valParams, ByteBuffer buffer, ModbusRegister addr)
    {
        ValueType vType = valParams.getValueType();
        IMinMaxType minMax = valParams.getValueSubType();

        // An empty Optional means no entry exists yet for this subtype and type, so decodeInternal
        // builds a new one.
        Optional<MinMaxValue> prevValue =
            Optional
                .ofNullable(m_Values.get(minMax))
                .map(map -> map.get(vType));

        MinMaxValue mmValueNew = decodeInternal(valParams, buffer, addr, prevValue);

        // Writing back after decoding replaces any earlier entry for the same two keys.
        Map<ValueType, MinMaxValue> minMaxMap = m_Values.computeIfAbsent(minMax, mm -> new HashMap<>());
        minMaxMap.put(vType, mmValueNew);

        // A set ignores duplicates, so the contains check only skips a redundant add.
        if (!m_ValueTypes.contains(vType))
        {
            m_ValueTypes.add(vType);
        }
    }

    private MinMaxValue decodeInternal(IMinMaxValueParams valParams, ByteBuffer buffer, ModbusRegister addr, Optional<MinMaxValue> prevValue)
    {
        ValueType vType = valParams.getValueType();
        IMinMaxType minMax = valParams.getValueSubType();

        ValueFormat valueFormat = valParams.getValueFormat();
        float scaleFactor = valParams.getScaleFactor();
        float floatvalue;
        int intvalue;

        // Each case reads exactly the bytes of its format and advances the register by that
        // format's size in words. This keeps the buffer and the register position aligned for the
        // next value.
        switch (valueFormat)
        {
            case Float:
                floatvalue = buffer.getFloat() * scaleFactor;
                addr.incrAddr(ValueFormat.Float.getSizeInWords());
                break;

            case UInt16:
                // The mask turns a raw short of -1 into 65535 before scaling.
                intvalue = ((int) buffer.getShort() & 0x0000FFFF);
                floatvalue = intvalue * scaleFactor;
                addr.incrAddr(ValueFormat.UInt16.getSizeInWords());
                break;

            case Int16:
                floatvalue = buffer.getShort() * scaleFactor;
                addr.incrAddr(ValueFormat.Int16.getSizeInWords());
                break;

            case UInt32:
                // The mask widens to long, so a raw int of -1 becomes 4294967295 and is then
                // multiplied by the scale factor.
                floatvalue = (buffer.getInt() & 0xFFFFFFFFL) * scaleFactor;
                addr.incrAddr(ValueFormat.UInt32.getSizeInWords());
                break;

            case Int32:
                floatvalue = (buffer.getInt()) * scaleFactor;
                addr.incrAddr(ValueFormat.Int32.getSizeInWords());
                break;

            case Double:
                // The scaling is done in double precision and only the result is narrowed to
                // float.
                floatvalue = (float) (buffer.getDouble() * scaleFactor);
                addr.incrAddr(ValueFormat.Double.getSizeInWords());
                break;

            case Int64:
                floatvalue = buffer.getLong() * scaleFactor;
                addr.incrAddr(ValueFormat.Int64.getSizeInWords());
                break;

            // Unlisted formats consume one 16-bit word and yield NaN, so decoding can continue
            // with the next register.
            default:
                readDummy(buffer, addr);
                floatvalue = Float.NaN;
                break;
        }

        // The lookup uses the register address after this value's words have been counted, not the
        // address where the value started.
        Integer timeStampTemp = m_RegisterToTimestamp.get(addr.getModbusAddr());
        if (timeStampTemp == null)
        {
            // Without a timestamp, an existing entry keeps its old time and takes the new value. A
            // new entry gets a null time.
            return prevValue
                    .map((MinMaxValue mm) -> mm.cloneWithValue(floatvalue))
                    .orElseGet(() -> new MinMaxValue(minMax, vType, floatvalue, null));
        }
        // The int is multiplied by a long constant, so the product is computed in long. For
        // example, 1000 becomes 1000000000000 without int overflow.
        long timeStamp = (timeStampTemp * 1000000000L);
        return prevValue
                .map((MinMaxValue mm) -> mm.cloneWithValue(floatvalue).cloneWithTime(timeStamp))
                .orElseGet(() -> new MinMaxValue(minMax, vType, floatvalue, timeStamp));
    }

    /**
     * Skips one 16-bit word in both the buffer and the register position.
     */
    private void readDummy(ByteBuffer buffer, ModbusRegister address)
    {
        buffer.getShort();
        address.incrAddr(ValueFormat.Int16.getSizeInWords());
    }
}
