/*
 * Answers value and type queries by delegating to the static ValueMap and keeps no state of its
 * own.
 */
package de.telranix.pasw.device.umg507.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.services.IValuesService;
import de.telranix.pasw.device.umg507.modbus.valuemaps.ValueMap;

import java.util.Set;

public class ValuesService extends BaseService implements IValuesService
{

  public ValuesService(final IDevice device)
  {
    super(device);
  }

  /**
   * The fully qualified Values type is used because it differs from this package's Values class.
   */
  @Override
  public Set<Types> getTypes(de.telranix.pasw.device.Values value)
  {
    return ValueMap.getTypes(value);
  }

  @Override
  public Set<de.telranix.pasw.device.Values> getValues()
  {
    return ValueMap.getValues();
  }
}
