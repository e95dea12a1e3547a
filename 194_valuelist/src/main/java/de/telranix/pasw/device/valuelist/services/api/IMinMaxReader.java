/*
 * Contract for a min/max reader: after readMinMax has run against a Modbus service, getValueTypes
 * and getValues return what it read, with values grouped first by min/max kind, then by value
 * type.
 */
package de.telranix.pasw.device.valuelist.services.api;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.IMinMaxType;
import de.telranix.pasw.value.core.measure.api.MinMaxValue;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import org.openide.util.Lookup;

public interface IMinMaxReader {
  void setAttributes(Lookup lookup);

  void readMinMax(IModbusService modbusService) throws IOException;

  Set<ValueType> getValueTypes();

  Map<IMinMaxType, Map<ValueType, MinMaxValue>> getValues();
}
