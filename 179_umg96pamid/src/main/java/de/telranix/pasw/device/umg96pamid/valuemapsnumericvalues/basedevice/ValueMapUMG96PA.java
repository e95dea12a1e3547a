/*
 * Builds the UMG96PA measurement value maps and returns the one that fits a firmware release.
 * Three maps are built once, when the class loads. Each is built by passing the shared set of four
 * value suppliers to a ValueMapBuilderUMG103PlusBase for one representative release, so
 * getInstance only chooses a cached map and never builds one. Static fields initialise in the
 * order they are written, so VALUES_SUPPLIERS must stay above the three instances; otherwise their
 * constructors would pass null to the builder.
 */
package de.telranix.pasw.device.umg96pamid.valuemapsnumericvalues.basedevice;

import com.google.common.collect.Sets;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.BaseValueMapUMG96PA;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.ValueMapBuilderUMG103PlusBase;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice.ValueSupplierBaseDeviceUMG96PA;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice.ValueSupplierMeasValuesVersion200;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.umg96pamid.midrelevantconfig.MIDType;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

/**
 * Configures the maps of the UMG96PA variants according to the platform and the firmware version.
 *
 */
public class ValueMapUMG96PA extends BaseValueMapUMG96PA {

   /**
    * Release where the extended FFT starts. It is the representative release for the middle
    * instance.
    */
   private static final float VERSION_NEW_FFT = VersionConstants.getVersionNewFFT();

   /**
    * Representative release for the newest band and the fallback when an empty Optional is passed.
    */
   private static final float MAX_KNOWN_VERSION = 2.1F;

   /**
    * Unmodifiable view over the suppliers that all three instances share. Both MID suppliers are
    * fixed to the plain UMG96PAMID type here.
    */
   private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS = Collections.unmodifiableSet(Sets.newHashSet(
         new ValueSupplierBaseDeviceUMG96PA(),
         new ValueSupplierMeasValuesVersion200(),
         new ValueSupplierEnergyMID(MIDType.UMG96PAMID),
         new ValueSupplierAlarmFlags(MIDType.UMG96PAMID)));

   /**
    * Each instance is fixed to the values its release enables, so these three are the only maps
    * this class ever hands out.
    */
   private static final ValueMapUMG96PA INSTANCE_VERSION_UP_TO_1_12 = new ValueMapUMG96PA(VersionConstants.getVersionOldFFT());
   private static final ValueMapUMG96PA INSTANCE_VERSION_AT_LEAST_2_00 = new ValueMapUMG96PA(VERSION_NEW_FFT);

   private static final ValueMapUMG96PA INSTANCE_VERSION_AT_LEAST_2_10 = new ValueMapUMG96PA(MAX_KNOWN_VERSION);

   /**
    * The map content depends only on fwRelease. The builder's result for that release goes to the
    * base class, and nothing changes it afterwards.
    */
   private ValueMapUMG96PA(final float fwRelease) {
      super(new ValueMapBuilderUMG103PlusBase(VALUES_SUPPLIERS).fillValueList(fwRelease));
   }

   /**
    * @deprecated Use {@link #getInstance()} without parameter to get the newest known version
    * or use {@link #getInstance(float)} with an explicit version.
    */
   @Deprecated
   public static ValueMapUMG96PA getInstance(final Optional<Float> fwReleaseOpt) {
      // An empty Optional falls back to MAX_KNOWN_VERSION and so selects the newest instance.
      return ValueMapUMG96PA.getInstance(fwReleaseOpt.orElse(MAX_KNOWN_VERSION).floatValue());
   }

   public static ValueMapUMG96PA getInstance() {
      // The newest release comes from VersionConstants.getLastVersion(), not from
      // MAX_KNOWN_VERSION, so the band chosen depends on what that call returns.
      return ValueMapUMG96PA.getInstance(VersionConstants.getLastVersion());
   }

   /**
    * Returns a valueMap suitable to the firmware version.
    *
    * @param fwRelease current Firmware-Release
    * @return {@link ValueMapUMG96PA}
    */
   public static ValueMapUMG96PA getInstance(final float fwRelease) {
      // The 0.005 tolerance absorbs float rounding. A release stored as 2.0999999 still counts as
      // 2.10 because it is at least 2.095, while 2.09 falls through to the next check.
      if (fwRelease >= MAX_KNOWN_VERSION - 0.005f) {
         return INSTANCE_VERSION_AT_LEAST_2_10;
      }
      // Below 2.10, hasExtendedFFT decides between the 2.00 map and the 1.12 map.
      return VersionConstants.hasExtendedFFT(fwRelease) ? INSTANCE_VERSION_AT_LEAST_2_00 : INSTANCE_VERSION_UP_TO_1_12;
   }

}
