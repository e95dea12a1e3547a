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
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1022")
public enum LogicCompareOperator implements Enumeration {
  /**
   * Equal
   */
  Equal(0),
  /**
   * Not Equal
   */
  NotEqual(1),
  /**
   * Less than
   */
  Less(2),
  /**
   * Less than or equal
   */
  LessOrEqual(3),
  /**
   * Greater than
   */
  Greater(4),
  /**
   * Greater than or equal
   */
  GreaterOrEqual(5),
  /**
   * Unchanged
   */
  Unchanged(6),
  /**
   * Changed
   */
  Changed(7);

  /**
   * Enumeration specification
   */
  public static final EnumerationSpecification SPECIFICATION;

  /**
   * EnumSet containing nothing
   */
  public static final EnumSet<LogicCompareOperator> NONE
          = EnumSet.noneOf(LogicCompareOperator.class);

  /**
   * EnumSet containing all
   */
  public static final EnumSet<LogicCompareOperator> ALL
          = EnumSet.allOf(LogicCompareOperator.class);

  static {
    // Each number is mapped to a name here. The numbers and names must match the constructor
    // arguments and constant names exactly.
    final EnumerationSpecification.Builder b
            = EnumerationSpecification.builder();
    b.setName("LogicCompareOperator");
    b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId
            .parseExpandedNodeId("nsu=https://opc.telranix.de/"
                    + "umg801/public;i=1022")));
    b.addMapping(0, "Equal");
    b.addMapping(1, "NotEqual");
    b.addMapping(2, "Less");
    b.addMapping(3, "LessOrEqual");
    b.addMapping(4, "Greater");
    b.addMapping(5, "GreaterOrEqual");
    b.addMapping(6, "Unchanged");
    b.addMapping(7, "Changed");
    SPECIFICATION = b.build();
  }

  /**
   * The next static block fills this map from values(). Enum constants already exist when static
   * blocks run, so all eight members are present.
   */
  private static final Map<Integer, LogicCompareOperator> map
          = new HashMap<>();

  static {
    for (final LogicCompareOperator i : values()) {
      // Each member has its own value, so no entry overwrites another.
      map.put(i.value, i);
    }
  }

  private final int value;

  private LogicCompareOperator(final int value) {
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
  public static LogicCompareOperator valueOf(final int value) {
    // A number outside 0 to 7 yields null rather than an exception.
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
  public static LogicCompareOperator valueOf(final Integer value) {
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
  public static LogicCompareOperator valueOf(final UnsignedInteger value) {
    return value == null ? null : valueOf(value.intValue());
  }

  /**
   * Returns the enum member corresponding the given int values.
   *
   * @param value numeric values of the enum members
   * @return the enum members corresponding to given value
   */
  public static LogicCompareOperator[] valueOf(final int[] value) {
    // The result has the input's length, and numbers without a member become null entries. A null
    // array throws NullPointerException.
    final LogicCompareOperator[] result
            = new LogicCompareOperator[value.length];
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
  public static LogicCompareOperator[] valueOf(final Integer[] value) {
    final LogicCompareOperator[] result
            = new LogicCompareOperator[value.length];
    for (int i = 0; i < value.length; i++) {
      // A null element in the input gives a null element in the result.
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
  public static LogicCompareOperator[] valueOf(final UnsignedInteger[] value) {
    final LogicCompareOperator[] result
            = new LogicCompareOperator[value.length];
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
  public static UnsignedInteger getMask(final LogicCompareOperator... list) {
    int result = 0;
    for (final LogicCompareOperator c : list) {
      // Members are combined by ORing their numeric values; for example, Less (2) and Greater (4)
      // give 6.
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
          final Collection<LogicCompareOperator> list) {
    int result = 0;
    for (final LogicCompareOperator c : list) {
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
  public static EnumSet<LogicCompareOperator> getSet(
          final UnsignedInteger mask) {
    return getSet(mask.intValue());
  }

  /**
   * Returns the enum set corresponding to the given bit mask.
   *
   * @param mask bit mask
   * @return enum set
   */
  public static EnumSet<LogicCompareOperator> getSet(final int mask) {
    final List<LogicCompareOperator> res
            = new ArrayList<>();
    for (final LogicCompareOperator l : values()) {
      // Equal has value 0, so it passes this test for every mask, and the list handed to
      // EnumSet.copyOf is never empty.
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
   * This goes through setValue, which cannot throw here because the number comes from an existing
   * member.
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

    private LogicCompareOperator value;

    /**
     * This returns null if setValue was never called.
     */
    @Override
    public LogicCompareOperator build() {
      return value;
    }

    @Override
    public Builder setValue(final int value) {
      this.value = LogicCompareOperator.valueOf(value);
      // Unknown numbers are rejected here, whereas the static valueOf methods return null for
      // them.
      if (this.value == null) {
        throw new IllegalArgumentException(
                "Unknown enum LogicCompareOperator int value: "
                + value);
      }
      return this;
    }
  }
}
