package de.telranix.pasw.device.genericmodbus.persistencetools;

/**
 * Common constants to be used for device plugin persistence.
 */
public final class PersistenceDeclarations
{

  // Database identifier for the plugin and its settings.
  /** This ID identifies the plugin for storing its settings.*/
  private static final String PLUGINID = "Telranix.GenericModbusDevicePlugin";

  /** This ID identifies the document containing the modbus templates.*/
  private static final String CONFIGTEMPLATE = "modbusdevicetemplates";

  /** This ID identifies the document containing the template assignments.*/
  private static final String CONFIGASSIGN = "assignedtemplates";

  /**
   * Disable the generation of an instance.
   */
  private PersistenceDeclarations()
  {
    // nothing belongs here.
  }

  /**
   * Return the ID of this plugin for storing its settings.
   *
   * @return The ID of this plugin for storing its settings.
   */
  public static String getPluginID()
  {
    // Key of the plugin entry in the database. Changing it leaves earlier stored templates and
    // assignments unreachable.
    return PLUGINID;
  }

  /**
   * Return the ID of the document containing the modbus templates.
   *
   * @return ID of the document containing the modbus templates.
   */
  public static String getTemplateCfgID()
  {
    // Item name under which the template XML is stored and read. Renaming it orphans existing
    // data.
    return CONFIGTEMPLATE;
  }

  /**
   * Return the ID of the document containing the template assignments.
   *
   * @return ID of the document containing the template assignments.
   */
  public static String getAssignCfgID()
  {
    // Item name for the assignment XML. Renaming it orphans existing assignments.
    return CONFIGASSIGN;
  }

}
