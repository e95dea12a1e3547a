/*
 * Adapts the shared modbus values service to the ECS1 counter by giving the base class the byte
 * order and default device subtype, both read from the static settings in Device.
 */
package de.telranix.pasw.device.counterecs1.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.counterecs1.Device;
import de.telranix.pasw.device.ecsbase.DeviceSubType;
import de.telranix.pasw.device.ecsbase.modbus.AbstractModbusValuesService;

import java.nio.ByteOrder;

/**
 * The {@link de.telranix.pasw.device.services.IValuesService} implementation via modbus.<br>
 */
public class ValuesService extends AbstractModbusValuesService {

    /**
     * Default constructor.
     *
     * @param dev {@link IDevice device instance}
     */
    public ValuesService(final IDevice dev) {
        super(dev);
    }

    @Override
    protected ByteOrder getByteOrder() {
        return Device.getByteOrder();
    }

    @Override
    protected DeviceSubType getDefaultDeviceSubType() {
        // Returns ANALYSATOR_SINGLEPHASE, the ECS1 default fixed in Device.
        return Device.getDefDeviceType();
    }

}
