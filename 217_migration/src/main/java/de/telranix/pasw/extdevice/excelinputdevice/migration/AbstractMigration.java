/*
 * Base class for migrations of the project database that record their progress as a version
 * number. The constructor gets the device manager and database manager from the project's lookup.
 * It gets the database from the database manager's lookup, and the plugin configuration for key
 * "DI-MIGRATION-VERSION" from the database. A subclass supplies migrate() and doMigration().
 * migrate(int) runs doMigration() behind a progress indicator and stores the target version only
 * after it returns normally.
 */
package de.telranix.pasw.extdevice.excelinputdevice.migration;

import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.project.api.IProject;

import java.io.IOException;

import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;

public abstract class AbstractMigration
{
    private final IPluginConfiguration m_PC;
    private final IDatabase m_Database;
    private final IDBDeviceManager m_DeviceManager;

    protected final IProject m_Project;

    public AbstractMigration(IProject p)
    {
        this.m_Project = p;
        IDatabaseManager tempDatabaseManager = p.getLookup().lookup(IDatabaseManager.class);
        m_DeviceManager = p.getLookup().lookup(IDBDeviceManager.class);
        m_Database = tempDatabaseManager.getLookup().lookup(IDatabase.class);
        // The configuration object is fetched once here, and every later writeVersion call writes
        // through this same instance.
        m_PC = m_Database.getPluginConfiguration("DI-MIGRATION-VERSION");
    }

    /**
     * Schreibt eine neue Version in die Projektdatenbank
     *
     * @param targetVersion neue Version
     * @throws IOException
     */
    protected void writeVersion(int targetVersion) throws IOException
    {
        // The version is stored as decimal text, so 2 becomes "2", under the same key used to
        // fetch the configuration.
        m_PC.writeConfiguration("DI-MIGRATION-VERSION", String.valueOf(targetVersion));
    }

    protected IDatabase getDatabase()
    {
        return m_Database;
    }

    protected IDBDeviceManager getDeviceManager()
    {
        return m_DeviceManager;
    }

    public abstract void migrate() throws IOException;

    protected abstract void doMigration() throws IOException;

    /**
     * If doMigration throws, the finally block still finishes the progress handle and the
     * exception propagates. writeVersion is then skipped, so the stored version is left unchanged.
     */
    protected void migrate(int targetVersion) throws IOException
    {
        try (ProgressHandle ph = ProgressHandleFactory.createHandle(Bundle.Statusmessage_Upgrade_DI()))
        {
            ph.start();
            try
            {
                // Migration ausgelagert, um Versionsnummer erst bei erfolgreicher Migration zu speichern.
                doMigration();
            }
            finally
            {
                ph.finish();
            }
        }
        // This runs only after try-with-resources has closed the progress handle.
        writeVersion(targetVersion);
    }
}
