package de.telranix.pasw.project.base.hooks.umg801;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceManager;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeParentAndModule;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeParentDevice;

import java.io.IOException;

/**
 * Building a linked device by providing a builder.
 * <b>Note that:</b> This builder cannot be used multiple times to build devices.
 * A new instance needs to be created every time to be able to add a new device.
 *
 * Execute this builder on the following order:<br>
 * &nbsp;&nbsp;1. setEmptyDevice(String pathConfFile) <br>
 * &nbsp;&nbsp;2. setConnectionType(ConnectionTypes connectionType) <br>
 * &nbsp;&nbsp;3. setAddDeviceHelper(String deviceType, String name, String desc, String timePlan) <br>
 * &nbsp;&nbsp;4. setParentDependency(DeviceInformation devInfoParent) <br>
 * &nbsp;&nbsp;5. setModuleId(int moduleId) <br>
 * Steps 1 to 3 are required before calling {@link #build()}; steps 4 and 5 are optional.
 */
class LinkedDevicesBuilder {

    private ConnectionTypes m_ConnectionType;
    private int m_ParentDeviceId;
    /**
     * This stays 0 unless setModuleId is called.
     */
    private int m_ModuleId;

    private String m_DeviceType;
    private String m_Name;
    private String m_Desc;
    private String m_TimePlan;

    private IDevice m_IDeviceParent;
    private IDevice m_EmptyDevice;

    private void throwIllegalArgExSetFirst(String toSetFirst) {
        throw new IllegalArgumentException(String.format("LinkedDevicesBuilder not fully or erroneously initialized. Have you executed set %s ?.", toSetFirst));
    }

    LinkedDevicesBuilder setEmptyDevice(String pathConfFile) throws IOException, ClassNotFoundException {
        // Each call loads a new temporary device from the configuration.
        m_EmptyDevice = DeviceUtil.getIDevice(pathConfFile);

        if (m_EmptyDevice == null) {
            throwEmptyDeviceNullArgEx();
        }
        return this;
    }

    LinkedDevicesBuilder setConnectionType(ConnectionTypes connectionType) {
        m_ConnectionType = connectionType;
        return this;
    }

    LinkedDevicesBuilder setAddDeviceHelper(String deviceType, String name, String desc, String timePlan) {
        m_DeviceType = deviceType;
        m_Name = name;
        m_Desc = desc;
        m_TimePlan = timePlan;
        return this;
    }

    LinkedDevicesBuilder setParentDependency(DeviceInformation devInfoParent) {
        m_ParentDeviceId = devInfoParent.getDeviceId();
        m_IDeviceParent = devInfoParent.getDevice();
        return this;
    }

    LinkedDevicesBuilder setModuleId(int moduleId) {
        m_ModuleId = moduleId;
        return this;
    }

    private void throwEmptyDeviceNullArgEx() {
        throwIllegalArgExSetFirst("EmptyDevice");
    }

    /**
     * Applies the connection type with parent and module dependencies to the empty device
     * and creates the helper for adding it.
     *
     * @return The helper used to add the configured device.
     */
    public IDeviceManager.AddDeviceHelper build() {

        checkDeviceSetAndConnectionType();
        // Whatever the empty device returns for m_ConnectionType is modified and then written
        // back.
        IConnectionType connectionType = m_EmptyDevice.getConnectionType(m_ConnectionType);
        setParentDependency(connectionType);
        setModuleDependency(connectionType);
        m_EmptyDevice.setConnectionType(connectionType);

        if (m_DeviceType == null) {
            // This is checked only after the connection type has already been applied to the
            // device.
            throwIllegalArgExSetFirst("addDeviceHelper");
        }

        return new IDeviceManager.AddDeviceHelper(m_DeviceType, m_EmptyDevice, m_Name, m_Desc, m_TimePlan);
    }

    private void checkDeviceSetAndConnectionType() {
        if (m_EmptyDevice == null) {
            throwEmptyDeviceNullArgEx();

        }
        if (m_ConnectionType == null) {
            throwIllegalArgExSetFirst("ConnectionType");

        }
    }

    private void setParentDependency(IConnectionType connectionType) {
        // Without setParentDependency, no parent ID is written.
        if (parentDependenciesAreSet()) {

            // This cast expects the connection type to implement IConnectionTypeParentDevice, as
            // ConnectionTypes.ParentDevice does in AbstractModuleManager.
            IConnectionTypeParentDevice parentConnectionType = (IConnectionTypeParentDevice) connectionType;
            parentConnectionType.setParentId(m_ParentDeviceId);
        }
    }

    private void setModuleDependency(IConnectionType connectionType) {
        // The module ID is written to any connection type that carries one, even when setModuleId
        // was never called.
        if (connectionType instanceof IConnectionTypeParentAndModule) {
            IConnectionTypeParentAndModule parentAndModuleConnectionType = (IConnectionTypeParentAndModule) connectionType;
            parentAndModuleConnectionType.setModuleId(m_ModuleId);
        }
    }

    private boolean parentDependenciesAreSet() {
        // A parent ID of 0 counts as unset.
        return m_ParentDeviceId != 0 && m_IDeviceParent != null;
    }
}
