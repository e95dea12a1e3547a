/*
 * Models a group of four current inputs that are always current channels. The first three inputs
 * are paired with the L1, L2 and L3 voltage types at index 1, and the fourth has no voltage
 * reference. The superclass holds the primary and secondary current elements of each input. Save
 * and load here walk the inputs in list order and write or read both elements for every input,
 * tagging loaded values as effective current of that input. The nested builder keeps the input
 * list and id and makes a new group on each create call.
 */
package de.telranix.pasw.device.umg801.configuration;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasurementGroupBuilder;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.transformer.InputHelper;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Measurement group of current inputs; the first three inputs are referenced to the voltages L1 to L3, the fourth to none.
 */
public class CurrentMeasurementGroup extends MeasurementGroup {

  /**
   * Positional table: entry n is the reference for the n-th input passed to the constructor, so
   * the last entry is the empty reference of the fourth input.
   */
  private static final List<Optional<IType>> VOLTAGE_REFERENCES = ImmutableList.<Optional<IType>>builder() //
      .add(Optional.of(TypeBuilder.of(Type.L1).index(1).build())) //
      .add(Optional.of(TypeBuilder.of(Type.L2).index(1).build())) //
      .add(Optional.of(TypeBuilder.of(Type.L3).index(1).build())) //
      .add(Optional.empty()).build();

  private final Map<IType, Optional<IType>> voltageReferences;

  public CurrentMeasurementGroup(final List<InputWithName> currentInputsToNames, final String id) {
    super(currentInputsToNames, true, id);
    // Indexing 0 to 3 cannot go out of range because the superclass constructor has already
    // rejected lists whose size is not four. Duplicate inputs fail earlier too, in the
    // superclass's map building.
    this.voltageReferences = ImmutableMap.<IType, Optional<IType>>builder() //
        .put(currentInputsToNames.get(0).m_Input, VOLTAGE_REFERENCES.get(0)) //
        .put(currentInputsToNames.get(1).m_Input, VOLTAGE_REFERENCES.get(1)) //
        .put(currentInputsToNames.get(2).m_Input, VOLTAGE_REFERENCES.get(2)) //
        .put(currentInputsToNames.get(3).m_Input, VOLTAGE_REFERENCES.get(3)).build();
  }

  @Override
  public ChannelType channelType(final IType input) {
    return ChannelType.CURRENT_MEASUREMENT_CHANNEL;
  }

  @Override
  public Optional<IType> voltageReferenceForInput(final IType input) {
    return this.voltageReferences.get(input);
  }

  @Override
  public void save(IConfigWriter writer) {
    // Every input is saved whether or not its elements are enabled, primary before secondary; load
    // walks the same input order with the same two prefixes.
    this.inputsInOrder().forEach(input -> {
      writer.saveSingleValueElement(CURRENT_PRIMARY_PREFIX, this.currentPrimary(input));
      writer.saveSingleValueElement(CURRENT_SECONDARY_PREFIX, this.currentSecondary(input));
    });
  }

  @Override
  public void load(IConfigReader reader) {
    this.inputsInOrder().forEach(input -> {
      // The value type pairs effective current with the input as mapped by InputHelper, and both
      // elements of the input are read with it.
      ValueType vt = ValueType.valueOf(Values.I_Effective, InputHelper.map(input));
      reader.loadSingleValueElement(CURRENT_PRIMARY_PREFIX, this.currentPrimary(input), vt);
      reader.loadSingleValueElement(CURRENT_SECONDARY_PREFIX, this.currentSecondary(input), vt);
    });
  }

  public static class Builder implements IMeasurementGroupBuilder {

    final List<InputWithName> currentInputsToNames;
    final String id;

    public Builder(final List<InputWithName> currentInputsToNames, final String id) {
      this.currentInputsToNames = currentInputsToNames;
      this.id = id;
    }

    @Override
    public CurrentMeasurementGroup create() {
      // Each call builds a new group with its own fresh elements; the stored list is not copied
      // here but by the superclass constructor.
      return new CurrentMeasurementGroup(this.currentInputsToNames, this.id);
    }
  }

}
