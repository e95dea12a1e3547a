/*
 * Binds the ModbusListExceptionFlag constants to their OPC UA enumeration codes 0 to 5 and
 * publishes the matching EnumerationSpecification to the SDK. Class loading indexes constants by
 * code, builds the specification from the same pairs with a Builder supplier, and registers it.
 * valueOf converts codes, singly or in arrays, and returns null for unknown ones. Builder.setValue
 * throws instead. getMask ORs codes into one integer, and getSet turns an integer back into every
 * constant whose code bits it contains.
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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3043")
public enum ModbusListExceptionFlag implements Enumeration {

    /**
     * Code 0 passes getSet's test for any mask, so None is part of every set it returns, and it
     * contributes nothing to getMask.
     */
    None(0),

    TooFewColumns(1),

    RegisterOverlap(2),

    /**
     * Code 3 is 1 | 2, so getMask(TooFewColumns, RegisterOverlap) equals getMask(OutOfRange), and
     * getSet(3) returns None, TooFewColumns, RegisterOverlap and OutOfRange.
     */
    OutOfRange(3),

    InvalidArgument(4),

    UnknownType(5);

    public static final EnumerationSpecification SPECIFICATION;
    public static final EnumSet<ModbusListExceptionFlag> NONE = EnumSet.noneOf(ModbusListExceptionFlag.class);
    public static final EnumSet<ModbusListExceptionFlag> ALL = EnumSet.allOf(ModbusListExceptionFlag.class);
    /**
     * Populated in the static block from the constants' codes, so any code outside 0 to 5 maps to
     * nothing.
     */
    private static final Map<Integer, ModbusListExceptionFlag> map = new HashMap<>();
    static {
        // Must stay ahead of the specification build; it depends on map having been created by its
        // field initializer above.
        for (ModbusListExceptionFlag i : values()) { map.put(i.value, i); }
        EnumerationSpecification.Builder b = EnumerationSpecification.builder();
        b.setName("ModbusListExceptionFlag");
        b.setJavaClass(ModbusListExceptionFlag.class);
        b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=3043")));
        b.addMapping(0, "None");
        b.addMapping(1, "TooFewColumns");
        b.addMapping(2, "RegisterOverlap");
        b.addMapping(3, "OutOfRange");
        b.addMapping(4, "InvalidArgument");
        b.addMapping(5, "UnknownType");
        // Supplies a fresh Builder per call, so values the specification creates go through
        // setValue's unknown-code check.
        b.setBuilderSupplier(new EnumerationSpecification.EnumerationBuilderSupplier() {
            @Override
            public Enumeration.Builder get() {
                return ModbusListExceptionFlag.builder();
            }
        });
        SPECIFICATION = b.build();
        // Registers the specification in the SDK's type mapping table for this class, once on
        // class load.
        InternalUaDataTypeSpecificationMappings.put(ModbusListExceptionFlag.class, SPECIFICATION);
    }
    private final int value;

    ModbusListExceptionFlag(int value) {
        this.value = value;
    }

    @Override
    public EnumerationSpecification specification() {
        return SPECIFICATION;
    }

    /**
     * A code such as 6 or -1 gives null, not an exception.
     */
    public static ModbusListExceptionFlag valueOf(int value) {
        return map.get(value);
    }

    public static ModbusListExceptionFlag valueOf(Integer value) {
        return (value == null ? null : valueOf(value.intValue()));
    }

    public static ModbusListExceptionFlag valueOf(UnsignedInteger value) {
        return (value == null ? null : valueOf(value.intValue()));
    }

    public static ModbusListExceptionFlag[] valueOf(int[] value) {
        ModbusListExceptionFlag[] result = new ModbusListExceptionFlag[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    /**
     * A null element becomes a null slot through the Integer overload.
     */
    public static ModbusListExceptionFlag[] valueOf(Integer[] value) {
        ModbusListExceptionFlag[] result = new ModbusListExceptionFlag[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    public static ModbusListExceptionFlag[] valueOf(UnsignedInteger[] value) {
        ModbusListExceptionFlag[] result = new ModbusListExceptionFlag[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    public static UnsignedInteger getMask(ModbusListExceptionFlag... list) {
        int result = 0;
        for (ModbusListExceptionFlag c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    /**
     * An empty collection gives 0, which getSet turns back into {None}, not an empty set.
     */
    public static UnsignedInteger getMask(Collection<ModbusListExceptionFlag> list) {
        int result = 0;
        for (ModbusListExceptionFlag c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    public static EnumSet<ModbusListExceptionFlag> getSet(UnsignedInteger mask) {
        return getSet(mask.intValue());
    }

    /**
     * For mask 5 (binary 101): codes 0, 1, 4 and 5 are subsets and pass, while 2 and 3 fail (5 & 2
     * is 0, 5 & 3 is 1), giving {None, TooFewColumns, InvalidArgument, UnknownType}.
     */
    public static EnumSet<ModbusListExceptionFlag> getSet(int mask) {
        List<ModbusListExceptionFlag> res = new ArrayList<>();
        for (ModbusListExceptionFlag l : values()) {
            if ((mask & l.value) == l.value) {
                res.add(l);
            }
        }
        // res is never empty, because None always passes, so copyOf always has an element to take
        // the enum type from.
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
        Builder b = builder();
        b.setValue(getValue());
        return b;
    }

    public static class Builder implements Enumeration.Builder {

        private ModbusListExceptionFlag value;

        private Builder() {}

        /**
         * Returns null if setValue has not been called on this builder.
         */
        @Override
        public ModbusListExceptionFlag build() {
            return value;
        }

        @Override
        public Builder setValue(int value) {
            // Assigned before the check, so a rejected code also wipes the previously stored
            // constant.
            this.value = ModbusListExceptionFlag.valueOf(value);
            if (this.value == null) {
                throw new IllegalArgumentException("Unknown enum ModbusListExceptionFlag int value: " + value);
            }
            return this;
        }

    }

}
