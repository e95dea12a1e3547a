/*
 * Read-only view of a stored tax of an energy contract condition, with a name, a price and
 * creation fields, of which only lastUpdatedAt is optional.
 */
package de.telranix.pasw.metadata.api.entity.energyContractConditionTax;

import de.telranix.pasw.metadata.api.ETaxReferenceType;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;

import java.util.Optional;

public interface IPersistedEnergyContractConditionTax extends IAbstractPersistedEntity
{

    public String name();

    public Double price();

    /**
     * Unlike the fee's referencePeriod, this accessor returns ETaxReferenceType rather than
     * EReferencePeriod.
     */
    public ETaxReferenceType taxReferencePeriod();

    public String energyContractConditionId();

    public String createdByUserId();

    public String createdAt();

    public Optional<String> lastUpdatedAt();
}
