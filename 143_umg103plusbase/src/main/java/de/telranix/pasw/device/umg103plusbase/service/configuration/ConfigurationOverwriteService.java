/*
 * Copies chosen configuration items from a source configuration into the device's current
 * configuration, per target module, while keeping the existing target values of the elements the
 * caller did not select. The current configuration is fetched once from IConfigurationService and
 * then modified in place. For each item, the target values of unselected elements are saved into a
 * map, the whole source item is assigned over the target, and the saved values are written back.
 * Element identity is the string saveID + "." + element name.
 */
package de.telranix.pasw.device.umg103plusbase.service.configuration;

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
import de.telranix.pasw.device.umg103plusbase.configuration.RecordingConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class ConfigurationOverwriteService extends BaseService implements IConfigurationOverwriteService {

    public ConfigurationOverwriteService(IDevice device) {
        super(device);
    }

    @Override
    public IConfiguration overwrittenConfig(final List<Optional<IModuleInformation>> targetModuleInfos, final Set<IConfigItemGroup> configItemGroups, final IConfiguration sourceConfig, final Optional<IModuleInformation> sourceModule) throws NoConfigurationFoundException {
        // Only the element-ID overload is implemented; this group-based one always throws.
        throw new UnsupportedOperationException("Not supported.");
    }

    /**
     * Assigns the source configuration items to the device configuration for each target module,
     * keeping the current target values of the elements that are not selected.
     * All elements of a recording configuration are always assigned.
     *
     * @param targetModuleInfos the target modules; an empty entry stands for the device itself.
     * @param selectedConfigItemsElements IDs ("saveID.elementName") of the elements to assign.
     * @param allConfigItemsForElements the configuration item classes to assign.
     * @param sourceConfig the configuration to assign from.
     * @param sourceModule the source module.
     *
     * @return the modified target configuration.
     *
     */
    @Override
    public IConfiguration overwrittenConfig(
        final List<Optional<IModuleInformation>> targetModuleInfos,
        final Set<String> selectedConfigItemsElements,
        final ArrayList<Class<? extends IConfigurationItem>> allConfigItemsForElements,
        final IConfiguration sourceConfig,
        final Optional<IModuleInformation> sourceModule) throws NoConfigurationFoundException {

        IConfigurationService configurationService = getDevice().getService(IConfigurationService.class);
        IConfiguration targetConfig;
        try {
            // The finally block closes the service even when fetching the configuration throws.
            targetConfig = configurationService.getConfiguration();
        } finally {
            configurationService.closeService();
        }

        // All target modules share the one targetConfig object, so the changes for each module
        // accumulate in the returned configuration.
        targetModuleInfos.forEach(targetModule -> {
            allConfigItemsForElements.forEach(sourceConfigItemClass -> {
                IConfigurationItem sourceConfigItem = sourceConfig.getConfigurationItem(sourceConfigItemClass);
                IConfigurationItem targetConfigItem;
                if (targetModule.isPresent()) {
                    targetConfigItem = targetConfig.getConfigurationItem(sourceConfigItemClass, targetModule.get());
                } else {
                    targetConfigItem = targetConfig.getConfigurationItem(sourceConfigItemClass);
                }
                // Items missing on either side are skipped silently, leaving that target item
                // unchanged.
                if (targetConfigItem != null && sourceConfigItem != null) {
                    Map<String, Object> iniValForUnselectedTargetElements = new HashMap<>();
                    // The cast requires the source item to be an AbstractConfigurationItem; any
                    // other implementation throws ClassCastException here.
                    AbstractConfigurationItem aSourceConfigItem = (AbstractConfigurationItem) sourceConfigItem;
                    Set<String> configItemsElements = new HashSet<>(selectedConfigItemsElements);
                    // For a recording configuration every element ID is added, so no element
                    // counts as unselected and the item is copied in full.
                    if (sourceConfigItem instanceof RecordingConfiguration) {
                        configItemsElements.addAll(
                            (aSourceConfigItem.getElements()).stream()
                                .map(element -> sourceConfigItem.getSaveID() + "." + element.getName())
                                .collect(Collectors.toSet()));
                    }
                    // remember the target values of unselected elements so they survive the assignment
                    aSourceConfigItem.getElements()
                        .forEach(sourceElement -> {
                            // Example: save ID X and element y give X.y; the target's current
                            // value is kept only if X.y is absent from the selection.
                            String elementID = sourceConfigItem.getSaveID() + "." + sourceElement.getName();
                            if (!configItemsElements.stream().anyMatch(e -> e.equals(elementID))) {
                                setIniValForUnselectedTargetElementsTo(iniValForUnselectedTargetElements, targetConfigItem, elementID);
                            }
                        });
                    // Order matters: saving must happen before assign and restoring after it,
                    // otherwise the source values would overwrite what was kept.
                    targetConfigItem.assign(sourceConfigItem);
                    restoreIniValForUnselectedTargetElement(targetConfigItem, iniValForUnselectedTargetElements);
                }
            });

        });
        // The returned object is the configuration obtained from the service, not a copy made
        // here.
        return targetConfig;
    }

    private void setIniValForUnselectedTargetElementsTo(Map<String, Object> initialValuesForNotSelectedTargetElements, IConfigurationItem targetConfigItem, String elementID) {
        AbstractConfigurationItem aTargetConfigItem = (AbstractConfigurationItem) targetConfigItem;
        // Looks the element up by the target item's own save ID. No entry is stored when no target
        // element matches, so that element takes the source value.
        aTargetConfigItem.getElements().stream()
            .filter(element -> (targetConfigItem.getSaveID() + "." + element.getName()).equals(elementID))
            .findFirst()
            .ifPresent(element
                -> initialValuesForNotSelectedTargetElements.put(elementID, element.getValue()));
    }

    private void restoreIniValForUnselectedTargetElement(IConfigurationItem configItem, Map<String, Object> iniValuesForUnselectedTargetElements) {
        iniValuesForUnselectedTargetElements.entrySet().forEach(entry -> {
            // Saved null values are skipped, so an unselected element whose target value was null
            // ends up with the source value after assign.
            if (entry.getValue() != null) {
                AbstractConfigurationItem aConfigItem = (AbstractConfigurationItem) configItem;
                aConfigItem.getElements().stream()
                    .filter(targetElement -> (configItem.getSaveID() + "." + targetElement.getName()).equals(entry.getKey()))
                    .findFirst()
                    .ifPresent(elementToRestore -> {
                        elementToRestore.setValue(entry.getValue());
                    });
            }
        });
    }
}
