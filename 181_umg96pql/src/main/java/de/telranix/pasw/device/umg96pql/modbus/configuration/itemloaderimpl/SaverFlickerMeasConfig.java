/*
 * Writes the flicker measurement mode to the device as one 16-bit value at register 1302.
 * FlickerMeasDecode turns the configured mode into the device code. A missing configuration item
 * or a null mode leaves the device untouched.
 */
package de.telranix.pasw.device.umg96pql.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IFlickerMeasConfig;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96pql.modbus.configuration.itemloaderimpl.flickermeas.FlickerMeasDecode;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

public class SaverFlickerMeasConfig implements IConfigDeviceSaverModbus {

    private SaverFlickerMeasConfig() {
    }

    public static IItemSaverFactory<IFlickerMeasConfig> getFactory() {
        return new SaverFactory();
    }

    @Override
    public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages) throws IOException {
        if (config.hasConfigurationItem(IFlickerMeasConfig.class)) {
            final IFlickerMeasConfig flickerMeasConfig = config.getConfigurationItem(IFlickerMeasConfig.class);
            if (flickerMeasConfig.getConfigMode().getValue() == null) {
                return;
            }
            int code = FlickerMeasDecode.decodeToDevice(flickerMeasConfig.getConfigMode().getValue());
            outBuffer.clear();
            // The code is cast to short, so only its low 16 bits are sent; for example, a code of
            // 65537 would arrive as 1.
            outBuffer.putShort((short) code);
            // Flip limits the buffer to the 2 bytes just written before the buffer goes to the
            // send.
            outBuffer.flip();
            modbusService.sendData((short) 1302, outBuffer, null);
        }
    }

    /**
     * Stateless factory: createSaver ignores the device and parameters and returns a new saver.
     */
    private static class SaverFactory implements IItemSaverFactory<IFlickerMeasConfig> {

        public Class<IFlickerMeasConfig> getItemClass() {
            return IFlickerMeasConfig.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup parameters) {
            return new SaverFlickerMeasConfig();
        }
    }
}
