package de.telranix.pasw.extdevice.excelinputdevice.migration;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.project.api.IProject;

import java.util.ArrayList;
import java.util.List;

/**
 * Create the migrations the framework needs to perform to get
 * the DataInput backend up to date.
 *
 */
public class MigrationFactory {

    /**
     * The plugin configuration that stores the current DataInput migration version.
     */
    static final String NAMESPACE_MIGRATION = "DI-MIGRATION-VERSION";

    private MigrationFactory() {
    }

    /**
     * Creates a list of {@link AbstractMigration} objects depending on the
     * current version of the DataInput backend.
     *
     * @param project is used to access the {@link IDatabaseManager} with the configuration
     * where the current version is stored.
     *
     * @return a defined order that must be hold to get a valid and working
     * DataInput backend+frontend for the current version. Never <code>null</code>
     *
     * @throws StorageException iff the information about which migrations are required cannot be fetched
     * from the database.
     */
    public static List<AbstractMigration> create(IProject project) throws StorageException {
        String version = getDiMigrationVersion(project);

        // A missing version counts as 0. A non-numeric value throws NumberFormatException, which
        // create does not catch.
        int currentVersion = (version != null) ? Integer.parseInt(version) : 0;

        List<AbstractMigration> result = new ArrayList<>(1);
        // Versions 0 and 1 both need Migration0to2. Version 2 or higher yields an empty list, so
        // nothing runs.
        switch (currentVersion) {
            case 0: // intended fall through!
            case 1:
                result.add(new Migration0to2(project));
                break;
            default:
                break;
        }

        return result;
    }

    private static String getDiMigrationVersion(IProject project) throws StorageException {
        IDatabaseManager manager = project.getLookup().lookup(IDatabaseManager.class);
        IDatabase db = manager.getLookup().lookup(IDatabase.class);
        IPluginConfiguration pc = db.getPluginConfiguration(NAMESPACE_MIGRATION);
        // The configuration name and its key are the same string.
        return pc.getConfiguration(NAMESPACE_MIGRATION);
    }

}
