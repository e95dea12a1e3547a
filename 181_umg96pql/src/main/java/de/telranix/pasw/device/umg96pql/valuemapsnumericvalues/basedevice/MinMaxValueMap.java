/*
 * Combines the min, max, avg and max-avg maps into one map. getInstance builds a key from the
 * firmware base key and the CLASS_S flag, then builds the merged map once per key. fillValueList
 * fetches the four cached maps for the key's release and activated features. It copies each map's
 * values that pass the filter into one ValueMapsHelper, along with all of each map's address
 * ranges.
 */
package de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.basedevice;

import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.RemovePhasorValuesFilter;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.basedeviceumg96pa.MaxAvgValueMap;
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

public final class MinMaxValueMap extends AbstractNumericValueMap<ValueParams>
{
    /**
     * Keys here carry no supplier set, only the base key and the CLASS_S flag.
     */
    private static final Map<IKeyForValueList, MinMaxValueMap> INSTANCE
        = new ConcurrentHashMap<>();

    private MinMaxValueMap(final Set<ActivatableFeature> activatedFeatures, final float fwRelease)
    {
        super(fillValueList(activatedFeatures, fwRelease));
    }

    /**
     * Called only from the constructor, so it runs once per cache key.
     */
    private static ValueMapsHelper<ValueParams> fillValueList(final Set<ActivatableFeature> activatedFeatures,
        final float fwRelease)
    {
        final ValueMapsHelper<ValueParams> mapsHelper = new ValueMapsHelper<>(new ValueParamFactory());
        final RemovePhasorValuesFilter valueFilter = new RemovePhasorValuesFilter();
        // Iteration order of this HashSet is not specified. The order in which the four maps are
        // merged is therefore not fixed.
        final Set<INumericValueMap<ValueParams>> valueLists = new HashSet<>(4);

        valueLists.add(MaxValueMap.getInstance(fwRelease, activatedFeatures));
        valueLists.add(MinValueMap.getInstance(fwRelease, activatedFeatures));
        valueLists.add(AvgValueMap.getInstance(fwRelease, activatedFeatures));
        // Unlike the other three maps, MaxAvgValueMap takes only the release, wrapped in a
        // non-empty Optional, and no features.
        valueLists.add(MaxAvgValueMap.getInstance(Optional.of(fwRelease)));
        
        valueLists.forEach(valueList ->
        {   //merge all values except phasor values, together with their address ranges
            valueList.getValueParams().stream()
                .filter(t -> valueFilter.test(t.getValueType()))
                .forEach(mapsHelper::putValue);
           
            // Address ranges are copied unfiltered, so ranges of filtered-out values stay in the
            // result.
            valueList.getAddressRangeContents().forEach(mapsHelper::addAddressRange);
        });
        
        return mapsHelper;        
    }
    
    @SuppressWarnings("SameParameterValue")
    public static MinMaxValueMap getInstance(final float fwRelease,
        final Set<ActivatableFeature> activatableFeatures)
    {
        final Integer fwKey = FirmwareKeyUtils.calcKeyValueForFirmwareRelease(fwRelease);
        final IBaseKeyForValueList baseKey = KeyDefinitions.calcBaseKeyValueForFirmwareRelease(fwKey / 100f);
        final IKeyForValueList keyForValueList = activatableFeatures.contains(ActivatableFeature.CLASS_S)
            ? KeyDefinitions.buildKey(baseKey, true)
            : KeyDefinitions.buildKey(baseKey, false);
        
        // Only CLASS_S membership and the base key tell entries apart. The nested maps are built
        // from the feature set of the first call for a key, and from the key's fwMaxRelease()
        // instead of fwRelease.
        return INSTANCE.computeIfAbsent(keyForValueList,
            key -> new MinMaxValueMap(activatableFeatures, key.fwMaxRelease()));
    }
}
