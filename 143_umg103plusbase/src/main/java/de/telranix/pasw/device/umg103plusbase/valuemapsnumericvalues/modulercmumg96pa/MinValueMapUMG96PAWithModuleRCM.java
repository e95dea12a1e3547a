/*
 * Caches minimum-value maps per firmware key, and MinValueMapBuilder fills each one from the same
 * three value suppliers. getInstance maps the requested release to an integer key and builds a map
 * only on the first request for that key.
 */
package de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.modulercmumg96pa;

import com.google.common.collect.Sets;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.FirmwareKeyUtils;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.MinValueMapBuilder;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice.ValueSupplierMinGriddedMeanValues;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice.ValueSupplierMinValuesVersion200;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.modulercm.ValueSupplierMinValuesModuleRCM;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MinValueMapUMG96PAWithModuleRCM
    extends AbstractNumericValueMap<ValueParams> {

    /**
     * The set is built once and shared by every cached map. It is an unmodifiable view, so callers
     * cannot add or remove suppliers through it.
     */
    private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS =
        Collections.unmodifiableSet(Sets.newHashSet(
            new ValueSupplierMinValuesVersion200(),
            new ValueSupplierMinValuesModuleRCM(),
            new ValueSupplierMinGriddedMeanValues()));

    private static final Map<Integer, MinValueMapUMG96PAWithModuleRCM>
        INSTANCE = new ConcurrentHashMap<>();

    private MinValueMapUMG96PAWithModuleRCM(final float fwRelease) {
        super(new MinValueMapBuilder(VALUES_SUPPLIERS).fillValueList(fwRelease));
    }

    public static MinValueMapUMG96PAWithModuleRCM getInstance(
            final Optional<Float> fwReleaseOpt) {
        // An empty Optional is treated as Float.MAX_VALUE, so all callers without a release share
        // one entry.
        final float fwRelease = fwReleaseOpt.orElse(Float.MAX_VALUE);
        final Integer key =
            FirmwareKeyUtils.calcKeyValueForFirmwareRelease(fwRelease);
        // The map is built for mapKey / 100f, not for the caller's release. A key of 250 builds
        // for 2.5f, and computeIfAbsent on the ConcurrentHashMap means concurrent first calls
        // build only one map per key.
        return INSTANCE.computeIfAbsent(key,
            mapKey -> new MinValueMapUMG96PAWithModuleRCM(mapKey / 100f));
    }
}
