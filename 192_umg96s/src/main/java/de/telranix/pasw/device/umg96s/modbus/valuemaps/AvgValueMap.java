/*
 * Maps Modbus registers to value specifications tagged MinMaxEnum.Avg. The map is built once when
 * the class initialises, and the static methods only forward lookups to that single
 * AddressMapHelper.
 */
package de.telranix.pasw.device.umg96s.modbus.valuemaps;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.MinMaxEnum;

public final class AvgValueMap {

	private static final AddressMapHelper MAPHOLDER;
	static {
		// Filled through a local variable so that the final field is assigned only a complete map.
		AddressMapHelper mapHolder = new AddressMapHelper(MinMaxEnum.Avg);
		fillValueMap(mapHolder);
		MAPHOLDER = mapHolder;
	}

	private AvgValueMap() {
		// keep constructor so javadoc doesn't add a public one
	}

	private static void fillValueMap(final AddressMapHelper mapHolder) {
		// Per-phase groups take three registers each: I_Effective 282-284, PowerActive 285-287,
		// PowerReactivefund 288-290 and PowerApparent 291-293. The SUM13 totals follow at 294-297,
		// one register each.
		mapHolder.putValueLN3(282, Values.I_Effective,      ScalingType.SCALE_I, 0.001F, false);
		mapHolder.putValueLN3(285, Values.PowerActive,      ScalingType.SCALE_P, 0.1F,   true);
		mapHolder.putValueLN3(288, Values.PowerReactivefund,ScalingType.SCALE_P, 0.1F,   true);
		mapHolder.putValueLN3(291, Values.PowerApparent,    ScalingType.SCALE_P, 0.1F,   false);
		mapHolder.putValue(   294, Values.I_Effective,       Types.SUM13,        ScalingType.SCALE_I, 0.001F, false);
		// The SUM13 powers pass 1.0 as fixed scaling, where the per-phase powers above pass 0.1.
		mapHolder.putValue(   295, Values.PowerActive,       Types.SUM13,        ScalingType.SCALE_P, 1.0F,   true);
		mapHolder.putValue(   296, Values.PowerReactivefund, Types.SUM13,        ScalingType.SCALE_P, 1.0F,   true);
		mapHolder.putValue(   297, Values.PowerApparent,     Types.SUM13,        ScalingType.SCALE_P, 1.0F,   false);
		mapHolder.putValue(   412, Values.CosPhi_IND_CAP,    Types.SUM13,        ScalingType.SCALE_NONE,0.01F,true);
		// The voltages sit after a gap: phase types at 432-434 and line-to-line types at 435-437.
		mapHolder.putValueLN3(432, Values.U_Effective,      ScalingType.SCALE_U, 0.1F,   false);
		mapHolder.putValueLL3(435, Values.U_Effective,      ScalingType.SCALE_U, 0.1F,   false);
	}

	public static Iterable<ValueSpecification> getValueSpecifications() {
		return MAPHOLDER.getValueSpecifications();
	}

	public static ValueType getValueType(final Integer address) {
		return MAPHOLDER.getValueType(address);
	}

	public static Integer getModbusAddress(final ValueType vtype) {
		return MAPHOLDER.getModbusAddress(vtype);
	}

}
