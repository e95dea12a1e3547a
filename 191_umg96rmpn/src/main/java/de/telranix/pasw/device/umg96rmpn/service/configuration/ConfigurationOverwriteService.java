/*
 * Creates the configuration overwrite service for this device by passing the device to
 * AbstractConfigurationOverwriteService. The element hook is left empty, so this class adds
 * nothing to configItemsElements and the base class handles all of the overwrite.
 */
package de.telranix.pasw.device.umg96rmpn.service.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.umg96rmbase.services.impl.AbstractConfigurationOverwriteService;

import java.util.Set;

/**
 *
 *  Das Überschreiben der Konfiguration
 *
 */
public class ConfigurationOverwriteService extends AbstractConfigurationOverwriteService {

    public ConfigurationOverwriteService(IDevice device) {
        super(device);

    }

    @Override
    protected void addSpecificElements(IConfigurationItem sourceConfigItem, AbstractConfigurationItem aSourceConfigItem, Set<String> configItemsElements) {
    }
}
