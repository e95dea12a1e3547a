/*
 * Base for calculators that turn a measured value into an energy equivalent in Wh, CO2 emission
 * and costs, using one contract condition. The package-private getters unwrap the condition's
 * optional fields. Each getter throws IllegalArgumentException naming the missing field, so a
 * missing value only fails when a calculation actually reads it. Subclasses supply the kg
 * emission, the energy equivalent and the emission cost. Tons and the default energy cost are
 * derived here.
 */
package de.telranix.pasw.graphql.service.measurementValueCalculation.energyCalculation;

import de.telranix.pasw.metadata.api.entity.energyContract.energyContractCondition.IPersistedEnergyContractCondition;

public abstract class AEnergyCalculator {

    private final IPersistedEnergyContractCondition contractCondition;

    public AEnergyCalculator(IPersistedEnergyContractCondition contractCondition) {
        this.contractCondition = contractCondition;
    }

    /**
     * Each getter below reads the condition on every call; nothing is cached.
     */
    Double getGrossCalorificValue() {
        return this.contractCondition.grossCalorificValue().orElseThrow(() -> new IllegalArgumentException("EnergyContractCondition grossCalorificValue not set"));
    }

    Double getNetCalorificValue() {
        return this.contractCondition.netCalorificValue().orElseThrow(() -> new IllegalArgumentException("EnergyContractCondition netCalorificValue not set"));
    }

    Double getCarbonDioxideEmissionFactor() {
        return this.contractCondition.carbonDioxideEmissionFactor().orElseThrow(() -> new IllegalArgumentException("EnergyContractCondition carbonDioxideEmissionFactor not set"));
    }

    Double getCarbonDioxidePricePerTon() {
        return this.contractCondition.carbonDioxidePricePerTon().orElseThrow(() -> new IllegalArgumentException("EnergyContractCondition carbonDioxidePricePerTon not set"));
    }

    Double getConversionFactor() {
        return this.contractCondition.conversionFactor().orElseThrow(() -> new IllegalArgumentException("EnergyContractCondition conversionFactor not set"));
    }

    /**
     * These flags choose gross over net calorific value, separately for emission and for energy
     * equivalent.
     */
    Boolean useGrossCalorificValueForCarbonEmission() {
        return this.contractCondition.shouldUseGrossCalorificValueForCarbonEmission().orElseThrow(() -> new IllegalArgumentException("EnergyContractCondition useGrossCalorificValueForCarbonEmission not set"));
    }

    Boolean useGrossCalorificValueForEnergyEquivalent() {
        return this.contractCondition.shouldUseGrossCalorificValueForEnergyEquivalent().orElseThrow(() -> new IllegalArgumentException("EnergyContractCondition useGrossCalorificValueForEnergyEquivalent not set"));
    }

    /**
     * Example: 2500 kg becomes 2.5 tons. Subclasses whose kg method throws make this throw as
     * well.
     */
    public Double calculateCarbonEmissionTons(Double energyValue) {
        return this.calculateCarbonEmissionKg(energyValue) / 1000;
    }

    public abstract Double calculateCarbonEmissionKg(Double energyValue);

    public abstract Double calculateEnergyEquivalentWh(Double energyValue);

    public abstract Double calculateCarbonEmissionCost(Double energyValue);


    /**
     * Multiplies the raw value by the price with no unit conversion. AuxiliaryMaterialCalculator
     * and FuelsHydrogenAndHeatingOilEnergyCalculator inherit this. A null argument throws
     * NullPointerException on unboxing.
     */
    public Double calculateEnergyCost(Double energyValue, Double price) {
        return energyValue * price;
    }

}
