/*
 * Defines the UMG96EL device by reusing the umg96rmel Device and overriding only its identity,
 * traits and connection choices. It returns one shared DeviceInformation, adds deco support to the
 * common physical device traits, and offers a none connection and a Modbus Ethernet connection.
 */
package de.telranix.pasw.device.umg96el.deviceimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.traits.CommonDeviceTraits;
import de.telranix.pasw.device.core.api.traits.DeviceTraitSet;
import de.telranix.pasw.device.core.api.traits.ISupportsDeco;
import de.telranix.pasw.device.umg96el.modbus.modbusethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.umg96rmel.noneconnection.ConnectionTypeNone;

import java.util.List;

import org.openide.util.Lookup;

public class Device extends de.telranix.pasw.device.umg96rmel.Device implements IDevice {

    /**
     * Created once when the class loads and shared by every Device of this type, so
     * getDeviceInformation hands back the same object each time.
     */
    private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();

    public Device(Lookup lp) {
        super(lp);
    }

    @Override
    public IDeviceInformation getDeviceInformation() {
        return DEVICE_INFORMATION;
    }

    @Override
    protected DeviceTraitSet deviceTraits() {
        // The deco trait is added to the common physical traits rather than replacing them, and
        // its creation is tied to the feature-toggle key given here.
        return CommonDeviceTraits.physicalDeviceTraits().withMoreTraits(
                ISupportsDeco.createWithFeatureToggle("pasw-feature-deco-open-umg96el")
        );
    }

    @Override
    protected List<IConnectionType> buildConnTypeList() {
        // List.of gives an immutable list, so callers cannot add or remove connection types from
        // it.
        return List.of(
                new ConnectionTypeNone(),
                new ConnectionTypeModbusEthernet()
        );
    }
}
