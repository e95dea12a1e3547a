package de.telranix.pasw.device.umg96rm.valuemapping;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg96rmbase.modbus.tools.MappedValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.util.Map;

/**
 * Implementations translate active value types back to their originals; reading mapped values
 * needs a device and may throw IOException, which callers must handle.
 */
public interface IValueTypeMapper
{

  /**
   *  Liefert das Original VT zum uebergebenen VT.
   * @param activeVT das nachzuschlagende vt.
   * @return das Original vt.
   */
  ValueType findOrigValueType(ValueType activeVT);

  /**
   * liefert die MappedValues je VT.
   * @param device das device.
   * @return Map von VT auf MappedValue
   * @throws IOException bei Kommunikationsfehler
   */
  Map<ValueType, MappedValue> getMappedValueParams(IDevice device) throws IOException;

}
