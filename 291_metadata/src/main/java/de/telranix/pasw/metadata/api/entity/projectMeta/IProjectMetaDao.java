package de.telranix.pasw.metadata.api.entity.projectMeta;

import de.telranix.pasw.metadata.api.entity.IAbstractDao;

/**
 * Plain persisted java objects DAO for {@link IPersistedProjectMeta}.
 *
 */
public interface IProjectMetaDao extends IAbstractDao<IPersistedProjectMeta> {

}
