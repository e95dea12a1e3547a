/*
 * Contract for a group of online values that decodes raw register data and adds or removes value
 * types.
 */
package de.telranix.pasw.device.modbusonline.online.values;

import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.nio.ByteBuffer;

public interface IOnlineValueMap
{
  public void decodeAddressValues(ByteBuffer byteBuffer, int registerStartAddr);

  /**
   * BaseOnlineDataService treats null from the numeric map as unsupported and then asks the bit
   * map.
   */
  public BaseImplOnlineValue addValueType(ValueType valType);

  public void removeValueType(ValueType valType);
}
