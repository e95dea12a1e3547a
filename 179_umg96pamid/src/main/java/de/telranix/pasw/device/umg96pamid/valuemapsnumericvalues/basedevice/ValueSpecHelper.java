/*
 * Gives the base helper five UMG96PA value maps (measurement, average, max-average, minimum and
 * maximum) for one firmware release. The helper stores only the release and looks up each map when
 * the base class calls one of the protected getters. Every getInstance call creates a new helper,
 * and none are cached. The measurement map comes from ValueMapUMG96PA, so it is one of its three
 * cached maps. The other four maps receive the release wrapped in an Optional. The raw casts make
 * their results fit INumericValueMap<ValueParams> without a compile-time type check.
 */
package de.telranix.pasw.device.umg96pamid.valuemapsnumericvalues.basedevice;

import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedeviceumg96pa.AvgValueMap;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedeviceumg96pa.MaxAvgValueMap;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedeviceumg96pa.MaxValueMap;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedeviceumg96pa.MinValueMap;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.BaseValueSpecHelper;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Optional;

/**
 * The Class ValueSpecHelper implements the {@link IValueSpecHelper} interface for UMG96PA variants.
 *
 */
public final class ValueSpecHelper extends BaseValueSpecHelper {

   /**
    * Has the same value as in ValueMapUMG96PA. As a result, the default measurement map here is
    * that class's newest instance.
    */
   private static final float MAX_KNOWN_VERSION = 2.1F;
   /**
    * Fixed for the helper's lifetime. Every map getter reads it.
    */
   private final float m_FWRelease;

   private ValueSpecHelper(final float fwRelease) {
      m_FWRelease = fwRelease;
   }

   /**
    * @deprecated Use {@link #getInstance()} without parameter to get the newest known version
    * or use {@link #getInstance(float)} with an explicit version.
    */
   @Deprecated
   public static IValueSpecHelper getInstance(final Optional<Float> fwReleaseOpt) {
      // An empty Optional is treated as MAX_KNOWN_VERSION.
      return getInstance(fwReleaseOpt.orElse(MAX_KNOWN_VERSION).floatValue());
   }

   public static IValueSpecHelper getInstance() {
      // This default uses MAX_KNOWN_VERSION, while ValueMapUMG96PA.getInstance() uses
      // VersionConstants.getLastVersion().
      return getInstance(MAX_KNOWN_VERSION);
   }

   /**
    * Return the instance to the transferred version.
    *
    * @param fwRelease version to be considered
    * @return {@link IValueSpecHelper}
    */
   public static IValueSpecHelper getInstance(final float fwRelease) {
      // There is no caching, so two calls with the same release return separate objects.
      return new ValueSpecHelper(fwRelease);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected INumericValueMap<ValueParams> getMeasValueMap() {
      // Returns the cached map for the release band, such as the 2.10 map for 2.1.
      return ValueMapUMG96PA.getInstance(m_FWRelease);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected INumericValueMap<ValueParams> getAvgValueMap() {
      // Autoboxing a float never yields null, so this Optional is never empty and the map always
      // sees the stored release.
      return (INumericValueMap) AvgValueMap.getInstance(Optional.ofNullable(m_FWRelease));
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected INumericValueMap<ValueParams> getMaxAvgValueMap() {
      return (INumericValueMap) MaxAvgValueMap.getInstance(Optional.ofNullable(m_FWRelease));
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected INumericValueMap<ValueParams> getMinValueMap() {
      return (INumericValueMap) MinValueMap.getInstance(Optional.ofNullable(m_FWRelease));
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected INumericValueMap<ValueParams> getMaxValueMap() {
      return (INumericValueMap) MaxValueMap.getInstance(Optional.ofNullable(m_FWRelease));
   }

}
