package de.telranix.pasw.metadata.api.entity.energyContract.energyContractDeviceAssignment;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;

import java.util.Optional;

/**
 * Assignment of energy contracts to devices.
 *
 */
public interface IPersistedEnergyContractDeviceAssignment extends IAbstractPersistedEntity {

    /**
     * Id of the device (pasw device).
     */
    public String deviceId();

    /**
     * Id of the energyContract.
     */
    public String energyContractId();

    /**
     * Id of the user who created this assignment.
     */
    public String createdByUserId();

    /**
     * Created timestamp ISO_DATE_TIME.
     */
    public String createdAt();

    /**
     * lastUpdated at timestamp ISO_DATE_TIME.
     */
    public Optional<String> lastUpdatedAt();

}
