package de.telranix.pasw.device.configuration;

import de.telranix.pasw.device.messages.Message;

import java.util.Collection;
import java.util.List;

import org.apache.commons.configuration.Configuration;

/**
 * Interface to provide access to the set of configuration items of a device. 
 * Each configuration item can be accessed independently. See the sub classes
 * of this interface for the configuration items which are provided by the 
 * interface.
 * 
 * It is possible to add more configuration items than a device can provide by default.
 * Hand over your additional configuration item at creation time of a device to
 * the device. Don't forget to add your configuration item to the configuration warer.
 * The GUI of the configuration items is provided independently.
 *
 * if a configuration is changed the validate function is called to check, whether
 * there is an error in the configuration. 
 * Do also a check to inject configuration items implemented in the same way than the injector.
 *
 * 
 */
public interface IConfiguration 
{  
  /**
   * This method can be used to access a the configuration item itself. 
   * Hold the returned reference as the reference to the configuration
   * item is static and might save a few cpu counts 
   * @param <A> Datatype of the configuration item to be returned
   * @param cfgitem Class object of the configuration item
   * @return reference to the newly created configuration item, 
   *         null if the configuration item cannot be created
   */
  public <A extends IConfigurationItem> A getConfigurationItem(Class<A> cfgitem);
  
  /**
   * Get a collection of the configuration items that the configuration object
   * contains.
   *
   * @return Collection of the configuration classes that are available
   */
  public Collection<Class<? extends IConfigurationItem>> getConfigurationItems();
  
  /**
   * Checks whether a configuration item exists
   *
   * @param cfgitem the class of the item
   * @return true: item is available<br>false: item is not available
   */
  public boolean hasConfigurationItem(Class cfgitem);

  /**
   * inject own configuration items to the object
   * @param c class of the configuration itens to be added 
   * @param item pointer to the injected internal IConfigurationItem
   */
  public void injectConfigurationItem(Class<? extends IConfigurationItem> c, IConfigurationItem item);

  /**
   * Indicates whether the configuration changed since the last commit/reset 
   * @return commit true: configuration has changed, false configuration is untouched
   */
  public boolean hasChanged();
  
  /**
   * Revert the changes made to the element
   */
  public void reset();
  
  /**
   * Reset the data of the element to default values. Depending on the 
   * implementation it might not be possible to setup just some of the sub
   * elements.
   */
  public void resetToDefaults();
  
  /**
   * Initializes all elements with default values. This method is slightly 
   * different from resetToDefaults in that it doesn't notify listeners 
   * and doesn't change the state of elements to unchanged, 
   * but instead it leaves the elements 
   * in an unchanged state. It is used for the setup of an empty element.
   */
  public void initWithDefaults();

  /**
   * Provides an interface to check all configuration items for their mutual 
   * compatibility.
   * @param deviceconfig current device configuration for cross checking 
   * @return true: no error in mutual combination of items.<br>false: Configuration 
   * has an error with the current device configuration.
   */  
  public boolean validate(IConfiguration deviceconfig);
  
  /**
   * Commit all configuration items changed to the device.
   */
  public void commit();   
  
  /**
   * Save the configuration of the device to a configuration object.
   * all configuration items saved.
   * the method must be implemented using the apache configuration
   */
  public Configuration saveConfig();

  /**
   * Load all configuration items of the device using the apache configuration library.
   * This function reads the configuration items from the configuration.
   * configuration warnings might be added to the messages. if devicetype is different
   * an exception is thrown. in this case the device should be reset.
   *
   * @param config Configuration object to be filled
   * @param messages messages to be added to the messages system
   * @throws ConfigDevicetypeException Devicetype in the configuration is different.
   */
  public void loadConfig(Configuration config, List<Message> messages) throws ConfigDevicetypeException;
  
}
