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
 * How the SMTP client secures its connection.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1019")
public enum TlsClientMode implements Enumeration {
  None(0),
  StartTls_Soft(1),
  StartTls_Hard(2),
  Tls(3)
  ;

  public static final EnumerationSpecification SPECIFICATION;

  public static final EnumSet<TlsClientMode> NONE = EnumSet.noneOf(TlsClientMode.class);

  public static final EnumSet<TlsClientMode> ALL = EnumSet.allOf(TlsClientMode.class);

  /**
   * Must stay declared before the static block. Static initializers run in textual order, so the
   * loop there needs this map to already exist.
   */
  private static final Map<Integer, TlsClientMode> map = new HashMap<>();
  static {
    for (TlsClientMode i : values()) {
      map.put(i.value, i);
    }
    final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
    b.setName("TlsClientMode");
    b.setJavaClass(TlsClientMode.class);
    b.setTypeId(UaNodeId.fromLocal(
        ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=1019")));
    b.addMapping(0, "None");
    b.addMapping(1, "StartTls_Soft");
    b.addMapping(2, "StartTls_Hard");
    b.addMapping(3, "Tls");
    b.setBuilderSupplier(
        new EnumerationSpecification.EnumerationBuilderSupplier() {
          public Enumeration.Builder get() {
            return TlsClientMode.builder();
          }
        }
    );
    SPECIFICATION = b.build();
    // Registration is part of class initialization, so it happens on first use of this enum.
    InternalUaDataTypeSpecificationMappings.put(TlsClientMode.class, SPECIFICATION);
  }

  private final int value;

  private TlsClientMode(final int value) {
    this.value = value;
  }

  public EnumerationSpecification specification() {
    return SPECIFICATION;
  }

  /**
   * Convert int value to this enum instance
   */
  public static TlsClientMode valueOf(final int value) {
    return map.get(value);
  }

  /**
   * Convert Integer value to this enum instance
   */
  public static TlsClientMode valueOf(final Integer value) {
    return value == null ? null : valueOf(value.intValue());
  }

  /**
   * Convert UnsignedInteger value to this enum instance
   */
  public static TlsClientMode valueOf(final UnsignedInteger value) {
    return value == null ? null : valueOf(value.intValue());
  }

  /**
   * Convert int[] value to an array of this enum's instances
   */
  public static TlsClientMode[] valueOf(final int[] value) {
    // A null array throws NullPointerException. Unknown entries become null elements instead of
    // failing.
    TlsClientMode[] result = new TlsClientMode[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * Convert Integer[] value to an array of this enum's instances
   */
  public static TlsClientMode[] valueOf(final Integer[] value) {
    TlsClientMode[] result = new TlsClientMode[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * Convert UnsignedInteger[] value to an array of this enum's instances
   */
  public static TlsClientMode[] valueOf(final UnsignedInteger[] value) {
    TlsClientMode[] result = new TlsClientMode[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * Combines the given values into an UnsignedInteger bit mask which can be used as the mask
   * value in the corresponding OPC Option Set data type.
   */
  public static UnsignedInteger getMask(final TlsClientMode... list) {
    int result = 0;
    for (TlsClientMode c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  /**
   * Combines the given values into an UnsignedInteger bit mask which can be used as the mask
   * value in the corresponding OPC Option Set data type.
   */
  public static UnsignedInteger getMask(final Collection<TlsClientMode> list) {
    int result = 0;
    for (TlsClientMode c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  /**
   * Convert UnsignedInteger bit mask to a EnumSet of this enum.
   */
  public static EnumSet<TlsClientMode> getSet(final UnsignedInteger mask) {
    // A null mask throws NullPointerException.
    return getSet(mask.intValue());
  }

  /**
   * Convert int bit mask to a EnumSet of this enum.
   */
  public static EnumSet<TlsClientMode> getSet(final int mask) {
    final List<TlsClientMode> res = new ArrayList<>();
    for (TlsClientMode l : values()) {
      if ((mask & l.value) == l.value) {
        res.add(l);
      }
    }
    return EnumSet.copyOf(res);
  }

  public int getValue() {
    return value;
  }

  public static TlsClientMode.Builder builder() {
    return new TlsClientMode.Builder();
  }

  @Override
  public TlsClientMode.Builder toBuilder() {
    final TlsClientMode.Builder b = builder();
    // Cannot throw, because every constant's own value is in the map.
    b.setValue(getValue());
    return b;
  }

  public static class Builder implements Enumeration.Builder {
    private TlsClientMode value;

    private Builder() {
      // intentionally empty
    }

    /**
     * Set the value for this Enumeration
     */
    @Override
    public TlsClientMode.Builder setValue(final int value) {
      // Unknown values are rejected here, so build() never yields an unmapped value. Calling
      // build() before any setValue returns null.
      this.value = TlsClientMode.valueOf(value);
      if (this.value == null) {
        throw new IllegalArgumentException("Unknown enum TlsClientMode int value: " + value);
      }
      return this;
    }

    /**
     * Build a new TlsClientMode instance
     */
    @Override
    public TlsClientMode build() {
      return value;
    }
  }
}
