/*
 * Transfers the temperature measurement offset between the peripherals configuration and one short
 * on the device. Both methods take the first connector of the IPeripheralsConfig item, cast its
 * I/O configuration to ITemperatureMeasurement and work on its offset element. Saving scales the
 * offset by 10 and rounds it; loading scales the read value back by 0.1. IOExceptions propagate,
 * and an empty connector list makes findFirst().get() throw NoSuchElementException.
 */
package de.telranix.pasw.device.umg806.modbus.services.serialization;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPeripheralsConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.ITemperatureMeasurement;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg806.configuration.peripherals.TemperatureMeasurement;
import de.telranix.pasw.value.core.measure.api.ISingleValue;
import de.telranix.pasw.value.impl.measure.impl.SingleValue;

import java.io.IOException;
import java.util.Optional;
import java.util.logging.Logger;

public class PeripheralsSerializer extends BaseSerializer {

    public static final Logger LOGGER = Logger.getLogger(PeripheralsSerializer.class.getName());

    private static final short TEMPERATURE_OFFSET_ADDRESS = 30015;

    @Override
    public Optional<String> saveAndReturnErrorMessage(IConfiguration configuration, IModbusService modbusService) throws IOException {
        IPeripheralsConfig peripheralsConfig = configuration.getConfigurationItem(IPeripheralsConfig.class);

        // get the temperature configuration
        IInOutChannelIndex temperatureChannelIndex = peripheralsConfig.getConnectors().stream().findFirst().get();
        // The cast throws ClassCastException if the configuration of the first connector is not a
        // temperature measurement.
        ITemperatureMeasurement temperatureConfiguration = (ITemperatureMeasurement) peripheralsConfig.getIOConfig(temperatureChannelIndex);

        // calculate the modbus representation of the temperature offset
        short offset = (short) Math.round(temperatureConfiguration.getTempMeasOffset().getValue().getValue().doubleValue() * 10.0);  // the device holds the offset multiplied by 10

        // write the new value to the device
        writeShort(TEMPERATURE_OFFSET_ADDRESS, offset, modbusService);

        // The commit runs only after the write has returned, so a failing write leaves the item
        // uncommitted.
        peripheralsConfig.commit();
        return Optional.empty();
    }

    @Override
    public Optional<String> loadAndReturnErrorMessage(IConfiguration configuration, IModbusService modbusService) throws IOException {
        IPeripheralsConfig peripheralsConfig = configuration.getConfigurationItem(IPeripheralsConfig.class);

        // get the temperature configuration
        IInOutChannelIndex temperatureChannelIndex = peripheralsConfig.getConnectors().stream().findFirst().get();
        ITemperatureMeasurement temperatureConfiguration = (ITemperatureMeasurement) peripheralsConfig.getIOConfig(temperatureChannelIndex);

        // get element of the temperature offset
        Element<ISingleValue> offsetElement = temperatureConfiguration.getTempMeasOffset();
        // read the modbus representation of the offset, calculate its value and set the corresponding value to the correct element
        offsetElement.setInitialValue(new SingleValue((readShort(TEMPERATURE_OFFSET_ADDRESS, modbusService).doubleValue() * 0.1), TemperatureMeasurement.TEMPERATURE_OFFSET_TYPE));

        return Optional.empty();
    }
}
