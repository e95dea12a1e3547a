/*
 * Runs every device configuration serializer in one fixed order, either to save to or to load from
 * the device. Both passes collect each serializer's optional error message into a list, so an
 * empty list means no serializer reported a problem. An IOException from any serializer ends the
 * pass and propagates, and the messages gathered so far are lost.
 */
package de.telranix.pasw.device.umg806.modbus.services.serialization;

import com.google.common.collect.ImmutableList;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ConfigurationSerializer {

    private final static List<IConfigitemSerializer> configItemSerializers;
    
    public static List<String> saveAndReturnErrorMessages(IConfiguration configuration, IModbusService modbusService) throws IOException {
        List<String> errorMessages = new ArrayList<>();

        for (final IConfigitemSerializer serializer : configItemSerializers) {
            serializer.saveAndReturnErrorMessage(configuration, modbusService).ifPresent(errorMessages::add);
        }

        return errorMessages;
    }

    public static List<String> loadAndReturnErrorMessages(IConfiguration configuration, IModbusService modbusService) throws IOException {
        List<String> errorMessages = new ArrayList<>();

        for (final IConfigitemSerializer serializer : configItemSerializers) {
            serializer.loadAndReturnErrorMessage(configuration, modbusService).ifPresent(errorMessages::add);
        }

        return errorMessages;
    }

    /**
     * Returns the shared immutable list, so callers cannot add or remove serializers through it.
     */
    public final static List<IConfigitemSerializer> getConfigItemSerializers() {
        return configItemSerializers;
    }
    
    static {
        // The list order is the order of device writes and reads in both passes, and each
        // serializer instance is shared by all callers.
        configItemSerializers = ImmutableList.of(
                new TransformerSerializer(),
                new RCMSerializer(),
                new IPSerializer(),
                new RS485Serializer(),
                new RelayConfigurationSerializer(),
                new AnalogueInputScaledValuesSerializer(),
                new TimeSerializer(),
                new PeripheralsSerializer(),
                new TemperatureSerializer(),
                new NominalFrequencySerializer(),
                new MeasCircuitSerializer(),
                new ValueAdjustmentSerializer(),
                new DragIndicatorSerializer());
    
    }

}
