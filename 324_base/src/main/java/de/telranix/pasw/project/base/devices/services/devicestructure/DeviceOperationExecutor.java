package de.telranix.pasw.project.base.devices.services.devicestructure;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeParentAndModule;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.base.hooks.umg801.DeviceModuleManager801Factory;
import de.telranix.pasw.project.base.hooks.umg801.SupportedModuleTypes;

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
        if (type == null) {
            LOGGER.log(Level.WARNING, "Module type {0} of device {1} is not supported, module is not added",
                    new Object[]{module.moduleType(), operation.parentDevice().getDeviceId()});
            return;
        }
        DeviceInformation parent = operation.parentDevice();
        DeviceInformation created = DeviceModuleManager801Factory.forSubModule(m_Project, type)
                .addNewChild(parent, parent, module.moduleId());
        if (created == null) {
            return;
        }
        if (module.serialNumber() != -1L) {
            created.setSerialNumber(Long.toString(module.serialNumber()));
        }
        created.setInactive(!operation.active());
    }

    /**
     * Sets the module in the database to active or inactive; an activated module is no longer
     * deleted. If the device reported the module, its module id is written to the connection.
     */
    private void setModuleState(DeviceInformation devInfo, boolean active, Optional<IModuleInformation> module) {
        if (active && devInfo.isDeleted()) {
            devInfo.setDeleted(false);
        }
        devInfo.setInactive(!active);
        module.ifPresent(m -> updateModuleId(devInfo, m.moduleId()));
    }

    private void updateModuleId(DeviceInformation devInfo, int moduleId) {
        IDevice device = devInfo.getDevice();
        if (device == null) {
            return;
        }
        IConnectionType connectionType = device.getConnectionType();
        if (connectionType instanceof IConnectionTypeParentAndModule
                && ((IConnectionTypeParentAndModule) connectionType).getModuleId() != moduleId) {
            ((IConnectionTypeParentAndModule) connectionType).setModuleId(moduleId);
            device.setConnectionType(connectionType);
        }
    }
}
