/*
 * Declares five attributes describing one S0 input's value type; ImmutableIS0ValueType implements
 * them, rejecting null and requiring every attribute before build.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.toolsumg96pa.s0inputs;

import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.InputValueType;

import org.immutables.value.Value;

/**
 * Value type description for a S0 input.
 *
 */
@Value.Immutable
public interface IS0ValueType {

	public String typeNameString();
	public String typeUnitString();
	public InputValueType inputValueType();
	public String userDefTypeName();
	public String userDefTypeUnit(); 
	
}
