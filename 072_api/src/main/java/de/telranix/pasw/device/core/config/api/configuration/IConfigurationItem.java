package de.telranix.pasw.device.core.config.api.configuration;

import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.api.messages.Message;

import java.beans.PropertyChangeListener;
import java.util.List;

/**
 * Configuration item for device (and support modules) configuration.
 *
 * This is a recursive model, which can contain other configuration items.
 *
 */
public interface IConfigurationItem {

  void addPropertyChangeListener(PropertyChangeListener listener);

  void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);

  void removePropertyChangeListener(PropertyChangeListener listener);

  void removePropertyChangeListener(String propertyName, PropertyChangeListener listener);

  /**
   * Displayed name for the configuration item.
   */
  @IgnoreForElementExtractor
  String getDisplayName();

  /**
   * Has the configuration item or any of its sub-items changed since the last {@link #reset} or {@link #commit}.
   *
   */
  boolean hasChanged();

  boolean hasFailure();

  /**
   * Validate configuration item or any of the sub-items.
   *
   */
  boolean validate();

  /**
   * Reset the configuration item or any of its sub-items to their last committed state.
   *
   */
  void reset();

  /**
   * Commit the configuration item or any of its sub-items to be their reference states
   *
   */
  void commit();

  /**
   * To initialize the configuration item to its default values.
   *
   */
  default void resetToDefaults(boolean p_RessetConnectionSettings) {
    // By default the flag is ignored and the plain reset runs. Items that must treat connection
    // settings differently have to override this.
    resetToDefaults();
  }

  /**
   * To initialize the configuration item to its default values.
   *
   */
  void resetToDefaults();

  void initWithDefaults();

  /**
   * Assign all values from argument to this object
   *
   * @param sourceConfigurationItem The configuration item from which the value is assigned
   */
  void assign(IConfigurationItem sourceConfigurationItem);

  /**
   * Writes all data from this configuration item into the given config writer.
   *
   */
  void saveConfig(IConfigWriter configWriter);

  /**
   * Writes all data from this configuration item with the namespaceSuffix into the given config writer.
   *
   */
  default void saveConfig(IConfigWriter configWriter, String namespaceSuffix) {
    // The suffix is dropped by default, so an item that doesn't override this writes the same keys
    // whatever suffix is given.
    saveConfig(configWriter);
  }

  /**
   * Reads all data from the given config reader into this configuration item.
   *
   */
  void loadConfig(IConfigReader configReader, List<Message> errList);

  /**
   * Reads all data from the given config reader with the given namespaceSuffix into this configuration item
   */
  default void loadConfig(IConfigReader configReader, List<Message> errList, String namespaceSuffix) {
    // The suffix is dropped by default. An override here needs a matching saveConfig override, or
    // saved and loaded keys differ.
    loadConfig(configReader, errList);
  }

  /**
   * Should return a unique identifier (only within all configuration items of the device).
   */
  @IgnoreForElementExtractor
  default String getSaveID() {
    // A missing implementation only shows up at run time, when this is called. The ID has to be
    // unique within one device's items only.
    throw new IllegalStateException("This method need implementation " + getClass().getName() + "::getSaveID");
  }

  /**
   * Category of Configuration for settings in Webconfig (pasw)
   */
  @IgnoreForElementExtractor
  default WebconfigCategory getCategory() {
    // Items that don't override this fall into UNKNOWN.
    return WebconfigCategory.UNKNOWN;
  }
}
