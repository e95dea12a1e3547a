/*
 * Holds the six channel modes of an OPC UA enumeration type with codes 0 to 5, and is the value
 * type of CurrentChannelType's Mode property. Static initialisation runs in order: first the
 * constants, then SPECIFICATION with one name per code, then the lookup map that valueOf and the
 * Builder depend on. Conversions run from int, Integer or UnsignedInteger to constants, and from
 * constant sets to an OR-ed mask and back.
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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=511")
public enum CurrentChannelMode implements Enumeration {
  Basic_System(0),
  Basic_Single(1),
  Basic_Independent(2),
  Extended_Generic(3),
  Extended_Resistance(4),
  Extended_Residual(5);


  public static final EnumerationSpecification SPECIFICATION;
  public static final EnumSet<CurrentChannelMode> NONE = EnumSet.noneOf(CurrentChannelMode.class);
  /**
   * ALL is a full EnumSet, and its mask through getMask is 0 | 1 | 2 | 3 | 4 | 5 = 7.
   */
  public static final EnumSet<CurrentChannelMode> ALL = EnumSet.allOf(CurrentChannelMode.class);

  static {
    EnumerationSpecification.Builder b = EnumerationSpecification.builder();
    b.setName("CurrentChannelMode");
    b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=511")));
    b.addMapping(0, "Basic_System");
    b.addMapping(1, "Basic_Single");
    b.addMapping(2, "Basic_Independent");
    b.addMapping(3, "Extended_Generic");
    b.addMapping(4, "Extended_Resistance");
    b.addMapping(5, "Extended_Residual");
    SPECIFICATION = b.build();
  }

  /**
   * Keyed by code; only the static block below writes to it, so it is complete once the class is
   * loaded.
   */
  private static final Map<Integer, CurrentChannelMode> map = new HashMap<>();

  static {
    for (CurrentChannelMode i : values()) {
      map.put(i.value, i);
    }
  }

  private final int value;

  private CurrentChannelMode(int value) {
    this.value = value;
  }

  @Override
  public EnumerationSpecification specification() {
    return SPECIFICATION;
  }

  public static CurrentChannelMode valueOf(int value) {
    return map.get(value);
  }

  public static CurrentChannelMode valueOf(Integer value) {
    return value == null ? null : valueOf(value.intValue());
  }

  /**
   * Null in gives null out; otherwise the unsigned value's intValue is looked up, so an unknown
   * code also yields null.
   */
  public static CurrentChannelMode valueOf(UnsignedInteger value) {
    return value == null ? null : valueOf(value.intValue());
  }

  public static CurrentChannelMode[] valueOf(int[] value) {
    CurrentChannelMode[] result = new CurrentChannelMode[value.length];
    for (int i=0; i<value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * Null elements stay null in the result because valueOf(Integer) passes them through.
   */
  public static CurrentChannelMode[] valueOf(Integer[] value) {
    CurrentChannelMode[] result = new CurrentChannelMode[value.length];
    for (int i=0; i<value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  public static CurrentChannelMode[] valueOf(UnsignedInteger[] value) {
    CurrentChannelMode[] result = new CurrentChannelMode[value.length];
    for (int i=0; i<value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * Codes are combined with OR, not shifted: Basic_Single with Basic_Independent gives 1 | 2 = 3,
   * the code of Extended_Generic.
   */
  public static UnsignedInteger getMask(CurrentChannelMode... list) {
    int result = 0;
    for (CurrentChannelMode c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  public static UnsignedInteger getMask(Collection<CurrentChannelMode> list) {
    int result = 0;
    for (CurrentChannelMode c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  public static EnumSet<CurrentChannelMode> getSet(UnsignedInteger mask) {
    return getSet(mask.intValue());
  }

  /**
   * Tests mask & code == code for every constant, so Basic_System with code 0 is in every result.
   * Example: mask 5 keeps Basic_System, Basic_Single (5 & 1 = 1), Extended_Resistance (5 & 4 = 4)
   * and Extended_Residual, and drops codes 2 and 3.
   */
  public static EnumSet<CurrentChannelMode> getSet(int mask) {
    List<CurrentChannelMode> res = new ArrayList<>();
    for (CurrentChannelMode l : values()) {
      if((mask & l.value) == l.value) {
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
    // Re-validates the constant's own code through setValue, which cannot fail because each
    // constant's code is in the map.
    Builder b = builder();
    b.setValue(getValue());
    return b;
  }

  public static class Builder implements Enumeration.Builder {

    private CurrentChannelMode value;

    private Builder() {
    }

    @Override
    public CurrentChannelMode build() {
      return value;
    }

    @Override
    public Builder setValue(int value) {
      this.value = valueOf(value);
      if (this.value == null) {
        throw new IllegalArgumentException("Unknown enum CurrentChannelMode int value: " + value);
      }
      return this;
    }

  }

}
