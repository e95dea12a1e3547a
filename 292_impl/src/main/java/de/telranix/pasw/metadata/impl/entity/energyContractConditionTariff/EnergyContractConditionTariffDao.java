/*
 * Gives data access for tariff records by handing the shared plugin-config DAO base the plugin
 * configuration, the concrete immutable class for records and the table name.
 */
package de.telranix.pasw.metadata.impl.entity.energyContractConditionTariff;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.metadata.api.entity.energyContractConditionTariff.IEnergyContractConditionTariffDao;
import de.telranix.pasw.metadata.api.entity.energyContractConditionTariff.IPersistedEnergyContractConditionTariff;
import de.telranix.pasw.metadata.impl.dao.AbstractPluginConfigDao;

/**
 * DAO for the energy contract condition tariffs table.
 */
public class EnergyContractConditionTariffDao extends AbstractPluginConfigDao<IPersistedEnergyContractConditionTariff> implements IEnergyContractConditionTariffDao {

    /**
     * Passed to the base class as the table name, so changing it points this DAO at a different
     * table.
     */
    private static final String TABLE_NAME = "energyContractConditionTariffs";

    public EnergyContractConditionTariffDao(final IPluginConfiguration pc) {
        super(pc, PersistedEnergyContractConditionTariff.class, TABLE_NAME);
    }
}
