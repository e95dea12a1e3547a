package de.telranix.pasw.device.umg96rmel.service.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.umg96rmbase.services.impl.AbstractConfigurationOverwriteService;

import java.util.Set;

/**
 * UMG96RM-EL specific extension of the ConfigurationOverwriteService.
 */
public class ConfigurationOverwriteService extends AbstractConfigurationOverwriteService {

    /**
     * Creates a new ConfigurationOverwriteService object.
     * @param device Device that belongs to this service.
     */
    public ConfigurationOverwriteService(IDevice device) {
        super(device);
    }

    /**
     * Leaves configItemsElements unchanged, so this device adds no extra elements to overwrite.
     */
    @Override
    protected void addSpecificElements(final IConfigurationItem sourceConfigItem,
                                       final AbstractConfigurationItem aSourceConfigItem,
                                       final Set<String> configItemsElements) {
        
        // add UMG96RM-EL specific configuration elements that shall be overwritten here
    }
}
