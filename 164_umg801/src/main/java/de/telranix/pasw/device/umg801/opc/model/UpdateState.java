/*
 * Maps fourteen update states to the integers 0 to 13 of an OPC UA enumeration type and converts
 * between the two. The static block builds an EnumerationSpecification from the same pairs and
 * then indexes every constant by its number in a map. The valueOf overloads for int, Integer and
 * UnsignedInteger, single or array, read that map and return null for numbers outside 0 to 13.
 * Builder.setValue turns such numbers into an exception. getMask ORs values into an
 * UnsignedInteger, and getSet returns every state whose value's bits all lie in a mask.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.UaNodeId;
import com.prosysopc.ua.stack.builtintypes.Enumeration;
import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.typedictionary.EnumerationSpecification;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * This id string must match the one parsed for setTypeId in the static block.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3003")
public enum UpdateState implements Enumeration {
    /**
     * The numbers are consecutive and must equal the addMapping list, because valueOf uses the map
     * while the specification uses those calls.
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

    public static final EnumerationSpecification SPECIFICATION;
    /**
     * NONE is an empty set and ALL holds all fourteen states.
     */
    public static final EnumSet<UpdateState> NONE = EnumSet.noneOf(UpdateState.class);
    public static final EnumSet<UpdateState> ALL = EnumSet.allOf(UpdateState.class);
    /**
     * Keyed by number; a repeated number would hide the earlier constant, so new states need
     * unused numbers.
     */
    private static final Map<Integer, UpdateState> map;
    private final int value;

    static {
        final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
        b.setName("UpdateState");
        b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=3003")));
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
        SPECIFICATION = b.build();
        // Filled after all constants exist, as enum constants are created before this static block
        // runs.
        map = new HashMap<Integer, UpdateState>();
        for (UpdateState i : UpdateState.values()) {
            map.put(i.value, i);
        }
    }

    UpdateState(int value) {
        this.value = value;
    }

    public com.prosysopc.ua.typedictionary.EnumerationSpecification specification() {
        return SPECIFICATION;
    }

    public static UpdateState valueOf(int value) {
        // For example valueOf(11) gives UpdateFinishedRebootRequired, and valueOf(14) gives null.
        return map.get(value);
    }

    public static UpdateState valueOf(Integer value) {
        // Null stays null rather than failing on unboxing.
        return value == null ? null : valueOf(value.intValue());
    }

    public static UpdateState valueOf(UnsignedInteger value) {
        return value == null ? null : valueOf(value.intValue());
    }

    public static UpdateState[] valueOf(int[] value) {
        // Unknown or null elements give null slots, and a null array fails on length.
        UpdateState[] result = new UpdateState[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    public static UpdateState[] valueOf(Integer[] value) {
        UpdateState[] result = new UpdateState[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    public static UpdateState[] valueOf(UnsignedInteger[] value) {
        UpdateState[] result = new UpdateState[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    public static UnsignedInteger getMask(UpdateState... list) {
        int result = 0;
        for (UpdateState c : list) {
            // States are sequential numbers, so bits overlap: getMask(FileChecking, FileInvalid)
            // is 3|4 = 7, the same as getMask(UpdateStartable).
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    public static UnsignedInteger getMask(java.util.Collection<UpdateState> list) {
        int result = 0;
        for (UpdateState c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    public static EnumSet<UpdateState> getSet(UnsignedInteger mask) {
        // A null mask throws NullPointerException on intValue.
        return getSet(mask.intValue());
    }

    public static EnumSet<UpdateState> getSet(int mask) {
        java.util.List<UpdateState> res = new java.util.ArrayList<UpdateState>();
        for (UpdateState l : UpdateState.values()) {
            // A state matches when all its bits lie in the mask, so getSet(7) returns the first
            // eight states, Ready through UpdateStartable. Ready's 0 matches any mask, which keeps
            // res non-empty, as EnumSet.copyOf requires for a List.
            if ((mask & l.value) == l.value) {
                res.add(l);
            }
        }
        return EnumSet.copyOf(res);
    }

    public int getValue() {
        return value;
    }

    /** Returns a new empty builder. **/
    public static Builder builder() {
        return new Builder();
    }

    /** Returns a builder initialized with the values of this object. **/
    public Builder toBuilder() {
        Builder b = builder();
        // Cannot throw, because every constant's own value is in the map.
        b.setValue(getValue());
        return b;
    }

    public static class Builder implements Enumeration.Builder {
        private UpdateState value;

        private Builder() {
        }

        /** Returns the object being built. **/
        public UpdateState build() {
            // Returns null if setValue was never called.
            return value;
        }

        /** Enumeration integer value. **/
        public Builder setValue(int value) {
            this.value = UpdateState.valueOf(value);
            // A number outside 0 to 13 raises IllegalArgumentException instead of leaving null.
            if (this.value == null) {
                throw new IllegalArgumentException("Unknown enum UpdateState int value: " + value);
            }
            return this;
        }

    }

}
