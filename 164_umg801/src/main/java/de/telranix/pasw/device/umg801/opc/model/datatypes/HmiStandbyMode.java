/*
 * Maps the four standby modes of an OPC UA enumeration type to Java constants and back. The static
 * block fills a lookup map from each constant's integer value. It also builds and registers an
 * EnumerationSpecification so the SDK can encode, decode and build values of this type. The
 * integer conversions return null for unknown numbers, while the nested Builder rejects them with
 * an exception. The mask helpers combine and split values by bitwise OR and AND.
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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1017")
public enum HmiStandbyMode implements Enumeration {
  None(0),

  Dim(1),

  Screensaver(2),

  TurnOff(3);

  public static final EnumerationSpecification SPECIFICATION;

  public static final EnumSet<HmiStandbyMode> NONE;

  public static final EnumSet<HmiStandbyMode> ALL;

  /**
   * Keyed by each constant's wire value; lookups for 0 to 3 find a constant, and any other number
   * gives null.
   */
  private static final Map<Integer, HmiStandbyMode> map;

  private final int value;

  static {
    NONE = EnumSet.noneOf(HmiStandbyMode.class);
    ALL = EnumSet.allOf(HmiStandbyMode.class);
    map = new HashMap<Integer, HmiStandbyMode>();
    for (HmiStandbyMode i : HmiStandbyMode.values()) {
      HmiStandbyMode.map.put(i.value, i);
    }
    // Name, type id and the four value-to-name mappings describe the type to the SDK; the mappings
    // repeat the constructor arguments and must stay in step with them.
    EnumerationSpecification.Builder b = EnumerationSpecification.builder();
    b.setName("HmiStandbyMode");
    b.setJavaClass(HmiStandbyMode.class);
    b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=1017")));
    b.addMapping(0, "None");
    b.addMapping(1, "Dim");
    b.addMapping(2, "Screensaver");
    b.addMapping(3, "TurnOff");
    // The supplier lets generic SDK code obtain a Builder for this type without naming the class.
    b.setBuilderSupplier(new EnumerationSpecification.EnumerationBuilderSupplier() {
    	@Override
    	public Enumeration.Builder get() {
        return HmiStandbyMode.builder();
    	}
  	});
    SPECIFICATION = b.build();
    // Registration makes the specification findable by Java class once the enum has been
    // initialised.
    InternalUaDataTypeSpecificationMappings.put(HmiStandbyMode.class, SPECIFICATION);
  }

  private HmiStandbyMode(int value) {
    this.value = value;
  }

  @Override
  public EnumerationSpecification specification() {
    return SPECIFICATION;
  }

  /**
   * Returns null, not an exception, for a number with no constant, for example 7.
   */
  public static HmiStandbyMode valueOf(int value) {
    return map.get(value);
  }

  public static HmiStandbyMode valueOf(Integer value) {
    return value == null ? null : valueOf(value.intValue());
  }

  public static HmiStandbyMode valueOf(UnsignedInteger value) {
    return value == null ? null : valueOf(value.intValue());
  }

  /**
   * Each element is converted on its own, so unknown entries become null slots in a result of the
   * same length; a null array throws NullPointerException.
   */
  public static HmiStandbyMode[] valueOf(int[] value) {
    HmiStandbyMode[] result = new HmiStandbyMode[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * A null element is passed to the Integer overload, which turns it into a null slot rather than
   * throwing.
   */
  public static HmiStandbyMode[] valueOf(Integer[] value) {
    HmiStandbyMode[] result = new HmiStandbyMode[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  public static HmiStandbyMode[] valueOf(UnsignedInteger[] value) {
    HmiStandbyMode[] result = new HmiStandbyMode[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * ORs the values together; because the values are 0 to 3 rather than single bits, Dim (1) with
   * Screensaver (2) gives 3, the same as TurnOff alone.
   */
  public static UnsignedInteger getMask(HmiStandbyMode... list) {
    int result = 0;
    for (HmiStandbyMode c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  public static UnsignedInteger getMask(Collection<HmiStandbyMode> list) {
    int result = 0;
    for (HmiStandbyMode c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  public static EnumSet<HmiStandbyMode> getSet(UnsignedInteger mask) {
    return getSet(mask.intValue());
  }

  /**
   * A constant is included when all its bits are set in the mask, so None (0) always matches and
   * mask 3 yields all four constants. Because None always matches, the list is never empty and
   * EnumSet.copyOf does not throw.
   */
  public static EnumSet<HmiStandbyMode> getSet(int mask) {
    List<HmiStandbyMode> res = new ArrayList<>();
    for (HmiStandbyMode l : HmiStandbyMode.values()) {
      if ((mask & l.value) == l.value) {
        res.add(l);
      }
    }
    return EnumSet.copyOf(res);
  }

  public int getValue() {
    return value;
  }

  public static HmiStandbyMode.Builder builder() {
    return new HmiStandbyMode.Builder();
  }

  @Override
  public HmiStandbyMode.Builder toBuilder() {
    HmiStandbyMode.Builder b = HmiStandbyMode.builder();
    b.setValue(getValue());
    return b;
  }

  public static class Builder implements Enumeration.Builder {
    private HmiStandbyMode value;

    private Builder() {}

    /**
     * Returns null if setValue was never called.
     */
    @Override
    public HmiStandbyMode build() {
      return value;
    }

    /**
     * Unlike valueOf, an unknown number is rejected with IllegalArgumentException, so after a
     * successful call the builder never holds null.
     */
    @Override
    public HmiStandbyMode.Builder setValue(int value) {
      this.value = HmiStandbyMode.valueOf(value);
      if (this.value == null) {
        throw new IllegalArgumentException("Unknown enum HmiStandbyMode int value: " + value);
      }
      return this;
    }
  }
}
