/*
 * Translates the flicker voltage system codes 0 to 3 into enum constants and back, and describes
 * the type to the OPC UA SDK through an EnumerationSpecification built once in the static
 * initializer. The same initializer fills a HashMap from values(). Every valueOf overload and the
 * Builder decode through that map. getMask ORs the constants' codes into one integer, and getSet
 * tests a mask against each code.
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
* Border-curve distortion voltage system
*/
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3033")
public enum FlickerSystem implements Enumeration {
  /**
   * Phase <-> Neutral conductor 230 V at 50 Hz
   */
  S230V_50HZ(0),
  /**
   * Phase <-> Neutral conductor 120 V at 50 Hz
   */
  S120V_50HZ(1),
  /**
   * Phase <-> Neutral conductor 230 V at 60 Hz
   */
  S230V_60HZ(2),
  /**
   * Phase <-> Neutral conductor 120 V at 60 Hz
   */
  S120V_60HZ(3)
  ;

  /**
   * Built from the same code-to-name pairs as the constants, so a constant's code and its mapping
   * here must be changed together.
   */
  public static final EnumerationSpecification SPECIFICATION;

  public static final EnumSet<FlickerSystem> NONE = EnumSet.noneOf(FlickerSystem.class);

  public static final EnumSet<FlickerSystem> ALL = EnumSet.allOf(FlickerSystem.class);

  /**
   * Keyed by each constant's code and filled in the static initializer, which runs after every
   * enum constant has been created.
   */
  private static final Map<Integer, FlickerSystem> map;

  static {
    final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
    b.setName("FlickerSystem");
    b.setTypeId( UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=3033")) );
    b.addMapping(0, "S230V_50HZ");
    b.addMapping(1, "S120V_50HZ");
    b.addMapping(2, "S230V_60HZ");
    b.addMapping(3, "S120V_60HZ");
    SPECIFICATION = b.build();

    map = new HashMap<Integer, FlickerSystem>();
    for (FlickerSystem i : values()) {
      map.put(i.value, i);
    }
  }

  public EnumerationSpecification specification() {
    return SPECIFICATION;
  }

  /**
   * Returns null rather than throwing when no constant has the code; for example, valueOf(4) gives
   * null.
   */
  public static FlickerSystem valueOf(int value) {
    return map.get(value);
  }

  public static FlickerSystem valueOf(Integer value) {
    return value == null ? null : valueOf(value.intValue());
  }

  public static FlickerSystem valueOf(UnsignedInteger value) {
    return value == null ? null : valueOf(value.intValue());
  }

  /**
   * Decodes each element on its own, so an unknown code leaves a null entry, while a null array
   * throws NullPointerException when its length is read.
   */
  public static FlickerSystem[] valueOf(int[] value) {
    FlickerSystem[] result = new FlickerSystem[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  public static FlickerSystem[] valueOf(Integer[] value) {
    FlickerSystem[] result = new FlickerSystem[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  public static FlickerSystem[] valueOf(UnsignedInteger[] value) {
    FlickerSystem[] result = new FlickerSystem[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * ORs the codes together; S120V_50HZ (1) with S230V_60HZ (2) gives 3, and an empty list gives 0.
   */
  public static UnsignedInteger getMask(FlickerSystem... list) {
    int result = 0;
    for (FlickerSystem c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  public static UnsignedInteger getMask(Collection<FlickerSystem> list) {
    int result = 0;
    for (FlickerSystem c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  public static EnumSet<FlickerSystem> getSet(final UnsignedInteger mask) {
    return getSet(mask.intValue());
  }

  /**
   * Keeps each constant whose code bits are all set in the mask. With mask 3, the tests 3&0==0,
   * 3&1==1, 3&2==2 and 3&3==3 all pass, so all four constants are returned. S230V_50HZ has code 0
   * and always passes, so the list handed to EnumSet.copyOf is never empty.
   */
  public static EnumSet<FlickerSystem> getSet(final int mask) {
    final List<FlickerSystem> res = new ArrayList<>();
    for (FlickerSystem l : values()) {
      if ((mask & l.value) == l.value) {
        res.add(l);
      }
    }
    return EnumSet.copyOf(res);
  }

  private final int value;

  private FlickerSystem(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static Builder builder() {
    return new Builder();
  }

  public Builder toBuilder() {
    final Builder b = builder();
    b.setValue( getValue() );
    return b;
  }

  public static class Builder implements Enumeration.Builder {
    /**
     * Stays null until setValue succeeds, so build() on a fresh Builder returns null.
     */
    private FlickerSystem value;
    private Builder() {}

    @Override
    public FlickerSystem build() {
      return value;
    }

    /**
     * Throws IllegalArgumentException for a code with no constant, where the static valueOf would
     * return null.
     */
    @Override
    public Builder setValue(final int value) {
      this.value = FlickerSystem.valueOf(value);
      if (this.value == null) {
        throw new IllegalArgumentException("Unknown enum FlickerSystem int value: " + value);
      }
      return this;
    }
  }
}
