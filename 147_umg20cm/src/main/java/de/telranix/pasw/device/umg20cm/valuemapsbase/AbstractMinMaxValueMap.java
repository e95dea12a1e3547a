package de.telranix.pasw.device.umg20cm.valuemapsbase;

import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.ValueTypeParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Set;

/**
 * Abstract base class for all classes that hold mappings between ValueType and MinMaxEnum
 * and for each of these ValueTypes a complete {@link ValueTypeParams} object.
 */
public abstract class AbstractMinMaxValueMap {

	/**
	 * Get the complete value specification (as {@link ValueTypeParams}) for the corresponding ValueType and
	 * MinMaxEnum for a given Modbus address.
	 * 
	 * @param modbusAddress
	 *            Modbus address
	 * @return Complete value type specification (using {@link ValueTypeParams}) for requested ValueType(Values, Types).
	 */
	public abstract ValueTypeParams getValueSpecification(Integer modbusAddress);

	/**
	 * Getter for the address ranges.
	 * 
	 * @return Fully immutable Set.
	 */
	public abstract Set<AddressRange<ValueType>> getAddressRanges();

}
