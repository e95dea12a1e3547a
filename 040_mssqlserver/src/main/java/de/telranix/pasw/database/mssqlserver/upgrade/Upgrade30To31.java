/*
 * Moves the schema to version 31 by running four SchemaCreator index helpers on one statement, and
 * reports a short expected duration. The version number passed to the base class is the target
 * version.
 */
package de.telranix.pasw.database.mssqlserver.upgrade;

import de.telranix.pasw.database.migration.Duration;
import de.telranix.pasw.database.mssqlserver.SchemaCreator;
import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.upgrade.AbstractUpgrade;

import java.sql.Connection;
import java.sql.Statement;

public class Upgrade30To31 extends AbstractUpgrade
{
    public Upgrade30To31(ConnectionHandler handler)
    {
        super(handler, 31);
    }

    @Override
    protected void upgrade(Connection conn) throws Exception
    {
        // All four helpers share this statement; if one throws, the later ones do not run, and
        // try-with-resources still closes the statement.
        try (final Statement stmt = conn.createStatement())
        {
            SchemaCreator.addIndexForParentAlarmToAlarmDetails(stmt);
            SchemaCreator.addIndexForParentAlarmPlanToActionInstance(stmt);
            SchemaCreator.addIndexForParentAlarmPlanToEscalatorInstance(stmt);
            SchemaCreator.addIndexForCreatedDateToAlarm(stmt);
        }
    }

    @Override
    public Duration getDuration()
    {
        return Duration.FewSeconds;
    }

    @Override
    public String getDescription()
    {
        return Bundle.Upgrade30To31_Description();
    }
}
