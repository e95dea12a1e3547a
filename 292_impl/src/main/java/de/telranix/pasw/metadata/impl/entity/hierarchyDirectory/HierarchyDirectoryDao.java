package de.telranix.pasw.metadata.impl.entity.hierarchyDirectory;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.metadata.api.entity.hierarchyDirectory.IHierarchyDirectoryDao;
import de.telranix.pasw.metadata.api.entity.hierarchyDirectory.IPersistedHierarchyDirectory;
import de.telranix.pasw.metadata.impl.dao.AbstractPluginConfigDao;

/**
 * Dao used to operate on the hierarchy directory table
 */
public class HierarchyDirectoryDao extends AbstractPluginConfigDao<IPersistedHierarchyDirectory> implements IHierarchyDirectoryDao {

    /**
     * Name of the hierarchy directory table. It is handed to the base DAO together with the
     * concrete PersistedHierarchyDirectory class.
     */
    private static final String TABLE_NAME = "hierarchyDirectories";

    /**
     * Default constructor with plugin configuration
     * @param pc plugin configuration
     */
    public HierarchyDirectoryDao(IPluginConfiguration pc) {
        super(pc, PersistedHierarchyDirectory.class, TABLE_NAME);
    }
}
