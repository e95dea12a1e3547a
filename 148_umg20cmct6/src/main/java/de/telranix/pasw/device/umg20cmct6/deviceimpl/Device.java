/*
 * Represents one device instance in the NetBeans Lookup-based device framework. Most behaviour
 * lives in AbstractDevice; this class supplies the pieces that are specific to this device. These
 * are the available connection types, the shared static device information, and physical-device
 * traits. It declares no dependency on another device and no devices that depend on it. All
 * instances return the same device-information singleton.
 */
package de.telranix.pasw.device.umg20cmct6.deviceimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.traits.CommonDeviceTraits;
import de.telranix.pasw.device.core.api.traits.DeviceTraitSet;
import de.telranix.pasw.device.impl.base.impl.AbstractDevice;
import de.telranix.pasw.device.umg20cm.device.IDeviceInformationUMG20CM;
import de.telranix.pasw.device.umg20cmct6.modbus.modbusethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.umg20cmct6.modbus.modbusrtu.ConnectionTypeRTU;
import de.telranix.pasw.device.umg20cmct6.noneconnection.ConnectionTypeNone;

import java.util.List;

import org.openide.util.Lookup;

public class Device extends AbstractDevice implements IDevice {

    /**
     * A single shared information object that getDeviceInformation returns for every Device
     * instance.
     */
    private static final IDeviceInformationUMG20CM DEVICEINFO = DeviceInformationUMG20CMCT6.getInstance();

    public Device(Lookup lookup) {
        super(lookup);
    }

    @Override
    protected List<IConnectionType> buildConnTypeList() {

        // The list is immutable and keeps this order: no connection first, then Modbus RTU, then
        // Modbus over Ethernet. AbstractDevice calls this to build its connection choices.
        return List.of(
                new ConnectionTypeNone(),
                new ConnectionTypeRTU(),
                new ConnectionTypeModbusEthernet()
        );
    }

    /**
     * Returns mandatory information about this device.
     *
     * @return the device information
     */
    @Override
    public IDeviceInformation getDeviceInformation() {
        return DEVICEINFO;
    }

    @Override
    protected DeviceTraitSet deviceTraits() {
        return CommonDeviceTraits.physicalDeviceTraits();
    }

    /**
     * @return null
     */
    @Override
    public IDevice dependsOn() {
        return null;
    }

    /**
     * @return List.of()
     */
    @Override
    public List<IDevice> getDependingDevices() {
        return List.of();
    }
}
