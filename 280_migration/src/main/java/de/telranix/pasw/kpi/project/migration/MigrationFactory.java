package de.telranix.pasw.kpi.project.migration;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.kpi.project.impl.KPIFilesystemListener;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.tools.PropertiesWrapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.configuration.Configuration;
import org.openide.util.Lookup;

/**The MigrationFactory can create for a given project all necessary Migrations.
 *
 */
public class MigrationFactory {

    /**
     * Used both as the plugin configuration namespace and as the key inside it.
     */
    static final String NAMESPACE_MIGRATION = "KPI-MIGRATION-VERSION";

    private MigrationFactory() {
    }

    /**Creates List of Migrations to perform for the given project.
     *
     * @param project Project to create migrations for
     * @return a List containing all necessary Migrations
     * @throws StorageException if the IPluginConfiguration cannot be loaded
     */
    public static List<AbstractMigration> create(IProject project) throws StorageException {
        IDatabaseManager manager = project.getLookup().lookup(IDatabaseManager.class);
        IDatabase db = manager.getLookup().lookup(IDatabase.class);
        IPluginConfiguration pc = db.getPluginConfiguration(NAMESPACE_MIGRATION);
        String version = pc.getConfiguration(NAMESPACE_MIGRATION);
        int cur;
        if (version != null) {
            // A non-numeric stored value throws NumberFormatException out of create.
            cur = Integer.parseInt(version);
        } else {
            // no version in the database yet: fall back to the project properties
            Lookup projectLookup = project.getLookup();
            PropertiesWrapper propertiesWrapper = projectLookup.lookup(PropertiesWrapper.class);
            Configuration cfg = propertiesWrapper.getProperties();
            // A missing property counts as version 0, so all three migrations apply.
            cur = cfg.getInt(KPIFilesystemListener.getVersionChangedAttribute(), 0);
        }
        // Example: cur 1 gives [1to2, 2to3]. cur 3 or higher, or negative, gives an empty list.
        List<AbstractMigration> result = new ArrayList<>(1);
        // intentional fall-through: every later migration is applied as well
        switch (cur) {
            case 0:
                result.add(new Migration0to1(project));
            case 1:
                result.add(new Migration1to2(project));
            case 2:
                result.add(new Migration2to3(project));
            default:
                break;
        }
        return result;
    }

}
