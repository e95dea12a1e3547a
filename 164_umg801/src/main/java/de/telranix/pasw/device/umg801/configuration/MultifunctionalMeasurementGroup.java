/*
 * Configures four multifunctional inputs. Each acts as a current channel when its primary current
 * element is enabled and as a temperature channel otherwise. None has a voltage reference, and the
 * group reports itself as not a system group. Saving writes a present flag for each input and,
 * only for current channels, both current elements. Loading reads that flag with false as the
 * default, enables or disables both elements to match, and reads their values only when the flag
 * is set, so the enabled state round-trips through save and load.
 */
package de.telranix.pasw.device.umg801.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasurementGroupBuilder;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.transformer.InputHelper;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Measurement group of multifunctional inputs; each input measures current when enabled, temperature otherwise.
 */
public class MultifunctionalMeasurementGroup extends MeasurementGroup {

  /**
   * Private, so groups of this kind come only from the nested builder.
   */
  private MultifunctionalMeasurementGroup(final List<InputWithName> currentInputsToNames, final String id) {
    super(currentInputsToNames, false, id);
  }

  @Override
  public ChannelType channelType(final IType input) {
    // Only the primary element's enabled state decides; the secondary element's state is not
    // consulted.
    if (this.currentPrimary(input).isEnabled()) {
      return ChannelType.CURRENT_MEASUREMENT_CHANNEL;
    }
    return ChannelType.TEMPERATURE_MEASUREMENT_CHANNEL;
  }

  @Override
  public Optional<IType> voltageReferenceForInput(final IType input) {
    return Optional.empty();
  }

  @Override
  public void save(IConfigWriter writer) {
    this.inputsInOrder().forEach(input -> {
      if (ChannelType.CURRENT_MEASUREMENT_CHANNEL.equals(this.channelType(input))) {
        writer.saveBoolean(CURRENT_PRESENT_PREFIX, inputIdForPersistence(input), true);
        writer.saveSingleValueElement(CURRENT_PRIMARY_PREFIX, this.currentPrimary(input));
        writer.saveSingleValueElement(CURRENT_SECONDARY_PREFIX, this.currentSecondary(input));
      } else {
        writer.saveBoolean(CURRENT_PRESENT_PREFIX, inputIdForPersistence(input), false);
      }
    });
  }

  @Override
  public void load(IConfigReader reader) {
    this.inputsInOrder().forEach(input -> {
      Element<ISingleValue> primaryElement = this.currentPrimary(input);
      Element<ISingleValue> secondaryElement = this.currentSecondary(input);
      // The flag sets both elements' enabled state before any value is read. When the flag is
      // false, no values are read and the elements keep whatever they held.
      Boolean isMeasuringCurrent = reader.loadBoolean(CURRENT_PRESENT_PREFIX, inputIdForPersistence(input), Boolean.FALSE);
      primaryElement.setEnabled(isMeasuringCurrent);
      secondaryElement.setEnabled(isMeasuringCurrent);
      if (isMeasuringCurrent) {
        ValueType vt = ValueType.valueOf(Values.I_Effective, InputHelper.map(input));
        reader.loadSingleValueElement(CURRENT_PRIMARY_PREFIX, primaryElement, vt);
        reader.loadSingleValueElement(CURRENT_SECONDARY_PREFIX, secondaryElement, vt);
      }
    });
  }

  /**
   * Builds the persistence key of {@code input} from the input itself and its second tag.
   */
  private String inputIdForPersistence(final IType input) {
    // The input must carry at least two tags, otherwise get(1) throws IndexOutOfBoundsException.
    // The key also depends on the order in which getTags returns them.
    return input.toString() + input.getTags().stream().collect(Collectors.toList()).get(1).toString();
  }

  public static class Builder implements IMeasurementGroupBuilder {

    final List<InputWithName> currentInputsToNames;
    final String id;

    public Builder(final List<InputWithName> currentInputsToNames, final String id) {
      this.currentInputsToNames = currentInputsToNames;
      this.id = id;
    }

    @Override

    public MultifunctionalMeasurementGroup create() {
      // Each call builds a new group with fresh elements; the superclass constructor copies the
      // list and checks that it has four inputs.
      return new MultifunctionalMeasurementGroup(this.currentInputsToNames, this.id);
    }
  }

}
