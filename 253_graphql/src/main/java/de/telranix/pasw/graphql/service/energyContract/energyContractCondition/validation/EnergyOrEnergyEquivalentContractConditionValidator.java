/*
 * Checks energy and energy-equivalent contract conditions with one rule: a CO2 price per ton may
 * only be given together with an emission factor.
 */
package de.telranix.pasw.graphql.service.energyContract.energyContractCondition.validation;

import de.telranix.pasw.graphql.service.energyContract.energyContractCondition.ICreateEnergyContractConditionInput;
import de.telranix.pasw.graphql.service.energyContract.energyContractCondition.IUpdateEnergyContractConditionInput;

public class EnergyOrEnergyEquivalentContractConditionValidator {
    public static void validate(final ICreateEnergyContractConditionInput contractConditionInput) {
        // A factor without a price passes, and so does neither. Only a present price with an empty
        // factor throws.
        if (contractConditionInput.carbonDioxidePricePerTon().isPresent() && contractConditionInput.carbonDioxideEmissionFactor().isEmpty()) {
            throw new IllegalArgumentException("ContractCondition - CarbonDioxideEmissionFactor is not set");
        }
    }

    /**
     * Same rule for the update input.
     */
    public static void validate(final IUpdateEnergyContractConditionInput contractConditionInput) {
        if (contractConditionInput.carbonDioxidePricePerTon().isPresent() && contractConditionInput.carbonDioxideEmissionFactor().isEmpty()) {
            throw new IllegalArgumentException("ContractCondition - CarbonDioxideEmissionFactor is not set");
        }
    }
}
