/*
 * Lists the three tariffs offered for selection; each keeps its number for the UI label, while its
 * ID is the constant name.
 */
package de.telranix.pasw.device.umg96rmpn.configuration.inoutconfig;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.ITariffSelection;

/**
 * Allowed selection of tariffs, which are rendered on the UI.
 */
public enum TariffSelectionUMG96RMPN implements ITariffSelection
{
	TARIFF1(1), TARIFF2(2), TARIFF3(3);

	private final int m_TariffNr;

	TariffSelectionUMG96RMPN(int tariffNr)
	{
		m_TariffNr = tariffNr;
	}

	public String getIDString()
	{
		return this.name();
	}

	public String getDisplayString()
	{
		// For TARIFF2 this yields the tariff caption, a space and 2.
		return String.format("%s %s", Bundle.InOutTariffControl_TariffCaption(), m_TariffNr);
	}

	@Override
	public String toString()
	{
		return String.format("TariffSelectionUMG96RMPN{%s}", this.name());
	}
}
