package de.telranix.pasw.device.impl.config.persistence.load;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigLoader;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Set;

import org.openide.util.Lookup;

/**
 * Abstract implementation for an <code>IConfigLoader</code> using the device's modbus service.
 * Implementations shall provide the <code>getLoadParameters</code>
 * that should provide all loader specific parameters and the <code>getConfigLoaderFactory</code>
 * that let this class know about all supported configuration items.
 */
public abstract class AbstractConfigLoaderModbus implements IConfigLoader {    

    /**
     * The device supplies the Modbus service that is fetched anew for every load run.
     */
    private final IDevice m_Device;
    /**
     * This list belongs to the caller and is handed to each item loader to append to. This class
     * never clears it.
     */
    private final List<String> m_ErrMessages;

    /**
     * Default constructor.
     * @param device the device to load the configuration from
     * @param errMessages list to collect error messages occurring while loading
     */
    public AbstractConfigLoaderModbus(IDevice device,List<String> errMessages) {
        m_Device = device;
        m_ErrMessages = errMessages;
    }

    /**
     * Returns the device.
     * @return the device.
     */
    protected IDevice getDevice() {
        return m_Device;
    }

    /**
     * Is intended to be overriden to provide the <code>IConfigLoaderFactory</code>
     * registered for this loader.
     * @return the <code>IConfigLoaderFactory</code>
     */
    protected abstract IConfigLoaderFactory getConfigLoaderFactory();

    /**
     * Should return a <code>Lookup</code> that holds all parameters and services
     * needed for the current config load process.
     * @return load parameter <code>Lookup</code>
     * @throws IOException thrown if underlying I/O device could not be found or
     * opened.
     */
    protected abstract Lookup getLoadParameters() throws IOException;

    /**
     * Performs the real loading operation. Employing the <code>IConfigLoaderFactory</code>
     * the corresponding loaders are looked up and called.
     *
     * @param config <code>IConfiguration</code> to hold the data read from the device
     * @throws java.io.IOException if error occurred while communicating with the device
     */
    @Override
    public void loadConfig(IConfiguration config) throws IOException {

        //prepare modbus gateway
        IModbusService modbusService = m_Device.getService(IModbusService.class);

        // The service is fetched before the try, so the finally block closes it even if
        // getLoadParameters, a factory or an item loader throws.
        try {
            //retrieve IO device
            Lookup loadParameters = getLoadParameters();
            // One 300-byte buffer is shared by all item loaders in this run rather than allocated
            // per item.
            final ByteBuffer inBuffer = ByteBuffer.allocate(300);

            //get factory instance
            final IConfigLoaderFactory configLoaderFactory = getConfigLoaderFactory();

            //let's load data for all supported configuration items
            for (final Class<? extends IConfigurationItem> configItemClass : configLoaderFactory.getSupportedItems()) {
                // Items the factory supports but the configuration lacks are skipped. Items the
                // configuration holds without a loader factory are never read. Loading order
                // follows the iteration order of the supported-items set.
                if(config.hasConfigurationItem(configItemClass)) {
                        //retrieve a corresponding loader
                        final IConfigDeviceLoaderModbus loader = configLoaderFactory.getLoader(m_Device, loadParameters,configItemClass);
                        //let loader load item's data
                        loader.loadDeviceConfig(config, modbusService,inBuffer, m_ErrMessages);
                }
            }



        }
        finally {
            // The service is closed after every run, whether it succeeded or not, so each load
            // gets its own service from the device.
            modbusService.closeService();
        }


    }

    /**
     * Performs the real loading operation. just loads given <code>IConfigurationItem</code>s.
     * Employing the <code>IConfigLoaderFactory</code> the corresponding loaders are looked up and called.
     *
     * @param config <code>IConfiguration</code> to hold the data read from the device
     * @param configItems set of <code>IConfigurationItem</code>'s that shall be loaded
     * @throws java.io.IOException if error occurred while communicating with the device
     */
    public void loadConfig(IConfiguration config, Set<Class<? extends IConfigurationItem>> configItems) throws IOException {

        //prepare modbus gateway
        IModbusService modbusService = m_Device.getService(IModbusService.class);

        // As in loadConfig(IConfiguration), the service is closed in finally whatever step fails.
        try {
            //retrieve IO device
            Lookup loadParameters = getLoadParameters();
            final ByteBuffer inBuffer = ByteBuffer.allocate(300);

            //get factory instance
            final IConfigLoaderFactory configLoaderFactory = getConfigLoaderFactory();

            //let's load data for all requested and supported configuration items
            for (final Class<? extends IConfigurationItem> configItemClass : configLoaderFactory.getSupportedItems()) {
                // An item is read only if it is requested, supported by the factory and present in
                // the configuration. Requested items outside that intersection are ignored without
                // a message, and an empty set loads nothing.
                if(configItems.contains(configItemClass) && config.hasConfigurationItem(configItemClass)) {
                        //retrieve a corresponding loader
                        final IConfigDeviceLoaderModbus loader = configLoaderFactory.getLoader(m_Device, loadParameters,configItemClass);
                        //let loader load item's data
                        loader.loadDeviceConfig(config, modbusService,inBuffer, m_ErrMessages);
                }
            }



        }
        finally {
            modbusService.closeService();
        }


    }

}
