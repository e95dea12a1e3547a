/*
 * Reads minimum and maximum measurement values and their time stamps from a device over Modbus and
 * keeps them per Min/Max kind and value type. Subclasses supply a value map and a time map.
 * readMinMax first walks the value map's address ranges, decoding each register into a MinMaxValue
 * without a time. It then walks the time map's ranges and replaces each stored value with a copy
 * that carries its time, so the value pass must run before the time pass. Both passes share one
 * 300-byte buffer and one Modbus service, which is closed afterwards even when a read fails.
 */
package de.telranix.pasw.device.umg20cm.modbus.servicesbase.minmax;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg20cm.valuemapsbase.AbstractMinMaxValueMap;
import de.telranix.pasw.device.umg20cm.valuemapsbase.BaseMinMaxTimeMap;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.MinMaxValueSpec;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.ValueTypeParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.IMinMaxType;
import de.telranix.pasw.value.core.measure.api.MinMaxEnum;
import de.telranix.pasw.value.core.measure.api.MinMaxValue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public abstract class AbstractMinMaxReader {

    /**
     * Maps the two value subtypes onto the Min/Max kinds; its values also decide which outer keys
     * m_Values gets in the constructor.
     */
    private static final Map<ValueSubType, MinMaxEnum> VSUBTYPE2MINMAX;

    static
    {
        Map<ValueSubType, MinMaxEnum> vsubtype2minmax = new EnumMap<ValueSubType, MinMaxEnum>(ValueSubType.class);
        vsubtype2minmax.put(ValueSubType.MINVALUE, MinMaxEnum.Min);
        vsubtype2minmax.put(ValueSubType.MAXVALUE, MinMaxEnum.Max);
        VSUBTYPE2MINMAX = Collections.unmodifiableMap(vsubtype2minmax);
    }

    /**
     * Every value type decoded so far, ordered by the register-number comparator; types the
     * comparator ranks equal are kept once.
     */
    private final Set<ValueType> m_ValueTypes;

    private final IDevice m_Device;

    /**
     * Decoded values keyed first by Min or Max, then by value type; a later read of the same type
     * replaces the earlier entry.
     */
    private final Map<IMinMaxType, Map<ValueType, MinMaxValue>> m_Values;

    public AbstractMinMaxReader(IDevice device)
    {
        m_ValueTypes = new TreeSet<>(new ValueType.RegisterNumberComparator());
        m_Device = device;
        m_Values = new HashMap<>();
        // Seeds one empty inner map per Min/Max kind so decodeValue and setTime can fetch the
        // inner map without a null check.
        VSUBTYPE2MINMAX.values().stream().forEach((mm) -> { m_Values.put(mm, new HashMap<>()); });
    }

    public Set<ValueType> getValueTypes()
    {
        return Collections.unmodifiableSet(m_ValueTypes);
    }

    public Map<IMinMaxType, Map<ValueType, MinMaxValue>> getValues()
    {
        return Collections.unmodifiableMap(m_Values);
    }

    /**
     * Decodes one value at the buffer position, stores it without a time and returns the 16-bit
     * words used: 2 for Float, otherwise 1. A UInt16 word 0xFFFF reads as -1 through getShort and
     * becomes 65535 after the mask before scaling. An unsupported format still consumes one word
     * and stores NaN, so the address walk stays aligned.
     */
    private int decodeValue(ValueTypeParams valspec, ByteBuffer buffer)
    {
        int result;
        float floatvalue;
        // m_Values only has Min and Max keys, so this lookup relies on the subtype being MINVALUE
        // or MAXVALUE.
        MinMaxEnum minMax = VSUBTYPE2MINMAX.get(valspec.getValueSubType());
        ValueType vType = valspec.getValueType();
        switch (valspec.getValueFormat()) {
        case Float:
            floatvalue = buffer.getFloat() * valspec.getScaleFactor();
            result = 2;
            break;
        case UInt16:
            int intvalue = buffer.getShort() & 0xFFFF;
            floatvalue = intvalue * valspec.getScaleFactor();
            result = 1;
            break;
        case Int16:
            floatvalue = buffer.getShort() * valspec.getScaleFactor();
            result = 1;
            break;
        default:
            // skip the unsupported word
            buffer.getShort();
            floatvalue = Float.NaN;
            result = 1;
            break;
        }
        MinMaxValue mmValue = new MinMaxValue(minMax, vType, floatvalue, null);
        m_Values.get(minMax).put(vType, mmValue);
        if (!m_ValueTypes.contains(vType))
            m_ValueTypes.add(vType);
        return result;
    }

    public void readMinMax() throws IOException
    {
        IModbusService modbusService = m_Device.getService(IModbusService.class);
        try {
            // limit() rejects a byte count above this capacity, so any single address range can
            // span at most 150 registers.
            ByteBuffer buffer = ByteBuffer.allocate(300);

            addValueAddressRanges(modbusService, buffer);
            addTimeAddressRanges(modbusService, buffer);
        }
        finally
        {
            modbusService.closeService();
        }
    }

    private void addValueAddressRanges(IModbusService modbusService, ByteBuffer buffer) throws IOException {
        for (AddressRange<ValueType> range : getMinMaxValueMap().getAddressRanges())
            readValueAddressRange(modbusService, buffer, range);
    }

    protected abstract BaseMinMaxTimeMap getMinMaxTimeMap();

    protected abstract AbstractMinMaxValueMap getMinMaxValueMap();

    private void readValueAddressRange(IModbusService modbusService,
            ByteBuffer buffer, AddressRange<?> range)
                    throws IOException {
        // Range bounds are inclusive: start 100 and last 109 give 10 words and 20 bytes, which
        // becomes the buffer limit for the read.
        int wordcount = range.getLastAddress() - range.getStartAddress() + 1;
        int bytecount = wordcount * 2;
        buffer.limit(bytecount);
        int address = range.getStartAddress();
        modbusService.readData((short) address, buffer, null);
        // Each step advances the address by the words consumed, so a 2-word float at 100 moves the
        // next lookup to 102, keeping addresses matched to buffer bytes.
        while (buffer.remaining() >= 2)
            address += addValue(buffer, address);
    }

    /**
     * Looks up the specification for the register at this address; unknown registers consume one
     * word and return 1.
     */
    private int addValue(ByteBuffer buffer, int address)
    {
        int result;
        ValueTypeParams valspec = getMinMaxValueMap().getValueSpecification(address);
        if (valspec == null)
        {
            // skip the word of an unknown address
            buffer.getShort();
            result = 1;
        }
        else
            result = decodeValue(valspec, buffer);
        return result;
    }

    private void addTimeAddressRanges(IModbusService modbusService,
            ByteBuffer buffer) throws IOException {
        for (AddressRange<ValueType> range : getMinMaxTimeMap().getAddressRanges())
            readAddressRangeTime(range, modbusService, buffer);
    }

    private void readAddressRangeTime(AddressRange<?> range,
            IModbusService modbusService, ByteBuffer buffer)
                    throws IOException {
        int wordcount = range.getLastAddress() - range.getStartAddress() + 1;
        int bytecount = wordcount * 2;
        buffer.clear();
        buffer.limit(bytecount);
        int address = range.getStartAddress();
        modbusService.readData((short) address, buffer, null);
        // Times are 2-word entries, so a single trailing word left in the range is not read.
        while (buffer.remaining() >= 4)
            address += addTime(buffer,address);

    }

    /**
     * Returns the words consumed: 2 when setTime stored a time. Otherwise exactly one word is
     * skipped, both when the address has no time parameters and when no value was read for it.
     */
    private int addTime(ByteBuffer buffer, int address) {
        int result;
        MinMaxValueSpec valueparams = getMinMaxTimeMap().getParams(address);
        result = (valueparams == null) ? 1 : setTime(valueparams, buffer);
        // if no time was read for this address, skip a single word
        if (result == 1)
            buffer.getShort();
        return result;
    }

    /**
     * Reads a 32-bit time for a value stored earlier and returns 2, or returns 1 without touching
     * the buffer when no value of that Min/Max kind and type exists. addTime relies on a result of
     * 1 meaning nothing was consumed, which overrides must keep.
     */
    protected int setTime(MinMaxValueSpec valueparams, ByteBuffer buffer) {
        int result;
        MinMaxEnum minMax = valueparams.getMinMax();
        ValueType vType = valueparams.getValueType();
        MinMaxValue mmValue = m_Values.get(minMax).get(vType);
        if (mmValue == null)
            result = 1;
        else
        {
            // The mask reads the word pair as unsigned, so 0xFFFFFFFF becomes 4294967295 instead
            // of -1.
            long timePoint = buffer.getInt() & 0xFFFFFFFFL;
            // A raw time of 0 is stored as 1, so a stored time is never zero.
            if (timePoint == 0L)
                timePoint = 1L;
            result = 2;

            // The time is multiplied by 10^9, so a raw 60 becomes 60000000000; the measured value
            // is carried over from the entry being replaced.
            MinMaxValue timedValue = new MinMaxValue(minMax, vType, mmValue.getValue(), timePoint * 1000000000L);

            m_Values.get(minMax).put(vType, timedValue);
        }
        return result;
    }
}
