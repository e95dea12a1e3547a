/*
 * DAO for IPersistedHierarchyNode entities; it declares no methods of its own beyond those
 * inherited from IAbstractDao.
 */
package de.telranix.pasw.metadata.api.entity.hierarchyNode;

import de.telranix.pasw.metadata.api.entity.IAbstractDao;

public interface IHierarchyNodeDao extends IAbstractDao<IPersistedHierarchyNode> {

}
