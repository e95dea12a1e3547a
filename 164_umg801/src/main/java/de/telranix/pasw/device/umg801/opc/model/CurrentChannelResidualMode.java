/*
 * Defines the four residual-current modes with codes 0 to 3 as an OPC UA enumeration, typing
 * CurrentChannelType's ResidualMode property. SPECIFICATION and the private code map are both
 * built during class loading from the same codes, and all lookups go through that map. The single
 * and array valueOf overloads return null for unknown codes, while the Builder throws. getMask and
 * getSet move between sets of constants and an int by OR and bit tests.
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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3022")
public enum CurrentChannelResidualMode implements Enumeration {
  /**
   * Codes differ from CurrentChannelGenericMode for the same names: here DC_0To20mA is 2 and
   * DC_4To20mA is 3, there they are 5 and 4, so a raw number must be decoded with the enum it came
   * from.
   */
  None(0),
  AC(1),
  DC_0To20mA(2),
  DC_4To20mA(3);


  public static final EnumerationSpecification SPECIFICATION;
  public static final EnumSet<CurrentChannelResidualMode> NONE = EnumSet.noneOf(CurrentChannelResidualMode.class);
  public static final EnumSet<CurrentChannelResidualMode> ALL = EnumSet.allOf(CurrentChannelResidualMode.class);

  static {
    EnumerationSpecification.Builder b = EnumerationSpecification.builder();
    b.setName("CurrentChannelResidualMode");
    b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=3022")));
    b.addMapping(0, "None");
    b.addMapping(1, "AC");
    b.addMapping(2, "DC_0To20mA");
    b.addMapping(3, "DC_4To20mA");
    SPECIFICATION = b.build();
  }

  private static final Map<Integer, CurrentChannelResidualMode> map = new HashMap<>();

  static {
    for (CurrentChannelResidualMode i : values()) {
      map.put(i.value, i);
    }
  }

  private final int value;

  private CurrentChannelResidualMode(int value) {
    this.value = value;
  }

  @Override
  public EnumerationSpecification specification() {
    return SPECIFICATION;
  }

  /**
   * Only 0 to 3 are found; 4 and above give null.
   */
  public static CurrentChannelResidualMode valueOf(int value) {
    return map.get(value);
  }

  public static CurrentChannelResidualMode valueOf(Integer value) {
    return value == null ? null : valueOf(value.intValue());
  }

  public static CurrentChannelResidualMode valueOf(UnsignedInteger value) {
    return value == null ? null : valueOf(value.intValue());
  }

  public static CurrentChannelResidualMode[] valueOf(int[] value) {
    CurrentChannelResidualMode[] result = new CurrentChannelResidualMode[value.length];
    for (int i=0; i<value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * The result has the input's length, and each element is looked up independently.
   */
  public static CurrentChannelResidualMode[] valueOf(Integer[] value) {
    CurrentChannelResidualMode[] result = new CurrentChannelResidualMode[value.length];
    for (int i=0; i<value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  public static CurrentChannelResidualMode[] valueOf(UnsignedInteger[] value) {
    CurrentChannelResidualMode[] result = new CurrentChannelResidualMode[value.length];
    for (int i=0; i<value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * With only four codes the OR never exceeds 3: getMask(AC, DC_0To20mA) = 1 | 2 = 3, which equals
   * DC_4To20mA's code.
   */
  public static UnsignedInteger getMask(CurrentChannelResidualMode... list) {
    int result = 0;
    for (CurrentChannelResidualMode c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  public static UnsignedInteger getMask(Collection<CurrentChannelResidualMode> list) {
    int result = 0;
    for (CurrentChannelResidualMode c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  public static EnumSet<CurrentChannelResidualMode> getSet(UnsignedInteger mask) {
    return getSet(mask.intValue());
  }

  /**
   * None (code 0) matches every mask. Example: mask 2 keeps None and DC_0To20mA; AC fails since 2
   * & 1 = 0, and DC_4To20mA fails since 2 & 3 = 2, not 3.
   */
  public static EnumSet<CurrentChannelResidualMode> getSet(int mask) {
    List<CurrentChannelResidualMode> res = new ArrayList<>();
    for (CurrentChannelResidualMode l : values()) {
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

  /**
   * Obtained only through builder() or toBuilder(), since the constructor is private; it holds at
   * most one constant, and build() returns it, or null before any setValue.
   */
  public static class Builder implements Enumeration.Builder {

    private CurrentChannelResidualMode value;

    private Builder() {
    }

    @Override
    public CurrentChannelResidualMode build() {
      return value;
    }

    @Override
    public Builder setValue(int value) {
      this.value = valueOf(value);
      if (this.value == null) {
        throw new IllegalArgumentException("Unknown enum CurrentChannelResidualMode int value: " + value);
      }
      return this;
    }

  }

}
