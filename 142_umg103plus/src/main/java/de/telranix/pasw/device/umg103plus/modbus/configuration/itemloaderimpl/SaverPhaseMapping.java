/*
 * Writes the phase mapping as six 16-bit values, current inputs L1 to L3 followed by voltage
 * inputs L1 to L3, in one 12-byte write to register 606. PhaseMappingHelper translates each
 * configured input to a device number, and 1 is used when there is no translation. An inverted
 * current channel is sent as the negated number.
 */
package de.telranix.pasw.device.umg103plus.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPhaseMappingConfiguration;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plus.modbus.configuration.itemloader.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.umg103plus.modbus.configuration.itemloaderimpl.phasemapping.PhaseMappingHelper;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

public class SaverPhaseMapping implements IConfigDeviceSaverModbus {

  @Override
  public void saveDeviceConfig(IConfiguration config, IModbusService modbusService,
      ByteBuffer outBuffer, List<String> errMessages) throws IOException {

    if (!config.hasConfigurationItem(IPhaseMappingConfiguration.class)) {
      return;
    }

    IPhaseMappingConfiguration pmConfig = (IPhaseMappingConfiguration) config.getConfigurationItem(IPhaseMappingConfiguration.class);

    // An unchanged mapping is not rewritten, so this item is skipped even when it is present.
    if(! pmConfig.hasChanged()){
      return;
    }

    outBuffer.clear();
    outBuffer.putShort(saveMappingI(pmConfig, Input.L1));
    outBuffer.putShort(saveMappingI(pmConfig, Input.L2));
    outBuffer.putShort(saveMappingI(pmConfig, Input.L3));
    outBuffer.putShort(saveMappingU(pmConfig, Input.L1));
    outBuffer.putShort(saveMappingU(pmConfig, Input.L2));
    outBuffer.putShort(saveMappingU(pmConfig, Input.L3));
    outBuffer.flip();
    modbusService.sendData((short) 606, outBuffer, null);
  }


  private short saveMappingI(IPhaseMappingConfiguration pmConfig,
      Input input) {

    short iValue = convertToShort(pmConfig.getMappingI(input).getValue());

    // Only an invert flag that is exactly TRUE negates; null or false keep the sign. For example,
    // if the helper yields 2 and the flag is set, -2 is written.
    return Boolean.TRUE.equals(pmConfig.getInvertI(input).getValue()) ? (short) (-iValue) : iValue;
  }


  private short saveMappingU(IPhaseMappingConfiguration pmConfig,
      Input input) {
    return convertToShort(pmConfig.getMappingU(input).getValue());
  }

  private static short convertToShort(Input input) {
    return PhaseMappingHelper.convertFromConfigToDevice(input).orElse(1).shortValue();
  }

}
