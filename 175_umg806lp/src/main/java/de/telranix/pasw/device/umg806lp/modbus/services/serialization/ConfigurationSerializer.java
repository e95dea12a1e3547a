/*
 * Runs each configuration item serializer in turn against a Modbus service to load or save a
 * configuration, and gathers their error messages. The list is the parent's serializers with the
 * parent TransformerSerializer removed and this package's one added.
 */
package de.telranix.pasw.device.umg806lp.modbus.services.serialization;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg806.modbus.services.serialization.IConfigitemSerializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ConfigurationSerializer {

  private static final List<IConfigitemSerializer> configItemSerializers = de.telranix.pasw.device.umg806.modbus.services.serialization.ConfigurationSerializer
      .getConfigItemSerializers().stream()
      .filter(ser -> !(ser instanceof de.telranix.pasw.device.umg806.modbus.services.serialization.TransformerSerializer))
      .collect(Collectors.toList());

  static {
    // This is added after the filter, so the variant transformer serializer runs after all the
    // inherited serializers.
    configItemSerializers.add(new TransformerSerializer());
  }

  public static List<String> saveAndReturnErrorMessages(final IConfiguration configuration,
      final IModbusService modbusService) throws IOException {
    final var errorMessages = new ArrayList<String>();
    // A serializer that reports no error adds nothing. With three serializers where only the
    // second returns a message, the result holds just that message. An IOException ends the loop,
    // and the messages gathered so far are lost.
    for (final var serializer : configItemSerializers) {
      serializer.saveAndReturnErrorMessage(configuration, modbusService).ifPresent(errorMessages::add);
    }
    return errorMessages;
  }

  public static List<String> loadAndReturnErrorMessages(final IConfiguration configuration,
      final IModbusService modbusService) throws IOException {
    final var errorMessages = new ArrayList<String>();
    for (final var serializer : configItemSerializers) {
      serializer.loadAndReturnErrorMessage(configuration, modbusService).ifPresent(errorMessages::add);
    }
    return errorMessages;
  }
}
