/*
 * Supplies the Modbus-Ethernet connection type for this device and, as a service factory, sets up
 * a device's services through one shared registrator. That registrator is built once, when the
 * class is initialized. It combines the device's own registrator and the Modbus-Ethernet
 * registrator, added in that order. Each call to setupServices hands the device straight to it.
 */
package de.telranix.pasw.device.umg96s2.modbus.modbusethernet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusethernet.AbstractBaseConnTypeModbusEthernet;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusEthernetRegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;
import de.telranix.pasw.device.umg96s2.modbus.baseimpl.ServiceRegistrator;

/**
 *
 * The internal connection type for Modbus-Ethernet connections.
 */
public class ConnectionTypeModbusEthernet extends AbstractBaseConnTypeModbusEthernet implements IServiceFactory {
  
  /**
   * Static, so every instance of this connection type shares the same combined registrator.
   */
  private static final IServiceRegistrator SERVICE_REGISTRATOR = 
          new ServiceRegistratorBuilder().addRegistrator(ServiceRegistrator.getInstance())
                                         .addRegistrator(ModbusEthernetRegistrator.getInstance())
                                         .build();

  @Override
  public void setupServices(IDevice device) {
    SERVICE_REGISTRATOR.setUpServices(device);
  }
  
}
