/*
 * Singleton numeric value map whose entries are filled by ValueMapBuilderInt16MaxValues with
 * ValueParams from a ValueParamFactory. All lookups are inherited from AbstractNumericValueMap.
 * ValueSpecHelper queries it for MAXVALUE after MaxValueMap.
 */
package de.telranix.pasw.device.umg96rmpn.configuration.valuemaps;

import de.telranix.pasw.device.umg96rmbase.valuemaps.impl.ValueMapBuilderInt16MaxValues;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.umg96rmpn.valuemapsdeclaration.ValueParams;
import de.telranix.pasw.device.umg96rmpn.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.umg96rmpn.valuemapsnumericvalues.ValueParamFactory;

public final class Int16MaxValueMap extends AbstractNumericValueMap<ValueParams> {
  /**
   * Built during class initialization, so the builder runs once, on first use of the class, under
   * the JVM's class-init locking.
   */
  private static final Int16MaxValueMap INSTANCE = new Int16MaxValueMap();

  private Int16MaxValueMap() {
    super(fillValueList());
  }

  private static ValueMapsHelper<ValueParams> fillValueList() {
    return new ValueMapBuilderInt16MaxValues().fillValueList(new ValueParamFactory());
  }

  /**
   * Gets the instance.
   *
   * @return the instance
   */
  public static Int16MaxValueMap getInstance() {
    return INSTANCE;
  }

}
