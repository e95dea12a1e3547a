/*
 * Static accessors that return localized drag indicator texts through NetBeans NbBundle. Each
 * method looks up one resource key, resolved relative to this class's package.
 */
package de.telranix.pasw.device.umg801.configuration.dragindicator;

import org.openide.util.NbBundle;

/**
 * Suppresses the PMD rule against escaped unicode characters for this class.
 */
@SuppressWarnings("PMD.AvoidEscapedUnicodeCharacters")
class Bundle {

	static String Device_Configuration_DragIndicator() {
		return NbBundle.getMessage(Bundle.class, "Device.Configuration,DragIndicator");
	}

	static String Device_Configuration_DragIndicator_SyncInternal() {
		return NbBundle.getMessage(Bundle.class, "Device.Configuration.DragIndicator.SyncInternal");
	}

	static String Device_Configuration_TimeUnitSecond() {
		return NbBundle.getMessage(Bundle.class, "Device.Configuration.TimeUnitSecond");
	}

	static String Device_DragIndicatorConfiguration_DigitalInputs_DragIndicatorS0Failure() {
		return NbBundle.getMessage(Bundle.class, "Device.DragIndicatorConfiguration.DigitalInputs.DragIndicatorS0Failure");
	}

	static String Device_DragIndicatorConfiguration_DragIndicator_DragIndicatorS0Failure() {
		return NbBundle.getMessage(Bundle.class, "Device.DragIndicatorConfiguration.DragIndicator.DragIndicatorS0Failure");
	}

	static String DragIndicator_UMG801_SyncByModbus() {
		return NbBundle.getMessage(Bundle.class, "DragIndicator.UMG801.SyncByModbus");
	}

	static String DragIndicator_UMG801_SyncExternalNeg() {
		return NbBundle.getMessage(Bundle.class, "DragIndicator.UMG801.SyncExternalNeg");
	}

	static String DragIndicator_UMG801_SyncExternalPos() {
		return NbBundle.getMessage(Bundle.class, "DragIndicator.UMG801.SyncExternalPos");
	}

	/**
	 * The private constructor prevents instances. All access goes through the package-private
	 * static methods.
	 */
	private Bundle() {};
}
