/*
 * Builds a fixed table of device measurements once, when the class loads. Each entry ties a value
 * and its channel to a Modbus address, an optional bit position, a number format, a scale factor
 * and a scaling kind. putValue fills two maps together: one from the combined ValueType to its
 * specification, and one from each value to the channels it exists for. The query methods only
 * read these maps afterwards. One address range covering all entries is published, and
 * getAddressRangeContent picks out the value types whose address lies inside a given range.
 */
package de.telranix.pasw.device.prophi.modbus.valuemaps;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class ValueMap
{
    /**
     * Keyed by the value and channel pair, so a second put for the same pair would replace the
     * earlier specification.
     */
    private final static Map<ValueType, ValueSpecification> VALUETYPE_VALSPEC_MAP = new HashMap<ValueType, ValueSpecification>();
    private final static Map<Values, Set<Types>> VALUE_MAP = new HashMap<Values, Set<Types>>();
    private final static Set<AddressRange> ADDRESSRANGES;

    static
    {
	// Both maps are declared above this block, so they already exist when fillValueMap runs;
	// declaring them below it would leave them null here.
	fillValueMap();
	Set<AddressRange> workingSet = new LinkedHashSet<AddressRange>();
	// The single range runs from the first global value at 0x3E8 to 0x47B, which is past the last
	// harmonic address 0x47A, so every entry falls inside it.
	int startAddress = 0x3E8;
	int lastAddress = 0x47B;

	workingSet.add(new AddressRange(startAddress, lastAddress));
	ADDRESSRANGES = Collections.unmodifiableSet(workingSet);
    }

    private ValueMap()
    {
	// Forbidden
    }

    private static void fillValueMap()
    {
	// Global Values
	putValue(0x3E8, null, Values.I_Effective, Types.Main, ValueFormat.UInt16, 0.001f, ValueScaling.ScalingI);
	putValue(0x3EA, null, Values.U_Effective, Types.Main, ValueFormat.UInt16, 1.0f, ValueScaling.ScalingU);
	putValue(0x3EC, null, Values.PowerReactive, Types.Main, ValueFormat.Int16, 1.0f, ValueScaling.ScalingUI);
	putValue(0x3EE, null, Values.CosPhi_IND_CAP, Types.Main, ValueFormat.Int16, 0.001f, ValueScaling.ScalingNone);

	// Switch status and SwitchingCycles / OperationTime
	for (int idx = 0; idx < 12; idx++)
	{
	    // All twelve outputs share register 0x3F0 and differ only in bit position 0 to 11. The
	    // channel is found by its offset from Output01, so the outputs must follow Output01 in
	    // enum order.
	    putValue(0x3F0, idx, Values.SwitchStatus, Types.values()[Types.Output01.ordinal() + idx], ValueFormat.BitValue, 1.0f, ValueScaling.ScalingNone);
	    
	    // Each output takes a four-address step. For example, idx 2 gives 0x3FC for operating time
	    // and 0x42C for operating cycles.
	    putValue(0x3F4 + idx * 4, null, Values.OperatingTime, Types.values()[Types.Output01.ordinal() + idx], ValueFormat.UInt32, 1.0f, ValueScaling.ScalingNone);
	    putValue(0x424 + idx * 4, null, Values.OperatingCycles, Types.values()[Types.Output01.ordinal() + idx], ValueFormat.UInt32, 1.0f, ValueScaling.ScalingNone);
	}
	// AlarmOutput
	putValue(0x3F0, 12, Values.SwitchStatus, Types.AlarmOutput, ValueFormat.BitValue, 1.0f, ValueScaling.ScalingNone);

	for (int idx = 0; idx < 10; idx++)
	{
	    // Harmonics use every second enum constant after Harmonic_I_0 and Harmonic_U_0. For
	    // example, idx 3 picks the constant six places on, at addresses 0x45A and 0x46E.
	    putValue(0x454 + idx * 2, null, Values.values()[Values.Harmonic_I_0.ordinal() + idx * 2], Types.Main, ValueFormat.UInt16, 0.001f, ValueScaling.ScalingI);
	    putValue(0x468 + idx * 2, null, Values.values()[Values.Harmonic_U_0.ordinal() + idx * 2], Types.Main, ValueFormat.UInt16, 0.1f, ValueScaling.ScalingU);
	}
    }

    private static void putValue(Integer modbusAddress, Integer bitPosition, Values value, Types types, ValueFormat format, float scaleFactor, ValueScaling scaling)
    {
	ValueType valueType = ValueType.valueOf(value, types);
	ValueSpecification valueSpecification = new ValueSpecification(modbusAddress, bitPosition, valueType, format, scaleFactor, scaling);
	VALUETYPE_VALSPEC_MAP.put(valueType, valueSpecification);
	Set<Types> workSet = VALUE_MAP.get(value);
	if (workSet == null)
	{
	    workSet = EnumSet.noneOf(Types.class);
	    VALUE_MAP.put(value, workSet);
	}
	workSet.add(types);
    }

    /**
     * @return the collection of all ValueSpecifications
     */
    public static Collection<ValueSpecification> getValueSpecifications()
    {
	// Returns the map's values view rather than a copy.
	return VALUETYPE_VALSPEC_MAP.values();
    }

    /**
     * @param value
     * @return a Set with the available Types for value
     */
    public static Set<Types> getTypes(Values value)
    {
	Set<Types> workSet = VALUE_MAP.get(value);
	if (workSet == null)
	{
	    // An unknown value yields an empty set rather than null.
	    workSet = Collections.emptySet();
	}
	return Collections.unmodifiableSet(workSet);
    }

    /**
     * @return a Set with all available Values of the specification
     */
    public static Set<Values> getValues()
    {
	return Collections.unmodifiableSet(VALUE_MAP.keySet());
    }

    /**
     * @param addressRange
     * @return a Set with the ValueTypes that have addresses inside the range
     */
    public static Set<ValueType> getAddressRangeContent(final AddressRange addressRange)
    {
	final int first = addressRange.get_StartAddress();
	final int last = addressRange.get_LastAddress();
	final Set<ValueType> workSet = new HashSet<ValueType>();

	for (ValueSpecification valueSpecification : VALUETYPE_VALSPEC_MAP.values())
	{
	    final int modbusAddress = valueSpecification.getModbusAddress();
	    // Both ends of the range are inclusive.
	    if (modbusAddress >= first && modbusAddress <= last)
	    {
		workSet.add(valueSpecification.getValueType());
	    }
	}
	return workSet;
    }
    
    /**
     * @return a Set with the available AddressRanges
     */
    public static Set<AddressRange> getAddressRanges()
    {
	return ADDRESSRANGES;
    }

}
