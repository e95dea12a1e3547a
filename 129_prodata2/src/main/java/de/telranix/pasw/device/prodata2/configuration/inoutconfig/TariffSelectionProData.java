/*
 * Lists the eight tariffs, numbered 1 to 8. The ID string is the constant name. The display string
 * is a caption followed by the number; for example, TARIFF3 shows as the caption followed by " 3".
 */
package de.telranix.pasw.device.prodata2.configuration.inoutconfig;

import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.ITariffSelection;

/**
 * digital input tariff list as defined by ProData
 */
public enum TariffSelectionProData implements ITariffSelection, IElementContentDisplayer
{
    TARIFF1(1),
    TARIFF2(2),
    TARIFF3(3),
    TARIFF4(4),
    TARIFF5(5),
    TARIFF6(6),
    TARIFF7(7),
    TARIFF8(8);

    private final int m_TariffNr;

    private TariffSelectionProData( final int tariffNr )
    {
        m_TariffNr = tariffNr;
    }

    public String getIDString()
    {
        return name();
    }

    public String getDisplayString()
    {
        return String.format("%s %s", Bundle.InOutTariffControl_TariffCaption(), m_TariffNr );
    }

    @Override
    public String toString()
    {
        // For example, TARIFF3 prints as "TariffSelectionProData{TARIFF3}".
        return String.format("TariffSelectionProData{%s}", name());
    }

}
