/*
 * Singleton numeric value map whose entries are filled by ValueMapBuilderInt16MaxAvgValues with
 * ValueParams from a ValueParamFactory. All lookups are inherited from AbstractNumericValueMap.
 * ValueSpecHelper queries it for MAXAVGVALUE after MaxAvgValueMap.
 */
package de.telranix.pasw.device.umg96rmpn.configuration.valuemaps;

import de.telranix.pasw.device.umg96rmbase.valuemaps.impl.ValueMapBuilderInt16MaxAvgValues;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.umg96rmpn.valuemapsdeclaration.ValueParams;
import de.telranix.pasw.device.umg96rmpn.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.umg96rmpn.valuemapsnumericvalues.ValueParamFactory;

public final class Int16MaxAvgValueMap extends AbstractNumericValueMap<ValueParams> {
  /**
   * Built during class initialization, so the builder runs once, on first use of the class, under
   * the JVM's class-init locking.
   */
  private static final Int16MaxAvgValueMap INSTANCE = new Int16MaxAvgValueMap();

  private Int16MaxAvgValueMap() {
    super(fillValueList());
  }

  private static ValueMapsHelper<ValueParams> fillValueList() {
    return new ValueMapBuilderInt16MaxAvgValues().fillValueList(new ValueParamFactory());

  }

  /**
   * Gets the instance.
   *
   * @return the instance
   */
  public static Int16MaxAvgValueMap getInstance() {
    return INSTANCE;
  }

}
