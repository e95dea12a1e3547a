package de.telranix.pasw.device.jasic.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.services.IConfigurationOverwriteService;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration;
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
import java.util.stream.Collectors;

/**
 * {@link IConfigurationOverwriteService}
 * 
 */
public class ConfigurationOverwriteService extends BaseService implements IConfigurationOverwriteService {

    /**
     * creates a new <code>ConfigurationOverwriteService</code>
     * 
     * @param device the device for this service
     */
    public ConfigurationOverwriteService(IDevice device) {
        super(device);
    }

    @Override
    public IConfiguration overwrittenConfig(List<Optional<IModuleInformation>> targetModuleInfos,
            Set<IConfigItemGroup> configItemGroups, IConfiguration sourceConfig, Optional<IModuleInformation> sourceModule)
            throws NoConfigurationFoundException {
        // This overload always throws. Only the overload taking element IDs does the work.
        throw new UnsupportedOperationException("Not supported.");
    }

    @Override
    public IConfiguration overwrittenConfig(List<Optional<IModuleInformation>> targetModuleInfos,
            Set<String> selectedConfigItemsElements, ArrayList<Class<? extends IConfigurationItem>> allConfigItemsForElements, IConfiguration sourceConfig, Optional<IModuleInformation> sourceModule)
            throws NoConfigurationFoundException {

        // retrieve device configuration
        IConfigurationService configurationService = getDevice().getService(IConfigurationService.class);
        // The configuration service is closed in finally, even when getConfiguration throws.
        IConfiguration targetConfig;
        try {
            targetConfig = configurationService.getConfiguration();
        } finally {
            configurationService.closeService();
        }

        // An empty Optional selects the device-level item, and a present one selects that module's
        // item.
        targetModuleInfos.forEach(targetModule -> {
            allConfigItemsForElements.forEach(sourceConfigItemClass -> {
                IConfigurationItem sourceConfigItem = sourceConfig.getConfigurationItem(sourceConfigItemClass);
                IConfigurationItem targetConfigItem;
                if (targetModule.isPresent()) {
                  targetConfigItem = targetConfig.getConfigurationItem(sourceConfigItemClass, targetModule.get());
                } else {
                    targetConfigItem = targetConfig.getConfigurationItem(sourceConfigItemClass);
                }
                
                // Item classes missing from either configuration are skipped without error.
                if ((targetConfigItem != null) && (sourceConfigItem != null)) {
                    Map<String, Object> iniValForUnselectedTargetElements = new HashMap<>();
                    // Items must extend AbstractConfigurationItem, otherwise this cast throws
                    // ClassCastException.
                    AbstractConfigurationItem aSourceConfigItem = (AbstractConfigurationItem) sourceConfigItem;
                    
                    // make a copy of selected element since we may need to change it (in case of IRecording
                    // configuration item) and we do not want to change input parameter
                    Set<String> configItemsElements = new HashSet<>(selectedConfigItemsElements);
                    // Recording items are always copied whole: every element ID "<saveID>.<name>"
                    // of the item is added to the selection.
                    if(sourceConfigItem instanceof IRecordingConfiguration) {
                        // In case recording time changes, we also need to overwrite recording type
                        configItemsElements.addAll(aSourceConfigItem.getElements().stream()
                                .map(element -> sourceConfigItem.getSaveID() + "." + element.getName())
                                .collect(Collectors.toSet()));
                    }
                    
                    /* When a non selected target element is replaced by a selected source element, the non-selected
                    target element need to keep the same initial value -> so, the initial values of non-selected target elements need to be stored for a moment. */
                    aSourceConfigItem.getElements().forEach(sourceElement-> {                        
                        // Element IDs have the form "<saveID>.<name>". Entries of
                        // selectedConfigItemsElements must use this form to match.
                        String elementID =  sourceConfigItem.getSaveID() + "." + sourceElement.getName();
                        if (!configItemsElements.stream().anyMatch(e -> e.equals(elementID)))  {
                            // The value comes from the target element with the same ID and must be
                            // read before assign replaces it.
                            setIniValForUnselectedTargetElementsTo(iniValForUnselectedTargetElements, targetConfigItem, elementID);
                        }
                    });

                    // assign copies the whole source item. Unselected elements get their old
                    // target values back in the next step.
                    targetConfigItem.assign(sourceConfigItem);
                    
                    // If not selected target element had an initial value, it's value need to be restored in order to keep that initial value.
                    restoreIniValForUnselectedTargetElement(targetConfigItem, iniValForUnselectedTargetElements);
                }
            });
        });
        // The target configuration is changed in place and returned. Nothing here writes it to the
        // device.
        return targetConfig;
    }
    
     /**
    * Temporarily stores non-selected target elements' initial value in local storage with their associated elementID 
    * when target configItem contains those non-selected elements.
    *
    * @param initialValuesForNotSelectedTargetElements Map containing a specific target configurationItem's elementIDs as keys and their initial values
    * @param targetConfigItem configurationItem that need to be assigned with source configurationItem
    * @param elementID the ID of the non-selected element
    */
    private void setIniValForUnselectedTargetElementsTo(Map<String, Object> initialValuesForNotSelectedTargetElements, IConfigurationItem targetConfigItem, String elementID)  {
        // Stores the value of the first target element with this ID. If no such element exists,
        // nothing is stored.
        AbstractConfigurationItem aTargetConfigItem = (AbstractConfigurationItem) targetConfigItem;
        aTargetConfigItem.getElements().stream()
                .filter(element -> (targetConfigItem.getSaveID() + "." + element.getName()).equals(elementID))
                .findFirst()
                .ifPresent(element -> initialValuesForNotSelectedTargetElements.put(elementID, element.getValue()));
    }
    
    /**
    * Restores initial values for non-selected target elements from local storage.
    *
    * @param configItem configurationItem that contains non-selected target elements
    * @param iniValuesForUnselectedTargetElements Map containing a specific target configurationItem's elementIDs as keys and their initial values
    */
    private void restoreIniValForUnselectedTargetElement(IConfigurationItem configItem, Map<String, Object> iniValuesForUnselectedTargetElements) {
        iniValuesForUnselectedTargetElements.entrySet().forEach(entry -> {
                 // Null values are never restored, so an unselected element whose target value was
                 // null keeps the source value after assign.
                 if (entry.getValue() != null)  {
                     AbstractConfigurationItem aConfigItem = (AbstractConfigurationItem) configItem;
                     aConfigItem.getElements().stream()
                        .filter(targetElement -> (configItem.getSaveID() + "." + targetElement.getName()).equals(entry.getKey())).findFirst()
                        .ifPresent(elementToRestore -> elementToRestore.setValue(entry.getValue()));
                 }
            });
    }

}
