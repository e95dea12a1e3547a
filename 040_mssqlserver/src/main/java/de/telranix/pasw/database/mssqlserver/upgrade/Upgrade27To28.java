/*
 * Binds UpgradeAddNamespaceToBinaryStorageTable to the SQL Server connection with target schema
 * version 28.
 */
package de.telranix.pasw.database.mssqlserver.upgrade;

import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.upgrade.UpgradeAddNamespaceToBinaryStorageTable;

/**
 * Migration von 27 auf 28 Datenbankschema
 *
 */
public class Upgrade27To28 extends UpgradeAddNamespaceToBinaryStorageTable
{

    public Upgrade27To28(ConnectionHandler connHandler)
    {
	super(connHandler, 28);
    }
}
