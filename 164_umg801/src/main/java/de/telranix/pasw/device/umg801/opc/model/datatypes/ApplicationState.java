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
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1034")
public enum ApplicationState implements Enumeration {
  Initializing(0),
  Invalid(1),
  Inactive(2),
  Stopped(3),
  Started(4),
  Error(5)
  ;

  public static final EnumerationSpecification SPECIFICATION;

  public static final EnumSet<ApplicationState> NONE = EnumSet.noneOf(ApplicationState.class);

  public static final EnumSet<ApplicationState> ALL = EnumSet.allOf(ApplicationState.class);

  /**
   * Must stay declared before the static block. Static initializers run in textual order, so the
   * loop there needs this map to already exist.
   */
  private static final Map<Integer, ApplicationState> map = new HashMap<>();
  static {
    for (ApplicationState i : values()) {
      map.put(i.value, i);
    }
    final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
    b.setName("ApplicationState");
    b.setJavaClass(ApplicationState.class);
    b.setTypeId(UaNodeId.fromLocal(
        ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=1034")));
    b.addMapping(0, "Initializing");
    b.addMapping(1, "Invalid");
    b.addMapping(2, "Inactive");
    b.addMapping(3, "Stopped");
    b.addMapping(4, "Started");
    b.addMapping(5, "Error");
    b.setBuilderSupplier(
        new EnumerationSpecification.EnumerationBuilderSupplier() {
          public Enumeration.Builder get() {
            return ApplicationState.builder();
          }
        }
    );
    SPECIFICATION = b.build();
    // Registration is part of class initialization, so it happens on first use of this enum.
    InternalUaDataTypeSpecificationMappings.put(ApplicationState.class, SPECIFICATION);
  }

  private final int value;

  private ApplicationState(final int value) {
    this.value = value;
  }

  public EnumerationSpecification specification() {
    return SPECIFICATION;
  }

  /**
   * Convert int value to this enum instance
   */
  public static ApplicationState valueOf(final int value) {
    // Returns null for values outside 0..5, e.g. 6.
    return map.get(value);
  }

  /**
   * Convert Integer value to this enum instance
   */
  public static ApplicationState valueOf(final Integer value) {
    return value == null ? null : valueOf(value.intValue());
  }

  /**
   * Convert UnsignedInteger value to this enum instance
   */
  public static ApplicationState valueOf(final UnsignedInteger value) {
    return value == null ? null : valueOf(value.intValue());
  }

  /**
   * Convert int[] value to an array of this enum's instances
   */
  public static ApplicationState[] valueOf(final int[] value) {
    // A null array throws NullPointerException. Unknown entries become null elements instead of
    // failing.
    ApplicationState[] result = new ApplicationState[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * Convert Integer[] value to an array of this enum's instances
   */
  public static ApplicationState[] valueOf(final Integer[] value) {
    ApplicationState[] result = new ApplicationState[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * Convert UnsignedInteger[] value to an array of this enum's instances
   */
  public static ApplicationState[] valueOf(final UnsignedInteger[] value) {
    ApplicationState[] result = new ApplicationState[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * Combines the given values into an UnsignedInteger bit mask which can be used as the mask
   * value in the corresponding OPC Option Set data type.
   */
  public static UnsignedInteger getMask(final ApplicationState... list) {
    // Values are ORed, not shifted, and are not distinct bits. For example, getMask(Invalid,
    // Inactive) is 1|2 = 3, the same mask as Stopped alone.
    int result = 0;
    for (ApplicationState c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  /**
   * Combines the given values into an UnsignedInteger bit mask which can be used as the mask
   * value in the corresponding OPC Option Set data type.
   */
  public static UnsignedInteger getMask(final Collection<ApplicationState> list) {
    int result = 0;
    for (ApplicationState c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  /**
   * Convert UnsignedInteger bit mask to a EnumSet of this enum.
   */
  public static EnumSet<ApplicationState> getSet(final UnsignedInteger mask) {
    // A null mask throws NullPointerException.
    return getSet(mask.intValue());
  }

  /**
   * Convert int bit mask to a EnumSet of this enum.
   */
  public static EnumSet<ApplicationState> getSet(final int mask) {
    final List<ApplicationState> res = new ArrayList<>();
    for (ApplicationState l : values()) {
      // A mask matches every constant whose bits it covers: getSet(3) is {Initializing, Invalid,
      // Inactive, Stopped} and getSet(4) is {Initializing, Started}. Initializing (0) always
      // matches, which keeps res non-empty for EnumSet.copyOf, since that throws on an empty
      // collection.
      if ((mask & l.value) == l.value) {
        res.add(l);
      }
    }
    return EnumSet.copyOf(res);
  }

  public int getValue() {
    return value;
  }

  public static ApplicationState.Builder builder() {
    return new ApplicationState.Builder();
  }

  @Override
  public ApplicationState.Builder toBuilder() {
    final ApplicationState.Builder b = builder();
    // Cannot throw, because every constant's own value is in the map.
    b.setValue(getValue());
    return b;
  }

  public static class Builder implements Enumeration.Builder {
    private ApplicationState value;

    private Builder() {
      // intentionally empty
    }

    /**
     * Set the value for this Enumeration
     */
    @Override
    public ApplicationState.Builder setValue(final int value) {
      // Unknown values are rejected here, so build() never yields an unmapped value. Calling
      // build() before any setValue returns null.
      this.value = ApplicationState.valueOf(value);
      if (this.value == null) {
        throw new IllegalArgumentException("Unknown enum ApplicationState int value: " + value);
      }
      return this;
    }

    /**
     * Build a new ApplicationState instance
     */
    @Override
    public ApplicationState build() {
      return value;
    }
  }
}
