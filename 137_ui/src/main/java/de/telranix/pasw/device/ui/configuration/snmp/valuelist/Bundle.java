/*
 * Looks up the localized column captions of the trap value table from this package's NetBeans
 * resource bundle, one static accessor per key. The private constructor keeps the class from being
 * instantiated.
 */
package de.telranix.pasw.device.ui.configuration.snmp.valuelist;

import org.openide.util.NbBundle;

class Bundle {

	static String SnmpConfig_ValueTable_Columns_LowerLimit() {
		return NbBundle.getMessage(Bundle.class, "SnmpConfig.ValueTable.Columns.LowerLimit");
	}

	static String SnmpConfig_ValueTable_Columns_UpperLimit() {
		return NbBundle.getMessage(Bundle.class, "SnmpConfig.ValueTable.Columns.UpperLimit");
	}

	static String SnmpConfig_ValueTable_Columns_ValueType() {
		return NbBundle.getMessage(Bundle.class, "SnmpConfig.ValueTable.Columns.ValueType");
	}

	private Bundle() {
	}
}
