/*
 * Maps the four serial frame settings to the integer codes 0 to 3 and back. The static block first
 * fills a code-to-constant table. It then builds an EnumerationSpecification from the same codes
 * and names, and hands it to InternalUaDataTypeSpecificationMappings under this class. The valueOf
 * overloads read that table and yield null for unknown or null input, while Builder.setValue turns
 * an unknown code into an exception. getMask ORs the codes of several constants together, and
 * getSet does the reverse.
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

/**
 * Der Typ SerialFrame repräsentiert die vier Rahmenformate (Datenbits, Stoppbits, Parität) der seriellen Schnittstelle
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3020")
public enum SerialFrame implements Enumeration {
    /**
     * Each constant carries its integer code; the four codes are distinct, so the lookup table
     * built below holds exactly one constant per code.
     */
    D8_S1_None(0),
    D8_S1_Even(1),
    D8_S1_Odd(2),
    D8_S2_None(3);

    public static final EnumerationSpecification SPECIFICATION;
    /**
     * Shared set instances: NONE is empty and ALL holds every constant, and callers get the same
     * object each time.
     */
    public static final EnumSet<SerialFrame> NONE;
    public static final EnumSet<SerialFrame> ALL;
    /**
     * Code-to-constant table filled in the static block; valueOf(int) reads it and gets null for
     * any code not listed.
     */
    private static final Map<Integer, SerialFrame> map;
    static {
        NONE = EnumSet.noneOf(SerialFrame.class);
        ALL = EnumSet.allOf(SerialFrame.class);
        // The table is filled here, during class initialisation, so it is complete before valueOf
        // or Builder.setValue can read it.
        map = new HashMap<>();
        for (int i = 0; i < values().length; i++) {
            map.put(values()[i].value, values()[i]);
        }
        EnumerationSpecification.Builder b = EnumerationSpecification.builder();
        b.setName("SerialFrame");
        b.setJavaClass(SerialFrame.class);
        // Assembles the same node id string as the TypeDefinitionId annotation, so a change to one
        // has to be copied to the other.
        b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId((new StringBuilder("nsu=")).append("https://opc.telranix.de/umg801/public").append(";i=3020").toString())));
        // These code-name pairs repeat the constructor arguments above; if a constant's code
        // changes, its mapping here has to change with it.
        b.addMapping(0, "D8_S1_None");
        b.addMapping(1, "D8_S1_Even");
        b.addMapping(2, "D8_S1_Odd");
        b.addMapping(3, "D8_S2_None");
        // Lets the specification create a fresh Builder for this type through builder().
        b.setBuilderSupplier(new EnumerationSpecification.EnumerationBuilderSupplier() {

            public Enumeration.Builder get() {
                return SerialFrame.builder();
            }
        });
        SPECIFICATION = b.build();
        InternalUaDataTypeSpecificationMappings.put(de.telranix.pasw.device.umg801.opc.model.datatypes.SerialFrame.class, SPECIFICATION);
    }

    public EnumerationSpecification specification() {
        return SPECIFICATION;
    }

    /**
     * Returns null rather than throwing when the code is unknown: valueOf(4) is null, while
     * valueOf(2) is D8_S1_Odd.
     */
    public static SerialFrame valueOf(int value) {
        return map.get(Integer.valueOf(value));
    }

    public static SerialFrame valueOf(Integer value) {
        return value != null ? valueOf(value.intValue()) : null;
    }

    public static SerialFrame valueOf(UnsignedInteger value) {
        return value != null ? valueOf(value.intValue()) : null;
    }

    /**
     * Converts each element into an array of the same length; unknown codes leave null slots, and
     * a null array fails on value.length.
     */
    public static SerialFrame[] valueOf(int value[]) {
        SerialFrame result[] = new SerialFrame[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    public static SerialFrame[] valueOf(Integer value[]) {
        SerialFrame result[] = new SerialFrame[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    public static SerialFrame[] valueOf(UnsignedInteger value[]) {
        SerialFrame result[] = new SerialFrame[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    /**
     * ORs the codes and wraps the resulting bits as an UnsignedInteger, so no arguments give 0;
     * D8_S1_Even and D8_S1_Odd give 1 | 2 = 3.
     */
    public static UnsignedInteger getMask(SerialFrame... list) {
        int result = 0;
        for (SerialFrame c : list) {
            result |= c.value;
        }

        return UnsignedInteger.getFromBits(result);
    }

    public static UnsignedInteger getMask(Collection<SerialFrame> list) {
        int result = 0;
        for (SerialFrame c : list) {
            result |= c.value;
        }

        return UnsignedInteger.getFromBits(result);
    }

    public static EnumSet<SerialFrame> getSet(UnsignedInteger mask) {
        return getSet(mask.intValue());
    }

    /**
     * Keeps each constant whose code bits are all set in mask: mask 1 yields D8_S1_None and
     * D8_S1_Even, and mask 3 matches all four. Code 0 always matches, so the list is never empty,
     * and EnumSet.copyOf, which rejects an empty plain list, succeeds.
     */
    public static EnumSet<SerialFrame> getSet(int mask) {
        List<SerialFrame> res = new ArrayList<SerialFrame>();
        for (SerialFrame l : values()) {
            if ((mask & l.value) == l.value) {
                res.add(l);
            }
        }

        return EnumSet.copyOf(res);
    }

    public int getValue() {
        return value;
    }

    SerialFrame(int value) {
        this.value = value;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Builder toBuilder() {
        // The code comes from this constant itself, so setValue here cannot throw.
        Builder b = builder();
        b.setValue(getValue());

        return b;
    }

    /**
     * Holds at most one chosen constant; build() returns null if setValue was never called.
     */
    public static class Builder implements Enumeration.Builder {

        @Override
        public SerialFrame build() {
            return value;
        }

        @Override
        public Builder setValue(int value) {
            // Looks the code up through valueOf and throws IllegalArgumentException naming the
            // type and the code, for example "Unknown enum SerialFrame int value: 7".
            this.value = de.telranix.pasw.device.umg801.opc.model.datatypes.SerialFrame.valueOf(value);
            if (this.value == null) {
                throw new IllegalArgumentException((new StringBuilder("Unknown enum ")).append("SerialFrame").append(" int value: ").append(value).toString());
            } else {
                return this;
            }
        }

        private SerialFrame value;

        private Builder() {
        }
    }

    /**
     * Integer code given to the constructor; it is the key in map, the bit pattern in getMask and
     * getSet, and the result of getValue.
     */
    private final int value;

}
