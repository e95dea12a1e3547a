package de.telranix.pasw.device.valuelist.valuemapsdeclaration;

import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;

/**
 * Wir brauchen eine Value-Representation, die effektiv nutzbar ist.<br>
 * - eine TypeSafe API für die Values.<br>
 *
 */
public interface IBitValueMap<T> extends IValueMap<T> {

	/**
	 * Gets a value format for a modbus address or null if not given.
	 */
	ValueFormat addr2ValueFormat(Integer modbusAddress);
}
