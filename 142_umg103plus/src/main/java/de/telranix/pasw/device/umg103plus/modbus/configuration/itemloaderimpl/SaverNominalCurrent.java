/*
 * Writes the rated nominal current for the input chosen by NominalCurrentHelper to register 88 as
 * one 4-byte float, and skips the write when the item is absent.
 */
package de.telranix.pasw.device.umg103plus.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalCurrentRated;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plus.confighelper.NominalCurrentHelper;
import de.telranix.pasw.device.umg103plus.modbus.configuration.itemloader.IConfigDeviceSaverModbus;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;

public class SaverNominalCurrent implements IConfigDeviceSaverModbus {

  @Override
  public void saveDeviceConfig(IConfiguration config, IModbusService modbusService,
      ByteBuffer outbuffer, List<String> errMessages) throws IOException {

    if (!config.hasConfigurationItem(INominalCurrentRated.class)) {
      return;
    }

    INominalCurrentRated nomCurrConfig = config.getConfigurationItem(INominalCurrentRated.class);
    Element<ISingleValue> singleValueEle = nomCurrConfig.getNominalCurrent(NominalCurrentHelper.getInput());
    // A null element, a null value or a null number all fall through to 1.0, so a value is written
    // whenever the item exists.
    Double doubleValue = Optional.ofNullable(singleValueEle).map(Element::getValue).map(ISingleValue::getValue).orElse(1d);

    outbuffer.clear();
    // Narrowing to float keeps about seven significant digits, so a value such as 5.000000001 is
    // sent as 5.0.
    outbuffer.putFloat(doubleValue.floatValue());
    outbuffer.flip();
    modbusService.sendData((short) 88, outbuffer, null);
  }

}
