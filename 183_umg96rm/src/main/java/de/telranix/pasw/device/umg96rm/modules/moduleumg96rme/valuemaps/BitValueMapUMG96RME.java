/*
 * Declares which bits in two Modbus register ranges encode voltage and current violations and
 * over-current flags, per phase or input, and serves lookups from value type to bit parameters,
 * from value to the types it is defined for, and from register address to value format. All tables
 * are built once in the static block through a BitValueMapHelper and stored unmodifiable. Order
 * inside the block matters: the Total masks are built from the helper's bit pattern set after the
 * per-phase entries are added, and before that set is cleared for the over-current entries.
 */
package de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.valuemaps;

import de.telranix.pasw.device.umg96rm.modbus.valuemaps.BitValueIndex;
import de.telranix.pasw.device.umg96rm.modbus.valuemaps.BitValueMapHelper;
import de.telranix.pasw.device.umg96rm.modbus.valuemaps.BitValueParams;
import de.telranix.pasw.device.umg96rm.modbus.valuemaps.IMapBitCodedValues;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BitValueMapUMG96RME implements IMapBitCodedValues {

	/**
	 * For each value, the types that have a bit entry, as built by the helper.
	 */
	private static final Map<Values, Set<Types>> VALUEMAP;
	private static final Set<AddressRange> ADDRRANGECONTENT;
	private static final Map<Integer, ValueFormat> ADDR2VALUEFORMAT;
	/**
	 * Keyed by value and type; holds the address, mask and range of each bit.
	 */
	private static final Map<ValueType, BitValueParams> VALUEPARAMSMAP;

	static {

		final Set<AddressRange> addrRanges = new HashSet<>(1);

		//Voltage/Current violation
		final AddressRange addrRange = new AddressRange(0x0258, 0x0259); //600 dec
		// Two registers, because the word at 0x0258 is read as a 32-bit value.
		addrRanges.add(addrRange);

		//Over Current
		final AddressRange addrRange2 = new AddressRange(21095, 21096);
		addrRanges.add(addrRange2);

		// In the 32-bit word at 0x0258, voltage violation uses bits 16 to 18 for L1 to L3, and
		// current violation uses bits 24 to 27 for L1 to L4.
		final BitValueMapHelper maphelper = new BitValueMapHelper();

		//Values for Values.U_Violation
		maphelper.putValue(Values.U_Violation, Types.L1, 0x0258, 0x10000, addrRange);
		maphelper.putValue(Values.U_Violation, Types.L2, 0x0258, 0x20000, addrRange);
		maphelper.putValue(Values.U_Violation, Types.L3, 0x0258, 0x40000, addrRange);

		//Values for Values.I_Violation
		maphelper.putValue(Values.I_Violation, Types.L1, 0x0258, 0x1000000, addrRange);
		maphelper.putValue(Values.I_Violation, Types.L2, 0x0258, 0x2000000, addrRange);
		maphelper.putValue(Values.I_Violation, Types.L3, 0x0258, 0x4000000, addrRange);
		maphelper.putValue(Values.I_Violation, Types.L4, 0x0258, 0x8000000, addrRange);

		//Total Values
		int currmask = 0;
		// Filled from the entries above: currmask becomes 0x0F000000 from the four current bits,
		// and voltmask becomes 0x00070000 from the three voltage bits.
		int voltmask = 0;

		// The Trans cases share a mask with their base value; no Trans entries are put above, so
		// only the seven per-phase bits count here.
		for (final BitValueIndex entry : maphelper.getBitPatternSet()) {
			switch (entry.getValueType().getValue()) {
			case I_Violation:
			case I_ViolationTrans:
				currmask |= entry.getBitPattern();
				break;
			case U_Violation:
			case U_ViolationTrans:
				voltmask |= entry.getBitPattern();
				break;
			default:
				break;
			}
		}

		// Added after the loop, so the Total masks are not folded into themselves.
		maphelper.putValue(Values.I_Violation, Types.Total, 0x0258, currmask, addrRange);
		maphelper.putValue(Values.U_Violation, Types.Total, 0x0258, voltmask, addrRange);

		//Over Current
		maphelper.clearBitPatternSet();

		final Types[] typesarray = { Types.L5, Types.L6 };

		for (int index = 0; index < typesarray.length; index++) {
			// For index 0 this writes L5 at 21095 and for index 1 L6 at 21096; each register has
			// bit 0x01 for warn, 0x02 for state and 0x04 for alarm.
			maphelper.putValue(Values.OverCurrentWarnFlag, typesarray[index], 21095 + index, 0x01, addrRange2);
			maphelper.putValue(Values.OverCurrentStateFlag, typesarray[index], 21095 + index, 0x02, addrRange2);
			maphelper.putValue(Values.OverCurrentAlarmFlag, typesarray[index], 21095 + index, 0x04, addrRange2);
		}

		VALUEPARAMSMAP = Collections.unmodifiableMap(maphelper.getValueParamsMap());
		VALUEMAP = Collections.unmodifiableMap(maphelper.getValueMap());

		final Map<Integer, ValueFormat> addr2Valueformat = new HashMap<>(1);
		// 0x0258 is read as UInt32 across both registers of the first range, and the two
		// over-current registers are read as UInt16 each.
		addr2Valueformat.put(0x0258, ValueFormat.UInt32);
		addr2Valueformat.put(21095, ValueFormat.UInt16);
		addr2Valueformat.put(21096, ValueFormat.UInt16);

		ADDR2VALUEFORMAT = Collections.unmodifiableMap(addr2Valueformat);
		ADDRRANGECONTENT = Collections.unmodifiableSet(addrRanges);
	}

	@Override
	public Map<Values, Set<Types>> getValueMap() {
		return Collections.unmodifiableMap(VALUEMAP);
	}

	@Override
	public boolean containsValueType(final ValueType vType) {
		final Set<Types> myset = VALUEMAP.get(vType.getValue());
		// False when the value has no entry at all or its set lacks the type.
		return ((myset != null) && myset.contains(vType.getType()));
	}

	@Override
	public BitValueParams getValueParams(final ValueType vType) {
		// Null for a value type with no bit entry.
		return VALUEPARAMSMAP.get(vType);
	}

	@Override
	public Set<AddressRange> getAddressRangeContents() {
		return Collections.unmodifiableSet(ADDRRANGECONTENT);
	}

	@Override
	public ValueFormat addr2ValueFormat(final Integer modbusAddress) {
		// Null for any address other than the three given formats.
		return ADDR2VALUEFORMAT.get(modbusAddress);
	}

}
