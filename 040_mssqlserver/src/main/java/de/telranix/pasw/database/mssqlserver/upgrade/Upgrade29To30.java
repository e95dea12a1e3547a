/*
 * Binds CorrectUMG20CMEnergyValues to the SQL Server connection with target schema version 30.
 */
package de.telranix.pasw.database.mssqlserver.upgrade;

import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.upgrade.CorrectUMG20CMEnergyValues;

/**
 * Migration von 29 auf 30 Datenbankschema
 *
 */
public class Upgrade29To30 extends CorrectUMG20CMEnergyValues
{

    public Upgrade29To30(ConnectionHandler connHandler)
    {
	super(connHandler, 30);
    }
}
