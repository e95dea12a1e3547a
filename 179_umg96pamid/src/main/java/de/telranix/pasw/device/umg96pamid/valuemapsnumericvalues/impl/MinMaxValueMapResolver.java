package de.telranix.pasw.device.umg96pamid.valuemapsnumericvalues.impl;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.ExtensionModuleFeature;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleTools;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedeviceumg96pa.MinMaxValueMap;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.modulercmumg96pa.MinMaxValueMapUMG96PAWithModuleRCM;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Optional;

/**
 * Provide Value-maps compatible with module structure for device-type UMG 96 PA and UMG 96 PA MID.
 *
 */

public final class MinMaxValueMapResolver {

   /**
    * Static helpers only; no instances.
    */
   private MinMaxValueMapResolver() {

   }

   /**
    * Returns a MinMaxValueMap suitable for the module.
    *
    * @param moduleOpt The module
    * @param fwReleaseOpt Firmware-Release
    * @return {@link INumericValueMap}
    */
   public static INumericValueMap<ValueParams> getValueMapForDeviceType(final Optional<IDeviceModule> moduleOpt,
                                                                 final Optional<Float> fwReleaseOpt) {
      // Only the RCM feature of the decisive module matters. Every module without it gets the base
      // min/max map.
      final IDeviceModule decisiveModule = DeviceModuleTools.retrieveDecisiveModule(moduleOpt);
      if (decisiveModule.supportsFeature(ExtensionModuleFeature.RCM)) {
         // The raw casts bridge the maps' generic types and are unchecked.
         return (INumericValueMap) MinMaxValueMapUMG96PAWithModuleRCM.getInstance(fwReleaseOpt);
      }
      return (INumericValueMap) MinMaxValueMap.getInstance(fwReleaseOpt);
   }

   /**
    * Returns a MinMaxValueMap suitable for the default FW-Version.
    * Use this if you don't have a module and a fw nor the device is available.
    *
    * @return {@link INumericValueMap}
    */
   public static INumericValueMap<ValueParams> getDefaultMap() {
      // An empty Optional leaves the firmware choice to MinMaxValueMap itself.
      return (INumericValueMap) MinMaxValueMap.getInstance(Optional.empty());
   }
}
