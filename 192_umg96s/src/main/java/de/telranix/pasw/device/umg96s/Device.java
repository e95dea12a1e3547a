/*
 * Device model of the UMG96S meter built on AbstractDevice. It supplies the shared static
 * DeviceInformation, the common physical-device traits and the four connection types it can use:
 * none, Modbus RTU, Modbus over Ethernet and M-Bus. It stands alone, depending on no other device
 * and having none depend on it.
 */
package de.telranix.pasw.device.umg96s;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.traits.CommonDeviceTraits;
import de.telranix.pasw.device.core.api.traits.DeviceTraitSet;
import de.telranix.pasw.device.impl.base.impl.AbstractDevice;
import de.telranix.pasw.device.umg96s.mbus.ConnectionTypeMBus;
import de.telranix.pasw.device.umg96s.modbus.modbusRTU.ConnectionTypeRTU;
import de.telranix.pasw.device.umg96s.modbus.modbusethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.umg96s.noneconnection.ConnectionTypeNone;

import java.util.List;

import org.openide.util.Lookup;

public class Device extends AbstractDevice implements IDevice {

    /**
     * One instance is shared by every Device, which is possible because DeviceInformation keeps
     * only static data.
     */
    private final static DeviceInformation DEVICE_INFORMATION = new DeviceInformation();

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
        // List.of gives an immutable list, and each call creates new connection-type objects.
        return List.of(new ConnectionTypeNone(), new ConnectionTypeRTU(), new ConnectionTypeModbusEthernet(), new ConnectionTypeMBus());
    }

    @Override
    public IDevice dependsOn() {
        return null;
    }

    @Override
    public List<IDevice> getDependingDevices() {
        return List.of();
    }
}
