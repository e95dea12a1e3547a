package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.DoubleElement;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.snmp.ISnmpTrapValue;
import de.telranix.pasw.device.core.config.ext.api.configuration.snmp.ISnmpTrapValueList;
import de.telranix.pasw.device.core.config.ext.api.configuration.snmp.TooManySnmpValuesException;
import de.telranix.pasw.device.core.config.ext.api.configuration.valuelist.IValueListSupplier;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Map;
import java.util.Set;

/**
 * Interface for snmp configuration item.
 */
public interface ISnmpConfig extends IConfigurationItem, IValueListSupplier {
	/**
	 * Property keys for the OID, trap server, lead time, hysteresis and the trap value list.
	 */
	public static final String PROP_SNMP_OID = "Prop_SNMP_OID";
	public static final String PROP_TRAPSERVER = "Prop_TrapServer";
	public static final String PROP_TRAP_LEADTIME = "Prop_Trap_LeadTime";
	public static final String PROP_TRAP_HYSTERESIS = "Prop_Trap_Hysteresis";
	public static final String PROP_TRAP_VALUES = "Prop_Trap_Values";

	public Element<String> getOID();

	/**
	 * Get trap server IP address.
	 * @return	Element
	 */
	public Element<IPAddress> getTrapServerID();

	/**
	 * An integer count whose unit text comes from getLeadTimeUnit.
	 */
	public Element<Integer> getLeadTime();
	/**
	 * Returns leadtime unit.
	 *
	 * @return	String
	 */
	public String getLeadTimeUnit();

	/**
	 * A DoubleElement rather than Element<Double>. Its unit text comes from getHysteresisUnit.
	 */
	public DoubleElement getHysteresis();
	
	/**
	 * Returns hysteresis unit.
	 * @return	String
	 */
	public String getHysteresisUnit();


	/**
	 * Required by IValueListSupplier: value types that can be offered as trap values, grouped by
	 * Values.
	 */
	@Override
	public Map<Values, Set<Types>> getAvailValueTypes();

	/**
	 * Adds a value type to the trap values.
	 * @param valueType the value type to add
	 */
	public void addValueType(ValueType valueType) throws TooManySnmpValuesException;
	
	/**
	 * Returns the SNMP trap value list.
	 * @return	ISnmpTrapValueList
	 */
	public Element<ISnmpTrapValueList> getSnmpTrapValues();

	/**
	 * remove and replaceValue address entries by int position rather than by value.
	 */
	public void remove(int index);
	
	public void replaceValue(int index, ISnmpTrapValue snmpTrapValue);
}
