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
 * How a recording forms a recorded value from the measured ones: the sample at the interval, or the
 * average over it.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1029")
public enum RecordingAlgorithm implements Enumeration {
  Sample(0),
  Average(1)
  ;

  public static final EnumerationSpecification SPECIFICATION;

  public static final EnumSet<RecordingAlgorithm> NONE = EnumSet.noneOf(RecordingAlgorithm.class);

  public static final EnumSet<RecordingAlgorithm> ALL = EnumSet.allOf(RecordingAlgorithm.class);

  /**
   * Must stay declared before the static block. Static initializers run in textual order, so the
   * loop there needs this map to already exist.
   */
  private static final Map<Integer, RecordingAlgorithm> map = new HashMap<>();
  static {
    for (RecordingAlgorithm i : values()) {
      map.put(i.value, i);
    }
    final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
    b.setName("RecordingAlgorithm");
    b.setJavaClass(RecordingAlgorithm.class);
    b.setTypeId(UaNodeId.fromLocal(
        ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=1029")));
    b.addMapping(0, "Sample");
    b.addMapping(1, "Average");
    b.setBuilderSupplier(
        new EnumerationSpecification.EnumerationBuilderSupplier() {
          public Enumeration.Builder get() {
            return RecordingAlgorithm.builder();
          }
        }
    );
    SPECIFICATION = b.build();
    // Registration is part of class initialization, so it happens on first use of this enum.
    InternalUaDataTypeSpecificationMappings.put(RecordingAlgorithm.class, SPECIFICATION);
  }

  private final int value;

  private RecordingAlgorithm(final int value) {
    this.value = value;
  }

  public EnumerationSpecification specification() {
    return SPECIFICATION;
  }

  /**
   * Convert int value to this enum instance
   */
  public static RecordingAlgorithm valueOf(final int value) {
    return map.get(value);
  }

  /**
   * Convert Integer value to this enum instance
   */
  public static RecordingAlgorithm valueOf(final Integer value) {
    return value == null ? null : valueOf(value.intValue());
  }

  /**
   * Convert UnsignedInteger value to this enum instance
   */
  public static RecordingAlgorithm valueOf(final UnsignedInteger value) {
    return value == null ? null : valueOf(value.intValue());
  }

  /**
   * Convert int[] value to an array of this enum's instances
   */
  public static RecordingAlgorithm[] valueOf(final int[] value) {
    // A null array throws NullPointerException. Unknown entries become null elements instead of
    // failing.
    RecordingAlgorithm[] result = new RecordingAlgorithm[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * Convert Integer[] value to an array of this enum's instances
   */
  public static RecordingAlgorithm[] valueOf(final Integer[] value) {
    RecordingAlgorithm[] result = new RecordingAlgorithm[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * Convert UnsignedInteger[] value to an array of this enum's instances
   */
  public static RecordingAlgorithm[] valueOf(final UnsignedInteger[] value) {
    RecordingAlgorithm[] result = new RecordingAlgorithm[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * Combines the given values into an UnsignedInteger bit mask which can be used as the mask
   * value in the corresponding OPC Option Set data type.
   */
  public static UnsignedInteger getMask(final RecordingAlgorithm... list) {
    int result = 0;
    for (RecordingAlgorithm c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  /**
   * Combines the given values into an UnsignedInteger bit mask which can be used as the mask
   * value in the corresponding OPC Option Set data type.
   */
  public static UnsignedInteger getMask(final Collection<RecordingAlgorithm> list) {
    int result = 0;
    for (RecordingAlgorithm c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  /**
   * Convert UnsignedInteger bit mask to a EnumSet of this enum.
   */
  public static EnumSet<RecordingAlgorithm> getSet(final UnsignedInteger mask) {
    // A null mask throws NullPointerException.
    return getSet(mask.intValue());
  }

  /**
   * Convert int bit mask to a EnumSet of this enum.
   */
  public static EnumSet<RecordingAlgorithm> getSet(final int mask) {
    final List<RecordingAlgorithm> res = new ArrayList<>();
    for (RecordingAlgorithm l : values()) {
      if ((mask & l.value) == l.value) {
        res.add(l);
      }
    }
    return EnumSet.copyOf(res);
  }

  public int getValue() {
    return value;
  }

  public static RecordingAlgorithm.Builder builder() {
    return new RecordingAlgorithm.Builder();
  }

  @Override
  public RecordingAlgorithm.Builder toBuilder() {
    final RecordingAlgorithm.Builder b = builder();
    // Cannot throw, because every constant's own value is in the map.
    b.setValue(getValue());
    return b;
  }

  public static class Builder implements Enumeration.Builder {
    private RecordingAlgorithm value;

    private Builder() {
      // intentionally empty
    }

    /**
     * Set the value for this Enumeration
     */
    @Override
    public RecordingAlgorithm.Builder setValue(final int value) {
      // Unknown values are rejected here, so build() never yields an unmapped value. Calling
      // build() before any setValue returns null.
      this.value = RecordingAlgorithm.valueOf(value);
      if (this.value == null) {
        throw new IllegalArgumentException("Unknown enum RecordingAlgorithm int value: " + value);
      }
      return this;
    }

    /**
     * Build a new RecordingAlgorithm instance
     */
    @Override
    public RecordingAlgorithm build() {
      return value;
    }
  }
}
