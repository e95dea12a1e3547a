/*
 * Represents a UMG20CM device on top of AbstractDevice. It keeps the device information passed at
 * construction and answers the base class hooks with a fixed list of three connection types, the
 * common physical-device traits and no dependency links in either direction.
 */
package de.telranix.pasw.device.umg20cm.device;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.traits.CommonDeviceTraits;
import de.telranix.pasw.device.core.api.traits.DeviceTraitSet;
import de.telranix.pasw.device.impl.base.impl.AbstractDevice;
import de.telranix.pasw.device.umg20cm.modbus.modbusethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.umg20cm.modbus.modbusrtu.ConnectionTypeRTU;
import de.telranix.pasw.device.umg20cm.noneconnection.ConnectionTypeNone;

import java.util.List;

import org.openide.util.Lookup;

public class Device extends AbstractDevice implements IDevice {

    /**
     * Contains device specific information
     */
    private final IDeviceInformationUMG20CM m_DeviceInfo;
    
    public Device(Lookup lookup, AbstractDeviceInfoUMG20CM devInfo) {
        // The cast makes overload resolution pick the interface constructor; without it, this
        // constructor would be chosen again.
        this(lookup, (IDeviceInformationUMG20CM)devInfo);
    }
    
    public Device(Lookup lookup, IDeviceInformationUMG20CM devInfo) {
        super(lookup);
        m_DeviceInfo = devInfo;
    }

    @Override
    protected List<IConnectionType> buildConnTypeList() {
        // List.of returns an immutable list, so callers cannot add or remove connection types.
        return List.of(
                new ConnectionTypeNone(),
                new ConnectionTypeRTU(),
                new ConnectionTypeModbusEthernet()
        );
    }

    @Override
    public IDeviceInformation getDeviceInformation() {
        return m_DeviceInfo;
    }

    @Override
    protected DeviceTraitSet deviceTraits() {
        return CommonDeviceTraits.physicalDeviceTraits();
    }

    /**
     * UMG20CM-devices do not depend on any other devices
     * @return null
     */
    @Override
    public IDevice dependsOn() {
        return null;
    }

    @Override
    public List<IDevice> getDependingDevices() {
        // Returns an immutable empty list, while dependsOn returns null.
        return List.of();
    }
}
