package de.telranix.pasw.device.umg503.noneconnection;

import org.openide.util.NbBundle;

/**
 * Class Bundle provides the language dependent messages of the module.
 *
 */
class Bundle {

   /**
    * Looks up the warning text shown when a configuration is saved while no connection is set.
    */
   static String DeviceConfiguration_DeviceNotConnected() {
      return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.DeviceNotConnected");
   }

   private Bundle() {
      super();
   }
}
