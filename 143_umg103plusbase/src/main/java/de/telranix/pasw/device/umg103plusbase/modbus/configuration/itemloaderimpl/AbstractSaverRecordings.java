/*
 * Writes the recording configuration to the device, if the configuration holds one, by handing it
 * to a RecordingSettingsSaver. That saver is built on every call from a parameter supplier from
 * RecordingTools plus the value map and optional format converter that subclasses supply.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.recordings.RecordingSettingsSaver;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.recordings.RecordingTools;
import de.telranix.pasw.device.umg103plusbase.recordings.IValueFormatConverter;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;

/**
 * Saver Recordings.
 */
public abstract class AbstractSaverRecordings
    implements IConfigDeviceSaverModbus
{

  /**
   * The error message list is not passed on; only the recording item, Modbus service and shared
   * buffer reach the saver.
   */
  @Override
  public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages)
      throws IOException
  {
    if (config.hasConfigurationItem(IRecordingConfiguration.class)) {
      IRecordingConfiguration recConfig = config.getConfigurationItem(IRecordingConfiguration.class);
      //create instance of saver class
      new RecordingSettingsSaver(RecordingTools.createParamSupplier(), getValueMap(), getValueFormatConverter())
          .saveDeviceConfig(recConfig, modbusService, outBuffer);
    }
  }


  /**
   * Value map the recording saver uses for the measured values of the concrete device.
   */
  abstract protected INumericValueMap<ValueParams> getValueMap();

  /**
   * May be empty.
   */
  abstract protected Optional<IValueFormatConverter> getValueFormatConverter();

}
