/*
 * Looks up localized SNMP configuration error text through NbBundle, using this class's package to
 * find the resource bundle.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme.snmp;

import org.openide.util.NbBundle;

class Bundle {
	static String SnmpConfig_UMG96RME_ErrorInValueListInvalidModbusAddress(){
		return NbBundle.getMessage(Bundle.class, "SnmpConfig.UMG96RME.ErrorInValueListInvalidModbusAddress");
	}
	/**
	 * The private constructor keeps this static-only holder from being instantiated.
	 */
	private Bundle() {}
}
