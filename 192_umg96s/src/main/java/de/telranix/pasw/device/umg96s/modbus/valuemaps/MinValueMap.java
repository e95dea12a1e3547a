/*
 * Maps registers to value specifications tagged MinMaxEnum.Min: phase voltages at 305-307 and
 * line-to-line voltages at 311-313, both with SCALE_U and 0.1. The map is built once at class
 * initialisation, and the static methods forward lookups to that one AddressMapHelper.
 */
package de.telranix.pasw.device.umg96s.modbus.valuemaps;

import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.MinMaxEnum;

public final class MinValueMap {

	private static final AddressMapHelper MAPHOLDER;
	static {
		AddressMapHelper mapHolder = new AddressMapHelper(MinMaxEnum.Min);
		fillValueMap(mapHolder);
		MAPHOLDER = mapHolder;
	}

	private MinValueMap() {
		// keep constructor so javadoc doesn't add a public one
	}

	private static void fillValueMap(final AddressMapHelper mapHolder) {
		mapHolder.putValueLN3(305, Values.U_Effective, ScalingType.SCALE_U, 0.1F, false);
		// The registers in between (308-310) hold the Max map's phase voltages.
		mapHolder.putValueLL3(311, Values.U_Effective, ScalingType.SCALE_U, 0.1F, false);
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
