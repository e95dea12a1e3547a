/*
 * When time setting is enabled, sets the device clock to PC time through the device's
 * ITimeSetService. It then reads the device time back from register 100 and stores its offset from
 * the current PC time as the initial time-difference value. A successful read clears the enable
 * flag, so a later save does not set the clock again.
 */
package de.telranix.pasw.device.umg103plus.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;
import de.telranix.pasw.device.umg103plus.modbus.configuration.itemloader.IConfigDeviceSaverModbus;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

public class SaverTimeSettings implements IConfigDeviceSaverModbus {

  private static final int MODBUSREG_SYSTIME = 100;

  /**
   * Supplies the ITimeSetService; when the device returns no such service, nothing is done and the
   * flag stays set.
   */
  private final IDevice m_Device;

  public SaverTimeSettings(IDevice device) {
    m_Device = device;
  }

  @Override
  public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer,
      List<String> errMessages) throws IOException {

    if (!config.hasConfigurationItem(ITimeSetConfiguration.class)) {
      return;
    }

    ITimeSetConfiguration timeSettings = config.getConfigurationItem(ITimeSetConfiguration.class);
    saveInternal(timeSettings, modbusService);
  }


  private void saveInternal(ITimeSetConfiguration timeSettings, IModbusService modbusService) throws IOException {
    if (timeSettings.getTimeSetEnabled()) {
      ITimeSetService timesetsrvc = m_Device.getService(ITimeSetService.class);
      if (timesetsrvc != null) {
        try {
          timesetsrvc.setTimeToPCTime(0L);
          readTime(timeSettings, modbusService);
        }
        finally {
          // Runs in finally, so the service is closed even when setting the time or reading it
          // back throws.
          timesetsrvc.closeService();
        }
      }
    }
  }


  private void readTime(ITimeSetConfiguration timeSettings, IModbusService modbusService) throws IOException {

    ByteBuffer inBuffer = ByteBuffer.allocate(20);
    inBuffer.clear();
    inBuffer.limit(4);
    modbusService.readData((short) MODBUSREG_SYSTIME, inBuffer, null);
    // The register pair holds an unsigned 32-bit value; the long mask keeps it from being
    // sign-extended.
    long devicetime = inBuffer.getInt(0) & 0xFFFFFFFFL;
    // PC time in whole seconds: a device reading of 1000 against a PC value of 990 stores a
    // difference of 10.
    long pctime = System.currentTimeMillis() / 1000;
    timeSettings.getTimeDiffVsUTC().setInitialValue(devicetime - pctime);
    timeSettings.setTimeSetEnabled(false);
  }

}
