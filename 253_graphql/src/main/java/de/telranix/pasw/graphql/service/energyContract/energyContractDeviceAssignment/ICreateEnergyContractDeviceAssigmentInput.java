package de.telranix.pasw.graphql.service.energyContract.energyContractDeviceAssignment;

import de.telranix.pasw.annotation.api.TelranixStyle;

import java.util.Optional;

import org.immutables.value.Value;

/**
 * Input to assign one device to an energy contract.
 */
@Value.Immutable
@TelranixStyle
public interface ICreateEnergyContractDeviceAssigmentInput {

    String energyContractId();

    String deviceId();

    String createdByUserId();

    /**
     * When true, the device is first removed from the other contracts of the same medium.
     */
    Optional<Boolean> shouldAutoRemoveFromOtherContractsWithSameMedium();

}
