/*
 * Read-only view of a stored fee that belongs to an energy contract condition through
 * energyContractConditionId. It carries a name, a price, the reference period that price applies
 * to, and creation fields. Of these, only lastUpdatedAt is optional.
 */
package de.telranix.pasw.metadata.api.entity.energyContractConditionFee;

import de.telranix.pasw.metadata.api.EReferencePeriod;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;

import java.util.Optional;

public interface IPersistedEnergyContractConditionFee extends IAbstractPersistedEntity
{

    public String name();

    public Double price();

    public EReferencePeriod referencePeriod();

    public String energyContractConditionId();

    public String createdByUserId();

    public String createdAt();

    public Optional<String> lastUpdatedAt();
}
