/*
 * Base for a database upgrade task. A subclass changes the tables, then this class shifts
 * value-type numbers in three tables and commits both steps on one connection borrowed from a
 * ConnectionHandler. Each row of the shift table is applied to all three tables before the next
 * row, and a failure rolls back and rethrows.
 */
package de.telranix.pasw.database.sql.upgrade;

import de.telranix.pasw.database.sql.ConnectionHandler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.concurrent.Callable;

public abstract class AbstractUpdate14To15 implements Callable<Void>
{
	
	/**
	 * Each row is {delta, threshold}: every number at or above the threshold gets the delta added.
	 * Thresholds fall row by row, so a number collects the delta of each row it reaches; 100000
	 * becomes 149152 at threshold 96256 and then 148128 at 43008.
	 */
	private final static int[][] VALUES_14_TO_15 = new int[][]{{50176, 770048},
	                                                           {49152, 717824},
	                                                           {-1024, 664576},
	                                                           {50176, 574464},
	                                                           {49152, 522240},
	                                                           {49152, 468992},
	                                                           {49152, 415744},
	                                                           {49152, 362496},
	                                                           {49152, 309248},
	                                                           {49152, 256000},
	                                                           {49152, 202752},
	                                                           {49152, 149504},
	                                                           {49152, 96256},
	                                                           {-1024, 43008}};
	private final ConnectionHandler m_Handler;
	
	// ---------- Constructor ----------
	
	public AbstractUpdate14To15(ConnectionHandler handler)
	{
		m_Handler = handler;
	}
	
	protected PreparedStatement prepareUpdateValueDesc(Connection connection) throws SQLException
	{
		return connection.prepareStatement("UPDATE value_desc SET type = type + ? WHERE type >= ?");
	}
	
	protected PreparedStatement prepareUpdateDeviceValue(Connection connection) throws SQLException
	{
		return connection.prepareStatement("UPDATE device_value SET dev_value_id = dev_value_id + ? WHERE dev_value_id >= ?");
	}
	
	protected PreparedStatement prepareUpdateActiveOnlineValue(Connection connection)
	                                                                                 throws SQLException
	{
		return connection.prepareStatement("UPDATE active_online_value SET type = type + ? WHERE type >= ?");
	}
	
	protected void upgradeValueType(Connection connection) throws SQLException
	{
		try (PreparedStatement updateValueDesc = prepareUpdateValueDesc(connection);
		     PreparedStatement updateDeviceValue = prepareUpdateDeviceValue(connection);
		     PreparedStatement updateActiveOnlineValue = prepareUpdateActiveOnlineValue(connection))
		{
			// Row order matters, because a later, lower threshold also catches numbers already
			// moved by earlier rows.
			for (int[] ii : VALUES_14_TO_15)
			{
				updateValueDesc.setInt(1, ii[0]);
				updateValueDesc.setInt(2, ii[1]);
				updateDeviceValue.setInt(1, ii[0]);
				updateDeviceValue.setInt(2, ii[1]);
				updateActiveOnlineValue.setInt(1, ii[0]);
				updateActiveOnlineValue.setInt(2, ii[1]);
				updateValueDesc.execute();
				updateDeviceValue.execute();
				updateActiveOnlineValue.execute();
			}
		}
	}
	
	protected abstract void upgradeTables(Connection connection) throws SQLException;
	
	@Override
	public Void call() throws Exception
	{
		// The handler counts this acquisition, so the release in finally must stay paired with it.
		Connection con = m_Handler.acquireConnection();
		try
		{
			// Subclass table changes run first, before the numbers are shifted.
			upgradeTables(con);
			upgradeValueType(con);
			con.commit();
			return null;
		}
		catch (Exception e)
		{
			try
			{
				con.rollback();
			}
			catch (SQLException re)
			{
				// A failing rollback is attached to the original exception instead of replacing
				// it.
				e.addSuppressed(re);
			}
			throw e;
		}
		finally
		{
			m_Handler.releaseConnection();
		}
	}
	
}
