/*
 * Two device selection modes, each resolving its translated label through Bundle when
 * getTranslation is called.
 */
package de.telranix.pasw.scripting.gridvis.script.api.rewi;

import java.util.function.Supplier;

/**
 * Enum containing modes of selecting devices.
 */
public enum DeviceSelectMode
{
	Single(Bundle::ReportWizard_DeviceSelection_Mode_Single),
	Multi(Bundle::ReportWizard_DeviceSelection_Mode_Multi);

	private final Supplier<String> m_DisplayName;

	DeviceSelectMode(Supplier<String> displayName)
	{
		m_DisplayName = displayName;
	}

	public String getTranslation()
	{
		return m_DisplayName.get();
	}

}
