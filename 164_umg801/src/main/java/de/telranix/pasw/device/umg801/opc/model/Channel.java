/*
 * Maps the OPC UA enumeration Channel between its integer wire values 0 to 3 and Java constants,
 * and publishes an EnumerationSpecification with the same name-to-value mappings for the SDK.
 * Lookups go through a HashMap filled once in the static block. An unknown integer yields null
 * from valueOf but an IllegalArgumentException from Builder.setValue. getMask ORs constant values
 * into one UnsignedInteger, and getSet turns such a mask back into an EnumSet.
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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1023")
public enum Channel implements Enumeration {
  None(0),

  L1(1),

  L2(2),

  L3(3)
  ;

  public static final EnumerationSpecification SPECIFICATION;

  public static final EnumSet<Channel> NONE = EnumSet.noneOf(Channel.class);

  /** This can be used as a mask value to indicate all channels are activated */
  public static final EnumSet<Channel> ALL = EnumSet.allOf(Channel.class);

  /**
   * Keyed by each constant's value. It is filled in the static block, which runs after all
   * constants are constructed, so values() is already complete there.
   */
  private static final Map<Integer, Channel> map;

  static {
    // These mappings must agree with the constructor values above, because specification() hands
    // this table to the SDK while valueOf uses the map.
    EnumerationSpecification.Builder b = EnumerationSpecification.builder();
    b.setName("Channel");
    b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=1023")));
    b.addMapping(0, "None");
    b.addMapping(1, "L1");
    b.addMapping(2, "L2");
    b.addMapping(3, "L3");
    SPECIFICATION = b.build();

    map = new HashMap<>();
    for (Channel i : values()) {
      map.put(i.value, i);
    }
  }

  private final int value;

  Channel(int value) {
    this.value = value;
  }

  @Override
  public EnumerationSpecification specification() {
    return SPECIFICATION;
  }

  /**
   * Returns null, not an exception, for any value outside 0 to 3; for example, valueOf(7) gives
   * null.
   */
  public static Channel valueOf(int value) {
    return map.get(value);
  }

  public static Channel valueOf(Integer value) {
    return value == null ? null : valueOf(value.intValue());
  }

  public static Channel valueOf(UnsignedInteger value) {
    return value == null ? null : valueOf(value.intValue());
  }

  /**
   * Throws NullPointerException on a null array. Each unknown entry becomes a null slot rather
   * than failing, so the result always has the input's length.
   */
  public static Channel[] valueOf(int[] value) {
    Channel[] result = new Channel[value.length];
    for (int i=0; i<value.length; ++i) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  public static Channel[] valueOf(Integer[] value) {
    Channel[] result = new Channel[value.length];
    for (int i=0; i<value.length; ++i) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  public static Channel[] valueOf(UnsignedInteger[] value) {
    Channel[] result = new Channel[value.length];
    for (int i=0; i<value.length; ++i) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * ORs the values together, so an empty call gives 0 and getMask(L1, L2) gives 1|2 = 3.
   */
  public static UnsignedInteger getMask(Channel... list) {
    int result = 0;
    for (Channel c: list) {
      result |= c.getValue();
    }
    return UnsignedInteger.getFromBits(result);
  }

  public static UnsignedInteger getMask(Collection<Channel> list) {
    int result = 0;
    for (Channel c: list) {
      result |= c.getValue();
    }
    return UnsignedInteger.getFromBits(result);
  }

  public static EnumSet<Channel> getSet(UnsignedInteger mask) {
    return getSet(mask.intValue());
  }

  /**
   * None has value 0, and 0 always passes the test, so res is never empty and EnumSet.copyOf
   * (which rejects an empty plain list) does not throw. For example, getSet(1) gives {None, L1},
   * since 1&2 and 1&3 differ from 2 and 3.
   */
  public static EnumSet<Channel> getSet(int mask) {
    List<Channel> res = new ArrayList<Channel>();
    for (Channel l : values()) {
      if ((mask & l.getValue()) == l.getValue()) {
        res.add(l);
      }
    }
    return EnumSet.copyOf(res);
  }

  @Override
  public int getValue() {
    return value;
  }

  public static Channel.Builder builder() {
    return new Channel.Builder();
  }

  @Override
  public Builder toBuilder() {
    Channel.Builder b = builder();
    b.setValue(getValue());
    return b;
  }

  public static class Builder implements Enumeration.Builder {
    private Channel value;

    private Builder() {
    }

    @Override
    public Channel build() {
      return value;
    }

    @Override
    public Channel.Builder setValue(int value) {
      this.value = valueOf(value);
      if (this.value == null) {
        throw new IllegalArgumentException("Unknown enum Channel int value: " + value);
      }
      return this;
    }
  }
}
