/*
 * Maps the comparison modes Constant, Reference and Self to the integer codes 0, 1 and 2 of an OPC
 * UA enumeration type. A static block builds the EnumerationSpecification for those codes and a
 * code-to-constant map. The valueOf overloads look codes up in that map, and the Builder turns an
 * integer into a constant for code that constructs enum values generically. getMask and getSet
 * convert between constants and an OR-ed mask of their codes.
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
 * Moduswahl des Vegleichs
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1876")
public enum LogicCompareMode implements Enumeration {
  Constant(0),
  Reference(1),
  Self(2);

  public static final EnumerationSpecification SPECIFICATION;

  public static final EnumSet<LogicCompareMode> NONE = EnumSet.noneOf(LogicCompareMode.class);

  public static final EnumSet<LogicCompareMode> ALL = EnumSet.allOf(LogicCompareMode.class);

  /**
   * Filled once in the static block; looking up a code other than 0, 1 or 2 finds nothing.
   */
  private static final Map<Integer, LogicCompareMode> map;

  private final int value;

  static {
    // values() is usable here because the constants are created before this block; each addMapping
    // pair must keep matching the constructor argument of the constant with that name.
    final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
    b.setName("LogicCompareMode");
    b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=1876")));
    b.addMapping(0, "Constant");
    b.addMapping(1, "Reference");
    b.addMapping(2, "Self");
    SPECIFICATION = b.build();
    map = new HashMap<Integer, LogicCompareMode>();
    for (final LogicCompareMode i : LogicCompareMode.values()) {
      map.put(i.value, i);
    }
  }

  private LogicCompareMode(int value) {
    this.value = value;
  }

  @Override
  public EnumerationSpecification specification() {
    return SPECIFICATION;
  }

  /**
   * An unknown code such as 7 yields null, so callers must check the result.
   */
  public static LogicCompareMode valueOf(int value) {
    return map.get(value);
  }

  /**
   * A null Integer gives null instead of a NullPointerException from unboxing.
   */
  public static LogicCompareMode valueOf(Integer value) {
    return value == null ? null : valueOf(value.intValue());
  }

  public static LogicCompareMode valueOf(UnsignedInteger value) {
    return value == null ? null : valueOf(value.intValue());
  }

  /**
   * The result keeps the input's length, with null in each slot whose code is unknown.
   */
  public static LogicCompareMode[] valueOf(int[] value) {
    final LogicCompareMode[] result = new LogicCompareMode[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  public static LogicCompareMode[] valueOf(Integer[] value) {
    final LogicCompareMode[] result = new LogicCompareMode[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  public static LogicCompareMode[] valueOf(UnsignedInteger[] value) {
    final LogicCompareMode[] result = new LogicCompareMode[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * ORs the codes: Reference and Self give 1 | 2 = 3, Constant contributes nothing because its
   * code is 0, and no arguments give 0.
   */
  public static UnsignedInteger getMask(LogicCompareMode... list) {
    int result = 0;
    for (final LogicCompareMode c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  public static UnsignedInteger getMask(Collection<LogicCompareMode> list) {
    int result = 0;
    for (final LogicCompareMode c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  public static EnumSet<LogicCompareMode> getSet(UnsignedInteger mask) {
    return getSet(mask.intValue());
  }

  /**
   * A constant is kept when all its code bits are set in the mask. Constant's code 0 passes for
   * any mask, so getSet(0) gives {Constant} and getSet(2) gives {Constant, Self}; the list is
   * never empty, so EnumSet.copyOf, which rejects empty collections, does not throw.
   */
  public static EnumSet<LogicCompareMode> getSet(int mask) {
    final List<LogicCompareMode> res = new ArrayList<LogicCompareMode>();
    for (final LogicCompareMode l : LogicCompareMode.values()) {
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

  /**
   * Rebuilds this constant from its own code, so toBuilder().build() returns the same constant.
   */
  @Override
  public Builder toBuilder() {
    final Builder b = builder();
    b.setValue(getValue());
    return b;
  }

  public static class Builder implements Enumeration.Builder {
    private LogicCompareMode value;

    private Builder() {
    }

    /**
     * Gives back the constant set by setValue, or null if setValue was never called.
     */
    @Override
    public LogicCompareMode build() {
      return value;
    }

    /**
     * Rejects an unknown code with IllegalArgumentException, unlike valueOf, which returns null.
     */
    @Override
    public Builder setValue(int value) {
      this.value = LogicCompareMode.valueOf(value);
      if (this.value == null) {
        throw new IllegalArgumentException("Unknown enum LogicCompareMode int value: " + value);
      }
      return this;
    }
  }
}
