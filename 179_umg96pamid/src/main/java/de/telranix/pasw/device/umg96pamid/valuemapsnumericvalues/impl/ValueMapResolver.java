/*
 * Chooses the UMG96PA MID measurement value map for the device's decisive module and firmware
 * release. Each call builds a table with three entries: no module, RCM and RCM_EL. It then looks
 * up the module that DeviceModuleTools.retrieveDecisiveModule derives from the optional. A
 * decisive module outside these three gives an empty Optional. The single instance holds no state.
 */
package de.telranix.pasw.device.umg96pamid.valuemapsnumericvalues.impl;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleCommon;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleTools;
import de.telranix.pasw.device.umg103plusbase.valuemaps.IValueMapResolver;
import de.telranix.pasw.device.umg96pamid.moduletypes.DeviceModuleUMG96PAMid;
import de.telranix.pasw.device.umg96pamid.valuemapsnumericvalues.basedevice.ValueMapUMG96PA;
import de.telranix.pasw.device.umg96pamid.valuemapsnumericvalues.modulercm.ValueMapUMG96PAMIDWithModuleRCM;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Resolves the correct {@link INumericValueMap} depending on the given {@link IDeviceModule}
 * and the firmware version.
 *
 */
public class ValueMapResolver implements IValueMapResolver {

   /**
    * Private, so INSTANCE is the only object.
    */
   private ValueMapResolver() {
      // singleton
   }

   private static final IValueMapResolver INSTANCE = new ValueMapResolver();

   /**
    * Retrieve the singleton instance.
    *
    * @return instance
    */
   public static IValueMapResolver getInstance() {
      // Every caller shares this one resolver.
      return INSTANCE;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public Optional<INumericValueMap<ValueParams>> getValueMapForDeviceType(final Optional<IDeviceModule> moduleOpt,
                                                                           final Optional<Float> fwReleaseOpt) {
      // The table is rebuilt on every call, and all three entries are fetched even though only one
      // is returned. The lookup relies on the modules' equals and hashCode.
      final Map<IDeviceModule, INumericValueMap<ValueParams>> map = new HashMap<>();
      // Uses the deprecated Optional overload, so an empty release selects the 2.10 map.
      map.put(DeviceModuleCommon.MODULE_NONE, ValueMapUMG96PA.getInstance(fwReleaseOpt));
      map.put(DeviceModuleUMG96PAMid.MODULE_RCM, ValueMapUMG96PAMIDWithModuleRCM.getInstance(fwReleaseOpt));
      // RCM_EL shares the RCM map and is resolved with the same release.
      map.put(DeviceModuleUMG96PAMid.MODULE_RCM_EL, ValueMapUMG96PAMIDWithModuleRCM.getInstance(fwReleaseOpt));

      final IDeviceModule decisiveModule = DeviceModuleTools.retrieveDecisiveModule(moduleOpt);
      // Null when the decisive module has no entry. The Optional below then becomes empty.
      final INumericValueMap<ValueParams> instance = map.get(decisiveModule);

      return Optional.ofNullable(instance);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public INumericValueMap<ValueParams> getDefaultValueMap() {
      // Goes through VersionConstants.getLastVersion(), so the default map may differ from what an
      // empty release gives above.
      return ValueMapUMG96PA.getInstance();
   }

}
