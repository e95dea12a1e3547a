/*
 * Maps three constants to signed codes, None 0, Left -1 and Right 1, for OPC UA. The static block
 * registers each name and code in an EnumerationSpecification and fills a code-to-constant map
 * that every valueOf overload ends up reading. Unknown codes yield null from valueOf, and the
 * Builder turns that null into an exception. getMask and getSet convert between constant sets and
 * an integer, by OR and by bit tests.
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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=158")
public enum RotationFieldKind implements Enumeration {

  None(0),

  Left(-1),

  Right(1);

  public static final EnumerationSpecification SPECIFICATION;

  public static final EnumSet<RotationFieldKind> NONE = EnumSet.noneOf(RotationFieldKind.class);

  public static final EnumSet<RotationFieldKind> ALL = EnumSet.allOf(RotationFieldKind.class);

  /**
   * Keyed by the int code, including the negative -1 for Left, so a lookup takes the code directly
   * without any offset.
   */
  private static final Map<Integer, RotationFieldKind> map;

  private final int value;

  static {
    EnumerationSpecification.Builder b = EnumerationSpecification.builder();
    b.setName("RotationFieldKind");
    b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=158")));
    // Each mapping's code must equal the constant's constructor argument, since the map uses the
    // constructor value and the specification uses these.
    b.addMapping(0, "None");
    b.addMapping(-1, "Left");
    b.addMapping(1, "Right");
    SPECIFICATION = b.build();
    map = new HashMap<>();
    for (RotationFieldKind i : RotationFieldKind.values()) {
      map.put(i.value, i);
    }
  }

  private RotationFieldKind(int value) {
    this.value = value;
  }

  public EnumerationSpecification specification() {
    return SPECIFICATION;
  }

  public static RotationFieldKind valueOf(int value) {
    return map.get(value);
  }

  public static RotationFieldKind valueOf(Integer value) {
    return value == null ? null : valueOf(value.intValue());
  }

  public static RotationFieldKind valueOf(UnsignedInteger value) {
    // A null argument gives null instead of throwing.
    return value == null ? null : valueOf(value.intValue());
  }

  /**
   * Keeps positions: each result element is the constant for the same index, or null for an
   * unknown code such as 2.
   */
  public static RotationFieldKind[] valueOf(int[] value) {
    RotationFieldKind[] result = new RotationFieldKind[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  public static RotationFieldKind[] valueOf(Integer[] value) {
    RotationFieldKind[] result = new RotationFieldKind[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  public static RotationFieldKind[] valueOf(UnsignedInteger[] value) {
    RotationFieldKind[] result = new RotationFieldKind[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * Get the mask for the given Enumerations to be used as a BitMask value.
   */
  public static UnsignedInteger getMask(RotationFieldKind... list) {
    // ORs the codes of the listed constants; for example None and Right give 0 | 1 = 1, and an
    // empty list gives 0.
    int result = 0;
    for (RotationFieldKind c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  /**
   * Get the mask for the given Enumerations to be used as a BitMask value.
   */
  public static UnsignedInteger getMask(Collection<RotationFieldKind> list) {
    int result = 0;
    for (RotationFieldKind c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  /**
   * Get the enumerated values in the mask.
   *
   * @param mask
   */
  public static EnumSet<RotationFieldKind> getSet(UnsignedInteger mask) {
    return getSet(mask.intValue());
  }

  /**
   * Get the enumerated values in the mask.
   *
   * @param mask
   */
  public static EnumSet<RotationFieldKind> getSet(int mask) {
    // Adds each constant whose code bits are all in mask: for mask 1, None (0) and Right (1)
    // match, while Left (-1) does not, since 1 & -1 is 1. None's code 0 matches every mask, so the
    // list is never empty, which EnumSet.copyOf needs when given a List.
    List<RotationFieldKind> res = new ArrayList<>();
    for (RotationFieldKind l : RotationFieldKind.values()) {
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
  public static RotationFieldKind.Builder builder() {
    return new RotationFieldKind.Builder();
  }

  /**
   * Regards this instance as a builder instance and returns a new builder
   * instance with the builder instance's internal state initialized to its
   * current state.
   */
  @Override
  public RotationFieldKind.Builder toBuilder() {
    // Round-trips through the code, so the builder holds this same constant.
    RotationFieldKind.Builder b = builder();
    b.setValue(getValue());
    return b;
  }

  /**
   * Builder for enum RotationFieldKind.
   */
  public static class Builder implements Enumeration.Builder {

    private RotationFieldKind value;

    private Builder() {
    }

    /**
     * <p>
     * {@inheritDoc}
     */
    @Override
    public RotationFieldKind build() {
      return value;
    }

    /**
     * <p>
     * {@inheritDoc}
     */
    @Override
    public RotationFieldKind.Builder setValue(int value) {
      // Throws IllegalArgumentException for a code without a constant, such as 5, so build never
      // returns null after a successful setValue.
      this.value = RotationFieldKind.valueOf(value);
      if (this.value == null) {
        throw new IllegalArgumentException("Unknown enum RotationFieldKind int value: " + value);
      }
      return this;
    }
  }
}
