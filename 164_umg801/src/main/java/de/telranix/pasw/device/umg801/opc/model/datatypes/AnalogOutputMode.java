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

/**
 * Same ExpandedNodeId string as the one parsed in the static block, and both must name the same
 * data type node.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1013")
public enum AnalogOutputMode implements Enumeration {
  S0To20mA(0),
  S4To20mA(1)
  ;

  public static final EnumerationSpecification SPECIFICATION;

  public static final EnumSet<AnalogOutputMode> NONE = EnumSet.noneOf(AnalogOutputMode.class);

  public static final EnumSet<AnalogOutputMode> ALL = EnumSet.allOf(AnalogOutputMode.class);

  /**
   * Must stay declared before the static block. Static initializers run in textual order, so the
   * loop there needs this map to already exist.
   */
  private static final Map<Integer, AnalogOutputMode> map = new HashMap<>();
  static {
    for (AnalogOutputMode i : values()) {
      map.put(i.value, i);
    }
    final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
    b.setName("AnalogOutputMode");
    b.setJavaClass(AnalogOutputMode.class);
    b.setTypeId(UaNodeId.fromLocal(
        ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=1013")));
    b.addMapping(0, "S0To20mA");
    b.addMapping(1, "S4To20mA");
    b.setBuilderSupplier(
        new EnumerationSpecification.EnumerationBuilderSupplier() {
          public Enumeration.Builder get() {
            return AnalogOutputMode.builder();
          }
        }
    );
    SPECIFICATION = b.build();
    // Registration is part of class initialization, so it happens on first use of this enum.
    InternalUaDataTypeSpecificationMappings.put(AnalogOutputMode.class, SPECIFICATION);
  }

  private final int value;

  private AnalogOutputMode(final int value) {
    this.value = value;
  }

  public EnumerationSpecification specification() {
    return SPECIFICATION;
  }

  /**
   * Convert int value to this enum instance
   */
  public static AnalogOutputMode valueOf(final int value) {
    // Returns null for any value without a constant, e.g. 2.
    return map.get(value);
  }

  /**
   * Convert Integer value to this enum instance
   */
  public static AnalogOutputMode valueOf(final Integer value) {
    return value == null ? null : valueOf(value.intValue());
  }

  /**
   * Convert UnsignedInteger value to this enum instance
   */
  public static AnalogOutputMode valueOf(final UnsignedInteger value) {
    return value == null ? null : valueOf(value.intValue());
  }

  /**
   * Convert int[] value to an array of this enum's instances
   */
  public static AnalogOutputMode[] valueOf(final int[] value) {
    // A null array throws NullPointerException. Unknown entries become null elements instead of
    // failing.
    AnalogOutputMode[] result = new AnalogOutputMode[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * Convert Integer[] value to an array of this enum's instances
   */
  public static AnalogOutputMode[] valueOf(final Integer[] value) {
    AnalogOutputMode[] result = new AnalogOutputMode[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * Convert UnsignedInteger[] value to an array of this enum's instances
   */
  public static AnalogOutputMode[] valueOf(final UnsignedInteger[] value) {
    AnalogOutputMode[] result = new AnalogOutputMode[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * Combines the given values into an UnsignedInteger bit mask which can be used as the mask
   * value in the corresponding OPC Option Set data type.
   */
  public static UnsignedInteger getMask(final AnalogOutputMode... list) {
    // Values are ORed, not shifted: getMask(S4To20mA) is 1 and getMask(S0To20mA) is 0, so S0To20mA
    // adds nothing to a mask.
    int result = 0;
    for (AnalogOutputMode c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  /**
   * Combines the given values into an UnsignedInteger bit mask which can be used as the mask
   * value in the corresponding OPC Option Set data type.
   */
  public static UnsignedInteger getMask(final Collection<AnalogOutputMode> list) {
    int result = 0;
    for (AnalogOutputMode c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  /**
   * Convert UnsignedInteger bit mask to a EnumSet of this enum.
   */
  public static EnumSet<AnalogOutputMode> getSet(final UnsignedInteger mask) {
    // A null mask throws NullPointerException.
    return getSet(mask.intValue());
  }

  /**
   * Convert int bit mask to a EnumSet of this enum.
   */
  public static EnumSet<AnalogOutputMode> getSet(final int mask) {
    final List<AnalogOutputMode> res = new ArrayList<>();
    for (AnalogOutputMode l : values()) {
      // A constant with value 0 always passes this test, so S0To20mA is in every result: getSet(0)
      // is {S0To20mA} and getSet(1) is both. This also keeps res non-empty, which EnumSet.copyOf
      // requires.
      if ((mask & l.value) == l.value) {
        res.add(l);
      }
    }
    return EnumSet.copyOf(res);
  }

  public int getValue() {
    return value;
  }

  public static AnalogOutputMode.Builder builder() {
    return new AnalogOutputMode.Builder();
  }

  @Override
  public AnalogOutputMode.Builder toBuilder() {
    final AnalogOutputMode.Builder b = builder();
    // Cannot throw, because every constant's own value is in the map.
    b.setValue(getValue());
    return b;
  }

  public static class Builder implements Enumeration.Builder {
    private AnalogOutputMode value;

    private Builder() {
      // intentionally empty
    }

    /**
     * Set the value for this Enumeration
     */
    @Override
    public AnalogOutputMode.Builder setValue(final int value) {
      // Unknown values are rejected here, so build() never yields an unmapped value. Calling
      // build() before any setValue returns null.
      this.value = AnalogOutputMode.valueOf(value);
      if (this.value == null) {
        throw new IllegalArgumentException("Unknown enum AnalogOutputMode int value: " + value);
      }
      return this;
    }

    /**
     * Build a new AnalogOutputMode instance
     */
    @Override
    public AnalogOutputMode build() {
      return value;
    }
  }
}
