/*
 * Validates the contract conditions routed here for fuel-type media by checking which calorific
 * value each optional gross-or-net flag points to. Each public validate runs the CO2 price check,
 * then an energy-equivalent check, then a carbon-emission check, and throws
 * IllegalArgumentException at the first gap. The energy-equivalent helper takes a boolean that
 * decides whether its own flag must be present. validate passes true only when the carbon-emission
 * flag is given. Create and update inputs go through identical overloads, so a rule changed in one
 * belongs in both.
 */
package de.telranix.pasw.graphql.service.energyContract.energyContractCondition.validation;

import de.telranix.pasw.graphql.service.energyContract.energyContractCondition.ICreateEnergyContractConditionInput;
import de.telranix.pasw.graphql.service.energyContract.energyContractCondition.IUpdateEnergyContractConditionInput;

public class FuelsHydrogenAndHeatingOilContractConditionValidator {
    /**
     * When required is true, the energy-equivalent flag must be present; when false, an absent
     * flag skips everything. In both branches a flag of true demands grossCalorificValue and false
     * demands netCalorificValue, e.g. flag false with only gross set throws the net message.
     */
    private static void validateContractConditionParametersEnergyEquivalent(final ICreateEnergyContractConditionInput contractConditionInput,
                                                                            final boolean useGrossCalorificValueForEnergyEquivalentRequired) {
        if (useGrossCalorificValueForEnergyEquivalentRequired) {
            // orElseThrow both unwraps the flag and enforces its presence, so the checks below
            // never see an empty flag.
            final var useGrossCalorificValueForEnergyEquivalent = contractConditionInput.useGrossCalorificValueForEnergyEquivalent()
                    .orElseThrow(() -> new IllegalArgumentException("ContractCondition - UseGrossCalorificValueForEnergyEquivalent is not set"));

            if (useGrossCalorificValueForEnergyEquivalent && contractConditionInput.grossCalorificValue().isEmpty()) {
                throw new IllegalArgumentException("ContractCondition - grossCalorificValue is not set");
            }

            if (!useGrossCalorificValueForEnergyEquivalent && contractConditionInput.netCalorificValue().isEmpty()) {
                throw new IllegalArgumentException("ContractCondition - netCalorificValue is not set");
            }
        } else {
            // An exception thrown inside the ifPresent lambda is unchecked and propagates out of
            // this method unchanged.
            contractConditionInput.useGrossCalorificValueForEnergyEquivalent().ifPresent(useGrossCalorificValueForEnergyEquivalent -> {
                if (useGrossCalorificValueForEnergyEquivalent && contractConditionInput.grossCalorificValue().isEmpty()) {
                    throw new IllegalArgumentException("ContractCondition - grossCalorificValue is not set");
                }

                if (!useGrossCalorificValueForEnergyEquivalent && contractConditionInput.netCalorificValue().isEmpty()) {
                    throw new IllegalArgumentException("ContractCondition - netCalorificValue is not set");
                }
            });
        }
    }

    /**
     * Update-input twin of the create overload above, with the same branches and messages.
     */
    private static void validateContractConditionParametersEnergyEquivalent(final IUpdateEnergyContractConditionInput contractConditionInput,
                                                                            final boolean useGrossCalorificValueForEnergyEquivalentRequired) {
        if (useGrossCalorificValueForEnergyEquivalentRequired) {
            final var useGrossCalorificValueForEnergyEquivalent = contractConditionInput.useGrossCalorificValueForEnergyEquivalent()
                    .orElseThrow(() -> new IllegalArgumentException("ContractCondition - UseGrossCalorificValueForEnergyEquivalent is not set"));

            if (useGrossCalorificValueForEnergyEquivalent && contractConditionInput.grossCalorificValue().isEmpty()) {
                throw new IllegalArgumentException("ContractCondition - grossCalorificValue is not set");
            }

            if (!useGrossCalorificValueForEnergyEquivalent && contractConditionInput.netCalorificValue().isEmpty()) {
                throw new IllegalArgumentException("ContractCondition - netCalorificValue is not set");
            }
        } else {
            contractConditionInput.useGrossCalorificValueForEnergyEquivalent().ifPresent(useGrossCalorificValueForEnergyEquivalent -> {
                if (useGrossCalorificValueForEnergyEquivalent && contractConditionInput.grossCalorificValue().isEmpty()) {
                    throw new IllegalArgumentException("ContractCondition - grossCalorificValue is not set");
                }

                if (!useGrossCalorificValueForEnergyEquivalent && contractConditionInput.netCalorificValue().isEmpty()) {
                    throw new IllegalArgumentException("ContractCondition - netCalorificValue is not set");
                }
            });
        }
    }

