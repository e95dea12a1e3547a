/*
 * Plugs this device model into AbstractDevice by supplying its connection types, its device
 * information and its trait set. The device information is one static instance that every Device
 * object returns. The device reports no device it depends on and no devices that depend on it, so
 * it stands alone in any device hierarchy.
 */
package de.telranix.pasw.device.umg96rmpn;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.traits.CommonDeviceTraits;
import de.telranix.pasw.device.core.api.traits.DeviceTraitSet;
import de.telranix.pasw.device.core.api.traits.ISupportsDeco;
import de.telranix.pasw.device.impl.base.impl.AbstractDevice;
import de.telranix.pasw.device.umg96rmpn.devicedescription.DeviceInformation;
import de.telranix.pasw.device.umg96rmpn.modbus.modbusethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.umg96rmpn.modbus.modbusethernet.ConnectionTypeModbusEthernetDirect;
import de.telranix.pasw.device.umg96rmpn.modbus.modbusrtu.ConnectionTypeRTU;
import de.telranix.pasw.device.umg96rmpn.noneconnection.ConnectionTypeNone;

import java.util.List;

import org.openide.util.Lookup;

public class Device extends AbstractDevice implements IDevice {

    /**
     * Created once per class load and shared by every Device instance, so getDeviceInformation
     * always returns the same object.
     */
    private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();

    public Device(Lookup lookup) {
        super(lookup);
    }

    @Override
    protected List<IConnectionType> buildConnTypeList() {
        // List.of gives an unmodifiable list, so the base class cannot add or remove connection
        // types after building it.
        return List.of(
                new ConnectionTypeNone(),
                new ConnectionTypeRTU(),
                new ConnectionTypeModbusEthernet(),
                new ConnectionTypeModbusEthernetDirect()
        );
    }

    @Override
    public IDeviceInformation getDeviceInformation() {
        return DEVICE_INFORMATION;
    }

    @Override
    protected DeviceTraitSet deviceTraits() {
        // Starts from the common physical-device traits and adds deco support, gated by the same
        // toggle key that Configuration reads as a system property.
        return CommonDeviceTraits.physicalDeviceTraits()
                .withMoreTraits(ISupportsDeco.createWithFeatureToggle("pasw-feature-deco-open-umg96rm"));
    }

    @Override
    public IDevice dependsOn() {
        // Null means this device has no parent device.
        return null;
    }

    @Override
    public List<IDevice> getDependingDevices() {
        return List.of();
    }
}
