/*
 * Reads the device's analyze-channel measurement type through its Modbus service. It always closes
 * that service afterwards, whether the read returns or throws.
 */
package de.telranix.pasw.device.umg20cm.modbus.deviceinfo;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg20cm.commons.MeasValueType;
import de.telranix.pasw.device.umg20cm.modbus.analyzechannel.AnalyzeChannelConfigReader;

import java.io.IOException;

public final class MeasValueConfigReader {

  private MeasValueConfigReader() {
    // to prevent constructing the class
  }

  public static MeasValueType readMeasValueConfig(IDevice device) throws IOException {
    IModbusService modbusService = device.getService(IModbusService.class);
    try {
      // The finally block closes the service after this return value has been computed.
      return AnalyzeChannelConfigReader.readAnalyzeChannelConfig(modbusService);
    } finally {
      modbusService.closeService();
    }
  }

}
