/*
 * Describes the violation flag word at Modbus address 600 bit by bit. Bits 16 to 18 flag voltage
 * violations on L1 to L3, and bits 24 to 27 flag current violations on L1 to L4. Each kind also
 * gets a Total entry holding the OR of its phase bits. A private helper is filled once by
 * fillValueList, handed to the superclass and read back for the value-to-types map.
 */
package de.telranix.pasw.device.umg96rmpn.valuemapsbitvalues;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.BaseValueMapsHelper;
import de.telranix.pasw.device.umg96rmpn.valuemaps.AbstractValueMap;
import de.telranix.pasw.device.umg96rmpn.valuemapsdeclaration.BitValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class BitValueMapUMG96RMPN extends AbstractValueMap<BitValueParams> {
	/**
	 * Built eagerly at class initialization, so the bit table is complete before getInstance can
	 * return it.
	 */
	private static final BitValueMapUMG96RMPN INSTANCE = new BitValueMapUMG96RMPN();
	
	private final Map<Values, Set<Types>> m_ValueMapInternal;
	/**
	 * Holds only address 600 (UInt32), so addr2ValueFormat returns null for any other address.
	 */
	private final Map<Integer, ValueFormat> m_Addr2ValueFormat;

	private BitValueMapUMG96RMPN() {
		this(fillValueList());
	}
	
	private BitValueMapUMG96RMPN(BitValueMapHelper maps) {
		super(maps);
		m_ValueMapInternal = maps.getValueMap();
		final Map<Integer, ValueFormat> addr2ValueFormat = new HashMap<>(1);
		addr2ValueFormat.put(600, ValueFormat.UInt32);

		m_Addr2ValueFormat = Collections.unmodifiableMap(addr2ValueFormat);		
	}
	
	private static BitValueMapHelper fillValueList() {
		final BitValueMapHelper maphelper = new BitValueMapHelper();
		maphelper.addAddressRange(new AddressRange(600, 601));
		maphelper.putValue(Values.U_Violation, Types.L1, 600, 0x0001 << 16);
		maphelper.putValue(Values.U_Violation, Types.L2, 600, 0x0001 << 17);
		maphelper.putValue(Values.U_Violation, Types.L3, 600, 0x0001 << 18);
		
		maphelper.putValue(Values.I_Violation, Types.L1, 600, 0x0001 << 24);
		maphelper.putValue(Values.I_Violation, Types.L2, 600, 0x0001 << 25);
		maphelper.putValue(Values.I_Violation, Types.L3, 600, 0x0001 << 26);
		maphelper.putValue(Values.I_Violation, Types.L4, 600, 0x0001 << 27);
		
		// Must come after the phase entries, because the totals are ORed from the params present
		// when it runs. Here that gives 0x00070000 for voltage and 0x0F000000 for current.
		maphelper.addTotalMask(600);
				
		return maphelper;
	}

	public static BitValueMapUMG96RMPN getInstance() {
		return INSTANCE;
	}
	
	public Map<Values, Set<Types>> getValueMap() {
		return Collections.unmodifiableMap(m_ValueMapInternal);
	}
	
	public ValueFormat addr2ValueFormat(final Integer modbusAddress) {
		return m_Addr2ValueFormat.get(modbusAddress);
	}
	
	private static final class BitValueMapHelper extends BaseValueMapsHelper<BitValueParams> {
		
		private final Map<Values, Set<Types>> m_ValueMap = new EnumMap<>(Values.class);

		private Map<Values, Set<Types>> getValueMap() {
			return Collections.unmodifiableMap(m_ValueMap);
		}

		/**
		 * Builds the ValueType from value and type and notes the pair in the types map. It then
		 * registers a BitValueParams with subtype MEASVALUE under the address.
		 */
		private void putValue(final Values value, final Types type, final int modbusAddress, final Integer bitPattern) {
			final ValueType vtype = ValueType.valueOf(value, type);
			putValueToMap(value, type);
			final BitValueParams bitValueParams = new BitValueParams(modbusAddress, bitPattern, vtype, ValueSubType.MEASVALUE);
			putValue(value, type, bitValueParams, modbusAddress);
		}

		/**
		 * Creates the EnumSet for a value on first use; adding the same pair twice leaves the set
		 * unchanged.
		 */
		private void putValueToMap(final Values value, final Types type) {
			Set<Types> types = m_ValueMap.get(value);
			if (types == null) {
				types = EnumSet.noneOf(Types.class);
				m_ValueMap.put(value, types);
			}
			types.add(type);
		}
		
		/**
		 * Scans the params at the given address and skips those without a value type. It ORs
		 * I_Violation and U_Violation patterns into separate masks and registers each as a Total
		 * entry. Other values are ignored, and a kind with no phase bits gets mask 0.
		 */
		private void addTotalMask(int modbusAddress) {
			int currmask = 0;
			int voltmask = 0;
			for (final BitValueParams valueParams : getValueParams()) {
				if (valueParams.getModbusAddress() == modbusAddress && valueParams.getValueType() != null) {
					switch(valueParams.getValueType().getValue()) {
					case I_Violation: currmask |= valueParams.getBitPattern(); break;
					case U_Violation: voltmask |= valueParams.getBitPattern(); break;
					default:
					}
				}
			}
			putValue(Values.I_Violation, Types.Total, modbusAddress, currmask);
			putValue(Values.U_Violation, Types.Total, modbusAddress, voltmask);
		}
		
	}

}
