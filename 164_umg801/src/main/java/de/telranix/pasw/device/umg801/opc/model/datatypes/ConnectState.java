/*
 * Maps a connection state between its integer wire value and a Java enum constant, and publishes
 * an OPC UA EnumerationSpecification for it. The static block fills an int-to-constant lookup
 * table and builds the specification once, then registers it. The valueOf overloads use that table
 * and return null for unknown values, while the Builder throws on them. getMask and getSet treat
 * the values as bits, joining them with OR and recovering a set by testing each constant's bits.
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

/**
 * <summary>Verbindungsstatus</summary>
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3025")
public enum ConnectState implements Enumeration {
  /**
   * <summary>Verbindung ist geschlossen</summary>
   */
  Closed(0),
  /**
   * <summary>Verbindung wird aufgebaut</summary>
   */
  Connecting(1),
  /**
   * <summary>Verbindung besteht</summary>
   */
  Connected(2),
  /**
   * <summary>Verbindung wird geschlossen</summary>
   */
  Closing(3),
  /**
   * <summary>Verbindungsfehler</summary>
   */
  Failure(4);

  /**
   * Built and registered in the static block; specification() on every constant returns this same
   * object.
   */
  public static final EnumerationSpecification SPECIFICATION;

  /**
   * Shared mutable EnumSets; code that changes them changes them for every reader.
   */
  public static final EnumSet<ConnectState> NONE = EnumSet.noneOf(ConnectState.class);

  public static final EnumSet<ConnectState> ALL = EnumSet.allOf(ConnectState.class);

  /**
   * Filled from values() in the static block, so each of the five constants is keyed by its
   * integer value.
   */
  private static final Map<Integer, ConnectState> map = new HashMap<Integer, ConnectState>();

  // Initialize the dictionary
  static {
    for (final ConnectState i : values()) {map.put(i.value, i);}
    EnumerationSpecification.Builder b = EnumerationSpecification.builder();
    b.setName("ConnectState");
    b.setJavaClass(ConnectState.class);
    b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=3025")));
    // These name mappings repeat the constants' numbers by hand, so a new constant needs both an
    // enum entry and a mapping here.
    b.addMapping(0, "Closed");
    b.addMapping(1, "Connecting");
    b.addMapping(2, "Connected");
    b.addMapping(3, "Closing");
    b.addMapping(4, "Failure");
    // Returns a fresh Builder each time, so a generic decoder can turn an integer into a constant
    // through the specification.
    b.setBuilderSupplier(new EnumerationSpecification.EnumerationBuilderSupplier() {
      @Override
      public Builder get() {
        return builder();
      }
    });
    SPECIFICATION = b.build();
    InternalUaDataTypeSpecificationMappings.put(ConnectState.class, SPECIFICATION);
  }

  private final int value;

  ConnectState(int value) {
    this.value = value;
  }

  @Override
  public EnumerationSpecification specification(){
    return SPECIFICATION;
  }

  /**
   * Returns null for any number outside 0 to 4, for example valueOf(7).
   */
  public static ConnectState valueOf(int value) {
    return map.get(value);
  }

  public static ConnectState valueOf(Integer value) {
    // A null wrapper yields null instead of a NullPointerException from unboxing.
    return value == null ? null : valueOf(value.intValue());
  }

  public static ConnectState valueOf(UnsignedInteger value) {
    return value == null ? null : valueOf(value.intValue());
  }

  /**
   * Returns an array of the same length; an unknown number puts null in that slot rather than
   * throwing.
   */
  public static ConnectState[] valueOf(int[] value) {
    ConnectState[] result = new ConnectState[value.length];
    for (int i=0; i<value.length; i++) {
      result[i] =  valueOf(value[i]);
    }
    return result;
  }

  public static ConnectState[] valueOf(Integer[] value) {
    ConnectState[] result = new ConnectState[value.length];
    for (int i=0; i<value.length; i++) {
      result[i] =  valueOf(value[i]);
    }
    return result;
  }

  public static ConnectState[] valueOf(UnsignedInteger[] value) {
    ConnectState[] result = new ConnectState[value.length];
    for (int i=0; i<value.length; i++) {
      result[i] =  valueOf(value[i]);
    }
    return result;
  }

  /**
   * ORs the integer values together, for example Connecting(1) and Connected(2) give 3; with no
   * arguments the result is 0.
   */
  public static UnsignedInteger getMask(ConnectState... list) {
    int result = 0x0;
    for (final ConnectState c : list){
      result|= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  public static UnsignedInteger getMask(Collection<ConnectState> list) {
    int result = 0x0;
    for (final ConnectState c : list){
      result|= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  public static EnumSet<ConnectState> getSet(UnsignedInteger mask) {
    return getSet(mask.intValue());
  }

  /**
   * A constant is included when all of its bits are set in the mask. Mask 3 gives Closed (3&0 is
   * 0), Connecting, Connected and Closing (3&3 is 3), but not Failure (3&4 is 0).
   */
  public static EnumSet<ConnectState> getSet(int mask) {
    final List<ConnectState> res = new ArrayList<>();
    for (final ConnectState l : values()) {
      if ((mask & l.value) == l.value) {
        res.add(l);
      }
    }
    // Closed has value 0 and so matches every mask; res is therefore never empty, and
    // EnumSet.copyOf, which rejects an empty list, always succeeds here.
    return EnumSet.copyOf(res);
  }

  @Override
  public int getValue() {
    return value;
  }

  public static Builder builder(){
    return new Builder();
  }

  @Override
  public Builder toBuilder() {
    final Builder b = builder();
    b.setValue(this.getValue());
    return b;
  }

  public static class Builder implements Enumeration.Builder {

    private ConnectState value;

    /**
     * Private, so builders come only from builder(), toBuilder or the specification's supplier.
     */
    private Builder() {
    }

    @Override
    public ConnectState build() {
      // Returns null if setValue has not been called yet.
      return value;
    }

    @Override
    public Builder setValue(int value) {
      // Unlike valueOf, an unknown number throws IllegalArgumentException here, so a builder never
      // holds a null after a successful setValue.
      this.value = valueOf(value);
      if (this.value == null) {
        throw new IllegalArgumentException("Unknown enum ConnectState int value: " + value);
      }
      return this;
    }
  }
}
