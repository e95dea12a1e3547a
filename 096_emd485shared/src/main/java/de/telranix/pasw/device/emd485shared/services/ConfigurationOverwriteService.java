package de.telranix.pasw.device.emd485shared.services;

import de.telranix.pasw.configuration.Element;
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

public class ConfigurationOverwriteService extends BaseService implements IConfigurationOverwriteService {

    public ConfigurationOverwriteService(IDevice um413Device) {
        super(um413Device);
    }

    @Override
    public IConfiguration overwrittenConfig(List<Optional<IModuleInformation>> targetModuleInfos, Set<IConfigItemGroup> configItemGroups, IConfiguration sourceConfig, Optional<IModuleInformation> sourceModule) throws NoConfigurationFoundException {
        // This overload is not supported here and always throws.
        throw new UnsupportedOperationException("Not supported.");
    }

    /**
     * Element IDs in selectedConfigItemsElements are matched as saveID + "." + element name. For
     * example, save ID "Item" and element "Mode" give "Item.Mode".
     */
    @Override
    public IConfiguration overwrittenConfig(List<Optional<IModuleInformation>> targetModuleInfos, Set<String> selectedConfigItemsElements, ArrayList<Class<? extends IConfigurationItem>> allConfigItemsForElements, IConfiguration sourceConfig, Optional<IModuleInformation> sourceModule) throws NoConfigurationFoundException {

        //load current configuration (will be overwritten partially)
        var configurationService = getDevice().getService(IConfigurationService.class);
        // The service is closed even if getConfiguration throws; the exception then propagates to
        // the caller.
        IConfiguration targetConfig;
        try{
            targetConfig = configurationService.getConfiguration();
        }finally{
            configurationService.closeService();
        }

        //now for each config item class of the given list, overwrite the target
        allConfigItemsForElements.forEach((var sourceConfigItemClass) ->{
            // A class absent from either configuration yields null and is skipped by
            // overwriteConfigItem.
            IConfigurationItem sourceConfigItem = sourceConfig.getConfigurationItem(sourceConfigItemClass);
            IConfigurationItem targetConfigItem = targetConfig.getConfigurationItem(sourceConfigItemClass);
            overwriteConfigItem(selectedConfigItemsElements, sourceConfigItem, targetConfigItem);
        });

        //return the overwritten target configuration
        return targetConfig;
    }

    /**
     * Assign a certain savable config item with an other savable config
     * item if it's elements are selected or if the target element does
     * not even exist. If the element is existing two things are done:
     * 1. the initial value of this element will be used instead of the
     *     value from the source element
     * 2. the assign will set the identity key of the target configuration
     *     item, therefore the type of the target configuration item
     *     must be identical to the type of the source configuration item,
     *     so typecasting is safe.
     *
     * @param selectedConfigItemsElements whitelist of selected elements
     * @param sourceConfigItem source configuration item that is the base of the assign
     * @param targetConfigItem target configuration item that will be
     *        modified through the assign if selection of element is true
     */
    private void overwriteConfigItem(Set<String> selectedConfigItemsElements, IConfigurationItem sourceConfigItem, IConfigurationItem targetConfigItem) {
        // No-op when the item is missing on either side; the target then keeps its current values.
        if ((targetConfigItem == null) || (sourceConfigItem == null)) {
            return;
        }
        //save the initial values from the unselected target elements, so they
        //will not be overwritten from the assign
        Map<String ,Object> initialValuesForUnselectedTargetElements = new HashMap<>();

        // Both items must be AbstractConfigurationItem instances, otherwise these casts throw
        // ClassCastException.
        AbstractConfigurationItem asourceConfigItem = (AbstractConfigurationItem)sourceConfigItem;

        Set<String> configItemsElements = new HashSet<>(selectedConfigItemsElements);

        //assemble a list of unselected elements that need to be saved
        asourceConfigItem.getElements().forEach((Element sourceElement) -> {

            // Only elements present on the source are checked, so target elements with no source
            // counterpart are never recorded here.
            String elementID = sourceConfigItem.getSaveID() + "." + sourceElement.getName();

            boolean elementIsNotSelected = configItemsElements
                    .stream()
                    .noneMatch((e) -> e.equals(elementID));

            if(elementIsNotSelected){
                // The value is recorded before assign, because assign would replace it.
                setIniValForUnselectedTargetElementsTo(initialValuesForUnselectedTargetElements, targetConfigItem, elementID);
            }
        });

        //overwrite all fields of the target config item with the values
        //of the source config item
        targetConfigItem.assign(sourceConfigItem);

        //restore initial values of the unselected elements
        restoreInitialValuesForUnselectedTargetElements(targetConfigItem, initialValuesForUnselectedTargetElements);
    }

    /**
     * Searches for unselected element and saves the initial value of this element in a map.
     *
     * @param initialValuesForNotSelectedTargetElements map for element and its initial value
     * @param targetConfigItem target config item to detect the unselected target element from
     * @param elementID element name to identify the element through the element iteration
     */
    private void setIniValForUnselectedTargetElementsTo(Map<String, Object> initialValuesForNotSelectedTargetElements, IConfigurationItem targetConfigItem, String elementID) {
        // The first target element whose saveID.name equals elementID is recorded; if none
        // matches, nothing is stored for it.
        AbstractConfigurationItem atargetConfigItem = (AbstractConfigurationItem)targetConfigItem;
        atargetConfigItem
                .getElements()
                .stream()
                .filter((element) -> (targetConfigItem.getSaveID() + "." + element.getName()).equals(elementID))
                .findFirst()
                .ifPresent((var unselectedElementToSave) -> {
                    // This stores the element's current value (getValue), which is what gets
                    // restored after assign.
                    initialValuesForNotSelectedTargetElements
                            .put(elementID, unselectedElementToSave.getValue());
                });
    }

    /**
     * Restore initial value for unselected elements.
     *
     * @param configItem inconsistent config item to be restored
     * @param iniValuesForUnselectedTargetElements list of unselected elements to restore values from
     */
    private void restoreInitialValuesForUnselectedTargetElements(IConfigurationItem configItem, Map<String, Object> iniValuesForUnselectedTargetElements) {
        iniValuesForUnselectedTargetElements
                .forEach((String key, Object value) -> {
                    // Null values are not restored, so those elements keep what assign set.
                    if(value != null){
                        AbstractConfigurationItem aconfigItem = (AbstractConfigurationItem)configItem;
                        aconfigItem
                                .getElements()
                                .stream()
                                .filter((Element targetElement) -> (configItem.getSaveID() + "." + targetElement.getName()).equals(key))
                                .findFirst()
                                .ifPresent((Element elementToRestore) -> {
                                    // Keys with no matching element are skipped, leaving the
                                    // assigned value.
                                    elementToRestore.setValue(value);
                        });
                    }
                });
    }

}
