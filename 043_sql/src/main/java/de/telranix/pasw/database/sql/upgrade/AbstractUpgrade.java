/*
 * Base for one database version step. `migrate` takes a connection from the handler, sets the
 * state to Running and runs the subclass's `upgrade`. It then writes the target version into
 * `pasw_global`, commits and sets the state to Ready. Any exception sets the state to Error and is
 * rethrown wrapped in a `StorageException`. The connection is released in every case. Each state
 * change is published to listeners as the property `state`.
 */
package de.telranix.pasw.database.sql.upgrade;

import de.telranix.pasw.database.migration.IMigration;
import de.telranix.pasw.database.migration.MigrationStateEnum;
import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Basisklasse für Datenbank-Updates, meldet Zustandsänderungen über die Eigenschaft {@code state}.
 * Alle Ableitungen enthalten nur den Code für eine Datenbankmigration von einer bestimmten Version in die nächste.
 *
 */
public abstract class AbstractUpgrade implements IMigration {

    private final PropertyChangeSupport m_PropChgSupport = new PropertyChangeSupport(this);
    /**
     * Every upgrade starts in Waiting. Only `updateState` changes this field.
     */
    private MigrationStateEnum m_State = MigrationStateEnum.Waiting;

    private final ConnectionHandler m_Handler;
    private final int m_NewVersion;

    /**
     * Erzeugt einen basierend auf einem bestimmten DatenbankKonektor anzuwendenden Versionssprung auf eine bestimmte Version.
     *
     * @param version Neue Version
     */
    public AbstractUpgrade(final ConnectionHandler handler, final int version) {
        m_Handler = handler;
        m_NewVersion = version;
    }

    /**
     * Führt den Upgrade-Prozess durch.
     */
    protected abstract void upgrade(final Connection conn) throws Exception;

    @Override
    public int getTargetVersion() {
        return m_NewVersion;
    }

    @Override
    public String[] getWarnings() {
        return new String[0];
    }

    @Override
    public void migrate() throws StorageException {
        try {
            doSQLMigration();
        } catch (Exception ex) {
            // The connection has already been released by the `finally` in `doSQLMigration` when
            // this line runs.
            updateState(MigrationStateEnum.Error);
            throw new StorageException("Could not migrate datebase", ex);
        }
    }

    private void doSQLMigration() throws Exception, SQLException {
        // `releaseConnection` takes no argument, so the handler itself is expected to know which
        // connection it handed out.
        final Connection conn = m_Handler.acquireConnection();
        try {
            updateState(MigrationStateEnum.Running);
            upgrade(conn);
            // The version is written only after `upgrade` returned without an exception. It is
            // committed together with the schema changes in the single commit that follows.
            updateDatabaseVersion(conn);
            conn.commit();
            updateState(MigrationStateEnum.Ready);
        } finally {
            m_Handler.releaseConnection();
        }
    }
    
    /**
     * Aktualisiere die Version der Datenbank in der {@code pasw_global}-Tabelle.
     */
    private void updateDatabaseVersion(final Connection conn) throws SQLException {
        // The statement has no WHERE clause, so it sets `db_version` in every row of
        // `pasw_global`.
        final String stmStr = String.format("UPDATE pasw_global SET db_version = %d", getTargetVersion());
        final Statement stmt = conn.createStatement();
        try {
            stmt.execute(stmStr);
        } finally {
            stmt.close();
        }
    }

    private void updateState(final MigrationStateEnum state) {
        final MigrationStateEnum oldState = m_State;
        m_State = state;
        // `PropertyChangeSupport` fires no event when the old and new state are equal and
        // non-null.
        m_PropChgSupport.firePropertyChange("state", oldState, state);
    }

    /**
     * Liefert den {@link MigrationStateEnum Status} Durchführung dieses Upgrades.
     *
     * @return Zustand.
     */
    @Override
    public MigrationStateEnum getState() {
        return m_State;
    }

    /**
     * Fügt einen Beobachter hinzu.
     */
    @Override
    public void addPropertyChangeListener(final PropertyChangeListener pcl) {
        m_PropChgSupport.addPropertyChangeListener(pcl);
    }

    /**
     * Fügt einen Beobachter hinzu.
     */
    @Override
    public void addPropertyChangeListener(final String prop, final PropertyChangeListener pcl) {
        m_PropChgSupport.addPropertyChangeListener(prop, pcl);
    }

    /**
     * Entfernt einen Beobachter.
     */
    @Override
    public void removePropertyChangeListener(final PropertyChangeListener pcl) {
        m_PropChgSupport.removePropertyChangeListener(pcl);
    }

    /**
     * Entfernt einen Beobachter.
     */
    @Override
    public void removePropertyChangeListener(final String prop, final PropertyChangeListener pcl) {
        m_PropChgSupport.removePropertyChangeListener(prop, pcl);
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 67 * hash + m_NewVersion;
        // The hash mixes the target version and the current state, matching `equals`. The value
        // therefore changes whenever the state changes.
        hash = 67 * hash + (m_State != null ? m_State.hashCode() : 0);
        return hash;
    }

    /**
     * Two upgrades are equal only when they have the same concrete class, the same target version
     * and the same current state.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final AbstractUpgrade other = (AbstractUpgrade) obj;
        if (this.m_NewVersion != other.m_NewVersion) {
            return false;
        }
        if (this.m_State != other.m_State) {
            return false;
        }
        return true;
    }
}
