/*
 * Eagerly built singleton for the UMG96S2 maximum-average values: the constructor runs
 * MaxAvgValueMapBuilder.fillValueList once and passes the result to AbstractNumericValueMap.
 */
package de.telranix.pasw.device.umg96s2.valuemapsnumericvalues;

import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

public class MaxAvgValueMap extends AbstractNumericValueMap<ValueParams> {

    private static final MaxAvgValueMap INSTANCE = new MaxAvgValueMap();

    private MaxAvgValueMap() {
        super(new MaxAvgValueMapBuilder().fillValueList());
    }

    public static MaxAvgValueMap getInstance() {
        return INSTANCE;
    }
}
