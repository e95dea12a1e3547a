/*
 * Lookup contract that maps a Modbus address to its ValueParams, finds an address for a value type
 * and subtype, and lists the subtypes of a value type.
 */
package de.telranix.pasw.device.valuelist.valuemapsdeclaration;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Set;

public interface IValueSpecHelper {

	ValueParams getValueParams(int modbusAddress);

	Integer findModbusAddress(ValueType valueType, ValueSubType valueSubType);

	Set<ValueSubType> getValueSubTypes(ValueType valueType);

}
