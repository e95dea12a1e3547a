/*
 * Hands out one spec helper per firmware key for a UMG96PA with RCM module, cached like the value
 * maps it serves. Each helper stores a single release, derived from its key, when it is built. Its
 * five overridden getters pass that same release to the measured, average, max-average, min and
 * max map classes for the RCM module. The base helper is thus always served maps of one release,
 * each obtained from that map class's own per-key cache.
 */
package de.telranix.pasw.device.umg96pa.valuemapsnumericvalues.modulercm;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.FirmwareKeyUtils;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.modulercmumg96pa.AvgValueMapUMG96PAWithModuleRCM;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.modulercmumg96pa.MaxAvgValueMapUMG96PAWithModuleRCM;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.modulercmumg96pa.MaxValueMapUMG96PAWithModuleRCM;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.modulercmumg96pa.MinValueMapUMG96PAWithModuleRCM;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.BaseValueSpecHelper;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ValueSpec helper of UMG96PA with RCM module, one instance per firmware release key.
 *
 */
public final class ValueSpecHelperUMG96PAWithModuleRCM extends BaseValueSpecHelper
{

    /**
     * Cache keyed by firmware key; computeIfAbsent on the ConcurrentHashMap creates each helper at
     * most once.
     */
    private static final Map<Integer, ValueSpecHelperUMG96PAWithModuleRCM> INSTANCE = new ConcurrentHashMap<Integer, ValueSpecHelperUMG96PAWithModuleRCM>();

    /**
     * The release rebuilt from the key, not the exact value the caller passed in.
     */
    private final float m_FWRelease;

    /**
     * Private constructor: prohibits external instantiation.
     * 
     * @param p_FWRelease
     *            The FW-Release which should be used
     */
    private ValueSpecHelperUMG96PAWithModuleRCM(float p_FWRelease)
    {
        m_FWRelease = p_FWRelease;
    }

    /**
     * Get instance of {@link ValueSpecHelperUMG96PAWithModuleRCM}.
     * 
     * @param p_FWReleaseVersion
     *            The FW-Release which should be used (if not used, the highest will be used)
     * @return The instance for the passed FW-Release
     */
    public static IValueSpecHelper getInstance(Optional<Float> p_FWReleaseVersion)
    {
        // An empty release falls back to Float.MAX_VALUE, the highest release.
        float relevantVersion = p_FWReleaseVersion.orElse(Float.MAX_VALUE);
        Integer fwKey = FirmwareKeyUtils.calcKeyValueForFirmwareRelease(relevantVersion);
        // The helper gets the key divided by 100, e.g. key 250 gives 2.5f.
        return INSTANCE.computeIfAbsent(fwKey, key -> new ValueSpecHelperUMG96PAWithModuleRCM(((float) key) / 100));
    }

    @Override
    protected INumericValueMap<ValueParams> getMeasValueMap()
    {
        // Measured values come from the per-key cache of ValueMapUMG96PAWithModuleRCM for the
        // stored release.
        return ValueMapUMG96PAWithModuleRCM.getInstance(Optional.of(m_FWRelease));
    }

    @Override
    protected INumericValueMap<ValueParams> getAvgValueMap()
    {
        // Same stored release, so the average map matches the measured one.
        return AvgValueMapUMG96PAWithModuleRCM.getInstance(Optional.of(m_FWRelease));
    }

    @Override
    protected INumericValueMap<ValueParams> getMaxAvgValueMap()
    {
        // Max-average map for the same release.
        return MaxAvgValueMapUMG96PAWithModuleRCM.getInstance(Optional.of(m_FWRelease));
    }

    @Override
    protected INumericValueMap<ValueParams> getMinValueMap()
    {
        // Min map for the same release.
        return MinValueMapUMG96PAWithModuleRCM.getInstance(Optional.of(m_FWRelease));
    }

    @Override
    protected INumericValueMap<ValueParams> getMaxValueMap()
    {
        // Max map for the same release, last of the five maps the base helper draws on.
        return MaxValueMapUMG96PAWithModuleRCM.getInstance(Optional.of(m_FWRelease));
    }
}
