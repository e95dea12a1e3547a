/*
 * Eagerly built singleton for the UMG96S2 minimum values: the constructor runs
 * MinValueMapBuilder.fillValueList once and passes the result to AbstractNumericValueMap.
 */
package de.telranix.pasw.device.umg96s2.valuemapsnumericvalues;

import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

public class MinValueMap extends AbstractNumericValueMap<ValueParams> {

    private static final MinValueMap INSTANCE = new MinValueMap();

    private MinValueMap() {
        super(new MinValueMapBuilder().fillValueList());
    }

    public static MinValueMap getInstance() {
        return INSTANCE;
    }
}
