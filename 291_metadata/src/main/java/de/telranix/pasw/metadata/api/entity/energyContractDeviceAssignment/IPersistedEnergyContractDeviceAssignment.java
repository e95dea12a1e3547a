/*
 * Read-only view of a stored link that assigns a device to an energy contract. Both sides are
 * referenced by String ids, and the link carries creation fields and an optional last update time.
 */
package de.telranix.pasw.metadata.api.entity.energyContractDeviceAssignment;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;

import java.util.Optional;

public interface IPersistedEnergyContractDeviceAssignment extends IAbstractPersistedEntity
{

    public String deviceId();

    public String energyContractId();

    public String createdByUserId();

    public String createdAt();

    public Optional<String> lastUpdatedAt();
}
