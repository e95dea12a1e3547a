/*
 * Builds an IDeviceManager.AddDeviceHelper around a device loaded from a configuration file, first
 * attaching optional parent and child dependencies to it. The fluent setters only store values in
 * fields. build checks that the device and connection type are set, then takes the connection type
 * from the device and applies the parent id and dependencies through the device's dependency
 * manager. It then stores the connection type back on the device and finally requires the helper
 * fields. setEmptyDevice must run before build because it also supplies the dependency manager.
 */
package de.telranix.pasw.project.base.hooks.umg801;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceManager;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeParentDevice;
import de.telranix.pasw.device.core.service.api.services.IDeviceDependencyManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Builder for an AddDeviceHelper. setAddDeviceHelper, setEmptyDevice, setConnectionType need to be set.
 */
class DeviceDependencyBuilder {
    private ConnectionTypes m_ConnectionType;
    /**
     * Zero means no parent, since parentDependenciesAreSet treats 0 as unset.
     */
    private int m_ParentDeviceId;
    private String m_DeviceType;
    private String m_Name;
    private String m_Desc;
    private String m_TimePlan;
    private IDevice m_IDeviceParent;
    private IDeviceDependencyManager m_DependencyManager;
    private IDevice m_EmptyDevice;
    /**
     * Starts empty, so no children are added unless setChildDependencies passes a non-empty list;
     * that list must not be null, as build calls isEmpty on it.
     */
    private List<IDevice> m_DependingDevices = new ArrayList<>();

    private void throwIllegalArgExSetFirst(String toSetFirst) {
        throw new IllegalArgumentException(String.format("DeviceDependencyBuilder not fully or erroneously initialized. Have you executed set %s ?.",
                toSetFirst));
    }

    public DeviceDependencyBuilder setEmptyDevice(String pathConfFile) throws IOException, ClassNotFoundException {
        // A null device is rejected with IllegalArgumentException before any lookup on it.
        m_EmptyDevice = DeviceUtil.getIDevice(pathConfFile);

        if (m_EmptyDevice == null) {
            throwEmptyDeviceNullArgEx();
        }

        // If the lookup yields null, build silently skips both parent and child dependencies.
        m_DependencyManager = m_EmptyDevice.getLookup().lookup(IDeviceDependencyManager.class);

        return this;
    }

    public DeviceDependencyBuilder setConnectionType(ConnectionTypes connectionType) {
        m_ConnectionType = connectionType;
        return this;
    }

    public DeviceDependencyBuilder setAddDeviceHelper(String deviceType, String name, String desc, String timePlan) {
        m_DeviceType = deviceType;
        m_Name = name;
        m_Desc = desc;
        m_TimePlan = timePlan;
        return this;
    }

    public DeviceDependencyBuilder setParentDependency(DeviceInformation devInfoParent) {
        m_ParentDeviceId = devInfoParent.getDeviceId();
        m_IDeviceParent = devInfoParent.getDevice();
        return this;
    }

    public DeviceDependencyBuilder setChildDependencies(List<IDevice> dependingDevices) {
        m_DependingDevices = dependingDevices;
        return this;
    }

    private void throwEmptyDeviceNullArgEx() {
        throwIllegalArgExSetFirst("EmptyDevice");
    }

    public IDeviceManager.AddDeviceHelper build() {
        checkDeviceSetAndConnectionType();
        // The connection type for the chosen ConnectionTypes value is changed below and written
        // back to the device afterwards.
        IConnectionType connectionType = m_EmptyDevice.getConnectionType(m_ConnectionType);
        setParentDependency(connectionType);
        setChildDependencies();
        m_EmptyDevice.setConnectionType(connectionType);

        // Checked only after the dependencies were applied, so failing here leaves those changes
        // on the device.
        if (m_DeviceType == null) {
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

    private void setChildDependencies() {
        if (childDependenciesAreSet()) {
            m_DependencyManager.addDependingDevices(m_DependingDevices);
        }
    }

    private void setParentDependency(IConnectionType connectionType) {
        if (parentDependenciesAreSet()) {
            // Throws ClassCastException if a parent is set but this connection type does not
            // implement IConnectionTypeParentDevice.
            IConnectionTypeParentDevice parentConnectionType = (IConnectionTypeParentDevice) connectionType;
            parentConnectionType.setParentId(m_ParentDeviceId);
            m_DependencyManager.setDependsOn(m_IDeviceParent);
        }
    }

    private boolean childDependenciesAreSet() {
        return !m_DependingDevices.isEmpty() && m_DependencyManager != null;
    }

    private boolean parentDependenciesAreSet() {
        // Parent id 5 with a non-null parent device and manager applies the dependency; id 0 skips
        // it.
        return m_ParentDeviceId != 0 && m_IDeviceParent != null && m_DependencyManager != null;
    }
}
