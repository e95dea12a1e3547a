/*
 * Represents the ModuleState enumeration of the information model, with each constant holding a
 * number from 0 to 4. The static block registers the same number-to-name pairs in SPECIFICATION,
 * which specification() hands to the OPC UA library, and indexes the constants by number for the
 * valueOf lookups. getMask ORs numbers together, and getSet tests each constant's bits against a
 * mask. The Builder, reached through builder() or toBuilder(), validates a number before holding
 * its constant.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.UaNodeId;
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
 * The same node id string is parsed again in the static block, and the two copies must agree.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=473")
public enum ModuleState implements com.prosysopc.ua.stack.builtintypes.Enumeration {
  
  Uninitialized(0),
  Initializing(1),
  Operating(2),
  Error(3),
  /**
   * The addMapping calls below list these numbers and names again, so they must change together
   * with the constants.
   */
  Missing(4);

  public static final EnumerationSpecification SPECIFICATION;

  public static final EnumSet<ModuleState> NONE = EnumSet.noneOf(ModuleState.class);

  public static final EnumSet<ModuleState> ALL = EnumSet.allOf(ModuleState.class);

  private static final Map<Integer, ModuleState> map;
  static {
    EnumerationSpecification.Builder b = EnumerationSpecification.builder();
    b.setName("ModuleState");
    b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=473")));
    b.addMapping(0, "Uninitialized");
    b.addMapping(1, "Initializing");
    b.addMapping(2, "Operating");
    b.addMapping(3, "Error");
    b.addMapping(4, "Missing");
    SPECIFICATION = b.build();
    map = new HashMap<>();
    for (ModuleState i : values()) {
      map.put(i.value, i);
    }
  }

  private final int value;

  private ModuleState(int value) {
    this.value = value;
  }

  @Override
  public EnumerationSpecification specification() {
    return SPECIFICATION;
  }

  /**
   * A number outside 0 to 4 finds no key and yields null.
   */
  public static ModuleState valueOf(int value) {
    return map.get(value);
  }

  /**
   * A null argument gives null without a lookup.
   */
  public static ModuleState valueOf(Integer value) {
    return value == null ? null : valueOf(value.intValue());
  }
  
  public static ModuleState valueOf(UnsignedInteger value) {
    return value == null ? null : valueOf(value.intValue());
  }

  public static ModuleState[] valueOf(int[] value) {
    ModuleState[] result = new ModuleState[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }
  
  /**
   * Null or unknown elements give null entries, and a null array fails on its length.
   */
  public static ModuleState[] valueOf(Integer[] value) {
    ModuleState[] result = new ModuleState[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }
  
  public static ModuleState[] valueOf(UnsignedInteger[] value) {
    ModuleState[] result = new ModuleState[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  public static UnsignedInteger getMask(ModuleState... list) {
    int result = 0;
    for (ModuleState c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  /**
   * An empty collection yields mask 0, and a null element fails on its field access.
   */
  public static UnsignedInteger getMask(Collection<ModuleState> list) {
    int result = 0;
    for (ModuleState c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  public static EnumSet<ModuleState> getSet(UnsignedInteger mask) {
    return getSet(mask.intValue());
  }

  /**
   * Uninitialized has number 0, so it is always in the result and copyOf never sees an empty list.
   * Mask 4 gives only Uninitialized and Missing, since 4 & 1, 4 & 2 and 4 & 3 are all 0.
   */
  public static EnumSet<ModuleState> getSet(int mask) {
    List<ModuleState> res = new ArrayList<>(); 
    for (ModuleState l : values()) {
      if ((mask & l.value) == l.value) {
        res.add(l);
      }
    }
    return EnumSet.copyOf(res);
  }

  public int getValue() {
    return value;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Starts a Builder that already holds this constant. setValue cannot throw here, because the
   * number comes from an existing constant.
   */
  @Override
  public Builder toBuilder() {
    Builder b = builder();
    b.setValue(getValue());
    return b;
  }

  public static class Builder implements com.prosysopc.ua.stack.builtintypes.Enumeration.Builder {

    private ModuleState value;

    private Builder() {}

    @Override
    public ModuleState build() {
      return value;
    }

    @Override
    public Builder setValue(int value) {
      this.value = valueOf(value);
      if (this.value == null) {
        throw new IllegalArgumentException("Unknown enum ModuleState int value: " + value);
      }
      return this;
    }
  }
}
