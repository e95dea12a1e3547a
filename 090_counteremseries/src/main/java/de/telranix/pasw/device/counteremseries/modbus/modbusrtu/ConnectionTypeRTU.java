/*
 * Modbus RTU connection type for this counter series. When the base class asks for services, it
 * registers the series' system info, online data and values service classes on the device. It also
 * reports a fixed list of selectable baud rates.
 */
package de.telranix.pasw.device.counteremseries.modbus.modbusrtu;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.counteremseries.modbus.OnlineDataService;
import de.telranix.pasw.device.counteremseries.modbus.SystemInfoService;
import de.telranix.pasw.device.counteremseries.modbus.ValuesService;
import de.telranix.pasw.device.ecsbase.modbus.modbusrtu.AbstractConnTypeRTU;
import de.telranix.pasw.device.services.IOnlineDataService;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.device.services.IValuesService;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Modbus RTU connection for this series.
 */
public class ConnectionTypeRTU extends AbstractConnTypeRTU {

  /**
   * Same rates as the ECS counters on the same base, in ascending order.
   */
  private static final Set<Integer> BAUDRATES = Collections.unmodifiableSet(
      new LinkedHashSet<>(Arrays.asList(1200, 2400, 4800, 9600, 19200, 38400)));

  /**
   * Each call binds one service interface to this series' implementation class on the given
   * device.
   */
  @Override
  protected void setupECSServices(IDevice device) {
    device.registerService(ISystemInfoService.class, SystemInfoService.class);
    device.registerService(IOnlineDataService.class, OnlineDataService.class);
    device.registerService(IValuesService.class, ValuesService.class);
  }

  @Override
  public Set<Integer> getSupportedBaudrates() {
    // Returns the shared unmodifiable set itself, so callers cannot change it and always iterate
    // the rates from 1200 up to 38400.
    return BAUDRATES;
  }
}
