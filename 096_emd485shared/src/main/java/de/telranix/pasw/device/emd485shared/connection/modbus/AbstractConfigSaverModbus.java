/*
 * Writes a device configuration over Modbus by handing each supported configuration item to its
 * own item saver, then reports which items were saved. saveConfig gets the device's Modbus
 * service, runs the save, and closes the service afterwards. Subclasses supply the saver factory
 * and a lookup of save parameters. That lookup is built around a fresh ItemSaveErrorRegistry,
 * which is read back afterwards to decide each item's result.
 */
package de.telranix.pasw.device.emd485shared.connection.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigSaver;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.persistence.save.ItemSaveErrorRegistry;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.openide.util.Lookup;

public abstract class AbstractConfigSaverModbus implements IConfigSaver {

    private final IDevice m_Device;
    /**
     * Every item saver in each save gets this list; the constructor keeps the caller's list
     * reference.
     */
    private final List<String> m_ErrMessages;

    public AbstractConfigSaverModbus(IDevice device, List<String> errMessages) {
        this.m_Device = device;
        this.m_ErrMessages = errMessages;
    }

    protected IDevice getDevice() {
        return this.m_Device;
    }

    @Override
    public Map<IConfigurationItem, Boolean> saveConfig(IConfiguration config) throws IOException {
        IModbusService modbusService = m_Device.getService(IModbusService.class);
        // TODO Why 300? What is this buffer used for?
        ByteBuffer outBuffer = ByteBuffer.allocate(300);
        Map<IConfigurationItem, Boolean> savedItems;
        try {
            // The finally block closes the Modbus service even when a saver throws an IOException,
            // so the result map is only returned when every saver completes.
            savedItems = saveConfigSecured(modbusService, outBuffer, config);
        } finally {
            modbusService.closeService();
        }
        return savedItems;
    }

    private Map<IConfigurationItem, Boolean> saveConfigSecured(IModbusService modbusService, ByteBuffer outBuffer, IConfiguration config) throws IOException {
        Map<IConfigurationItem, Boolean> savedItems = new HashMap<>();
        ItemSaveErrorRegistry saveErrorRegistry = new ItemSaveErrorRegistry();
        // The parameters are built before any saver runs, so savers created from them can record
        // failures in the same registry that hasItemBeenSaved reads.
        Lookup saveParameters = getSaveParameters(saveErrorRegistry, modbusService);
        IConfigSaverFactory confSaverFactory = getConfigSaverFactory();
        for (Class<? extends IConfigurationItem> configItemClass : confSaverFactory.getSupportedItems()) {
            // Supported classes absent from the configuration are skipped and get no entry in the
            // result map.
            if (config.hasConfigurationItem(configItemClass)) {
                confSaverFactory
                        .getSaver(m_Device, saveParameters, configItemClass)
                        .saveDeviceConfig(
                                config,
                                modbusService,
                                outBuffer,
                                m_ErrMessages);
                IConfigurationItem configurationItem = config.getConfigurationItem(configItemClass);
                // The result is keyed by the item instance, not by its class.
                savedItems.put(configurationItem, hasItemBeenSaved(saveErrorRegistry, configurationItem));
            }
        }
        return savedItems;
    }

    protected abstract IConfigSaverFactory getConfigSaverFactory();

    /**
     * Creates a lookup containing instances of all classes that might be
     * necessary during the saving of configuration items.
     *
     * @param saveErrorRegistry Used to store error messages that occurred
     * during saving
     * @param modbusService The Modbus service to communicate with the device
     * @return Instances in a lookup
     * @throws IOException
     */
    protected abstract Lookup getSaveParameters(ItemSaveErrorRegistry saveErrorRegistry, IModbusService modbusService) throws IOException;

    private boolean hasItemBeenSaved(ItemSaveErrorRegistry errorRegistry, IConfigurationItem configItem) {
        // A missing error counts as success: a null state or anything other than Boolean.TRUE
        // yields true, so only an explicit TRUE marks the item as unsaved.
        return !Boolean.TRUE.equals(errorRegistry.getSaveErrorState(configItem));
    }
}
