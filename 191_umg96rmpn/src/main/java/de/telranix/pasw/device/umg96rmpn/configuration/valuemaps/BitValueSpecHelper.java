/*
 * Singleton that answers whether a value type appears in the bit value map. It passes each query
 * straight to that map's own singleton instance.
 */
package de.telranix.pasw.device.umg96rmpn.configuration.valuemaps;

import de.telranix.pasw.device.umg96rmpn.valuemapsbitvalues.BitValueMapUMG96RMPN;
import de.telranix.pasw.value.core.legacy.api.ValueType;

public final class BitValueSpecHelper {
  private static final BitValueSpecHelper INSTANCE = new BitValueSpecHelper();

  private BitValueSpecHelper() {
  }

  /**
   * Gets the one and only instance of this class.
   * 
   * @return the instance
   */
  public static BitValueSpecHelper getInstance() {
    return INSTANCE;
  }

  public boolean containsValueType(ValueType vType) {
    return BitValueMapUMG96RMPN.getInstance().containsValueType(vType);
  }
}
