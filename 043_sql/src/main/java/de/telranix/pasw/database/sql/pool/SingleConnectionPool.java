package de.telranix.pasw.database.sql.pool;

import com.google.common.collect.MapMaker;

import de.telranix.pasw.performance.core.performance.api.IHistogram;
import de.telranix.pasw.performance.core.performance.api.IPerformanceService;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

/**
 * Connection-Pool mit einer festen Anzahl gleichzeitig ausgegebener Connections.
 */
public class SingleConnectionPool {

	/**
	 * Only the constructor-time logger; the release path fetches its own by the same name.
	 */
	private static final Logger LOG = Logger.getLogger( SingleConnectionPool.class.getName() );

	/**
	 * Incremented before waiting for a permit, so it also counts calls that were interrupted or
	 * whose connection could not be created.
	 */
	private final AtomicInteger m_AcqCount = new AtomicInteger(0);
	/**
	 * Counts connections actually created, either because no idle one was queued or because the
	 * polled one failed isValid.
	 */
	private final AtomicInteger m_CreateCount = new AtomicInteger(0);

	private final IConnectionCreator m_ConnectionCreator;
	private final int m_Count;
	/**
	 * Holds poolSize permits; each connection handed out keeps one until releaseConnection, or
	 * until a failed acquire gives it back.
	 */
	private final Semaphore m_Semaphore;
	/**
	 * Idle connections; its size is not bounded by poolSize, only the number handed out at once
	 * is.
	 */
	private final LinkedBlockingDeque<Connection> m_Connections;
	/**
	 * Connections currently handed out; releaseConnection accepts only members, so releasing the
	 * same connection twice is treated as a foreign one.
	 */
	private final Set<Connection> m_ConnectionOut;
	private final IPoolableDatabase m_PoolableDB;
	/**
	 * Chooses whether a foreign or null connection in releaseConnection throws or is only logged.
	 */
	private boolean m_ThrowException = false;

	/**
	 * Weak keys let an entry go once its connection is unreachable, even if it is never released;
	 * Guava weak keys compare by identity.
	 */
	private final ConcurrentMap<Connection, Long> m_AcquireTimes = new MapMaker().weakKeys().makeMap();

	/**
	 * Stack marker of the caller that acquired each connection currently handed out.
	 */
	private final ConcurrentMap<Connection, Exception> m_AcquireExceptions = new MapMaker().weakKeys().makeMap();

	/**
	 * Zugriffsart
	 */
	private final PoolAccess m_PoolAccess;

	/**
	 * Geschwindigkeit
	 */
	private final PoolSpeed m_PoolSpeed;

	private final Optional<IHistogram> m_AllocationTimeHistogram;
	private final Optional<IHistogram> m_AcquisitionLatencyHistogram;


	/**
	 * Constructor erstellt den Pool.<br/>
	 * poolSize gibt die Anzahl der gleichzeitig gelockten Connections an.
	 * projectName dient zur Identifizierung des Projektes, in dem der ConnectionPool liegt.
	 * 
	 * @param poolSize die Anzahl der gleichzeitig gelockten Connections
	 * @param projectName Name des Projekts, in dem der Pool lebt.
	 * @param poolAccess Zugriffsart des Pools ( {@link PoolAccess#READ} <b>nur</b> für lesende Queries, {@link PoolAccess#READ_WRITE}, auch für schreibende 
	 * Queries nutzbar).
	 * @param poolSpeed für interaktive Benutzerzugriffe ({@link PoolSpeed#FAST}) oder für background-Tasks mit geringerer Priorität ({@link PoolSpeed#SLOW}).
	 * @param db das Datenbankhandle
	 * @param connCreator der Connection Creator
	 */
	public SingleConnectionPool( final int poolSize, final String projectName, final PoolAccess poolAccess, final PoolSpeed poolSpeed, final IPoolableDatabase db, final IConnectionCreator connCreator  ) {
		// With project "P", FAST, READ and size 4 this gives "SingleConnectionPool - P -
		// FAST_READ_4 allocation time in ms".
		final String allocationTimeHistogramId  = String.format("SingleConnectionPool - %s - %s_%s_%s allocation time in ms", projectName, poolSpeed.name(), poolAccess.name(), poolSize );
		final String aquisitionLatencyHistogramId  = String.format("SingleConnectionPool - %s - %s_%s_%s acquisition latency in ms", projectName, poolSpeed.name(), poolAccess.name(), poolSize );

		// Without a registered IPerformanceService both histograms stay empty and all timing
		// updates are skipped.
		final Optional<IPerformanceService> performanceServiceOpt = Optional.ofNullable( Lookup.getDefault().lookup( IPerformanceService.class) );
		m_AllocationTimeHistogram = performanceServiceOpt.map( perfSrv -> perfSrv.getHistogram( allocationTimeHistogramId ) );
		m_AcquisitionLatencyHistogram = performanceServiceOpt.map( perfServ -> perfServ.getHistogram( aquisitionLatencyHistogramId )  );

		m_PoolAccess = poolAccess;
		m_PoolSpeed = poolSpeed;
		m_ConnectionCreator = connCreator;
		m_Count = poolSize;
		// Fair, so blocked callers receive permits in arrival order.
		m_Semaphore = new Semaphore(poolSize, true);
		m_Connections = new LinkedBlockingDeque<>();
		m_ConnectionOut = new ConcurrentSkipListSet<>(new ConnectionComparator());
		m_PoolableDB = db;
	}

