/*
 * Applies device operations to the project database. execute picks the handling by the concrete
 * operation type. An AddModule creates a new sub device for a reported module. An EnableModule or
 * DisableModule switches an existing module's active flag and, when the operation carries reported
 * module information, writes that module id into the device's connection. addMissingBaseModule is
 * a separate entry point that gives a root device its base module or virtual meter sub devices
 * when none are linked to it yet. All work runs on the project given to the constructor, and
 * creating sub devices is left to the managers from DeviceModuleManager801Factory.
 */
package de.telranix.pasw.project.base.devices.services.devicestructure;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeParentAndModule;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeParentDevice;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.devices.IProjectDeviceManager;
import de.telranix.pasw.project.base.hooks.umg801.BaseModuleManager;
import de.telranix.pasw.project.base.hooks.umg801.DeviceModuleManager801Factory;
import de.telranix.pasw.project.base.hooks.umg801.SupportedModuleTypes;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runs the operations created by the device operations creators on the project database.
 */
public class DeviceOperationExecutor {

    private static final Logger LOGGER = Logger.getLogger(DeviceOperationExecutor.class.getName());

    private final IProject m_Project;

    public DeviceOperationExecutor(IProject project) {
        m_Project = project;
    }

    /**
     * Only AddModule, EnableModule and DisableModule are handled. Any other IDeviceOperation, and
     * null (instanceof is false for null), ends in IllegalArgumentException after the log line.
     */
    public void execute(IDeviceOperation operation) {
        LOGGER.log(Level.FINE, "Executing {0}", operation);
        if (operation instanceof AddModule) {
            addModule((AddModule) operation);
        } else if (operation instanceof EnableModule) {
            EnableModule enable = (EnableModule) operation;
            setModuleState(enable.deviceInformation(), true, enable.moduleInformation());
        } else if (operation instanceof DisableModule) {
            DisableModule disable = (DisableModule) operation;
            setModuleState(disable.deviceInformation(), false, disable.moduleInformation());
        } else {
            throw new IllegalArgumentException("Unknown device operation " + operation);
        }
    }

    /**
     * Adds the module as new sub device of the parent device, with the module id, serial number
     * and active state the device reports.
     */
    private void addModule(AddModule operation) {
        IModuleInformation module = operation.moduleInformation();
        SupportedModuleTypes type = SupportedModuleTypes.getFromName(module.moduleType());
        // A null type means no supported type matched the reported name, so the module is only
        // logged and not created.
        if (type == null) {
            LOGGER.log(Level.WARNING, "Module type {0} of device {1} is not supported, module is not added",
                    new Object[]{module.moduleType(), operation.parentDevice().getDeviceId()});
            return;
        }
        DeviceInformation parent = operation.parentDevice();
        DeviceInformation created = DeviceModuleManager801Factory.forSubModule(m_Project, type)
                .addNewChild(parent, parent, module.moduleId());
        // A null result ends the method, so serial number, state and measurement groups are only
        // set on a sub device that was actually created.
        if (created == null) {
            return;
        }
        // -1 is treated as no serial number, and nothing is written then.
        if (module.serialNumber() != -1L) {
            created.setSerialNumber(Long.toString(module.serialNumber()));
        }
        // The stored flag is the inverse of the reported state, so an active module gets inactive
        // false.
        created.setInactive(!operation.active());
        // Measurement groups are added last, after id, serial number and state are set, through
        // the manager for the parent's device.
        DeviceModuleManager801Factory.forMeasurementGroup(m_Project, parent.getDevice()).addChildElements(created);
    }

    /**
     * Gives a device that has a base module (the UMG 801 and the UMG 800) or a virtual meter (the UMG 800)
     * that sub device with its measurement groups, once: when none of its sub devices without a module id
     * is of that type.
     */
    public void addMissingBaseModule(DeviceInformation root) {
        IDevice device = root.getDevice();
        // Without a device object the unique name can't be checked, so the root is left as it is.
        if (device == null) {
            return;
        }
        for (BaseModuleManager baseModule : List.of(DeviceModuleManager801Factory.forBaseModule(m_Project),
                DeviceModuleManager801Factory.forVirtualMeter(m_Project))) {
            // Each of the two managers applies only when the device's unique name is one of its
            // parent device names.
            if (!baseModule.getParentDeviceNames().contains(device.getDeviceInformation().getUniqueName())) {
                continue;
            }
            // A sub device counts as present when it has the manager's device type and its
            // connection names this root as parent without being a parent-and-module connection,
            // so it carries no module id. Entries without a device object are ignored.
            boolean present = m_Project.getLookup().lookup(IProjectDeviceManager.class).getDevices().stream()
                    .filter(info -> baseModule.getDeviceType().equals(info.getType()))
                    .map(DeviceInformation::getDevice).filter(Objects::nonNull).map(IDevice::getConnectionType)
                    .anyMatch(type -> type instanceof IConnectionTypeParentDevice && !(type instanceof IConnectionTypeParentAndModule)
                            && ((IConnectionTypeParentDevice) type).getParentId() == root.getDeviceId());
            if (present) {
                continue;
            }
            BaseModuleManager groups = DeviceModuleManager801Factory.forMeasurementGroup(m_Project, device);
            // Children are numbered from 1 up to the count the manager gives for the device with
            // an empty list. A count of 0 or less creates none. The loop condition calls the
            // method again on every pass.
            for (int child = 1; child <= baseModule.getChildElementNumber(device, List.of()); child++) {
                DeviceInformation created = baseModule.addNewChild(root, root, child);
                // A child that could not be created is skipped, so measurement groups only go to
                // created ones.
                if (created != null) {
                    groups.addChildElements(created);
                }
            }
        }
    }

    /**
     * Sets the module in the database to active or inactive; an activated module is no longer
     * deleted. If the device reported the module, its module id is written to the connection.
     */
    private void setModuleState(DeviceInformation devInfo, boolean active, Optional<IModuleInformation> module) {
        // Only activation clears the deleted flag; deactivating leaves a deleted module deleted.
        if (active && devInfo.isDeleted()) {
            devInfo.setDeleted(false);
        }
        devInfo.setInactive(!active);
        // Without reported module information the connection is not touched.
        module.ifPresent(m -> updateModuleId(devInfo, m.moduleId()));
    }

    private void updateModuleId(DeviceInformation devInfo, int moduleId) {
        IDevice device = devInfo.getDevice();
        if (device == null) {
            return;
        }
        IConnectionType connectionType = device.getConnectionType();
        // Only connections that carry a module id are changed, and only when the stored id
        // differs, so an equal id writes nothing.
        if (connectionType instanceof IConnectionTypeParentAndModule
                && ((IConnectionTypeParentAndModule) connectionType).getModuleId() != moduleId) {
            ((IConnectionTypeParentAndModule) connectionType).setModuleId(moduleId);
            // The changed connection type is passed back to the device after its module id was
            // set.
            device.setConnectionType(connectionType);
        }
    }
}
