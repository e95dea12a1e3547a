package de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionFee;

import de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionFee.IPersistedEnergyContractConditionFee;

/**
 * Helper class to build a {@link EnergyContractConditionFee} from a persisted {@link IPersistedEnergyContractConditionFee}.
 */
public class EnergyContractConditionFeeBuilder {

    /**
     * Creates a EnergyContractConditionFee from a persisted entity.
     *
     * @param persisted The persisted entity
     * @return The new EnergyContractConditionFee form the persisted entity
     */
    public static EnergyContractConditionFee buildFromPersisted(IPersistedEnergyContractConditionFee persisted) {
        // Copies every field one to one, with no conversion or defaults. persisted must not be
        // null.
        EnergyContractConditionFee entity = new EnergyContractConditionFee();
        entity.id = persisted.id();
        entity.energyContractConditionId = persisted.energyContractConditionId();
        entity.name = persisted.name();
        entity.price = persisted.price();
        entity.referencePeriod = persisted.referencePeriod();
        entity.createdAt = persisted.createdAt();
        entity.createdByUserId = persisted.createdByUserId();
        // The Optional is taken over as the same object, not rebuilt.
        entity.lastUpdatedAt = persisted.lastUpdatedAt();
        return entity;
    }
}