	/**
	 * ließt eine Connection aus dem Pool, wenn keine gefunden wurde ,wird eine andere Verbindung hergestellt(und die Zähler angepasst).
	 * 
	 * @return a connection
	 * @throws SQLException if the connection could not be established
	 */
	public Connection acquireConnection() throws SQLException {
		Connection result = null;
		final long acquisitionLatencyStart = System.currentTimeMillis();
		try {
			m_AcqCount.incrementAndGet();
			// Blocks until a permit is free; on success the permit is kept until
			// releaseConnection.
			m_Semaphore.acquire();

			try {
				result = getOrCreateConnection();
				if (result==null)
					throw new SQLException("Connection must NEVER be null!");

				// Must be registered here, or releaseConnection will reject this connection as
				// foreign.
				m_ConnectionOut.add(result);
				// Covers both the wait for a permit and validating or creating the connection.
				final long acquisitionLatency = System.currentTimeMillis()-acquisitionLatencyStart;
				m_AcquisitionLatencyHistogram.ifPresent( hist -> hist.update(acquisitionLatency) );

				// Only ConnectionDelegate instances carry this flag; releaseConnection clears it
				// again.
				getConnectionDelegate(result).ifPresent( dele -> dele.setLegal(true) );
				// Read by releaseConnection to measure how long the connection was held.
				m_AcquireTimes.put(result, System.currentTimeMillis());
				m_AcquireExceptions.put(result, new Exception("Stack marker of connection acquire"));
			} catch ( final SQLException sqle ) {
				// Release, WENN eine SQLException geworfen wurde. Wir wollen ja keinen Permit verlieren
				m_Semaphore.release();
				throw sqle;
			}
		}
		catch ( final InterruptedException ex ) {
			// Reached only while waiting for a permit, so none is held; the method then returns
			// null.
			LOG.log( Level.WARNING, "Konnte keine Connection locken", ex);
			Thread.currentThread().interrupt();
		}

		return result;
	}

	/**
	 * Zieht eine Connection aus dem Pool oder erzeugt eine neue, wenns keine gibt
	 * 
	 * @return eine gültige Connection
	 * @throws SQLException wenn keine Connection erzeugt werden konnte
	 */
	private Connection getOrCreateConnection() throws SQLException {
		// Non-blocking; yields null when no idle connection is queued.
		Connection result = m_Connections.poll();

		// Connection entweder gar nicht vorhanden oder aber kaputt
		if (result==null || !m_ConnectionCreator.isValid( result )) {
			m_Connections.remove( result );
			if (result != null) {
				try {
					result.close();
				} catch ( final SQLException ex ) {
					LOG.log( Level.FINE, "Ungültige Connection konnte nicht geschlossen werden", ex);
				}
			}
			m_CreateCount.incrementAndGet();
			// A polled connection that failed isValid is not put back into the deque.
			result = m_ConnectionCreator.createConnection();
		}

		return result;
	}



