/*
 * Validates gas contract conditions with the same sequence as the fuel validator plus one extra
 * field: whenever the energy-equivalent flag is present or required, a conversion factor must also
 * be given. Each public validate checks the CO2 price rule, then the energy-equivalent rule, then
 * the carbon-emission rule, and throws IllegalArgumentException at the first gap. Nothing is
 * returned or stored. Create and update inputs use duplicated overloads that share every message.
 */
package de.telranix.pasw.graphql.service.energyContract.energyContractCondition.validation;

import de.telranix.pasw.graphql.service.energyContract.energyContractCondition.ICreateEnergyContractConditionInput;
import de.telranix.pasw.graphql.service.energyContract.energyContractCondition.IUpdateEnergyContractConditionInput;

public class GasContractConditionValidator {
    /**
     * A required value of true makes the energy-equivalent flag mandatory; false skips every check
     * when the flag is absent. Once a flag is present, the chosen calorific value and then the
     * conversion factor must both exist.
     */
    private static void validateContractConditionParametersEnergyEquivalent(final ICreateEnergyContractConditionInput contractConditionInput,
                                                                            final boolean useGrossCalorificValueForEnergyEquivalentRequired) {
        if (useGrossCalorificValueForEnergyEquivalentRequired) {
            final var useGrossCalorificValueForEnergyEquivalent = contractConditionInput.useGrossCalorificValueForEnergyEquivalent()
                    .orElseThrow(() -> new IllegalArgumentException("ContractCondition - UseGrossCalorificValueForEnergyEquivalent is not set"));

            // Flag true needs the gross value and flag false the net value. The other value is not
            // checked, so flag true with net empty passes here.
            if (useGrossCalorificValueForEnergyEquivalent && contractConditionInput.grossCalorificValue().isEmpty()) {
                throw new IllegalArgumentException("ContractCondition - grossCalorificValue is not set");
            }

            if (!useGrossCalorificValueForEnergyEquivalent && contractConditionInput.netCalorificValue().isEmpty()) {
                throw new IllegalArgumentException("ContractCondition - netCalorificValue is not set");
            }

            // The unwrapped factor is discarded. Only its presence is required; its value is not
            // range-checked here.
            contractConditionInput.conversionFactor().orElseThrow(() -> new IllegalArgumentException("ContractCondition - conversionFactor is not set"));
        } else {
            // When the flag is absent, this path requires neither calorific value nor the
            // conversion factor.
            contractConditionInput.useGrossCalorificValueForEnergyEquivalent().ifPresent(useGrossCalorificValueForEnergyEquivalent -> {
                if (useGrossCalorificValueForEnergyEquivalent && contractConditionInput.grossCalorificValue().isEmpty()) {
                    throw new IllegalArgumentException("ContractCondition - grossCalorificValue is not set");
                }

                if (!useGrossCalorificValueForEnergyEquivalent && contractConditionInput.netCalorificValue().isEmpty()) {
                    throw new IllegalArgumentException("ContractCondition - netCalorificValue is not set");
                }

                // A conversion factor is required whenever the flag is present, e.g. flag false
                // with net set but no factor throws the conversionFactor message.
                contractConditionInput.conversionFactor().orElseThrow(() -> new IllegalArgumentException("ContractCondition - conversionFactor is not set"));
            });
        }
    }

    /**
     * Update-input twin of the create overload above; the same flag, value and factor rules apply.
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

            contractConditionInput.conversionFactor().orElseThrow(() -> new IllegalArgumentException("ContractCondition - conversionFactor is not set"));
        } else {
            contractConditionInput.useGrossCalorificValueForEnergyEquivalent().ifPresent(useGrossCalorificValueForEnergyEquivalent -> {
                if (useGrossCalorificValueForEnergyEquivalent && contractConditionInput.grossCalorificValue().isEmpty()) {
                    throw new IllegalArgumentException("ContractCondition - grossCalorificValue is not set");
                }

                if (!useGrossCalorificValueForEnergyEquivalent && contractConditionInput.netCalorificValue().isEmpty()) {
                    throw new IllegalArgumentException("ContractCondition - netCalorificValue is not set");
                }

                contractConditionInput.conversionFactor().orElseThrow(() -> new IllegalArgumentException("ContractCondition - conversionFactor is not set"));
            });
        }
    }

    /**
     * For the carbon-emission flag, true needs grossCalorificValue, false needs netCalorificValue
     * and absent needs neither. No conversion factor is checked here.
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

    public static void validate(final ICreateEnergyContractConditionInput contractConditionInput) {
        // A price without an emission factor is rejected before any calorific field is inspected.
        if (contractConditionInput.carbonDioxidePricePerTon().isPresent() && contractConditionInput.carbonDioxideEmissionFactor().isEmpty()) {
            throw new IllegalArgumentException("ContractCondition - CarbonDioxideEmissionFactor is not set");
        }

        // ToDo: Muss ich prüfen, ob überhaupt geprüft werden soll?
        validateContractConditionParametersEnergyEquivalent(contractConditionInput, false);

        // The second call adds a rule only when the energy-equivalent flag is absent, since a
        // present flag was fully checked above; a present carbon-emission flag then throws the
        // UseGrossCalorificValueForEnergyEquivalent message. Through this call, setting the
        // carbon-emission flag also makes the conversion factor mandatory.
        if (contractConditionInput.useGrossCalorificValueForCarbonEmission().isPresent()) {
            validateContractConditionParametersEnergyEquivalent(contractConditionInput, true);
        }
        // Runs after the energy-equivalent checks. E.g. energy-equivalent flag true with gross and
        // factor set, carbon-emission flag false and net empty fails only here.
        validateContractConditionParametersCarbonEmission(contractConditionInput);
    }

    /**
     * Same order of checks for the update input as in the create overload above.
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
