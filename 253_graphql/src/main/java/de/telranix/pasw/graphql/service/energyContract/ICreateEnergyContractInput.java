package de.telranix.pasw.graphql.service.energyContract;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

/**
 * All five attributes are required and non-null in the generated CreateEnergyContractInput;
 * build() throws when any is missing.
 */
@TelranixStyle
@Value.Immutable
/**
 * Data transfer object for creating a (@link IPersistedEnergyContract).
 */
public interface ICreateEnergyContractInput {
    String name();

    String currency();

    String color();

    /**
     * The id of the measurement value type the contract is assigned to.
     */
    String mediumId();

    String createdByUserId();
}
