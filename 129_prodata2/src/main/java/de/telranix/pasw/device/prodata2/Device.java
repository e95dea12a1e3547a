/*
 * Describes the ProData2 as a physical device. AbstractDevice receives the lookup and asks this
 * subclass for the connection types it offers and for its trait set. Device information comes from
 * one static DeviceInformation shared by every instance. The device stands alone, with no parent
 * device and no dependants.
 */
package de.telranix.pasw.device.prodata2;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.traits.CommonDeviceTraits;
import de.telranix.pasw.device.core.api.traits.DeviceTraitSet;
import de.telranix.pasw.device.core.api.traits.ISupportsDeco;
import de.telranix.pasw.device.impl.base.impl.AbstractDevice;
import de.telranix.pasw.device.prodata2.modbus.modbusethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.prodata2.modbus.modbusethernet.ConnectionTypeTCP;
import de.telranix.pasw.device.prodata2.modbus.modbusrtu.ConnectionTypeRTU;
import de.telranix.pasw.device.prodata2.noneconnection.ConnectionTypeNone;

import java.util.List;

import org.openide.util.Lookup;

public class Device extends AbstractDevice implements IDevice {

    private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();

    public Device( Lookup lookup ) {
        super( lookup );
    }

    @Override
    protected List<IConnectionType> buildConnTypeList() {
        return List.of( new ConnectionTypeNone(),
                        new ConnectionTypeRTU(),
                        new ConnectionTypeModbusEthernet(),
                        new ConnectionTypeTCP() );
    }

    @Override
    public IDeviceInformation getDeviceInformation() {
        return DEVICE_INFORMATION;
    }

    @Override
    protected DeviceTraitSet deviceTraits() {
        return CommonDeviceTraits.physicalDeviceTraits()
                .withMoreTraits(ISupportsDeco.createWithFeatureToggle("pasw-feature-deco-open-prodata2"));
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
