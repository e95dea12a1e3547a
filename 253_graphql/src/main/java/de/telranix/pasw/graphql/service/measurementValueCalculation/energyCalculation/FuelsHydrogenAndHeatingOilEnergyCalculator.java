/*
 * Calculator for fuels, solid fuels, hydrogen and heating oil. It converts a quantity to Wh by
 * multiplying by the gross or net calorific value of the condition. The flag for energy equivalent
 * and the flag for emission are read separately, so the two results can use different calorific
 * values. Energy cost is inherited unchanged, so the raw quantity, not Wh, is multiplied by the
 * price.
 */
package de.telranix.pasw.graphql.service.measurementValueCalculation.energyCalculation;

import de.telranix.pasw.metadata.api.entity.energyContract.energyContractCondition.IPersistedEnergyContractCondition;

public class FuelsHydrogenAndHeatingOilEnergyCalculator extends AEnergyCalculator {

    public FuelsHydrogenAndHeatingOilEnergyCalculator(IPersistedEnergyContractCondition contractCondition) {
        super(contractCondition);
    }

    private Double calculateEnergyEquivalentWhNetCalorific(Double energyValue) {
        return energyValue * this.getNetCalorificValue();
    }

    private Double calculateEnergyEquivalentWhGrossCalorific(Double energyValue) {
        return energyValue * this.getGrossCalorificValue();
    }

    @Override
    public Double calculateEnergyEquivalentWh(Double energyValue) {
        // Reading the flag throws when the condition leaves it unset, even if both calorific
        // values are present.
        if (this.useGrossCalorificValueForEnergyEquivalent()) {
            return calculateEnergyEquivalentWhGrossCalorific(energyValue);
        }
        return calculateEnergyEquivalentWhNetCalorific(energyValue);
    }

    @Override
    public Double calculateCarbonEmissionKg(Double energyValue) {
        // Example: 10 units × net 9800 = 98,000 Wh. At factor 0.0003 that gives 29.4 kg.
        if (this.useGrossCalorificValueForCarbonEmission()) {
            return calculateEnergyEquivalentWhGrossCalorific(energyValue) * this.getCarbonDioxideEmissionFactor();
        }

        return calculateEnergyEquivalentWhNetCalorific(energyValue) * this.getCarbonDioxideEmissionFactor();
    }

    @Override
    public Double calculateCarbonEmissionCost(Double energyValue) {
        // Tons come from the base class, so the calorific choice of the kg method applies here
        // too.
        return this.calculateCarbonEmissionTons(energyValue) * this.getCarbonDioxidePricePerTon();
    }

}
