/*
 * Project meta DAO that passes the plugin configuration, the concrete PersistedProjectMeta class
 * and its table name to AbstractPluginConfigDao, adding no behaviour of its own.
 */
package de.telranix.pasw.metadata.impl.entity.projectMeta;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.metadata.api.entity.projectMeta.IPersistedProjectMeta;
import de.telranix.pasw.metadata.api.entity.projectMeta.IProjectMetaDao;
import de.telranix.pasw.metadata.impl.dao.AbstractPluginConfigDao;

public class ProjectMetaDao extends AbstractPluginConfigDao<IPersistedProjectMeta> implements IProjectMetaDao {

	private static final String TABLE_NAME = "projectMetas";

	/**
	 * Constructor.
	 * 
	 * @param pluginConfig - Plugin configuration containing database connection
	 */
	public ProjectMetaDao(final IPluginConfiguration pluginConfig) {
		
		super(pluginConfig, PersistedProjectMeta.class, TABLE_NAME);

	}
	
}
