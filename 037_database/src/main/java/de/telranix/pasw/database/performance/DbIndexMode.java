package de.telranix.pasw.database.performance;

import java.util.function.Supplier;

/**
 * Defines the two possible index modes for the server database tables
 */
public enum DbIndexMode
{
    /**
     * Display names are looked up on every getDisplayName call, not once when the enum loads.
     */
    Performance( Bundle::DbIndexMode_Performance_DisplayName ),
    Storage( Bundle::DbIndexMode_Storage_DisplayName );

    private final Supplier<String> m_DisplayName;

    DbIndexMode( Supplier<String> displayName )
    {
        m_DisplayName = displayName;
    }

    public String getDisplayName()
    {
        return m_DisplayName.get();
    }
}
