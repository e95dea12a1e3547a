/*
 * Cost-center assignment DAO with no logic of its own. It binds AbstractPluginConfigDao to
 * PersistedCostCenterAssignment and the "costCenterAssignments" table.
 */
package de.telranix.pasw.metadata.impl.entity.costCenterAssignment;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.metadata.api.entity.costCenterAssignment.ICostCenterAssignmentDao;
import de.telranix.pasw.metadata.api.entity.costCenterAssignment.IPersistedCostCenterAssignment;
import de.telranix.pasw.metadata.impl.dao.AbstractPluginConfigDao;

public class CostCenterAssignmentDao extends AbstractPluginConfigDao<IPersistedCostCenterAssignment>
		implements ICostCenterAssignmentDao {

	/**
	 * Table name passed to the base DAO.
	 */
	private static final String TABLE_NAME = "costCenterAssignments";

	public CostCenterAssignmentDao(IPluginConfiguration pc) {
		super(pc, PersistedCostCenterAssignment.class, TABLE_NAME);
	}

}
