/*
 * Update request for an energy contract: the id is required, and each absent optional leaves that
 * field unchanged.
 */
package de.telranix.pasw.graphql.service.energyContract;

import de.telranix.pasw.annotation.api.TelranixStyle;

import java.util.Optional;

import org.immutables.value.Value;

@TelranixStyle
@Value.Immutable
/**
 * Data transfer object for updating an (@link IPersistedEnergyContract).
 */
public interface IUpdateEnergyContractInput {
    String id();

    Optional<String> name();

    Optional<String> currency();

    Optional<String> color();
}
