/*
 * Describes this device to the device framework. It extends the base device and exposes a lookup
 * that also holds the shared template wrapper. It offers three connection types and reports no
 * dependency on, or from, other devices.
 */
package de.telranix.pasw.device.rcm202ab.deviceimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.traits.CommonDeviceTraits;
import de.telranix.pasw.device.core.api.traits.DeviceTraitSet;
import de.telranix.pasw.device.core.api.traits.ISupportsDeco;
import de.telranix.pasw.device.impl.base.impl.AbstractDevice;
import de.telranix.pasw.device.rcm202ab.modbus.modbusethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.rcm202ab.modbus.modbusrtu.ConnectionTypeRTU;
import de.telranix.pasw.device.rcm202ab.noneconnection.ConnectionTypeNone;
import de.telranix.pasw.device.rcm202ab.templates.TemplateWrapper;

import java.util.List;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

public class Device extends AbstractDevice implements IDevice {

    /**
     * Created once and shared by every Device; it holds only constant data.
     */
    private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();

    public Device(final Lookup lookup) {
        // ProxyLookup merges the caller's lookup with a fixed lookup holding the template wrapper
        // singleton, so anything that looks up the template wrapper from this device finds it.
        super(new ProxyLookup(lookup, Lookups.fixed(TemplateWrapper.getInstance())));
    }

    @Override
    protected List<IConnectionType> buildConnTypeList() {
        /*
         The device driver supports 2 hardware interfaces -
         - RS485 serial interface.
         - Ethernet interface.
         
         ConnectionTypeNone is listed in addition to them.
      */
        return List.of(
            new ConnectionTypeNone(),
            new ConnectionTypeRTU(),
            new ConnectionTypeModbusEthernet());
    }

    @Override
    public IDeviceInformation getDeviceInformation() {
        return DEVICE_INFORMATION;
    }

    @Override
    protected DeviceTraitSet deviceTraits() {
        // Starts from the common physical-device traits and adds deco support on top.
        return CommonDeviceTraits.physicalDeviceTraits().withMoreTraits(ISupportsDeco.create());
    }

    @Override
    public IDevice dependsOn() {
        // Null here means there is no device this one depends on.
        return null;
    }

    @Override
    public List<IDevice> getDependingDevices() {
        return List.of();
    }

}
