/*
 * Reads the ripple control frequency from the device over Modbus and stores it as the initial
 * value of the configuration's IRippleControl item. The nested factory reports which item type it
 * serves and creates a new loader on each createLoader call, ignoring the device and load
 * parameters. The loader keeps no state of its own, so all data passes through the caller's
 * buffer.
 */
package de.telranix.pasw.device.umg96pql.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRippleControl;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

/**
 * Device loader for the PASW representation of Ripple Control configuration
 * settings.
 */
public class LoaderRippleControlConfig implements IConfigDeviceLoaderModbus {

    /**
     * Start register of the ripple control settings block; only its first float, the frequency, is
     * read here.
     */
    static final int MODBUS_REG_RCF_SETTINGS = 1333;

    private LoaderRippleControlConfig() {

    }

    public static IItemLoaderFactory<IRippleControl> getFactory() {
        return new LoaderFactory();
    }

    @Override
    public void loadDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer inBuffer, List<String> errMessages) throws IOException {

        // A configuration without a ripple control item is skipped silently, and nothing is read
        // from the device.
        if (config.hasConfigurationItem(IRippleControl.class)) {

            IRippleControl rippleControlConfig = config.getConfigurationItem(IRippleControl.class);
            // The passed-in buffer may still carry position and limit from earlier use, so it is
            // reset before the read.
            inBuffer.clear();

            // A limit of four bytes sizes the read to one 32-bit float, which is two 16-bit Modbus
            // registers.
            inBuffer.limit(3 + 1);
            modbusService.readData((short) MODBUS_REG_RCF_SETTINGS, inBuffer, null);

            // getFloat decodes those four bytes using the buffer's byte order, and the result is
            // widened to double for the configuration value.
            rippleControlConfig.getRippleControlFreq()
                    .setInitialValue((double) inBuffer.getFloat());
        }
    }

    private static class LoaderFactory implements IItemLoaderFactory<IRippleControl> {

        public Class<IRippleControl> getItemClass() {
            return IRippleControl.class;
        }

        @Override
        public IConfigDeviceLoaderModbus createLoader(IDevice device, Lookup loadParameters) {
            return new LoaderRippleControlConfig();
        }
    }
}
