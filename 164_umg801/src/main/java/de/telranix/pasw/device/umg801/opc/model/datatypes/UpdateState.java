package de.telranix.pasw.device.umg801.opc.model.datatypes;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Map;

/**
 * This class is the Enumeration UpdateState (Java). UpdateState is the
 * name of OPC UA Enumeration UpdateState
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3003")
public enum UpdateState implements com.prosysopc.ua.stack.builtintypes.Enumeration {
    /**
     * The numbers are the OPC UA wire values and must match the addMapping list below. A state
     * added here needs its own addMapping line and a value not already in use.
     */
    Ready(0),
    FileTransferring(1),
    FileTransferTimeout(2),
    FileChecking(3),
    FileInvalid(4),
    FileSignatureInvalid(5),
    FileWouldDowngrade(6),
    UpdateStartable(7),
    UpdateInProgress(8),
    UpdateFailed(9),
    BootloaderUpdateFailed(10),
    UpdateFinishedRebootRequired(11),
    RebootFailed(12),
    HmiUpdateFailed(13);

    /**
     *  Empty EnumSet of UpdateState
     */
    public static final EnumSet<UpdateState> NONE = EnumSet.noneOf(UpdateState.class);

    /**
     *  Full EnumSet of UpdateState
     */
    public static final EnumSet<UpdateState> ALL = EnumSet.allOf(UpdateState.class);

    /**
     * Static HashMap Object for holding the mapping between Int value and JavaEnum Object
     */
    private static final Map<Integer, UpdateState> map = new java.util.HashMap<>();

    /**
     * Static HashMapping from Int Value to enum constant
     */
    static {
        // Enum constants are initialised before this block, so values() returns all fourteen
        // states here.
        for (UpdateState i : UpdateState.values()) {
            map.put(i.value, i);
        }
    }

    /**
     * OPC UA Data Type Specification - UpdateState
     */
    public static final com.prosysopc.ua.typedictionary.EnumerationSpecification SPECIFICATION;
    static {
        // Built once at class load and registered under UpdateState.class, so decoding through the
        // SDK needs no other setup.
        final com.prosysopc.ua.typedictionary.EnumerationSpecification.Builder b = com.prosysopc.ua.typedictionary.EnumerationSpecification.builder();
        b.setName("UpdateState");
        b.setJavaClass(UpdateState.class);
        // Must stay identical to the node id in the TypeDefinitionId annotation.
        b.setTypeId(com.prosysopc.ua.UaNodeId.fromLocal(com.prosysopc.ua.stack.builtintypes.ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=3003")));
        b.addMapping(0, "Ready");
        b.addMapping(1, "FileTransferring");
        b.addMapping(2, "FileTransferTimeout");
        b.addMapping(3, "FileChecking");
        b.addMapping(4, "FileInvalid");
        b.addMapping(5, "FileSignatureInvalid");
        b.addMapping(6, "FileWouldDowngrade");
        b.addMapping(7, "UpdateStartable");
        b.addMapping(8, "UpdateInProgress");
        b.addMapping(9, "UpdateFailed");
        b.addMapping(10, "BootloaderUpdateFailed");
        b.addMapping(11, "UpdateFinishedRebootRequired");
        b.addMapping(12, "RebootFailed");
        b.addMapping(13, "HmiUpdateFailed");
        // Supplies a Builder to the SDK when it decodes this type.
        b.setBuilderSupplier(new com.prosysopc.ua.typedictionary.EnumerationSpecification.EnumerationBuilderSupplier() {
            @Override
            public Builder get() {
                return UpdateState.builder();
            }
        });
        SPECIFICATION = b.build();
        com.prosysopc.ua.InternalUaDataTypeSpecificationMappings.put(UpdateState.class, SPECIFICATION);
    }

    @Override
    public com.prosysopc.ua.typedictionary.EnumerationSpecification specification(){
        return SPECIFICATION;
    }

    /**
     * Generates a JavaEnum UpdateState Object for Integer Parameter
     * @param value - Int Value for creating enum
     * @return the JavaEnum UpdateState
     */
    public static UpdateState valueOf(int value) {
        // Returns null for any value with no state, e.g. 14 or -1.
        return map.get(value);
    }

    /**
     * Generates a JavaEnum UpdateState Object for Integer Parameter
     * @param value - Int Value for creating enum
     * @return the JavaEnum UpdateState
     */
    public static UpdateState valueOf(Integer value) {
        return value == null ? null : valueOf(value.intValue());
    }

    /**
     * Generates a JavaEnum UpdateState Object for Unsigned Integer Parameter
     * @param value - Int Value for creating enum
     * @return the JavaEnum UpdateState
     */
    public static UpdateState valueOf(UnsignedInteger value) {
        // A null argument gives null. Other values go through the int lookup, so unknown ones also
        // give null.
        return value == null ? null : valueOf(value.intValue());
    }

    /**
     * Generates an array of JavaEnum UpdateState Objects for Integer Parameter
     * @param value - Array of Integer values
     * @return Array of JavaEnum UpdateState Objects
     */
    public static UpdateState[] valueOf(int[] value) {
        final UpdateState[] result = new UpdateState[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    /**
     * Generates an array of JavaEnum UpdateState Objects for Integer Parameter
     * @param value - Array of Integer values
     * @return Array of JavaEnum UpdateState Objects
     */
    public static UpdateState[] valueOf(Integer[] value) {
        // A null array throws NullPointerException. A null or unknown element yields a null entry
        // at the same index, so the result length always equals the input length.
        final UpdateState[] result = new UpdateState[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    /**
     * Generates an array of JavaEnum UpdateState Objects for Unsigned Integer Parameter
     * @param value - Array of Unsigned Integer values
     * @return Array of JavaEnum UpdateState Objects
     */
    public static UpdateState[] valueOf(UnsignedInteger[] value) {
        final UpdateState[] result = new UpdateState[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    /**
     * Generates an OPC UA Mask (UnsignedInteger Object) for an Unknown Number of JavaEnum Values
     * @param list - List of JavaEnum UpdateState values
     * @return common Bit Mask (OPC UA Mask)
     */
    public static UnsignedInteger getMask(UpdateState... list) {
        int result = 0;
        for (UpdateState c : list) {
            // Values are ORed, so Ready (0) adds nothing. FileChecking and FileInvalid give 3 | 4
            // = 7, the same number as UpdateStartable. An empty list gives 0, and a null element
            // throws NullPointerException.
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    /**
     * Generates an OPC UA Mask (UnsignedInteger Object) for an Unknown Number of JavaEnum Values
     * @param list - Collection of JavaEnum UpdateState values
     * @return common Bit Mask (OPC UA Mask)
     */
    public static UnsignedInteger getMask(Collection<UpdateState> list) {
        int result = 0;
        for (UpdateState c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    /**
     * Generates an EnumSet of JavaEnum UpdateState values from an OPC UA Mask (Parameter type: UnsignedInteger)
     * @param mask - OPC UA Mask (UnsignedInteger)
     * @return EnumSet of JavaEnum UpdateState values
     */
    public static EnumSet<UpdateState> getSet(UnsignedInteger mask) {
        // A null mask throws NullPointerException.
        return getSet(mask.intValue());
    }

    /**
     * Generates an EnumSet of JavaEnum UpdateState values from an OPC UA Mask (Parameter type: int)
     * @param mask - OPC UA Mask (int)
     * @return EnumSet of JavaEnum UpdateState values
     */
    public static EnumSet<UpdateState> getSet(int mask) {
        final java.util.List<UpdateState> res = new java.util.ArrayList<>();
        for (UpdateState l : UpdateState.values()) {
            // A state is kept when all of its bits are set in the mask. Ready (0) always matches,
            // so res is never empty for EnumSet.copyOf. Example: mask 5 returns Ready,
            // FileTransferring, FileInvalid and FileSignatureInvalid.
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
    private UpdateState(int value) {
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
     * Get Builder for the UpdateState object
     * @return Builder for the UpdateState object
     */
    public static Builder builder(){
        return new UpdateState.Builder();
    }

    @Override
    public Builder toBuilder() {
        final Builder b = builder();
        // Cannot throw, because the state's own value is always in the map.
        b.setValue(this.getValue());
        return b;
    }

    /**
     * This is the Builder object for the UpdateState enum Object
     */
    public static class Builder implements com.prosysopc.ua.stack.builtintypes.Enumeration.Builder {
        private UpdateState value;

        /**
         * You need to provide the Builder via {@link UpdateState#builder() UpdateState.builder()}
         */
        private Builder(){}

        /**
         * Builds the final UpdateState Object
         * @return UpdateState Object
         */
        @Override
        public UpdateState build(){
            // Returns null if no value was set.
            return value;
        }

        /**
         * Set the int enum value with this Builder
         * @param value int enum value
         * @return the builder instance
         */
        @Override
        public Builder setValue(int value) {
            // On an unknown value the field becomes null before the exception, discarding any
            // earlier state.
            this.value = UpdateState.valueOf(value);
            if(this.value == null) throw new java.lang.IllegalArgumentException("Unknown enum UpdateState int value: "+value);
            return this;
        }
    }
}