	/**
	 * Füge Connection wieder zum Pool hinzu, wenn sie offen ist
	 * 
	 * @param connection die Connection, die zurückgegeben werden soll
	 */
	public void releaseConnection( Connection connection ) {
		// Rejects null and any connection not currently handed out, including a second release of
		// the same one.
		if (removeIfOwnConnection( connection )) {
			m_AcquireExceptions.remove( connection );
			try {
				// A closed connection is not re-queued, but its permit is still released below, so
				// a later acquire creates a replacement.
				boolean isOpen = checkForOpenConnection( connection );
				if (isOpen) {
					// Cleared before re-queuing, so a reference the caller still holds is marked
					// illegal.
					getConnectionDelegate( connection ).ifPresent( dele -> dele.setLegal(false) );
					final Long timeOfAquire = m_AcquireTimes.get( connection );
					if (timeOfAquire != null) {
						final long duration = System.currentTimeMillis()-timeOfAquire;
						// Only READ pools log this; the stack trace shows who held the connection
						// longer than 10 000 ms.
						if (m_PoolAccess == PoolAccess.READ && duration > 10_000) { // lesende Connections, die länger als 10 Sekunden benutzt wurden, mit Stacktrace protokollieren
							Throwable exception = new Exception("Stackstrace of caller");
							Logger.getLogger( SingleConnectionPool.class.getName() ).log( Level.INFO, String.format("%s connection used for %d ms!", m_PoolSpeed.toString(), duration) , exception );
						}
						m_AllocationTimeHistogram.ifPresent( hist -> hist.update( duration) );
					} else {
						Logger.getLogger( SingleConnectionPool.class.getName() ).log( Level.WARNING, "Aquire Time could not be determined for connection");
					}

					// Removed even when no time was recorded, so the next acquire starts fresh.
					m_AcquireTimes.remove( connection );

					// The deque was created without a capacity, so offer is not expected to fail
					// here.
					boolean wasAdded = m_Connections.offer(connection);
					if (!wasAdded)
						throw  new IllegalStateException(String.format("Connection %s could not be added to ConnectionPool!", connection));
				}
			} catch ( final SQLException ex ) {
				LOG.log( Level.WARNING, "Konnte keine Connection zurückgeben", ex);
			} finally {
				// Returned whether the connection was open, closed, or isClosed threw.
				m_Semaphore.release();
			}
		}
		else {
			// Null is always logged with a stack trace; it only throws when m_ThrowException is
			// set.
			if (connection == null) {
				Logger.getLogger( SingleConnectionPool.class.getName() ).log( Level.SEVERE, "Connection must not be null!", new Exception());
				if (!m_ThrowException)
					return;
			}
			String msg = String.format("WTF - that's not my own connection: %s", connection);
			if (m_ThrowException) {
				throw new IllegalStateException( msg );
			} else {
				Logger.getLogger( SingleConnectionPool.class.getName() ).log( Level.SEVERE, msg );
			}
		}
	}

	/**
	 * Legt fest, wie auf die Rückgabe fremder Connections reagiert wird.
	 * Wenn der Flag gesetzt ist, fliegt eine Exception, ansonsten nur ein LOG.severe()
	 * 
	 * @param throwExceptions true -> es wird eine Exception geschmissen
	 */
	public void throwExceptionInsteadOfLog(boolean throwExceptions) {
		m_ThrowException = throwExceptions;
	}

	/**
	 * Empty for connections that are not ConnectionDelegate, so setLegal calls are skipped for
	 * them.
	 */
	private Optional<ConnectionDelegate> getConnectionDelegate( final Connection result ) {
		Optional<ConnectionDelegate> dele;
		if (result instanceof ConnectionDelegate)
			dele = Optional.of((ConnectionDelegate)result);
		else 
			dele = Optional.empty(); 
		return dele;
	}


	private boolean removeIfOwnConnection(Connection conn) {
		return conn == null ? false : m_ConnectionOut.remove( conn );
	}

	private boolean checkForOpenConnection(final Connection conn) throws SQLException {

		return !conn.isClosed();
	}

	/**
	 * @return a copy of the connections currently handed out, each with the stack marker of its acquire
	 */
	public Map<Connection, Exception> getConnectionExceptionMap() {
		return new HashMap<>(m_AcquireExceptions);
	}

	public int getCount() {
		return m_Count;
	}

	/**
	 * Equals poolSize minus the connections currently handed out.
	 */
	public int getAvailablePermits() {
		return m_Semaphore.availablePermits();
	}

	public int getAcquiredCount() {
		return m_AcqCount.get();
	}

	/**
	 * @return wie viele Connections tatsächlich erzeugt wurden
	 */
	public int getCreatedCount() {
		return m_CreateCount.get();
	}

	private static final class ConnectionComparator implements Comparator<Connection> {

		public int compare( final Connection conn1, final Connection conn2 ) {

			// Ordering, and thus membership in m_ConnectionOut, depends only on identity hash
			// codes, not on equals.
			return System.identityHashCode( conn1 )-System.identityHashCode( conn2 );
		}
	}
}
