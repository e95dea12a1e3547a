/*
 * Singleton numeric value map whose entries are filled by ValueMapBuilderInt16MinValues with
 * ValueParams from a ValueParamFactory. All lookups are inherited from AbstractNumericValueMap.
 * ValueSpecHelper queries it for MINVALUE after MinValueMap.
 */
package de.telranix.pasw.device.umg96rmpn.configuration.valuemaps;

import de.telranix.pasw.device.umg96rmbase.valuemaps.impl.ValueMapBuilderInt16MinValues;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.umg96rmpn.valuemapsdeclaration.ValueParams;
import de.telranix.pasw.device.umg96rmpn.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.umg96rmpn.valuemapsnumericvalues.ValueParamFactory;

public final class Int16MinValueMap extends AbstractNumericValueMap<ValueParams> {
  /**
   * Built during class initialization, so the builder runs once, on first use of the class, under
   * the JVM's class-init locking.
   */
  private static final Int16MinValueMap INSTANCE = new Int16MinValueMap();

  private Int16MinValueMap() {
    super(fillValueList());
  }

  private static ValueMapsHelper<ValueParams> fillValueList() {
    return new ValueMapBuilderInt16MinValues().fillValueList(new ValueParamFactory());
  }

  /**
   * Gets the instance.
   *
   * @return the instance
   */
  public static Int16MinValueMap getInstance() {
    return INSTANCE;
  }

}
