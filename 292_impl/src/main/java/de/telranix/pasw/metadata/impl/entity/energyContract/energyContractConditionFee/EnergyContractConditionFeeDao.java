/*
 * Binds persisted energy contract condition fees to their own table, apart from the conditions
 * table, through the same plugin-config DAO base with the generated immutable fee class.
 */
package de.telranix.pasw.metadata.impl.entity.energyContract.energyContractConditionFee;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionFee.IEnergyContractConditionFeeDao;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionFee.IPersistedEnergyContractConditionFee;
import de.telranix.pasw.metadata.impl.dao.AbstractPluginConfigDao;

public class EnergyContractConditionFeeDao extends AbstractPluginConfigDao<IPersistedEnergyContractConditionFee> implements IEnergyContractConditionFeeDao {

	/**
	 * Fee records are kept apart from conditions; each fee links back to its condition through its
	 * energyContractConditionId field.
	 */
	private static final String TABLE_NAME = "energyContractConditionFees";

	public EnergyContractConditionFeeDao(IPluginConfiguration pc) {

		super(pc, PersistedEnergyContractConditionFee.class, TABLE_NAME);

	}

}
