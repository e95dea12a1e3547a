/*
 * Lets several nested users share one read-write connection from a ConnectionPool by reference
 * counting. The first acquireConnection borrows it, and later calls get the same object. The
 * release that brings the count back to zero returns it, while freeConnection returns it at once,
 * whatever the count.
 */
package de.telranix.pasw.database.sql;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

public class ConnectionHandler
{
	
	private final ConnectionPool m_ConnectionPool;
	private final AtomicInteger m_ConnectionCounter = new AtomicInteger(0);
	private Connection m_Connection = null;
	
	// ---------- Constructor ----------
	
	public ConnectionHandler(ConnectionPool connectionPool)
	{
		m_ConnectionPool = connectionPool;
	}
	
	// ---------- Public Methods ----------
	
	public synchronized Connection acquireConnection() throws SQLException
	{
		// Only the call that moves the count from 0 to 1 borrows a connection; if borrowing fails
		// the count is undone, so the next call tries again.
		if (m_ConnectionCounter.getAndIncrement() == 0)
		{
			/* Connection noch nicht angefordert */
			try
			{
				m_Connection = m_ConnectionPool.acquireRWConnection();
			}
			catch (SQLException e)
			{
				/* Exception soll den Aufrufer erreichen */
				m_ConnectionCounter.decrementAndGet();
				throw e;
			}
		}
		return m_Connection;
	}
	
	public synchronized void releaseConnection()
	{
		if (m_ConnectionCounter.decrementAndGet() == 0)
		{
			/* Wieder andere Freigeben */
			m_ConnectionPool.releaseRWConnection(m_Connection);
		}
	}
	
	public synchronized void freeConnection()
	{
		m_ConnectionCounter.set(0);
		m_ConnectionPool.releaseRWConnection(m_Connection);
	}
	
}
