package de.telranix.pasw.device.core.config.api.configuration;

import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.api.messages.Message;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.configuration.Configuration;

/**
 * Overall device configuration.
 */
public interface IConfiguration {

  /**
   * Returns the configuration item of a given class.
   *
   */
  <A extends IConfigurationItem> A getConfigurationItem(Class<A> configurationItemClass);

  /**
   * Returns all (sub)configuration items.
   *
   */
  Collection<Class<? extends IConfigurationItem>> getConfigurationItems();

  /**
   * Checks whether a configuration item of the given class is present.
   *
   * @param configButtonItemClass
   */
  boolean hasConfigurationItem(Class configButtonItemClass);

  /**
   * Injects the given configuration item for the given class.
   *
   * @param configButtonItemClass
   * @param identity
   */
  void injectConfigurationItem(Class<? extends IConfigurationItem> configButtonItemClass, IConfigurationItem identity);

  /**
   * Has any (sub)item of this configuration changed since the last {@link #reset}.
   *
   */
  boolean hasChanged();

  /**
   * Reset all sub-items to their last loaded / reset state.
   *
   */
  void reset();

  /**
   * Sets all sub-items to their factory defaults.
   *
   */
  default void resetToDefaults() {
    // The no-argument form always passes true, so connection settings are reset as well.
    resetToDefaults(true);
  }

  /**
   * Sets all sub-items to their factory defaults.
   *
   */
  void resetToDefaults(boolean p_ResentConnectionSettings);

  /**
   * Initialize all device specific sub-items to their factory defaults.
   *
   */
  void initWithDefaults();

  /**
   * Validates against the given configuration item.
   *
   * @param p_ConfigItem - Configuration item for validation start.
   */
  boolean validate(IConfiguration p_ConfigItem);

  /**
   * Commits all sub-items as their current reference state.
   *
   */
  void commit();

  /**
   * Saves all (sub)items into a configuration.
   */
  Configuration saveConfig();

  /**
   * Load the given configuration into all items. If errors occur the messages are added to the given list.
   */
  void loadConfig(Configuration config, List<Message> errors) throws ConfigDevicetypeException;

  String getDeviceTypeSaveString();

  String getDeviceTypeSaveKey();

  /**
   *
   * @return If the device does support modules it will return a list of all modules within this devices. Used for module specific configuration
   *         items. <li>{@link IModuleConfiguration}
   */
  default List<IModuleInformation> getModules() {
    // Devices without modules get an immutable empty list, so callers must not add to it.
    return Collections.emptyList();
  }

  /**
   * Get the configuration item implementation for a module specific configuration item.
   *
   * <p>
   * When load or save configurations use the given configClass and module to load all module specific configuration items. The given item act as a key
   * to identify the configurations which belongs to the given module.
   *
   * @param <A> The type of the configuration item
   * @param configClass The class for the configuration item
   * @param iModuleInformation The module for which the configuration item asked
   * @return Instance of the configuration item for the given module
   */
  default <A extends IConfigurationItem> A getConfigurationItem(Class<A> configClass, IModuleInformation iModuleInformation) {
    // Devices that don't override this throw here. For them getModules() returns an empty list, so
    // module-specific lookups should only follow a non-empty getModules().
    throw new IllegalStateException("Device does not support modules.");
  }

  /**
   * @see #getConfigurationItem
   *
   * @param iModule
   */
  default Collection<Class<? extends IConfigurationItem>> getConfigurationItems(IModuleInformation iModule) {
    // Throws for the same reason as the module-specific getConfigurationItem when the device
    // doesn't override it.
    throw new IllegalStateException("Device does not support modules.");
  }
}
