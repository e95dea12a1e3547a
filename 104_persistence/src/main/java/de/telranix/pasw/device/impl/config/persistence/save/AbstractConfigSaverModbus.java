package de.telranix.pasw.device.impl.config.persistence.save;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigSaver;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.openide.util.Lookup;

/**
 * Abstract implementation for an <code>IConfigSaver</code> using the device's modbus service.
 * Implementations shall provide the <code>getSaveParameters</code>
 * that should provide all saver specific parameters and the <code>getConfigSaverFactory</code>
 * that let this class know about all supported configuration items.
 */
public abstract class AbstractConfigSaverModbus implements IConfigSaver {    

    private final IDevice m_Device;
    private final List<String> m_ErrMessages;

    /**
     * Default constructor.
     * @param device the device to save the configuration to
     * @param errMessages list to collect error messages occurring while saving
     */
    public AbstractConfigSaverModbus(IDevice device,List<String> errMessages) {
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
     * Is intended to be overriden to provide the <code>IConfigSaverFactory</code>
     * registered for this saver.
     * @return the <code>IConfigSaverFactory</code>
     */
    protected abstract IConfigSaverFactory getConfigSaverFactory();

    /**
     * Should return a <code>Lookup</code> that holds all parameters and services
     * needed for the current config save process.
     * @return save parameter <code>Lookup</code>
     * @throws IOException thrown if underlying I/O device could not be found or
     * opened.
     */
    protected abstract Lookup getSaveParameters() throws IOException;

    /**
     * Performs the real saving operation. Employing the <code>IConfigSaverFactory</code>
     * the corresponding savers are looked up and called.
     *
     * @param config <code>IConfiguration</code> to hold the data that shall be written to the device.
     * @return Map documenting for a given IConfigurationItem whether it has been saved successfully on the device
     * @throws java.io.IOException if error occurred while communicating with the device
     */
    @Override
    public Map<IConfigurationItem,Boolean> saveConfig(IConfiguration config) throws IOException {

        // Only items actually handed to a saver get an entry. The caller commits absent items but
        // keeps items mapped to false uncommitted, so the difference matters.
        final Map<IConfigurationItem,Boolean> itemsSaved = new HashMap<>();

        //prepare modbus gateway
        IModbusService modbusService = m_Device.getService(IModbusService.class);

        // The service is fetched before the try, so the finally block closes it even if
        // getSaveParameters or a saver throws.
        try {
            //retrieve IO device
            Lookup saveParameters = getSaveParameters();
            // get corresponding ErrorRegistry (if available)
            final Optional<ItemSaveErrorRegistry> saveErrorRegistry = Optional.ofNullable(saveParameters.lookup(ItemSaveErrorRegistry.class));
            

            // One 300-byte buffer is shared by all item savers in this run rather than allocated
            // per item.
            final ByteBuffer outBuffer = ByteBuffer.allocate(300);

            //get factory instance
            final IConfigSaverFactory configSaverFactory = getConfigSaverFactory();

            //let's save data for all supported configuration items
            for (final Class<? extends IConfigurationItem> configItemClass : configSaverFactory.getSupportedItems()) {
                // Only items both supported by the factory and present in the configuration are
                // written. Order follows the supported-items set.
                if(config.hasConfigurationItem(configItemClass)) {
                        //retrieve a corresponding saver
                        final IConfigDeviceSaverModbus saver = configSaverFactory.getSaver(m_Device, saveParameters,configItemClass);
                        //let saver save item's data
                        saver.saveDeviceConfig(config, modbusService, outBuffer,m_ErrMessages);

                        // check if item is considered to be saved successfully
                        final IConfigurationItem configurationItem = config.getConfigurationItem(configItemClass);
                        // Without an ItemSaveErrorRegistry in the save parameters, every handled
                        // item counts as saved. With one, an item counts as saved unless some
                        // saver flagged it.
                        final boolean itemAssumedToBeSaved = saveErrorRegistry
                                .map(registry -> hasItemBeenSaved(registry, configurationItem))
                                .orElse(true);
                        // The key is the item instance taken from the configuration, matching the
                        // instances the caller later looks up.
                        itemsSaved.put(configurationItem, itemAssumedToBeSaved);
                }
            }



        }
        finally {
            // The service is closed after every run, whether it succeeded or not.
            modbusService.closeService();
        }

        // If any step throws, nothing is returned and the entries collected so far are lost to the
        // caller.
        return itemsSaved;
 
    }

    /**
     * Only a recorded error counts as failure. Items never flagged read as false and therefore as
     * saved.
     */
    private boolean hasItemBeenSaved(final ItemSaveErrorRegistry registry, final IConfigurationItem configItem) {
        return !Boolean.TRUE.equals(registry.getSaveErrorState(configItem));
    }

}
