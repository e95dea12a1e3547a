/*
 * Maps the numeric codes of an OPC UA enumeration data type onto Java constants, so integers read
 * from or written to the server can become ModbusException values and back. On first use of the
 * class, a static block indexes the constants by code, builds an EnumerationSpecification from the
 * same code and name pairs plus a Builder supplier, and registers it with the SDK. Lookups go
 * through that index. The mask helpers treat codes as bits: getMask ORs them, and getSet tests
 * each constant's bits.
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
 * The same node id string is parsed again in the static block's setTypeId, so both should be
 * edited together.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1010")
public enum ModbusException implements Enumeration {

    /**
     * Each code equals the number addMapping pairs with this name below; codes jump from 4 to 11,
     * so 0 and 5 through 10 have no constant.
     */
    ILLEGAL_FUNCTION(1),

    ILLEGAL_DATA_ADDRESS(2),

    ILLEGAL_DATA_VALUE(3),

    SLAVE_DEVICE_FAILURE(4),

    GATEWAY_TARGET_DEVICE_FAILED_TO_RESPOND(11);

    public static final EnumerationSpecification SPECIFICATION;
    public static final EnumSet<ModbusException> NONE = EnumSet.noneOf(ModbusException.class);
    public static final EnumSet<ModbusException> ALL = EnumSet.allOf(ModbusException.class);
    /**
     * A code without a constant has no entry, so the lookups below return null for it.
     */
    private static final Map<Integer, ModbusException> map = new HashMap<>();
    static {
        // This works only because map is already set above: static fields run in textual order
        // before this block.
        for (ModbusException i : values()) { map.put(i.value, i); }
        EnumerationSpecification.Builder b = EnumerationSpecification.builder();
        b.setName("ModbusException");
        b.setJavaClass(ModbusException.class);
        b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=1010")));
        b.addMapping(1, "ILLEGAL_FUNCTION");
        b.addMapping(2, "ILLEGAL_DATA_ADDRESS");
        b.addMapping(3, "ILLEGAL_DATA_VALUE");
        b.addMapping(4, "SLAVE_DEVICE_FAILURE");
        b.addMapping(11, "GATEWAY_TARGET_DEVICE_FAILED_TO_RESPOND");
        // The specification is given this supplier, which returns a fresh Builder on each call, so
        // values it builds pass through Builder.setValue and its unknown-code check.
        b.setBuilderSupplier(new EnumerationSpecification.EnumerationBuilderSupplier() {
            @Override
            public Enumeration.Builder get() {
                return ModbusException.builder();
            }
        });
        SPECIFICATION = b.build();
        InternalUaDataTypeSpecificationMappings.put(ModbusException.class, SPECIFICATION);
    }
    private final int value;

    ModbusException(int value) {
        this.value = value;
    }

    @Override
    public EnumerationSpecification specification() {
        return SPECIFICATION;
    }

    /**
     * Returns null rather than throwing for a code with no constant, for example valueOf(5).
     */
    public static ModbusException valueOf(int value) {
        return map.get(value);
    }

    public static ModbusException valueOf(Integer value) {
        return (value == null ? null : valueOf(value.intValue()));
    }

    public static ModbusException valueOf(UnsignedInteger value) {
        return (value == null ? null : valueOf(value.intValue()));
    }

    /**
     * Keeps length and order, and an unknown code leaves a null slot; a null array throws
     * NullPointerException at value.length.
     */
    public static ModbusException[] valueOf(int[] value) {
        ModbusException[] result = new ModbusException[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    public static ModbusException[] valueOf(Integer[] value) {
        ModbusException[] result = new ModbusException[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    public static ModbusException[] valueOf(UnsignedInteger[] value) {
        ModbusException[] result = new ModbusException[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    /**
     * An empty call gives 0. ILLEGAL_FUNCTION with ILLEGAL_DATA_ADDRESS gives 1 | 2 = 3, which is
     * also the code of ILLEGAL_DATA_VALUE alone, because codes are not single bits.
     */
    public static UnsignedInteger getMask(ModbusException... list) {
        int result = 0;
        for (ModbusException c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    public static UnsignedInteger getMask(Collection<ModbusException> list) {
        int result = 0;
        for (ModbusException c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    public static EnumSet<ModbusException> getSet(UnsignedInteger mask) {
        return getSet(mask.intValue());
    }

    /**
     * Keeps each constant whose bits are all set in mask. For 11 (binary 1011) that is codes 1, 2,
     * 3 and 11; SLAVE_DEVICE_FAILURE drops out since 11 & 4 is 0.
     */
    public static EnumSet<ModbusException> getSet(int mask) {
        List<ModbusException> res = new ArrayList<>();
        for (ModbusException l : values()) {
            if ((mask & l.value) == l.value) {
                res.add(l);
            }
        }
        // EnumSet.copyOf rejects an empty list
        return res.isEmpty() ? EnumSet.noneOf(ModbusException.class) : EnumSet.copyOf(res);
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
        // setValue cannot throw here, because a constant's own code is always a key in map.
        Builder b = builder();
        b.setValue(getValue());
        return b;
    }

    /**
     * Holds one constant chosen by setValue; build returns null if setValue was never called.
     */
    public static class Builder implements Enumeration.Builder {

        private ModbusException value;

        private Builder() {}

        @Override
        public ModbusException build() {
            return value;
        }

        @Override
        public Builder setValue(int value) {
            // The field is overwritten before the check, so a rejected code also clears any value
            // that was set earlier.
            this.value = ModbusException.valueOf(value);
            if (this.value == null) {
                throw new IllegalArgumentException("Unknown enum ModbusException int value: " + value);
            }
            return this;
        }

    }

}
