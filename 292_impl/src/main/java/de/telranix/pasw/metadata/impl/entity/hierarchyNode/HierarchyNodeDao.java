/*
 * Provides data access for hierarchy nodes by handing the shared plugin-configuration DAO base the
 * generated PersistedHierarchyNode class and the hierarchyNodes table name, adding no methods of
 * its own.
 */
package de.telranix.pasw.metadata.impl.entity.hierarchyNode;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.metadata.api.entity.hierarchyNode.IHierarchyNodeDao;
import de.telranix.pasw.metadata.api.entity.hierarchyNode.IPersistedHierarchyNode;
import de.telranix.pasw.metadata.impl.dao.AbstractPluginConfigDao;

public class HierarchyNodeDao extends AbstractPluginConfigDao<IPersistedHierarchyNode> implements
    IHierarchyNodeDao {
  private static final String TABLE_NAME = "hierarchyNodes";

  public HierarchyNodeDao(final IPluginConfiguration pc) {
    super(pc, PersistedHierarchyNode.class, TABLE_NAME);
  }
}
