/*
 * Lists five kinds of stored data. Each constant is bound to a display-name supplier and a
 * description supplier taken from Bundle.
 */
package de.telranix.pasw.db.core.spi.enums;

import java.util.function.Supplier;

public enum DatabaseValue
{

    MeasuringValues( Bundle::Disp_MeasuringValues, Bundle::Desc_MeasuringValues )
    , //
    Events( Bundle::Disp_Events, Bundle::Desc_Events ) //
    , //
    Transients( Bundle::Disp_Transients, Bundle::Desc_Transients ) //
    , //
    Sequences( Bundle::Disp_Sequences, Bundle::Desc_Sequences ) //
    , //
    Flags( Bundle::Disp_Flags, Bundle::Desc_Flags ) //
    ;

    /**
     * These are kept as suppliers, so the text is fetched from the bundle each time a getter runs
     * rather than being fixed when the enum loads.
     */
    private final Supplier< String > m_DisplayName;

    private final Supplier< String > m_Description;

    private DatabaseValue( Supplier< String > displayName, Supplier< String > desc )
    {
        m_DisplayName = displayName;
        m_Description = desc;
    }

    public String getDisplayName()
    {
        return m_DisplayName.get();
    }

    public String getDescription()
    {
        return m_Description.get();
    }
}
