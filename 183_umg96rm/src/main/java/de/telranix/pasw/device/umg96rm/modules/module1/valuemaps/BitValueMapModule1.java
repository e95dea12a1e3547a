/*
 * Declares which bit flags of module 1 are read from the UInt32 Modbus register at address 600 and
 * with which mask. The static initializer registers one single-bit pattern per voltage and current
 * phase with BitValueMapHelper. It then ORs those patterns into Total masks and keeps read-only
 * views of the helper's maps. The instance methods only look things up in these shared static
 * tables, so every instance gives the same answers.
 */
package de.telranix.pasw.device.umg96rm.modules.module1.valuemaps;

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

/**
 * Class for all values of measurement values which are in a bit-oriented format
 * Only values of a certain module are included, i.e. some values may be missing
 * for certain modules and internal numbering of values to access them in code
 * may not be sequential.
 * 
 */
@SuppressWarnings("javadoc")
public class BitValueMapModule1 implements IMapBitCodedValues {

	private static final Map<Values, Set<Types>> VALUEMAP;
	private static final Set<AddressRange> ADDRRANGECONTENT;
	private static final Map<Integer, ValueFormat> ADDR2VALUEFORMAT;
	private static final Map<ValueType, BitValueParams> VALUEPARAMSMAP;

	static {
		final Set<AddressRange> addrRanges = new HashSet<AddressRange>(1);
		// This is the only address range. Every putValue below passes this same object, and it is
		// also the single element of ADDRRANGECONTENT.
		final AddressRange addrRange = new AddressRange(600, 601);
		addrRanges.add(addrRange);

		final BitValueMapHelper maphelper = new BitValueMapHelper();
		// Voltage violations
		maphelper.putValue(Values.U_Violation, Types.L1, 600, 1 << 16, addrRange);
		maphelper.putValue(Values.U_Violation, Types.L2, 600, 1 << 17, addrRange);
		maphelper.putValue(Values.U_Violation, Types.L3, 600, 1 << 18, addrRange);
		// Current violations
		maphelper.putValue(Values.I_Violation, Types.L1, 600, 1 << 24, addrRange);
		// Current uses bits 24 to 27, with L4 on bit 27, so current has four flags where voltage
		// has three.
		maphelper.putValue(Values.I_Violation, Types.L2, 600, 1 << 25, addrRange);
		maphelper.putValue(Values.I_Violation, Types.L3, 600, 1 << 26, addrRange);
		maphelper.putValue(Values.I_Violation, Types.L4, 600, 1 << 27, addrRange);
		// derived
		int currmask = 0;
		int voltmask = 0;
		// The masks must be built after every per-phase pattern is registered and before the Total
		// entries, so that each Total covers exactly the phase bits. With the entries above,
		// voltmask becomes 0x00070000 and currmask 0x0F000000. No entry registered here has a
		// Trans value.
		for (BitValueIndex entry : maphelper.getBitPatternSet()) {
			switch (entry.getValueType().getValue()) {
			case U_Violation:
			case U_ViolationTrans:
				voltmask |= entry.getBitPattern();
				break;
			case I_Violation:
			case I_ViolationTrans:
				currmask |= entry.getBitPattern();
				break;
			default:
				break;
			}

		}
		// Total entries reuse register 600, with the combined multi-bit mask in place of a single
		// bit.
		maphelper.putValue(Values.I_Violation, Types.Total, 600, currmask, addrRange);
		maphelper.putValue(Values.U_Violation, Types.Total, 600, voltmask, addrRange);

		VALUEPARAMSMAP = Collections.unmodifiableMap(maphelper.getValueParamsMap());
		VALUEMAP = Collections.unmodifiableMap(maphelper.getValueMap());

		final Map<Integer, ValueFormat> addr2Valueformat = new HashMap<>(1);
		addr2Valueformat.put(600, ValueFormat.UInt32);
		ADDR2VALUEFORMAT = Collections.unmodifiableMap(addr2Valueformat);
		ADDRRANGECONTENT = Collections.unmodifiableSet(addrRanges);
	}

	@Override
	public Map<Values, Set<Types>> getValueMap() {
		return Collections.unmodifiableMap(VALUEMAP);
	}

	@Override
	public boolean containsValueType(ValueType vType) {
		// Looks up the Values part first and then checks the Types part. A Values with no entry
		// yields a null set and so false, not an exception.
		final Set<Types> myset = VALUEMAP.get(vType.getValue());
		return myset != null && myset.contains(vType.getType());
	}

	@Override
	public BitValueParams getValueParams(ValueType vType) {
		// Keyed by the full ValueType; any value type not registered above gives null.
		return VALUEPARAMSMAP.get(vType);
	}

	@Override
	public Set<AddressRange> getAddressRangeContents() {
		return Collections.unmodifiableSet(ADDRRANGECONTENT);
	}

	@Override
	public ValueFormat addr2ValueFormat(Integer modbusAddress) {
		// Only address 600 is mapped, to UInt32; any other address yields null.
		return ADDR2VALUEFORMAT.get(modbusAddress);
	}
}
