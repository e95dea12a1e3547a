/*
 * Maps display standby mode codes 0 to 3 onto enum constants and back, and registers the type with
 * the OPC UA SDK through an EnumerationSpecification created in the static initializer. That
 * initializer also fills the HashMap used by every valueOf overload and by the Builder. getMask
 * ORs codes together, and getSet recovers the constants whose codes fit inside a mask.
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
* Display standby mode
*/
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1017")
public enum HmiStandbyMode implements Enumeration {
  /**
   * No standby
   */
  None(0),
  /**
   * Dimmed display
   */
  Dim(1),
  /**
   * Screen saver
   */
  Screensaver(2),
  /**
   * Turned off
   */
  TurnOff(3)
  ;

  /**
   * Holds the same four code-to-name pairs as the constants, and changing one side alone makes
   * them disagree.
   */
  public static final EnumerationSpecification SPECIFICATION;

  public static final EnumSet<HmiStandbyMode> NONE = EnumSet.noneOf(HmiStandbyMode.class);

  public static final EnumSet<HmiStandbyMode> ALL = EnumSet.allOf(HmiStandbyMode.class);

  /**
   * Filled in the static initializer from values(), which already holds every constant when it
   * runs.
   */
  private static final Map<Integer, HmiStandbyMode> map;

  static {
    final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
    b.setName("HmiStandbyMode");
    b.setTypeId( UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=1017")) );
    b.addMapping(0, "None");
    b.addMapping(1, "Dim");
    b.addMapping(2, "Screensaver");
    b.addMapping(3, "TurnOff");
    SPECIFICATION = b.build();

    map = new HashMap<Integer, HmiStandbyMode>();
    for (HmiStandbyMode i : values()) {
      map.put(i.value, i);
    }
  }

  public EnumerationSpecification specification() {
    return SPECIFICATION;
  }

  /**
   * Gives null for codes outside 0 to 3, such as 7.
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
   * Unknown codes give null entries, and a null array throws NullPointerException.
   */
  public static HmiStandbyMode[] valueOf(int[] value) {
    HmiStandbyMode[] result = new HmiStandbyMode[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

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
   * ORs the codes; Dim (1) with Screensaver (2) gives 3, and None adds 0.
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

  /**
   * Calls intValue on the mask, so a null mask throws NullPointerException.
   */
  public static EnumSet<HmiStandbyMode> getSet(final UnsignedInteger mask) {
    return getSet(mask.intValue());
  }

  /**
   * Returns every constant whose code bits all appear in the mask. Mask 1 yields None (1&0==0) and
   * Dim (1&1==1), but not Screensaver (1&2==0) or TurnOff (1&3==1). None has code 0 and always
   * matches, so the list is never empty for EnumSet.copyOf.
   */
  public static EnumSet<HmiStandbyMode> getSet(final int mask) {
    final List<HmiStandbyMode> res = new ArrayList<>();
    for (HmiStandbyMode l : values()) {
      if ((mask & l.value) == l.value) {
        res.add(l);
      }
    }
    return EnumSet.copyOf(res);
  }

  private final int value;

  private HmiStandbyMode(int value) {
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

  /**
   * Holds one constant chosen through setValue, and build() returns null until that has succeeded.
   */
  public static class Builder implements Enumeration.Builder {
    private HmiStandbyMode value;
    private Builder() {}

    @Override
    public HmiStandbyMode build() {
      return value;
    }

    /**
     * Throws IllegalArgumentException with the rejected code when no constant matches.
     */
    @Override
    public Builder setValue(final int value) {
      this.value = HmiStandbyMode.valueOf(value);
      if (this.value == null) {
        throw new IllegalArgumentException("Unknown enum HmiStandbyMode int value: " + value);
      }
      return this;
    }
  }
}
