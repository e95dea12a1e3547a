package de.telranix.pasw.device.rcm201rogo.modbus.services;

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
import java.util.logging.Logger;

/**
 * Extends the BaseService and implements IConfigurationOverwriteService.
 * Transfers the configuration data of a source device to a target device.
 */
public class ConfigurationOverwriteService extends BaseService implements IConfigurationOverwriteService {

    private static final Logger LOGGER = Logger.getLogger(ConfigurationOverwriteService.class.getName());

    public ConfigurationOverwriteService(final IDevice device) {
        super(device);
    }

    /**
     * This overload always throws UnsupportedOperationException. Only the overload taking selected
     * element ids does the transfer.
     */
    @Override
    public IConfiguration overwrittenConfig(final List<Optional<IModuleInformation>> targetModuleInfos, final Set<IConfigItemGroup> configItemGroups, final IConfiguration sourceConfig, final Optional<IModuleInformation> sourceModule) throws NoConfigurationFoundException {
        throw new UnsupportedOperationException("Not supported.");
    }

    @Override
    public IConfiguration overwrittenConfig(List<Optional<IModuleInformation>> targetModuleInfos, final Set<String> selectedConfigItemsElements,
                                          final ArrayList<Class<? extends IConfigurationItem>> allConfigItemsForElements,
                                          final IConfiguration sourceConfig, final Optional<IModuleInformation> sourceModule) throws NoConfigurationFoundException {
        // module information is not used here

        final IConfigurationService configurationService = getDevice().getService(IConfigurationService.class);
        // The target configuration is read from this device. The service is closed even when
        // reading throws, and that exception then propagates.
        IConfiguration targetConfig;
        try{
            targetConfig = configurationService.getConfiguration();
        } finally {
            configurationService.closeService();
        }

        // Items are looked up per class in both configurations. When either lookup yields null,
        // that item is left as it is.
        allConfigItemsForElements.forEach(
                sourceConfigItemClass -> {
                    final IConfigurationItem sourceConfigItem = sourceConfig.getConfigurationItem(sourceConfigItemClass);
                    final IConfigurationItem targetConfigItem = targetConfig.getConfigurationItem(sourceConfigItemClass);
                    overwriteConfigItem(selectedConfigItemsElements, sourceConfigItem, targetConfigItem);
                }
        );
        // The items of the configuration read above are changed in place, and that same object is
        // returned.
        return targetConfig;
    }

    /**
     * The elements of the group of the config items are overwritten from the source to the targets. Since not all
     * elements from {@code sourceConfigItem}/the corresponding {@code targetConfigItem} may be mapped for the
     * overwriting an {@link AbstractConfigurationItem} is also used here.
     * @see AbstractConfigurationItem
     * @param selectedConfigItemsElements contains the elements mapped to the selected target config items
     * @param sourceConfigItem is an {@link IConfigurationItem} of the source config
     * @param targetConfigItem is an {@link IConfigurationItem} of the target config
     */
    private void overwriteConfigItem(final Set<String> selectedConfigItemsElements, final IConfigurationItem sourceConfigItem, final IConfigurationItem targetConfigItem) {
        // Both items are cast to AbstractConfigurationItem below, so other implementations fail
        // with ClassCastException.
        if (targetConfigItem != null && sourceConfigItem != null) {
            // collect the element values of all unselected elements of the targetConfigItem so that they
            // could be restored (after overwriting them by the values of the source)
            final Map<String, Object> initialValuesForUnselectedTargetElements = new HashMap<>();

            // elements is a method of AbstractConfigurationItem, therefore the cast
            final AbstractConfigurationItem abstractSourceConfigItem = (AbstractConfigurationItem) sourceConfigItem;

            // work on a copy of the selected elements
            final Set<String> configItemsElements = new HashSet<>(selectedConfigItemsElements);

            abstractSourceConfigItem.getElements().forEach(
                    sourceElement -> {
                        // The id joins save ID and element name with a dot: save ID "Net" and
                        // element "Freq" give "Net.Freq". Selected entries must use exactly this
                        // form.
                        final String elementID = sourceConfigItem.getSaveID() + "." + sourceElement.getName();

                        // If this element is not selected, remember its current target value
                        // in "initialValuesForUnselectedTargetElements"
                        if(configItemsElements.stream().noneMatch(e -> e.equals(elementID))) {
                            // Only elements present in the source item are snapshotted. The
                            // snapshot must be taken before assign, because assign would otherwise
                            // already have replaced the values.
                            setInitialValueForUnselectedTargetElementsToMany(initialValuesForUnselectedTargetElements, targetConfigItem, elementID);
                        }
                    }
            );
            // overwrite the element values of the target with the element values of the source
            targetConfigItem.assign(sourceConfigItem);

            // Restore the overwritten values of the unselected target elements
            restoreInitialValuesForUnselectedTargetElements(targetConfigItem, initialValuesForUnselectedTargetElements);
        }
    }

    /**
     * Stores the actual value of the target element with the given elementID, so that it can be
     * restored after the "assign" method has overwritten it with the value of the source configuration.
     * @param initialValuesForNotSelectedTargetElements will contain the values of the unselected target elements. Used in
     *                                                  {@link ConfigurationOverwriteService#restoreInitialValuesForUnselectedTargetElements}
     * @param targetConfigItem is the target config for which {@code initialValuesForNotSelectedTargetElements} should be collected
     * @param elementID is an element id of the config item (formed by save id + "." + element name)
     */
    private void setInitialValueForUnselectedTargetElementsToMany(final Map<String, Object> initialValuesForNotSelectedTargetElements, final IConfigurationItem targetConfigItem, final String elementID) {

        // elements is a method of AbstractConfigurationItem, therefore the cast
        final AbstractConfigurationItem abstractTargetConfigItem = (AbstractConfigurationItem) targetConfigItem;

        // The target element is matched by the target's own save ID plus name. The first match
        // wins, and without a match nothing is stored.
        abstractTargetConfigItem.getElements().stream()
                .filter(element -> (targetConfigItem.getSaveID() + "." + element.getName()).equals(elementID))
                .findFirst()
                .ifPresent(element -> initialValuesForNotSelectedTargetElements.put(elementID, element.getValue()));
    }

    /**
     * Restores the stored initial values of the unselected target elements.
     * @param configItem is the target config item
     * @param iniValuesForUnselectedTargetElements all unselected target elements with their initial value
     */
    private void restoreInitialValuesForUnselectedTargetElements(final IConfigurationItem configItem, final Map<String, Object> iniValuesForUnselectedTargetElements) {
        // Null initial values are stored but not restored, so an unselected element that was null
        // in the target keeps the source value after assign.
        iniValuesForUnselectedTargetElements.forEach((key, value) -> {
                    // restores only values that were set before (otherwise they were null)
                    if(value != null){
                        // elements is a method of AbstractConfigurationItem, therefore the cast
                        final AbstractConfigurationItem abstractConfigItem = (AbstractConfigurationItem) configItem;

                        abstractConfigItem.getElements().stream()
                                .filter(targetElement -> (configItem.getSaveID() + "." + targetElement.getName()).equals(key))
                                .findFirst()
                                .ifPresent(elementToRestore -> elementToRestore.setValue(value));
                    }
                }
        );
    }
}
