/*
 * Declares a per-module registry of configuration items keyed by their class. addConfigurationItem
 * registers an instance under a class, and getConfigurationItem looks it up again.
 */
package de.telranix.pasw.device.core.config.api.configuration;

import java.util.Collection;

public interface IModuleConfiguration {

  Collection<Class<? extends IConfigurationItem>> getConfigurationItems();

  <A extends IConfigurationItem> A getConfigurationItem(Class<A> p_ConfigurationItem);

  void addConfigurationItem(Class<? extends IConfigurationItem> configurationItemClass, IConfigurationItem p_ConfigurationItem);

}
