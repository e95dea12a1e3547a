package de.telranix.pasw.device.umg96rm.modules;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rm.configuration.valuemaps.ValueIdMap;
import de.telranix.pasw.device.umg96rm.valuelists.ValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Map;
import java.util.Set;

/**
 * Lookups over the value maps of one module. Each value sits at exactly one Modbus address, so the
 * findModbusAddress variants return one address, or null when the value is absent. When a value
 * exists as both DOUBLE and LONG, only the variant taking a ValueFormat can tell the two apart.
 * getValueSpecification also returns null for an unknown id.
 */
public interface IValueSpecHelper {

	/**
	 * Erzeuge Exception, wenn keine 1:1 Beziehung besteht (UMGs haben jeweils
	 * nur einen Wert pro Modbusadresse). Im Fehlerfall null liefern.
	 *
	 * @return Modbusadresse (null, wenn nicht enthalten)
	 */
	Integer findModbusAddress(ValueType vType);

	/**
	 * Erzeuge Exception, wenn keine 1:1 Beziehung besteht (UMGs haben jeweils
	 * nur einen Wert pro Modbusadresse). Im Fehlerfall null liefern.
	 *
	 * @return Modbusadresse (null, wenn nicht enthalten)
	 */
	Integer findModbusAddress(ValueType vType, ValueSubType vSubType);

	/**
	 * In etlichen ValueMaps gibt es sowohl DOUBLE- als auch LONG-Typen mit
	 * inhaltlich gleicher Bedeutung. Trotzdem liegt nie eine 1:1 Abbildung
	 * dieser Typen auf die Modbusadresse vor. Eine direkte Suche nach der
	 * Modbusadresse bei gegebenem ValueType bzw. ValueSubType schlägt dann
	 * fehl. Abhilfe schafft hier ein Query mit Berücksichtigung der
	 * Data-Format.
	 * 
	 * @param vType
	 * @param vSubType
	 * @param valueFormat
	 * @return Modbusadresse
	 */
	public Integer findModbusAddress(ValueType vType, ValueSubType vSubType, ValueFormat valueFormat);

	/**
	 * Subtypes der ValueMap aufsammeln
	 *
	 * @param vType
	 * @return Liste
	 */
	Set<ValueSubType> getValueSubTypes(ValueType vType);

	/**
	 * Valueformate aufsammeln
	 *
	 * @param vType
	 * @param vSubType
	 * @return Liste
	 */
	Set<ValueFormat> getValueFormats(ValueType vType, ValueSubType vSubType);

	/**
	 * Default-Valueformat aufsammeln
	 *
	 * @param vType
	 * @param vSubType
	 * @return Format
	 */
	public ValueFormat getDefaultValueFormat(ValueType vType, ValueSubType vSubType);

	/**
	 * @return gibt null, wenn nicht enthalten
	 */
	ValueIdMap getValueSpecification(int valueid);

	/**
	 * Alternativer Lookup von der umgebenen VO.
	 *
	 * @return ValueType
	 */
	ValueType findValueType(int valueid);

	/**
	 * @param vType ValueType
	 * @return true, if the ValueType is contained in the list
	 */
	boolean containsValueType(ValueType vType);

	/**
	 * Zusammenfassen der Ergebnis-Map vom ValueMap
	 *
	 * @return valueValueTypeMap
	 */
	Map<Values, Set<Types>> getValueMap();

	/**
	 * Parameter zu einem ValueType zurückgeben
	 *
	 * @param valueType
	 * @return ValueParams
	 */
	ValueParams getValueParams(ValueType valueType);

	/**
	 * @return Ranges aller gelesenen Adressen
	 */
	Set<AddressRange> getAddressRanges();
}
