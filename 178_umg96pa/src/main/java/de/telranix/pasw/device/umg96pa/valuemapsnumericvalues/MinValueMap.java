/*
 * Eagerly built singleton value map whose value parameters and address ranges all come from
 * MinValueMapBuilder.fillValueList; getInstance always returns that one instance.
 */
package de.telranix.pasw.device.umg96pa.valuemapsnumericvalues;

import de.telranix.pasw.device.umg103plusbase.valuemapsdeclaration.ValueParams;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.MinValueMapBuilder;

public class MinValueMap extends AbstractNumericValueMap<ValueParams> {

    private static final MinValueMap INSTANCE = new MinValueMap();

    private MinValueMap() {
       super(new MinValueMapBuilder().fillValueList());
    }

    public static MinValueMap getInstance() {
      return INSTANCE;
    }
}
