/*
 * Combines the minimum, maximum, average and max-average maps for an RCM device into one map,
 * cached per CLASS_S variant. getInstance picks a base key, and on first use the constructor
 * fetches the four component maps. It copies each value that passes RemovePhasorValuesFilter into
 * a fresh ValueMapsHelper, and also copies every address range of each component. Because each
 * component map is cached in its own class, building this map also creates and caches those
 * components.
 */
package de.telranix.pasw.device.umg96pqllp.valuemapsnumericvalues.modulercm;

import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.RemovePhasorValuesFilter;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.modulercmumg96pa.MaxAvgValueMapUMG96PAWithModuleRCM;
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
 * This class contains all MIN/MAX/AVG/MAXAVG values. It's an outer container of the MIN/MAX/AVG/MAXAVG values for devices with the RCM module.
 */
public final class MinMaxValueMapWithModuleRCM extends AbstractNumericValueMap<ValueParams>
{
    /**
     * These are plain base keys, not combined with suppliers, because this map has no suppliers of
     * its own. Only the key's fwMaxRelease is read from them.
     */
    private static final IKeyForValueList KEY_VALUES_WITH_CLASS_S = KeyDefinitions.KEY_VALUES_FW_3_40_AND_CLASS_S;

    private static final IKeyForValueList KEY_VALUES_WITHOUT_CLASS_S = KeyDefinitions.KEY_VALUES_FW_3_40;

    private static final Map<IKeyForValueList, MinMaxValueMapWithModuleRCM> INSTANCE = new ConcurrentHashMap<>();

    private MinMaxValueMapWithModuleRCM(Set<ActivatableFeature> activatedFeatures, float fwRelease)
    {
        super(fillValueList(activatedFeatures, Optional.of(fwRelease)));
    }

    /**
     * Returns a helper filled from the four component maps. It needs the feature set only to
     * choose each component's CLASS_S variant, which is the same test used to pick this map's key.
     * So the first caller's set gives the same result as any other set with the same CLASS_S flag.
     */
    private static ValueMapsHelper<ValueParams> fillValueList(Set<ActivatableFeature> activatedFeatures, Optional<Float> fwReleaseOpt)
    {
        ValueMapsHelper<ValueParams> mapsHelper = new ValueMapsHelper<>(new ValueParamFactory());
        RemovePhasorValuesFilter valueFilter = new RemovePhasorValuesFilter();

        Set<INumericValueMap<ValueParams>> valueLists = new HashSet<>(4);
        valueLists.add(MaxValueMapWithModuleRCM.getInstance(activatedFeatures));
        valueLists.add(MinValueMapWithModuleRCM.getInstance(activatedFeatures));
        valueLists.add(AvgValueMapWithModuleRCM.getInstance(activatedFeatures));
        // The max-average map is chosen by firmware release, not by features; here that release is
        // the key's fwMaxRelease, wrapped in an Optional.
        valueLists.add(MaxAvgValueMapUMG96PAWithModuleRCM.getInstance(fwReleaseOpt));

        // filter out all phasor values
        valueLists.stream().forEach(valueList ->
        {
            valueList.getValueParams().stream().filter(t -> valueFilter.test(t.getValueType())).forEach(mapsHelper::putValue);
            // Address ranges are copied without the filter being applied.
            valueList.getAddressRangeContents().forEach(mapsHelper::addAddressRange);
        });

        return mapsHelper;
    }

    public static MinMaxValueMapWithModuleRCM getInstance(Set<ActivatableFeature> activatableFeatures)
    {
        IKeyForValueList keyForValueList = activatableFeatures.contains(ActivatableFeature.CLASS_S)
                ? KEY_VALUES_WITH_CLASS_S : KEY_VALUES_WITHOUT_CLASS_S;

        return INSTANCE.computeIfAbsent(keyForValueList, key -> new MinMaxValueMapWithModuleRCM(activatableFeatures, key.fwMaxRelease()));
    }
}
