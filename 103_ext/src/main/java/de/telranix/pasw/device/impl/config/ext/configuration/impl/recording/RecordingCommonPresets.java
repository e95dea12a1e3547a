/*
 * Named recording presets: the ID is the constant name, and the display text comes from a supplier
 * held by each constant.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.recording;

import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecordingPresets;

import java.util.function.Supplier;

/**
 * Common presets of recording configurations.
 */
public enum RecordingCommonPresets implements IRecordingPresets {
	EN50160Energy(() -> "EN50160"),
	EN50160Energy2016(() -> "EN50160-2016"),
	EN61000_2_4_Energy(() -> "EN61000-2-4"),
	/**
	 * The first three constants show fixed strings; this one looks up its localized title from the
	 * bundle on every getDisplayName call.
	 */
	EN50160_EEE519(Bundle::IEEE519Report_Title);

	private final Supplier<String> m_DisplayNameSupplier;
	RecordingCommonPresets(Supplier<String> displayNameSupplier) {
		m_DisplayNameSupplier = displayNameSupplier;
	}
	public String getIDString() {
		return name();
	}
	public String getDisplayName() {
		return m_DisplayNameSupplier.get();
	}

	public String getDisplayString() {
		return getDisplayName();
	}


}
