/*
 * Converts between the integer codes 0 to 3 of an OPC UA enumeration data type and Java constants.
 * A static block fills a code-to-constant map, then builds an EnumerationSpecification and
 * registers it for this class, so the stack can match the type id to this enum and obtain Builders
 * for decoding. The valueOf overloads read the map, getMask ORs codes together and getSet expands
 * a mask back into constants.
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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1027")
public enum EdgeMode implements Enumeration {
  None(0),
  Rising(1),
  Falling(2),
  Both(3);
  public static final EnumerationSpecification SPECIFICATION;

  public static final EnumSet<EdgeMode> NONE = EnumSet.noneOf(EdgeMode.class);

  public static final EnumSet<EdgeMode> ALL = EnumSet.allOf(EdgeMode.class);

  /**
   * Keyed by each constant's numeric code; the static block below fills it from values().
   */
  private static final Map<Integer, EdgeMode> map = new HashMap<>();

  private final int value;

  static {
    // Enum constants are constructed before this block runs, so every value field is already set
    // when the map is filled.
    for (EdgeMode i : values()) {
      map.put(i.value, i);
    }
    EnumerationSpecification.Builder b = EnumerationSpecification.builder();
    b.setName("EdgeMode");
    b.setJavaClass(EdgeMode.class);
    // Uses the same node id string as the TypeDefinitionId annotation on the enum.
    b.setTypeId(UaNodeId
        .fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=1027")));
    b.addMapping(0, "None");
    b.addMapping(1, "Rising");
    b.addMapping(2, "Falling");
    b.addMapping(3, "Both");
    // Gives the stack a fresh Builder for this type, whose setValue turns a decoded integer into a
    // constant.
    b.setBuilderSupplier(new EnumerationSpecification.EnumerationBuilderSupplier() {
      @Override
      public Enumeration.Builder get() {
        return builder();
      }
    });
    SPECIFICATION = b.build();
    InternalUaDataTypeSpecificationMappings.put(EdgeMode.class, SPECIFICATION);
  }

  private EdgeMode(int value) {
    this.value = value;
  }

  @Override
  public EnumerationSpecification specification() {
    return SPECIFICATION;
  }

  /**
   * Returns null for any code not in the map, such as 4 or -1, so callers must check the result.
   */
  public static EdgeMode valueOf(int value) {
    return map.get(value);
  }

  public static EdgeMode valueOf(Integer value) {
    return (value == null) ? null : valueOf(value.intValue());
  }

  public static EdgeMode valueOf(UnsignedInteger value) {
    return (value == null) ? null : valueOf(value.intValue());
  }

  /**
   * Looks up each element; unknown codes become null entries, and a null array throws
   * NullPointerException at value.length.
   */
  public static EdgeMode[] valueOf(int[] value) {
    EdgeMode[] result = new EdgeMode[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  public static EdgeMode[] valueOf(Integer[] value) {
    EdgeMode[] result = new EdgeMode[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  public static EdgeMode[] valueOf(UnsignedInteger[] value) {
    EdgeMode[] result = new EdgeMode[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * ORs the codes of the given constants: Rising (1) and Falling (2) give 3, the same code as
   * Both, and no arguments give 0.
   */
  public static UnsignedInteger getMask(EdgeMode... list) {
    int result = 0;
    for (EdgeMode c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  public static UnsignedInteger getMask(Collection<EdgeMode> list) {
    int result = 0;
    for (EdgeMode c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  public static EnumSet<EdgeMode> getSet(UnsignedInteger mask) {
    return getSet(mask.intValue());
  }

  /**
   * Keeps each constant whose code bits are all set in mask. None has code 0 and passes for any
   * mask, so the list is never empty and EnumSet.copyOf does not throw: getSet(2) yields None and
   * Falling, getSet(3) yields all four.
   */
  public static EnumSet<EdgeMode> getSet(int mask) {
    List<EdgeMode> res = new ArrayList<>();
    for (EdgeMode l : values()) {
      if ((mask & l.value) == l.value) {
        res.add(l);
      }
    }
    return EnumSet.copyOf(res);
  }

  @Override
  public int getValue() {
    return value;
  }

  public static EdgeMode.Builder builder() {
    return new EdgeMode.Builder();
  }

  @Override
  public EdgeMode.Builder toBuilder() {
    // setValue cannot throw here, because the code comes from an existing constant.
    EdgeMode.Builder b = builder();
    b.setValue(getValue());
    return b;
  }

  public static class Builder implements Enumeration.Builder {
    private EdgeMode value;

    private Builder() {
    }

    @Override
    public EdgeMode build() {
      // Returns null if setValue was never called.
      return value;
    }

    @Override
    public EdgeMode.Builder setValue(int value) {
      this.value = EdgeMode.valueOf(value);
      if (this.value == null) {
        throw new IllegalArgumentException("Unknown enum EdgeMode int value: " + value);
      }
      return this;
    }
  }
}
