/*
 * Reads fee entries for energy contract conditions, either all of them or only those whose
 * "energyContractConditionId" column matches the given id.
 */
package de.telranix.pasw.graphql.service.energyContractCondition;

import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.metadata.api.entity.energyContractConditionFee.IEnergyContractConditionFeeDao;
import de.telranix.pasw.metadata.api.entity.energyContractConditionFee.IPersistedEnergyContractConditionFee;

import java.util.Collection;

public class EnergyContractConditionFeeService {

    private IEnergyContractConditionFeeDao getDao() {
        return DaoHelper.getDao(IEnergyContractConditionFeeDao.class);
    }

    public Collection<IPersistedEnergyContractConditionFee> getAllFees() {
        return getDao().readAllEntries();
    }

    public Collection<IPersistedEnergyContractConditionFee> getFeesByCondition(final String energyContractConditionId) {
        // The id is matched against the column by the DAO; an id with no fees yields whatever the
        // DAO returns for no matches.
        return getDao().readEntriesWhereColumnIs("energyContractConditionId", energyContractConditionId);
    }
}
