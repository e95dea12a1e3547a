package de.telranix.pasw.database.sql.datamanager;

import de.telranix.pasw.database.DeviceInformation;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Executes the SQL column amendment statement where tables and columns to update are known.
 */
public class SwapDeviceStatementExecutor {
	
	/**
	 * Constructor.
	 */
	public SwapDeviceStatementExecutor() {
		
	}

	/**
	 * Executes the given SQL statement based on the given device information.
	 *
	 * @param stmtStr SQL statement
	 * @param conn open database connection
	 * @param devInfoSource device info source
	 * @param devInfoTarget device info target
	 * @throws SQLException database error occurred
	 */
	public void executeStatement(String stmtStr, Connection conn, DeviceInformation devInfoSource, DeviceInformation devInfoTarget) throws SQLException {
		
		// A null connection skips execution silently, without an exception.
		if(conn != null) {
			// Only the statement is closed here; the connection stays open for the caller.
			try(PreparedStatement stmt = conn.prepareStatement(stmtStr)) {
				// The statement must have exactly two placeholders in this order: the first
				// receives the target device id, the second the source device id.
				stmt.setInt(1, devInfoTarget.getDeviceId());
				stmt.setInt(2, devInfoSource.getDeviceId());
				int updatedLines = stmt.executeUpdate();
				Logger.getLogger(SwapDeviceStatementExecutor.class.getName()).log(Level.FINE, "*** Finished updating {0} lines in total\n", updatedLines);
			} 			
		}
	}
}
