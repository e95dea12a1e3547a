/*
 * Looks up the localized drag indicator labels in this package's resource bundle by key, one
 * accessor per key.
 */
package de.telranix.pasw.device.umg96rm.dragindicator;

import org.openide.util.NbBundle;

class Bundle {
	static String DragIndicator_Value() {
		return NbBundle.getMessage(Bundle.class, "DragIndicator.Value");
	}
	static String DragIndicator_ValueNeg() {
		return NbBundle.getMessage(Bundle.class, "DragIndicator.ValueNeg");
	}
	static String DragIndicator_ValuePos() {
		return NbBundle.getMessage(Bundle.class, "DragIndicator.ValuePos");
	}
	/**
	 * The private constructor keeps this holder of static lookups from being instantiated.
	 */
	private Bundle() {
	}
}
