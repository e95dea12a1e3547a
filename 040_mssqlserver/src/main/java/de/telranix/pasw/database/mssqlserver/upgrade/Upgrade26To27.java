/*
 * Changes device_value for SQL Server schema 27: dev_value_name becomes VARCHAR(255) NOT NULL and
 * dev_user_name becomes VARCHAR(255), overriding upgrade from UpgradeAlterDeviceValueTable.
 */
package de.telranix.pasw.database.mssqlserver.upgrade;

import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.upgrade.UpgradeAlterDeviceValueTable;

import java.sql.Connection;
import java.sql.Statement;

/**
 * Migration von 26 auf 27 Datenbankschema
 *
 */
public class Upgrade26To27 extends UpgradeAlterDeviceValueTable
{

    public Upgrade26To27(ConnectionHandler connHandler)
    {
	super(connHandler, 27);
    }

    @Override
    protected void upgrade(Connection connection) throws Exception
    {
	try (Statement statement = connection.createStatement())
	{
	    // The NOT NULL change fails if any existing row holds NULL in dev_value_name, which stops
	    // the second ALTER.
	    statement.execute("ALTER TABLE device_value ALTER COLUMN dev_value_name VARCHAR(255) NOT NULL;");
	    statement.execute("ALTER TABLE device_value ALTER COLUMN dev_user_name VARCHAR(255);");
	}
    }
}
