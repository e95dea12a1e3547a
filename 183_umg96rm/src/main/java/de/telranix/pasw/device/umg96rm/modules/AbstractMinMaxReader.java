/*
 * Decodes scaled min, max, average and max-average register values from a ByteBuffer into one map
 * per kind, and later stamps them with a time. decodeValue reads one value, stores it under the
 * kind mapped from its value subtype, and records its ValueType. setTime finds an entry that
 * decodeValue stored for the same kind and type and replaces it with a timed copy. Both methods
 * return the number of 16-bit words they read.
 */
package de.telranix.pasw.device.umg96rm.modules;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rm.modbus.services.IMinMaxReader;
import de.telranix.pasw.device.umg96rm.valuelists.ValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.MinMaxEnum;
import de.telranix.pasw.value.core.measure.api.MinMaxValue;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public abstract class AbstractMinMaxReader implements IMinMaxReader {

    /**
     * Only these four subtypes are mapped, so only four kinds ever get an inner map.
     */
    private static final Map<ValueSubType, MinMaxEnum> VSUBTYPE2MINMAX;

    static {
        Map<ValueSubType, MinMaxEnum> vsubtype2minmax = new EnumMap<ValueSubType, MinMaxEnum>(ValueSubType.class);
        vsubtype2minmax.put(ValueSubType.MINVALUE, MinMaxEnum.Min);
        vsubtype2minmax.put(ValueSubType.MAXVALUE, MinMaxEnum.Max);
        vsubtype2minmax.put(ValueSubType.AVGVALUE, MinMaxEnum.Avg);
        vsubtype2minmax.put(ValueSubType.MAXAVGVALUE, MinMaxEnum.MaxAvg);
        VSUBTYPE2MINMAX = Collections.unmodifiableMap(vsubtype2minmax);
    }

    /**
     * Ordered by register number, so getValueTypes lists types in register order and holds each
     * type once.
     */
    private final Set<ValueType> m_ValueTypes = new TreeSet<ValueType>(new ValueType.RegisterNumberComparator());
    private final Map<MinMaxEnum, Map<ValueType, MinMaxValue>> m_Values = new EnumMap<MinMaxEnum, Map<ValueType, MinMaxValue>>(
            MinMaxEnum.class);

    public AbstractMinMaxReader() {
        // An empty inner map is created per kind up front, so decodeValue and setTime can call
        // get(minMax) without a null check.
        for (MinMaxEnum mm: VSUBTYPE2MINMAX.values()) {
            m_Values.put(mm, new HashMap<ValueType, MinMaxValue>());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Set<ValueType> getValueTypes() {
        return Collections.unmodifiableSet(m_ValueTypes);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Map<MinMaxEnum, Map<ValueType, MinMaxValue>> getValues() {
        return Collections.unmodifiableMap(m_Values);
    }

    protected int decodeValue(ValueParams valspec, ByteBuffer buffer) {
        MinMaxEnum minMax = VSUBTYPE2MINMAX.get(valspec.getValueSubType());
        ValueType vType = valspec.getValueType();
        float floatvalue;
        int result;

        // The return value is the word count read: Float gives 2 and the 16-bit formats give 1.
        switch (valspec.getValueFormat()) {
            case Float:
                floatvalue = buffer.getFloat() * valspec.getScaleFactor();
                result = 2;
                break;
            case UInt16:
                // The mask reads the short as unsigned: raw -1 becomes 65535, and with scale 0.1
                // the result is 6553.5.
                int intvalue = buffer.getShort() & 0xffff;
                floatvalue = intvalue * valspec.getScaleFactor();
                result = 1;
                break;
            case Int16:
                floatvalue = buffer.getShort() * valspec.getScaleFactor();
                result = 1;
                break;
            // Any other format consumes one word and stores NaN for that type.
            default:
                // Trash
                buffer.getShort();
                floatvalue = Float.NaN;
                result = 1;
                break;
        }

        // The time stays 0 until setTime replaces this entry.
        MinMaxValue mmValue = new MinMaxValue(minMax, vType, floatvalue, 0L);
        m_Values.get(minMax).put(vType, mmValue);

        if (!m_ValueTypes.contains(vType)) {
            m_ValueTypes.add(vType);
        }

        return result;
    }

    /**
     * With no entry stored for this kind and type, it reads nothing and returns 1. Otherwise it
     * reads four bytes and returns 2.
     */
    protected int setTime(MinMaxValueSpec valueparams, ByteBuffer buffer) {
        MinMaxEnum minMax = valueparams.getMinMax();
        ValueType vType = valueparams.getValueType();
        MinMaxValue mmValue = m_Values.get(minMax).get(vType);
        int result;

        if (mmValue == null) {
            result = 1;
        }

        else {
            // The mask reads the int as unsigned: raw -1 becomes 4294967295.
            long timePoint = ( buffer.getInt() & 0xffffffffL );
            // A raw 0 becomes 1, so a timed entry never carries the 0 time that decodeValue gives
            // untimed ones.
            if (timePoint == 0) {
                timePoint = 1;
            }

            result = 2;
            // The raw count is multiplied by 1,000,000,000, so 5 is stored as 5000000000.
            MinMaxValue updatedValue = new MinMaxValue(minMax, vType, mmValue.getValue(), timePoint * 1000000000L);
            m_Values.get(minMax).put(vType, updatedValue);
        }

        return result;
    }
}
