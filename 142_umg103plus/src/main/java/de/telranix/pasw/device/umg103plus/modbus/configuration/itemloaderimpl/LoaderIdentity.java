/*
 * Resets the name and description of an identity item by calling initWithDefault, without reading
 * from the device. A static factory supplies new instances through the private constructor.
 */
package de.telranix.pasw.device.umg103plus.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plus.modbus.configuration.itemloader.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.umg103plus.modbus.configuration.itemloader.IItemLoaderFactory;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;

/**
 * Loader for all configuration items for config item "IIdentity"
 *
 *
 */
public class LoaderIdentity implements IConfigDeviceLoaderModbus {

    private LoaderIdentity() {}

    /**
     * Each call yields a new factory whose createLoader returns a new, stateless loader.
     */
    public static IItemLoaderFactory<IIdentity> getFactory() {
        return new LoaderFactory();
    }

    @Override
    public void loadDeviceConfig(final IConfiguration config, final IModbusService modbusService,
            final ByteBuffer inBuffer, final List<String> errMessages) throws IOException {
        // Without an identity item in the configuration, the call does nothing.
        if (config.hasConfigurationItem(IIdentity.class)) {
            IIdentity identCfg = config.getConfigurationItem(IIdentity.class);

            // Optional skips an absent name or description element, so a partial identity item
            // does not throw.
            Optional.ofNullable(identCfg.getName()).ifPresent(Element::initWithDefault);
            Optional.ofNullable(identCfg.getDescription()).ifPresent(Element::initWithDefault);
        }
    }

    private static class LoaderFactory implements IItemLoaderFactory<IIdentity> {

        @Override
        public Class<IIdentity> getItemClass() {
            return IIdentity.class;
        }

        @Override
        public IConfigDeviceLoaderModbus createLoader() {
            return new LoaderIdentity();
        }
    }
}
