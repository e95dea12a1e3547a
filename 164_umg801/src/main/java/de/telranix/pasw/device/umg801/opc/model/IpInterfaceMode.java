/*
 * Declares the two IP interface modes, numbered 0 and 1, as an OPC UA enumeration. It converts raw
 * numbers, arrays and masks to and from the constants. The static block runs once after both
 * constants exist and fills two things: the EnumerationSpecification that pairs each number with
 * its name, and the HashMap that every valueOf overload reads. The Builder reuses that lookup but
 * rejects numbers the map lacks, where the plain lookups just return null.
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
 * This node id must match the one parsed in the static block, because both identify this
 * enumeration type.
 */
@TypeDefinitionId(value = "nsu=https://opc.telranix.de/umg801/public;i=1018")
public enum IpInterfaceMode implements Enumeration {

  Switched(0),

  Dedicated(1);

  /**
   * Names and numbers here come from the same constants as the map; adding a mode needs another
   * addMapping call so that both stay aligned.
   */
  public final static EnumerationSpecification SPECIFICATION;

  public final static EnumSet<IpInterfaceMode> NONE = EnumSet.noneOf(IpInterfaceMode.class);

  public final static EnumSet<IpInterfaceMode> ALL = EnumSet.allOf(IpInterfaceMode.class);

  /**
   * Lookup table keyed by getValue(); it is written only in the static block and only read
   * afterwards.
   */
  private final static Map<Integer, IpInterfaceMode> map;

  private final int value;

  static {
    final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
    b.setName("IpInterfaceMode");
    b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=1018")));
    b.addMapping(Switched.getValue(), "Switched");
    b.addMapping(Dedicated.getValue(), "Dedicated");
    SPECIFICATION = b.build();
    map = new HashMap<Integer, IpInterfaceMode>();
    for (final IpInterfaceMode i : values()) {
      map.put(i.getValue(), i);
    }
  }

  IpInterfaceMode(final int value) {
    this.value = value;
  }

  public EnumerationSpecification specification() {
    return IpInterfaceMode.SPECIFICATION;
  }

  /**
   * Gives null for a number outside the table; for example, 1 maps to Dedicated and 2 maps to
   * null.
   */
  public static IpInterfaceMode valueOf(final int value) {
    return IpInterfaceMode.map.get(value);
  }

  public static IpInterfaceMode valueOf(final Integer value) {
    return (value == null ? null : IpInterfaceMode.valueOf(value.intValue()));
  }

  /**
   * A null argument yields null; otherwise the unsigned value is narrowed with intValue() before
   * the map lookup.
   */
  public static IpInterfaceMode valueOf(final UnsignedInteger value) {
    return (value == null ? null : IpInterfaceMode.valueOf(value.intValue()));
  }

  public static IpInterfaceMode[] valueOf(final int[] value) {
    final IpInterfaceMode[] result = new IpInterfaceMode[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = IpInterfaceMode.valueOf(value[i]);
    }
    return result;
  }

  /**
   * Null elements and unknown numbers both become null entries, and the output keeps the input's
   * length and order.
   */
  public static IpInterfaceMode[] valueOf(final Integer[] value) {
    final IpInterfaceMode[] result = new IpInterfaceMode[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = IpInterfaceMode.valueOf(value[i]);
    }
    return result;
  }

  public static IpInterfaceMode[] valueOf(final UnsignedInteger[] value) {
    final IpInterfaceMode[] result = new IpInterfaceMode[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = IpInterfaceMode.valueOf(value[i]);
    }
    return result;
  }

  public static UnsignedInteger getMask(final IpInterfaceMode... list) {
    int result = 0;
    for (final IpInterfaceMode c : list) {
      result |= c.getValue();
    }
    return UnsignedInteger.getFromBits(result);
  }

  /**
   * ORs the values of all modes in the collection into one unsigned 32-bit mask; an empty
   * collection yields 0.
   */
  public static UnsignedInteger getMask(final Collection<IpInterfaceMode> list) {
    int result = 0;
    for (final IpInterfaceMode c : list) {
      result |= c.getValue();
    }
    return UnsignedInteger.getFromBits(result);
  }

  public static EnumSet<IpInterfaceMode> getSet(final UnsignedInteger mask) {
    return IpInterfaceMode.getSet(mask.intValue());
  }

  /**
   * Adds each mode whose full value is contained in the mask, then turns the collected list into
   * an EnumSet.
   */
  public static EnumSet<IpInterfaceMode> getSet(final int mask) {
    final List<IpInterfaceMode> res = new ArrayList<IpInterfaceMode>();
    for (final IpInterfaceMode l : values()) {
      if ((mask & l.getValue()) == l.getValue()) {
        res.add(l);
      }
    }
    return EnumSet.copyOf(res);
  }

  public int getValue() {
    return this.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Seeds a new builder with this mode's own number, so build() returns this same constant.
   */
  public Builder toBuilder() {
    final Builder b = IpInterfaceMode.builder();
    b.setValue(getValue());
    return b;
  }

  public static class Builder implements Enumeration.Builder {

    private IpInterfaceMode value;

    private Builder() {}

    @Override
    public IpInterfaceMode build() {
      return value;
    }

    /**
     * Stores the looked-up mode and raises IllegalArgumentException for unknown numbers instead of
     * storing null.
     */
    @Override
    public Builder setValue(final int value) {
      this.value = IpInterfaceMode.valueOf(value);
      if (this.value == null) {
        throw new IllegalArgumentException("Unknown enum IpInterfaceMode int value: " + value);
      }
      return this;
    }
  };
}
