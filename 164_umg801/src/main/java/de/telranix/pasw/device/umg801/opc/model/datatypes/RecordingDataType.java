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
 * The data type of a recorded value.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1030")
public enum RecordingDataType implements Enumeration {
  Boolean(0),
  Int32(1),
  Float(2),
  Double(3)
  ;

  public static final EnumerationSpecification SPECIFICATION;

  public static final EnumSet<RecordingDataType> NONE = EnumSet.noneOf(RecordingDataType.class);

  public static final EnumSet<RecordingDataType> ALL = EnumSet.allOf(RecordingDataType.class);

  /**
   * Must stay declared before the static block. Static initializers run in textual order, so the
   * loop there needs this map to already exist.
   */
  private static final Map<Integer, RecordingDataType> map = new HashMap<>();
  static {
    for (RecordingDataType i : values()) {
      map.put(i.value, i);
    }
    final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
    b.setName("RecordingDataType");
    b.setJavaClass(RecordingDataType.class);
    b.setTypeId(UaNodeId.fromLocal(
        ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=1030")));
    b.addMapping(0, "Boolean");
    b.addMapping(1, "Int32");
    b.addMapping(2, "Float");
    b.addMapping(3, "Double");
    b.setBuilderSupplier(
        new EnumerationSpecification.EnumerationBuilderSupplier() {
          public Enumeration.Builder get() {
            return RecordingDataType.builder();
          }
        }
    );
    SPECIFICATION = b.build();
    // Registration is part of class initialization, so it happens on first use of this enum.
    InternalUaDataTypeSpecificationMappings.put(RecordingDataType.class, SPECIFICATION);
  }

  private final int value;

  private RecordingDataType(final int value) {
    this.value = value;
  }

  public EnumerationSpecification specification() {
    return SPECIFICATION;
  }

  /**
   * Convert int value to this enum instance
   */
  public static RecordingDataType valueOf(final int value) {
    return map.get(value);
  }

  /**
   * Convert Integer value to this enum instance
   */
  public static RecordingDataType valueOf(final Integer value) {
    return value == null ? null : valueOf(value.intValue());
  }

  /**
   * Convert UnsignedInteger value to this enum instance
   */
  public static RecordingDataType valueOf(final UnsignedInteger value) {
    return value == null ? null : valueOf(value.intValue());
  }

  /**
   * Convert int[] value to an array of this enum's instances
   */
  public static RecordingDataType[] valueOf(final int[] value) {
    // A null array throws NullPointerException. Unknown entries become null elements instead of
    // failing.
    RecordingDataType[] result = new RecordingDataType[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * Convert Integer[] value to an array of this enum's instances
   */
  public static RecordingDataType[] valueOf(final Integer[] value) {
    RecordingDataType[] result = new RecordingDataType[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * Convert UnsignedInteger[] value to an array of this enum's instances
   */
  public static RecordingDataType[] valueOf(final UnsignedInteger[] value) {
    RecordingDataType[] result = new RecordingDataType[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * Combines the given values into an UnsignedInteger bit mask which can be used as the mask
   * value in the corresponding OPC Option Set data type.
   */
  public static UnsignedInteger getMask(final RecordingDataType... list) {
    int result = 0;
    for (RecordingDataType c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  /**
   * Combines the given values into an UnsignedInteger bit mask which can be used as the mask
   * value in the corresponding OPC Option Set data type.
   */
  public static UnsignedInteger getMask(final Collection<RecordingDataType> list) {
    int result = 0;
    for (RecordingDataType c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  /**
   * Convert UnsignedInteger bit mask to a EnumSet of this enum.
   */
  public static EnumSet<RecordingDataType> getSet(final UnsignedInteger mask) {
    // A null mask throws NullPointerException.
    return getSet(mask.intValue());
  }

  /**
   * Convert int bit mask to a EnumSet of this enum.
   */
  public static EnumSet<RecordingDataType> getSet(final int mask) {
    final List<RecordingDataType> res = new ArrayList<>();
    for (RecordingDataType l : values()) {
      if ((mask & l.value) == l.value) {
        res.add(l);
      }
    }
    return EnumSet.copyOf(res);
  }

  public int getValue() {
    return value;
  }

  public static RecordingDataType.Builder builder() {
    return new RecordingDataType.Builder();
  }

  @Override
  public RecordingDataType.Builder toBuilder() {
    final RecordingDataType.Builder b = builder();
    // Cannot throw, because every constant's own value is in the map.
    b.setValue(getValue());
    return b;
  }

  public static class Builder implements Enumeration.Builder {
    private RecordingDataType value;

    private Builder() {
      // intentionally empty
    }

    /**
     * Set the value for this Enumeration
     */
    @Override
    public RecordingDataType.Builder setValue(final int value) {
      // Unknown values are rejected here, so build() never yields an unmapped value. Calling
      // build() before any setValue returns null.
      this.value = RecordingDataType.valueOf(value);
      if (this.value == null) {
        throw new IllegalArgumentException("Unknown enum RecordingDataType int value: " + value);
      }
      return this;
    }

    /**
     * Build a new RecordingDataType instance
     */
    @Override
    public RecordingDataType build() {
      return value;
    }
  }
}
