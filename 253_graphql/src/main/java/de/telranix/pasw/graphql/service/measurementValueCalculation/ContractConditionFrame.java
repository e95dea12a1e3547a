/*
 * Binds one contract condition's time slice to the calculator picked for its medium and unit,
 * keeping the condition id alongside. Every calculate method only delegates, so its result and its
 * exceptions come from the AEnergyCalculator subclass chosen by EnergyCalculatorFactory. For
 * example, an AuxiliaryMaterialCalculator makes every calculation except energy cost throw
 * IllegalStateException.
 */
package de.telranix.pasw.graphql.service.measurementValueCalculation;

import de.telranix.pasw.graphql.service.measurementValueCalculation.energyCalculation.AEnergyCalculator;

import java.time.ZonedDateTime;

public class ContractConditionFrame {

    private final ZonedDateTimeInterval conditionInterval;
    private final AEnergyCalculator energyCalculator;
    private final String contractConditionId;

    public ContractConditionFrame(ZonedDateTimeInterval contractInterval, AEnergyCalculator energyCalculator, String contractConditionId) {
        this.conditionInterval = contractInterval;
        this.energyCalculator = energyCalculator;
        this.contractConditionId = contractConditionId;
    }

    public ZonedDateTime getStart() {
        return this.conditionInterval.getStart();
    }

    public ZonedDateTime getEnd() {
        return this.conditionInterval.getEnd();
    }

    public Double calculateEnergyEquivalentWh(Double energyValue) {
        return this.energyCalculator.calculateEnergyEquivalentWh(energyValue);
    }

    public Double calculateCarbonEmissionTons(Double energyValue) {
        return this.energyCalculator.calculateCarbonEmissionTons(energyValue);
    }

    /**
     * Forwards to calculateCarbonEmissionCost, which is named differently on the calculator.
     */
    public Double calculateCarbonDioxideEmissionCost(Double energyValue) {
        return energyCalculator.calculateCarbonEmissionCost(energyValue);
    }

    /**
     * Whether the value is scaled to kWh before pricing depends on the calculator subclass.
     */
    public Double calculateEnergyCost(Double energyValue, Double price) {
        return this.energyCalculator.calculateEnergyCost(energyValue, price);
    }

    public String getContractConditionId() {
        return this.contractConditionId;
    }
}
