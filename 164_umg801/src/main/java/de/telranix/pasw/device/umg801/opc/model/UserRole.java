/*
 * Maps five user roles to the integers 0 to 4 of an OPC UA enumeration type and converts between
 * the two. The static block builds an EnumerationSpecification from the same name-and-number pairs
 * and fills a map from number to constant. The valueOf overloads read that map and return null for
 * unknown numbers, while Builder.setValue throws for them. getMask and getSet treat the role
 * numbers as bits, combining roles with OR and expanding a mask into every role whose bits it
 * contains.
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
 * This id string must equal the one parsed for setTypeId in the static block.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3002")
public enum UserRole implements Enumeration {
    /**
     * Names such as Config_Read are published verbatim by the matching addMapping calls, so
     * renaming a constant means changing its mapping too.
     */
    Root(0),
    Read(1),
    Config_Read(2),
    Config_Write(3),
    UserMgr(4);

    public static final EnumerationSpecification SPECIFICATION;
    public static final EnumSet<UserRole> NONE = EnumSet.noneOf(UserRole.class);
    public static final EnumSet<UserRole> ALL = EnumSet.allOf(UserRole.class);
    /**
     * Keyed by role number; one entry per constant, since the five numbers are distinct.
     */
    private static final Map<Integer, UserRole> map;
    private final int value;

    static {
        final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
        b.setName("UserRole");
        b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=3002")));
        b.addMapping(0, "Root");
        b.addMapping(1, "Read");
        b.addMapping(2, "Config_Read");
        b.addMapping(3, "Config_Write");
        b.addMapping(4, "UserMgr");
        SPECIFICATION = b.build();
        map = new HashMap<Integer, UserRole>();
        for (UserRole i : UserRole.values()) {
            map.put(i.value, i);
        }
    }

    UserRole(int value) {
        this.value = value;
    }

    public com.prosysopc.ua.typedictionary.EnumerationSpecification specification() {
        return SPECIFICATION;
    }

    public static UserRole valueOf(int value) {
        // Any number outside 0 to 4 gives null.
        return map.get(value);
    }

    public static UserRole valueOf(Integer value) {
        // Null passes through as null.
        return value == null ? null : valueOf(value.intValue());
    }

    public static UserRole valueOf(UnsignedInteger value) {
        return value == null ? null : valueOf(value.intValue());
    }

    public static UserRole[] valueOf(int[] value) {
        // Unknown or null elements give null slots, and a null array fails on length.
        UserRole[] result = new UserRole[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    public static UserRole[] valueOf(Integer[] value) {
        UserRole[] result = new UserRole[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    public static UserRole[] valueOf(UnsignedInteger[] value) {
        UserRole[] result = new UserRole[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    public static UnsignedInteger getMask(UserRole... list) {
        int result = 0;
        for (UserRole c : list) {
            // getMask(Read, Config_Read) gives 1|2 = 3, which is also Config_Write's own value;
            // Root contributes nothing.
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    public static UnsignedInteger getMask(java.util.Collection<UserRole> list) {
        int result = 0;
        for (UserRole c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    public static EnumSet<UserRole> getSet(UnsignedInteger mask) {
        // A null mask throws NullPointerException on intValue.
        return getSet(mask.intValue());
    }

    public static EnumSet<UserRole> getSet(int mask) {
        java.util.List<UserRole> res = new java.util.ArrayList<UserRole>();
        for (UserRole l : UserRole.values()) {
            // getSet(3) yields Root, Read, Config_Read and Config_Write, while getSet(4) yields
            // Root and UserMgr. Root's 0 matches every mask, which keeps res non-empty for
            // EnumSet.copyOf.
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
        // Cannot throw, since each role's value is in the map.
        b.setValue(getValue());
        return b;
    }

    public static class Builder implements Enumeration.Builder {
        private UserRole value;

        private Builder() {
        }

        /** Returns the object being built. **/
        public UserRole build() {
            // Returns null if setValue was never called.
            return value;
        }

        /** Enumeration integer value. **/
        public Builder setValue(int value) {
            this.value = UserRole.valueOf(value);
            // A number such as 7 raises IllegalArgumentException here, so a successful setValue
            // never leaves null behind.
            if (this.value == null) {
                throw new IllegalArgumentException("Unknown enum UserRole int value: " + value);
            }
            return this;
        }

    }

}
