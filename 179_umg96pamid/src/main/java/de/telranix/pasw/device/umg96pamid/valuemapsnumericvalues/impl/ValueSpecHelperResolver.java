/*
 * Chooses the IValueSpecHelper for the device's decisive module and firmware release. Its
 * structure matches the value-map resolver: a per-call table with no-module, RCM and RCM_EL
 * entries, and a lookup of the decisive module. An unmatched module gives an empty Optional.
 */
package de.telranix.pasw.device.umg96pamid.valuemapsnumericvalues.impl;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleCommon;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleTools;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.declaration.IValueSpecHelperResolver;
import de.telranix.pasw.device.umg96pamid.moduletypes.DeviceModuleUMG96PAMid;
import de.telranix.pasw.device.umg96pamid.valuemapsnumericvalues.basedevice.ValueSpecHelper;
import de.telranix.pasw.device.umg96pamid.valuemapsnumericvalues.modulercm.ValueSpecHelperUMG96PAMIDWithModuleRCM;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * The Class ValueSpecHelperResolver decides on the fw version and the module, which {@link IValueSpecHelper} is to be used.
 *
 */
public class ValueSpecHelperResolver implements IValueSpecHelperResolver {

   /** Singleton instance. */
   private static final ValueSpecHelperResolver INSTANCE = new ValueSpecHelperResolver();

   /**
    * Private, so the single INSTANCE is the only object.
    */
   private ValueSpecHelperResolver() {
      // singleton
   }

   /**
    * Retrieve the singleton instance.
    *
    * @return instance
    */
   public static IValueSpecHelperResolver getInstance() {
      // Every caller shares this instance.
      return INSTANCE;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public Optional<IValueSpecHelper> getValueMapForDeviceType(final Optional<IDeviceModule> moduleOpt, final Optional<Float> fwReleaseOpt) {
      // Rebuilt on every call. Each call therefore creates a new ValueSpecHelper, because
      // ValueSpecHelper.getInstance never caches.
      final Map<IDeviceModule, IValueSpecHelper> map = new HashMap<>();
      // An empty release falls back to 2.1 inside ValueSpecHelper.
      map.put(DeviceModuleCommon.MODULE_NONE, ValueSpecHelper.getInstance(fwReleaseOpt));
      map.put(DeviceModuleUMG96PAMid.MODULE_RCM, ValueSpecHelperUMG96PAMIDWithModuleRCM.getInstance(fwReleaseOpt));
      // RCM_EL uses the same helper type as RCM.
      map.put(DeviceModuleUMG96PAMid.MODULE_RCM_EL, ValueSpecHelperUMG96PAMIDWithModuleRCM.getInstance(fwReleaseOpt));

      final IDeviceModule decisiveModule = DeviceModuleTools.retrieveDecisiveModule(moduleOpt);

      // Null when the decisive module is not in the table, which leads to an empty result.
      final IValueSpecHelper instance = map.get(decisiveModule);
      return Optional.ofNullable(instance);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public IValueSpecHelper getDefaultValueSpecHelper() {
      // Same result as ValueSpecHelper.getInstance(): a new helper for release 2.1.
      return ValueSpecHelper.getInstance(Optional.empty());
   }

}
