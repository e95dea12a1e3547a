/*
 * Binds UpgradeOldToNewTimePlans to the SQL Server connection with target schema version 29.
 */
package de.telranix.pasw.database.mssqlserver.upgrade;

import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.upgrade.UpgradeOldToNewTimePlans;

/**
 * Migration von 28 auf 29 Datenbankschema
 *
 */
public class Upgrade28To29 extends UpgradeOldToNewTimePlans
{

    public Upgrade28To29(ConnectionHandler connHandler)
    {
	super(connHandler, 29);
    }
}
