/*
 * Gives the server-table access in BaseServerDatabase its SQL Server insert statements. Each
 * method prepares an INSERT without a column list on the connection it is handed, so the number of
 * placeholders must equal the table's columns minus the identity column. Inserts whose identity
 * value the caller may need request generated keys.
 */
package de.telranix.pasw.database.mssqlserver;

import de.telranix.pasw.database.sql.BaseServerDatabase;
import de.telranix.pasw.database.sql.ConnectionHandler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Class for the access to the server table in the Microsoft Server Database
 *
 */
public class ServerDatabase extends BaseServerDatabase
{

	/**
	 * Both handlers are passed to the base class unchanged, the first read-write and the second
	 * read-only as their names indicate.
	 */
	public ServerDatabase(ConnectionHandler conHandlerrw, ConnectionHandler conHandlerro)
	{
		super(conHandlerrw, conHandlerro);
		
	}

	@Override
	protected PreparedStatement prepareInsertServer(Connection con) throws SQLException
	{
		// There are four placeholders because server_id is an identity. Generated keys let the
		// caller read the id the server assigned.
		String sql = "INSERT INTO server VALUES(?, ?, ?, ?)"; //NOT: ?, ?, ?, ?, ?
		
		return con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
	}
	
	@Override
	protected PreparedStatement prepareInsertLog(Connection con) throws SQLException
	{
		// These five values fill server_log without log_id; no generated key is requested.
		String sql = "INSERT INTO server_log VALUES(?, ?, ?, ?, ?)";
		
		return con.prepareStatement(sql);
	}

	@Override
	protected PreparedStatement prepareInsertOnlineValue(Connection con) throws SQLException
	{
		// The three values are dev_id, type and timebase; the generated key returns the new
		// ovalue_id.
		String sql = "INSERT INTO active_online_value VALUES(?, ?, ?)"; 
		
		return con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
	}
}
