/*
 * Copies configuration items from a source configuration into the device's current configuration,
 * one copy per target module, while keeping the old target values of elements that were not
 * selected. The current configuration comes from the device's configuration service. For each
 * target module and each item class, the service first saves the target values of unselected
 * elements, then assigns the source item to the target item, and then writes the saved values
 * back. Elements are identified by the item's save ID, a dot and the element name. Every element
 * of a recording configuration counts as selected.
 */
package de.telranix.pasw.device.prodata2.service.configuration;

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
import de.telranix.pasw.device.prodata2.configuration.RecordingConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * This service overwrites configuration of one module with the configuration
 * from another.
 */
public class ConfigurationOverwriteService extends BaseService
        implements IConfigurationOverwriteService {

    public ConfigurationOverwriteService(IDevice device) {
        super(device);
    }

    @Override
    public IConfiguration overwrittenConfig(List<Optional<IModuleInformation>> targetModuleInfos,
                                            Set<IConfigItemGroup> configItemGroups, IConfiguration sourceConfig,
                                            Optional<IModuleInformation> sourceModule) throws NoConfigurationFoundException {
        // The group-based variant is not offered by this device; callers always get
        // UnsupportedOperationException.
        throw new UnsupportedOperationException("Not supported.");
    }

    @Override
    public IConfiguration overwrittenConfig(List<Optional<IModuleInformation>> targetModuleInfos,
                                            Set<String> selectedConfigItemsElements,
                                            ArrayList<Class<? extends IConfigurationItem>> allConfigItemsForElements,
                                            IConfiguration sourceConfig,
                                            Optional<IModuleInformation> sourceModule) throws NoConfigurationFoundException {

        /*
        * Obtain actual device-configuration.
         */
        IConfigurationService configurationService = getDevice().getService(IConfigurationService.class);
        final IConfiguration targetConfig;
        // The service is closed in the finally block, so it is released even when getConfiguration
        // throws. The returned object is then changed in place.
        try {
            targetConfig = configurationService.getConfiguration();
        } finally {
            configurationService.closeService();
        }

        /*
        * All target modules that should be getting overwritten.
         */
        targetModuleInfos.forEach(targetModule ->

        /*
            * Iterate all configuration items and copy the config information of
            * the selected module into the selected config items.
         */
        allConfigItemsForElements.forEach(sourceConfigItemClass ->

        {
            final IConfigurationItem targetConfigItem;
            // The source item is looked up by class alone, so every target module receives the
            // same source item.
            final IConfigurationItem sourceConfigItem = sourceConfig.getConfigurationItem(sourceConfigItemClass);
            // An empty Optional selects the item that belongs to no module. A present one selects
            // the item of that module.
            if (targetModule.isPresent()) {
                targetConfigItem = targetConfig.getConfigurationItem(sourceConfigItemClass, targetModule.get());
            } else {
                targetConfigItem = targetConfig.getConfigurationItem(sourceConfigItemClass); // has no module
            }
            // The item class is skipped when either side lacks it. The return leaves only this
            // lambda, so the loop continues with the next class.
            if (targetConfigItem == null || sourceConfigItem == null) {
                return;
            }

            /*
                 * Configuration elements which are not selected should not be
                 * overwritten. Their initial values are saved here and restored
                 * after the overwrite.
             */
            final Map<String, Object> iniValForUnselectedTargetElements = new HashMap<>();

            // This cast, and the matching casts below, throw ClassCastException for items that do
            // not extend AbstractConfigurationItem.
            final AbstractConfigurationItem aSourceConfigItem = (AbstractConfigurationItem) sourceConfigItem;

            // Works on a copy so that the recording elements added below neither change the
            // caller's set nor carry over to the next item class.
            final Set<String> configItemsElements = new HashSet<>(selectedConfigItemsElements);

            /*
                 * All elements of a recording configuration are treated as
                 * selected and therefore get overwritten.
             */
            if (sourceConfigItem instanceof RecordingConfiguration) {
                // IDs use the same format as the selected set. For example, save ID "A" and
                // element "b" give "A.b".
                configItemsElements.addAll(aSourceConfigItem.getElements().stream()
                        .map(element -> sourceConfigItem.getSaveID() + "." + element.getName()) // build unique element identifiers
                        .collect(Collectors.toSet()));
            }

            aSourceConfigItem.getElements().forEach(sourceElement -> {
                final String elementID = sourceConfigItem.getSaveID() + "." + sourceElement.getName();
                // An element is kept only when its ID is absent from the selection. Its target
                // value must be captured before assign replaces it.
                if (!configItemsElements.stream().anyMatch((e) -> e.equals(elementID))) {
                    setIniValForUnselectedTargetElementsTo(iniValForUnselectedTargetElements, targetConfigItem, elementID);
                }
            });

            /*
                 * Overwrite config item with the configuration item of the
                 * selected module group.
             */
            targetConfigItem.assign(sourceConfigItem);

            /*
                 * Restore initial values of unselected target config items which
                 * should not be overwritten. These config items values have to
                 * persist.
             */
            restoreIniValForUnselectedTargetElement(targetConfigItem,
                    iniValForUnselectedTargetElements);
        }));
        // Returns the modified target configuration. This method itself does not write it back
        // through the configuration service.
        return targetConfig;
    }

    //Save a config item element's initial value for later restore
    private void setIniValForUnselectedTargetElementsTo(Map<String, Object> initialValuesForNotSelectedTargetElements,
                                                        IConfigurationItem targetConfigItem, String elementID) {
        final AbstractConfigurationItem aTargetConfigItem = (AbstractConfigurationItem) targetConfigItem;
        // Looks for the target element with the same ID and stores the value of the first match.
        // If the target has no such element, nothing is stored, and that element keeps the value
        // it gets from the source.
        aTargetConfigItem.getElements().stream()
                .filter(element -> (targetConfigItem.getSaveID() + "." + element.getName()).equals(elementID))
                .findFirst().ifPresent(element -> initialValuesForNotSelectedTargetElements.put(elementID, element.getValue()));
    }

    private void restoreIniValForUnselectedTargetElement(IConfigurationItem configItem,
                                                         Map<String, Object> iniValuesForUnselectedTargetElements) {
        iniValuesForUnselectedTargetElements.entrySet().forEach(entry -> {
            // Null saved values are not restored, so such an element keeps whatever assign gave
            // it.
            if (entry.getValue() != null) {
                final AbstractConfigurationItem aConfigItem = (AbstractConfigurationItem) configItem;
                // Finds the target element by the stored ID and puts its saved value back.
                aConfigItem.getElements().stream()
                        .filter(targetElement -> (configItem.getSaveID() + "." + targetElement.getName())
                        .equals(entry.getKey()))
                        .findFirst().ifPresent(elementToRestore -> elementToRestore.setValue(entry.getValue()));
            }
        });
    }
}
