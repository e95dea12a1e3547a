/*
 * DAO for IPersistedHierarchyDirectory entities; it declares no methods of its own beyond those
 * inherited from IAbstractDao.
 */
package de.telranix.pasw.metadata.api.entity.hierarchyDirectory;

import de.telranix.pasw.metadata.api.entity.IAbstractDao;

public interface IHierarchyDirectoryDao extends IAbstractDao<IPersistedHierarchyDirectory> {

}
