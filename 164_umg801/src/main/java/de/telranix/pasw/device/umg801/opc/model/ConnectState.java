/*
 * Maps the OPC UA enumeration ConnectState between integer wire values 0 to 4 and Java constants,
 * and builds the matching EnumerationSpecification that the SDK reads through specification().
 * Integers resolve through a HashMap filled once at class initialisation. valueOf returns null for
 * unknown numbers, while Builder.setValue throws IllegalArgumentException, so toBuilder always
 * succeeds for an existing constant. getMask and getSet convert between collections of constants
 * and an OR-combined integer.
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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3025")
public enum ConnectState implements Enumeration {
  Closed(0),

  Connecting(1),

  Connected(2),

  Closing(3),

  Failure(4)
  ;

  public static final EnumerationSpecification SPECIFICATION;

  public static final EnumSet<ConnectState> NONE = EnumSet.noneOf(ConnectState.class);

  public static final EnumSet<ConnectState> ALL = EnumSet.allOf(ConnectState.class);

  /**
   * Filled in the static block, which runs after the five constants exist, so values() is complete
   * when the loop reads it.
   */
  private static final Map<Integer, ConnectState> map;

  static {
    // Names and numbers here must agree with the constructor arguments above, because the SDK
    // decodes through this table and Java code through the map.
    EnumerationSpecification.Builder b = EnumerationSpecification.builder();
    b.setName("ConnectState");
    b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=3025")));
    b.addMapping(0, "Closed");
    b.addMapping(1, "Connecting");
    b.addMapping(2, "Connected");
    b.addMapping(3, "Closing");
    b.addMapping(4, "Failure");
    SPECIFICATION = b.build();

    map = new HashMap<>();
    for (ConnectState i : values()) {
      map.put(i.value, i);
    }
  }

  private final int value;

  ConnectState(int value) {
    this.value = value;
  }

  @Override
  public EnumerationSpecification specification() {
    return SPECIFICATION;
  }

  public static ConnectState valueOf(int value) {
    return map.get(value);
  }

  public static ConnectState valueOf(Integer value) {
    return value == null ? null : valueOf(value.intValue());
  }

  /**
   * A null input maps to null before intValue is called; a non-null value is looked up by its int
   * value.
   */
  public static ConnectState valueOf(UnsignedInteger value) {
    return value == null ? null : valueOf(value.intValue());
  }

  public static ConnectState[] valueOf(int[] value) {
    ConnectState[] result = new ConnectState[value.length];
    for (int i=0; i<value.length; ++i) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * Fills one slot per input entry, in order. A null or unknown entry leaves a null slot, and a
   * null array throws NullPointerException.
   */
  public static ConnectState[] valueOf(Integer[] value) {
    ConnectState[] result = new ConnectState[value.length];
    for (int i=0; i<value.length; ++i) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  public static ConnectState[] valueOf(UnsignedInteger[] value) {
    ConnectState[] result = new ConnectState[value.length];
    for (int i=0; i<value.length; ++i) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * ORs every value into an int. No arguments give 0, and getMask(Connecting, Closing) gives 1|3 =
   * 3.
   */
  public static UnsignedInteger getMask(ConnectState... list) {
    int result = 0;
    for (ConnectState c: list) {
      result |= c.getValue();
    }
    return UnsignedInteger.getFromBits(result);
  }

  public static UnsignedInteger getMask(Collection<ConnectState> list) {
    int result = 0;
    for (ConnectState c: list) {
      result |= c.getValue();
    }
    return UnsignedInteger.getFromBits(result);
  }

  public static EnumSet<ConnectState> getSet(UnsignedInteger mask) {
    return getSet(mask.intValue());
  }

  /**
   * Keeps each constant whose bits are all present in mask. Closed has value 0 and always
   * qualifies, so the list handed to EnumSet.copyOf is never empty. For example, getSet(2) keeps
   * only Closed and Connected, since 2&1, 2&3 and 2&4 differ from 1, 3 and 4.
   */
  public static EnumSet<ConnectState> getSet(int mask) {
    List<ConnectState> res = new ArrayList<ConnectState>();
    for (ConnectState l : values()) {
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

  public static ConnectState.Builder builder() {
    return new ConnectState.Builder();
  }

  @Override
  public Builder toBuilder() {
    ConnectState.Builder b = builder();
    b.setValue(getValue());
    return b;
  }

  public static class Builder implements Enumeration.Builder {
    private ConnectState value;

    private Builder() {
    }

    @Override
    public ConnectState build() {
      return value;
    }

    @Override
    public ConnectState.Builder setValue(int value) {
      this.value = valueOf(value);
      if (this.value == null) {
        throw new IllegalArgumentException("Unknown enum ConnectState int value: " + value);
      }
      return this;
    }
  }
}
