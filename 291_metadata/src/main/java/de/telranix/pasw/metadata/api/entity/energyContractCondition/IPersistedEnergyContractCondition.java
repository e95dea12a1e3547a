/*
 * Read-only view of a stored energy contract condition. It holds contract partner details, the
 * contract period, carbon figures, calorific values with a conversion factor, and creation and
 * update fields. Optional accessors mark values a record may lack, while the others use plain
 * return types. energyContractId ties the condition to its contract.
 */
package de.telranix.pasw.metadata.api.entity.energyContractCondition;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;

import java.util.Optional;

public interface IPersistedEnergyContractCondition extends IAbstractPersistedEntity
{

    public Optional<String> contractPartnerName();

    public Optional<String> customerNumber();

    public Integer contractPeriod();

    public Optional<Double> carbonEmission();

    public Double carbonPricePerTonne();

    /**
     * The effective-from value is kept as a String rather than a date type, like the timestamp
     * accessors below.
     */
    public String conditionEffectiveFrom();

    public String createdByUserId();

    public String createdAt();

    public Optional<String> lastUpdatedAt();

    public Optional<Double> netCalorificValue();

    public Optional<Double> grossCalorificValue();

    public Optional<Double> conversionFactor();

    public String energyContractId();
}
