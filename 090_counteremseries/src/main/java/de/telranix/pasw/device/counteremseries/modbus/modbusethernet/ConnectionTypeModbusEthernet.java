/*
 * Registers this series' own service implementations on a device for the Modbus Ethernet
 * connection type. The base class decides when setupECSServices is called; this class only
 * supplies the pairs.
 */
package de.telranix.pasw.device.counteremseries.modbus.modbusethernet;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.counteremseries.modbus.OnlineDataService;
import de.telranix.pasw.device.counteremseries.modbus.SystemInfoService;
import de.telranix.pasw.device.counteremseries.modbus.ValuesService;
import de.telranix.pasw.device.ecsbase.modbus.modbusethernet.AbstractConnTypeModbusEthernet;
import de.telranix.pasw.device.services.IOnlineDataService;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.device.services.IValuesService;

public class ConnectionTypeModbusEthernet extends AbstractConnTypeModbusEthernet {

  @Override
  protected void setupECSServices(IDevice device) {
    // Each call pairs a service interface with the implementation class for this series.
    device.registerService(ISystemInfoService.class, SystemInfoService.class);
    device.registerService(IOnlineDataService.class, OnlineDataService.class);
    device.registerService(IValuesService.class, ValuesService.class);
  }
}
