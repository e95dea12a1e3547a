/*
 * Writes the ripple control frequency to the device as one 32-bit float at register 0x535. If the
 * ripple control item is missing or the frequency is null, the save ends with nothing sent.
 */
package de.telranix.pasw.device.umg96pql.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRippleControl;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;

import org.openide.util.Lookup;

public class SaverRippleControlConfig implements IConfigDeviceSaverModbus {

    private SaverRippleControlConfig() {
    }

    public static IItemSaverFactory<IRippleControl> getFactory() {
        return new SaverFactory();
    }

    @Override
    public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages) throws IOException {
        if (config.hasConfigurationItem(IRippleControl.class)) {
            final IRippleControl rippleControlConfig = config.getConfigurationItem(IRippleControl.class);
            // Returning here means the device register is not written during this save.
            if (rippleControlConfig.getRippleControlFreq().getValue() == null) {
                return;
            }

            // The configured double is narrowed to float, so the device receives the nearest
            // single-precision value.
            final Float rcfFreq = Optional.ofNullable(rippleControlConfig.getRippleControlFreq().
                                                    getValue()).
                                                    map(Double::floatValue).
                                                    orElse(-1f);
            // The buffer is cleared before the put and flipped after it, so the send covers only
            // the 4 bytes of the float.
            outBuffer.clear();
            outBuffer.putFloat(rcfFreq);
            outBuffer.flip();
            modbusService.sendData((short) 0x535, outBuffer, null);
        }
    }

    /**
     * Stateless factory; createSaver ignores the device and parameters and returns a new saver.
     */
    private static class SaverFactory implements IItemSaverFactory<IRippleControl> {

        public Class<IRippleControl> getItemClass() {
            return IRippleControl.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup parameters) {
            return new SaverRippleControlConfig();
        }
    }
}
