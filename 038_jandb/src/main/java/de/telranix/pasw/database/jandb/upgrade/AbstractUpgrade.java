/*
 * Base for one database upgrade step run as a migration. migrate runs the subclass's upgrade, then
 * writes the target version into the globals entry file, and reports each state change to
 * listeners. On success the state moves from Waiting to Running to Ready. Any exception from
 * upgrade or from the version write sets the state to Error and is rethrown wrapped in a
 * StorageException. Subclasses supply only upgrade, duration and description.
 */
package de.telranix.pasw.database.jandb.upgrade;

import de.telranix.pasw.database.jandb.entries.EntryGlobals;
import de.telranix.pasw.database.jandb.helper.FileOperationHelper;
import de.telranix.pasw.database.jandb.helper.JaxbHelper;
import de.telranix.pasw.database.migration.IMigration;
import de.telranix.pasw.database.migration.MigrationStateEnum;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Path;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

public abstract class AbstractUpgrade implements IMigration {

    /**
     * Each updateState call fires a "state" event; PropertyChangeSupport drops the event when the
     * old and new values are equal.
     */
    private final PropertyChangeSupport m_PropChgSupport = new PropertyChangeSupport(this);
    /**
     * Stays Waiting until migrate is called.
     */
    private MigrationStateEnum m_State = MigrationStateEnum.Waiting;
    private final int m_NewVersion;
    private final Path m_EntryGlobals;

    public AbstractUpgrade(int version, Path entryGlobals) {
        this.m_NewVersion = version;        
        this.m_EntryGlobals = entryGlobals;
    }
    
    private static Marshaller getMarshallerEntryGlobals() throws JAXBException {
        return JaxbHelper.getMarshallerEntry(EntryGlobals.class);
    }
    
    private static Unmarshaller getUnmarshallerEntryGlobals() throws JAXBException {
        return JaxbHelper.getUnmarshallerEntry(EntryGlobals.class);
    }

    protected abstract void upgrade() throws StorageException;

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
            doMigration();
        } catch (Exception ex) {
            // Catches everything, including a StorageException already thrown by upgrade or the
            // version update. The state therefore ends at Error, and the cause is wrapped once
            // more in a migration-level StorageException.
            updateState(MigrationStateEnum.Error);
            throwStorageExceptionMigration(ex);
        }
    }

    private void doMigration() throws StorageException {
        updateState(MigrationStateEnum.Running);

        upgrade();

        // The version is written only after upgrade returns, so a failed upgrade leaves the stored
        // version unchanged.
        updateDatabaseVersion();

        updateState(MigrationStateEnum.Ready);
    }

    /**
     * Reads the globals entry under a lock, changes only its DB version, and writes it back, so
     * other fields are kept. When the read yields null content, a new EntryGlobals is created that
     * carries just the version.
     */
    private void updateDatabaseVersion() throws StorageException {
        try {
            String content = FileOperationHelper.lockAndReadFile(m_EntryGlobals);
            EntryGlobals entry;
            if (content == null) {
                entry = new EntryGlobals();
            } else {
                StringReader reader = new StringReader(content);

                entry = (EntryGlobals) getUnmarshallerEntryGlobals().unmarshal(reader);
            }

            entry.setDBVersion(getTargetVersion());

            StringWriter writer = new StringWriter();
            getMarshallerEntryGlobals().marshal(entry, writer);
            FileOperationHelper.lockAndWriteFile(m_EntryGlobals, writer.toString());
        } catch (IOException | JAXBException ex) {
            throwStorageExceptionUpdateVersion(ex);
        }
    }
    
    private void updateState(MigrationStateEnum state) {
        MigrationStateEnum oldState = m_State;
        m_State = state;
        m_PropChgSupport.firePropertyChange("state", oldState, state);
    }

    @Override
    public MigrationStateEnum getState() {
        return m_State;
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener pcl) {
        m_PropChgSupport.addPropertyChangeListener(pcl);
    }

    @Override
    public void addPropertyChangeListener(final String prop, final PropertyChangeListener pcl) {
        m_PropChgSupport.addPropertyChangeListener(prop, pcl);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener pcl) {
        m_PropChgSupport.removePropertyChangeListener(pcl);
    }

    @Override
    public void removePropertyChangeListener(final String prop, final PropertyChangeListener pcl) {
        m_PropChgSupport.removePropertyChangeListener(prop, pcl);
    }

    /**
     * Hash and equality both use the target version and the current state, so the hash of a single
     * object changes as its state moves.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 67 * hash + m_NewVersion;
        hash = 67 * hash + (m_State != null ? m_State.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Requires an exact class match, so two different upgrade subclasses with the same version
        // and state are not equal.
        if (this.getClass() != obj.getClass()) {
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

    /**
     * Each throw helper always throws, with its message taken from Bundle, so a caller continues
     * past it only when no exception occurred.
     */
    public static void throwStorageExceptionUpdateVersion(Exception ex) throws StorageException {
        throw new StorageException(Bundle.dbError_updateVersion(), ex);
    }

    public static void throwStorageExceptionMigration(Exception ex) throws StorageException {
        throw new StorageException(Bundle.dbError_migration(), ex);
    }

    public static void throwStorageExceptionIO(Exception ex) throws StorageException {
        throw new StorageException(Bundle.dbError_jandb_io(), ex);
    }

}
