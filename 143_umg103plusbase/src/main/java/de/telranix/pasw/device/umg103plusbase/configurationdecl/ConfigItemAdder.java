package de.telranix.pasw.device.umg103plusbase.configurationdecl;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.umg103plusbase.devicefeature.declaration.IDeviceFeatureDefinition;

import java.util.Optional;
import java.util.function.Supplier;

/**
 * Helper class to add {@link IConfigurationItem}s to the {@link IConfiguration}s.
 *
 */
public final class ConfigItemAdder {

  private ConfigItemAdder() { }

  /**
   * setDefaults runs before the optional initWithDefaults, so the init step works on the defaults
   * just set. The item is injected only after both steps.
   */
  public static void addConfigItem(IConfiguration config, Class<? extends IConfigurationItem> itemClass,
      IConfigurationItem configItem, boolean initWithDefault) {
    if (configItem instanceof IConfigItemDefaultSetter) {
      ((IConfigItemDefaultSetter)configItem).setDefaults();
    }
    if (initWithDefault) {
      configItem.initWithDefaults();
    }
    config.injectConfigurationItem(itemClass, configItem);
  }

  /**
   * The class and the item both come from the same factory, so they are always injected as a pair.
   */
  public static void addConfigItem(IConfiguration config, IConfigItemFactory itemFactory, boolean initWithDefault) {
    addConfigItem(config, itemFactory.getConfigClass(), itemFactory.getItem(), initWithDefault);
  }

  /**
   * How an item is added.
   */
  public enum AddingMode {
    /**
     * The item gets its defaults and is initialised with them.
     */
    ADD_AND_INIT_WITH_DEFAULT
  }

  /**
   * Adds the item only if the feature is available with the firmware release; the item is created
   * only then.
   */
  public static void addConfigItemDependingOnFirmwareRelease(IConfiguration config, Supplier<? extends IConfigItemFactory> factorySupplier,
      Optional<Float> fwRelease, IDeviceFeatureDefinition feature, AddingMode addingMode) {
    if (feature.isConditionMetForFeature(fwRelease)) {
      addConfigItem(config, factorySupplier.get(), addingMode == AddingMode.ADD_AND_INIT_WITH_DEFAULT);
    }
  }
}
