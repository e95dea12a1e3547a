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
 * Enumeration RecordingActivationMode
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1035")
public enum RecordingActivationMode implements Enumeration {

    /** Inactive */
    Inactive(0),

    /** Active */
    Active(1),

    /** Logic */
    Logic(2),

    /** Rcm */
    Rcm(3),

    /** DigitalInput */
    DigitalInput(4), ;

    /**
     * Assigned in the static block below, once the lookup map has been filled.
     */
    public static final EnumerationSpecification SPECIFICATION;

    /** Empty set: none */
    public static final EnumSet<RecordingActivationMode> NONE =
        EnumSet.noneOf(RecordingActivationMode.class);

    /** Set containing all the values */
    public static final EnumSet<RecordingActivationMode> ALL =
        EnumSet.allOf(RecordingActivationMode.class);

    /**
     * Filled in the static block, since an enum constructor cannot read this non-constant static
     * field. Duplicate values would let a later constant overwrite an earlier one.
     */
    private static final Map<Integer, RecordingActivationMode> map;
    static {
        map = new HashMap<Integer, RecordingActivationMode>();
        for (RecordingActivationMode i : values()) {
            map.put(i.value, i);
        }

        final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
        b.setName("RecordingActivationMode");
        b.setJavaClass(RecordingActivationMode.class);
        b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId(
            "nsu=https://opc.telranix.de/umg801/public;i=1035")));

        // Must repeat the constructor values exactly. Adding a constant means adding its mapping
        // here too.
        b.addMapping(0, "Inactive");
        b.addMapping(1, "Active");
        b.addMapping(2, "Logic");
        b.addMapping(3, "Rcm");
        b.addMapping(4, "DigitalInput");

        b.setBuilderSupplier(new EnumerationSpecification.EnumerationBuilderSupplier() {
            @Override
            public Enumeration.Builder get() {
                return RecordingActivationMode.builder();
            }
        });

        SPECIFICATION = b.build();
        // Executes once during class initialisation, after SPECIFICATION is built.
        InternalUaDataTypeSpecificationMappings.put(RecordingActivationMode.class, SPECIFICATION);
    }

    private final int value;

    private RecordingActivationMode(int value) {
        this.value = value;
    }

    @Override
    public EnumerationSpecification specification() {
        return SPECIFICATION;
    }

    /**
     * Return RecordingActivationMode for the int value.
     * @return the code, or null if not found
     */
    public static RecordingActivationMode valueOf(int value) {
        // Any value outside 0 to 4 gives null instead of throwing.
        return map.get(value);
    }

    /**
     * Return RecordingActivationMode for the int value.
     * @return the code, or null if not found or when value is null
     */
    public static RecordingActivationMode valueOf(Integer value) {
        return value == null ? null : valueOf(value.intValue());
    }

    /**
     * Return RecordingActivationMode for the int value.
     * @return the code, or null if not found or when value is null
     */
    public static RecordingActivationMode valueOf(UnsignedInteger value) {
        return value == null ? null : valueOf(value.intValue());
    }

    /**
     * Convert int values to RecordingActivationMode values. If a value is not found, the corresponding
     * value is set to null.
     * @return the list of codes
     */
    public static RecordingActivationMode[] valueOf(int[] value) {
        // A null array throws NullPointerException. Unknown entries stay null at the same index as
        // in the input.
        final RecordingActivationMode[] result = new RecordingActivationMode[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    /**
     * Convert int values to RecordingActivationMode values. If a value is not found, the corresponding
     * value is set to null.
     * @return the list of codes
     */
    public static RecordingActivationMode[] valueOf(Integer[] value) {
        final RecordingActivationMode[] result = new RecordingActivationMode[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    /**
     * Convert int values to RecordingActivationMode values. If a value is not found, the corresponding
     * value is set to null.
     * @return the list of codes
     */
    public static RecordingActivationMode[] valueOf(UnsignedInteger[] value) {
        final RecordingActivationMode[] result = new RecordingActivationMode[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    /**
     * Get the integer value to represent a list of RecordingActivationMode codes.
     * @param list the codes
     * @return the integer value
     */
    public static UnsignedInteger getMask(RecordingActivationMode... list) {
        // An empty list gives 0, and a null element throws NullPointerException. Example: Active
        // and DigitalInput give 1 | 4 = 5.
        int result = 0;
        for (final RecordingActivationMode c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    /**
     * Get the integer value to represent a list of RecordingActivationMode codes.
     * @param list the codes
     * @return the integer value
     */
    public static UnsignedInteger getMask(Collection<RecordingActivationMode> list) {
        int result = 0;
        for (final RecordingActivationMode c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    /**
     * Get the set value corresponding to the integer mask value.
     * @param mask the integer mask value
     * @return the set of RecordingActivationMode
     */
    public static EnumSet<RecordingActivationMode> getSet(UnsignedInteger mask) {
        return getSet(mask.intValue());
    }
    /**
     * Get the set value corresponding to the integer mask value.
     * @param mask the integer mask value
     * @return the set of RecordingActivationMode
     */
    public static EnumSet<RecordingActivationMode> getSet(int mask) {
        // Inactive has value 0 and always matches, so the list is never empty, as EnumSet.copyOf
        // requires here. Example: mask 5 gives {Inactive, Active, DigitalInput}, since 5 & 2 = 0
        // and 5 & 3 = 1.
        final List<RecordingActivationMode> res = new ArrayList<>();
        for (final RecordingActivationMode l : RecordingActivationMode.values()) {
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
        // The value comes from a constant, so setValue never throws here.
        b.setValue(getValue());
        return b;
    }

    public static class Builder implements Enumeration.Builder {

        private RecordingActivationMode value;

        private Builder() {
        }

        @Override
        public RecordingActivationMode build() {
            // Null only while setValue has not been called, since setValue rejects unknown values
            // instead of storing them.
            return value;
        }

        @Override
        public Builder setValue(int value) {
            this.value = RecordingActivationMode.valueOf(value);
            if (this.value == null)
                throw new IllegalArgumentException(
                    "Unknown enum RecordingActivationMode int value: " + value);
            return this;
        }
    }
}
