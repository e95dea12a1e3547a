/*
 * Turns a persisted assignment into the GraphQL object by copying its id, deviceId,
 * energyContractId, createdAt, createdByUserId and lastUpdatedAt one by one into a new instance.
 * It does no validation or lookups.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractDeviceAssignment;

import de.telranix.pasw.metadata.api.entity.energyContract.energyContractDeviceAssignment.IPersistedEnergyContractDeviceAssignment;

public class EnergyContractDeviceAssignmentBuilder {
    public static EnergyContractDeviceAssignment buildFromPersisted(IPersistedEnergyContractDeviceAssignment persisted) {
        final var result = new EnergyContractDeviceAssignment();
        result.id = persisted.id();
        result.deviceId = persisted.deviceId();
        result.energyContractId = persisted.energyContractId();
        result.createdAt = persisted.createdAt();
        result.createdByUserId = persisted.createdByUserId();
        result.lastUpdatedAt = persisted.lastUpdatedAt();
        return result;
    }
}
