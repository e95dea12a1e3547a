/*
 * Merges the UMG96S2 maximum, minimum, average and maximum-average maps into one helper: every
 * value parameter and address range of the four singletons is copied in. Asking for those
 * singletons forces them to be built first, so this map is complete once constructed.
 */
package de.telranix.pasw.device.umg96s2.valuemapsnumericvalues;

import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParamFactory;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.HashSet;
import java.util.Set;

public final class MinMaxValueMap extends AbstractNumericValueMap<ValueParams> {

    private static final MinMaxValueMap INSTANCE = new MinMaxValueMap();

    private MinMaxValueMap() {
        super(fillValueList());
    }

    private static ValueMapsHelper<ValueParams> fillValueList() {
        final ValueMapsHelper<ValueParams> mapsHelper = new ValueMapsHelper<>(new ValueParamFactory());

        // The four source maps use disjoint blocks, 0x7D0 to 0x805, 0x806 to 0x89B, 0x89C to 0x8A9
        // and 0x8AA to 0x8B9, so the unspecified HashSet order never mixes overlapping ranges.
        final Set<AbstractNumericValueMap<ValueParams>> valueLists = new HashSet<>(4);

        valueLists.add(MaxValueMap.getInstance());
        valueLists.add(MinValueMap.getInstance());
        valueLists.add(AvgValueMap.getInstance());
        valueLists.add(MaxAvgValueMap.getInstance());

        valueLists
                .stream()
                .forEach(valueList -> {
                    valueList
                            .getValueParams()
                            .stream()
                            .forEach(mapsHelper::putValue);

                    valueList
                            .getAddressRangeContents()
                            .forEach(mapsHelper::addAddressRange);
                });

        return mapsHelper;
    }

    public static MinMaxValueMap getInstance() {
        return INSTANCE;
    }
}
