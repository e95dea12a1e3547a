/*
 * Reads one 16-bit Modbus register holding the device type identification number and stores it as
 * the initial value of the device-type identity item, if the configuration contains that item.
 */
package de.telranix.pasw.device.umg96pql.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDeviceTypeIdentity;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

/**
 * This loader loads the device type identification number
 * <p>
 */
public class LoaderDeviceTypeIdentity implements IConfigDeviceLoaderModbus {

    /**
     * Register address, cast to short for readData; 31011 is below 32767, so the cast keeps its
     * value.
     */
    static final int MODBUS_REG_CONFIG_DEVICETYPE_IDENTITY = 31011;    

    private LoaderDeviceTypeIdentity() {
    }

    public static IItemLoaderFactory<IDeviceTypeIdentity> getFactory() {
        return new LoaderFactory();
    }

    @Override
    public void loadDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer inBuffer, List<String> errMessages) throws IOException {

        if (config.hasConfigurationItem(IDeviceTypeIdentity.class)) {
            
            IDeviceTypeIdentity paramConfig = config.getConfigurationItem(IDeviceTypeIdentity.class);

            inBuffer.clear();
            // The buffer is cleared and limited to 2 bytes, exactly one register, so the single
            // getShort below reads from position zero.
            inBuffer.limit(1*Short.BYTES);

            modbusService.readData((short) MODBUS_REG_CONFIG_DEVICETYPE_IDENTITY, inBuffer, null);

            // Converted as unsigned so the register maps to 0 to 65535: an all-ones register gives
            // 65535 rather than -1.
            paramConfig.getDeviceTypeIdentity().setInitialValue(Short.toUnsignedInt(inBuffer.getShort()));
        }
    }

    /**
     * Creates a new loader on every call; device and load parameters are not used.
     */
    private static class LoaderFactory implements IItemLoaderFactory<IDeviceTypeIdentity> {

        @Override
        public Class<IDeviceTypeIdentity> getItemClass() {
            return IDeviceTypeIdentity.class;
        }

        @Override
        public IConfigDeviceLoaderModbus createLoader(IDevice device, Lookup loadParameters) {
            return new LoaderDeviceTypeIdentity();
        }
    }
}
