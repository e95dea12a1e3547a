/*
 * Hands out one value spec helper per firmware key and serves the measurement, average,
 * max-average, min and max value maps for that key's release. Each getter forwards the stored
 * release to the matching map's getInstance, so all maps a helper returns are asked for the same
 * release.
 */
package de.telranix.pasw.device.umg96pa.valuemapsnumericvalues.basedevice;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.FirmwareKeyUtils;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedeviceumg96pa.AvgValueMap;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedeviceumg96pa.MaxAvgValueMap;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedeviceumg96pa.MaxValueMap;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedeviceumg96pa.MinValueMap;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.BaseValueSpecHelper;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ValueSpec helper of UMG96PA without extension module, one instance per firmware release key.
 */
public final class ValueSpecHelper extends BaseValueSpecHelper
{
    private static final Map<Integer, ValueSpecHelper> INSTANCE = new ConcurrentHashMap<Integer, ValueSpecHelper>();

    /**
     * Holds the release rebuilt from the key as key / 100, so it may differ from the release the
     * caller passed.
     */
    private final float m_FWRelease;

    private ValueSpecHelper(float p_FWRelease)
    {
        m_FWRelease = p_FWRelease;
    }

    /**
     * Get instance of {@link ValueSpecHelper}.
     *
     * @param p_FWReleaseVersion
     *            The FW-Release which should be used (if not used, the highest will be used)
     * @return The instance for the passed FW-Release
     */
    public static IValueSpecHelper getInstance(Optional<Float> p_FWReleaseVersion)
    {
        Integer fwKey = FirmwareKeyUtils.calcKeyValueForFirmwareRelease(p_FWReleaseVersion.orElse(Float.MAX_VALUE));
        // Creates each helper at most once per key, also under concurrent calls; a missing release
        // falls back to Float.MAX_VALUE.
        return INSTANCE.computeIfAbsent(fwKey, key -> new ValueSpecHelper(((float) key) / 100));
    }

    @Override
    protected INumericValueMap<ValueParams> getMeasValueMap()
    {
        // Goes through the value map's own key cache, so repeated calls reuse the cached map
        // instead of building a new one.
        return ValueMapUMG96PA.getInstance(m_FWRelease);
    }

    @Override
    protected INumericValueMap<ValueParams> getAvgValueMap()
    {
        // The release is always present here, so these maps never take their own fallback for a
        // missing release.
        return AvgValueMap.getInstance(Optional.of(m_FWRelease));
    }

    @Override
    protected INumericValueMap<ValueParams> getMaxAvgValueMap()
    {
        return MaxAvgValueMap.getInstance(Optional.of(m_FWRelease));
    }

    @Override
    protected INumericValueMap<ValueParams> getMinValueMap()
    {
        return MinValueMap.getInstance(Optional.of(m_FWRelease));
    }

    @Override
    protected INumericValueMap<ValueParams> getMaxValueMap()
    {
        return MaxValueMap.getInstance(Optional.of(m_FWRelease));
    }
}
