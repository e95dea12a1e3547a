package de.telranix.pasw.device.pqa.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.services.IConfigurationOverwriteService;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.services.IConfigItemGroup;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Copies the selected elements of a source configuration into the device's configuration. Elements
 * that are not selected keep their values in the device's configuration.
 */
public class ConfigurationOverwriteService extends BaseService implements IConfigurationOverwriteService {

    public ConfigurationOverwriteService(final IDevice device) {
        super(device);
    }

    @Override
    public IConfiguration overwrittenConfig(final List<Optional<IModuleInformation>> targetModuleInfos,
            final Set<IConfigItemGroup> configItemGroups, final IConfiguration sourceConfig,
            final Optional<IModuleInformation> sourceModule) throws NoConfigurationFoundException {
        throw new UnsupportedOperationException("Not supported.");
    }

    /**
     * Assigns the given configuration items of the source to the device's configuration.
     *
     * @param targetModuleInfos the target modules; an empty entry stands for the device itself.
     * @param selectedConfigItemsElements IDs ("saveID.elementName") of the elements to assign.
     * @param allConfigItemsForElements the configuration item classes to assign.
     * @param sourceConfig the configuration to assign from.
     * @param sourceModule the source module.
     * @return the modified configuration of the device.
     */
    @Override
    public IConfiguration overwrittenConfig(final List<Optional<IModuleInformation>> targetModuleInfos,
            final Set<String> selectedConfigItemsElements,
            final ArrayList<Class<? extends IConfigurationItem>> allConfigItemsForElements,
            final IConfiguration sourceConfig, final Optional<IModuleInformation> sourceModule)
            throws NoConfigurationFoundException {
        final IConfigurationService configurationService = getDevice().getService(IConfigurationService.class);
        final IConfiguration targetConfig;
        try {
            targetConfig = configurationService.getConfiguration();
        } finally {
            configurationService.closeService();
        }

        targetModuleInfos.forEach(targetModule -> allConfigItemsForElements.forEach(itemClass -> {
            final IConfigurationItem sourceItem = sourceConfig.getConfigurationItem(itemClass);
            final IConfigurationItem targetItem = targetModule.isPresent()
                    ? targetConfig.getConfigurationItem(itemClass, targetModule.get())
                    : targetConfig.getConfigurationItem(itemClass);
            if (sourceItem != null && targetItem != null) {
                // the values of the unselected target elements are kept over the assignment
                final Map<String, Object> keptValues = new HashMap<>();
                ((AbstractConfigurationItem) targetItem).getElements().forEach(element -> {
                    final String elementID = targetItem.getSaveID() + "." + element.getName();
                    if (!selectedConfigItemsElements.contains(elementID) && element.getValue() != null) {
                        keptValues.put(elementID, element.getValue());
                    }
                });
                targetItem.assign(sourceItem);
                ((AbstractConfigurationItem) targetItem).getElements().forEach(element -> {
                    final String elementID = targetItem.getSaveID() + "." + element.getName();
                    if (keptValues.containsKey(elementID)) {
                        element.setValue(keptValues.get(elementID));
                    }
                });
            }
        }));
        return targetConfig;
    }
}
