/*
 * Moves the temperature measurement offset between the peripherals configuration and one device
 * register, where it is stored as a short in tenths. Both directions find the temperature channel
 * the same way, by taking any connector and casting its IO config to ITemperatureMeasurement,
 * which throws ClassCastException for any other config type.
 */
package de.telranix.pasw.device.umg806.modbus.services.serialization;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPeripheralsConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.ITemperatureMeasurement;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg806.configuration.peripherals.TemperatureMeasurement;
import de.telranix.pasw.value.impl.measure.impl.SingleValue;

import java.io.IOException;
import java.util.Optional;
import java.util.logging.Logger;

public class TemperatureSerializer extends BaseSerializer {

  private static final Logger LOGGER = Logger.getLogger(RS485Serializer.class.getName());

  private static final short MODE_ADDRESS = 30015; // DEC

  @Override
  public Optional<String> saveAndReturnErrorMessage(IConfiguration configuration, IModbusService modbusService) throws IOException {
    IPeripheralsConfig config = configuration.getConfigurationItem(IPeripheralsConfig.class);
    // findAny gives no order guarantee, so with several connectors any one of them may be chosen;
    // with none, get throws NoSuchElementException.
    IInOutChannelIndex temperatureChannelIndex = config.getConnectors().stream().findAny().get();
    ITemperatureMeasurement temperatureConfig = (ITemperatureMeasurement) config.getIOConfig(temperatureChannelIndex);
    Double temperature = temperatureConfig.getTempMeasOffset().getValue().getValue();

    // The offset is scaled to tenths and rounded; for example, an offset of -1.25 becomes -12,
    // because Math.round rounds halves upward.
    short temp = (short) Math.round(temperature * 10);
    writeShort(MODE_ADDRESS, temp, modbusService);
    return Optional.empty();
  }

  @Override
  public Optional<String> loadAndReturnErrorMessage(IConfiguration configuration, IModbusService modbusService) throws IOException {

    // This reverses the scaling, so a register value of 15 loads as 1.5, up to double rounding.
    double temperature = readShort(MODE_ADDRESS, modbusService) * 0.1;

    IPeripheralsConfig config = configuration.getConfigurationItem(IPeripheralsConfig.class);
    IInOutChannelIndex temperatureChannelIndex = config.getConnectors().stream().findAny().get();
    ITemperatureMeasurement temperatureConfig = (ITemperatureMeasurement) config.getIOConfig(temperatureChannelIndex);
    temperatureConfig.getTempMeasOffset().setInitialValue(new SingleValue(temperature, TemperatureMeasurement.TEMPERATURE_OFFSET_TYPE));
    return Optional.empty();
  }

}
