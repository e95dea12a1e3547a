/*
 * Describes the UMG503 as a physical device that has no parent device and no dependent devices.
 * All Device objects share one DeviceInformation instance. The connection types it offers are
 * none, Modbus RTU and Modbus over Ethernet; the base class obtains them through
 * buildConnTypeList.
 */
package de.telranix.pasw.device.umg503;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.traits.CommonDeviceTraits;
import de.telranix.pasw.device.core.api.traits.DeviceTraitSet;
import de.telranix.pasw.device.impl.base.impl.AbstractDevice;
import de.telranix.pasw.device.umg503.modbus.modbusethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.umg503.modbus.modbusrtu.ConnectionTypeRTU;
import de.telranix.pasw.device.umg503.noneconnection.ConnectionTypeNone;

import java.util.List;

import org.openide.util.Lookup;

public class Device extends AbstractDevice implements IDevice {
   
    /**
     * Static, so every Device instance returns the same information object from
     * getDeviceInformation.
     */
    private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();
    
    public Device(Lookup lookup) {
        super(lookup);
    }
    

    @Override
    public IDeviceInformation getDeviceInformation() {
        return DEVICE_INFORMATION;
    }

    @Override
    protected DeviceTraitSet deviceTraits() {
        return CommonDeviceTraits.physicalDeviceTraits();
    }

    @Override
    protected List<IConnectionType> buildConnTypeList() {
        // The list is immutable, and its order (none, RTU, Ethernet) is the order in which callers
        // see the options.
        return List.of(new ConnectionTypeNone(), new ConnectionTypeRTU(), new ConnectionTypeModbusEthernet());
    }

    @Override
    public IDevice dependsOn() {
        // Null means the device is not attached under another device.
        return null;
    }

    @Override
    public List<IDevice> getDependingDevices() {
        return List.of();
    }

}
