/*
 * Brings the security realm's schema up to version 3 on one pooled connection: it reads the stored
 * db_version, runs the subclass-supplied steps from that version onward, writes version 3 and
 * commits. A failure rolls back and is logged as a warning, not thrown to the caller.
 */
package de.telranix.pasw.secrealmjdbcbase;

import de.telranix.pasw.database.sql.pool.SingleConnectionPool;
import de.telranix.pasw.security.exceptions.SecurityRealmException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class AbstractMigration {

    public void checkForMigrations(SingleConnectionPool secRealmConnectionPool){
        Connection conn = null;
        try {
            try {
                conn = secRealmConnectionPool.acquireConnection();
                try (Statement stmt = conn.createStatement()) {
                int currentDbVersion = getDbVersion(stmt);
                doMigrations(currentDbVersion, stmt);
                updateDbVersion(stmt);
                conn.commit();
                }
            } catch (SQLException ex) {
                try {
                    if (conn != null)
                        conn.rollback();
                } catch(SQLException ex1){
                    // A failed rollback is reported with only the rollback error as cause, not the
                    // original one.
                    throw new SecurityRealmException("UserManagement migration failed, rollback failed", ex1);
                }
                throw new SecurityRealmException("UserManagement migration failed", ex);
            } finally {
                // Runs on success and failure; conn is still null here if acquiring it failed.
                secRealmConnectionPool.releaseConnection(conn);
            }
        } catch(SecurityRealmException ex){
            // Catches the exceptions thrown above, so checkForMigrations returns normally after
            // logging.
            Logger.getLogger(AbstractMigration.class.getName()).log(Level.WARNING, "UserManagement migration failed", ex);
        }
    }

    private void doMigrations(int currentDbVersion, Statement stmt) throws SQLException {
        // Version 1 runs both steps and version 2 only the second; 3, an empty-table -1 or any
        // other value runs none.
        switch (currentDbVersion) {
            case 1:
                migrate1to2(stmt);
                // falls through: migrations are applied step by step
            case 2:
                migrate2to3(stmt);
            break;
        }
    }

    protected void updateDbVersion(Statement stmt) throws SQLException {
        // Writes 3 whatever version was read, so it must match the last step above; an empty table
        // gets no row.
        stmt.executeUpdate(String.format("UPDATE security_global SET db_version=%d", 3));
    }

    protected int getDbVersion(Statement stmt) throws SQLException {
        // Stays -1 if security_global has no row; with several rows the last read wins.
        int version = -1;
        try (ResultSet rs = stmt.executeQuery("SELECT db_version FROM security_global")) {
            while (rs.next()) {
                version = rs.getInt(1);
            }
        }
        return version;
    }

    protected abstract void migrate1to2(Statement stmt) throws SQLException;

    protected abstract void migrate2to3(Statement stmt) throws SQLException;

}
