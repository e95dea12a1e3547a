/*
 * Converts frequency mode codes 0, 1 and 2 into enum constants and back for the OPC UA SDK, with
 * the type described by an EnumerationSpecification built in the static initializer. The same
 * initializer fills a code-to-constant HashMap that every valueOf overload and the Builder read.
 * getMask and getSet move between constants and an OR-combined integer.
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
* Frequency mode
*/
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=877")
public enum FrequencyMode implements Enumeration {
  /**
   * Automatic
   */
  Auto(0),
  /**
   * Fixed 50 Hz
   */
  Fixed_50Hz(1),
  /**
   * Fixed 60 Hz
   */
  Fixed_60Hz(2)
  ;

  /**
   * Its code-to-name mappings repeat the constants' constructor arguments and must be kept equal
   * to them.
   */
  public static final EnumerationSpecification SPECIFICATION;

  public static final EnumSet<FrequencyMode> NONE = EnumSet.noneOf(FrequencyMode.class);

  public static final EnumSet<FrequencyMode> ALL = EnumSet.allOf(FrequencyMode.class);

  /**
   * Filled once from values(), so each constant's code maps to that constant.
   */
  private static final Map<Integer, FrequencyMode> map;

  static {
    final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
    b.setName("FrequencyMode");
    b.setTypeId( UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=877")) );
    b.addMapping(0, "Auto");
    b.addMapping(1, "Fixed_50Hz");
    b.addMapping(2, "Fixed_60Hz");
    SPECIFICATION = b.build();

    map = new HashMap<Integer, FrequencyMode>();
    for (FrequencyMode i : values()) {
      map.put(i.value, i);
    }
  }

  public EnumerationSpecification specification() {
    return SPECIFICATION;
  }

  /**
   * Looks the code up in the map and gives null for any code other than 0, 1 or 2.
   */
  public static FrequencyMode valueOf(int value) {
    return map.get(value);
  }

  public static FrequencyMode valueOf(Integer value) {
    return value == null ? null : valueOf(value.intValue());
  }

  /**
   * A null argument returns null instead of throwing.
   */
  public static FrequencyMode valueOf(UnsignedInteger value) {
    return value == null ? null : valueOf(value.intValue());
  }

  public static FrequencyMode[] valueOf(int[] value) {
    FrequencyMode[] result = new FrequencyMode[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * A null element or an unknown code becomes a null entry at the same index.
   */
  public static FrequencyMode[] valueOf(Integer[] value) {
    FrequencyMode[] result = new FrequencyMode[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  public static FrequencyMode[] valueOf(UnsignedInteger[] value) {
    FrequencyMode[] result = new FrequencyMode[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * ORs the codes; Fixed_50Hz (1) with Fixed_60Hz (2) gives 3, while Auto adds nothing because its
   * code is 0.
   */
  public static UnsignedInteger getMask(FrequencyMode... list) {
    int result = 0;
    for (FrequencyMode c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  public static UnsignedInteger getMask(Collection<FrequencyMode> list) {
    int result = 0;
    for (FrequencyMode c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  public static EnumSet<FrequencyMode> getSet(final UnsignedInteger mask) {
    return getSet(mask.intValue());
  }

  /**
   * Adds each constant whose code is fully contained in the mask. With mask 2, Auto passes
   * (2&0==0), Fixed_50Hz fails (2&1==0) and Fixed_60Hz passes (2&2==2). Auto always passes, so
   * EnumSet.copyOf never receives an empty list.
   */
  public static EnumSet<FrequencyMode> getSet(final int mask) {
    final List<FrequencyMode> res = new ArrayList<>();
    for (FrequencyMode l : values()) {
      if ((mask & l.value) == l.value) {
        res.add(l);
      }
    }
    return EnumSet.copyOf(res);
  }

  private final int value;

  private FrequencyMode(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Cannot throw, because the code it passes to setValue comes from an existing constant.
   */
  public Builder toBuilder() {
    final Builder b = builder();
    b.setValue( getValue() );
    return b;
  }

  public static class Builder implements Enumeration.Builder {
    private FrequencyMode value;
    private Builder() {}

    @Override
    public FrequencyMode build() {
      return value;
    }

    /**
     * Decodes through the shared map and throws IllegalArgumentException when the code has no
     * constant.
     */
    @Override
    public Builder setValue(final int value) {
      this.value = FrequencyMode.valueOf(value);
      if (this.value == null) {
        throw new IllegalArgumentException("Unknown enum FrequencyMode int value: " + value);
      }
      return this;
    }
  }
}
