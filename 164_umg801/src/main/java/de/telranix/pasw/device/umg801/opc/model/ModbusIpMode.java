/*
 * Maps the Modbus IP transport modes, codes 0, 1 and 2, to enum constants and registers them with
 * the OPC UA SDK as an enumeration type. It has the same layout as the exception-code enum: one
 * static block builds SPECIFICATION, and a second fills the code-to-constant map read by the
 * valueOf overloads and Builder. getMask and getSet convert between constants and bit masks.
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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=235")
public enum ModbusIpMode
    implements Enumeration {
  /**
   * Code 0 has no bits set, so TcpAndUdp ORs into any mask without changing it, and getSet matches
   * it for every mask.
   */
  TcpAndUdp(0),
  Tcp(1),
  Udp(2);

  public static final EnumerationSpecification SPECIFICATION;

  public static final EnumSet<ModbusIpMode> NONE = EnumSet.noneOf(ModbusIpMode.class);

  public static final EnumSet<ModbusIpMode> ALL = EnumSet.allOf(ModbusIpMode.class);

  static {
    final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
    b.setName("ModbusIpMode");
    b.setTypeId(
        UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=235")));
    b.addMapping(TcpAndUdp.getValue(), TcpAndUdp.name());
    b.addMapping(Tcp.getValue(), Tcp.name());
    b.addMapping(Udp.getValue(), Udp.name());
    SPECIFICATION = b.build();
  }

  private final int value;

  private ModbusIpMode(final int value) {
    this.value = value;
  }

  public EnumerationSpecification specification() {
    return SPECIFICATION;
  }

  private static final Map<Integer, ModbusIpMode> map = new HashMap<>();

  static {
    for (final ModbusIpMode i : values()) {
      map.put(i.value, i);
    }
  }

  /**
   * Unknown codes, such as 3, give null rather than an exception.
   */
  public static ModbusIpMode valueOf(final int value) {
    return map.get(value);
  }

  public static ModbusIpMode valueOf(final Integer value) {
    return value == null ? null : valueOf(value.intValue());
  }

  public static ModbusIpMode valueOf(final UnsignedInteger value) {
    return value == null ? null : valueOf(value.intValue());
  }

  /**
   * Unknown elements become null at the same index; in the Integer and UnsignedInteger versions,
   * null elements do too.
   */
  public static ModbusIpMode[] valueOf(final int[] value) {
    final ModbusIpMode[] result = new ModbusIpMode[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  public static ModbusIpMode[] valueOf(final Integer[] value) {
    final ModbusIpMode[] result = new ModbusIpMode[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  public static ModbusIpMode[] valueOf(final UnsignedInteger[] value) {
    final ModbusIpMode[] result = new ModbusIpMode[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * getMask(Tcp, Udp) gives 1 | 2 = 3, while getMask(TcpAndUdp) and an empty list both give 0.
   */
  public static UnsignedInteger getMask(final ModbusIpMode... list) {
    int result = 0;
    for (final ModbusIpMode c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  public static UnsignedInteger getMask(final Collection<ModbusIpMode> list) {
    int result = 0;
    for (final ModbusIpMode c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  public static EnumSet<ModbusIpMode> getSet(final UnsignedInteger mask) {
    return getSet(mask.intValue());
  }

  public static EnumSet<ModbusIpMode> getSet(final int mask) {
    final List<ModbusIpMode> res = new ArrayList<>();
    for (final ModbusIpMode l : values()) {
      // Mask 1 keeps TcpAndUdp (1 & 0 == 0) and Tcp (1 & 1 == 1) but not Udp (1 & 2 == 0). Mask 3
      // keeps all three.
      if ((mask & l.value) == l.value) {
        res.add(l);
      }
    }
    // EnumSet.copyOf rejects an empty plain collection, but this list always holds at least
    // TcpAndUdp, because mask & 0 equals 0 for every mask.
    return EnumSet.copyOf(res);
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
    private ModbusIpMode value;

    private Builder() {
    }

    @Override
    public ModbusIpMode build() {
      return this.value;
    }

    /**
     * Throws IllegalArgumentException for codes outside 0 to 2, so a successful call leaves a
     * non-null value for build().
     */
    @Override
    public Builder setValue(final int value) {
      this.value = valueOf(value);
      if (this.value == null) {
        throw new IllegalArgumentException("Unknown enum ModbusIpMode int value: " + value);
      }
      return this;
    }
  }
}
