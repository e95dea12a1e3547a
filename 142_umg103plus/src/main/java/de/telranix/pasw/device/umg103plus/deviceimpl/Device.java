/*
 * Represents this device type in the device framework. It reports the shared static device
 * information, offers its connection types and declares its traits. It stands alone, with no
 * parent device and no depending devices.
 */
package de.telranix.pasw.device.umg103plus.deviceimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.traits.CommonDeviceTraits;
import de.telranix.pasw.device.core.api.traits.DeviceTraitSet;
import de.telranix.pasw.device.core.api.traits.ISupportsDeco;
import de.telranix.pasw.device.impl.base.impl.AbstractDevice;
import de.telranix.pasw.device.umg103plus.modbus.modbusethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.umg103plus.modbus.modbusrtu.ConnectionTypeRTU;
import de.telranix.pasw.device.umg103plus.noneconnection.ConnectionTypeNone;

import java.util.List;

import org.openide.util.Lookup;

public class Device extends AbstractDevice implements IDevice {

    private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();

    public Device(Lookup lookup) {
        super(lookup);
    }

    @Override
    protected List<IConnectionType> buildConnTypeList() {
        // Each call builds a new immutable list holding the no-connection, Modbus RTU and Modbus
        // Ethernet types, in that order.
        return List.of(new ConnectionTypeNone(),
                new ConnectionTypeRTU(),
                new ConnectionTypeModbusEthernet());
    }

    @Override
    public IDeviceInformation getDeviceInformation() {
        return DEVICE_INFORMATION;
    }

    @Override
    protected DeviceTraitSet deviceTraits() {
        // Adds deco support on top of the common physical-device traits; the string is the feature
        // toggle key passed to the deco trait.
        return CommonDeviceTraits.physicalDeviceTraits().withMoreTraits(
                ISupportsDeco.createWithFeatureToggle("pasw-feature-deco-umg103cbm")
        );
    }

    @Override
    public IDevice dependsOn() {
        // Null here means this device depends on no other device.
        return null;
    }

    @Override
    public List<IDevice> getDependingDevices() {
        return List.of();
    }
}
