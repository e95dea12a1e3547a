/*
 * Singleton numeric value map whose entries are filled by ValueMapBuilderInt16Values with
 * ValueParams from a ValueParamFactory. All lookups are inherited from AbstractNumericValueMap.
 * ValueSpecHelper queries it for MEASVALUE after ValueMapUMG96RMPN.
 */
package de.telranix.pasw.device.umg96rmpn.configuration.valuemaps;

import de.telranix.pasw.device.umg96rmbase.valuemaps.impl.ValueMapBuilderInt16Values;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.umg96rmpn.valuemapsdeclaration.ValueParams;
import de.telranix.pasw.device.umg96rmpn.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.umg96rmpn.valuemapsnumericvalues.ValueParamFactory;

public final class Int16ValueMap extends AbstractNumericValueMap<ValueParams> {
  /**
   * Built during class initialization, so the builder runs once, on first use of the class, under
   * the JVM's class-init locking.
   */
  private static final Int16ValueMap INSTANCE = new Int16ValueMap();

  private Int16ValueMap() {
    super(fillValueList());
  }

  private static ValueMapsHelper<ValueParams> fillValueList() {
    return new ValueMapBuilderInt16Values().fillValueList(new ValueParamFactory());
  }

  /**
   * Gets the instance.
   *
   * @return the instance
   */
  public static Int16ValueMap getInstance() {
    return INSTANCE;
  }

}
