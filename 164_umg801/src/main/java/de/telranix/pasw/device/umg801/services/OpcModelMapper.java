/*
 * Translates a measurement group's settings into the OPC model enums used when a current channel
 * is written to the device. It supplies two lookups: the voltage reference for an input's voltage
 * type, and the channel mode for an input's position. Both fall back to None or Basic_Independent
 * when the group is not a system.
 */
package de.telranix.pasw.device.umg801.services;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.device.umg801.opc.model.CurrentChannelMode;
import de.telranix.pasw.device.umg801.opc.model.VoltageReference;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;

import java.util.List;
import java.util.Map;
import java.util.Optional;

public class OpcModelMapper {
  /**
   * Keys are optional so that an absent voltage reference maps to VoltageReference.None; a type
   * not in this map yields null from ImmutableMap.get.
   */
  private static final Map<Optional<IType>, VoltageReference> VOLTAGE_REFERENCES = ImmutableMap.<Optional<IType>, VoltageReference>builder()
      .put(Optional.of(TypeBuilder.of(Type.L1).index(1).build()), VoltageReference.U1)
      .put(Optional.of(TypeBuilder.of(Type.L2).index(1).build()), VoltageReference.U2)
      .put(Optional.of(TypeBuilder.of(Type.L3).index(1).build()), VoltageReference.U3)
      .put(Optional.empty(), VoltageReference.None)
      .build();

  /**
   * Indexed by input position: positions 0 to 2 are system channels and position 3 is independent,
   * so index 4 or more throws IndexOutOfBoundsException.
   */
  public static final List<CurrentChannelMode> CURRENT_CHANNEL_MODES = ImmutableList.<CurrentChannelMode>builder()
      .add(CurrentChannelMode.Basic_System)
      .add(CurrentChannelMode.Basic_System)
      .add(CurrentChannelMode.Basic_System)
      .add(CurrentChannelMode.Basic_Independent)
      .build();

  public static VoltageReference toVoltageReference(final boolean isSystem, final Optional<IType> input) {
    return isSystem ? VOLTAGE_REFERENCES.get(input) : VoltageReference.None;
  }

  public static CurrentChannelMode channelMode(final boolean isSystem, int inputIndex) {
    if (isSystem) {
      return CURRENT_CHANNEL_MODES.get(inputIndex);
    } else {
      return CurrentChannelMode.Basic_Independent;
    }
  }
}
