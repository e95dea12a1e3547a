/*
 * Persisted fee belonging to an energy contract condition by id. It holds a name, a price with an
 * EReferencePeriod, a creator and String timestamps, and only lastUpdatedAt is Optional.
 */
package de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionFee;

import de.telranix.pasw.metadata.api.EReferencePeriod;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;

import java.util.Optional;

public interface IPersistedEnergyContractConditionFee extends IAbstractPersistedEntity {
    String name();

    /**
     * Boxed Double, so unboxing a null return throws a NullPointerException.
     */
    Double price();

    EReferencePeriod referencePeriod();

    String energyContractConditionId();

    String createdByUserId();

    String createdAt();

    Optional<String> lastUpdatedAt();
}
