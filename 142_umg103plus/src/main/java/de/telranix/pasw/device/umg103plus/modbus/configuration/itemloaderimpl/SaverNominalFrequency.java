/*
 * Sends the nominal frequency for the input chosen by NominalFrequencyHelper as one 16-bit
 * register at 63. The register holds the index that NominalFrequencyLoaderHelper maps the range
 * to, or its default index when there is no mapping.
 */
package de.telranix.pasw.device.umg103plus.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalFrequency;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plus.confighelper.NominalFrequencyHelper;
import de.telranix.pasw.device.umg103plus.modbus.configuration.itemloader.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.umg103plus.modbus.configuration.itemloaderimpl.nominalfrequency.NominalFrequencyLoaderHelper;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

public class SaverNominalFrequency implements IConfigDeviceSaverModbus {

  @Override
  public void saveDeviceConfig(IConfiguration config, IModbusService modbusService,
      ByteBuffer outbuffer, List<String> errMessages) throws IOException {

    if (!config.hasConfigurationItem(INominalFrequency.class)) {
      return;
    }

    INominalFrequency nomFreqConfig = config.getConfigurationItem(INominalFrequency.class);
    // The element value is cast to Range, so any other value type fails here with a
    // ClassCastException.
    INominalFrequency.Range range = (INominalFrequency.Range) nomFreqConfig.getNominalFrequency(NominalFrequencyHelper.getInput()).getValue();
    int intValue = NominalFrequencyLoaderHelper.convertFromConfigToDevice(range).orElseGet(NominalFrequencyLoaderHelper::getDefaultIndex);
    outbuffer.clear();
    outbuffer.put(0, (byte) 0);
    // The first byte is zero and the second carries the index, so the word equals the index only
    // up to 255. The byte cast keeps only the low 8 bits, turning 258 into 2.
    outbuffer.put(1, (byte) intValue);
    outbuffer.limit(2);
    modbusService.sendData((short) 63, outbuffer, null);
  }

}
