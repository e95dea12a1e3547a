/*
 * Maps the Modbus exception codes 1, 2, 3, 4 and 11 to enum constants and registers them with the
 * OPC UA SDK as an enumeration type. Static initialisation first builds SPECIFICATION from the
 * constants, then fills a code-to-constant map. The valueOf overloads and Builder read that map,
 * and getMask and getSet convert between constants and masks by bitwise operations.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.UaNodeId;
import com.prosysopc.ua.stack.builtintypes.Enumeration;
import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.typedictionary.EnumerationSpecification;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Modbus exception codes
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1010")
public enum ModbusException
    implements Enumeration {
  ILLEGAL_FUNCTION(1),
  ILLEGAL_DATA_ADDRESS(2),
  ILLEGAL_DATA_VALUE(3),
  SLAVE_DEVICE_FAILURE(4),
  GATEWAY_TARGET_DEVICE_FAILED_TO_RESPOND(11);

  /**
   * Built once in the static block below; specification() returns this same instance for every
   * constant.
   */
  public static final EnumerationSpecification SPECIFICATION;

  public static final EnumSet<ModbusException> NONE = EnumSet.noneOf(ModbusException.class);

  public static final EnumSet<ModbusException> ALL = EnumSet.allOf(ModbusException.class);

  static {
    final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
    b.setName("ModbusException");
    b.setTypeId(UaNodeId
        .fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=1010")));
    b.addMapping(ILLEGAL_FUNCTION.getValue(), ILLEGAL_FUNCTION.name());
    b.addMapping(ILLEGAL_DATA_ADDRESS.getValue(), ILLEGAL_DATA_ADDRESS.name());
    b.addMapping(ILLEGAL_DATA_VALUE.getValue(), ILLEGAL_DATA_VALUE.name());
    b.addMapping(SLAVE_DEVICE_FAILURE.getValue(), SLAVE_DEVICE_FAILURE.name());
    b.addMapping(GATEWAY_TARGET_DEVICE_FAILED_TO_RESPOND.getValue(), GATEWAY_TARGET_DEVICE_FAILED_TO_RESPOND.name());
    SPECIFICATION = b.build();
  }

  private final int value;

  private ModbusException(final int value) {
    this.value = value;
  }

  public EnumerationSpecification specification() {
    return SPECIFICATION;
  }

  /**
   * Written only by the static block that follows, which runs after the constants exist.
   */
  private static final Map<Integer, ModbusException> map = new HashMap<>();

  static {
    for (final ModbusException i : values()) {
      map.put(i.value, i);
    }
  }

  /**
   * Returns null, not an exception, for any code outside 1, 2, 3, 4 and 11; for example,
   * valueOf(5) is null.
   */
  public static ModbusException valueOf(final int value) {
    return map.get(value);
  }

  /**
   * A null argument yields null instead of being unboxed; the UnsignedInteger overload below does
   * the same.
   */
  public static ModbusException valueOf(final Integer value) {
    return value == null ? null : valueOf(value.intValue());
  }

  public static ModbusException valueOf(final UnsignedInteger value) {
    return value == null ? null : valueOf(value.intValue());
  }

  /**
   * The result has the input's length, and unknown codes leave null at their index rather than
   * being dropped.
   */
  public static ModbusException[] valueOf(final int[] value) {
    final ModbusException[] result = new ModbusException[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  public static ModbusException[] valueOf(final Integer[] value) {
    final ModbusException[] result = new ModbusException[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  public static ModbusException[] valueOf(final UnsignedInteger[] value) {
    final ModbusException[] result = new ModbusException[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * ORs the codes together, so an empty list gives 0 and getMask(ILLEGAL_FUNCTION,
   * SLAVE_DEVICE_FAILURE) gives 1 | 4 = 5.
   */
  public static UnsignedInteger getMask(final ModbusException... list) {
    int result = 0;
    for (final ModbusException c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  public static UnsignedInteger getMask(final Collection<ModbusException> list) {
    int result = 0;
    for (final ModbusException c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  public static EnumSet<ModbusException> getSet(final UnsignedInteger mask) {
    return getSet(mask.intValue());
  }

  public static EnumSet<ModbusException> getSet(final int mask) {
    final EnumSet<ModbusException> res = EnumSet.noneOf(ModbusException.class);
    for (final ModbusException l : values()) {
      // A constant is kept when all of its bits are set in the mask. For mask 3, the checks 3&1,
      // 3&2 and 3&3 match, while 3&4 = 0 and 3&11 = 3 do not, giving ILLEGAL_FUNCTION,
      // ILLEGAL_DATA_ADDRESS and ILLEGAL_DATA_VALUE.
      if ((mask & l.value) == l.value) {
        res.add(l);
      }
    }
    return res;
  }

  public int getValue() {
    return this.value;
  }

  @Override
  public Builder toBuilder() {
    final Builder b = builder();
    b.setValue(getValue());
    return b;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static class Builder implements Enumeration.Builder {
    private ModbusException value;

    private Builder() {
    }

    @Override
    public ModbusException build() {
      return this.value;
    }

    /**
     * Unlike valueOf, this throws IllegalArgumentException for unknown codes, so a Builder that
     * passed setValue holds a non-null constant; a Builder never given a value builds null.
     */
    @Override
    public Builder setValue(final int value) {
      this.value = valueOf(value);
      if (this.value == null) {
        throw new IllegalArgumentException("Unknown enum ModbusException int value: " + value);
      }
      return this;
    }
  }
}
