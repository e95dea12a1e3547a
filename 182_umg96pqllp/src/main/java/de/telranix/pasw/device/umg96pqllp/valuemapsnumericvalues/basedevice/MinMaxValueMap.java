/*
 * Merges the max, min, avg and max-avg value maps into one cached value map. getInstance picks a
 * key by CLASS_S activation and builds at most one merged map per key. fillValueList fetches the
 * four source maps through their own getInstance calls, so building this map also builds and
 * caches those. It copies each source's value params that pass the phasor filter, and every
 * address range, into one ValueMapsHelper, which becomes this map's content.
 */
package de.telranix.pasw.device.umg96pqllp.valuemapsnumericvalues.basedevice;

import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.RemovePhasorValuesFilter;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedeviceumg96pa.MaxAvgValueMap;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ActivatableFeature;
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
 * Combines the max, min, avg and max-avg value maps into one value map.
 *
 * Phasor values are filtered out of the list.
 *
 */
public final class MinMaxValueMap extends AbstractNumericValueMap<ValueParams> {

    /**
     * Only fwMaxRelease of this key is used. The CLASS_S test in getInstance selects the key and
     * also reaches the three sub-maps through activatedFeatures.
     */
    private static final IKeyForValueList KEY_VALUES_WITH_CLASS_S = KeyDefinitions.KEY_VALUES_FW_3_40_AND_CLASS_S;
    private static final IKeyForValueList KEY_VALUES_WITHOUT_CLASS_S = KeyDefinitions.KEY_VALUES_FW_3_40;

    /**
     * Holds at most two merged maps, one per key.
     */
    private static final Map<IKeyForValueList, MinMaxValueMap> INSTANCE = new ConcurrentHashMap<>();

    private MinMaxValueMap(Set<ActivatableFeature> activatedFeatures, float fwRelease) {
        // The static helper runs before super, since the base constructor needs the merged helper
        // as its argument.
        super(fillValueList(activatedFeatures, fwRelease));
    }

    private static ValueMapsHelper<ValueParams> fillValueList(Set<ActivatableFeature> activatedFeatures, float fwRelease) {

        // A fresh helper is created on each build, so merged maps never share a helper.
        ValueMapsHelper<ValueParams> mapsHelper = new ValueMapsHelper<>(new ValueParamFactory());

        RemovePhasorValuesFilter valueFilter = new RemovePhasorValuesFilter();
        // A HashSet does not fix iteration order, so the order in which the four sources are
        // merged is not defined.
        Set<INumericValueMap<ValueParams>> valueLists = new HashSet<>(4);

        // These three maps choose their suppliers from the same CLASS_S state that selected this
        // map's key.
        valueLists.add(MaxValueMap.getInstance(activatedFeatures));
        valueLists.add(MinValueMap.getInstance(activatedFeatures));
        valueLists.add(AvgValueMap.getInstance(activatedFeatures));
        // The max-avg map is chosen by firmware release rather than by features, using the release
        // taken from this map's key.
        valueLists.add(MaxAvgValueMap.getInstance(Optional.of(fwRelease)));

        valueLists.forEach(valueList -> {
            // Only value params whose value type passes valueFilter.test are put into the helper;
            // the others are left out of the merged map.
            valueList.getValueParams().stream()
                    .filter(t -> valueFilter.test(t.getValueType()))
                    .forEach(mapsHelper::putValue);

            // Address ranges are copied from each source unfiltered, including ranges of values
            // that the filter left out.
            valueList.getAddressRangeContents()
                    .forEach(mapsHelper::addAddressRange);
        });

        return mapsHelper;
    }

    public static MinMaxValueMap getInstance(Set<ActivatableFeature> activatableFeatures) {
        IKeyForValueList keyForValueList = activatableFeatures.contains(ActivatableFeature.CLASS_S) ? KEY_VALUES_WITH_CLASS_S : KEY_VALUES_WITHOUT_CLASS_S;
        // The captured feature set is passed on to the sub-maps only when this key is first built;
        // later calls with the same CLASS_S state reuse that result.
        return INSTANCE.computeIfAbsent(keyForValueList, key -> new MinMaxValueMap(activatableFeatures, key.fwMaxRelease()));
    }
}
