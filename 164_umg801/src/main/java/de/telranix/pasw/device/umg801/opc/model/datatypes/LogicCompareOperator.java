/*
 * Ties the eight integers 0 to 7 of an OPC UA enumeration type to Java constants in both
 * directions. A static block fills a number-to-constant map, then builds an
 * EnumerationSpecification with the same numbers, names and type id as the class annotation, and
 * registers it for this class. The valueOf overloads all resolve through that map and yield null
 * for numbers it lacks, while Builder.setValue rejects such numbers with an exception.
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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1022")
public enum LogicCompareOperator implements Enumeration {
  Equal(0),
  NotEqual(1),
  Less(2),
  LessOrEqual(3),
  Greater(4),
  GreaterOrEqual(5),
  Unchanged(6),
  Changed(7);

  public static final EnumerationSpecification SPECIFICATION;

  public static final EnumSet<LogicCompareOperator> NONE = EnumSet.noneOf(LogicCompareOperator.class);

  public static final EnumSet<LogicCompareOperator> ALL = EnumSet.allOf(LogicCompareOperator.class);

  /**
   * Declared before the static block, so Java runs this initializer first and the map exists when
   * the loop fills it.
   */
  private static final Map<Integer, LogicCompareOperator> map = new HashMap<>();

  static {
    for (final LogicCompareOperator i : values()) {
      map.put(i.value, i);
    }

    final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
    b.setName("LogicCompareOperator");
    b.setJavaClass(LogicCompareOperator.class);
    // Parses the same expanded node id string as the annotation on the type; changing one without
    // the other gives the specification a type id that differs from the annotation.
    b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=1022")));
    b.addMapping(0, "Equal");
    b.addMapping(1, "NotEqual");
    b.addMapping(2, "Less");
    b.addMapping(3, "LessOrEqual");
    b.addMapping(4, "Greater");
    b.addMapping(5, "GreaterOrEqual");
    b.addMapping(6, "Unchanged");
    b.addMapping(7, "Changed");
    b.setBuilderSupplier(new EnumerationSpecification.EnumerationBuilderSupplier() {

      public Enumeration.Builder get() {
        return LogicCompareOperator.builder();
      }

    });
    SPECIFICATION = b.build();

    // Stores the finished specification against this class in the library's type-mapping registry.
    InternalUaDataTypeSpecificationMappings.put(LogicCompareOperator.class, SPECIFICATION);

  }

  private final int value;

  private LogicCompareOperator(final int value) {
    this.value = value;
  }

  public EnumerationSpecification specification() {
    return SPECIFICATION;
  }

  /**
   * Returns null rather than throwing for any number outside 0 to 7, e.g. valueOf(8) is null.
   */
  public static LogicCompareOperator valueOf(final int value) {
    return map.get(value);
  }

  public static LogicCompareOperator valueOf(final Integer value) {
    return value == null ? null : valueOf(value.intValue());
  }

  public static LogicCompareOperator valueOf(final UnsignedInteger value) {
    return value == null ? null : valueOf(value.intValue());
  }

  /**
   * Builds a new array of the same length, one lookup per element; unknown numbers become null
   * entries, and a null array throws NullPointerException at value.length.
   */
  public static LogicCompareOperator[] valueOf(final int[] value) {
    final LogicCompareOperator[] result = new LogicCompareOperator[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  public static LogicCompareOperator[] valueOf(final Integer[] value) {
    final LogicCompareOperator[] result = new LogicCompareOperator[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  public static LogicCompareOperator[] valueOf(final UnsignedInteger[] value) {
    final LogicCompareOperator[] result = new LogicCompareOperator[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  public static UnsignedInteger getMask(final LogicCompareOperator... list) {
    int result = 0;
    for (final LogicCompareOperator c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  public static UnsignedInteger getMask(final Collection<LogicCompareOperator> list) {
    int result = 0;
    for (final LogicCompareOperator c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  public static EnumSet<LogicCompareOperator> getSet(final UnsignedInteger mask) {
    return getSet(mask.intValue());
  }

  public static EnumSet<LogicCompareOperator> getSet(final int mask) {
    final List<LogicCompareOperator> res = new ArrayList<>();
    for (final LogicCompareOperator l : values()) {
      // A constant is kept when all bits of its number are set in mask, e.g. mask 5 keeps Equal,
      // NotEqual, Greater and GreaterOrEqual; Equal has number 0, so it passes for every mask and
      // res is never empty, which EnumSet.copyOf needs for a plain collection.
      if ((mask & l.value) == l.value) {
        res.add(l);
      }
    }
    return EnumSet.copyOf(res);
  }

  public int getValue() {
    return this.value;
  }

  public static LogicCompareOperator.Builder builder() {
    return new LogicCompareOperator.Builder();
  }

  /**
   * Seeds a new Builder with this constant's number, so build() on it returns this same constant.
   */
  public LogicCompareOperator.Builder toBuilder() {
    final LogicCompareOperator.Builder b = builder();
    b.setValue(this.getValue());
    return b;
  }

  public static class Builder implements Enumeration.Builder {

    private LogicCompareOperator value;

    private Builder() {
    }

    @Override
    public LogicCompareOperator build() {
      return value;
    }

    @Override
    public Builder setValue(final int value) {
      // Looks the number up through valueOf and throws IllegalArgumentException on a miss, so
      // build() returns one of the eight constants, or null if setValue was never called.
      this.value = LogicCompareOperator.valueOf(value);
      if (this.value == null) {
        throw new IllegalArgumentException("Unknown enum LogicCompareOperator int value: " + value);
      }
      return this;
    }

  }

}
