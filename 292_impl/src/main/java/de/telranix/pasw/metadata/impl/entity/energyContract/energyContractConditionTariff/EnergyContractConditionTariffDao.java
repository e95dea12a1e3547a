/*
 * Data access object for condition tariff records that hands the plugin configuration, the
 * generated immutable class and a fixed table name to the generic plugin-config DAO.
 */
package de.telranix.pasw.metadata.impl.entity.energyContract.energyContractConditionTariff;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionTariff.IEnergyContractConditionTariffDao;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionTariff.IPersistedEnergyContractConditionTariff;
import de.telranix.pasw.metadata.impl.dao.AbstractPluginConfigDao;

public class EnergyContractConditionTariffDao extends AbstractPluginConfigDao<IPersistedEnergyContractConditionTariff> implements IEnergyContractConditionTariffDao{

	/**
	 * Fixed storage name shared by every instance of this DAO.
	 */
	private static final String TABLE_NAME = "energyContractConditionTariffs";
	
	public EnergyContractConditionTariffDao(IPluginConfiguration pc)
	{
		// Passes the concrete generated class rather than the interface, alongside the table name.
		super(pc, PersistedEnergyContractConditionTariff.class, TABLE_NAME);
	}
}
