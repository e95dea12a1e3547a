package de.telranix.pasw.device.umg96rmbase.services.impl;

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
 * Base for services that copy configuration items from a source configuration into the device's
 * current one, keeping target values of elements that are not selected.
 */
public abstract class AbstractConfigurationOverwriteService extends BaseService implements IConfigurationOverwriteService
{
	public AbstractConfigurationOverwriteService(IDevice device)
	{
		super(device);
	}

	@Override
	public IConfiguration overwrittenConfig(List<Optional<IModuleInformation>> targetModuleInfos,
											Set<IConfigItemGroup> configItemGroups,
											IConfiguration sourceConfig,
											Optional<IModuleInformation> sourceModule)
											throws NoConfigurationFoundException
	{
		// This group-based overload always throws; only the element-based overload below does any
		// overwriting.
		throw new UnsupportedOperationException("Not supported.");
	}

	/**
	 * Overwrites the device configuration with the given source configuration for every target module.
	 * Only the selected elements and the elements added by addSpecificElements are overwritten;
	 * all other target elements keep their previous values.
	 */
	@Override
	public IConfiguration overwrittenConfig(List<Optional<IModuleInformation>> targetModuleInfos,
											Set<String> selectedConfigItemsElements,
											ArrayList<Class<? extends IConfigurationItem>> allConfigItemsForElements,
											IConfiguration sourceConfig,
											Optional<IModuleInformation> sourceModule)
											throws NoConfigurationFoundException
	{
		IConfigurationService configurationService = getDevice().getService(IConfigurationService.class);

		IConfiguration targetConfig;
		// The configuration service is closed right after fetching, even when getConfiguration
		// throws; the returned configuration is modified afterwards without it.
		try
		{
			targetConfig = configurationService.getConfiguration();
		}
		finally
		{
			configurationService.closeService();
		}

		// An empty targetModuleInfos overwrites nothing and returns the target configuration
		// unchanged. An empty Optional addresses the item without a module.
		targetModuleInfos.forEach(targetModule -> allConfigItemsForElements.forEach(sourceConfigItemClass ->
		{
			IConfigurationItem targetConfigItem;
			IConfigurationItem sourceConfigItem = sourceConfig.getConfigurationItem(sourceConfigItemClass);

			if (targetModule.isPresent())
				targetConfigItem = targetConfig.getConfigurationItem(sourceConfigItemClass, targetModule.get());
			else
				targetConfigItem = targetConfig.getConfigurationItem(sourceConfigItemClass);

			// Item classes missing from either configuration are skipped without error.
			if((targetConfigItem != null)
				&& (sourceConfigItem != null))
			{
				Map< String, Object > iniValForUnselectedTargetElements = new HashMap<>();

				// Source items must be AbstractConfigurationItem, otherwise a ClassCastException
				// ends the whole overwrite.
				AbstractConfigurationItem aSourceConfigItem = (AbstractConfigurationItem) sourceConfigItem;

				// set unionAndViewConfigItemsElements  =  union  of :
				//     1) elements specific to sourceConfigItem.
				//     2) elements of selectedConfigItemsElements

				Set<String> unionAndViewConfigItemsElements = new HashSet<>(selectedConfigItemsElements);				    
				// Additions go into a per-item copy, so they never reach the caller's set or other
				// items.
				addSpecificElements(sourceConfigItem,aSourceConfigItem,unionAndViewConfigItemsElements);

				// remember the current target value of every source element whose ID isn't found in unionAndViewConfigItemsElements
				aSourceConfigItem.getElements().forEach(sourceElement -> {
					// Element IDs take the form saveID + "." + element name, e.g. saveID "cfg" and
					// element "mode" give "cfg.mode". Target values are captured here, before
					// assign replaces them.
					String elementID = sourceConfigItem.getSaveID() + "." + sourceElement.getName();
					if (unionAndViewConfigItemsElements.stream().anyMatch(e -> e.equals(elementID)) == false)	
						setIniValForUnselectedTargetElementsTo(iniValForUnselectedTargetElements,targetConfigItem,elementID);
				});
				
				// overwrite everything, then restore the remembered values of the unselected elements
				targetConfigItem.assign(sourceConfigItem);
				restoreIniValForUnselectedTargetElement(targetConfigItem,iniValForUnselectedTargetElements);
			}
		}));
		return targetConfig;
	}

	/**
	 * sets  initialValuesForNotSelectedTargetElements.put(elementID,extracted value from target IConfigurationItem)
	 * 
	 * @param initialValuesForNotSelectedTargetElements	
	 * @param targetConfigItem	
	 * @param elementID
	 */

	private void setIniValForUnselectedTargetElementsTo(Map< String, Object > initialValuesForNotSelectedTargetElements, 
														IConfigurationItem targetConfigItem, 
														String elementID)
	{
		AbstractConfigurationItem aTargetConfigItem = (AbstractConfigurationItem) targetConfigItem;
	
		// Target elements are matched by the target item's saveID. If no element matches, nothing
		// is remembered and the element takes the source value.
		aTargetConfigItem.getElements().stream().filter(element -> (targetConfigItem.getSaveID() + "." + element.getName()).equals(elementID))
												.findFirst()
												.ifPresent(element ->
		{
			initialValuesForNotSelectedTargetElements.put(elementID,element.getValue());
		});	
	}

	/**
	 * Here's where the set configItemsElements is extended by elements of sourceConfigItem
	 * which must be overwritten also
	 * 
	 * @param sourceConfigItem
	 * @param aSourceConfigItem
	 * @param configItemsElements
	 */

	protected abstract void addSpecificElements(IConfigurationItem sourceConfigItem, 
												AbstractConfigurationItem aSourceConfigItem, 
												Set<String> configItemsElements); 

	/**
	 * Restores the remembered non-null values into the matching elements of configItem.
	 * 
	 * @param configItem
	 * @param iniValuesForUnselectedTargetElements
	 */
	private void restoreIniValForUnselectedTargetElement(IConfigurationItem configItem,Map< String, Object > iniValuesForUnselectedTargetElements)
	{
		iniValuesForUnselectedTargetElements.entrySet().forEach(entry ->
		{
			// A remembered null is not restored, so that element keeps the value assigned from the
			// source.
			if(entry.getValue() != null)
			{
				AbstractConfigurationItem aConfigItem = (AbstractConfigurationItem) configItem;

				aConfigItem.getElements().stream().filter(targetElement -> (configItem.getSaveID() + "." + targetElement.getName()).equals(entry.getKey())).findFirst().ifPresent( elementToRestore ->
				{
					elementToRestore.setValue(entry.getValue()); 
				});
			}
		});
	}
}
