/*
 * Hands out JDBC connections in two separate groups, read-write and read-only, each capped by a
 * fair semaphore whose permit count is the group size. Acquiring takes a permit, then reuses an
 * idle connection from that group's deque or creates one through IPoolableDatabase. Releasing puts
 * an open connection back on the deque and returns the permit. Each created connection is also
 * recorded in a shared list until discarded, and counters of requests and creations feed the
 * statistics exposed through the MXBean interface.
 */
package de.telranix.pasw.database.sql;

import de.telranix.pasw.database.management.ConnectionPoolMXBean;
import de.telranix.pasw.database.management.ConnectionPoolStatistics;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ConnectionPool implements ConnectionPoolMXBean
{
	
	private static final Log LOG = LogFactory.getLog(ConnectionPool.class);
	private final IPoolableDatabase m_Database;
	private final int m_ROCount;
	private final int m_RWCount;
	private final AtomicInteger m_ROAcqCount = new AtomicInteger(0);
	private final AtomicInteger m_RWAcqCount = new AtomicInteger(0);
	private final AtomicInteger m_ROCreateCount = new AtomicInteger(0);
	private final AtomicInteger m_RWCreateCount = new AtomicInteger(0);
	/**
	 * Permits equal the group size, so at most that many connections of a group are lent out at
	 * once; with a size of 2, a third caller waits in acquire until one is released.
	 */
	private final Semaphore m_ROSemaphore;
	private final Semaphore m_RWSemaphore;
	private final LinkedBlockingDeque<Connection> m_ROConnections;
	private final LinkedBlockingDeque<Connection> m_RWConnections;
	/**
	 * Holds every connection created by either group, wrapped with its kind and creation time,
	 * until discardConnection removes it.
	 */
	private final CopyOnWriteArrayList<PooledConnection> m_Connections;
	
	// ---------- Constructor ----------
	
	public ConnectionPool(int roCount, int rwCount, IPoolableDatabase database)
	{
		m_Database = database;
		m_ROCount = roCount;
		m_RWCount = rwCount;
		// Fair mode serves waiting callers in arrival order.
		m_ROSemaphore = new Semaphore(roCount, true);
		m_RWSemaphore = new Semaphore(rwCount, true);
		m_ROConnections = new LinkedBlockingDeque<Connection>();
		m_RWConnections = new LinkedBlockingDeque<Connection>();
		m_Connections = new CopyOnWriteArrayList<PooledConnection>();
	}
	
	// ---------- Read-Write Connection ----------
	
	public Connection acquireRWConnection() throws SQLException
	{
		Connection connection = null;
		try
		{
			// Counted before waiting, so requests that block, are interrupted or fail are included
			// in the statistics too.
			m_RWAcqCount.incrementAndGet();
			m_RWSemaphore.acquire();
			try
			{
				// If no connection can be had, the permit is released before rethrowing; otherwise
				// each failure would shrink the pool by one.
				connection = getOrCreateRWConnection();
			}
			catch (SQLException e)
			{
				/* Exception soll den Aufrufer erreichen */
				m_RWSemaphore.release();
				throw e;
			}
		}
		catch (InterruptedException e)
		{
			LOG.error("Konnte keine Connection locken", e);
			// The interrupt flag is restored, and the interruption surfaces as an SQLException, so
			// callers only deal with that type.
			Thread.currentThread().interrupt();
			throw new SQLException("Konnte keine Connection locken", e);
		}
		return connection;
	}
	
	private Connection getOrCreateRWConnection() throws SQLException
	{
		Connection connection = m_RWConnections.poll();
		// An idle connection that fails isValid within 5 seconds is closed and replaced; new
		// connections are only created here, when no usable idle one exists.
		if (connection == null || !connection.isValid(5))
		{
			if (connection != null)
				discardConnection(connection);
			m_RWCreateCount.incrementAndGet();
			connection = m_Database.createReadWriteConnection();
			m_Connections.add(new PooledConnection(connection, true));
		}
		return connection;
	}
	
	public void releaseRWConnection(Connection connection)
	{
		try
		{
			// Open connections go to the tail of the deque while poll takes from the head, so idle
			// ones are reused in the order they were returned; closed ones are dropped.
			if (connection.isClosed() == false)
				m_RWConnections.offer(connection);
			else
				discardConnection(connection);
		}
		catch (SQLException e)
		{
			LOG.error("Konnte keine Connection zurückgeben", e);
		}
		finally
		{
			// In finally so the permit comes back even when isClosed throws.
			m_RWSemaphore.release();
		}
	}
	
	// ---------- Read-Only Connection ----------
	
	public Connection acquireROConnection() throws SQLException
	{
		Connection connection = null;
		try
		{
			m_ROAcqCount.incrementAndGet();
			m_ROSemaphore.acquire();
			try
			{
				connection = getOrCreateROConnection();
			}
			catch (SQLException e)
			{
				/* Exception soll den Aufrufer erreichen */
				m_ROSemaphore.release();
				throw e;
			}
		}
		catch (InterruptedException e)
		{
			LOG.error("Konnte keine Connection locken", e);
			Thread.currentThread().interrupt();
			throw new SQLException("Konnte keine Connection locken", e);
		}
		return connection;
	}
	
	private Connection getOrCreateROConnection() throws SQLException
	{
		Connection connection = m_ROConnections.poll();
		if (connection == null || !connection.isValid(5))
		{
			if (connection != null)
				discardConnection(connection);
			m_ROCreateCount.incrementAndGet();
			connection = m_Database.createReadOnlyConnection();
			m_Connections.add(new PooledConnection(connection, false));
		}
		return connection;
	}
	
	private void discardConnection(Connection connection)
	{
		// Matching is by identity, and removing while iterating works because the
		// CopyOnWriteArrayList iterator walks a snapshot.
		for (PooledConnection pooled : m_Connections)
			if (pooled.getConnection() == connection)
				m_Connections.remove(pooled);
		try
		{
			connection.close();
		}
		catch (SQLException e)
		{
			LOG.warn("Konnte Connection nicht schließen", e);
		}
	}
	
	public void releaseROConnection(Connection connection)
	{
		try
		{
			if (connection.isClosed() == false)
				m_ROConnections.offer(connection);
			else
				discardConnection(connection);
		}
		catch (SQLException e)
		{
			LOG.error("Konnte keine Connection zurückgeben", e);
		}
		finally
		{
			m_ROSemaphore.release();
		}
	}
	
	// ---------- Connection-Pool Management ----------
	
	@Override
	public ConnectionPoolStatistics getStatistics()
	{
		// Available permits show how many more connections each group can lend right now; creation
		// counts include replacements of invalid connections.
		return new ConnectionPoolStatistics(m_RWCount,
		                                    m_ROCount,
		                                    m_RWSemaphore.availablePermits(),
		                                    m_ROSemaphore.availablePermits(),
		                                    m_RWAcqCount.get(),
		                                    m_ROAcqCount.get(),
		                                    m_RWCreateCount.get(),
		                                    m_ROCreateCount.get());
	}
	
	// ---------- Interfaces ----------
	
	public interface IPoolableDatabase
	{
		
		// ---------- Public Methods ----------
		
		public Connection createReadOnlyConnection() throws SQLException;
		
		public Connection createReadWriteConnection() throws SQLException;
		
	}
	
	// ---------- Inner Classes ----------
	
	private static final class PooledConnection
	{
		
		/**
		 * Milliseconds since the epoch, taken when the wrapper is built.
		 */
		private final long m_CreateTime;
		private final boolean m_Writeable;
		private final Connection m_Connection;
		
		public final AtomicInteger counter = new AtomicInteger(0);
		
		// ---------- Constructor ----------
		
		public PooledConnection(Connection connection, boolean writeable)
		{
			m_Connection = connection;
			m_Writeable = writeable;
			m_CreateTime = System.currentTimeMillis();
		}
		
		// ---------- Getter/Setter ----------
		
		public Connection getConnection()
		{
			return m_Connection;
		}
		
		public long getCreateTime()
		{
			return m_CreateTime;
		}
		
		public boolean isWriteable()
		{
			return m_Writeable;
		}
		
	}
	
}
