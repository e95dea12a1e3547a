/*
 * Models the UMG104 as a physical device on top of AbstractDevice. The overrides supply what the
 * base class asks for: traits, the connection types offered, and static device information that
 * all instances share. The device stands alone, with no parent and no dependents.
 */
package de.telranix.pasw.device.umg104;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.traits.CommonDeviceTraits;
import de.telranix.pasw.device.core.api.traits.DeviceTraitSet;
import de.telranix.pasw.device.impl.base.impl.AbstractDevice;
import de.telranix.pasw.device.umg104.modbus.ethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.umg104.modbus.rtu.ConnectionTypeRTU;
import de.telranix.pasw.device.umg104.noneconnection.ConnectionTypeNone;

import java.util.List;

import org.openide.util.Lookup;

public class Device extends AbstractDevice implements IDevice {

    private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();

    public Device(Lookup lookup) {
        super(lookup);
    }
    @Override
    protected DeviceTraitSet deviceTraits() {
        return CommonDeviceTraits.physicalDeviceTraits();
    }

    /**
     * Offers three connection types in this fixed order: none, Modbus RTU, then Modbus over
     * Ethernet. List.of makes the returned list immutable.
     */
    @Override
    protected List<IConnectionType> buildConnTypeList() {
        return List.of(
            new ConnectionTypeNone(),
            new ConnectionTypeRTU(),
            new ConnectionTypeModbusEthernet()
        );
    }

    @Override
    public IDeviceInformation getDeviceInformation() {
        return DEVICE_INFORMATION;
    }

    /**
     * Null means this device depends on no other device.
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
