/*
 * Persisted condition of an energy contract, identified by the contract id and an effectiveFrom
 * String. Emission, conversion, calorific, partner, period and tariff settings are all Optional,
 * and only the contract id, start, creator and creation time are required.
 */
package de.telranix.pasw.metadata.api.entity.energyContract.energyContractCondition;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;

import java.util.Optional;

public interface IPersistedEnergyContractCondition extends IAbstractPersistedEntity {
    String energyContractId();

    /**
     * The effective start is a plain String, and this contract applies no date type or format
     * check to it.
     */
    String effectiveFrom();

    Optional<Double> carbonDioxideEmissionFactor();

    Optional<Double> carbonDioxidePricePerTon();

    Optional<Double> conversionFactor();

    Optional<Double> netCalorificValue();

    /**
     * Each calorific value pairs with its own optional base unit id, and nothing here ties the
     * presence of the value to the presence of its unit.
     */
    Optional<String> netCalorificValueBaseUnitId();

    Optional<Double> grossCalorificValue();

    Optional<String> grossCalorificValueBaseUnitId();

    /**
     * Optional Boolean, so a flag can be true, false or absent, and callers have to decide what
     * the absent case means.
     */
    Optional<Boolean> shouldUseGrossCalorificValueForCarbonEmission();

    Optional<Boolean> shouldUseGrossCalorificValueForEnergyEquivalent();

    Optional<String> contractPartnerName();

    Optional<String> customerNumber();

    Optional<Integer> contractPeriodMonths();

    Optional<Double> fixedRateTariffPrice();

    String createdByUserId();

    String createdAt();

    Optional<String> lastUpdatedAt();
}
