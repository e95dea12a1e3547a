/*
 * Converts between the integer codes 0 to 3 of an OPC UA enumeration data type and Java constants,
 * with the constants declared in a different order from their codes. A static block fills a
 * code-to-constant map, then builds and registers an EnumerationSpecification, so the stack can
 * match the type id to this enum and create constants through the nested Builder. The valueOf
 * overloads read the map, getMask ORs codes and getSet expands a mask into constants.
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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1875")
public enum EmailTriggerMode implements Enumeration {
  /**
   * Declared first but carries code 3, so its ordinal (0) differs from its code. Each conversion
   * in this enum uses the value field, not ordinal().
   */
  Disabled(3),
  Logic(0),
  Rcm(1),
  DigitalInput(2);
  public static final EnumerationSpecification SPECIFICATION;

  public static final EnumSet<EmailTriggerMode> NONE = EnumSet.noneOf(EmailTriggerMode.class);

  public static final EnumSet<EmailTriggerMode> ALL = EnumSet.allOf(EmailTriggerMode.class);

  /**
   * Keyed by numeric code; the static block fills it from values(), in declaration order.
   */
  private static final Map<Integer, EmailTriggerMode> map = new HashMap<>();

  private final int value;

  static {
    // Runs after all constants are constructed, so each value field is already set.
    for (EmailTriggerMode i : values()) {
      map.put(i.value, i);
    }
    EnumerationSpecification.Builder b = EnumerationSpecification.builder();
    b.setName("EmailTriggerMode");
    b.setJavaClass(EmailTriggerMode.class);
    b.setTypeId(UaNodeId
        .fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=1875")));
    // Mappings are added in declaration order, each pairing a code with its constant's name.
    b.addMapping(3, "Disabled");
    b.addMapping(0, "Logic");
    b.addMapping(1, "Rcm");
    b.addMapping(2, "DigitalInput");
    // Supplies a fresh Builder, whose setValue maps a decoded integer to a constant.
    b.setBuilderSupplier(new EnumerationSpecification.EnumerationBuilderSupplier() {
      @Override
      public Enumeration.Builder get() {
        return builder();
      }
    });
    SPECIFICATION = b.build();
    InternalUaDataTypeSpecificationMappings.put(EmailTriggerMode.class, SPECIFICATION);
  }

  private EmailTriggerMode(int value) {
    this.value = value;
  }

  @Override
  public EnumerationSpecification specification() {
    return SPECIFICATION;
  }

  /**
   * Returns null for codes outside 0 to 3, such as 4.
   */
  public static EmailTriggerMode valueOf(int value) {
    return map.get(value);
  }

  public static EmailTriggerMode valueOf(Integer value) {
    return (value == null) ? null : valueOf(value.intValue());
  }

  public static EmailTriggerMode valueOf(UnsignedInteger value) {
    return (value == null) ? null : valueOf(value.intValue());
  }

  /**
   * Unknown codes become null entries; a null array throws NullPointerException at value.length.
   */
  public static EmailTriggerMode[] valueOf(int[] value) {
    EmailTriggerMode[] result = new EmailTriggerMode[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  public static EmailTriggerMode[] valueOf(Integer[] value) {
    EmailTriggerMode[] result = new EmailTriggerMode[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  public static EmailTriggerMode[] valueOf(UnsignedInteger[] value) {
    EmailTriggerMode[] result = new EmailTriggerMode[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf(value[i]);
    }
    return result;
  }

  /**
   * ORs the codes of the given constants: Rcm (1) and DigitalInput (2) give 3, which is Disabled's
   * code; an empty call gives 0.
   */
  public static UnsignedInteger getMask(EmailTriggerMode... list) {
    int result = 0;
    for (EmailTriggerMode c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  public static UnsignedInteger getMask(Collection<EmailTriggerMode> list) {
    int result = 0;
    for (EmailTriggerMode c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits(result);
  }

  public static EnumSet<EmailTriggerMode> getSet(UnsignedInteger mask) {
    return getSet(mask.intValue());
  }

  /**
   * Keeps each constant whose code bits are all set in mask. Logic has code 0 and always passes,
   * so EnumSet.copyOf never receives an empty list: getSet(1) gives Logic and Rcm, and getSet(3)
   * gives all four, Disabled included.
   */
  public static EnumSet<EmailTriggerMode> getSet(int mask) {
    List<EmailTriggerMode> res = new ArrayList<>();
    for (EmailTriggerMode l : values()) {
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

  public static EmailTriggerMode.Builder builder() {
    return new EmailTriggerMode.Builder();
  }

  @Override
  public EmailTriggerMode.Builder toBuilder() {
    // setValue cannot throw here, because getValue returns a code that is in the map.
    EmailTriggerMode.Builder b = builder();
    b.setValue(getValue());
    return b;
  }

  public static class Builder implements Enumeration.Builder {
    private EmailTriggerMode value;

    private Builder() {
    }

    @Override
    public EmailTriggerMode build() {
      // Returns null until setValue has succeeded.
      return value;
    }

    @Override
    public EmailTriggerMode.Builder setValue(int value) {
      // Unknown codes, such as 4, raise IllegalArgumentException here, whereas valueOf returns
      // null.
      this.value = EmailTriggerMode.valueOf(value);
      if (this.value == null) {
        throw new IllegalArgumentException("Unknown enum EmailTriggerMode int value: " + value);
      }
      return this;
    }
  }
}
