package de.telranix.pasw.device.umg801.opc.model.datatypes;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Map;

/**
 * This class is the Enumeration UserRole (Java). UserRole is the
 * name of OPC UA Enumeration UserRole
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3002")
public enum UserRole implements com.prosysopc.ua.stack.builtintypes.Enumeration {
    /**
     * These are the OPC UA wire values and must match the addMapping entries below. They must stay
     * unique, or the lookup map keeps only the last constant per value.
     */
    Root(0),
    Read(1),
    Config_Read(2),
    Config_Write(3),
    UserMgr(4);

    /**
     *  Empty EnumSet of UserRole
     */
    public static final EnumSet<UserRole> NONE = EnumSet.noneOf(UserRole.class);

    /**
     *  Full EnumSet of UserRole
     */
    public static final EnumSet<UserRole> ALL = EnumSet.allOf(UserRole.class);

    /**
     * Static HashMap Object for holding the mapping between Int value and JavaEnum Object
     */
    private static final Map<Integer, UserRole> map = new java.util.HashMap<>();

    /**
     * Static HashMapping from Int Value to enum constant
     */
    static {
        // All five constants exist before this block runs, so the map is complete before any
        // lookup.
        for (UserRole i : UserRole.values()) {
            map.put(i.value, i);
        }
    }

    /**
     * OPC UA Data Type Specification - UserRole
     */
    public static final com.prosysopc.ua.typedictionary.EnumerationSpecification SPECIFICATION;
    static {
        // Built once at class load and registered under UserRole.class for the SDK to resolve this
        // type.
        final com.prosysopc.ua.typedictionary.EnumerationSpecification.Builder b = com.prosysopc.ua.typedictionary.EnumerationSpecification.builder();
        b.setName("UserRole");
        b.setJavaClass(UserRole.class);
        // Must equal the node id in the TypeDefinitionId annotation.
        b.setTypeId(com.prosysopc.ua.UaNodeId.fromLocal(com.prosysopc.ua.stack.builtintypes.ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=3002")));
        b.addMapping(0, "Root");
        b.addMapping(1, "Read");
        b.addMapping(2, "Config_Read");
        b.addMapping(3, "Config_Write");
        b.addMapping(4, "UserMgr");
        // Gives the SDK a Builder when it decodes this type.
        b.setBuilderSupplier(new com.prosysopc.ua.typedictionary.EnumerationSpecification.EnumerationBuilderSupplier() {
            @Override
            public Builder get() {
                return UserRole.builder();
            }
        });
        SPECIFICATION = b.build();
        com.prosysopc.ua.InternalUaDataTypeSpecificationMappings.put(UserRole.class, SPECIFICATION);
    }

    @Override
    public com.prosysopc.ua.typedictionary.EnumerationSpecification specification(){
        return SPECIFICATION;
    }

    /**
     * Generates a JavaEnum UserRole Object for Integer Parameter
     * @param value - Int Value for creating enum
     * @return the JavaEnum UserRole
     */
    public static UserRole valueOf(int value) {
        // Returns null for a value outside 0..4 instead of throwing.
        return map.get(value);
    }

    /**
     * Generates a JavaEnum UserRole Object for Integer Parameter
     * @param value - Int Value for creating enum
     * @return the JavaEnum UserRole
     */
    public static UserRole valueOf(Integer value) {
        return value == null ? null : valueOf(value.intValue());
    }

    /**
     * Generates a JavaEnum UserRole Object for Unsigned Integer Parameter
     * @param value - Int Value for creating enum
     * @return the JavaEnum UserRole
     */
    public static UserRole valueOf(UnsignedInteger value) {
        // A null argument gives null, and unknown values give null through the int lookup.
        return value == null ? null : valueOf(value.intValue());
    }

    /**
     * Generates an array of JavaEnum UserRole Objects for Integer Parameter
     * @param value - Array of Integer values
     * @return Array of JavaEnum UserRole Objects
     */
    public static UserRole[] valueOf(int[] value) {
        final UserRole[] result = new UserRole[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    /**
     * Generates an array of JavaEnum UserRole Objects for Integer Parameter
     * @param value - Array of Integer values
     * @return Array of JavaEnum UserRole Objects
     */
    public static UserRole[] valueOf(Integer[] value) {
        // A null array throws NullPointerException. Null or unknown elements become null entries,
        // keeping the input length.
        final UserRole[] result = new UserRole[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    /**
     * Generates an array of JavaEnum UserRole Objects for Unsigned Integer Parameter
     * @param value - Array of Unsigned Integer values
     * @return Array of JavaEnum UserRole Objects
     */
    public static UserRole[] valueOf(UnsignedInteger[] value) {
        final UserRole[] result = new UserRole[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    /**
     * Generates an OPC UA Mask (UnsignedInteger Object) for an Unknown Number of JavaEnum Values
     * @param list - List of JavaEnum UserRole values
     * @return common Bit Mask (OPC UA Mask)
     */
    public static UnsignedInteger getMask(UserRole... list) {
        int result = 0;
        for (UserRole c : list) {
            // Values are ORed, so Root (0) adds nothing. Read and UserMgr give 1 | 4 = 5. An empty
            // list gives 0, and a null element throws NullPointerException.
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    /**
     * Generates an OPC UA Mask (UnsignedInteger Object) for an Unknown Number of JavaEnum Values
     * @param list - Collection of JavaEnum UserRole values
     * @return common Bit Mask (OPC UA Mask)
     */
    public static UnsignedInteger getMask(Collection<UserRole> list) {
        int result = 0;
        for (UserRole c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    /**
     * Generates an EnumSet of JavaEnum UserRole values from an OPC UA Mask (Parameter type: UnsignedInteger)
     * @param mask - OPC UA Mask (UnsignedInteger)
     * @return EnumSet of JavaEnum UserRole values
     */
    public static EnumSet<UserRole> getSet(UnsignedInteger mask) {
        // A null mask throws NullPointerException.
        return getSet(mask.intValue());
    }

    /**
     * Generates an EnumSet of JavaEnum UserRole values from an OPC UA Mask (Parameter type: int)
     * @param mask - OPC UA Mask (int)
     * @return EnumSet of JavaEnum UserRole values
     */
    public static EnumSet<UserRole> getSet(int mask) {
        final java.util.List<UserRole> res = new java.util.ArrayList<>();
        for (UserRole l : UserRole.values()) {
            // A role is kept when all of its bits are in the mask. Root (0) matches every mask, so
            // res is never empty for EnumSet.copyOf. Example: mask 3 returns Root, Read,
            // Config_Read and Config_Write; mask 4 returns Root and UserMgr.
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
    private UserRole(int value) {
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
     * Get Builder for the UserRole object
     * @return Builder for the UserRole object
     */
    public static Builder builder(){
        return new UserRole.Builder();
    }

    @Override
    public Builder toBuilder() {
        final Builder b = builder();
        // Cannot throw, since the role's own value is always in the map.
        b.setValue(this.getValue());
        return b;
    }

    /**
     * This is the Builder object for the UserRole enum Object
     */
    public static class Builder implements com.prosysopc.ua.stack.builtintypes.Enumeration.Builder {
        private UserRole value;

        /**
         * You need to provide the Builder via {@link UserRole#builder() UserRole.builder()}
         */
        private Builder(){}

        /**
         * Builds the final UserRole Object
         * @return UserRole Object
         */
        @Override
        public UserRole build(){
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
            // For an unknown value the field is nulled before the exception, so a previously set
            // role is lost.
            this.value = UserRole.valueOf(value);
            if(this.value == null) throw new java.lang.IllegalArgumentException("Unknown enum UserRole int value: "+value);
            return this;
        }
    }
}
