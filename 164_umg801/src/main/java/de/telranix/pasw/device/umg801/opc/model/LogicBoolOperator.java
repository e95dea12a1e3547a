/*
 * Maps the logic operators And, Or and Xor to the integer codes 0, 1 and 2 of an OPC UA
 * enumeration type. A static block builds the EnumerationSpecification for those codes and a
 * lookup map from code to constant. The valueOf overloads read that map, and the Builder wraps it
 * for code that builds enum values from integers. getMask and getSet translate between constants
 * and an OR-ed mask of their codes.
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

/**
 * BooleanOperator
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1025")
public enum LogicBoolOperator implements Enumeration {
  And(0),
  Or(1),
  Xor(2);

  public static final EnumerationSpecification SPECIFICATION;

  public static final EnumSet<LogicBoolOperator> NONE = EnumSet.noneOf(LogicBoolOperator.class);

  public static final EnumSet<LogicBoolOperator> ALL = EnumSet.allOf(LogicBoolOperator.class);

  /**
   * Code-to-constant index filled once in the static block; a lookup for any code other than 0, 1
   * or 2 finds nothing.
   */
  private static final Map<Integer, LogicBoolOperator> map;

  private final int value;

  static {
    // The enum constants already exist when this block runs, so values() can fill the map; the
    // addMapping codes and names must stay in step with the constructor arguments above.
    final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
    b.setName("LogicBoolOperator");
    b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=1025")));
    b.addMapping(0, "And");
    b.addMapping(1, "Or");
    b.addMapping(2, "Xor");
    SPECIFICATION = b.build();
    map = new HashMap<Integer, LogicBoolOperator>();
    for (final LogicBoolOperator i : LogicBoolOperator.values()) {
      map.put(i.value, i);
    }
  }

  private LogicBoolOperator(int value) {
    this.value = value;
  }

  @Override
  public EnumerationSpecification specification() {
    return SPECIFICATION;
  }

  /**
   * Returns null for an unknown code such as 3 rather than throwing.
   */
  public static LogicBoolOperator valueOf(int value) {
    return map.get(value);
  }

  public static LogicBoolOperator valueOf(Integer value) {
    return value == null ? null : valueOf(value.intValue());
  }

  public static LogicBoolOperator valueOf(UnsignedInteger value) {
    return value == null ? null : valueOf(value.intValue());
  }

  /**
   * Converts element by element into an array of the same length; unknown codes become null
   * entries.
   */
  public static LogicBoolOperator[] valueOf(int[] value) {
    final LogicBoolOperator[] result = new LogicBoolOperator[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  public static LogicBoolOperator[] valueOf(Integer[] value) {
    final LogicBoolOperator[] result = new LogicBoolOperator[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  public static LogicBoolOperator[] valueOf(UnsignedInteger[] value) {
    final LogicBoolOperator[] result = new LogicBoolOperator[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * ORs the codes together: Or and Xor give 1 | 2 = 3, while And adds nothing because its code is
   * 0; an empty argument list gives 0.
   */
  public static UnsignedInteger getMask(LogicBoolOperator... list) {
    int result = 0;
    for (final LogicBoolOperator c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  public static UnsignedInteger getMask(Collection<LogicBoolOperator> list) {
    int result = 0;
    for (final LogicBoolOperator c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  public static EnumSet<LogicBoolOperator> getSet(UnsignedInteger mask) {
    return getSet(mask.intValue());
  }

  /**
   * Keeps each constant whose code bits are all set in the mask. And's code 0 passes for any mask,
   * so getSet(0) yields {And} and getSet(3) yields all three; the list is thus never empty and
   * EnumSet.copyOf, which rejects empty collections, does not throw.
   */
  public static EnumSet<LogicBoolOperator> getSet(int mask) {
    final List<LogicBoolOperator> res = new ArrayList<LogicBoolOperator>();
    for (final LogicBoolOperator l : LogicBoolOperator.values()) {
      if ((mask & l.value) == l.value) {
        res.add(l);
      }
    }
    return EnumSet.copyOf(res);
  }

  @Override
  public int getValue() {
    return value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public Builder toBuilder() {
    final Builder b = builder();
    b.setValue(getValue());
    return b;
  }

  public static class Builder implements Enumeration.Builder {
    private LogicBoolOperator value;

    private Builder() {
    }

    /**
     * Returns the constant stored by setValue, or null if setValue was never called.
     */
    @Override
    public LogicBoolOperator build() {
      return value;
    }

    /**
     * Unlike valueOf, an unknown code such as 5 throws IllegalArgumentException instead of storing
     * null.
     */
    @Override
    public Builder setValue(int value) {
      this.value = LogicBoolOperator.valueOf(value);
      if (this.value == null) {
        throw new IllegalArgumentException("Unknown enum LogicBoolOperator int value: " + value);
      }
      return this;
    }
  }
}
