/*
 * Fills a configuration's measurement circuit item with values read over Modbus, but only when the
 * configuration contains that item. Callers get the loader only through the factory, which reports
 * the item class it handles and builds a new loader on each createLoader call, ignoring the device
 * and load parameters. MeasCircuitLoaderTools does the actual register reading and uses the
 * caller's buffer.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.MeasCircuitConfigProxy;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.meascircuit.MeasCircuitLoaderTools;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

/**
 * Loads measurement circuit config
 *
 */
public class LoaderMeasCircuitConfig implements IConfigDeviceLoaderModbus {

    /**
     * Private, so instances come only from the nested factory.
     */
    private LoaderMeasCircuitConfig() {
        super();
    }

    /**
     * creates loader factory which creates the loader
     *
     * @return factory
     */
    public static IItemLoaderFactory<MeasCircuitConfigProxy> getFactory() {
        return new LoaderFactory();
    }

    @Override
    public void loadDeviceConfig(final IConfiguration config, final IModbusService modbusService, final ByteBuffer inBuffer,
            final List<String> errMessages) throws IOException {
        // A configuration without this item is skipped without error, and errMessages is never
        // written here.
        if (config.hasConfigurationItem(MeasCircuitConfigProxy.class)) {
            MeasCircuitConfigProxy measCircuitConfig = config.getConfigurationItem(MeasCircuitConfigProxy.class);
            // Any IOException from the tools reaches the caller unchanged because nothing here
            // catches it.
            MeasCircuitLoaderTools.loadMeasCircuitSettings(measCircuitConfig, modbusService, inBuffer);
        }
    }

    /**
     * Loader factory for creating loader
     *
     */
    private static class LoaderFactory implements IItemLoaderFactory<MeasCircuitConfigProxy> {

        @Override
        public Class<MeasCircuitConfigProxy> getItemClass() {
            return MeasCircuitConfigProxy.class;
        }

        @Override
        public IConfigDeviceLoaderModbus createLoader(final IDevice device, final Lookup loadParameters) {
            return new LoaderMeasCircuitConfig();
        }

    }

}
