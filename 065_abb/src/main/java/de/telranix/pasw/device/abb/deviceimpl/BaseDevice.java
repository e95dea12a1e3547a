/*
 * Models an ABB device as a standalone physical device. It keeps the device information given at
 * construction, offers three connection types (none, Modbus RTU and Modbus over Ethernet) and
 * declares no dependency links to other devices.
 */
package de.telranix.pasw.device.abb.deviceimpl;

import de.telranix.pasw.device.abb.modbus.modbusethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.abb.modbus.modbusrtu.ConnectionTypeRTU;
import de.telranix.pasw.device.abb.noneconnection.ConnectionTypeNone;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.traits.CommonDeviceTraits;
import de.telranix.pasw.device.core.api.traits.DeviceTraitSet;
import de.telranix.pasw.device.impl.base.impl.AbstractDevice;

import java.util.List;

import org.openide.util.Lookup;

public class BaseDevice extends AbstractDevice implements IDevice {

    private final BaseDeviceInformation m_DeviceInformation;

    public BaseDevice(Lookup lookup, BaseDeviceInformation devInfo) {
        super(lookup);
        m_DeviceInformation = devInfo;
    }

    /**
     * Each call builds new connection type instances in a fixed order and returns them in an
     * immutable list.
     */
    protected List<IConnectionType> buildConnTypeList() {
        return List.of(new ConnectionTypeNone(), new ConnectionTypeRTU(), 
                new ConnectionTypeModbusEthernet());
    }

    @Override
    public IDeviceInformation getDeviceInformation() {
        return m_DeviceInformation;
    }
    
    @Override
    protected DeviceTraitSet deviceTraits() {
        return CommonDeviceTraits.physicalDeviceTraits();
    }

    /**
     * Returning null here and an empty list below means this device neither depends on another
     * device nor has devices depending on it.
     */
    @Override
    public IDevice dependsOn() {
        return null;
    }

    @Override
    public List<IDevice> getDependingDevices() {
        return List.of();
    }
}
