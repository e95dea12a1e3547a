/*
 * Wires energy-contract records to the plugin-configuration DAO base by passing the concrete
 * PersistedEnergyContract class and a fixed table name.
 */
package de.telranix.pasw.metadata.impl.entity.energyContract;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.metadata.api.entity.energyContract.IEnergyContractDao;
import de.telranix.pasw.metadata.api.entity.energyContract.IPersistedEnergyContract;
import de.telranix.pasw.metadata.impl.dao.AbstractPluginConfigDao;

public class EnergyContractDao extends AbstractPluginConfigDao<IPersistedEnergyContract>
        implements IEnergyContractDao {

    /**
     * The fixed table name that every instance of this DAO passes to the base constructor.
     */
    private static final String TABLE_NAME = "energyContracts";

    public EnergyContractDao(IPluginConfiguration pc) {
        super(pc, PersistedEnergyContract.class, TABLE_NAME);
    }

}
