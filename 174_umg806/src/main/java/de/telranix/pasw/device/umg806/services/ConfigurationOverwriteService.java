/*
 * Builds an import result by copying configuration items from a source configuration onto the
 * device's current configuration, while keeping unselected elements at their current target
 * values. Only the overload taking element names and item classes is supported. It reads the
 * target configuration from the configuration service, runs the analogue-input-assignment and
 * relay items through three overwrite passes, then overwrites every listed item class once more.
 * Each overwrite records the target values of source elements whose "saveID.name" key is not
 * selected, assigns the whole source item to the target, and then writes the recorded values back.
 */
package de.telranix.pasw.device.umg806.services;

import com.google.common.collect.ImmutableList;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.services.IConfigurationOverwriteService;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAnalogueInputAssignmentConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.relayconfig.IRelayConfiguration;
import de.telranix.pasw.device.core.service.api.services.IConfigItemGroup;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class ConfigurationOverwriteService extends BaseService implements IConfigurationOverwriteService {

    public ConfigurationOverwriteService(IDevice device) {
        super(device);
    }

    @Override
    public IConfiguration overwrittenConfig(List<Optional<IModuleInformation>> targetModuleInfos, Set<IConfigItemGroup> configItemGroups, IConfiguration sourceConfig, Optional<IModuleInformation> sourceModule) throws NoConfigurationFoundException {
        // This overload is not available for this device; callers must use the variant taking
        // element names and item classes.
        throw new UnsupportedOperationException("Not supported.");
    }

    @Override
    public IConfiguration overwrittenConfig(List<Optional<IModuleInformation>> targetModuleInfos,
                                            Set<String> selectedConfigItemsElements,
                                            ArrayList<Class<? extends IConfigurationItem>> allConfigItemsForElements,
                                            IConfiguration sourceConfig,
                                            Optional<IModuleInformation> sourceModule) throws NoConfigurationFoundException {
        // The service is closed in the finally block even when reading the configuration fails,
        // and the configuration read here is the object whose items get overwritten and returned.
        final IConfigurationService configurationService = getDevice().getService(IConfigurationService.class);
        IConfiguration targetConfig;
        try {
            targetConfig = configurationService.getConfiguration();
        } finally {
            configurationService.closeService();
        }
        // These two item classes are handled first, in the repeated passes, before the general
        // pass below.
        List<Class<? extends IConfigurationItem>> clazzes = ImmutableList.of(IAnalogueInputAssignmentConfiguration.class, IRelayConfiguration.class);
        overwriteConfigItemsMultipleTimes(selectedConfigItemsElements, allConfigItemsForElements, sourceConfig, targetConfig, clazzes);


        // Runs over every listed class, including the two above if present, so those receive one
        // more overwrite; classes missing from either configuration yield null items and are
        // skipped inside overwriteCOnfigItem.
        allConfigItemsForElements.forEach(sourceConfigItemClass -> {
            IConfigurationItem sourceConfigItem = sourceConfig.getConfigurationItem(sourceConfigItemClass);
            IConfigurationItem targetConfigItem = targetConfig.getConfigurationItem(sourceConfigItemClass);
            overwriteCOnfigItem(selectedConfigItemsElements, sourceConfigItem, targetConfigItem);
        });
        return targetConfig;
    }

    private void overwriteConfigItemsMultipleTimes(Set<String> selectedConfigItemsElements, ArrayList<Class<? extends IConfigurationItem>> allConfigItemsForElements, IConfiguration sourceConfig, IConfiguration targetConfig, List<Class<? extends IConfigurationItem>> clazzes) {
        // overwrite the given item classes in three consecutive passes
        for (int i = 0; i < 3; i++) {
            for (Class<? extends IConfigurationItem> clazz : clazzes) {
                // A class not in the caller's list is left untouched, so the passes only affect
                // items the caller chose for import.
                if (allConfigItemsForElements.contains(clazz)) {
                    IConfigurationItem sourceConfigItem = sourceConfig.getConfigurationItem(clazz);
                    IConfigurationItem targetConfigItem = targetConfig.getConfigurationItem(clazz);
                    overwriteCOnfigItem(selectedConfigItemsElements, sourceConfigItem, targetConfigItem);
                }
            }
        }
    }

    /**
     * overwrite the attributes of a ConfigItem from the target device with variables of the ConfigItem from the source device
     * @param selectedConfigItemsElements: Set of the names of the items, which are marked for the import
     * @param sourceConfigItem: attributes, which should be written to the same attributes of a ConfigItem of the target device are stored there
     * @param targetConfigItem: ConfigItem of the target device
     */
    private void overwriteCOnfigItem(Set<String> selectedConfigItemsElements, IConfigurationItem sourceConfigItem, IConfigurationItem targetConfigItem) {
        // Both items must exist and be AbstractConfigurationItem instances, since the code casts
        // them; if either is null nothing changes.
        if (targetConfigItem != null && sourceConfigItem != null) {
            Map<String, Object> initialValuesForUnselectedTargetElements = new HashMap<>();
            AbstractConfigurationItem aSourceConfigItem = (AbstractConfigurationItem) sourceConfigItem;
            Set<String> configItemsElements = new HashSet<>(selectedConfigItemsElements);
            aSourceConfigItem.getElements().forEach(sourceElement -> {
                // Element keys combine the item's save ID and element name; for save ID Relay and
                // element mode the key is Relay.mode, which must appear in the selected set for
                // that element to be imported.
                String elementID = sourceConfigItem.getSaveID() + "." + sourceElement.getName();
                if (configItemsElements.stream().noneMatch(e -> e.equals(elementID))) {
                    // unselected target element
                    setIniValForUnselectedTargetElementsTo(initialValuesForUnselectedTargetElements, targetConfigItem, elementID);
                }
            });
            // The assign copies all source values, including unselected ones, so the saved values
            // must be captured before it and restored right after.
            targetConfigItem.assign(sourceConfigItem);
            restoreInitialValuesForUnselectedTargetElements(targetConfigItem, initialValuesForUnselectedTargetElements);
        }
    }

    /**
     * Looks up the target element with the same key and stores its current value under that key;
     * if the target has no such element, nothing is stored and the value from assign stays.
     */
    private void setIniValForUnselectedTargetElementsTo(Map<String, Object> initialValuesForNotSelectedTargetElements, IConfigurationItem targetConfigItem, String elementID) {
        final AbstractConfigurationItem aTargetConfigItem = (AbstractConfigurationItem) targetConfigItem;
        aTargetConfigItem
                .getElements()
                .stream()
                .filter(element -> (targetConfigItem.getSaveID() + "." + element.getName()).equals(elementID))
                .findFirst()
                .ifPresent(element -> initialValuesForNotSelectedTargetElements.put(elementID, element.getValue()));
    }

    private void restoreInitialValuesForUnselectedTargetElements(IConfigurationItem configItem, Map<String, Object> iniValuesForUnselectedTargetElements) {
        iniValuesForUnselectedTargetElements.forEach((key, value) -> {
            // A null saved value is not written back, so that element keeps whatever assign put
            // there.
            if (value != null) {
                AbstractConfigurationItem aConfigItem = (AbstractConfigurationItem) configItem;
                aConfigItem
                        .getElements()
                        .stream()
                        .filter(targetElement -> (configItem.getSaveID() + "." + targetElement.getName()).equals(key))
                        .findFirst()
                        .ifPresent(elementToRestore -> elementToRestore.setValue(value));
            }
        });
    }

}
