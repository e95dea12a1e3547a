/*
 * Removes energy-contract device assignments whose devices were deleted, by listening for
 * device-deletion changes on the shared devices state. The listener subtracts the new device id
 * set from the old one and deletes the assignments of each id that disappeared. Nothing happens
 * until keepAssignmentsSynchronizedWithDevices is called.
 */
package de.telranix.pasw.graphql.service.energyContract;

import de.telranix.pasw.graphql.service.device.observable.ObservableDevicesState;
import de.telranix.pasw.graphql.service.energyContract.energyContractDeviceAssignment.EnergyContractDeviceAssignmentService;
import de.telranix.pasw.graphql.servlet.GraphQLServlet;

import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class OrphanedEnergyContractCleanupObserver {
    private static final Logger LOGGER = Logger.getLogger(OrphanedEnergyContractCleanupObserver.class.getName());

    private final EnergyContractDeviceAssignmentService energyContractDeviceAssignmentService;

    public OrphanedEnergyContractCleanupObserver() {
        this(new EnergyContractDeviceAssignmentService());
    }

    /**
     * Accepts the assignment service to use; the no-argument constructor creates a new one.
     */
    public OrphanedEnergyContractCleanupObserver(EnergyContractDeviceAssignmentService energyContractDeviceAssignmentServiceService) {
        this.energyContractDeviceAssignmentService = energyContractDeviceAssignmentServiceService;
    }

    /**
     * Whenever a device or multiple devices is/are deleted, all EnergyContractDeviceAssignments assigned to this device should be deleted as well.
     */
    public void keepAssignmentsSynchronizedWithDevices() {
        // Registers for DEVICES_DELETED changes only, on the devices state held statically by the
        // servlet.
        GraphQLServlet.DEVICES_STATE.addPropertyChangeListener(ObservableDevicesState.EChangeProperty.DEVICES_DELETED, pcEvent -> {
            // The event values are cast unchecked to sets of device ids: the old set holds the ids
            // before the change, the new set those after it.
            Set<String> oldDeviceIds = (Set<String>) pcEvent.getOldValue();
            Set<String> newDeviceIds = (Set<String>) pcEvent.getNewValue();
            Set<String> deletedDeviceIds = new HashSet<>(oldDeviceIds);

            // Set difference old minus new: old {a,b,c} and new {b} leave {a,c}, whose assignments
            // are then deleted.
            deletedDeviceIds.removeAll(newDeviceIds);

            // Uses the deletion variant that skips the permission check.
            deletedDeviceIds.forEach(this.energyContractDeviceAssignmentService::deleteAllByDeviceIdNoSecurityCheck);

            // The message is logged even when the difference is empty.
            LOGGER.log(Level.INFO, "Delete orphaned energy contract device assignments for devices '" + String.join(",", deletedDeviceIds) + "'.");
        })

        ;
    }
}
