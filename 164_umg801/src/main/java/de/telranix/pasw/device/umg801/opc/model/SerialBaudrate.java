/*
 * Lists seven serial baud rates, Bd9600 up to Bd921600, as an OPC UA enumeration. Their codes run
 * from 0 to 6 in order of rising speed, so a code is a position and not the baud rate itself.
 * SPECIFICATION maps those codes to names. A lookup map built at class load converts codes back to
 * constants, giving null for unknown codes, while the Builder throws for them. getMask and getSet
 * convert between constants and an OR-combined mask.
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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=486")
public enum SerialBaudrate implements Enumeration {

  /**
   * <p>9600 baud.</p>
   */
  Bd9600(0),

  /**
   * <p>19200 baud.</p>
   */
  Bd19200(1),

  /**
   * <p>38400 baud.</p>
   */
  Bd38400(2),

  /**
   * <p>57600 baud.</p>
   */
  Bd57600(3),

  /**
   * <p>115200 baud.</p>
   */
  Bd115200(4),

  /**
   * <p>460800 baud.</p>
   */
  Bd460800(5),

  /**
   * <p>921600 baud.</p>
   */
  Bd921600(6),

  ;

  /**
   * Each addMapping pairs a code and name matching a constant's constructor argument, so adding a
   * rate means adding both.
   */
  public static final EnumerationSpecification SPECIFICATION;
  static {
    final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
    b.setName("SerialBaudrate");
    b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=486")));
    b.addMapping(0, "Bd9600");
    b.addMapping(1, "Bd19200");
    b.addMapping(2, "Bd38400");
    b.addMapping(3, "Bd57600");
    b.addMapping(4, "Bd115200");
    b.addMapping(5, "Bd460800");
    b.addMapping(6, "Bd921600");
    SPECIFICATION = b.build();
  }

  public static final EnumSet<SerialBaudrate> NONE = EnumSet.noneOf(SerialBaudrate.class);
  public static final EnumSet<SerialBaudrate> ALL  = EnumSet.allOf(SerialBaudrate.class);

  /**
   * Filled from values() after all constants exist, with each int code autoboxed as the key.
   */
  private final static Map<Integer, SerialBaudrate> map;
  static {
    map = new HashMap<Integer, SerialBaudrate>();
    for (final SerialBaudrate i : SerialBaudrate.values()) {
      map.put(i.value, i);
    }
  }

  private final int value;

  private SerialBaudrate(final int value) {
    this.value = value;
  }

  @Override
  public EnumerationSpecification specification() {
    return SPECIFICATION;
  }

  /**
   * Takes a code, not a baud rate: valueOf(9600) and valueOf(7) both return null, while valueOf(4)
   * returns Bd115200.
   */
  public static SerialBaudrate valueOf(final int value) {
    return map.get(value);
  }
  public static SerialBaudrate valueOf(final Integer value) {
    return value == null ? null : valueOf(value.intValue());
  }
  public static SerialBaudrate valueOf(final UnsignedInteger value) {
    return value == null ? null : valueOf(value.intValue());
  }
  /**
   * Converts element by element into an array of the same length. Unknown codes and null elements
   * become null entries; a null array throws NullPointerException.
   */
  public static SerialBaudrate[] valueOf(final int[] value) {
    final SerialBaudrate[] result = new SerialBaudrate[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }
  public static SerialBaudrate[] valueOf(final Integer[] value) {
    final SerialBaudrate[] result = new SerialBaudrate[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }
  public static SerialBaudrate[] valueOf(final UnsignedInteger[] value) {
    final SerialBaudrate[] result = new SerialBaudrate[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * ORs the codes together. Because the codes share bits, different sets can give the same mask;
   * for example, getMask(Bd38400, Bd57600) = 2 | 3 = 3, the same as getMask(Bd57600) alone.
   */
  public static UnsignedInteger getMask(final SerialBaudrate... list) {
    int result = 0;
    for (final SerialBaudrate c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  public static UnsignedInteger getMask(final Collection<SerialBaudrate> list) {
    int result = 0;
    for (final SerialBaudrate c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  public static EnumSet<SerialBaudrate> getSet(final UnsignedInteger mask) {
    return getSet(mask.intValue());
  }

  /**
   * Keeps each constant whose code bits all appear in the mask; Bd9600's code 0 always passes, so
   * EnumSet.copyOf never sees an empty list. Example for mask 5 (binary 101): Bd19200 is kept (5 &
   * 1 = 1), Bd38400 is not (5 & 2 = 0), Bd57600 is not (5 & 3 = 1, not 3), and Bd115200 and
   * Bd460800 are kept, giving {Bd9600, Bd19200, Bd115200, Bd460800}.
   */
  public static EnumSet<SerialBaudrate> getSet(final int mask) {
    final List<SerialBaudrate> res = new ArrayList<>();

    for(final SerialBaudrate l : SerialBaudrate.values()){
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
  public static Builder builder() {
    return new Builder();
  }
  @Override
  public Builder toBuilder() {
    final Builder b = builder();
    b.setValue(getValue());
    return b;
  }

  public static class Builder implements Enumeration.Builder {
    private SerialBaudrate value;
    private Builder() {

    }
    @Override
    public SerialBaudrate build() {
      return value;
    }

    @Override
    public Builder setValue(final int value) {
      this.value = valueOf(value);
      if (this.value == null) {
        throw new IllegalArgumentException("Unknown enum SerialBaudrate int value: " + value);
      }
      return this;
    }
  }
}
