/*
 * Gives BaseValueDescCache its SQL Server insert for value_desc, through a constructor that passes
 * its arguments straight on and a method that prepares the statement on the connection it is
 * given.
 */
package de.telranix.pasw.database.mssqlserver;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.sql.BaseValueDescCache;
import de.telranix.pasw.database.sql.ConnectionHandler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

public class ValueDescCache extends BaseValueDescCache
{
	public ValueDescCache(DeviceInformation devInfo,
			ConnectionHandler connHandlerrw, ConnectionHandler connHandlerro)
	{
		super(devInfo, connHandlerrw, connHandlerro);
	}
	
	@Override
	protected PreparedStatement prepareInsertValueDesc(Connection connection) throws SQLException
	{
		final String insertValueDesc =				
			"INSERT INTO value_desc VALUES(?, ?, ?, ?)"; //NOT: ?, ?, ?, ?, ?

		// There are four placeholders because value_id is an identity. RETURN_GENERATED_KEYS lets
		// the caller read the new value_id after the insert.
		return connection.prepareStatement(insertValueDesc, Statement.RETURN_GENERATED_KEYS);
	}

}
