/*
 * Eagerly built singleton for the UMG96S2 average values: the constructor runs
 * AvgValueMapBuilder.fillValueList once and hands the filled helper to AbstractNumericValueMap.
 */
package de.telranix.pasw.device.umg96s2.valuemapsnumericvalues;

import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

public class AvgValueMap extends AbstractNumericValueMap<ValueParams> {

    private static final AvgValueMap INSTANCE = new AvgValueMap();

    private AvgValueMap() {
        super(new AvgValueMapBuilder().fillValueList());
    }

    public static AvgValueMap getInstance() {
        return INSTANCE;
    }
}
