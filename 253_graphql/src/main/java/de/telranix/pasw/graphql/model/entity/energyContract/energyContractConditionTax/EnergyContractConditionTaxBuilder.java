/*
 * Converts a persisted tax record into the GraphQL entity by copying each value field by field,
 * with no lookups or conversions.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTax;

import de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionTax.IPersistedEnergyContractConditionTax;

public class EnergyContractConditionTaxBuilder {
    public static EnergyContractConditionTax buildFromPersisted(IPersistedEnergyContractConditionTax persisted) {
        EnergyContractConditionTax entity = new EnergyContractConditionTax();

        entity.id = persisted.id();
        entity.energyContractConditionId = persisted.energyContractConditionId();
        entity.name = persisted.name();
        entity.price = persisted.price();
        entity.taxReferencePeriod = persisted.taxReferencePeriod();
        entity.createdAt = persisted.createdAt();
        entity.createdByUserId = persisted.createdByUserId();
        // The Optional is copied as is, so the entity holds whatever the persisted record
        // returned.
        entity.lastUpdatedAt = persisted.lastUpdatedAt();

        return entity;
    }
}
