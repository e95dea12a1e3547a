/*
 * Defines the OPC UA enumeration with two members, None as 0 and System as 1, and registers its
 * number-to-name mapping in a type-dictionary specification. Lookups go from int, `Integer` or
 * `UnsignedInteger`, singly or in arrays, through a map filled once from `values()`. The same
 * numbers also serve as bit masks through the `getMask` and `getSet` helpers.
 */
package de.telranix.pasw.device.umg801.opc.model;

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
 * Uses the same node id string that the static block parses for the specification's type id.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=520")
public enum CurrentSystemMode implements Enumeration {

    None(0),
    System(1);

    public static final EnumerationSpecification SPECIFICATION;
    public static final EnumSet<CurrentSystemMode> NONE = EnumSet.noneOf(CurrentSystemMode.class);
    public static final EnumSet<CurrentSystemMode> ALL = EnumSet.allOf(CurrentSystemMode.class);

    static {
        // Maps each number to its name; these pairs must match the constants' constructor values.
        com.prosysopc.ua.typedictionary.EnumerationSpecification.Builder b = com.prosysopc.ua.typedictionary.EnumerationSpecification.builder();
        b.setName("CurrentSystemMode");
        b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=520")));
        b.addMapping(0, "None");
        b.addMapping(1, "System");
        SPECIFICATION = b.build();

    }

    public EnumerationSpecification specification() {
        return SPECIFICATION;
    }


    private final int value;

    CurrentSystemMode(int value) {
        this.value = value;
    }

    /**
     * Filled in a static block placed after the constants, so it is complete before any `valueOf`
     * call.
     */
    private static final Map<Integer, CurrentSystemMode> map = new HashMap<>();
    static {
        for (CurrentSystemMode i : values()) {
            map.put(i.value, i);
        }
    }

    /**
     * Returns null for a number with no constant, for example 2.
     */
    public static CurrentSystemMode valueOf(int value) {
        return map.get(value);
    }


    public static CurrentSystemMode valueOf(Integer value) {
        return value == null ? null : valueOf(value.intValue());
    }

    public static CurrentSystemMode valueOf(UnsignedInteger value) {
        return value == null ? null : valueOf(value.intValue());
    }

    /**
     * Keeps the input length; any entry without a matching constant becomes null in the result.
     */
    public static CurrentSystemMode[] valueOf(int[] value) {
        CurrentSystemMode[] result = new CurrentSystemMode[value.length];
        for(int i=0; i<value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    public static CurrentSystemMode[] valueOf(Integer[] value) {
        CurrentSystemMode[] result = new CurrentSystemMode[value.length];
        for(int i=0; i<value.length; i++) {
        result[i] = valueOf(value[i]);
        }
        return result;
    }

    public static CurrentSystemMode[] valueOf(UnsignedInteger[] value) {
        CurrentSystemMode[] result = new CurrentSystemMode[value.length];
        for(int i=0; i<value.length; i++) {
        result[i] = valueOf(value[i]);
        }
        return result;
    }

    /**
     * Ors the values together, so None adds nothing: a mask of None and System gives 0 | 1 = 1,
     * and an empty list gives 0.
     */
    public static UnsignedInteger getMask(CurrentSystemMode... list) {
        int result = 0x0;
        for(CurrentSystemMode c:list) {
        result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    public static UnsignedInteger getMask(Collection<CurrentSystemMode> list) {
        int result = 0x00000000;
        for(CurrentSystemMode c:list) {
        result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    public static EnumSet<CurrentSystemMode> getSet(UnsignedInteger mask) {
        return CurrentSystemMode.getSet(mask.intValue());
    }

    /**
     * None's value is 0, and mask & 0 == 0 holds for every mask, so None is always included. For
     * example, mask 1 yields {None, System} and mask 0 yields {None}; the list is therefore never
     * empty when passed to `EnumSet.copyOf`.
     */
    public static EnumSet<CurrentSystemMode> getSet(int mask) {
        List<CurrentSystemMode> res = new ArrayList<>();
        for(CurrentSystemMode l:values()) {
             if((mask & l.value) == l.value) res.add(l);
        }
        return EnumSet.copyOf(res);
    }

    public int getValue() {
        return value;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Builder toBuilder() {
        Builder b = builder();
        b.setValue(getValue());
        return b;
    }

    public static class Builder implements com.prosysopc.ua.stack.builtintypes.Enumeration.Builder {
        private CurrentSystemMode value;

        private Builder() {
        }

        /**
         * Returns null if `setValue` was never called.
         */
        @Override
        public CurrentSystemMode build() {
            return value;
        }

        /**
         * Throws `IllegalArgumentException` for any number other than 0 or 1, instead of storing
         * null.
         */
        @Override
        public Builder setValue(int value) {
            this.value = CurrentSystemMode.valueOf(value);
            if (this.value == null) {
                throw new IllegalArgumentException("Unknown enum CurrentSystemMode int value: " + value);
            }
            return this;
        }
    }

}
