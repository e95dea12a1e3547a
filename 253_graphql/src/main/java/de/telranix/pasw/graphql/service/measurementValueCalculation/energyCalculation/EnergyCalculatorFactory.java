/*
 * Chooses the AEnergyCalculator subclass for a contract condition. For energy value groups the
 * choice goes by unit, then by medium category; for auxiliary groups it goes by category alone.
 * Any category outside the listed cases is rejected with IllegalArgumentException.
 */
package de.telranix.pasw.graphql.service.measurementValueCalculation.energyCalculation;

import de.telranix.pasw.graphql.service.measurementValueType.MediumService;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractCondition.IPersistedEnergyContractCondition;

public class EnergyCalculatorFactory {

    public static AEnergyCalculator genEnergyCalculatorForEnergyValueGroup(IPersistedEnergyContractCondition contractCondition, MediumService.MediumCategory mediumCategory, String unit) {

        // A "Wh" unit wins over the category: gas measured in Wh gets the pass-through calculator,
        // while gas in any other unit gets GasEnergyCalculator. A null unit throws
        // NullPointerException in the String switch.
        return switch (unit) {
            case "Wh" -> new EnergyOrEnergyEquivalentCalculator(contractCondition);
            default -> switch (mediumCategory) {
                case ELECTRICITY, HEAT, COOLING -> new EnergyOrEnergyEquivalentCalculator(contractCondition);
                case GAS -> new GasEnergyCalculator(contractCondition);
                case FUELS, SOLID_FUELS, HYDROGEN, HEATING_OIL -> new FuelsHydrogenAndHeatingOilEnergyCalculator(contractCondition);
                default -> throw new IllegalArgumentException("medium category '" + mediumCategory.name() + "' is not a energysource");
            };
        };
    }

    public static AEnergyCalculator genAuxiliaryCalculatorForAuxiliaryValueGroup(IPersistedEnergyContractCondition contractCondition, MediumService.MediumCategory mediumCategory) {
        // Only WATER, FLUIDS and LUBRICANTS count as auxiliary materials here. An energy category
        // such as GAS throws.
        return switch (mediumCategory) {
            case WATER, FLUIDS, LUBRICANTS -> new AuxiliaryMaterialCalculator(contractCondition);
            default -> throw new IllegalArgumentException("medium category '" + mediumCategory.name() + "' is not an auxiliary material");
        };
    }
}
