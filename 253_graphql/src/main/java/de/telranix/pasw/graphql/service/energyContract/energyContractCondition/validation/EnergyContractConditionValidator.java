/*
 * Routes a create or update contract-condition input to one of three medium-specific validators,
 * which throw IllegalArgumentException on the first missing field and otherwise return normally.
 * The unit is tested before the medium category, so a "Wh" unit always takes the energy validator
 * whatever the category is.
 */
package de.telranix.pasw.graphql.service.energyContract.energyContractCondition.validation;

import de.telranix.pasw.graphql.service.energyContract.energyContractCondition.ICreateEnergyContractConditionInput;
import de.telranix.pasw.graphql.service.energyContract.energyContractCondition.IUpdateEnergyContractConditionInput;
import de.telranix.pasw.graphql.service.measurementValueType.MediumService;

public class EnergyContractConditionValidator {
    public static void verifyCreateContractCondition(final ICreateEnergyContractConditionInput input,
                                                     final MediumService.MediumCategory mediumCategory,
                                                     final String unit) {
        // Switching on a String throws NullPointerException when unit is null, so callers must
        // pass a unit. mediumCategory is read only when the unit is not "Wh", so unit "Wh" with
        // category GAS skips the gas checks.
        switch (unit) {
            case "Wh" -> EnergyOrEnergyEquivalentContractConditionValidator.validate(input);
            default -> {
                // A category not named in any case below runs no validator, and the input passes.
                switch (mediumCategory) {
                    case HEAT, COOLING, ELECTRICITY -> EnergyOrEnergyEquivalentContractConditionValidator.validate(input);
                    case GAS -> GasContractConditionValidator.validate(input);
                    case FUELS, HEATING_OIL, HYDROGEN, SOLID_FUELS ->
                            FuelsHydrogenAndHeatingOilContractConditionValidator.validate(input);
                }
            }
        }
    }

    public static void verifyUpdateContractCondition(final IUpdateEnergyContractConditionInput input,
                                                     final MediumService.MediumCategory mediumCategory,
                                                     final String unit) {
        // Same dispatch as the create path, applied to the update input type.
        switch (unit) {
            case "Wh" -> EnergyOrEnergyEquivalentContractConditionValidator.validate(input);
            default -> {
                switch (mediumCategory) {
                    case HEAT, COOLING, ELECTRICITY -> EnergyOrEnergyEquivalentContractConditionValidator.validate(input);
                    case GAS -> GasContractConditionValidator.validate(input);
                    case FUELS, HEATING_OIL, HYDROGEN, SOLID_FUELS ->
                            FuelsHydrogenAndHeatingOilContractConditionValidator.validate(input);
                }
            }
        }
    }
}
