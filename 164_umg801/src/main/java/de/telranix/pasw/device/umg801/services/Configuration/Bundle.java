/*
 * Localized labels for the UMG 801 configuration groups, one static accessor per resource key.
 * Each accessor calls NbBundle.getMessage with this class as anchor, so NetBeans looks the key up
 * in the Bundle properties of this package and resolves it for the current locale on every call.
 * ConfigItemGroupService passes these accessors as method references and invokes them lazily for
 * each configuration group's display name, description and parent group.
 */
package de.telranix.pasw.device.umg801.services.Configuration;

import org.openide.util.NbBundle;

/**
 * Package-private holder of static accessors; the private constructor below keeps it from being
 * instantiated.
 */
class Bundle {

  /**
   * Each accessor returns the text stored under the key named in its body. NbBundle.getMessage
   * throws MissingResourceException when the key is absent, so renaming a key here requires the
   * same change in the properties file.
   */
  static String Deco_801_configitem_description_AvgValue() {
    return NbBundle.getMessage(Bundle.class, "Deco.801.configitem.description.AvgValue");
  }

  static String Deco_801_configitem_description_DigitalInput() {
    return NbBundle.getMessage(Bundle.class, "Deco.801.configitem.description.DigitalInput");
  }

  static String Deco_801_configitem_description_Firewall() {
    return NbBundle.getMessage(Bundle.class, "Deco.801.configitem.description.Firewall");
  }

  static String Deco_801_configitem_description_MeasCircuit() {
    return NbBundle.getMessage(Bundle.class, "Deco.801.configitem.description.MeasCircuit");
  }

  static String Deco_801_configitem_description_MeasurementMain() {
    return NbBundle.getMessage(Bundle.class, "Deco.801.configitem.description.MeasurementMain");
  }

  static String Deco_801_configitem_description_Nominal() {
    return NbBundle.getMessage(Bundle.class, "Deco.801.configitem.description.Nominal");
  }

  static String Deco_801_configitem_description_PQ() {
    return NbBundle.getMessage(Bundle.class, "Deco.801.configitem.description.PQ");
  }

  static String Deco_801_configitem_description_Recording() {
    return NbBundle.getMessage(Bundle.class, "Deco.801.configitem.description.Recording");
  }

  static String Deco_801_configitem_description_RecordingUserDefined() {
    return NbBundle.getMessage(Bundle.class, "Deco.801.configitem.description.RecordingUserDefined");
  }

  static String Deco_801_configitem_description_SerialPort() {
    return NbBundle.getMessage(Bundle.class, "Deco.801.configitem.description.SerialPort");
  }

  static String Deco_801_configitem_description_Time() {
    return NbBundle.getMessage(Bundle.class, "Deco.801.configitem.description.Time");
  }

  static String Deco_801_configitem_description_VoltageConnection() {
    return NbBundle.getMessage(Bundle.class, "Deco.801.configitem.description.VoltageConnection");
  }


  /**
   * Group keys have no Nominal or PQ entries; the NOMINAL and PQ groups in ConfigItemGroupService
   * reuse the MeasurementMain group accessor as their parent group.
   */
  static String Deco_801_configitem_group_AvgValue() {
    return NbBundle.getMessage(Bundle.class, "Deco.801.configitem.group.AvgValue");
  }

  static String Deco_801_configitem_group_DigitalInput() {
    return NbBundle.getMessage(Bundle.class, "Deco.801.configitem.group.DigitalInput");
  }

  static String Deco_801_configitem_group_Firewall() {
    return NbBundle.getMessage(Bundle.class, "Deco.801.configitem.group.Firewall");
  }

  static String Deco_801_configitem_group_MeasCircuit() {
    return NbBundle.getMessage(Bundle.class, "Deco.801.configitem.group.MeasCircuit");
  }

  static String Deco_801_configitem_group_MeasurementMain() {
    return NbBundle.getMessage(Bundle.class, "Deco.801.configitem.group.MeasurementMain");
  }

  static String Deco_801_configitem_group_Recording() {
    return NbBundle.getMessage(Bundle.class, "Deco.801.configitem.group.Recording");
  }

  static String Deco_801_configitem_group_SerialPort() {
    return NbBundle.getMessage(Bundle.class, "Deco.801.configitem.group.SerialPort");
  }

  static String Deco_801_configitem_group_Time() {
    return NbBundle.getMessage(Bundle.class, "Deco.801.configitem.group.Time");
  }

  static String Deco_801_configitem_group_VoltageConnection() {
    return NbBundle.getMessage(Bundle.class, "Deco.801.configitem.group.VoltageConnection");
  }


  static String Deco_801_configitem_name_AvgValue() {
    return NbBundle.getMessage(Bundle.class, "Deco.801.configitem.name.AvgValue");
  }

  static String Deco_801_configitem_name_DigitalInput() {
    return NbBundle.getMessage(Bundle.class, "Deco.801.configitem.name.DigitalInput");
  }

  static String Deco_801_configitem_name_Firewall() {
    return NbBundle.getMessage(Bundle.class, "Deco.801.configitem.name.Firewall");
  }

  static String Deco_801_configitem_name_MeasCircuit() {
    return NbBundle.getMessage(Bundle.class, "Deco.801.configitem.name.MeasCircuit");
  }

  static String Deco_801_configitem_name_MeasurementMain() {
    return NbBundle.getMessage(Bundle.class, "Deco.801.configitem.name.MeasurementMain");
  }

  static String Deco_801_configitem_name_Nominal() {
    return NbBundle.getMessage(Bundle.class, "Deco.801.configitem.name.Nominal");
  }

  static String Deco_801_configitem_name_PQ() {
    return NbBundle.getMessage(Bundle.class, "Deco.801.configitem.name.PQ");
  }

  static String Deco_801_configitem_name_Recording() {
    return NbBundle.getMessage(Bundle.class, "Deco.801.configitem.name.Recording");
  }

  /**
   * This method and key insert a separator between Recording and UserDefined, while the matching
   * description key spells it RecordingUserDefined as one word; the method name mirrors its key
   * with dots turned into underscores.
   */
  static String Deco_801_configitem_name_Recording_UserDefined() {
    return NbBundle.getMessage(Bundle.class, "Deco.801.configitem.name.Recording.UserDefined");
  }

  static String Deco_801_configitem_name_SerialPort() {
    return NbBundle.getMessage(Bundle.class, "Deco.801.configitem.name.SerialPort");
  }

  static String Deco_801_configitem_name_Time() {
    return NbBundle.getMessage(Bundle.class, "Deco.801.configitem.name.Time");
  }

  static String Deco_801_configitem_name_VoltageConnection() {
    return NbBundle.getMessage(Bundle.class, "Deco.801.configitem.name.VoltageConnection");
  }

  /**
   * Private so the class serves only as a namespace for the static accessors and as the anchor for
   * the resource lookup.
   */
  private Bundle() {
  }
}
