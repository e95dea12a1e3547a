/*
 * Models four tags (Measurement, Energy, Recordable, Fieldbus) as integer codes 0 to 3 and
 * converts between the two forms. In its static block, the type indexes the constants by code,
 * builds an EnumerationSpecification with the same code-name pairs and a builder supplier, and
 * registers it for the class with InternalUaDataTypeSpecificationMappings. The valueOf overloads
 * turn codes into constants, returning null on a miss or null input, while Builder rejects unknown
 * codes by throwing. getMask and getSet move between constant sets and the OR of their codes.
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
 * Der Typ Tag enthält die verfügbaren Tags (Measurement, Energy, Recordable, Fieldbus)
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3016")
public enum Tag implements Enumeration {
    /**
     * Codes 0 to 3 are distinct, giving one map entry for each tag.
     */
    Measurement(0),
    Energy(1),
    Recordable(2),
    Fieldbus(3);

    public static final EnumerationSpecification SPECIFICATION;
    /**
     * Shared EnumSet instances: an empty one and one holding all four tags.
     */
    public static final EnumSet<Tag> NONE;
    public static final EnumSet<Tag> ALL;
    /**
     * Lookup from code to tag; filled in the static block and read by valueOf(int).
     */
    private static final Map<Integer, Tag> map;
    static {
        NONE = EnumSet.noneOf(Tag.class);
        ALL = EnumSet.allOf(Tag.class);
        map = new HashMap<>();
        for (int i = 0; i < values().length; i++) {
            map.put(values()[i].value, values()[i]);
        }
        // The map is already complete at this point; the specification built next describes the
        // same four codes.
        EnumerationSpecification.Builder b = EnumerationSpecification.builder();
        b.setName("Tag");
        b.setJavaClass(Tag.class);
        // Yields the same node id text as the TypeDefinitionId annotation, so both have to be
        // edited together.
        b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId((new StringBuilder("nsu=")).append("https://opc.telranix.de/umg801/public").append(";i=3016").toString())));
        // These pairs duplicate the constructor codes and names, and must match them.
        b.addMapping(0, "Measurement");
        b.addMapping(1, "Energy");
        b.addMapping(2, "Recordable");
        b.addMapping(3, "Fieldbus");
        b.setBuilderSupplier(new EnumerationSpecification.EnumerationBuilderSupplier() {

            public Enumeration.Builder get() {
                return Tag.builder();
            }
        });
        SPECIFICATION = b.build();
        InternalUaDataTypeSpecificationMappings.put(de.telranix.pasw.device.umg801.opc.model.datatypes.Tag.class, SPECIFICATION);
    }

    public EnumerationSpecification specification() {
        return SPECIFICATION;
    }

    /**
     * Unknown codes map to null: valueOf(3) is Fieldbus, valueOf(-1) is null.
     */
    public static Tag valueOf(int value) {
        return map.get(Integer.valueOf(value));
    }

    public static Tag valueOf(Integer value) {
        return value != null ? valueOf(value.intValue()) : null;
    }

    public static Tag valueOf(UnsignedInteger value) {
        return value != null ? valueOf(value.intValue()) : null;
    }

    public static Tag[] valueOf(int value[]) {
        Tag[] result = new Tag[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    public static Tag[] valueOf(Integer value[]) {
        Tag[] result = new Tag[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    /**
     * Maps each unsigned element through the null-tolerant overload into an equally long array;
     * null elements and unknown codes become null.
     */
    public static Tag[] valueOf(UnsignedInteger value[]) {
        Tag[] result = new Tag[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    /**
     * ORs tag codes into an UnsignedInteger: Energy and Recordable give 1 | 2 = 3, and Measurement
     * alone gives 0, the same as no tags.
     */
    public static UnsignedInteger getMask(Tag... list) {
        int result = 0;
        for (Tag c : list) {
            result |= c.value;
        }

        return UnsignedInteger.getFromBits(result);
    }

    public static UnsignedInteger getMask(Collection<Tag> list) {
        int result = 0;
        for (Tag c : list) {
            result |= c.value;
        }

        return UnsignedInteger.getFromBits(result);
    }

    public static EnumSet<Tag> getSet(UnsignedInteger mask) {
        return getSet(mask.intValue());
    }

    /**
     * Keeps each tag whose code bits are all set in mask: mask 2 gives Measurement and Recordable,
     * and mask 3 gives all four. Measurement (code 0) matches every mask, so EnumSet.copyOf always
     * receives a non-empty list.
     */
    public static EnumSet<Tag> getSet(int mask) {
        List<Tag> res = new ArrayList<Tag>();
        for (Tag l : values()) {
            if ((mask & l.value) == l.value) {
                res.add(l);
            }
        }

        return EnumSet.copyOf(res);
    }

    public int getValue() {
        return value;
    }

    Tag(int value) {
        this.value = value;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Builder toBuilder() {
        // The tag's own code is always in the map, so this setValue call cannot throw.
        Builder b = builder();
        b.setValue(getValue());

        return b;
    }

    /**
     * Holds one chosen tag; build() returns null if setValue was never called.
     */
    public static class Builder implements Enumeration.Builder {

        @Override
        public Tag build() {
            return value;
        }

        @Override
        public Builder setValue(int value) {
            // Unknown codes raise IllegalArgumentException, for example "Unknown enum Tag int
            // value: 9"; on success the builder returns itself for chaining.
            this.value = de.telranix.pasw.device.umg801.opc.model.datatypes.Tag.valueOf(value);
            if (this.value == null) {
                throw new IllegalArgumentException((new StringBuilder("Unknown enum ")).append("Tag").append(" int value: ").append(value).toString());
            } else {
                return this;
            }
        }

        private Tag value;

        private Builder() {
        }
    }

    /**
     * The tag's integer code: key in map, bits in getMask and getSet, and the value returned by
     * getValue.
     */
    private final int value;

}
