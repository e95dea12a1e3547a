/*
 * Builds and caches the UMG96PA measurement value list, one instance per firmware key. A fixed set
 * of value suppliers is handed to ValueMapBuilderUMG103PlusBase, which fills the list for a
 * firmware release. The release passed in is first turned into a key, and the map is built for
 * that key divided by 100 rather than for the exact argument. Calls without a release fall back to
 * Float.MAX_VALUE.
 */
package de.telranix.pasw.device.umg96pa.valuemapsnumericvalues.basedevice;

import com.google.common.collect.Sets;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.FirmwareKeyUtils;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.BaseValueMapUMG96PA;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.ValueMapBuilderUMG103PlusBase;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice.ValueSupplierBaseDeviceUMG96PA;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice.ValueSupplierDragIndicator;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice.ValueSupplierGriddedMeanValues;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice.ValueSupplierMeasValuesVersion200;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Contains all {@link de.telranix.pasw.value.core.legacy.api.Values} of the device UMG96PA without
 * extension module.
 */
public class ValueMapUMG96PA extends BaseValueMapUMG96PA
{
    /**
     * One set serves every firmware key; only the release passed to fillValueList differs between
     * the built maps.
     */
    private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS = Collections.unmodifiableSet(Sets.newHashSet(
            new ValueSupplierBaseDeviceUMG96PA(),
            new ValueSupplierMeasValuesVersion200(),
            new ValueSupplierAlarmFlags(),
            new ValueSupplierDragIndicator(),
            new ValueSupplierGriddedMeanValues()));

    /**
     * One map per firmware key.
     */
    private static final Map<Integer, ValueMapUMG96PA> INSTANCE = new ConcurrentHashMap<Integer, ValueMapUMG96PA>();

    private ValueMapUMG96PA(float p_FWRelease)
    {
        super(new ValueMapBuilderUMG103PlusBase(VALUES_SUPPLIERS).fillValueList(p_FWRelease));
    }

    /**
     * Get instance.
     *
     * @param p_FWReleaseVersion
     *            The FW-Release (if not given, the highest is used)
     * @return The instance for the passed FW-Release
     */
    public static ValueMapUMG96PA getInstance(Optional<Float> p_FWReleaseVersion)
    {
        return getInstance(p_FWReleaseVersion.orElse(Float.MAX_VALUE).floatValue());
    }

    /**
     * Get instance.
     *
     * @param p_FWRelease
     *            The FW-Release
     * @return The instance for the passed FW-Release
     */
    public static ValueMapUMG96PA getInstance(float p_FWRelease)
    {
        Integer fwKey = FirmwareKeyUtils.calcKeyValueForFirmwareRelease(p_FWRelease);
        // computeIfAbsent builds each key's map at most once, even with concurrent callers. The
        // map gets the release rebuilt from the key, not the exact argument: a key of 210 builds
        // it for 2.1, so all releases that give that key share one map.
        return INSTANCE.computeIfAbsent(fwKey, key -> new ValueMapUMG96PA(((float) key) / 100));
    }
}
