/*
 * Writes adjusted measured values to the device over Modbus, if the configuration holds a value
 * adjustment item. Every value of every input is visited, but only elements that have changed and
 * hold a non-null value are sent. Each one goes to its own register, whose address and number
 * format come from the subclass's value spec helper.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IValueAdjustment;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.valuelist.valuedecode.ValueDecoder;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

public abstract class AbstractSaverValueAdjust
    implements IConfigDeviceSaverModbus
{

  @Override
  public void saveDeviceConfig(IConfiguration config
      , IModbusService modbusService
      , ByteBuffer outBuffer
      , List<String> errMessages)
      throws IOException
  {
    if (config.hasConfigurationItem(IValueAdjustment.class)) {
      IValueAdjustment valueAdjust = config.getConfigurationItem(IValueAdjustment.class);
      sendConfig(valueAdjust, modbusService, outBuffer);
    }
  }


  /**
   * One Modbus write per changed value, so unchanged values cause no traffic.
   */
  private void sendConfig(IValueAdjustment valueAdjust, IModbusService modbusService, ByteBuffer outBuffer)
      throws IOException
  {
    //iterate all measuring values
    for (Types input : valueAdjust.getInputs()) {
      for (Values value : valueAdjust.getInputsValues(input)) {
        // A changed element whose value is null is skipped as well.
        Element<Double> valueEle = valueAdjust.getMeasValue(input, value);
        //send value only if changed
        if (valueEle.hasChanged() && valueEle.getValue() != null) {
          sendValue(value, input, valueEle, modbusService, outBuffer);
        }
      }
    }
  }

  abstract protected IValueSpecHelper getValueSpecHelper();

  /**
   * Encodes one value in the register format the device expects and writes it to the register
   * found for its value type.
   */
  private void sendValue(Values value, Types input, Element<Double> valueEle, IModbusService modbusService, ByteBuffer outbuffer)
      throws IOException
  {
    IValueSpecHelper valueSpecHelper = getValueSpecHelper();

    // The value and input together form the value type looked up in the spec; the same address
    // then yields the value's format parameters.
    int modbusAddr = valueSpecHelper.findModbusAddress(ValueType.valueOf(value, input), null);
    ValueParams valueParams = valueSpecHelper.getValueParams(modbusAddr);
    ValueFormat valueFormat = valueParams.getValueFormat();

    // The buffer is reset and flipped around the encoding so the send covers exactly the encoded
    // bytes.
    outbuffer.clear();
    ValueDecoder.putToBuffer(outbuffer, valueFormat, valueEle.getValue());
    outbuffer.flip();
    modbusService.sendData((short) modbusAddr, outbuffer, null);
  }

}
