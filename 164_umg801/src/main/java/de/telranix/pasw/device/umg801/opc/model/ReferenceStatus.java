/*
 * Maps five constants to fixed integer codes 0 to 4 for OPC UA. The static block registers each
 * name and code in an EnumerationSpecification and fills a code-to-constant map that every valueOf
 * overload ends up reading. The array overloads and the Builder all go through valueOf(int), which
 * yields null for an unknown code, and the Builder turns that null into an exception. getMask and
 * getSet convert between sets of constants and an integer, by OR and by bit tests.
 */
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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3004")
public enum ReferenceStatus implements Enumeration {

  Undefined(0),

  NotFound(1),

  Invalid(2),

  Available(3),

  Missing(4);

  public static final EnumerationSpecification SPECIFICATION;

  public static final EnumSet<ReferenceStatus> NONE = EnumSet.noneOf(ReferenceStatus.class);

  public static final EnumSet<ReferenceStatus> ALL = EnumSet.allOf(ReferenceStatus.class);

  /**
   * Filled in the static block from values() and keyed by each constant's code, so lookups depend
   * on the codes being distinct.
   */
  private static final Map<Integer, ReferenceStatus> map;

  private final int value;

  static {
    EnumerationSpecification.Builder b = EnumerationSpecification.builder();
    b.setName("ReferenceStatus");
    b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=3004")));
    // These mappings must keep the same code as each constant's constructor argument, since the
    // map uses the constructor values and the specification uses these.
    b.addMapping(0, "Undefined");
    b.addMapping(1, "NotFound");
    b.addMapping(2, "Invalid");
    b.addMapping(3, "Available");
    b.addMapping(4, "Missing");
    SPECIFICATION = b.build();
    map = new HashMap<>();
    for (ReferenceStatus i : ReferenceStatus.values()) {
      map.put(i.value, i);
    }
  }

  private ReferenceStatus(int value) {
    this.value = value;
  }

  public EnumerationSpecification specification() {
    return SPECIFICATION;
  }

  public static ReferenceStatus valueOf(int value) {
    // Returns null rather than throwing for a code with no constant, for example 7.
    return map.get(value);
  }

  public static ReferenceStatus valueOf(Integer value) {
    return value == null ? null : valueOf(value.intValue());
  }

  public static ReferenceStatus valueOf(UnsignedInteger value) {
    return value == null ? null : valueOf(value.intValue());
  }

  /**
   * Keeps positions: result[i] is the constant for value[i], or null where the code is unknown; a
   * null array throws NullPointerException on value.length.
   */
  public static ReferenceStatus[] valueOf(int[] value) {
    ReferenceStatus[] result = new ReferenceStatus[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  public static ReferenceStatus[] valueOf(Integer[] value) {
    ReferenceStatus[] result = new ReferenceStatus[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  public static ReferenceStatus[] valueOf(UnsignedInteger[] value) {
    ReferenceStatus[] result = new ReferenceStatus[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * Get the mask for the given Enumerations to be used as a BitMask value.
   */
  public static UnsignedInteger getMask(ReferenceStatus... list) {
    // ORs the codes of the given constants; an empty list gives 0, and Invalid with Missing gives
    // 2 | 4 = 6.
    int result = 0;
    for (ReferenceStatus c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  /**
   * Get the mask for the given Enumerations to be used as a BitMask value.
   */
  public static UnsignedInteger getMask(Collection<ReferenceStatus> list) {
    int result = 0;
    for (ReferenceStatus c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  /**
   * Get the enumerated values in the mask.
   *
   * @param mask
   */
  public static EnumSet<ReferenceStatus> getSet(UnsignedInteger mask) {
    return getSet(mask.intValue());
  }

  /**
   * Get the enumerated values in the mask.
   *
   * @param mask
   */
  public static EnumSet<ReferenceStatus> getSet(int mask) {
    // Adds each constant whose code bits are all present in mask; for mask 6 that is Undefined,
    // Invalid and Missing, while Available fails because 6 & 3 is 2. Undefined's code is 0, so it
    // matches every mask and the list is never empty, which EnumSet.copyOf needs when given a
    // List.
    List<ReferenceStatus> res = new ArrayList<>();
    for (ReferenceStatus l : ReferenceStatus.values()) {
      if ((mask & l.value) == l.value) {
        res.add(l);
      }
    }
    return EnumSet.copyOf(res);
  }

  public int getValue() {
    return value;
  }

  /**
   * Create a new builder instance.
   */
  public static ReferenceStatus.Builder builder() {
    return new ReferenceStatus.Builder();
  }

  /**
   * Regards this instance as a builder instance and returns a new builder
   * instance with the builder instance's internal state initialized to its
   * current state.
   */
  @Override
  public ReferenceStatus.Builder toBuilder() {
    // Round-trips through the code, so the builder holds this same constant.
    ReferenceStatus.Builder b = builder();
    b.setValue(getValue());
    return b;
  }

  /**
   * Builder for enum ReferenceStatus.
   */
  public static class Builder implements Enumeration.Builder {

    private ReferenceStatus value;

    private Builder() {
    }

    /**
     * <p>
     * {@inheritDoc}
     */
    @Override
    public ReferenceStatus build() {
      return value;
    }

    /**
     * <p>
     * {@inheritDoc}
     */
    @Override
    public ReferenceStatus.Builder setValue(int value) {
      // Throws IllegalArgumentException for an unknown code instead of keeping null, so after a
      // successful setValue, build returns a constant; a builder that never had setValue called
      // builds null.
      this.value = ReferenceStatus.valueOf(value);
      if (this.value == null) {
        throw new IllegalArgumentException("Unknown enum ReferenceStatus int value: " + value);
      }
      return this;
    }
  }
}
