/*
 * Converts a persisted energy contract condition into the GraphQL entity by copying each value
 * into a newly created object. The reducer and the resolvers then filter, sort or return these
 * objects.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractCondition;

import de.telranix.pasw.metadata.api.entity.energyContract.energyContractCondition.IPersistedEnergyContractCondition;

public class EnergyContractConditionBuilder {
    /**
     * Every call returns a new instance, so changing one result does not affect another. A null
     * argument fails with a NullPointerException at the first accessor call.
     */
    public static EnergyContractCondition buildFromPersisted(IPersistedEnergyContractCondition persisted) {
        EnergyContractCondition energyContractCondition = new EnergyContractCondition();
        energyContractCondition.id = persisted.id();
        energyContractCondition.energyContractId = persisted.energyContractId();
        energyContractCondition.effectiveFrom = persisted.effectiveFrom();
        energyContractCondition.carbonDioxideEmissionFactor = persisted.carbonDioxideEmissionFactor();
        energyContractCondition.carbonDioxidePricePerTon = persisted.carbonDioxidePricePerTon();
        energyContractCondition.conversionFactor = persisted.conversionFactor();
        energyContractCondition.netCalorificValue = persisted.netCalorificValue();
        energyContractCondition.grossCalorificValue = persisted.grossCalorificValue();
        // The persisted accessors carry a shouldUse prefix that the entity fields drop. These two
        // flags are assigned in the opposite order to their declarations, which has no effect
        // because each assignment is independent.
        energyContractCondition.useGrossCalorificValueForEnergyEquivalent = persisted.shouldUseGrossCalorificValueForEnergyEquivalent();
        energyContractCondition.useGrossCalorificValueForCarbonEmission = persisted.shouldUseGrossCalorificValueForCarbonEmission();
        energyContractCondition.contractPartnerName = persisted.contractPartnerName();
        energyContractCondition.customerNumber = persisted.customerNumber();
        energyContractCondition.contractPeriodMonths = persisted.contractPeriodMonths();
        energyContractCondition.createdByUserId = persisted.createdByUserId();
        energyContractCondition.createdAt = persisted.createdAt();
        energyContractCondition.lastUpdatedAt = persisted.lastUpdatedAt();

        return energyContractCondition;
    }
}
