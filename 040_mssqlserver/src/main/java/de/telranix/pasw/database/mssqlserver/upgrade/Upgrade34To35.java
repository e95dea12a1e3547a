/*
 * Advances the schema version to 35 without changing any table: upgrade does nothing, and the
 * class supplies only its target version, a description and a short duration estimate.
 */
package de.telranix.pasw.database.mssqlserver.upgrade;

import de.telranix.pasw.database.migration.Duration;
import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.upgrade.AbstractUpgrade;

import java.sql.Connection;

public class Upgrade34To35 extends AbstractUpgrade
{
    public Upgrade34To35(ConnectionHandler handler)
    {
        super(handler, 35);
    }

    @Override
    protected void upgrade(Connection conn) throws Exception
    {
        // Nothing to change in the schema for this version.
    }

    @Override
    public String getDescription()
    {
        return Bundle.Upgrade34To35_Description();
    }

    @Override
    public Duration getDuration()
    {
        return Duration.FewSeconds;
    }
}
