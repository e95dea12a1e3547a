/*
 * Gives energy contract condition tax records storage through the shared plugin-config DAO base,
 * configured with the plugin configuration, the concrete immutable class and a fixed table name.
 */
package de.telranix.pasw.metadata.impl.entity.energyContract.energyContractConditionTax;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionTax.IEnergyContractConditionTaxDao;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionTax.IPersistedEnergyContractConditionTax;
import de.telranix.pasw.metadata.impl.dao.AbstractPluginConfigDao;

public class EnergyContractConditionTaxDao extends AbstractPluginConfigDao<IPersistedEnergyContractConditionTax>
        implements IEnergyContractConditionTaxDao {

    /**
     * Renaming this points every read and write at another table.
     */
    private static final String TABLE_NAME = "energyContractConditionTaxes";

    public EnergyContractConditionTaxDao(final IPluginConfiguration pc) {
        super(pc, PersistedEnergyContractConditionTax.class, TABLE_NAME);
    }

}
