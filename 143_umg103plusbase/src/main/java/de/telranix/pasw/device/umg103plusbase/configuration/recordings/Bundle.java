/*
 * Looks up localized texts by key through NetBeans NbBundle from the resource bundle of this
 * package.
 */
package de.telranix.pasw.device.umg103plusbase.configuration.recordings;

import org.openide.util.NbBundle;

/**
 * Resource bundle accessor for internationalized {@link String}
 * literals.
 */
class Bundle {

	static String Device_RecordingConfig_MappedValuesHint() {
		return NbBundle.getMessage(Bundle.class, "Device.RecordingConfig.MappedValuesHint");
	}

	/**
	 * The argument fills the first placeholder of the message; RecordValuesChecker passes the
	 * quoted translation of the replacement value here.
	 */
	static String Device_RecordingConfig_RejectValuesHint(
			Object will_be_replaced_by_type_of_measured_value_to_use) {
		return NbBundle.getMessage(
				Bundle.class,
				"Device.RecordingConfig.RejectValuesHint",
				will_be_replaced_by_type_of_measured_value_to_use);
	}

	static String Recording_UMG103Plus_Timebase_Unit() {
		return NbBundle.getMessage(Bundle.class, "Recording.UMG103Plus.Timebase.Unit");
	}

	private Bundle() {
		// hide utility class constructor
	}
}
