/*
 * Merges this package's max, min, average and max-average maps into one combined map, cached per
 * firmware key. fillValueList asks each of the four classes for its instance. It copies into a
 * ValueMapsHelper each value param whose type passes RemovePhasorValuesFilter, and it copies all
 * address ranges unfiltered. getInstance keys the cache the same way the max and min maps do and
 * builds a map on first use.
 */
package de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.modulercmumg96pa;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.FirmwareKeyUtils;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.RemovePhasorValuesFilter;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParamFactory;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class MinMaxValueMapUMG96PAWithModuleRCM
    extends AbstractNumericValueMap<ValueParams> {

    private static final Map<Integer, MinMaxValueMapUMG96PAWithModuleRCM>
        INSTANCE = new ConcurrentHashMap<>();

    private MinMaxValueMapUMG96PAWithModuleRCM(float fwRelease) {
        // Rewraps the release derived from the key, so each of the four source maps is fetched
        // through its own getInstance and cache.
        super(fillValueList(Optional.of(fwRelease)));
    }

    private static ValueMapsHelper<ValueParams> fillValueList(
            Optional<Float> fwReleaseOpt) {
        final ValueMapsHelper<ValueParams> mapsHelper =
            new ValueMapsHelper<>(new ValueParamFactory());
        final RemovePhasorValuesFilter valueFilter =
            new RemovePhasorValuesFilter();

        // Because this is a HashSet, the order in which the four lists reach the helper is not
        // fixed.
        final Set<INumericValueMap<ValueParams>> valueLists = new HashSet<>(4);
        valueLists.add(MaxValueMapUMG96PAWithModuleRCM
            .getInstance(fwReleaseOpt));
        valueLists.add(MinValueMapUMG96PAWithModuleRCM
            .getInstance(fwReleaseOpt));
        valueLists.add(AvgValueMapUMG96PAWithModuleRCM
            .getInstance(fwReleaseOpt));
        valueLists.add(MaxAvgValueMapUMG96PAWithModuleRCM
            .getInstance(fwReleaseOpt));

        // Only params whose value type the filter accepts are put into the helper. Address ranges
        // are added from every list regardless of the filter.
        valueLists.stream().forEach(valueList -> {
            valueList.getValueParams().stream()
                .filter(t -> valueFilter.test(t.getValueType()))
                .forEach(mapsHelper::putValue);
            valueList.getAddressRangeContents().forEach(
                mapsHelper::addAddressRange);
        });
        return mapsHelper;
    }

    public static MinMaxValueMapUMG96PAWithModuleRCM getInstance(
            final Optional<Float> fwReleaseOpt) {
        final float fwRelease = fwReleaseOpt.orElse(Float.MAX_VALUE);
        final Integer fwKey =
            FirmwareKeyUtils.calcKeyValueForFirmwareRelease(fwRelease);
        // Building a map here calls the other classes' getInstance methods, which use their own
        // caches, not this map.
        return INSTANCE.computeIfAbsent(fwKey,
            key -> new MinMaxValueMapUMG96PAWithModuleRCM(key / 100f));
    }
}
