/*
 * Read-only view of a stored tariff of an energy contract condition. It is a named price tied to a
 * time period through timePeriodId, plus creation fields, of which only lastUpdatedAt is optional.
 */
package de.telranix.pasw.metadata.api.entity.energyContractConditionTariff;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;

import java.util.Optional;

public interface IPersistedEnergyContractConditionTariff extends IAbstractPersistedEntity
{

    public String name();

    public Double price();

    public String timePeriodId();

    public String energyContractConditionId();

    public String createdByUserId();

    public String createdAt();

    public Optional<String> lastUpdatedAt();
}
