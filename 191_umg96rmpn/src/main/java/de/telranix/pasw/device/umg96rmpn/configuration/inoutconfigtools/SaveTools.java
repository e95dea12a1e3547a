/*
 * Provides a single constant identifier string through a static getter.
 */
package de.telranix.pasw.device.umg96rmpn.configuration.inoutconfigtools;

public final class SaveTools {

  private SaveTools() {
    // do nothing
  }

  public static String getSaveID() {
    return "Device_InOut2Config";
  }
}
