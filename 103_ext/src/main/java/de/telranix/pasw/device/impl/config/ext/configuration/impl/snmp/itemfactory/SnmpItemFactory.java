/*
 * Static factory that picks the ISnmpTrapValue implementation by argument type: a ValueType yields
 * an SnmpVTypeItem and an int yields an SnmpRegisterItem, each starting with the default limits
 * set by its public constructor.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.snmp.itemfactory;

import de.telranix.pasw.device.core.config.ext.api.configuration.snmp.ISnmpTrapValue;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.snmp.items.SnmpRegisterItem;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.snmp.items.SnmpVTypeItem;
import de.telranix.pasw.value.core.legacy.api.ValueType;

/**
 * Statische Fabrik für den Zusammenbau von SNMP-Items
 * 
 */
public final class SnmpItemFactory {

	// <editor-fold defaultstate="collapsed" desc="CT">

	private SnmpItemFactory() {
		// Verhindere Instanziierung
	}
	// </editor-fold>

	public static ISnmpTrapValue createSnmpItem(ValueType vType) {
		return new SnmpVTypeItem(vType);
	}

	/**
	 * The int is stored boxed as the item's value and also becomes its ID string.
	 */
	public static ISnmpTrapValue createSnmpItem(int valueId) {
		return new SnmpRegisterItem(valueId);
	}
}
