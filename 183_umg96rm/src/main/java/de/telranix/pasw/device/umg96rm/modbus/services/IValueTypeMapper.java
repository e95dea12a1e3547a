package de.telranix.pasw.device.umg96rm.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.util.Map;

/**
 * findOrigValueType returns its own argument for unmapped types, so callers may pass every value
 * type through it. getMappedValueParams supplies each mapped type's target type and scaling.
 */
public interface IValueTypeMapper {

  /**
   * If the given value type is mapped to a value type from the domain of old
   * devices then that original value type is returned. Otherwise the given value
   * type instance is returned again.
   *
   * @param valType The value type to be mapped.
   * @return The original value type if the given one is mapped.
   */
  public ValueType findOrigValueType(ValueType valType);

  /**
   * Collects the configuration parameters for mapped recording values which
   * belong to the given device instance.
   *
   * @param thisDevice The model instance which instantiates the mapper.
   * @return A table that contains the configuration parameters of
   *         mapper type.
   * @throws IOException If a serious problem of I/O occured.
   */
  public Map<ValueType, MappedValue> getMappedValueParams(IDevice thisDevice) throws IOException;

}
