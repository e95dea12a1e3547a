package de.telranix.pasw.device.impl.modbus.modbusethernet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.impl.modbus.modbusservice.BaseImplModbusService;

/**
 *
 * ModbusEthernetModbusService stellt die komplette Funktionalität um
 * modbus-Kommunikation mit modbus-ethernet Geräte Verbindung anzubieten.
 *
 */
public class ModbusEthernetModbusService extends BaseImplModbusService{


   /**
   * Konstruktor
   *
   * @param device besitzendes PASW-Device
   */
  public ModbusEthernetModbusService(IDevice device) {
    // Each service gets its own connector for its device. The thread name provider is one shared
    // instance.
    super(device,
          new ModbusEthernetConnector(device),
          ModbusEthernetThreadNameProvider.getInstance());
  }
}
