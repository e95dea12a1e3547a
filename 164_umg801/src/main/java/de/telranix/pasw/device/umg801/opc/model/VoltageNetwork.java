/*
 * Maps the five supply-network kinds to the integer codes 0 to 4 and back. A static block builds
 * an OPC UA enumeration specification that names each code, and a lookup map from code to
 * constant. The valueOf overloads read that map. The mask helpers combine or test codes with
 * bitwise operations. The nested Builder turns an integer into a constant through valueOf.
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
 * The type of supply network of the voltage input.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3019")
public enum VoltageNetwork implements Enumeration {
  TN_C(0),

  TN_C_S(1),

  TN_S(2),

  TT(3),

  IT(4);

  /**
   * Type description returned by specification(); its name-to-code pairs repeat the constructor
   * arguments, so a new constant has to be added in both places.
   */
  public static final EnumerationSpecification SPECIFICATION;

  public static final EnumSet<VoltageNetwork> NONE;

  public static final EnumSet<VoltageNetwork> ALL;

  /**
   * Code-to-constant lookup, filled once in the static block; each code is distinct, so every
   * constant gets its own key.
   */
  private static final Map<Integer, VoltageNetwork> map;
  static {
    NONE = EnumSet.noneOf(VoltageNetwork.class);
    ALL = EnumSet.allOf(VoltageNetwork.class);
    EnumerationSpecification.Builder b = EnumerationSpecification.builder();
    b.setName("VoltageNetwork");
    b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=3019")));
    b.addMapping(0, "TN_C");
    b.addMapping(1, "TN_C_S");
    b.addMapping(2, "TN_S");
    b.addMapping(3, "TT");
    b.addMapping(4, "IT");
    SPECIFICATION = b.build();
    map = new HashMap<Integer, VoltageNetwork>();
    for (VoltageNetwork i: VoltageNetwork.values()) {
      map.put(i.value, i);
    }
  }

  private final int value;

  private VoltageNetwork(int value) {
    this.value = value;
  }

  @Override
  public EnumerationSpecification specification() {
    return SPECIFICATION;
  }

  public static VoltageNetwork valueOf(int value) {
    // Codes outside 0 to 4 give null rather than an exception, and the array overloads below keep
    // such nulls in their result slots.
    return map.get(value);
  }

  public static VoltageNetwork valueOf(Integer value) {
    return value == null ? null : valueOf(value.intValue());
  }

  public static VoltageNetwork valueOf(UnsignedInteger value) {
    return value == null ? null : valueOf(value.intValue());
  }

  public static VoltageNetwork[] valueOf(int[] value) {
    VoltageNetwork[] result = new VoltageNetwork[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  public static VoltageNetwork[] valueOf(Integer[] value) {
    VoltageNetwork[] result = new VoltageNetwork[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  public static VoltageNetwork[] valueOf(UnsignedInteger[] value) {
    VoltageNetwork[] result = new VoltageNetwork[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * ORs the codes themselves, not one bit per constant; for example TN_C_S (1) with TN_S (2) gives
   * 3, which is also TT's code on its own.
   */
  public static UnsignedInteger getMask(VoltageNetwork... list) {
    int result = 0;
    for (VoltageNetwork c: list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  public static UnsignedInteger getMask(Collection<VoltageNetwork> list) {
    int result = 0;
    for (VoltageNetwork c: list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  public static EnumSet<VoltageNetwork> getSet(UnsignedInteger mask) {
    return getSet(mask.intValue());
  }

  public static EnumSet<VoltageNetwork> getSet(int mask) {
    List<VoltageNetwork> res = new ArrayList<VoltageNetwork>();
    for (VoltageNetwork l: VoltageNetwork.values()) {
      // A constant is kept when all bits of its code are set in the mask. TN_C, code 0, passes for
      // every mask, so the list is never empty and EnumSet.copyOf always gets at least one
      // element. Mask 3 yields TN_C, TN_C_S, TN_S and TT.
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

  public static class Builder implements Enumeration.Builder {
    private VoltageNetwork value;

    private Builder() {
    }

    @Override
    public VoltageNetwork build() {
      // Returns null if setValue has not been called.
      return value;
    }

    @Override
    public Builder setValue(int value) {
      this.value = valueOf(value);
      // Rejects codes that valueOf cannot map, so after a successful setValue, build never returns
      // null.
      if (this.value == null) throw new IllegalArgumentException("Unknown enum VoltageNetwork int value: " + value);
      return this;
    }
  }
}
