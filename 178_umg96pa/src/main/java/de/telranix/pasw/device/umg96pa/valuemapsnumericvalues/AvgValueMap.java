/*
 * Eagerly built singleton value map whose value parameters and address ranges all come from
 * AvgValueMapBuilder.fillValueList; getInstance always returns that one instance.
 */
package de.telranix.pasw.device.umg96pa.valuemapsnumericvalues;

import de.telranix.pasw.device.umg103plusbase.valuemapsdeclaration.ValueParams;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.AvgValueMapBuilder;

public class AvgValueMap extends AbstractNumericValueMap<ValueParams> {

    private static final AvgValueMap INSTANCE = new AvgValueMap();

    private AvgValueMap() {
        super(new AvgValueMapBuilder().fillValueList());
    }

    public static AvgValueMap getInstance() {
        return INSTANCE;
    }
}
