/*
 * Turns a GridVis HistoricalValueType into a ValueStream template by combining the time base,
 * value and input mappers; only the value name can make the mapping fail.
 */
package de.telranix.energyday_creator.mapper;

import de.telranix.protobuf.values.Values.EnergyValueType;
import de.telranix.protobuf.values.Values.Input;
import de.telranix.protobuf.values.Values.TimeBase;
import de.telranix.protobuf.values.Values.ValueStream;
import de.telranix.servicecontainer.api.HistoricalValueType;

import java.util.Optional;

public class ValueStreamMapper {

  private ValueStreamMapper() {
  }

  /**
   * Checks only the value name, which is the same condition under which mapToValueStream returns
   * empty.
   */
  public static boolean doesMap(HistoricalValueType valueType) {
    return ValueMapper.mapGridVisToProtobuf(valueType.getValue()).isPresent();
  }

  public static Optional<ValueStream> mapToValueStream(HistoricalValueType valueType) {
    TimeBase timeBase = TimebaseMapper.mapGridVisToProtobuf(valueType.getTimeBase());

    final var vt = ValueMapper.mapGridVisToProtobuf(valueType.getValue());

    if (vt.isEmpty()) {
      return Optional.empty();
    }
    EnergyValueType energyValueType = vt.get();

    // Example: type "DigitalIn2", value "ActiveEnergyConsumed" and time base 900 give input
    // channel 2, type ActiveEnergy, Minutes15 and input name "DigitalIn2".
    final var in = InputMapper.mapGridVisToProtobuf(valueType.getType());

    if (in.isEmpty()) {
      // Value does not have an input, so we don't need to add the input field
      return Optional.of(ValueStream.newBuilder()
        .setTimebase(timeBase)
        .setType(energyValueType)
        .setInputName(valueType.getType())
        .build()
      );
    }

    Input input = in.get();

    // Reached only when the type yields an input, so a type "DigitalIn" with no digits returns
    // earlier and keeps ActiveEnergyConsumed.
    if (
      valueType.getType().startsWith("DigitalIn") &&
      energyValueType.equals(EnergyValueType.ActiveEnergyConsumed)
    ) {
      // Consumption on digital inputs is reported as ActiveEnergy
      energyValueType = EnergyValueType.ActiveEnergy;
    }

    return Optional.of(ValueStream.newBuilder()
      .setTimebase(timeBase)
      .setType(energyValueType)
      .setInput(input)
      .setInputName(valueType.getType())
      .build());
  }

}
