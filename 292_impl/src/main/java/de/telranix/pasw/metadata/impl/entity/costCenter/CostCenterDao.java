/*
 * Cost-center DAO that adds no behaviour of its own to AbstractPluginConfigDao. It binds the base
 * to PersistedCostCenter and the "costCenters" table.
 */
package de.telranix.pasw.metadata.impl.entity.costCenter;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.metadata.api.entity.costCenter.ICostCenterDao;
import de.telranix.pasw.metadata.api.entity.costCenter.IPersistedCostCenter;
import de.telranix.pasw.metadata.impl.dao.AbstractPluginConfigDao;

public class CostCenterDao extends AbstractPluginConfigDao<IPersistedCostCenter> implements ICostCenterDao {

	/**
	 * Table name passed to the base DAO.
	 */
	private static final String TABLE_NAME = "costCenters";

	public CostCenterDao(IPluginConfiguration pc) {
		super(pc, PersistedCostCenter.class, TABLE_NAME);
	}
}
