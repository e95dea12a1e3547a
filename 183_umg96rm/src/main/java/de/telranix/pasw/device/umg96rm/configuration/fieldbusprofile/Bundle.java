/*
 * Static accessors that each fetch one localized text for the fieldbus profile configuration from
 * this package's resource bundle through NbBundle.getMessage, keyed by a fixed string.
 */
package de.telranix.pasw.device.umg96rm.configuration.fieldbusprofile;

import org.openide.util.NbBundle;

class Bundle {

	static String Device_FieldBusConfig_MappedValuesHint() {
		return NbBundle.getMessage(Bundle.class, "Device.FieldBusConfig.MappedValuesHint");
	}

	static String Device_FieldbusProfile() {
		return NbBundle.getMessage(Bundle.class, "Device.FieldbusProfile");
	}

	static String FieldBusProfileConfig_EntryCountDisplay() {
		return NbBundle.getMessage(Bundle.class, "FieldBusProfileConfig.EntryCountDisplay");
	}

	static String FieldBusProfileConfig_TooManyItems() {
		return NbBundle.getMessage(Bundle.class, "FieldBusProfileConfig.TooManyItems");
	}

	static String UMG96RM_FieldBusProfileKind_Fixed() {
		return NbBundle.getMessage(Bundle.class, "UMG96RM.FieldBusProfileKind.Fixed");
	}

	static String UMG96RM_FieldBusProfileKind_UserDefined() {
		return NbBundle.getMessage(Bundle.class, "UMG96RM.FieldBusProfileKind.UserDefined");
	}

	/**
	 * Private so the class only serves as a holder of static accessors and is never instantiated.
	 */
	private Bundle() {
	}

}
