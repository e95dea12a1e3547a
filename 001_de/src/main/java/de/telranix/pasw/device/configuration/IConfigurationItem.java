package de.telranix.pasw.device.configuration;

import de.telranix.pasw.device.messages.Message;

import java.beans.PropertyChangeListener;
import java.util.List;

/**
 * Base interface for all configuration items. Each configuration item allows 
 * to monitor the changes done. Furthermore the reset can be performed to undo
 * changes. This generic function might be adapted by the specific configuration
 * items. Furthermore each configuration element is able to validate itself.<br>
 * Changes of a configuration item done by the user can be checked using the 
 * hasChanged methode. 
 * If the changes won't meet the configuration the hasFailure method will 
 * indicate a validation error. If an error is indicated a reset will not be 
 * possible.
 * If the changes must alter the device configuration, the commit method can be
 * used to store the changes to the device. If a device is newely created or
 * cannot load the configuration the save and load mechanism can be used to save 
 * the current settings or to load a settings. Be sure to call the saveConfig
 * and loadConfig always from the same device.
 */
public interface IConfigurationItem
{

  /**
   * This methode adds a property change listener to receive and notify all
   * changed events of the configuration items object. 
   * The listener IS NOT called when a change happens on an element within a 
   * subconfigurationitem.
   * @param listener the listener to be added to receive notifications
   */
  public void addPropertyChangeListener(PropertyChangeListener listener);

  /**
   * This methode adds a property change listener to receive and notify all
   * changed events of the a specific type. 
   * Use the proptery string of the configurationitem to indicate which 
   * type should be monitored. Leave property string null or empty to ignore 
   * it and check for all properties.
   * The listener IS NOT called when a change happens on an element within a 
   * subconfigurationitem.
   * @param propertyname String to select the property to be observed. 
   * use null or use empty property to monitor all property changes.
   * @param listener the listener to be added to receive notifications
   */
  public void addPropertyChangeListener(String propertyname, PropertyChangeListener listener);

  /**
   * This methode removes a property change listener from the list of subscribed 
   * listeners.
   * @param listener the listener to be removed
   */
  public void removePropertyChangeListener(PropertyChangeListener listener);

  /**
   * This methode removes a property change listener from the list of subscribed
   * listeners an informs the listener that it won't receive changes for the
   * specified property any more.
   * @param propertyname String to identify the property wich shall not be monitored any longer
   * @param listener the listener to be removed
   */
  public void removePropertyChangeListener(String propertyname, PropertyChangeListener listener);

  /**
   * Get the translated display name for the configuration item. This name is 
   * used on the GUI card on which the settings and description is shown.
   * @return The translated display name.
   */
  public String getDisplayName();
  
  /**
   * Method to obtain whether the configuration was changed since the last 
   * commit/reset.
   * @return true: Configuration was changed since last commit/reset<br>
   *         false: Configuration was not changed
   */
  public boolean hasChanged();

  /**
   * This function checks, whether the configuration element contains an
   * invalid configuration state.
   * @return true: failure in the configuration item<br>
   *         false: the configuration item is valid
   */
  public boolean hasFailure(); 

  
  /**
   * This method validates the settings of the configuration item. The validatation
   * will include the cross validation using a deviceconfig of the interface to an 
   * installed device. 
   * @param deviceconfig Interface to get device configuration. May be null if not available yet
   * @return true: Configuration is valid<br>
   *         false: Configuration has an error for settings or cross combination with current device settings
   */  
  public boolean validate(IConfigurationItem deviceconfig);
  
  
  /**
   * Revert the changes made to the element
   */
  public void reset();

  /**
   * Commit all settings done by this configuration item to the device. This
   * should include all configuration changes that have been done. Also the 
   * properties of the sub configurations will be adapted.
   */
  public void commit();
  
  /**
   * Reset the data of the element to default values. Depending on the
   * implementation it might not be possible to setup just some of the sub
   * elements.
   */
  public void resetToDefaults();

  /**
   * Initializes all elements with default values. This method is slightly
   * different from resetToDefaults in that it doesn't notify listeners and
   * doesn't change the state of elements to unchanged, but instead it leaves
   * the elements in an unchanged state. It is used for the setup of an empty
   * element.
   */
  public void initWithDefaults();

  /**
   * This functions allows to assign a configuration item to another one of
   * the same configuration item interface. This function will only transfer
   * the information loaded from the device. Elements that can be user
   * modified are not copied.
   *
   * @param config configuration item the source to be copied to self
   */
  public void assign(IConfigurationItem config);

  /**
   * <p>Save the current configuration to a storage item using the save
   * interface. For each configuration item it is possible
   * to receive the full information of the configuration item. If you are using
   * own configuration item please use the same save strucure as the
   * existing configuration items.</p>
   * <p>this will guarantee a smooth transition of the configuration data.</p>
   *
   * @param configsave The saving object.
   */
  public void saveConfig(IConfigWriter configsave);

  /**
   * <p>Load the settings to the storage from the save item using the save
   * interface. Every device configuration is stored in the section of it's
   * class. if a load is not for this device warning messages must be created
   * and passed using the messages list. To ensure a smooth load be ware, that
   * save and load of the configuration must match.</p>
   *
   * @param configload The loading object.
   * @param messages all messages during the load will be added to this messages
   * object.
   */
  public void loadConfig(IConfigReader configload, List<Message> messages);
}
