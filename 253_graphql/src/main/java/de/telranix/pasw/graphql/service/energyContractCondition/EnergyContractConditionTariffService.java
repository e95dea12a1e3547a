/*
 * Reads tariffs of energy contract conditions from the DAO and filters a given tariff collection
 * in memory by condition id and, optionally, by time period ids.
 */
package de.telranix.pasw.graphql.service.energyContractCondition;

import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.metadata.api.entity.energyContractConditionTariff.IEnergyContractConditionTariffDao;
import de.telranix.pasw.metadata.api.entity.energyContractConditionTariff.IPersistedEnergyContractConditionTariff;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class EnergyContractConditionTariffService {

    private IEnergyContractConditionTariffDao getDao() {
        return DaoHelper.getDao(IEnergyContractConditionTariffDao.class);
    }

    public Collection<IPersistedEnergyContractConditionTariff> getAllTariffs() {
        return getDao().readAllEntries();
    }

    public Collection<IPersistedEnergyContractConditionTariff> getTariffsByCondition(
            final String energyContractConditionId) {
        return getDao().readEntriesWhereColumnIs("energyContractConditionId", energyContractConditionId);
    }

    /**
     * The tariff collection is passed in, so filtering needs no DAO access.
     */
    public List<IPersistedEnergyContractConditionTariff> filterAllTariffsByTimePeriods(
            final Collection<IPersistedEnergyContractConditionTariff> tariffs, final String energyContractConditionId,
            final Optional<List<String>> timePeriodIds) {
        // An empty Optional and an empty list both mean no time period filter; for example, an
        // empty list keeps every tariff of the condition, while ["p1"] keeps only those whose
        // timePeriodId is "p1".
        if (timePeriodIds.isPresent() && timePeriodIds.get().size() > 0) {
            // Tariffs whose condition id is null would throw on equals, so each tariff needs a
            // condition id.
            return tariffs.stream()
                    .filter(tariff -> tariff.energyContractConditionId().equals(energyContractConditionId))
                    .filter(tariff -> timePeriodIds.get().contains(tariff.timePeriodId())).collect(Collectors.toList());
        }

        return tariffs.stream()
                .filter(tariff -> tariff.energyContractConditionId().equals(energyContractConditionId))
                .collect(Collectors.toList());
    }
}
