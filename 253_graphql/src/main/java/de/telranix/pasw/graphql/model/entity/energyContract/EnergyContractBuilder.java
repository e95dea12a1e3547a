/*
 * Maps a persisted energy contract onto a new GraphQL EnergyContract by copying its eight
 * properties one by one; the reducer and the resolvers call it before they filter or return
 * contracts.
 */
package de.telranix.pasw.graphql.model.entity.energyContract;

import de.telranix.pasw.metadata.api.entity.energyContract.IPersistedEnergyContract;

@SuppressWarnings({"java:S1118", "PMD.UseUtilityClass", "PMD.DataClass"})
public class EnergyContractBuilder {

  public static EnergyContract buildFromPersisted(final IPersistedEnergyContract persisted) {
    final var energyContract = new EnergyContract();

    energyContract.id = persisted.id();
    energyContract.mediumId = persisted.mediumId();
    energyContract.currency = persisted.currency();
    energyContract.name = persisted.name();
    energyContract.color = persisted.color();
    energyContract.createdAt = persisted.createdAt();
    energyContract.createdByUserId = persisted.createdByUserId();
    // Assigns the persisted Optional as it is, so an absent update time stays empty.
    energyContract.lastUpdatedAt = persisted.lastUpdatedAt();

    return energyContract;
  }
}
