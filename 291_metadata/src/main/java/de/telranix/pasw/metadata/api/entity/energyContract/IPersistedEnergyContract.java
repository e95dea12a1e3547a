/*
 * Persisted energy contract holding a name, medium id, currency, color, default price reference
 * unit and creator id. Timestamps are plain Strings, and only lastUpdatedAt may be absent.
 */
package de.telranix.pasw.metadata.api.entity.energyContract;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;

import java.util.Optional;

public interface IPersistedEnergyContract extends IAbstractPersistedEntity {
    String name();

    String mediumId();

    String currency();

    String color();

    String defaultPriceReferenceUnitId();

    String createdByUserId();

    String createdAt();

    Optional<String> lastUpdatedAt();
}
