/*
 * Holds one IS0ValueType for each of three digital inputs; the builder requires all three,
 * non-null.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.toolsumg96pa.s0inputs;

import org.immutables.value.Value;

@Value.Immutable
public interface IS0ValueTypeSettings {

	public IS0ValueType digIn1Settings();
	public IS0ValueType digIn2Settings();
	public IS0ValueType digIn3Settings();
	
}
