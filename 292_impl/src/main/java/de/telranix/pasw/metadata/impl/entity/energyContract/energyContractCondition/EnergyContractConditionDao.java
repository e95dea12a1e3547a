/*
 * Binds persisted energy contract conditions to their table by passing the plugin configuration,
 * the concrete immutable class and the table name to the shared plugin-config DAO base.
 */
package de.telranix.pasw.metadata.impl.entity.energyContract.energyContractCondition;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractCondition.IEnergyContractConditionDao;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractCondition.IPersistedEnergyContractCondition;
import de.telranix.pasw.metadata.impl.dao.AbstractPluginConfigDao;

public class EnergyContractConditionDao extends AbstractPluginConfigDao<IPersistedEnergyContractCondition> implements IEnergyContractConditionDao {

	private static final String TABLE_NAME = "energyContractConditions";

	public EnergyContractConditionDao(IPluginConfiguration pc) {

		// Passes the generated immutable class, the same type its template names for Jackson
		// serialization and deserialization.
		super(pc, PersistedEnergyContractCondition.class, TABLE_NAME);

	}

}
