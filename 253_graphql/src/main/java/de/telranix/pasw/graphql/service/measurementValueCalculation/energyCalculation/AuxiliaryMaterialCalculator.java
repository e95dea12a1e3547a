/*
 * Calculator for water, fluids and lubricants. Only energy cost works, inherited as value times
 * price. Energy equivalent, kg emission and emission cost throw IllegalStateException, and so does
 * the inherited tons calculation, because it calls the kg method.
 */
package de.telranix.pasw.graphql.service.measurementValueCalculation.energyCalculation;

import de.telranix.pasw.metadata.api.entity.energyContract.energyContractCondition.IPersistedEnergyContractCondition;

public class AuxiliaryMaterialCalculator extends AEnergyCalculator {

    public AuxiliaryMaterialCalculator(IPersistedEnergyContractCondition contractCondition) {
        super(contractCondition);
    }

    @Override
    public Double calculateEnergyEquivalentWh(Double energyValue) {
        throw new IllegalStateException("AuxiliaryMaterial does not support energy equivalent calculation");
    }

    @Override
    public Double calculateCarbonEmissionKg(Double energyValue) {
        throw new IllegalStateException("AuxiliaryMaterial does not support carbon emission calculation");
    }

    @Override
    public Double calculateCarbonEmissionCost(Double energyValue) {
        throw new IllegalStateException("AuxiliaryMaterial does not support carbon emission cost calculation");
    }
}
