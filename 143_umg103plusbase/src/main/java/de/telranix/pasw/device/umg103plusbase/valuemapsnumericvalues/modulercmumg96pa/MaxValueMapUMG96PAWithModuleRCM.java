/*
 * Caches maximum-value maps per firmware key, and MaxValueMapBuilder builds each one from the same
 * three suppliers. getInstance turns the requested release into an integer key. The first call for
 * a key builds the map for key / 100 and stores it, so later releases that yield that key share
 * the instance.
 */
package de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.modulercmumg96pa;

import com.google.common.collect.Sets;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.FirmwareKeyUtils;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.MaxValueMapBuilder;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice.ValueSupplierMaxGriddedMeanValues;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedevice.ValueSupplierMaxValuesVersion200;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.modulercm.ValueSupplierMaxValuesModuleRCM;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MaxValueMapUMG96PAWithModuleRCM
    extends AbstractNumericValueMap<ValueParams> {

    private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS =
        Collections.unmodifiableSet(Sets.newHashSet(
            new ValueSupplierMaxValuesVersion200(),
            new ValueSupplierMaxGriddedMeanValues(),
            new ValueSupplierMaxValuesModuleRCM()));

    /**
     * The cache is keyed by the integer firmware key. ConcurrentHashMap lets concurrent callers
     * share it, and computeIfAbsent builds at most one map per key.
     */
    private static final Map<Integer, MaxValueMapUMG96PAWithModuleRCM>
        INSTANCE = new ConcurrentHashMap<>();

    private MaxValueMapUMG96PAWithModuleRCM(final float fwRelease) {
        super(new MaxValueMapBuilder(VALUES_SUPPLIERS).fillValueList(fwRelease));
    }

    public static MaxValueMapUMG96PAWithModuleRCM getInstance(
            final Optional<Float> fwReleaseOpt) {
        // A missing release becomes Float.MAX_VALUE, so all callers without a release share the
        // entry for that key.
        final float fwRelease = fwReleaseOpt.orElse(Float.MAX_VALUE);
        final Integer fwKey =
            FirmwareKeyUtils.calcKeyValueForFirmwareRelease(fwRelease);
        // The map is built from the key rather than from fwRelease. For example, key 250 yields a
        // map for 2.5f, so every release giving that key gets identical content.
        return INSTANCE.computeIfAbsent(fwKey,
            key -> new MaxValueMapUMG96PAWithModuleRCM(key / 100f));
    }
}
