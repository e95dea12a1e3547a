/*
 * Merges the maximum, minimum, average and max-average maps for the UMG 96PA with Module RCM into
 * one combined map, and caches it per key. getInstance builds a key from the firmware base key and
 * the CLASS_S flag alone. On a miss, the constructor asks each of the four source classes for its
 * own cached instance. Entries whose value type passes the filter are copied into a
 * ValueMapsHelper, along with every address range of each source. The combined map therefore
 * depends on the caches of those four classes.
 */
package de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.modulercm;

import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.RemovePhasorValuesFilter;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.modulercmumg96pa.MaxAvgValueMapUMG96PAWithModuleRCM;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ActivatableFeature;
import de.telranix.pasw.device.umg96pql.valuemaps.FirmwareKeyUtils;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.definitions.IBaseKeyForValueList;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.definitions.IKeyForValueList;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.definitions.KeyDefinitions;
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

/**
 * Minimum and maximum value map for the UMG96PA including the Module RCM.
 */
public final class MinMaxValueMapUMG96PAWithModuleRCM extends AbstractNumericValueMap<ValueParams> {

    /**
     * One combined map per key, kept for the life of the class and shared by all threads.
     */
    private static final Map<IKeyForValueList, MinMaxValueMapUMG96PAWithModuleRCM> INSTANCE = new ConcurrentHashMap<>();

    /*
     * *************************************************************************
     * Constructors
     * *************************************************************************
     */

    private MinMaxValueMapUMG96PAWithModuleRCM(final Set<ActivatableFeature> activatedFeatures, final float fwRelease) {
        super(fillValueList(activatedFeatures, fwRelease));
    }

    /**
     * Collects entries from the four source maps into a fresh helper; the helper is the result
     * handed to the superclass.
     */
    private static ValueMapsHelper<ValueParams> fillValueList(final Set<ActivatableFeature> activatedFeatures, final float fwRelease) {

        final ValueMapsHelper<ValueParams> mapsHelper = new ValueMapsHelper<>(new ValueParamFactory());
        final RemovePhasorValuesFilter valueFilter = new RemovePhasorValuesFilter();

        // The four sources are distinct objects of different classes, so the set holds four of
        // them. HashSet iteration order is unspecified, so the order in which they feed the helper
        // is not fixed.
        final Set<INumericValueMap<ValueParams>> valueLists = new HashSet<>(4);
        valueLists.add(MaxValueMapUMG96PAWithModuleRCM.getInstance(fwRelease, activatedFeatures));
        valueLists.add(MinValueMapUMG96PAWithModuleRCM.getInstance(fwRelease, activatedFeatures));
        valueLists.add(AvgValueMapUMG96PAWithModuleRCM.getInstance(fwRelease, activatedFeatures));
        // The max-average map takes only the release, so activated features do not affect that
        // source.
        valueLists.add(MaxAvgValueMapUMG96PAWithModuleRCM.getInstance(Optional.of(fwRelease)));

        valueLists.stream().forEach(valueList -> {
            // Only value params whose value type passes the filter's test are put into the helper;
            // the others are dropped.
            valueList.getValueParams().stream()
                    .filter(t -> valueFilter.test(t.getValueType()))
                    .forEach(mapsHelper::putValue);

            // Address ranges are copied without filtering, including those of params the filter
            // dropped.
            valueList.getAddressRangeContents().forEach(mapsHelper::addAddressRange);
        });

        return mapsHelper;
    }

    public static MinMaxValueMapUMG96PAWithModuleRCM getInstance(final float fwRelease, final Set<ActivatableFeature> activatableFeatures) {

        final Integer fwKey = FirmwareKeyUtils.calcKeyValueForFirmwareRelease(fwRelease);
        final IBaseKeyForValueList baseKey = KeyDefinitions.calcBaseKeyValueForFirmwareRelease(fwKey.intValue() / 100.0F);

        final IKeyForValueList keyForValueList;
        if (activatableFeatures.contains(ActivatableFeature.CLASS_S)) {
            // Unlike the single maps, this key carries no supplier set, only the base key and the
            // CLASS_S flag.
            keyForValueList = KeyDefinitions.buildKey(baseKey, true);
        }
        else {
            keyForValueList = KeyDefinitions.buildKey(baseKey, false);
        }

        // The constructor receives the full feature set of the first caller for a key. Later
        // callers whose features differ outside CLASS_S get that same cached map. The release
        // passed on is the key's fwMaxRelease.
        return INSTANCE.computeIfAbsent(keyForValueList, key -> new MinMaxValueMapUMG96PAWithModuleRCM(activatableFeatures, key.fwMaxRelease()));
    }

}
