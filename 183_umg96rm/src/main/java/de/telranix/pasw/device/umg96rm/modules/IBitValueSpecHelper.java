package de.telranix.pasw.device.umg96rm.modules;

import de.telranix.pasw.device.umg96rm.modbus.valuemaps.BitValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Map;
import java.util.Set;

/**
 * Read-only view of the bit-coded values a module offers. ModuleHelperBaseDevice shares one static
 * instance of it across all its instances and subclasses.
 */
public interface IBitValueSpecHelper {

	/**
	 * Zusammenfassen der Ergebnis-Map vom ValueMap
	 *
	 * @return valueValueTypeMap
	 */
	public Map<Values, Set<Types>> getValueMap();

	/**
	 * @param vType ValueType
	 * @return true, if the ValueType is contained in the list
	 */
	boolean containsValueType(ValueType vType);

	/**
	 * Parameter zu einem ValueType zurückgeben
	 *
	 * @param valueType
	 * @return ValueParams
	 */
	BitValueParams getValueParams(ValueType valueType);

	/**
	 * @return Ranges aller gelesenen Adressen
	 */
	Set<AddressRange> getAddressRanges();

	/**
	 * Modbusadresse <-> ValueFormat
	 *
	 * @param modbusAddress
	 * @return ValueFormat
	 */
	ValueFormat addr2ValueFormat(Integer modbusAddress);
}
