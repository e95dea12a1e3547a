package de.telranix.pasw.device.umg801.opc.model.datatypes;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Map;

/**
 * This class is the Enumeration TransientMode (Java). TransientMode is the
 * name of OPC UA Enumeration TransientMode
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3030")
public enum TransientMode implements com.prosysopc.ua.stack.builtintypes.Enumeration {
    /**
     * The numbers in parentheses are the values exchanged over OPC UA. They must match the
     * addMapping entries below and stay unique, because the lookup map keeps only the last
     * constant for each value.
     */
    Disabled(0),
    Manual(1),
    Automatic(2);

    /**
     *  Empty EnumSet of TransientMode
     */
    public static final EnumSet<TransientMode> NONE = EnumSet.noneOf(TransientMode.class);

    /**
     *  Full EnumSet of TransientMode
     */
    public static final EnumSet<TransientMode> ALL = EnumSet.allOf(TransientMode.class);

    /**
     * Static HashMap Object for holding the mapping between Int value and JavaEnum Object
     */
    private static final Map<Integer, TransientMode> map = new java.util.HashMap<>();

    /**
     * Static HashMapping from Int Value to enum constant
     */
    static {
        // Enum constants exist before static blocks run, so values() is complete here. This block
        // must stay above any code that calls valueOf(int) during class loading.
        for (TransientMode i : TransientMode.values()) {
            map.put(i.value, i);
        }
    }

    /**
     * OPC UA Data Type Specification - TransientMode
     */
    public static final com.prosysopc.ua.typedictionary.EnumerationSpecification SPECIFICATION;
    static {
        // Built once at class load and registered under TransientMode.class, so the SDK can
        // resolve this type with no separate registration step.
        final com.prosysopc.ua.typedictionary.EnumerationSpecification.Builder b = com.prosysopc.ua.typedictionary.EnumerationSpecification.builder();
        b.setName("TransientMode");
        b.setJavaClass(TransientMode.class);
        // This node id string must equal the one in the TypeDefinitionId annotation on the enum.
        b.setTypeId(com.prosysopc.ua.UaNodeId.fromLocal(com.prosysopc.ua.stack.builtintypes.ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=3030")));
        b.addMapping(0, "Disabled");
        b.addMapping(1, "Manual");
        b.addMapping(2, "Automatic");
        // Gives the SDK a way to obtain a Builder when it decodes a value of this type.
        b.setBuilderSupplier(new com.prosysopc.ua.typedictionary.EnumerationSpecification.EnumerationBuilderSupplier() {
            @Override
            public Builder get() {
                return TransientMode.builder();
            }
        });
        SPECIFICATION = b.build();
        com.prosysopc.ua.InternalUaDataTypeSpecificationMappings.put(TransientMode.class, SPECIFICATION);
    }

    @Override
    public com.prosysopc.ua.typedictionary.EnumerationSpecification specification(){
        return SPECIFICATION;
    }

    /**
     * Generates a JavaEnum TransientMode Object for Integer Parameter
     * @param value - Int Value for creating enum
     * @return the JavaEnum TransientMode
     */
    public static TransientMode valueOf(int value) {
        // Returns null, not an exception, for a value with no constant, e.g. 3 or -1.
        return map.get(value);
    }

    /**
     * Generates a JavaEnum TransientMode Object for Integer Parameter
     * @param value - Int Value for creating enum
     * @return the JavaEnum TransientMode
     */
    public static TransientMode valueOf(Integer value) {
        return value == null ? null : valueOf(value.intValue());
    }

    /**
     * Generates a JavaEnum TransientMode Object for Unsigned Integer Parameter
     * @param value - Int Value for creating enum
     * @return the JavaEnum TransientMode
     */
    public static TransientMode valueOf(UnsignedInteger value) {
        return value == null ? null : valueOf(value.intValue());
    }

    /**
     * Generates an array of JavaEnum TransientMode Objects for Integer Parameter
     * @param value - Array of Integer values
     * @return Array of JavaEnum TransientMode Objects
     */
    public static TransientMode[] valueOf(int[] value) {
        // A null array throws NullPointerException. Values with no constant become null elements,
        // so the result always has the input's length, and an empty array gives an empty result.
        final TransientMode[] result = new TransientMode[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    /**
     * Generates an array of JavaEnum TransientMode Objects for Integer Parameter
     * @param value - Array of Integer values
     * @return Array of JavaEnum TransientMode Objects
     */
    public static TransientMode[] valueOf(Integer[] value) {
        final TransientMode[] result = new TransientMode[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    /**
     * Generates an array of JavaEnum TransientMode Objects for Unsigned Integer Parameter
     * @param value - Array of Unsigned Integer values
     * @return Array of JavaEnum TransientMode Objects
     */
    public static TransientMode[] valueOf(UnsignedInteger[] value) {
        final TransientMode[] result = new TransientMode[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    /**
     * Generates an OPC UA Mask (UnsignedInteger Object) for an Unknown Number of JavaEnum Values
     * @param list - List of JavaEnum TransientMode values
     * @return common Bit Mask (OPC UA Mask)
     */
    public static UnsignedInteger getMask(TransientMode... list) {
        // Values are ORed, so Disabled (0) adds nothing and an empty list gives 0. Manual and
        // Automatic give 1 | 2 = 3. A null element throws NullPointerException.
        int result = 0;
        for (TransientMode c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    /**
     * Generates an OPC UA Mask (UnsignedInteger Object) for an Unknown Number of JavaEnum Values
     * @param list - Collection of JavaEnum TransientMode values
     * @return common Bit Mask (OPC UA Mask)
     */
    public static UnsignedInteger getMask(Collection<TransientMode> list) {
        int result = 0;
        for (TransientMode c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    /**
     * Generates an EnumSet of JavaEnum TransientMode values from an OPC UA Mask (Parameter type: UnsignedInteger)
     * @param mask - OPC UA Mask (UnsignedInteger)
     * @return EnumSet of JavaEnum TransientMode values
     */
    public static EnumSet<TransientMode> getSet(UnsignedInteger mask) {
        // A null mask throws NullPointerException here.
        return getSet(mask.intValue());
    }

    /**
     * Generates an EnumSet of JavaEnum TransientMode values from an OPC UA Mask (Parameter type: int)
     * @param mask - OPC UA Mask (int)
     * @return EnumSet of JavaEnum TransientMode values
     */
    public static EnumSet<TransientMode> getSet(int mask) {
        final java.util.List<TransientMode> res = new java.util.ArrayList<>();
        for (TransientMode l : TransientMode.values()) {
            // Disabled has value 0, so it passes this test for every mask. res is therefore never
            // empty, and EnumSet.copyOf never receives an empty list. Example: mask 2 gives
            // Disabled and Automatic.
            if ((mask & l.value) == l.value) {
                res.add(l);
            }
        }
        return EnumSet.copyOf(res);
    }

    /**
     * Integer value of enum
     */
    private final int value;

    /**
     * Constructor
     */
    private TransientMode(int value) {
        this.value = value;
    }

    /**
     * Get the int value of the enumeration object
     *
     * @return int value of the enumeration object
     */
    public int getValue(){
        return value;
    }

    /**
     * Get Builder for the TransientMode object
     * @return Builder for the TransientMode object
     */
    public static Builder builder(){
        return new TransientMode.Builder();
    }

    @Override
    public Builder toBuilder() {
        // Cannot throw, because this constant's own value is always in the map.
        final Builder b = builder();
        b.setValue(this.getValue());
        return b;
    }

    /**
     * This is the Builder object for the TransientMode enum Object
     */
    public static class Builder implements com.prosysopc.ua.stack.builtintypes.Enumeration.Builder {
        private TransientMode value;

        /**
         * You need to provide the Builder via {@link TransientMode#builder() TransientMode.builder()}
         */
        private Builder(){}

        /**
         * Builds the final TransientMode Object
         * @return TransientMode Object
         */
        @Override
        public TransientMode build(){
            // Returns null if setValue was never called.
            return value;
        }

        /**
         * Set the int enum value with this Builder
         * @param value int enum value
         * @return the builder instance
         */
        @Override
        public Builder setValue(int value) {
            // For an unknown value the field is already null when the exception is thrown, so any
            // value set earlier is lost.
            this.value = TransientMode.valueOf(value);
            if(this.value == null) throw new java.lang.IllegalArgumentException("Unknown enum TransientMode int value: "+value);
            return this;
        }
    }
}
