package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.UaNodeId;
import com.prosysopc.ua.stack.builtintypes.Enumeration;
import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.typedictionary.EnumerationSpecification;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This type id is repeated in the specification built below, and both strings must name the same
 * node.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3037")
public enum MaxAvgSyncSource implements Enumeration {
  /**
   * Internal Clock
   */
  Internal_Clock(0),
  /**
   * External Digital Input 4
   */
  External_DigIn4(1),
  /**
   * External via Modbus
   */
  External_Modbus(2);

  /**
   * Enumeration specification
   */
  public static final EnumerationSpecification SPECIFICATION;

  /**
   * EnumSet containing nothing
   */
  public static final EnumSet<MaxAvgSyncSource> NONE
          = EnumSet.noneOf(MaxAvgSyncSource.class);

  /**
   * EnumSet containing all
   */
  public static final EnumSet<MaxAvgSyncSource> ALL
          = EnumSet.allOf(MaxAvgSyncSource.class);

  static {
    // The three mappings must match the constructor values and constant names exactly, because
    // decoding depends on this number-to-name table.
    final EnumerationSpecification.Builder b
            = EnumerationSpecification.builder();
    b.setName("MaxAvgSyncSource");
    b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId
            .parseExpandedNodeId("nsu=https://opc.telranix.de/"
                    + "umg801/public;i=3037")));
    b.addMapping(0, "Internal_Clock");
    b.addMapping(1, "External_DigIn4");
    b.addMapping(2, "External_Modbus");
    SPECIFICATION = b.build();
  }

  /**
   * The next static block fills this map. The constants exist before static blocks run, so all
   * three members are present.
   */
  private static final Map<Integer, MaxAvgSyncSource> map
          = new HashMap<>();

  static {
    for (final MaxAvgSyncSource i : values()) {
      map.put(i.value, i);
    }
  }

  private final int value;

  private MaxAvgSyncSource(final int value) {
    this.value = value;
  }

  public EnumerationSpecification specification() {
    return SPECIFICATION;
  }

  /**
   * Returns the enum member corresponding the given int value.
   *
   * @param value numeric value of the enum member
   * @return the enum member corresponding to given value, or
   * <code>null</code> if no such enum member defined
   */
  public static MaxAvgSyncSource valueOf(final int value) {
    // Any number other than 0, 1 or 2 yields null.
    return map.get(value);
  }

  /**
   * Returns the enum member corresponding the given int value.
   *
   * @param value numeric value of the enum member
   * @return the enum member corresponding to given value, or
   * <code>null</code> if no such enum member defined (or if
   * the given value is <code>null</code>)
   */
  public static MaxAvgSyncSource valueOf(final Integer value) {
    return value == null ? null : valueOf(value.intValue());
  }

  /**
   * Returns the enum member corresponding the given OPC UA
   * unsigned int
   *
   * @param value numeric value of the enum member
   * @return the enum member corresponding to given value, or
   * <code>null</code> if no such enum member defined (or if
   * the given value is <code>null</code>)
   */
  public static MaxAvgSyncSource valueOf(final UnsignedInteger value) {
    return value == null ? null : valueOf(value.intValue());
  }

  /**
   * Returns the enum member corresponding the given int values.
   *
   * @param value numeric values of the enum members
   * @return the enum members corresponding to given value
   */
  public static MaxAvgSyncSource[] valueOf(final int[] value) {
    // The output has the input's length, and each number without a member leaves null at its
    // position.
    final MaxAvgSyncSource[] result
            = new MaxAvgSyncSource[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * Returns the enum member corresponding the given integer values.
   *
   * @param value numeric values of the enum members
   * @return the enum members corresponding to given value
   */
  public static MaxAvgSyncSource[] valueOf(final Integer[] value) {
    final MaxAvgSyncSource[] result
            = new MaxAvgSyncSource[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * Returns the enum member corresponding the given OPC UA
   * unsigned int values.
   *
   * @param value numeric values of the enum members
   * @return the enum members corresponding to given value
   */
  public static MaxAvgSyncSource[] valueOf(final UnsignedInteger[] value) {
    final MaxAvgSyncSource[] result
            = new MaxAvgSyncSource[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * Returns the bitmask given the enum members
   *
   * @param list enum members
   * @return mask
   */
  public static UnsignedInteger getMask(final MaxAvgSyncSource... list) {
    int result = 0;
    for (final MaxAvgSyncSource c : list) {
      // Values are ORed together, so External_DigIn4 (1) with External_Modbus (2) gives 3.
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  /**
   * Returns the bitmask given the enum members
   *
   * @param list enum members
   * @return mask
   */
  public static UnsignedInteger getMask(
          final Collection<MaxAvgSyncSource> list) {
    int result = 0;
    for (final MaxAvgSyncSource c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  /**
   * Returns the enum set corresponding to the given bit mask.
   *
   * @param mask bit mask
   * @return enum set
   */
  public static EnumSet<MaxAvgSyncSource> getSet(
          final UnsignedInteger mask) {
    return getSet(mask.intValue());
  }

  /**
   * Returns the enum set corresponding to the given bit mask.
   *
   * @param mask bit mask
   * @return enum set
   */
  public static EnumSet<MaxAvgSyncSource> getSet(final int mask) {
    final List<MaxAvgSyncSource> res
            = new ArrayList<>();
    for (final MaxAvgSyncSource l : values()) {
      // Internal_Clock has value 0 and matches every mask, so the list given to EnumSet.copyOf
      // always holds at least one member.
      if ((mask & l.value) == l.value) {
        res.add(l);
      }
    }
    return EnumSet.copyOf(res);
  }

  public int getValue() {
    return value;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * setValue cannot throw here, because getValue returns the number of an existing member.
   */
  @Override
  public Builder toBuilder() {
    final Builder b = builder();
    b.setValue(getValue());
    return b;
  }

  public static class Builder implements Enumeration.Builder {

    private Builder() {
    }

    private MaxAvgSyncSource value;

    /**
     * The value is null until setValue succeeds.
     */
    @Override
    public MaxAvgSyncSource build() {
      return value;
    }

    @Override
    public Builder setValue(final int value) {
      this.value = MaxAvgSyncSource.valueOf(value);
      // An unknown number throws here, unlike the static valueOf methods, which return null.
      if (this.value == null) {
        throw new IllegalArgumentException(
                "Unknown enum MaxAvgSyncSource int value: "
                + value);
      }
      return this;
    }
  }
}
