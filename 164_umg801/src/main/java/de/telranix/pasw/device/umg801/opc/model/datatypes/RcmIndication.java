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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1026")
public enum RcmIndication implements Enumeration {
  None(0),
  Warning(1),
  Violation(2),
  Broken(3),
  WarningNotAcked(4),
  ViolationNotAcked(5),
  BrokenNotAcked(6)
  ;

  public static final EnumerationSpecification SPECIFICATION;

  public static final EnumSet<RcmIndication> NONE = EnumSet.noneOf(RcmIndication.class);
  public static final EnumSet<RcmIndication> ALL = EnumSet.allOf(RcmIndication.class);

  /**
   * Declared before the static block because static initializers run in textual order. Declared
   * after it, the map would still be null when the loop fills it.
   */
  private static final Map<Integer, RcmIndication> map = new HashMap<Integer, RcmIndication>();

  private final int value;

  static {
    // Enum constants are constructed before this block runs, so values() holds all seven.
    for (RcmIndication i : values()) {
      map.put(i.value, i);
    }

    EnumerationSpecification.Builder b = EnumerationSpecification.builder();

    b.setName("RcmIndication");
    b.setJavaClass(RcmIndication.class);
    // This is the same type id string as in @TypeDefinitionId, and the two must stay equal.
    b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=1026")));
    // These mappings repeat the constructor values. A value changed in only one place makes
    // valueOf and the specification disagree.
    b.addMapping(0, "None");
    b.addMapping(1, "Warning");
    b.addMapping(2, "Violation");
    b.addMapping(3, "Broken");
    b.addMapping(4, "WarningNotAcked");
    b.addMapping(5, "ViolationNotAcked");
    b.addMapping(6, "BrokenNotAcked");

    b.setBuilderSupplier(new EnumerationSpecification.EnumerationBuilderSupplier() {
      public Enumeration.Builder get() {
        return RcmIndication.builder();
      }
    });

    SPECIFICATION = b.build();
    InternalUaDataTypeSpecificationMappings.put(RcmIndication.class, SPECIFICATION);
  }

  RcmIndication(int value) {
    this.value = value;
  }

  public EnumerationSpecification specification() {
    return SPECIFICATION;
  }

  /**
   * Get a RcmIndication by its int value.
   *
   * @param value
   *          The numeric value defined in the standard.
   * @return The RcmIndication mapped to the value, or null if the value is not valid.
   */
  public static RcmIndication valueOf(int value) {
    // Any int outside 0 to 6 returns null instead of throwing.
    return map.get(value);
  }

  public static RcmIndication valueOf(Integer value) {
    return value == null ? null : valueOf(value.intValue());
  }

  public static RcmIndication valueOf(UnsignedInteger value) {
    // intValue of a value above Integer.MAX_VALUE is negative, so such values also return null.
    return value == null ? null : valueOf(value.intValue());
  }

  /**
   * Unknown entries become null at the same index, and a null array throws NullPointerException.
   */
  public static RcmIndication[] valueOf(int[] value) {
    RcmIndication[] result = new RcmIndication[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  public static RcmIndication[] valueOf(Integer[] value) {
    RcmIndication[] result = new RcmIndication[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  public static RcmIndication[] valueOf(UnsignedInteger[] value) {
    RcmIndication[] result = new RcmIndication[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * Get an UnsignedInteger from the values given in the arguments. This can be used in OPC UA, for example
   * with the Method services.
   *
   * @param list
   *          The RcmIndication values to be converted to UnsignedInteger
   * @return The UnsignedInteger value
   */
  public static UnsignedInteger getMask(RcmIndication... list) {
    // The values 0 to 6 are not distinct bits, so OR merges them. For example, getMask(Warning,
    // Violation) gives 3, which is Broken's value, and None adds nothing. An empty list gives 0.
    int result = 0;
    for (RcmIndication c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  /**
   * Get an UnsignedInteger representing the mask from the given Collection of RcmIndication values. This
   * can be used in OPC UA, for example with the Method services.
   * <p>
   * An easy way to create the collection needed for this method, is to use EnumSet with a static import:
   *
   * <pre>
   * RcmIndication* result = getMask(EnumSet.of(RcmIndication.*ENUM_VALUE1*, *ENUM_VALUE2*);
   * </pre>
   *
   * This works, as EnumSet is a collection, and the variable args method can accept a collection instead of
   * a variable set of arguments.
   *
   * @param list
   *          The RcmIndication values to be converted to UnsignedInteger
   * @return The UnsignedInteger value
   */
  public static UnsignedInteger getMask(Collection<RcmIndication> list) {
    // Same merging as the varargs form; getMask(EnumSet.of(Warning, Violation)) also gives 3.
    int result = 0;
    for (RcmIndication c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  /**
   * Get a Set of RcmIndication values, using the value given as an UnsignedInteger.
   *
   * @param mask
   *          The UnsignedInteger value
   * @return The set of valid RcmIndication defined in the given value.
   */
  public static EnumSet<RcmIndication> getSet(UnsignedInteger mask) {
    // A null mask throws NullPointerException.
    return getSet(mask.intValue());
  }

  /**
   * Get a Set of RcmIndication values, using the int value given as an argument
   *
   * @param mask
   *          The int value
   * @return The set of valid RcmIndication defined in the given value.
   */
  public static EnumSet<RcmIndication> getSet(int mask) {
    List<RcmIndication> res = new ArrayList<RcmIndication>();
    for (RcmIndication l : RcmIndication.values()) {
      // An entry matches when all of its bits are set in the mask. None (0) always matches, so res
      // is never empty and EnumSet.copyOf, which rejects an empty collection, does not throw. For
      // example, getSet(3) gives None, Warning, Violation and Broken.
      if ((mask & l.value) == l.value) {
        res.add(l);
      }
    }
    return EnumSet.copyOf(res);
  }

  /**
   * @return Returns the int value for the RcmIndication value.
   */
  public int getValue() {
    return value;
  }

  @Override
  public Builder toBuilder() {
    Builder b = builder();
    b.setValue(value);
    return b;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static class Builder implements Enumeration.Builder {
    private RcmIndication value;

    private Builder() {
    }

    @Override
    public RcmIndication build() {
      // Null until setValue has succeeded.
      return value;
    }

    @Override
    public Builder setValue(int value) {
      // Unknown values are rejected here rather than stored as null.
      this.value = valueOf(value);
      if (this.value == null) {
        throw new IllegalArgumentException("Unknown enum RcmIndication int value: " + value);
      }
      return this;
    }
  }
}
