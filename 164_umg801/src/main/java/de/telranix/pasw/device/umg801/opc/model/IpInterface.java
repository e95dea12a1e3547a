/*
 * Declares the two numbered IP interface values as an OPC UA enumeration and converts between
 * those numbers and the constants. A static block runs after the constants exist. It builds the
 * shared SPECIFICATION and fills the number-to-constant map. Every lookup, mask and builder method
 * reads that map or getValue(). Lookups return null for unknown numbers, and the Builder turns
 * that null into an exception.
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
 * This node id must stay identical to the one parsed in the static block, because both identify
 * the same enumeration type.
 */
@TypeDefinitionId(value = "nsu=https://opc.telranix.de/umg801/public;i=1020")
public enum IpInterface implements Enumeration {

  A(0),

  B(1);

  /**
   * Built once in the static block from each constant's number and name, so a new constant also
   * needs its own addMapping call there.
   */
  public final static EnumerationSpecification SPECIFICATION;

  public final static EnumSet<IpInterface> NONE = EnumSet.noneOf(IpInterface.class);

  public final static EnumSet<IpInterface> ALL = EnumSet.allOf(IpInterface.class);

  /**
   * Maps each numeric value to its constant and is filled from values(); two constants with the
   * same number would leave only the later one in the map.
   */
  private final static Map<Integer, IpInterface> map;

  private final int value;

  static {
    final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
    b.setName("IpInterface");
    b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=1020")));
    b.addMapping(A.getValue(), "A");
    b.addMapping(B.getValue(), "B");
    SPECIFICATION = b.build();
    map = new HashMap<Integer, IpInterface>();
    for (final IpInterface i : values()) {
      map.put(i.getValue(), i);
    }
  }

  IpInterface(final int value) {
    this.value = value;
  }

  public EnumerationSpecification specification() {
    return IpInterface.SPECIFICATION;
  }

  /**
   * Returns null instead of throwing when no constant has the number; for example, valueOf(1)
   * gives B and valueOf(7) gives null.
   */
  public static IpInterface valueOf(final int value) {
    return IpInterface.map.get(value);
  }

  public static IpInterface valueOf(final Integer value) {
    return (value == null ? null : IpInterface.valueOf(value.intValue()));
  }

  public static IpInterface valueOf(final UnsignedInteger value) {
    return (value == null ? null : IpInterface.valueOf(value.intValue()));
  }

  /**
   * Converts each element on its own, so an unknown number leaves a null slot in a result array of
   * the same length.
   */
  public static IpInterface[] valueOf(final int[] value) {
    final IpInterface[] result = new IpInterface[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = IpInterface.valueOf(value[i]);
    }
    return result;
  }

  public static IpInterface[] valueOf(final Integer[] value) {
    final IpInterface[] result = new IpInterface[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = IpInterface.valueOf(value[i]);
    }
    return result;
  }

  public static IpInterface[] valueOf(final UnsignedInteger[] value) {
    final IpInterface[] result = new IpInterface[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = IpInterface.valueOf(value[i]);
    }
    return result;
  }

  /**
   * Combines the constants' numeric values with bitwise OR and wraps the bits as an unsigned
   * 32-bit value; for example, passing only B yields 1.
   */
  public static UnsignedInteger getMask(final IpInterface... list) {
    int result = 0;
    for (final IpInterface c : list) {
      result |= c.getValue();
    }
    return UnsignedInteger.getFromBits(result);
  }

  public static UnsignedInteger getMask(final Collection<IpInterface> list) {
    int result = 0;
    for (final IpInterface c : list) {
      result |= c.getValue();
    }
    return UnsignedInteger.getFromBits(result);
  }

  public static EnumSet<IpInterface> getSet(final UnsignedInteger mask) {
    return IpInterface.getSet(mask.intValue());
  }

  /**
   * Keeps every constant whose value bits all appear in the mask, then copies those matches into
   * an EnumSet.
   */
  public static EnumSet<IpInterface> getSet(final int mask) {
    final List<IpInterface> res = new ArrayList<IpInterface>();
    for (final IpInterface l : values()) {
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
   * Preloads a fresh builder with this constant's number; setValue cannot fail here, because the
   * number comes from an existing constant.
   */
  public Builder toBuilder() {
    final Builder b = IpInterface.builder();
    b.setValue(getValue());
    return b;
  }

  public static class Builder implements Enumeration.Builder {

    private IpInterface value;

    private Builder() {}

    @Override
    public IpInterface build() {
      return value;
    }

    /**
     * Checks the number through valueOf and throws IllegalArgumentException when it is unknown, so
     * build() returns null only if setValue was never called.
     */
    @Override
    public Builder setValue(final int value) {
      this.value = IpInterface.valueOf(value);
      if (this.value == null) {
        throw new IllegalArgumentException("Unknown enum IpInterface int value: " + value);
      }
      return this;
    }
  };
}
