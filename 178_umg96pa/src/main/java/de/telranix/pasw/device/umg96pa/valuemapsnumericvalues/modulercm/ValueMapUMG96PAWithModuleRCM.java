/*
 * Builds and caches the numeric value map for a UMG96PA with RCM module, one instance per firmware
 * key. A fixed set of six value suppliers is handed to ValueMapBuilderUMG103PlusBase, which fills
 * the value list for a given release. The result goes to AbstractNumericValueMap and also supplies
 * the value-to-types map that getValueMap exposes. Callers reach instances only through
 * getInstance, which turns an optional release into an integer key and builds each key's map at
 * most once.
 */
package de.telranix.pasw.device.umg96pa.valuemapsnumericvalues.modulercm;

import com.google.common.collect.Sets;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.FirmwareKeyUtils;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.ValueMapBuilderUMG103PlusBase;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice.ValueSupplierBaseDeviceUMG96PA;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice.ValueSupplierDragIndicator;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice.ValueSupplierGriddedMeanValues;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice.ValueSupplierMeasValuesVersion200;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.modulercm.ValueSupplierMeasValuesModuleRCM;
import de.telranix.pasw.device.umg96pa.valuemapsnumericvalues.basedevice.ValueSupplierAlarmFlags;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelperExt;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Contains all {@link Values} of the device UMG96PA with installed RCM module.
 */
public class ValueMapUMG96PAWithModuleRCM extends AbstractNumericValueMap<ValueParams>
{
    /**
     * Shared by every instance and fixed at class load; since it is a HashSet, the order the
     * suppliers reach the builder is not the order listed here.
     */
    private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS;
    static
    {
        // @formatter:off
        VALUES_SUPPLIERS = Collections.unmodifiableSet(
            Sets.newHashSet
            (
               new ValueSupplierBaseDeviceUMG96PA(),
               new ValueSupplierMeasValuesVersion200(),
               new ValueSupplierMeasValuesModuleRCM(),
               new ValueSupplierAlarmFlags(),
               new ValueSupplierDragIndicator(),
               new ValueSupplierGriddedMeanValues()
            )
        );
        // @formatter:on
    }

    /**
     * One cached map per firmware key; ConcurrentHashMap.computeIfAbsent builds each key at most
     * once, even under concurrent calls.
     */
    private static final Map<Integer, ValueMapUMG96PAWithModuleRCM> INSTANCE = new ConcurrentHashMap<Integer, ValueMapUMG96PAWithModuleRCM>();

    /**
     * Empties the cache so the next getInstance rebuilds; instances already handed out stay in use
     * by their holders.
     */
    static void clearAllInstances()
    {
        INSTANCE.clear();
    }

    /**
     * Value-to-types map from the builder output, wrapped read-only by getValueMap.
     */
    private final Map<Values, Set<Types>> m_ValueMapInternal;

    /**
     * Constructor with a given FW-Release and its measure table.
     * 
     * @param p_FWRelease
     *            The firmware release
     */
    private ValueMapUMG96PAWithModuleRCM(float p_FWRelease)
    {
        // Fills the value list from the shared suppliers for this release, then hands the result
        // to the map-based constructor.
        this(new ValueMapBuilderUMG103PlusBase(VALUES_SUPPLIERS).fillValueList(p_FWRelease));
    }

    /**
     * Constructor with a given map of types.
     * 
     * @param p_Maps
     *            The map with values and types.
     */
    private ValueMapUMG96PAWithModuleRCM(ValueMapsHelperExt<ValueParams> p_Maps)
    {
        super(p_Maps);
        m_ValueMapInternal = p_Maps.getValueMap();
    }

    /**
     * Get instance.
     * 
     * @param p_FWReleaseVersion
     *            The FW-Release
     * @return The instance for the passed FW-Release
     */
    public static ValueMapUMG96PAWithModuleRCM getInstance(Optional<Float> p_FWReleaseVersion)
    {
        // A missing release falls back to Float.MAX_VALUE, which the spec helper documents as
        // selecting the highest release.
        float fwRelease = p_FWReleaseVersion.orElse(Float.MAX_VALUE);
        Integer fwKey = FirmwareKeyUtils.calcKeyValueForFirmwareRelease(fwRelease);
        // The map is built from the key divided by 100, e.g. key 250 gives 2.5f, so every release
        // yielding the same key shares one instance.
        return INSTANCE.computeIfAbsent(fwKey, key -> new ValueMapUMG96PAWithModuleRCM(((float) key) / 100));
    }

    /**
     * Get the value map.
     * 
     * @return unmodifiable map
     */
    public Map<Values, Set<Types>> getValueMap()
    {
        // Read-only view, so callers cannot change the content of a cached, shared instance.
        return Collections.unmodifiableMap(m_ValueMapInternal);
    }

}
