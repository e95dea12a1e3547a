/*
 * Enumerates the four drag indicator sync modes, each with a supplier for its localized display
 * name and an integer index. The ID string is the constant name, which saving and SyncModeHelper
 * lookups rely on, so renaming a constant changes the stored value.
 */
package de.telranix.pasw.device.umg801.configuration.dragindicator;

import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;

import java.util.function.Supplier;

public enum SyncModeUMG801 implements IInOutChannelIndex, IElementContentDisplayer {

	SYNC_INTERNAL(Bundle::Device_Configuration_DragIndicator_SyncInternal, 0),

	SYNC_INOUT4_RISING_EDGE(Bundle::DragIndicator_UMG801_SyncExternalPos, 1),

	SYNC_INOUT4_FALLING_EDGE(Bundle::DragIndicator_UMG801_SyncExternalNeg, 2),

	/**
	 * The indexes follow declaration order, so each index equals its ordinal.
	 */
	SYNC_MODBUS(Bundle::DragIndicator_UMG801_SyncByModbus, 3),;

	private final int index;

	public int getIndex() {
		return index;
	}

	/**
	 * A supplier defers the bundle lookup until getDisplayString runs, so the text is resolved
	 * when it is shown.
	 */
	private final Supplier<String> m_DisplayName;

	SyncModeUMG801(Supplier<String> translator, int ind) {
		index = ind;
		this.m_DisplayName = translator;
	}

	@Override
	public String getIDString() {
		return name();
	}

	@Override
	public String getDisplayString() {
		return this.m_DisplayName.get();
	}

	public String getAdditionalDescription() {
		// No constant has an extra description; an empty string is returned.
		return "";
	}
}
