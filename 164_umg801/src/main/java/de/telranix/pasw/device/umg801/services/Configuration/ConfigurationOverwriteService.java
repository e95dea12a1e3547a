/*
 * Overwrites this device's current configuration with items taken from a source configuration,
 * limited to the item classes of the selected config item groups. The target configuration is
 * fetched once from the device's IConfigurationService. Then, for every target module and every
 * item class, the matching source item is copied into the target item. The same target
 * configuration object, now changed, is returned. The overload that takes element names and
 * item-class lists is not supported and always throws.
 */
package de.telranix.pasw.device.umg801.services.Configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.services.IConfigurationOverwriteService;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.services.IConfigItemGroup;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.device.impl.base.impl.BaseService;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 *
 * This class overwrites the configuration of this device with the items of
 * the selected config item groups taken from a source configuration.
 */
public class ConfigurationOverwriteService extends BaseService implements IConfigurationOverwriteService
{
    public ConfigurationOverwriteService(IDevice device)
    {
        super(device);
    }

    @Override
    public IConfiguration overwrittenConfig(List<Optional<IModuleInformation>> targetModuleInfos,
        Set<IConfigItemGroup> configItemGroups, IConfiguration sourceConfig,
        Optional<IModuleInformation> sourceModule) throws NoConfigurationFoundException
    {
        // The service is closed in the finally block, so it is released even when getConfiguration
        // throws NoConfigurationFoundException.
        IConfigurationService configurationService = this.getDevice().getService(IConfigurationService.class);
        IConfiguration targetConfig;
        try
        {
            targetConfig = configurationService.getConfiguration();
        } finally
        {
            configurationService.closeService();
        }
        for (Optional<IModuleInformation> targetModule : targetModuleInfos)
        {
            // The item-class list is rebuilt for each target module. Classes come in the group
            // set's iteration order, and nothing sorts them. A class listed in two groups appears
            // twice and is assigned twice.
            for (Class itemClass : sortedConfigItems(configItemGroups))
            {
                IConfigurationItem targetConfigItem;
                // An empty Optional means the item is looked up without a module, so a single
                // empty entry in targetModuleInfos overwrites the module-independent items.
                if (targetModule.isPresent())
                {
                    targetConfigItem = targetConfig.getConfigurationItem(itemClass, targetModule.get());
                } else
                {
                    targetConfigItem = targetConfig.getConfigurationItem(itemClass);
                }
                IConfigurationItem sourceConfigItem;
                // The source item is looked up in the same way: by sourceModule when present,
                // otherwise without a module.
                if (sourceModule.isPresent())
                {
                    sourceConfigItem = sourceConfig.getConfigurationItem(itemClass, sourceModule.get());
                } else
                {
                    sourceConfigItem = sourceConfig.getConfigurationItem(itemClass);
                }
                // An item class missing from either configuration is skipped without an error. The
                // loop then goes on with the next class.
                if (targetConfigItem != null && sourceConfigItem != null)
                {
                    targetConfigItem.assign(sourceConfigItem);
                }
            }
        }
        return targetConfig;
    }

    private List<Class> sortedConfigItems(Set<IConfigItemGroup> configItemGroups)
    {
        List<Class> result = new ArrayList<>();
        // Each group is resolved through ConfigItemGroupService.ConfigItemGroup by its ID string,
        // and that group's item classes are appended in order.
        configItemGroups.stream().map(cig -> ConfigItemGroupService.ConfigItemGroup.valueOf(cig.getIDString())
            .configItems()).forEach(result::addAll);
        return result;
    }

    @Override
    public IConfiguration overwrittenConfig(List<Optional<IModuleInformation>> targetModuleInfos,
        Set<String> selectedConfigItemsElements,
        ArrayList<Class<? extends IConfigurationItem>> allConfigItemsForElements, IConfiguration sourceConfig,
        Optional<IModuleInformation> sourceModule)
        throws NoConfigurationFoundException
    {
        // Callers must use the group-based overload.
        throw new UnsupportedOperationException("Not supported.");
    }
}
