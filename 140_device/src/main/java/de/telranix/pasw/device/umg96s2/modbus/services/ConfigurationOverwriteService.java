package de.telranix.pasw.device.umg96s2.modbus.services;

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

  public ConfigurationOverwriteService(IDevice device) {
    super(device);
  }

  @Override
  public IConfiguration overwrittenConfig(List<Optional<IModuleInformation>> targetModuleInfos, Set<IConfigItemGroup> configItemGroups, IConfiguration sourceConfig, Optional<IModuleInformation> sourceModule) throws NoConfigurationFoundException {
    // The group-based variant is not supported for this device. Only the element-based overload
    // below works.
    throw new UnsupportedOperationException("Not supported.");
  }
  
  @Override
  public IConfiguration overwrittenConfig(List<Optional<IModuleInformation>> targetModuleInfos,
                                          Set<String> selectedConfigItemsElements,
                                          ArrayList<Class<? extends IConfigurationItem>> allConfigItemsForElements,
                                          IConfiguration sourceConfig,
                                          Optional<IModuleInformation> sourceModule) throws NoConfigurationFoundException {
    
    // The service is closed right after fetching the active configuration. The returned
    // configuration is still modified afterwards.
    IConfigurationService configurationService = getDevice().getService(IConfigurationService.class);
    IConfiguration targetConfig;
    try {
      // Always act on the active Configuration
      targetConfig = configurationService.getConfiguration();
    }
    finally {
      configurationService.closeService();
    }

    // apply the source config items for each target module
    targetModuleInfos.forEach(targetModule ->
    allConfigItemsForElements.forEach(sourceConfigItemClass -> {

      // May be null. Item classes the source lacks are skipped below.
      IConfigurationItem sourceConfigItem = sourceConfig.getConfigurationItem(sourceConfigItemClass);

      IConfigurationItem targetConfigItem;
      // look up the target config item for the given module, if there is one
      if (targetModule.isPresent()) {
        // When a module is given, the item belonging to that module is used. An empty Optional
        // means the device-level item.
        targetConfigItem = targetConfig.getConfigurationItem(sourceConfigItemClass, targetModule.get());
      } else {
        targetConfigItem = targetConfig.getConfigurationItem(sourceConfigItemClass);
      }

      // if the target device has this config item 
      if (targetConfigItem != null
              // and if the source device has this config item
              && sourceConfigItem != null) {

        // For one item, this holds the current target values of unselected elements, keyed as
        // saveID + "." + element name.
        Map<String, Object> iniValForUnselectedTargetElements = new HashMap<>();
        AbstractConfigurationItem aSourceConfigItem = (AbstractConfigurationItem)sourceConfigItem;
        // all selected elements from the source device that shall be applied to all target device
        Set<String> configItemsElements = new HashSet<>(selectedConfigItemsElements);
        // some elements may be not selected, so for these unselected elements save the element values here before they are changed
        // so they can be set back to their values after the overwriting
        aSourceConfigItem.getElements().forEach(sourceElement -> {
          // This uses the same ID form as the entries in selectedConfigItemsElements.
          String elementID = (sourceConfigItem.getSaveID() + "." + sourceElement.getName());
          // if this element was selected it is overwritten - it needs not to be restored, otherwise save its inivalue for backup
          if (!configItemsElements.stream().anyMatch(e -> e.equals(elementID))) {
            // Only unselected elements are backed up. The lookup uses the target item's save ID,
            // so an element is found only when source and target agree on save ID and name.
            setIniValForUnselectedTargetElementsTo(iniValForUnselectedTargetElements, targetConfigItem, elementID);
          }
        });

        // This copies the whole source item, selected elements or not. The restore step below
        // undoes the unselected part.
        targetConfigItem.assign(sourceConfigItem);

        // if there were unselected target elements inside the target config item
        // then they have to be changed back to their initial values before this assigning
        restoreIniValForUnselectedTargetElement(targetConfigItem, iniValForUnselectedTargetElements);
      }
    }));
    // The active configuration is changed in place and returned. Nothing is saved here.
    return targetConfig;
  }

  private void setIniValForUnselectedTargetElementsTo(Map<String, Object> initialValuesForNotSelectedTargetElements,
                                                     IConfigurationItem targetConfigItem, String elementID) {
    AbstractConfigurationItem aTargetConfigItem = (AbstractConfigurationItem)targetConfigItem;
    // The first matching element wins. If the target has no such element, no backup is stored.
    aTargetConfigItem.getElements().stream()
            .filter(element -> (targetConfigItem.getSaveID() + "." + element.getName()).equals(elementID))
            .findFirst()
            .ifPresent(element -> initialValuesForNotSelectedTargetElements.put(elementID, element.getValue())); // set a backup for this unselectedElement
  }

  private void restoreIniValForUnselectedTargetElement(IConfigurationItem configItem, Map<String, Object> iniValuesForUnselectedTargetElements) {
    iniValuesForUnselectedTargetElements.entrySet().forEach(entry -> {
      // Elements whose backed-up value was null are not restored and keep the value copied from
      // the source.
      if (entry.getValue() != null) {
        // search the elementID in this current targetConfigItem and set it to the stored inivalue
        AbstractConfigurationItem aConfigItem = (AbstractConfigurationItem)configItem;
        aConfigItem.getElements().stream()
                .filter(targetElement -> (configItem.getSaveID() + "." + targetElement.getName()).equals(entry.getKey()))
                .findFirst()
                .ifPresent(elementToRestore -> elementToRestore.setValue(entry.getValue())); // restore the inivalue

      }
    });
  }
}
