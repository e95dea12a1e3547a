/*
 * Stores keyed binary entries, each a metadata string plus bytes, in the binstore table, scoped by
 * a namespace fixed at construction. Reads use the read-only connection handler and writes the
 * read-write one; each call acquires a connection, runs a prepared statement and releases the
 * connection in a finally block. Writes commit explicitly and then increment MODIFICATIONS. The
 * prepare methods are protected so subclasses can supply other SQL.
 */
package de.telranix.pasw.database.sql;

import de.telranix.pasw.database.IBinaryStorage;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BaseBinaryStorage implements IBinaryStorage {

	private final ConnectionHandler m_ConnHandlerRW;
	private final ConnectionHandler m_ConnHandlerRO;

	protected final String m_Namespace;

	private static final Logger LOG = Logger.getLogger(BaseBinaryStorage.class.getName());

	public BaseBinaryStorage(ConnectionHandler handlerRW, ConnectionHandler handlerRO, String namespace) {
		this.m_ConnHandlerRW = handlerRW;
		this.m_ConnHandlerRO = handlerRO;

		this.m_Namespace = namespace;

		// A namespace passes only if it holds nothing but ASCII letters and underscores, since an
		// underscore maps to itself; "a-b" becomes "a_b" and is rejected, and a null namespace
		// fails here with a NullPointerException.
		String sanitizedNamespace = namespace.replaceAll("[^a-zA-Z]", "_");
		if (!sanitizedNamespace.equals(namespace)) {
			throw new IllegalArgumentException("Invalid characters for namespace! allowed -> [^a-zA-Z]");
		}
	}
	
	protected PreparedStatement prepareSelectStorage(Connection conn) throws SQLException {
		String sql = "SELECT binstore_metadata, binstore_bindata "
				+ "FROM binstore "
				+ "WHERE binstore_key = ? AND binstore_namespace = ?";
		return conn.prepareStatement(sql);
	}
	
	protected PreparedStatement prepareSelectKeys(Connection conn) throws SQLException {
		String sql = "SELECT binstore_key FROM binstore WHERE binstore_namespace = ?";
		return conn.prepareStatement(sql);
	}
	
	protected PreparedStatement prepareInsertStorage(Connection conn) throws SQLException {
		// Positional values must follow the table's column order; store binds them as key,
		// metadata, bytes, namespace.
		String sql = "INSERT INTO binstore VALUES(?, ?, ?, ?)";
		return conn.prepareStatement(sql);
	}
	
	protected PreparedStatement prepareDeleteStorage(Connection conn) throws SQLException {
		String sql = "DELETE FROM binstore WHERE binstore_key = ? AND binstore_namespace = ?";
		return conn.prepareStatement(sql);
	}
	
	@Override
	public Collection<String> getKeys() throws StorageException {
		Collection<String> result = new ArrayList<>();

		try {
			// The connection is not closed here; it goes back through releaseConnection in the
			// finally block, even when the query fails.
			Connection conn = m_ConnHandlerRO.acquireConnection();
			try (
					PreparedStatement prepSelConfig = prepareSelectKeys(conn)) {
				prepSelConfig.setString(1, m_Namespace);

				if (LOG.isLoggable(Level.FINE)) {
					LOG.log(Level.FINE, "Read keys on {0}", new Object[]{m_Namespace});
				}

				try (
						ResultSet rsConfig = prepSelConfig.executeQuery()) {
					while (rsConfig.next()) {
						String data = rsConfig.getString(1);
						result.add(data);
					}
				}
			} finally {
				m_ConnHandlerRO.releaseConnection();
			}

			// Returns an empty list when the namespace has no rows.
			return result;
		} catch (SQLException ex) {
			throw new StorageException("Error retrieving keys", ex);
		}
	}

	@Override
	public BinaryStorageEntry getEntry(String key) throws StorageException {

		// Stays null when no row matches, so callers get null for an unknown key.
		BinaryStorageEntry result = null;
		try {

			Connection conn = m_ConnHandlerRO.acquireConnection();
			try (
					PreparedStatement stmt = prepareSelectStorage(conn)) {
				stmt.setString(1, key);
				stmt.setString(2, m_Namespace);

				if (LOG.isLoggable(Level.FINE)) {
					LOG.log(Level.FINE, "Read key:{0} ns:{1}", new Object[]{key, m_Namespace});
				}

				try (
						ResultSet rsConfig = stmt.executeQuery()) {
					// Reads only the first matching row; any further rows are ignored.
					if (rsConfig.next()) {
						String metaData = rsConfig.getString(1);
						byte[] data = rsConfig.getBytes(2);
						result = new BinaryStorageEntry(metaData, data);
					}
				}
			} finally {
				m_ConnHandlerRO.releaseConnection();
			}

			return result;
		} catch (SQLException ex) {
			throw new StorageException("Error retrieving entry", ex);
		}
	}

	@Override
	public void store(String key, BinaryStorageEntry entry) throws StorageException {
		try {

			// Replaces the entry by deleting the old row and inserting the new one; commit comes
			// only after both statements, so a failed insert never reaches it.
			Connection conn = m_ConnHandlerRW.acquireConnection();
			try (
					PreparedStatement stmtDel = prepareDeleteStorage(conn)) {
				try (
						PreparedStatement stmtIns = prepareInsertStorage(conn)) {
					stmtDel.setString(1, key);
					stmtDel.setString(2, m_Namespace);
					stmtDel.executeUpdate();

					stmtIns.setString(1, key);
					stmtIns.setString(2, entry.getMetaData());
					stmtIns.setBytes(3, entry.getContent());
					stmtIns.setString(4, m_Namespace);
					stmtIns.executeUpdate();

					conn.commit();
					// Counted only after a successful commit.
					MODIFICATIONS.incrementAndGet();
				}
			} finally {
				m_ConnHandlerRW.releaseConnection();
			}

		} catch (SQLException ex) {
			throw new StorageException("Error storing entry", ex);
		}
	}

	@Override
	public void delete(String key) throws StorageException {
		try {

			Connection conn = m_ConnHandlerRW.acquireConnection();
			try (
					PreparedStatement stmt = prepareDeleteStorage(conn)) {
				stmt.setString(1, key);
				stmt.setString(2, m_Namespace);
				stmt.executeUpdate();

				// Commits and counts a modification even when no row matched the key.
				conn.commit();
				MODIFICATIONS.incrementAndGet();
			} finally {
				m_ConnHandlerRW.releaseConnection();
			}

		} catch (SQLException ex) {
			throw new StorageException("Error deleting entry", ex);
		}
	}

	/**
	 * Returns the connection handler to retrieve a RO connection to the
	 * database.
	 *
	 * @return the read-only connection handler
	 */
	protected ConnectionHandler getConnHandlerRO() {
		return m_ConnHandlerRO;
	}

	/**
	 * Returns the connection handler to retrieve a RW connection to the
	 * database.
	 *
	 * @return the read-write connection handler
	 */
	protected ConnectionHandler getConnHandlerRW() {
		return m_ConnHandlerRW;
	}

}
