/*
 * Supplies the value spec helper for the UMG96PA-MID+ base device at one firmware release. Each
 * getInstance call creates a new helper that holds the release. The five overridden getters hand
 * the base class the measurement, average, max-average, min and max value maps for that release.
 * Without a release, Float.MAX_VALUE is used, unlike ValueMapUMG96PA, whose own default is 3.41f.
 */
package de.telranix.pasw.device.umg96pamidplus.valuemapsnumericvalues.basedevice;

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
 * ValueSpecHelper for the UMG96PA-MID+ base device
 * <p>
 */
public final class ValueSpecHelper extends BaseValueSpecHelper {
    /** Max known version until the last released firmware */
    private static final float MAX_KNOWN_VERSION = Float.MAX_VALUE;

    /**
     * Passed unchanged to each of the five value map lookups.
     */
    private final float m_FWRelease;

    private ValueSpecHelper(float p_FWRelease) {
        m_FWRelease = p_FWRelease;
    }

    /**
     * @param p_firmwareRelease Firmware Version of Recorded measurement
     * @return corresponding ValueHelper
     * @deprecated use {@link #getInstance(float)} or {@link #getInstance()}
     */
    @Deprecated
    public static IValueSpecHelper getInstance(Optional<Float> p_firmwareRelease) {
        return getInstance(p_firmwareRelease.orElse(MAX_KNOWN_VERSION));
    }

    public static IValueSpecHelper getInstance() {
        return getInstance(MAX_KNOWN_VERSION);
    }

    /**
     * @param p_firmwareRelease Firmware Version of Recorded measurement
     * @return corresponding ValueHelper
     */
    public static IValueSpecHelper getInstance(float p_firmwareRelease) {
        // Not cached. Only the measurement map returned later is cached, by ValueMapUMG96PA per
        // firmware key.
        return new ValueSpecHelper(p_firmwareRelease);
    }

    @Override
    protected INumericValueMap<ValueParams> getMeasValueMap() {
        // Goes through the float overload, so the lookup shares ValueMapUMG96PA's per-key cache.
        return ValueMapUMG96PA.getInstance(m_FWRelease);
    }

    @Override
    protected INumericValueMap<ValueParams> getAvgValueMap() {
        // m_FWRelease is a primitive float, so the boxed value is never null and the Optional is
        // always present. The raw cast adapts the returned map to the ValueParams type.
        return (INumericValueMap) AvgValueMap.getInstance(Optional.ofNullable(m_FWRelease));
    }

    @Override
    protected INumericValueMap<ValueParams> getMaxAvgValueMap() {
        // Same pattern as the average map: a present Optional and a raw cast to the ValueParams
        // map type.
        return (INumericValueMap) MaxAvgValueMap.getInstance(Optional.ofNullable(m_FWRelease));
    }

    @Override
    protected INumericValueMap<ValueParams> getMinValueMap() {
        // Same pattern as the average map: a present Optional and a raw cast to the ValueParams
        // map type.
        return (INumericValueMap) MinValueMap.getInstance(Optional.ofNullable(m_FWRelease));
    }

    @Override
    protected INumericValueMap<ValueParams> getMaxValueMap() {
        // Same pattern as the average map: a present Optional and a raw cast to the ValueParams
        // map type.
        return (INumericValueMap) MaxValueMap.getInstance(Optional.ofNullable(m_FWRelease));
    }

}
