/*
 * Converts between the integer codes 0 to 8 of an OPC UA enumeration data type and Java constants
 * declared in code order. A static block fills a code-to-constant map, then builds and registers
 * an EnumerationSpecification for the class, so the stack can match the type id to this enum and
 * create constants through the nested Builder. The valueOf overloads read the map. getMask ORs
 * codes into one integer and getSet returns every constant whose code bits are contained in a
 * mask.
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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3014")
public enum EnergyKind implements Enumeration {
  /**
   * Codes run from 0 to 8 in declaration order, so each ordinal equals its code; the conversions
   * still read the value field.
   */
  WS(0),
  WP(1),
  WP_Cons(2),
  WP_Supp(3),
  WQ(4),
  WQ_ConsCap(5),
  WQ_ConsInd(6),
  WQ_SuppCap(7),
  WQ_SuppInd(8);
  public static final EnumerationSpecification SPECIFICATION;

  public static final EnumSet<EnergyKind> NONE = EnumSet.noneOf(EnergyKind.class);

  public static final EnumSet<EnergyKind> ALL = EnumSet.allOf(EnergyKind.class);

  /**
   * Keyed by numeric code; filled by the static block from values().
   */
  private static final Map<Integer, EnergyKind> map = new HashMap<>();

  private final int value;

  static {
    // Constants already exist when this block runs, so each value field is set.
    for (EnergyKind i : values()) {
      map.put(i.value, i);
    }
    EnumerationSpecification.Builder b = EnumerationSpecification.builder();
    b.setName("EnergyKind");
    b.setJavaClass(EnergyKind.class);
    b.setTypeId(UaNodeId
        .fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=3014")));
    // One mapping per constant, pairing each code with the constant's name.
    b.addMapping(0, "WS");
    b.addMapping(1, "WP");
    b.addMapping(2, "WP_Cons");
    b.addMapping(3, "WP_Supp");
    b.addMapping(4, "WQ");
    b.addMapping(5, "WQ_ConsCap");
    b.addMapping(6, "WQ_ConsInd");
    b.addMapping(7, "WQ_SuppCap");
    b.addMapping(8, "WQ_SuppInd");
    // Supplies a fresh Builder, whose setValue maps a decoded integer to a constant.
    b.setBuilderSupplier(new EnumerationSpecification.EnumerationBuilderSupplier() {
      @Override
      public Enumeration.Builder get() {
        return builder();
      }
    });
    SPECIFICATION = b.build();
    InternalUaDataTypeSpecificationMappings.put(EnergyKind.class, SPECIFICATION);
  }

  private EnergyKind(int value) {
    this.value = value;
  }

  @Override
  public EnumerationSpecification specification() {
    return SPECIFICATION;
  }

  /**
   * Returns null for codes outside 0 to 8, such as 9.
   */
  public static EnergyKind valueOf(int value) {
    return map.get(value);
  }

  public static EnergyKind valueOf(Integer value) {
    return (value == null) ? null : valueOf(value.intValue());
  }

  public static EnergyKind valueOf(UnsignedInteger value) {
    return (value == null) ? null : valueOf(value.intValue());
  }

  /**
   * Unknown codes become null entries; a null array throws NullPointerException at value.length.
   */
  public static EnergyKind[] valueOf(int[] value) {
    EnergyKind[] result = new EnergyKind[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  public static EnergyKind[] valueOf(Integer[] value) {
    EnergyKind[] result = new EnergyKind[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  public static EnergyKind[] valueOf(UnsignedInteger[] value) {
    EnergyKind[] result = new EnergyKind[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * ORs the codes of the given constants: WP (1) and WP_Cons (2) give 3, the code of WP_Supp; an
   * empty call gives 0.
   */
  public static UnsignedInteger getMask(EnergyKind... list) {
    int result = 0;
    for (EnergyKind c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  public static UnsignedInteger getMask(Collection<EnergyKind> list) {
    int result = 0;
    for (EnergyKind c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  public static EnumSet<EnergyKind> getSet(UnsignedInteger mask) {
    return getSet(mask.intValue());
  }

  /**
   * Keeps each constant whose code bits are all set in mask. WS has code 0 and always passes, so
   * EnumSet.copyOf never gets an empty list. Example: getSet(5) keeps WS (0), WP (1), WQ (4) and
   * WQ_ConsCap (5), and drops WQ_SuppCap (7) because 5 & 7 is 5, not 7.
   */
  public static EnumSet<EnergyKind> getSet(int mask) {
    List<EnergyKind> res = new ArrayList<>();
    for (EnergyKind l : values()) {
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

  public static EnergyKind.Builder builder() {
    return new EnergyKind.Builder();
  }

  @Override
  public EnergyKind.Builder toBuilder() {
    // setValue cannot throw here, because getValue returns a code that is in the map.
    EnergyKind.Builder b = builder();
    b.setValue(getValue());
    return b;
  }

  public static class Builder implements Enumeration.Builder {
    private EnergyKind value;

    private Builder() {
    }

    @Override
    public EnergyKind build() {
      // Returns null until setValue has succeeded.
      return value;
    }

    @Override
    public EnergyKind.Builder setValue(int value) {
      // Codes outside 0 to 8 throw IllegalArgumentException here, whereas valueOf returns null.
      this.value = EnergyKind.valueOf(value);
      if (this.value == null) {
        throw new IllegalArgumentException("Unknown enum EnergyKind int value: " + value);
      }
      return this;
    }
  }
}
