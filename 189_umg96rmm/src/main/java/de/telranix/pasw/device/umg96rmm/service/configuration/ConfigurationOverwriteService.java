package de.telranix.pasw.device.umg96rmm.service.configuration;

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
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Copies selected elements of a source configuration onto the device's current configuration, once
 * per target module.
 */
public class ConfigurationOverwriteService extends BaseService implements IConfigurationOverwriteService {

    public ConfigurationOverwriteService(IDevice device) {
        super(device);
    }

    /**
     * Not supported; always throws an UnsupportedOperationException.
     */
    @Override
    public IConfiguration overwrittenConfig(List<Optional<IModuleInformation>> targetModuleInfos,
            Set<IConfigItemGroup> configItemGroups, IConfiguration sourceConfig,
            Optional<IModuleInformation> sourceModule) throws NoConfigurationFoundException {
        throw new UnsupportedOperationException("Not supported.");
    }

    /**
     * <p>
     * Overwrites the target-configuration for given target-modules. The given
     * source-configuration data will be applied based on the selectedConfigItemsElements-Set, with other
     * word: only the config-Elements whose IDs (String) containing the element-ID given in the given
     * selectedConfigItemsElements-Set will be take into account for the assignment. This means, 1. any
     * config-Element from the given source config-item which ID does not existing in the selectedConfigItemsElements-Set
     * will be ignored, and, 2. from the source config-item only those
 IDs that matches with any Element-ID in the given selectedConfigItemsElements-Set will be assigned to target config.
     * </p>
     *
     * @return the IConfiguration of the target.
     */
    @Override
    public IConfiguration overwrittenConfig(List<Optional<IModuleInformation>> targetModuleInfos,
            Set<String> selectedConfigItemsElements, ArrayList<Class<? extends IConfigurationItem>> allConfigItemsForElements,
            IConfiguration sourceConfig, Optional<IModuleInformation> sourceModule) throws NoConfigurationFoundException {

        // The target is read through the device's configuration service. The service is closed
        // even if reading throws, and the exception still propagates.
        IConfigurationService configurationService = getDevice().getService(IConfigurationService.class);
        IConfiguration targetConfig;
        try {
            targetConfig = configurationService.getConfiguration();
        } finally {
            configurationService.closeService();
        }
        // Every target module receives the same items. An empty Optional addresses the item
        // without a module.
        targetModuleInfos.forEach(targetModule -> {
            allConfigItemsForElements.forEach(sourceConfigItemClass -> {
                IConfigurationItem sourceConfigItem = sourceModule.isPresent()
                        ? sourceConfig.getConfigurationItem(sourceConfigItemClass, sourceModule.get())
                        : sourceConfig.getConfigurationItem(sourceConfigItemClass);
                IConfigurationItem targetConfigItem;
                if (targetModule.isPresent()) {
                    targetConfigItem = targetConfig.getConfigurationItem(sourceConfigItemClass, targetModule.get());
                } else {
                    targetConfigItem = targetConfig.getConfigurationItem(sourceConfigItemClass);
                }
                // Items missing on either side are skipped silently for this module only.
                if (targetConfigItem == null || sourceConfigItem == null) {
                    // skip if the sourceConfigItem or target is null
                    return;
                }
                // stores the initial value of not selected target elements, 
                // this can be used to restore there initial values.
                // keys: elemet id (string), values: initial values of this element (Object)
                Map<String, Object> initialValuesForNotSelectedTargetElements = new HashMap<>();
                // Elements are reached through AbstractConfigurationItem; any other
                // IConfigurationItem type fails here with a ClassCastException.
                AbstractConfigurationItem aSourceConfigItem = (AbstractConfigurationItem) sourceConfigItem;                
                
                // Works on a copy, so the caller's selection set is never modified.
                Set<String> configItemsElements = new HashSet<>(selectedConfigItemsElements);
                aSourceConfigItem.getElements().forEach(sourceElement -> {
                    // IDs have the form saveID + "." + element name; save ID "A" with element "b"
                    // gives "A.b". Selection entries must match this exactly.
                    String elementID = sourceConfigItem.getSaveID() + "." + sourceElement.getName();
                    // An unselected ID is looked up in the target item. If the target has no
                    // element with that ID, nothing is remembered for it.
                    if (!configItemsElements.stream().anyMatch(e -> e.equals(elementID))) {
                        // if selectedConfigItemsElements does not contain the elementID, having that targetElement will be ignored.
                        // In this case store the initial value of the target Element.                        
                        setIniValForUnselectedTargetElementsTo(initialValuesForNotSelectedTargetElements, targetConfigItem, elementID);
                    }
                });
                
                // assign copies the whole source item, selected or not. The remembered values are
                // written back only after this, so the order must stay.
                targetConfigItem.assign(sourceConfigItem);

                // restore values of target elements which where not selected.
                restoreIniValForUnselectedTargetElement(targetConfigItem, initialValuesForNotSelectedTargetElements);
            }
            );
        }
        );
        // The merged configuration is returned without being saved.
        return targetConfig;
    }

    /**
     * Remembers the current value of the target element whose saveID.name equals elementID; if
     * several match, the first one wins.
     */
    private void setIniValForUnselectedTargetElementsTo(Map<String, Object> initialValuesForNotSelectedTargetElements, IConfigurationItem targetConfigItem, String elementID) {
        AbstractConfigurationItem aTargetConfigItem = (AbstractConfigurationItem) targetConfigItem;
        aTargetConfigItem.getElements().stream().filter(element -> (targetConfigItem.getSaveID() + "." + element.getName()).equals(elementID)).findFirst().ifPresent(element -> initialValuesForNotSelectedTargetElements.put(elementID, element.getValue()));
    }

    /**
     * Writes remembered values back by ID. Null entries are skipped, so an element that was null
     * before assign keeps the source's value.
     */
    private void restoreIniValForUnselectedTargetElement(IConfigurationItem configItem, Map<String, Object> iniValuesForUnselectedTargetElements) {
        iniValuesForUnselectedTargetElements.entrySet().forEach(entry -> {
            if (entry.getValue() != null) {
                AbstractConfigurationItem aConfigItem = (AbstractConfigurationItem) configItem;
                aConfigItem.getElements().stream().filter(targetElement -> (configItem.getSaveID() + "." + targetElement.getName()).equals(entry.getKey())).findFirst().ifPresent(elementToRestore -> {
                    elementToRestore.setValue(entry.getValue());
                }
                );
            }
        }
        );
    }
}
