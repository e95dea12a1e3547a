/*
 * Converts between the integer codes 0 to 5 and the constants of an OPC UA enumeration type, in
 * both directions. Class loading first builds SPECIFICATION, the shared table of code and name
 * pairs that specification() hands out. It then fills a private HashMap from each constant's code,
 * and every int-based valueOf overload and the Builder read that map. getMask folds constants into
 * one int by bitwise OR, and getSet splits an int back into constants by testing bits.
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
 * The same node id is parsed again in the static block below; change both together so the
 * annotation and SPECIFICATION name one type.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1014")
public enum CurrentChannelGenericMode implements Enumeration {
  None(0),
  AC(1),
  DC(2),
  ACDC(3),
  DC_4To20mA(4),
  DC_0To20mA(5);


  public static final EnumerationSpecification SPECIFICATION;
  public static final EnumSet<CurrentChannelGenericMode> NONE = EnumSet.noneOf(CurrentChannelGenericMode.class);
  public static final EnumSet<CurrentChannelGenericMode> ALL = EnumSet.allOf(CurrentChannelGenericMode.class);

  static {
    EnumerationSpecification.Builder b = EnumerationSpecification.builder();
    b.setName("CurrentChannelGenericMode");
    b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=1014")));
    // Each mapping repeats a declared constant's code and name, so a new constant needs its own
    // addMapping here as well.
    b.addMapping(0, "None");
    b.addMapping(1, "AC");
    b.addMapping(2, "DC");
    b.addMapping(3, "ACDC");
    b.addMapping(4, "DC_4To20mA");
    b.addMapping(5, "DC_0To20mA");
    SPECIFICATION = b.build();
  }

  private static final Map<Integer, CurrentChannelGenericMode> map = new HashMap<>();

  static {
    for (CurrentChannelGenericMode i : values()) {
      map.put(i.value, i);
    }
  }

  private final int value;

  private CurrentChannelGenericMode(int value) {
    this.value = value;
  }

  @Override
  public EnumerationSpecification specification() {
    return SPECIFICATION;
  }

  /**
   * Plain map lookup: a code outside 0 to 5, such as 6 or -1, returns null rather than throwing.
   */
  public static CurrentChannelGenericMode valueOf(int value) {
    return map.get(value);
  }

  public static CurrentChannelGenericMode valueOf(Integer value) {
    return value == null ? null : valueOf(value.intValue());
  }

  public static CurrentChannelGenericMode valueOf(UnsignedInteger value) {
    return value == null ? null : valueOf(value.intValue());
  }

  /**
   * Positions are kept, so {1, 9} gives [AC, null]; a null array fails at value.length.
   */
  public static CurrentChannelGenericMode[] valueOf(int[] value) {
    CurrentChannelGenericMode[] result = new CurrentChannelGenericMode[value.length];
    for (int i=0; i<value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  public static CurrentChannelGenericMode[] valueOf(Integer[] value) {
    CurrentChannelGenericMode[] result = new CurrentChannelGenericMode[value.length];
    for (int i=0; i<value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  public static CurrentChannelGenericMode[] valueOf(UnsignedInteger[] value) {
    CurrentChannelGenericMode[] result = new CurrentChannelGenericMode[value.length];
    for (int i=0; i<value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * ORs each code as it is: getMask(AC, DC) is 1 | 2 = 3, the same int as ACDC alone, and no
   * arguments give 0.
   */
  public static UnsignedInteger getMask(CurrentChannelGenericMode... list) {
    int result = 0;
    for (CurrentChannelGenericMode c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  public static UnsignedInteger getMask(Collection<CurrentChannelGenericMode> list) {
    int result = 0;
    for (CurrentChannelGenericMode c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  public static EnumSet<CurrentChannelGenericMode> getSet(UnsignedInteger mask) {
    return getSet(mask.intValue());
  }

  /**
   * A constant is kept when all its bits are in mask. None's code 0 passes for any mask, so the
   * list is never empty, and EnumSet.copyOf, which rejects an empty plain collection, cannot throw
   * here. Example: mask 3 keeps None, AC, DC and ACDC, while 4 & 3 = 0 and 5 & 3 = 1 drop
   * DC_4To20mA and DC_0To20mA.
   */
  public static EnumSet<CurrentChannelGenericMode> getSet(int mask) {
    List<CurrentChannelGenericMode> res = new ArrayList<>();
    for (CurrentChannelGenericMode l : values()) {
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
    Builder b = builder();
    b.setValue(getValue());
    return b;
  }

  public static class Builder implements Enumeration.Builder {

    private CurrentChannelGenericMode value;

    private Builder() {
    }

    @Override
    public CurrentChannelGenericMode build() {
      return value;
    }

    /**
     * Unknown codes raise IllegalArgumentException instead of storing null; build() still returns
     * null if setValue was never called.
     */
    @Override
    public Builder setValue(int value) {
      this.value = valueOf(value);
      if (this.value == null) {
        throw new IllegalArgumentException("Unknown enum CurrentChannelGenericMode int value: " + value);
      }
      return this;
    }

  }

}
