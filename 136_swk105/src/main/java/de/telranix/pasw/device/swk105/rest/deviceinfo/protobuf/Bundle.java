package de.telranix.pasw.device.swk105.rest.deviceinfo.protobuf;

import org.openide.util.NbBundle;

/**
 * Localized texts for this package. NbBundle looks up each key in the package's Bundle.properties.
 */
class Bundle {

   /**
    * error while fetch data by REST access to device.
    *
    * @return
    */
   static String DeviceInfo_ErrorFetchingInfoByRest() {
      return NbBundle.getMessage(Bundle.class, "DeviceInfo.ErrorFetchingInfoByRest");
   }


   private void Bundle() {
   }
}
