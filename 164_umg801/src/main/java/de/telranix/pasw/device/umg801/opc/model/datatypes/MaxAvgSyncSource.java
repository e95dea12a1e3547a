/*
 * Converts the three encoded integers 0, 1 and 2 of an OPC UA enumeration type to Java constants
 * and back. A static block builds a lookup map from the constants and an EnumerationSpecification
 * carrying the same numbers, names and type id, and registers that specification for the class.
 * All valueOf overloads resolve through the map and yield null for unknown numbers; the nested
 * Builder throws for them instead.
 */
package de.telranix.pasw.device.umg801.opc.model.datatypes;

import com.prosysopc.ua.InternalUaDataTypeSpecificationMappings;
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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3037")
public enum MaxAvgSyncSource implements Enumeration {
  Internal_Clock(0),
  External_DigIn4(1),
  External_Modbus(2);

  public static final EnumerationSpecification SPECIFICATION;

  public static final EnumSet<MaxAvgSyncSource> NONE = EnumSet.noneOf(MaxAvgSyncSource.class);

  public static final EnumSet<MaxAvgSyncSource> ALL = EnumSet.allOf(MaxAvgSyncSource.class);

  /**
   * Keyed by each constant's number; the static block below fills it, which works only because
   * this initializer appears earlier in the text.
   */
  private static final Map<Integer, MaxAvgSyncSource> map = new HashMap<>();

  static {
    for (final MaxAvgSyncSource i : values()) {
      map.put(i.value, i);
    }

    final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
    b.setName("MaxAvgSyncSource");
    b.setJavaClass(MaxAvgSyncSource.class);
    // Must stay equal to the type id string in the TypeDefinitionId annotation on the type.
    b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=3037")));
    b.addMapping(0, "Internal_Clock");
    b.addMapping(1, "External_DigIn4");
    b.addMapping(2, "External_Modbus");
    b.setBuilderSupplier(new EnumerationSpecification.EnumerationBuilderSupplier() {

      public Enumeration.Builder get() {
        return MaxAvgSyncSource.builder();
      }

    });
    SPECIFICATION = b.build();

    InternalUaDataTypeSpecificationMappings.put(MaxAvgSyncSource.class, SPECIFICATION);

  }

  private final int value;

  private MaxAvgSyncSource(final int value) {
    this.value = value;
  }

  public EnumerationSpecification specification() {
    return SPECIFICATION;
  }

  /**
   * Any number other than 0, 1 or 2, including negatives, gives null.
   */
  public static MaxAvgSyncSource valueOf(final int value) {
    return map.get(value);
  }

  public static MaxAvgSyncSource valueOf(final Integer value) {
    return value == null ? null : valueOf(value.intValue());
  }

  /**
   * A null UnsignedInteger yields null; otherwise its intValue is looked up.
   */
  public static MaxAvgSyncSource valueOf(final UnsignedInteger value) {
    return value == null ? null : valueOf(value.intValue());
  }

  public static MaxAvgSyncSource[] valueOf(final int[] value) {
    final MaxAvgSyncSource[] result = new MaxAvgSyncSource[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * Each null or unknown element becomes a null slot in the result, which always has the input's
   * length.
   */
  public static MaxAvgSyncSource[] valueOf(final Integer[] value) {
    final MaxAvgSyncSource[] result = new MaxAvgSyncSource[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  public static MaxAvgSyncSource[] valueOf(final UnsignedInteger[] value) {
    final MaxAvgSyncSource[] result = new MaxAvgSyncSource[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  public static UnsignedInteger getMask(final MaxAvgSyncSource... list) {
    int result = 0;
    for (final MaxAvgSyncSource c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  public static UnsignedInteger getMask(final Collection<MaxAvgSyncSource> list) {
    int result = 0;
    for (final MaxAvgSyncSource c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  public static EnumSet<MaxAvgSyncSource> getSet(final UnsignedInteger mask) {
    return getSet(mask.intValue());
  }

  public static EnumSet<MaxAvgSyncSource> getSet(final int mask) {
    final List<MaxAvgSyncSource> res = new ArrayList<>();
    for (final MaxAvgSyncSource l : values()) {
      // Keeps a constant when its number's bits are all present in mask; for mask 2 that is
      // Internal_Clock, number 0, and External_Modbus, number 2, while External_DigIn4, number 1,
      // is left out. Internal_Clock matches every mask, so the list handed to EnumSet.copyOf is
      // never empty.
      if ((mask & l.value) == l.value) {
        res.add(l);
      }
    }
    return EnumSet.copyOf(res);
  }

  public int getValue() {
    return this.value;
  }

  public static MaxAvgSyncSource.Builder builder() {
    return new MaxAvgSyncSource.Builder();
  }

  /**
   * Round-trips through the number, so building the returned Builder gives back this constant.
   */
  public MaxAvgSyncSource.Builder toBuilder() {
    final MaxAvgSyncSource.Builder b = builder();
    b.setValue(this.getValue());
    return b;
  }

  public static class Builder implements Enumeration.Builder {

    private MaxAvgSyncSource value;

    private Builder() {
    }

    @Override
    public MaxAvgSyncSource build() {
      return value;
    }

    @Override
    public Builder setValue(final int value) {
      // Unknown numbers fail here with IllegalArgumentException rather than leaving a null to be
      // built later.
      this.value = MaxAvgSyncSource.valueOf(value);
      if (this.value == null) {
        throw new IllegalArgumentException("Unknown enum MaxAvgSyncSource int value: " + value);
      }
      return this;
    }

  }

}
