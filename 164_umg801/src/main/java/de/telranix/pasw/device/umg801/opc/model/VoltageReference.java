/*
 * Maps the voltage reference choices None, U1, U2 and U3 to the integer codes 0 to 3 and back, in
 * the same way VoltageNetwork does. A static block registers name-to-code pairs in an OPC UA
 * enumeration specification and fills a code-to-constant map. The valueOf overloads, the mask
 * helpers and the nested Builder all rely on that map.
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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=512")
public enum VoltageReference implements Enumeration {
  None(0),

  U1(1),

  U2(2),

  U3(3);

  public static final EnumerationSpecification SPECIFICATION;

  public static final EnumSet<VoltageReference> NONE;

  public static final EnumSet<VoltageReference> ALL;

  private static final Map<Integer, VoltageReference> map;
  static {
    NONE = EnumSet.noneOf(VoltageReference.class);
    ALL = EnumSet.allOf(VoltageReference.class);
    // These pairs must match the constructor codes: specification() describes the type by these
    // pairs, while the map and getValue use the constructor codes.
    EnumerationSpecification.Builder b = EnumerationSpecification.builder();
    b.setName("VoltageReference");
    b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=512")));
    b.addMapping(0, "None");
    b.addMapping(1, "U1");
    b.addMapping(2, "U2");
    b.addMapping(3, "U3");
    SPECIFICATION = b.build();
    map = new HashMap<Integer, VoltageReference>();
    for (VoltageReference i: VoltageReference.values()) {
      map.put(i.value, i);
    }
  }

  private final int value;

  private VoltageReference(int value) {
    this.value = value;
  }

  @Override
  public EnumerationSpecification specification() {
    return SPECIFICATION;
  }

  /**
   * Unknown codes, such as 4 or -1, give null; the Integer and UnsignedInteger overloads also give
   * null for a null argument.
   */
  public static VoltageReference valueOf(int value) {
    return map.get(value);
  }

  public static VoltageReference valueOf(Integer value) {
    return value == null ? null : valueOf(value.intValue());
  }

  public static VoltageReference valueOf(UnsignedInteger value) {
    return value == null ? null : valueOf(value.intValue());
  }

  /**
   * Each element is converted on its own, and unknown codes leave null slots, so the result always
   * has the input's length.
   */
  public static VoltageReference[] valueOf(int[] value) {
    VoltageReference[] result = new VoltageReference[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  public static VoltageReference[] valueOf(Integer[] value) {
    VoltageReference[] result = new VoltageReference[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  public static VoltageReference[] valueOf(UnsignedInteger[] value) {
    VoltageReference[] result = new VoltageReference[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * Codes are ORed as plain numbers, so U1 (1) with U2 (2) gives 3, which is also U3's code.
   */
  public static UnsignedInteger getMask(VoltageReference... list) {
    int result = 0;
    for (VoltageReference c: list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  public static UnsignedInteger getMask(Collection<VoltageReference> list) {
    int result = 0;
    for (VoltageReference c: list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  public static EnumSet<VoltageReference> getSet(UnsignedInteger mask) {
    return getSet(mask.intValue());
  }

  public static EnumSet<VoltageReference> getSet(int mask) {
    List<VoltageReference> res = new ArrayList<VoltageReference>();
    for (VoltageReference l: VoltageReference.values()) {
      // Keeps each constant whose code bits all appear in the mask. None, code 0, always passes,
      // so EnumSet.copyOf never receives an empty list. Mask 2 yields None and U2, while mask 3
      // yields all four.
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
    // Goes through the integer code, so the builder's setValue check runs here too and always
    // passes for an existing constant.
    Builder b = builder();
    b.setValue(getValue());
    return b;
  }

  public static class Builder implements Enumeration.Builder {
    private VoltageReference value;

    private Builder() {
    }

    @Override
    public VoltageReference build() {
      // Null until setValue succeeds.
      return value;
    }

    @Override
    public Builder setValue(int value) {
      this.value = valueOf(value);
      // On failure this.value is left null, because the assignment happens before the check.
      if (this.value == null) throw new IllegalArgumentException("Unknown enum VoltageReference int value: " + value);
      return this;
    }
  }
}
