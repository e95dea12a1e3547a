/*
 * Base for another upgrade task that first runs the subclass's table changes. It then renumbers
 * the distinct values of one column in each of five tables, keeping the low 10 bits and moving all
 * higher bits two places left. The work runs on a connection borrowed from a ConnectionHandler,
 * and the changes are committed at the end.
 */
package de.telranix.pasw.database.sql.upgrade;

import de.telranix.pasw.database.sql.ConnectionHandler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.concurrent.Callable;

public abstract class AbstractUpdate15To16 implements Callable<Void>
{
	
	private final ConnectionHandler m_Handler;
	
	// ---------- Constructor ----------
	
	public AbstractUpdate15To16(ConnectionHandler handler)
	{
		m_Handler = handler;
	}
	
	protected abstract void upgradeTables(Connection connection) throws SQLException;
	
	@Override
	public Void call() throws Exception
	{
		Connection con = m_Handler.acquireConnection();
		try
		{
			upgradeTables(con);
			upgradeValueType(con);
			con.commit();
			return null;
		}
		finally
		{
			m_Handler.releaseConnection();
		}
	}
	
	private void upgradeValueType(Connection connection) throws SQLException
	{
		
		// ---------- Constants ----------
		
		final String[][] s_QueryItems = new String[][]{{"value_desc", "type"},
		                                               {"active_online_value", "type"},
		                                               {"device_value", "dev_value_id"},
		                                               {"transient", "line"},
		                                               {"sequence", "line"}};
		
		// Names are formatted into the SQL text because JDBC parameters can only bind values; they
		// come from the fixed array above.
		for (String[] queryItem : s_QueryItems)
		{
			Statement statement = connection.createStatement();
			PreparedStatement updateStatement = connection.prepareStatement(String.format("UPDATE %s SET %s=? WHERE %s=?",
			                                                                              queryItem[0],
			                                                                              queryItem[1],
			                                                                              queryItem[1]));
			try
			{
				// Descending order keeps a number from being moved twice, since for non-negative
				// numbers the new value is never smaller: with 1024 and 4096 both present, 4096
				// becomes 16384 before 1024 takes its place at 4096.
				ResultSet rs = statement.executeQuery(String.format("SELECT DISTINCT(%s) FROM %s ORDER BY %s DESC",
				                                                    queryItem[1],
				                                                    queryItem[0],
				                                                    queryItem[1]));
				while (rs.next())
				{
					
					int oldValueType = rs.getInt(1);
					// Example: 3077 (0xC05) keeps 5 and turns 0xC00 into 0x3000, giving 12293.
					int newValueType = (oldValueType & 0x000003FF) + ((oldValueType & 0xFFFFFC00) << 2);
					
					updateStatement.setInt(1, newValueType);
					updateStatement.setInt(2, oldValueType);
					updateStatement.executeUpdate();
					
				}
			}
			finally
			{
				updateStatement.close();
				statement.close();
			}
		}
		
	}
	
}
