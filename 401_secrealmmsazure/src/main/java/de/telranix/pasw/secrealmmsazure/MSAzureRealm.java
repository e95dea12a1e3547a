/*
 * Opens JDBC connections for the Azure SQL variant of the MSSQL realm. The URL is built from the
 * inherited configuration with the Azure instance type, and connections come back set for manual
 * commits at read-committed isolation.
 */
package de.telranix.pasw.secrealmmsazure;

import de.telranix.pasw.database.EDatabaseInstance;
import de.telranix.pasw.database.sql.ConnectionTools;
import de.telranix.pasw.secrealmmssql.MSSqlRealm;

import java.sql.Connection;
import java.sql.SQLException;

public class MSAzureRealm extends MSSqlRealm {

	@Override
	public Connection createConnection() throws SQLException {
		Connection result;
		// Only the URL build and the connect run under this instance's lock; the connection
		// settings below are applied after it is released.
		synchronized (this) {
			result = ConnectionTools.getConnectionClassLoaderSafe(createURL(getConfig(), EDatabaseInstance.MSAzureSQL, true),
					getConfig().getUser().getValue(), getConfig().getPassword().getValue());
		}
		result.setAutoCommit(false); // All operations run in explicit transactions
		result.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
		return result;
	}
}
