/*
 * Maps registers to value specifications tagged MinMaxEnum.MaxAvg: SUM13 active power at 299,
 * SUM13 current at 300 and per-phase currents at 320-322. The map is built once at class
 * initialisation, and the static methods forward lookups to it.
 */
package de.telranix.pasw.device.umg96s.modbus.valuemaps;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.MinMaxEnum;

public final class MaxAvgValueMap {

	private static final AddressMapHelper MAPHOLDER;
	static {
		AddressMapHelper mapHolder = new AddressMapHelper(MinMaxEnum.MaxAvg);
		fillValueMap(mapHolder);
		MAPHOLDER = mapHolder;
	}

	private MaxAvgValueMap() {
		// keep constructor so javadoc doesn't add a public one
	}

	private static void fillValueMap(final AddressMapHelper mapHolder) {
		mapHolder.putValue(   299, Values.PowerActive,     Types.SUM13, ScalingType.SCALE_P, 1.0F,    true);
		mapHolder.putValue(   300, Values.I_Effective,     Types.SUM13, ScalingType.SCALE_I, 0.001F,  false);
		// Registers 320-322 fill the gap the Max map leaves between its current block at 317-319
		// and its power block at 323.
		mapHolder.putValueLN3(320, Values.I_Effective,                  ScalingType.SCALE_I, 0.001F,  false);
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
