/*
 * Models the ModuleKind enumeration of an OPC UA information model as a Java enum whose five
 * constants each carry a number. A static block builds an EnumerationSpecification that maps each
 * number to its name, and a HashMap from number to constant. The valueOf overloads read that map,
 * and getMask and getSet convert between groups of constants and an OR-ed integer. The nested
 * Builder turns a number back into a constant and rejects unknown numbers.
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
 * The node id here must match the one parsed into the specification in the static block, because
 * both identify the same data type.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=127")
public enum ModuleKind implements com.prosysopc.ua.stack.builtintypes.Enumeration {
  
  /**
   * Each constant's number is repeated in an addMapping call below, so adding or renumbering a
   * constant means changing both places.
   */
  Undefined(0),
  CT8_5A(1),
  DI_14(2),
  CT24_LP(3),
  CT8_LP(4);

  public static final EnumerationSpecification SPECIFICATION;

  public static final EnumSet<ModuleKind> NONE = EnumSet.noneOf(ModuleKind.class);

  public static final EnumSet<ModuleKind> ALL = EnumSet.allOf(ModuleKind.class);

  /**
   * Keyed by the boxed number. The static block fills it once, after the constants exist, and it
   * is only read afterwards.
   */
  private static final Map<Integer, ModuleKind> map;
  static {
    EnumerationSpecification.Builder b = EnumerationSpecification.builder();
    b.setName("ModuleKind");
    b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=127")));
    b.addMapping(0, "Undefined");
    b.addMapping(1, "CT8_5A");
    b.addMapping(2, "DI_14");
    b.addMapping(3, "CT24_LP");
    b.addMapping(4, "CT8_LP");
    SPECIFICATION = b.build();
    map = new HashMap<>();
    for (ModuleKind i : values()) {
      map.put(i.value, i);
    }
  }

  private final int value;

  private ModuleKind(int value) {
    this.value = value;
  }

  @Override
  public EnumerationSpecification specification() {
    return SPECIFICATION;
  }

  /**
   * Returns null rather than throwing for a number that has no constant, for example 5 or -1.
   */
  public static ModuleKind valueOf(int value) {
    return map.get(value);
  }

  public static ModuleKind valueOf(Integer value) {
    return value == null ? null : valueOf(value.intValue());
  }
  
  public static ModuleKind valueOf(UnsignedInteger value) {
    return value == null ? null : valueOf(value.intValue());
  }

  /**
   * Maps element by element, so the result has the input's length and an unknown number leaves a
   * null in its slot.
   */
  public static ModuleKind[] valueOf(int[] value) {
    ModuleKind[] result = new ModuleKind[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }
  
  public static ModuleKind[] valueOf(Integer[] value) {
    ModuleKind[] result = new ModuleKind[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }
  
  public static ModuleKind[] valueOf(UnsignedInteger[] value) {
    ModuleKind[] result = new ModuleKind[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * ORs the numbers of the given constants, and an empty list gives 0. For CT8_5A (1) and DI_14
   * (2) the mask is 1 | 2 = 3.
   */
  public static UnsignedInteger getMask(ModuleKind... list) {
    int result = 0;
    for (ModuleKind c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  public static UnsignedInteger getMask(Collection<ModuleKind> list) {
    int result = 0;
    for (ModuleKind c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  public static EnumSet<ModuleKind> getSet(UnsignedInteger mask) {
    return getSet(mask.intValue());
  }

  /**
   * A constant is included when all of its bits are set in the mask. Undefined has number 0, so it
   * matches every mask and the list is never empty, which keeps EnumSet.copyOf from failing. For
   * mask 3 the set is Undefined, CT8_5A, DI_14 and CT24_LP.
   */
  public static EnumSet<ModuleKind> getSet(int mask) {
    List<ModuleKind> res = new ArrayList<>(); 
    for (ModuleKind l : values()) {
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

  @Override
  public Builder toBuilder() {
    Builder b = builder();
    b.setValue(getValue());
    return b;
  }

  public static class Builder implements com.prosysopc.ua.stack.builtintypes.Enumeration.Builder {

    private ModuleKind value;

    private Builder() {}

    @Override
    public ModuleKind build() {
      return value;
    }

    /**
     * Unlike valueOf, an unknown number raises IllegalArgumentException here instead of storing
     * null.
     */
    @Override
    public Builder setValue(int value) {
      this.value = valueOf(value);
      if (this.value == null) {
        throw new IllegalArgumentException("Unknown enum ModuleKind int value: " + value);
      }
      return this;
    }
  }
}
