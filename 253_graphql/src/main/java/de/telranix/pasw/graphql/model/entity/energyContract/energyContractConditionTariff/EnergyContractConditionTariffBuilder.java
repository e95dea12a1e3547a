/*
 * Converts a stored tariff into the GraphQL model by copying each field one to one, with no
 * lookups or defaults. Optional values such as timePeriodId and lastUpdatedAt are passed over
 * exactly as the stored entity returns them.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTariff;

import de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionTariff.IPersistedEnergyContractConditionTariff;

public class EnergyContractConditionTariffBuilder {

    public static EnergyContractConditionTariff buildFromPersisted(IPersistedEnergyContractConditionTariff entity) {
        final EnergyContractConditionTariff ret = new EnergyContractConditionTariff();
        ret.id = entity.id();
        ret.energyContractConditionId = entity.energyContractConditionId();
        ret.name = entity.name();
        ret.price = entity.price();
        ret.timePeriodId = entity.timePeriodId();
        ret.createdAt = entity.createdAt();
        ret.createdByUserId = entity.createdByUserId();
        ret.lastUpdatedAt = entity.lastUpdatedAt();
        return ret;
    }
}
