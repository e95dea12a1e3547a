/*
 * Min/max device service that loads its data through a reader supplied by a subclass and caches
 * the result. load borrows the device's Modbus service, lets the reader fill itself, keeps its
 * value types and values, and closes the Modbus service even when reading fails. Until load
 * succeeds, the getters report no value types, no supported kinds and no values.
 */
package de.telranix.pasw.device.valuelist.services.impl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.IMinMaxService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.resetvalues.ResetItems;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.valuelist.services.api.IMinMaxReader;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.IMinMaxType;
import de.telranix.pasw.value.core.measure.api.MinMaxValue;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;

public abstract class AbstractMinMaxService extends BaseService implements IMinMaxService {
  private Set<ValueType> m_ValueTypes =
      new TreeSet<>(new ValueType.RegisterNumberComparator());
  /**
   * Empty until load runs; it also stays empty when the reader returns a null map.
   */
  private Optional<Map<IMinMaxType, Map<ValueType, MinMaxValue>>> m_Values = Optional.empty();

  public AbstractMinMaxService(IDevice device) {
    super(device);
  }

  @Override
  public void load() throws IOException {
    IModbusService modbusService = getDevice().getService(IModbusService.class);
    try {
      IMinMaxReader minmaxReader = getMinMaxReader();
      minmaxReader.readMinMax(modbusService);

      m_ValueTypes = minmaxReader.getValueTypes();
      m_Values =
          Optional.ofNullable(minmaxReader.getValues())
              .map(values -> Collections.unmodifiableMap(values));
    } finally {
      // Runs whether getMinMaxReader or readMinMax throws, so the Modbus service is closed on both
      // success and failure.
      modbusService.closeService();
    }
  }

  @Override
  public void resetMinMaxOnDevice() throws IOException {
    IResetValuesService resetService =
        getDevice().getService(IResetValuesService.class);
    // If the device has no reset service, this does nothing; otherwise the service is closed after
    // the reset, even when the reset fails.
    if (resetService != null) {
      try {
        EnumSet<ResetItems> resetItems = EnumSet.of(ResetItems.RESET_MINIMA_MAXIMA);
        resetService.resetValuesOnDevice(Collections.unmodifiableSet(resetItems));
      } finally {
        resetService.closeService();
      }
    }
  }

  @Override
  public Set<IMinMaxType> getSupportedMinMaxTypes() {
    return m_Values.map(Map::keySet).orElseGet(Collections::emptySet);
  }

  @Override
  public Set<ValueType> getValueTypes() {
    return Collections.unmodifiableSet(m_ValueTypes);
  }

  @Override
  public MinMaxValue getValue(ValueType valueType, IMinMaxType minMax) {
    // Returns null when nothing was loaded, when the min/max kind is absent, or when the value
    // type is absent for that kind.
    return m_Values
        .map(values -> values.get(minMax))
        .map(values -> values.get(valueType))
        .orElse(null);
  }

  protected abstract IMinMaxReader getMinMaxReader() throws IOException;
}
