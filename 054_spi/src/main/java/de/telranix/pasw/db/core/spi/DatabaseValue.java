/*
 * Names the five kinds of stored database data and gives each one a localized display name and
 * description through Bundle accessors.
 */
package de.telranix.pasw.db.core.spi;

import java.util.function.Supplier;

/**
 * Represents the different database value types.
 */
public enum DatabaseValue {
	MeasuringValues(Bundle::Disp_MeasuringValues, Bundle::Desc_MeasuringValues),
	Events(Bundle::Disp_Events, Bundle::Desc_Events),
	Transients(Bundle::Disp_Transients, Bundle::Desc_Transients),
	Sequences(Bundle::Disp_Sequences, Bundle::Desc_Sequences),
	Flags(Bundle::Disp_Flags, Bundle::Desc_Flags);

	/**
	 * These hold suppliers rather than strings, so the localized text is fetched on each getter
	 * call instead of once when the enum initializes.
	 */
	private final Supplier<String> m_DisplayName;
	private final Supplier<String> m_Description;

	private DatabaseValue(Supplier<String> displayName, Supplier<String> desc) {
		m_DisplayName = displayName;
		m_Description = desc;
	}

	public String getDisplayName() {
		return m_DisplayName.get();
	}

	public String getDescription() {
		return m_Description.get();
	}

}
