/*
 * Calculator for gas read in a unit other than Wh. It converts volume to Wh as value × calorific
 * value (gross or net by flag) × the condition's conversion factor. Emission multiplies that Wh
 * figure by the emission factor, choosing gross or net by its own flag. Energy cost prices the
 * energy-equivalent Wh after scaling to kWh. Each result needs the matching optional fields of the
 * condition; otherwise it throws IllegalArgumentException.
 */
package de.telranix.pasw.graphql.service.measurementValueCalculation.energyCalculation;

import de.telranix.pasw.metadata.api.entity.energyContract.energyContractCondition.IPersistedEnergyContractCondition;

public class GasEnergyCalculator extends AEnergyCalculator {

    private final Double WH_2_KWH_FACTOR = 0.001;

    public GasEnergyCalculator(IPersistedEnergyContractCondition contractCondition) {
        super(contractCondition);
    }

    private Double calculateEnergyEquivalentWhNetCalorific(Double energyValue) {
        // Example: 100 × net 11.0 × conversion 0.95 = 1045 Wh.
        return energyValue * this.getNetCalorificValue() * this.getConversionFactor();
    }

    private Double calculateEnergyEquivalentWhGrossCalorific(Double energyValue) {
        return energyValue * this.getGrossCalorificValue() * this.getConversionFactor();
    }

    @Override
    public Double calculateEnergyEquivalentWh(Double energyValue) {
        if (this.useGrossCalorificValueForEnergyEquivalent()) {
            return calculateEnergyEquivalentWhGrossCalorific(energyValue);
        }
        return calculateEnergyEquivalentWhNetCalorific(energyValue);
    }

    @Override
    public Double calculateCarbonEmissionKg(Double energyValue) {
        if (this.useGrossCalorificValueForCarbonEmission()) {
            // Uses the emission flag, not the energy-equivalent flag, so emission and equivalent
            // may differ for the same value.
            return calculateEnergyEquivalentWhGrossCalorific(energyValue) * this.getCarbonDioxideEmissionFactor();
        }
        return calculateEnergyEquivalentWhNetCalorific(energyValue) * this.getCarbonDioxideEmissionFactor();
    }

    @Override
    public Double calculateCarbonEmissionCost(Double energyValue) {
        return this.calculateCarbonEmissionTons(energyValue) * this.getCarbonDioxidePricePerTon();
    }

    @Override
    public Double calculateEnergyCost(Double energyValue, Double price) {
        // Example: 1045 Wh × 0.001 = 1.045 kWh, and at price 0.1 that is 0.1045.
        return this.calculateEnergyEquivalentWh(energyValue) * WH_2_KWH_FACTOR * price;
    }

}
