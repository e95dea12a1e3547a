/*
 * Lists five time intervals, each with a localized label built by Bundle.XMinutes and its length
 * in seconds.
 */
package de.telranix.pasw.db.core.spi.enums;

import java.util.function.Supplier;

public enum Timebase
{
    FiveMinutes( () -> Bundle.XMinutes( 5 ), 300 ) //
    , //
    TenMinutes( () -> Bundle.XMinutes( 10 ), 600 ) //
    , //
    FifteenMinutes( () -> Bundle.XMinutes( 15 ), 900 ) //
    , //
    ThirtyMinutes( () -> Bundle.XMinutes( 30 ), 1800 ) //
    , //
    SixtyMinutes( () -> Bundle.XMinutes( 60 ), 3600 ) //
    ;

    private final Supplier< String > m_DisplayName;

    /**
     * The length in seconds is minutes times 60: FiveMinutes gives 5 × 60 = 300, and SixtyMinutes
     * gives 60 × 60 = 3600.
     */
    private final int m_Seconds;

    private Timebase( Supplier< String > displayName, int seconds )
    {
        m_DisplayName = displayName;
        m_Seconds = seconds;
    }

    public int getSeconds()
    {
        return m_Seconds;
    }

    public String getDisplayName()
    {
        return m_DisplayName.get();
    }

    /**
     * When a constant is turned into text, the localized label appears instead of the constant
     * name.
     */
    @Override
    public String toString()
    {
        return getDisplayName();
    }
}
