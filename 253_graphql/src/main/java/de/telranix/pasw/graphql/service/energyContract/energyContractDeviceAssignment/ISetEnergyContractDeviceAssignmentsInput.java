package de.telranix.pasw.graphql.service.energyContract.energyContractDeviceAssignment;

import de.telranix.pasw.annotation.api.TelranixStyle;

import java.util.List;

import org.immutables.value.Value;

/**
 * Input to set the devices assigned to an energy contract.
 */
@Value.Immutable
@TelranixStyle
public interface ISetEnergyContractDeviceAssignmentsInput {

    String energyContractId();

    List<String> deviceIds();

    String createdByUserId();

}
