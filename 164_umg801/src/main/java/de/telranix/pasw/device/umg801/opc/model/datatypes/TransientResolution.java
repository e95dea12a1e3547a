package de.telranix.pasw.device.umg801.opc.model.datatypes;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Map;

/**
 * This class is the Enumeration TransientResolution (Java). TransientResolution is the
 * name of OPC UA Enumeration TransientResolution
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3031")
public enum TransientResolution implements com.prosysopc.ua.stack.builtintypes.Enumeration {
    /**
     * These values are sent over OPC UA and must match the addMapping entries below. Each must be
     * unique, or the lookup map keeps only the last constant for a shared value.
     */
    Full(0),
    Half(1),
    Quater(2),
    Eighth(3);

    /**
     *  Empty EnumSet of TransientResolution
     */
    public static final EnumSet<TransientResolution> NONE = EnumSet.noneOf(TransientResolution.class);

    /**
     *  Full EnumSet of TransientResolution
     */
    public static final EnumSet<TransientResolution> ALL = EnumSet.allOf(TransientResolution.class);

    /**
     * Static HashMap Object for holding the mapping between Int value and JavaEnum Object
     */
    private static final Map<Integer, TransientResolution> map = new java.util.HashMap<>();

    /**
     * Static HashMapping from Int Value to enum constant
     */
    static {
        // Runs after all four constants exist, which guarantees the map is filled before
        // valueOf(int) can be reached.
        for (TransientResolution i : TransientResolution.values()) {
            map.put(i.value, i);
        }
    }

    /**
     * OPC UA Data Type Specification - TransientResolution
     */
    public static final com.prosysopc.ua.typedictionary.EnumerationSpecification SPECIFICATION;
    static {
        // Built once at class load and registered under TransientResolution.class, so the SDK
        // finds this specification through the class alone.
        final com.prosysopc.ua.typedictionary.EnumerationSpecification.Builder b = com.prosysopc.ua.typedictionary.EnumerationSpecification.builder();
        b.setName("TransientResolution");
        b.setJavaClass(TransientResolution.class);
        // Must stay equal to the node id in the TypeDefinitionId annotation above the enum.
        b.setTypeId(com.prosysopc.ua.UaNodeId.fromLocal(com.prosysopc.ua.stack.builtintypes.ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=3031")));
        b.addMapping(0, "Full");
        b.addMapping(1, "Half");
        b.addMapping(2, "Quater");
        b.addMapping(3, "Eighth");
        // Used by the SDK to get a Builder when it decodes this type.
        b.setBuilderSupplier(new com.prosysopc.ua.typedictionary.EnumerationSpecification.EnumerationBuilderSupplier() {
            @Override
            public Builder get() {
                return TransientResolution.builder();
            }
        });
        SPECIFICATION = b.build();
        com.prosysopc.ua.InternalUaDataTypeSpecificationMappings.put(TransientResolution.class, SPECIFICATION);
    }

    @Override
    public com.prosysopc.ua.typedictionary.EnumerationSpecification specification(){
        return SPECIFICATION;
    }

    /**
     * Generates a JavaEnum TransientResolution Object for Integer Parameter
     * @param value - Int Value for creating enum
     * @return the JavaEnum TransientResolution
     */
    public static TransientResolution valueOf(int value) {
        // Returns null for any value outside 0..3 rather than throwing.
        return map.get(value);
    }

    /**
     * Generates a JavaEnum TransientResolution Object for Integer Parameter
     * @param value - Int Value for creating enum
     * @return the JavaEnum TransientResolution
     */
    public static TransientResolution valueOf(Integer value) {
        return value == null ? null : valueOf(value.intValue());
    }

    /**
     * Generates a JavaEnum TransientResolution Object for Unsigned Integer Parameter
     * @param value - Int Value for creating enum
     * @return the JavaEnum TransientResolution
     */
    public static TransientResolution valueOf(UnsignedInteger value) {
        // A null argument gives null. Any other value goes through the int lookup, so unknown
        // values also give null.
        return value == null ? null : valueOf(value.intValue());
    }

    /**
     * Generates an array of JavaEnum TransientResolution Objects for Integer Parameter
     * @param value - Array of Integer values
     * @return Array of JavaEnum TransientResolution Objects
     */
    public static TransientResolution[] valueOf(int[] value) {
        final TransientResolution[] result = new TransientResolution[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    /**
     * Generates an array of JavaEnum TransientResolution Objects for Integer Parameter
     * @param value - Array of Integer values
     * @return Array of JavaEnum TransientResolution Objects
     */
    public static TransientResolution[] valueOf(Integer[] value) {
        // A null array throws NullPointerException. Null or unknown elements become null entries
        // at the same index.
        final TransientResolution[] result = new TransientResolution[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    /**
     * Generates an array of JavaEnum TransientResolution Objects for Unsigned Integer Parameter
     * @param value - Array of Unsigned Integer values
     * @return Array of JavaEnum TransientResolution Objects
     */
    public static TransientResolution[] valueOf(UnsignedInteger[] value) {
        final TransientResolution[] result = new TransientResolution[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    /**
     * Generates an OPC UA Mask (UnsignedInteger Object) for an Unknown Number of JavaEnum Values
     * @param list - List of JavaEnum TransientResolution values
     * @return common Bit Mask (OPC UA Mask)
     */
    public static UnsignedInteger getMask(TransientResolution... list) {
        int result = 0;
        for (TransientResolution c : list) {
            // Values are ORed, so Full (0) contributes nothing. Half and Quater give 1 | 2 = 3,
            // the same number as Eighth alone. An empty list gives 0, and a null element throws
            // NullPointerException.
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    /**
     * Generates an OPC UA Mask (UnsignedInteger Object) for an Unknown Number of JavaEnum Values
     * @param list - Collection of JavaEnum TransientResolution values
     * @return common Bit Mask (OPC UA Mask)
     */
    public static UnsignedInteger getMask(Collection<TransientResolution> list) {
        int result = 0;
        for (TransientResolution c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    /**
     * Generates an EnumSet of JavaEnum TransientResolution values from an OPC UA Mask (Parameter type: UnsignedInteger)
     * @param mask - OPC UA Mask (UnsignedInteger)
     * @return EnumSet of JavaEnum TransientResolution values
     */
    public static EnumSet<TransientResolution> getSet(UnsignedInteger mask) {
        // A null mask throws NullPointerException.
        return getSet(mask.intValue());
    }

    /**
     * Generates an EnumSet of JavaEnum TransientResolution values from an OPC UA Mask (Parameter type: int)
     * @param mask - OPC UA Mask (int)
     * @return EnumSet of JavaEnum TransientResolution values
     */
    public static EnumSet<TransientResolution> getSet(int mask) {
        final java.util.List<TransientResolution> res = new java.util.ArrayList<>();
        for (TransientResolution l : TransientResolution.values()) {
            // A constant is kept when all of its bits are in the mask. Full (0) always qualifies,
            // so the list is never empty for EnumSet.copyOf. Example: mask 3 returns Full, Half,
            // Quater and Eighth; mask 2 returns Full and Quater.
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
    private TransientResolution(int value) {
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
     * Get Builder for the TransientResolution object
     * @return Builder for the TransientResolution object
     */
    public static Builder builder(){
        return new TransientResolution.Builder();
    }

    @Override
    public Builder toBuilder() {
        final Builder b = builder();
        // Cannot throw, since every constant's value is in the map.
        b.setValue(this.getValue());
        return b;
    }

    /**
     * This is the Builder object for the TransientResolution enum Object
     */
    public static class Builder implements com.prosysopc.ua.stack.builtintypes.Enumeration.Builder {
        private TransientResolution value;

        /**
         * You need to provide the Builder via {@link TransientResolution#builder() TransientResolution.builder()}
         */
        private Builder(){}

        /**
         * Builds the final TransientResolution Object
         * @return TransientResolution Object
         */
        @Override
        public TransientResolution build(){
            // Returns null until setValue succeeds.
            return value;
        }

        /**
         * Set the int enum value with this Builder
         * @param value int enum value
         * @return the builder instance
         */
        @Override
        public Builder setValue(int value) {
            // An unknown value sets the field to null before the exception, replacing any earlier
            // valid value.
            this.value = TransientResolution.valueOf(value);
            if(this.value == null) throw new java.lang.IllegalArgumentException("Unknown enum TransientResolution int value: "+value);
            return this;
        }
    }
}
