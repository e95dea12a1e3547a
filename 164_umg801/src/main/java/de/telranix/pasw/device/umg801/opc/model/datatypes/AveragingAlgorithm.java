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

/**
 * Same ExpandedNodeId string as the one parsed in the static block, and both must name the same
 * data type node.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3028")
public enum AveragingAlgorithm implements Enumeration {
  Arithmetic(0),
  Rms(1),
  Arithmetic_Discrete(2),
  Rms_Discrete(3)
  ;

  public static final EnumerationSpecification SPECIFICATION;

  public static final EnumSet<AveragingAlgorithm> NONE = EnumSet.noneOf(AveragingAlgorithm.class);

  public static final EnumSet<AveragingAlgorithm> ALL = EnumSet.allOf(AveragingAlgorithm.class);

  /**
   * Must stay declared before the static block. Static initializers run in textual order, so the
   * loop there needs this map to already exist.
   */
  private static final Map<Integer, AveragingAlgorithm> map = new HashMap<>();
  static {
    for (AveragingAlgorithm i : values()) {
      map.put(i.value, i);
    }
    final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
    b.setName("AveragingAlgorithm");
    b.setJavaClass(AveragingAlgorithm.class);
    b.setTypeId(UaNodeId.fromLocal(
        ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=3028")));
    b.addMapping(0, "Arithmetic");
    b.addMapping(1, "Rms");
    b.addMapping(2, "Arithmetic_Discrete");
    b.addMapping(3, "Rms_Discrete");
    b.setBuilderSupplier(
        new EnumerationSpecification.EnumerationBuilderSupplier() {
          public Enumeration.Builder get() {
            return AveragingAlgorithm.builder();
          }
        }
    );
    SPECIFICATION = b.build();
    // Registration is part of class initialization, so it happens on first use of this enum.
    InternalUaDataTypeSpecificationMappings.put(AveragingAlgorithm.class, SPECIFICATION);
  }

  private final int value;

  private AveragingAlgorithm(final int value) {
    this.value = value;
  }

  public EnumerationSpecification specification() {
    return SPECIFICATION;
  }

  /**
   * Convert int value to this enum instance
   */
  public static AveragingAlgorithm valueOf(final int value) {
    // Returns null for values outside 0..3, e.g. 4.
    return map.get(value);
  }

  /**
   * Convert Integer value to this enum instance
   */
  public static AveragingAlgorithm valueOf(final Integer value) {
    return value == null ? null : valueOf(value.intValue());
  }

  /**
   * Convert UnsignedInteger value to this enum instance
   */
  public static AveragingAlgorithm valueOf(final UnsignedInteger value) {
    return value == null ? null : valueOf(value.intValue());
  }

  /**
   * Convert int[] value to an array of this enum's instances
   */
  public static AveragingAlgorithm[] valueOf(final int[] value) {
    // A null array throws NullPointerException. Unknown entries become null elements instead of
    // failing.
    AveragingAlgorithm[] result = new AveragingAlgorithm[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * Convert Integer[] value to an array of this enum's instances
   */
  public static AveragingAlgorithm[] valueOf(final Integer[] value) {
    AveragingAlgorithm[] result = new AveragingAlgorithm[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * Convert UnsignedInteger[] value to an array of this enum's instances
   */
  public static AveragingAlgorithm[] valueOf(final UnsignedInteger[] value) {
    AveragingAlgorithm[] result = new AveragingAlgorithm[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * Combines the given values into an UnsignedInteger bit mask which can be used as the mask
   * value in the corresponding OPC Option Set data type.
   */
  public static UnsignedInteger getMask(final AveragingAlgorithm... list) {
    // Values are ORed, not shifted, and are not distinct bits. For example, getMask(Rms,
    // Arithmetic_Discrete) is 1|2 = 3, the same mask as Rms_Discrete alone, and Arithmetic adds
    // nothing.
    int result = 0;
    for (AveragingAlgorithm c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  /**
   * Combines the given values into an UnsignedInteger bit mask which can be used as the mask
   * value in the corresponding OPC Option Set data type.
   */
  public static UnsignedInteger getMask(final Collection<AveragingAlgorithm> list) {
    int result = 0;
    for (AveragingAlgorithm c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  /**
   * Convert UnsignedInteger bit mask to a EnumSet of this enum.
   */
  public static EnumSet<AveragingAlgorithm> getSet(final UnsignedInteger mask) {
    // A null mask throws NullPointerException.
    return getSet(mask.intValue());
  }

  /**
   * Convert int bit mask to a EnumSet of this enum.
   */
  public static EnumSet<AveragingAlgorithm> getSet(final int mask) {
    final List<AveragingAlgorithm> res = new ArrayList<>();
    for (AveragingAlgorithm l : values()) {
      // A mask matches every constant whose bits it covers: getSet(3) returns all four constants
      // and getSet(2) returns Arithmetic and Arithmetic_Discrete. Arithmetic (0) always matches,
      // which keeps res non-empty for EnumSet.copyOf, since that throws on an empty collection.
      if ((mask & l.value) == l.value) {
        res.add(l);
      }
    }
    return EnumSet.copyOf(res);
  }

  public int getValue() {
    return value;
  }

  public static AveragingAlgorithm.Builder builder() {
    return new AveragingAlgorithm.Builder();
  }

  @Override
  public AveragingAlgorithm.Builder toBuilder() {
    final AveragingAlgorithm.Builder b = builder();
    // Cannot throw, because every constant's own value is in the map.
    b.setValue(getValue());
    return b;
  }

  public static class Builder implements Enumeration.Builder {
    private AveragingAlgorithm value;

    private Builder() {
      // intentionally empty
    }

    /**
     * Set the value for this Enumeration
     */
    @Override
    public AveragingAlgorithm.Builder setValue(final int value) {
      // Unknown values are rejected here, so build() never yields an unmapped value. Calling
      // build() before any setValue returns null.
      this.value = AveragingAlgorithm.valueOf(value);
      if (this.value == null) {
        throw new IllegalArgumentException("Unknown enum AveragingAlgorithm int value: " + value);
      }
      return this;
    }

    /**
     * Build a new AveragingAlgorithm instance
     */
    @Override
    public AveragingAlgorithm build() {
      return value;
    }
  }
}
