/*
 * Eagerly built singleton for the UMG96S2 maximum values: the constructor runs
 * MaxValueMapBuilder.fillValueList once and passes the result to AbstractNumericValueMap.
 */
package de.telranix.pasw.device.umg96s2.valuemapsnumericvalues;

import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

public class MaxValueMap extends AbstractNumericValueMap<ValueParams> {

    private static final MaxValueMap INSTANCE = new MaxValueMap();

    private MaxValueMap() {
        super(new MaxValueMapBuilder().fillValueList());
    }

    public static MaxValueMap getInstance() {
        return INSTANCE;
    }
}
