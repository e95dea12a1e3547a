/*
 * Hands out one fixed save ID string through a static method; the class has no instances.
 */
package de.telranix.pasw.device.umg96pamid.configuration.peripheralsconfigtools;

public final class SaveTools {

   private SaveTools() {

   }

   public static String getSaveID() {
      return "Device_PeripheralsConfig";
   }
}
