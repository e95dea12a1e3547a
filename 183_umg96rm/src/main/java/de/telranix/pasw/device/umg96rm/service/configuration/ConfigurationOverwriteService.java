/*
 * Device-specific overwrite service that hands the parent device to its base class and adds no
 * extra elements when a configuration item is processed.
 */
package de.telranix.pasw.device.umg96rm.service.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.umg96rmbase.services.impl.AbstractConfigurationOverwriteService;

import java.util.Set;

public class ConfigurationOverwriteService
    extends AbstractConfigurationOverwriteService
{


    public ConfigurationOverwriteService(IDevice parentDevice)
    {
        super(parentDevice);
    }

    /**
     * The hook body is empty, so configItem and areaIdsSet are left exactly as the caller passed
     * them.
     */
    @Override
    protected void addSpecificElements(IConfigurationItem srcConfigItem, AbstractConfigurationItem configItem, Set<String> areaIdsSet)
    {
    }
}
