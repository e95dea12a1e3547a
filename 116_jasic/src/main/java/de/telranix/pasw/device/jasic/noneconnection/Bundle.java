package de.telranix.pasw.device.jasic.noneconnection;

import org.openide.util.NbBundle;

class Bundle {
   /**
    * Bundle-Properties for Localization (Lokalisierung, Übersetzung)
    */
   static String DeviceConfiguration_DeviceNotConnected() {
      // Resolves the key from the Bundle properties in this package. NbBundle throws if the key is
      // missing.
      return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.DeviceNotConnected");
   }

   private Bundle() {
      // NbBundle.getMessage() bestimmt die Ressourcen
      // über den Klassennamen. Daher sollte die Klasse immer den
      // Namen "Bundle" haben.
   }
}
