package de.telranix.pasw.device.genericmodbus.persistencetools;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.database.PluginConfigItem;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument;
import de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument;

import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * Helper for loading and storing configuration items from/to the database.
 */
public final class ItemLoader
{

  /**
   * Disabled constructor.
   */
  private ItemLoader()
  {
    // nothing belongs here.
  }

  /**
   * Load a configuration item by name from the database.
   *
   * @param database the database containing the configuration.
   * @param configItemName the name of the configuration item to be loaded from the database.
   * @return contents of the configuration item.
   * @throws StorageException in case of issues in reading the data.
   */
  public static String loadConfigItem(IDatabase database, String configItemName) throws StorageException
  {
    // Connect to the plugin specific entry in the database:
    IPluginConfiguration pluginConfig = database.getPluginConfiguration(PersistenceDeclarations.getPluginID());

    // Read the current content from the database:
    return pluginConfig.getConfiguration(configItemName);
  }

  /**
   * Store a configuration item by name in the database.
   *
   * @param database the database to store the configuration in.
   * @param configItemName the name of the configuration item that should be stored in the database.
   * @param stringWriter the contents to store in the configuration item.
   * @throws StorageException in case of issues in storing the data.
   */
  public static void storeConfigItem(IDatabase database, String configItemName, StringWriter stringWriter) throws StorageException
  {
    // Connect to the plugin specific entry in the database.
    IPluginConfiguration pluginConfig = database.getPluginConfiguration(PersistenceDeclarations.getPluginID());

    // Store the XML in the database:
    pluginConfig.writeConfiguration(configItemName, stringWriter.toString());
  }

  /**
   * Load templates document XML, since executed query this will be decoded into a template XML document.
   *
   * @param database source of the templates definitions.
   * @return the template document as a string.
   * @throws de.telranix.pasw.device.core.api.storage.StorageException if loading the configuration fails.
   */
  public static String loadTemplatesDocumentText(IDatabase database) throws StorageException
  {
    // Templates and assignments are two items under the same plugin entry. The raw text is
    // returned undecoded. The wrappers hash a null result like empty text.
    return loadConfigItem(database, PersistenceDeclarations.getTemplateCfgID());
  }

  /**
   * Save the XML configuration of the given templates document.
   *
   * @param database The {@link IDatabase} to util for storing the configuration data.
   * @param document A XML document containing all the modbus templates.
   * @throws IOException In case of problems creating the document to save.
   */
  public static void saveTemplatesDocument(IDatabase database, ModbustemplatesDocument document) throws IOException
  {
    // Create an output buffer for generating the XML:
    StringWriter stringWriter = new StringWriter();

    // Write the XML into a string buffer:
    document.save(stringWriter);

    // Write the result to the database:
    storeConfigItem(database, PersistenceDeclarations.getTemplateCfgID(), stringWriter);
  }

  /**
   * Load assignments document XML, since executed query this will be decoded into a assignments XML document.
   *
   * @param database source of the assignments.
   * @return the assignments document as a string.
   * @throws de.telranix.pasw.device.core.api.storage.StorageException if loading the configuration fails.
   */
  public static String loadAssignmentDocumentText(IDatabase database) throws StorageException
  {
    // Same plugin entry as the templates, different item name. Decoding is left to
    // AssignmentDocumentWrapper.
    return loadConfigItem(database, PersistenceDeclarations.getAssignCfgID());
  }

  /**
   * Save the XML configuration of the given assignments document.
   *
   * @param database The {@link IDatabase} to util for storing the configuration data.
   * @param document A XML document containing all the assignment information for devices and modbus templates.
   * @throws IOException In case of problems creating the document to save.
   */
  public static void saveAssignmentDocument(IDatabase database, AssignedtemplatesDocument document) throws IOException
  {
    // Create an output buffer for generating the XML:
    StringWriter stringWriter = new StringWriter();

    // Write the XML into a string buffer:
    document.save(stringWriter);

    // Write the result to the database:
    storeConfigItem(database, PersistenceDeclarations.getAssignCfgID(), stringWriter);
  }


  /**
   * Load the template assignments stored per device: the assignment item of this plugin with a
   * device id holds the name of the template assigned to that device (blank when removed). The
   * item without device id is the legacy assignments document.
   *
   * @param database source of the assignments.
   * @return template name by device id.
   * @throws StorageException if reading the configuration fails.
   */
  public static Map<Integer, String> loadAssignments(IDatabase database) throws StorageException
  {
    Map<Integer, String> result = new HashMap<>();
    for (PluginConfigItem item : database.readPluginConfig())
    {
      if (PersistenceDeclarations.getPluginID().equals(item.getPluginName())
          && PersistenceDeclarations.getAssignCfgID().equals(item.getConfigName())
          && item.getDevId() != -1)
      {
        result.put(item.getDevId(), item.getConfigText());
      }
    }
    return result;
  }

  /**
   * Store the name of the template assigned to one device; a blank name removes the assignment.
   *
   * @param database the database to store the assignment in.
   * @param deviceId the device.
   * @param templateName the assigned template, or "" for none.
   * @throws StorageException if writing the configuration fails.
   */
  public static void saveAssignmentForDevice(IDatabase database, int deviceId, String templateName) throws StorageException
  {
    IPluginConfiguration pluginConfig = database.getPluginConfiguration(PersistenceDeclarations.getPluginID());
    pluginConfig.writeConfiguration(PersistenceDeclarations.getAssignCfgID(), deviceId, templateName);
  }

}