    /**
     * Applies the gross-or-net rule to the carbon-emission flag. An absent flag means no check,
     * and the two value fields are the same ones the energy-equivalent checks read.
     */
    private static void validateContractConditionParametersCarbonEmission(final ICreateEnergyContractConditionInput contractConditionInput) {
        contractConditionInput.useGrossCalorificValueForCarbonEmission().ifPresent(useGrossCalorificValueForCarbonEmission -> {
            if (useGrossCalorificValueForCarbonEmission && contractConditionInput.grossCalorificValue().isEmpty()) {
                throw new IllegalArgumentException("ContractCondition - grossCalorificValue is not set");
            }

            if (!useGrossCalorificValueForCarbonEmission && contractConditionInput.netCalorificValue().isEmpty()) {
                throw new IllegalArgumentException("ContractCondition - netCalorificValue is not set");
            }
        });
    }

    /**
     * Update-input twin of the carbon-emission check above.
     */
    private static void validateContractConditionParametersCarbonEmission(final IUpdateEnergyContractConditionInput contractConditionInput) {
        contractConditionInput.useGrossCalorificValueForCarbonEmission().ifPresent(useGrossCalorificValueForCarbonEmission -> {
            if (useGrossCalorificValueForCarbonEmission && contractConditionInput.grossCalorificValue().isEmpty()) {
                throw new IllegalArgumentException("ContractCondition - grossCalorificValue is not set");
            }

            if (!useGrossCalorificValueForCarbonEmission && contractConditionInput.netCalorificValue().isEmpty()) {
                throw new IllegalArgumentException("ContractCondition - netCalorificValue is not set");
            }
        });
    }

    /**
     * The CO2 price rule runs first, so its message wins over any calorific gap in the same input.
     */
    public static void validate(final ICreateEnergyContractConditionInput contractConditionInput) {
        if (contractConditionInput.carbonDioxidePricePerTon().isPresent() && contractConditionInput.carbonDioxideEmissionFactor().isEmpty()) {
            throw new IllegalArgumentException("ContractCondition - CarbonDioxideEmissionFactor is not set");
        }

        // ToDo: Muss ich prüfen, ob überhaupt geprüft werden soll?
        validateContractConditionParametersEnergyEquivalent(contractConditionInput, false);

        // Rerunning with true adds only one rule, since a present flag was already fully checked:
        // once the carbon-emission flag is set, the energy-equivalent flag must be set too. E.g.
        // carbon-emission flag true with the energy-equivalent flag empty throws the
        // UseGrossCalorificValueForEnergyEquivalent message.
        if (contractConditionInput.useGrossCalorificValueForCarbonEmission().isPresent()) {
            validateContractConditionParametersEnergyEquivalent(contractConditionInput, true);
        }
        // Runs last. With the energy-equivalent flag true (gross set) and the carbon-emission flag
        // false, the earlier checks pass and this one throws the netCalorificValue message.
        validateContractConditionParametersCarbonEmission(contractConditionInput);
    }

    /**
     * Same sequence for the update input; keep it in step with the create overload above.
     */
    public static void validate(final IUpdateEnergyContractConditionInput contractConditionInput) {
        if (contractConditionInput.carbonDioxidePricePerTon().isPresent() && contractConditionInput.carbonDioxideEmissionFactor().isEmpty()) {
            throw new IllegalArgumentException("ContractCondition - CarbonDioxideEmissionFactor is not set");
        }

        // ToDo: Muss ich prüfen, ob überhaupt geprüft werden soll?
        validateContractConditionParametersEnergyEquivalent(contractConditionInput, false);

        if (contractConditionInput.useGrossCalorificValueForCarbonEmission().isPresent()) {
            validateContractConditionParametersEnergyEquivalent(contractConditionInput, true);
        }
        validateContractConditionParametersCarbonEmission(contractConditionInput);
    }
}
