/*
 * Singleton numeric value map whose entries are filled by ValueMapBuilderInt16AvgValues with
 * ValueParams from a ValueParamFactory. All lookups are inherited from AbstractNumericValueMap.
 * ValueSpecHelper queries it for AVGVALUE after AvgValueMap.
 */
package de.telranix.pasw.device.umg96rmpn.configuration.valuemaps;

import de.telranix.pasw.device.umg96rmbase.valuemaps.impl.ValueMapBuilderInt16AvgValues;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.umg96rmpn.valuemapsdeclaration.ValueParams;
import de.telranix.pasw.device.umg96rmpn.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.umg96rmpn.valuemapsnumericvalues.ValueParamFactory;

public final class Int16AvgValueMap extends AbstractNumericValueMap<ValueParams> {
  /**
   * Built during class initialization, so the builder runs once, on first use of the class, under
   * the JVM's class-init locking.
   */
  private static final Int16AvgValueMap INSTANCE = new Int16AvgValueMap();

  private Int16AvgValueMap() {
    super(fillValueMap());
  }

  private static ValueMapsHelper<ValueParams> fillValueMap() {
    return new ValueMapBuilderInt16AvgValues().fillValueList(new ValueParamFactory());
  }
  
  /**
   * Gets the instance.
   *
   * @return the instance
   */
  public static Int16AvgValueMap getInstance() {
    return INSTANCE;
  }

}
