/*
 * Eagerly built singleton value map whose value parameters and address ranges all come from
 * MaxValueMapBuilder.fillValueList; getInstance always returns that one instance.
 */
package de.telranix.pasw.device.umg96pa.valuemapsnumericvalues;

import de.telranix.pasw.device.umg103plusbase.valuemapsdeclaration.ValueParams;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.MaxValueMapBuilder;

public class MaxValueMap extends AbstractNumericValueMap<ValueParams> {

    private static final MaxValueMap INSTANCE = new MaxValueMap();

    private MaxValueMap() {
        super(new MaxValueMapBuilder().fillValueList());
    }

    public static MaxValueMap getInstance() {
        return INSTANCE;
    }
}
