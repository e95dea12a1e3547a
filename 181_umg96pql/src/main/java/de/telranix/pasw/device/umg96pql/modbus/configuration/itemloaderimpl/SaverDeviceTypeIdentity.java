/*
 * Writes the configured device type identity to a single Modbus register. The value is taken from
 * the configuration's IDeviceTypeIdentity item and written as one 16-bit short through the
 * caller's buffer. The nested factory creates a new, stateless saver for each request and ignores
 * the device and save parameters.
 */
package de.telranix.pasw.device.umg96pql.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDeviceTypeIdentity;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

/**
 * Device saver for device type identity configuration
 */
public class SaverDeviceTypeIdentity implements IConfigDeviceSaverModbus {

    private SaverDeviceTypeIdentity() {
    }

    public static IItemSaverFactory<IDeviceTypeIdentity> getFactory() {
        return new SaverFactory();
    }
    
    @Override
    public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer, List<String> errList) throws IOException {

        // Nothing is sent when the configuration has no device type identity item.
        if (config.hasConfigurationItem(IDeviceTypeIdentity.class)) {
            IDeviceTypeIdentity paramConfig = config.getConfigurationItem(IDeviceTypeIdentity.class);
            // Clearing discards any leftover position and limit from earlier use of the shared
            // buffer.
            outBuffer.clear();

            // A null value throws NullPointerException when it is unboxed on the next line.
            Integer intValue = paramConfig.getDeviceTypeIdentity().getValue();
            // Only the low 16 bits are kept; for example 70000 is written as 4464, because 70000
            // minus 65536 is 4464.
            outBuffer.putShort(intValue.shortValue());

            // After the flip the buffer covers exactly the two bytes written.
            outBuffer.flip();
            // Sends the short to register 31011, which is given here as a literal rather than a
            // named constant.
            modbusService.sendData((short) 31011, outBuffer, null);
        }

    }
    
    private static class SaverFactory implements IItemSaverFactory<IDeviceTypeIdentity> {

        public Class<IDeviceTypeIdentity> getItemClass() {
            return IDeviceTypeIdentity.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
            return new SaverDeviceTypeIdentity();
        }
    }
}
