/*
 * Prepares a configuration item and injects it into a configuration under a given item class. If
 * the item implements IConfigItemDefaultSetter it sets its own defaults first. It is then
 * initialized with defaults only if asked, and is injected only after that. The factory overload
 * takes both the class and the item from one factory.
 */
package de.telranix.pasw.device.umg96pa.configurationdecl;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;

/**
 * Helper class to add {@link IConfigurationItem}s to the {@link IConfiguration}s.
 *
 */
public final class ConfigItemAdder {

  private ConfigItemAdder() { }

  public static void addConfigItem(IConfiguration config, Class<? extends IConfigurationItem> itemClass,
      IConfigurationItem configItem, boolean initWithDefault) {
    // setDefaults runs whenever the item supports it, whatever initWithDefault says.
    if (configItem instanceof IConfigItemDefaultSetter) {
      ((IConfigItemDefaultSetter)configItem).setDefaults();
    }
    if (initWithDefault) {
      configItem.initWithDefaults();
    }
    config.injectConfigurationItem(itemClass, configItem);
  }

  public static void addConfigItem(IConfiguration config, IConfigItemFactory itemFactory, boolean initWithDefault) {
    addConfigItem(config, itemFactory.getConfigClass(), itemFactory.getItem(), initWithDefault);
  }
}
