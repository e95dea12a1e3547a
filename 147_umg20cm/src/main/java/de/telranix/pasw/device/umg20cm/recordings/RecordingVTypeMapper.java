/*
 * Translates between Modbus register addresses and value types in both directions, using the
 * shared ValueMapUMG20CM singleton as the lookup table.
 */
package de.telranix.pasw.device.umg20cm.recordings;

import de.telranix.pasw.device.umg20cm.valuemaps.ValueMapUMG20CM;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.ValueTypeParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Optional;

public final class RecordingVTypeMapper {
	
	private RecordingVTypeMapper() {
	}
	
	/**
	 * Returns null when the address has no entry in the value map.
	 */
	public static ValueType modbusAddr2ValueType(final int modbusAddr) {
		return Optional.ofNullable(ValueMapUMG20CM.getInstance().findValueParams(modbusAddr)).map(ValueTypeParams::getValueType).orElse(null);
	}
	
	/**
	 * Returns 0 when the map finds no address for the given value type.
	 */
	public static int valuetype2modbusAddr(final ValueType vType) {
		return Optional.ofNullable(ValueMapUMG20CM.getInstance().findModbusAddress(vType)).orElse(0);
	}
	
}
