/*
 * Builds one singleton map by merging the value parameters and address ranges of the max, min,
 * average and max-average singleton maps. Building it calls their getInstance methods, so those
 * maps exist before this one.
 */
package de.telranix.pasw.device.umg96pa.valuemapsnumericvalues;

import de.telranix.pasw.device.umg103plusbase.valuemapsdeclaration.ValueParams;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.RemovePhasorValuesFilter;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.ValueParamFactory;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.ValueMapsHelper;

import java.util.HashSet;
import java.util.Set;

public final class MinMaxValueMap extends AbstractNumericValueMap<ValueParams> {

    private static final MinMaxValueMap INSTANCE = new MinMaxValueMap();

    private MinMaxValueMap() {
        super(fillValueList());
    }

    private static ValueMapsHelper<ValueParams> fillValueList() {
        final ValueMapsHelper<ValueParams> mapsHelper = new ValueMapsHelper<>(new ValueParamFactory());

        final RemovePhasorValuesFilter valueFilter = new RemovePhasorValuesFilter();
        // A HashSet has no fixed iteration order, so the order in which the four maps are merged
        // is undefined and nothing may depend on it.
        final Set<AbstractNumericValueMap<ValueParams>> valueLists = new HashSet<>(4);

        valueLists.add(MaxValueMap.getInstance());
        valueLists.add(MinValueMap.getInstance());
        valueLists.add(AvgValueMap.getInstance());
        valueLists.add(MaxAvgValueMap.getInstance());

        //Filter the value types not wanted and add to map
        valueLists.stream().forEach(valueList ->
        {
            // Only parameters whose value type passes RemovePhasorValuesFilter.test are copied.
            // Every address range of each map is still copied, even for a map whose values were
            // all filtered out.
            valueList.getValueParams().stream().filter(t -> valueFilter.test(t.getValueType())).forEach(mapsHelper::putValue);
            valueList.getAddressRangeContents().forEach(mapsHelper::addAddressRange);
        });

        return mapsHelper;
    }

    public static MinMaxValueMap getInstance() {
        return INSTANCE;
    }

}
