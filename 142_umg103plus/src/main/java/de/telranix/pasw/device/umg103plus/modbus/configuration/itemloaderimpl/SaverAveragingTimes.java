/*
 * Writes the averaging-time settings to the device over Modbus in two writes. Current and power
 * share a two-register write at register 57, and voltage gets one register at 73.
 * AveragingTimesHelper turns each group's time base into a device index, and its default index is
 * used when there is no mapping. Nothing is sent when the configuration has no averaging-time
 * item.
 */
package de.telranix.pasw.device.umg103plus.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plus.modbus.configuration.itemloader.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.umg103plus.modbus.configuration.itemloaderimpl.averagingtimes.AveragingTimesHelper;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

public class SaverAveragingTimes implements IConfigDeviceSaverModbus {

  @Override
  public void saveDeviceConfig(IConfiguration config, IModbusService modbusService,
      ByteBuffer outBuffer, List<String> errMessages) throws IOException {

    if (!config.hasConfigurationItem(IAverageTimesConfiguration.class)) {
      return;
    }

    IAverageTimesConfiguration avgTimesConfig = 
        config.getConfigurationItem(IAverageTimesConfiguration.class);

    // Current, Power
    outBuffer.clear();
    // Absolute puts leave the position at 0 after clear(), so this limit makes the two shorts
    // exactly the remaining bytes and no flip is needed. The caller's buffer must hold at least 4
    // bytes, or limit() throws.
    outBuffer.limit(4);
    outBuffer.putShort(0, (short) saveTimeBase(avgTimesConfig, IAverageTimesConfiguration.ValueGroup.CURRENT));
    outBuffer.putShort(2, (short) saveTimeBase(avgTimesConfig, IAverageTimesConfiguration.ValueGroup.POWER));
    modbusService.sendData((short) 57, outBuffer, null);

    // Voltage
    outBuffer.clear();
    outBuffer.limit(2);
    outBuffer.putShort(0, (short) saveTimeBase(avgTimesConfig, IAverageTimesConfiguration.ValueGroup.VOLTAGE));
    modbusService.sendData((short) 73, outBuffer, null);
  }


  private int saveTimeBase(IAverageTimesConfiguration avgTimesConfig, IAverageTimesConfiguration.ValueGroup valGroup) {
    Element<TimeBaseValues> tbValueEle = avgTimesConfig.getAverageTime(valGroup);
    return avgTime2AvgTimeIndex(tbValueEle.getValue());
  }

  private static int avgTime2AvgTimeIndex(TimeBaseValues avgtime) {
    return AveragingTimesHelper.convertFromConfigToDevice(avgtime).orElseGet(AveragingTimesHelper::getDefaultIndex);
  }
}
