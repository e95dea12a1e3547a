/*
 * Adapts the shared modbus system-information service to the ECS1 counter by giving the base class
 * the counter's byte order and character set, both read from the static settings in Device.
 */
package de.telranix.pasw.device.counterecs1.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.counterecs1.Device;
import de.telranix.pasw.device.ecsbase.modbus.AbstractSystemInfoService;

import java.nio.ByteOrder;
import java.nio.charset.Charset;

/**
 * The {@link de.telranix.pasw.device.services.ISystemInfoService} implementation via modbus.<br>
 */
public class SystemInfoService extends AbstractSystemInfoService {

    /**
     * Default constructor.
     *
     * @param dev {@link IDevice device instance}
     */
    public SystemInfoService(final IDevice dev) {
        super(dev);
    }

    @Override
    protected ByteOrder getByteOrder() {
        // Big-endian, the same order the ECS1 online-data and values services pass on, so every
        // service reads register data alike.
        return Device.getByteOrder();
    }

    @Override
    protected Charset getDecodeCharset() {
        return Device.getCharset();
    }

}
