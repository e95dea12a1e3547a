/*
 * Calculator for values already measured in Wh, such as electricity, heat and cooling, or any
 * medium read in Wh. The energy equivalent is the value itself. Emission and cost scale it by the
 * condition's emission factor, CO2 price and a Wh-to-kWh factor.
 */
package de.telranix.pasw.graphql.service.measurementValueCalculation.energyCalculation;

import de.telranix.pasw.metadata.api.entity.energyContract.energyContractCondition.IPersistedEnergyContractCondition;

public class EnergyOrEnergyEquivalentCalculator extends AEnergyCalculator {

    private final Double WH_2_KWH_FACTOR = 0.001;

    public EnergyOrEnergyEquivalentCalculator(IPersistedEnergyContractCondition contractCondition) {
        super(contractCondition);
    }

    @Override
    public Double calculateEnergyEquivalentWh(Double energyValue) {
        return energyValue;
    }

    @Override
    public Double calculateCarbonEmissionKg(Double energyValue) {
        // Example: 1,000,000 Wh times a factor of 0.0004 gives 400 kg, which is 0.4 tons for the
        // cost.
        return this.calculateEnergyEquivalentWh(energyValue) * this.getCarbonDioxideEmissionFactor();
    }

    @Override
    public Double calculateCarbonEmissionCost(Double energyValue) {
        return this.calculateCarbonEmissionTons(energyValue) * this.getCarbonDioxidePricePerTon();
    }

    public Double calculateEnergyCost(Double energyValue, Double price) {
        return this.calculateEnergyEquivalentWh(energyValue) * WH_2_KWH_FACTOR * price;
    }

}
