/*
 * Maps the five battery states of an OPC UA enumeration data type to fixed integer codes and back.
 * When the class loads, a static initializer fills a code-to-constant lookup table, then builds
 * the enumeration specification and registers it with the SDK. The specification holds the name,
 * the type id and the code-to-name pairs. The valueOf overloads decode single codes or arrays
 * through that table. getMask and getSet convert between groups of constants and bit masks. The
 * nested Builder turns a code back into a constant and rejects codes that have none.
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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3021")
public enum BatteryState implements Enumeration {
    Fail(0),
    Lower_75(1),
    Lower_85(2),
    Full(3),
    Unknown(4);
    /**
     * The datatype specification. The Java class responsible for the specification is
     * <code>BatteryState</code>.
     */
    public final static EnumerationSpecification SPECIFICATION;
    public final static EnumSet<BatteryState> NONE;
    public final static EnumSet<BatteryState> ALL;
    /**
     * Holds one key per constant, since the codes 0 to 4 are all different; every int lookup in
     * this class goes through it.
     */
    private final static Map<Integer, BatteryState> map;

    static {
        NONE = EnumSet.noneOf(BatteryState.class);
        ALL = EnumSet.allOf(BatteryState.class);
        map = new HashMap<>();
        // Enum constants are created before the rest of static initialization runs, so values()
        // already holds all five here.
        for (BatteryState i : values()) {
            map.put(i.value, i);
        }
        final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
        b.setName("BatteryState");
        b.setJavaClass(BatteryState.class);
        // Parses the same expanded node id string as the TypeDefinitionId annotation, so both
        // refer to one data type.
        b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=3021")));
        // These pairs repeat the constructor codes; the specification keeps its own copy, so keep
        // them in step with the constants.
        b.addMapping(0, "Fail");
        b.addMapping(1, "Lower_75");
        b.addMapping(2, "Lower_85");
        b.addMapping(3, "Full");
        b.addMapping(4, "Unknown");
        b.setBuilderSupplier(new EnumerationSpecification.EnumerationBuilderSupplier() {

            @Override
            public Enumeration.Builder get() {
                return BatteryState.builder();
            }

        });
        SPECIFICATION = b.build();
        // Registration happens as a side effect of class loading, so the SDK mapping knows this
        // type as soon as the enum is first touched.
        InternalUaDataTypeSpecificationMappings.put(BatteryState.class, SPECIFICATION);
    }

    private final int value;

    private BatteryState(int value) {
        this.value = value;
    }

    @Override
    public EnumerationSpecification specification() {
        return SPECIFICATION;
    }

    /**
     * Returns null, not an exception, for a code with no constant; valueOf(7) gives null.
     */
    public static BatteryState valueOf(int value) {
        return map.get(value);
    }

    public static BatteryState valueOf(Integer value) {
        return value == null ? null : valueOf(value.intValue());
    }

    public static BatteryState valueOf(UnsignedInteger value) {
        return value == null ? null : valueOf(value.intValue());
    }

    /**
     * Decodes element by element; unknown codes leave null slots, and a null array throws
     * NullPointerException at value.length.
     */
    public static BatteryState[] valueOf(int[] value) {
        final BatteryState[] result = new BatteryState[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    public static BatteryState[] valueOf(Integer[] value) {
        final BatteryState[] result = new BatteryState[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    public static BatteryState[] valueOf(UnsignedInteger[] value) {
        final BatteryState[] result = new BatteryState[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    /**
     * ORs the codes together: getMask(Lower_75, Lower_85) gives 1|2 = 3, and no arguments give 0.
     */
    public static UnsignedInteger getMask(BatteryState... list) {
        int result = 0;
        for (final BatteryState c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    public static UnsignedInteger getMask(Collection<BatteryState> list) {
        int result = 0;
        for (final BatteryState c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    public static EnumSet<BatteryState> getSet(UnsignedInteger mask) {
        return getSet(mask.intValue());
    }

    /**
     * Keeps a constant when all its bits are set in mask. For mask 3, Fail (0) always matches,
     * Lower_75, Lower_85 and Full (3&3 = 3) match, and Unknown (3&4 = 0) does not. Because Fail's
     * code is 0, the list is never empty, so EnumSet.copyOf never sees the empty collection it
     * would reject.
     */
    public static EnumSet<BatteryState> getSet(int mask) {
        final List<BatteryState> res = new ArrayList<>();
        for (final BatteryState l : values()) {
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

    /**
     * Seeds a fresh Builder with this constant's own code, so setValue cannot throw here.
     */
    @Override
    public Builder toBuilder() {
        final Builder b = builder();
        b.setValue(getValue());
        return b;
    }

    public static class Builder implements Enumeration.Builder {
        private BatteryState value;

        private Builder() {
            // No public instantiation.
        }

        /**
         * Returns null if setValue was never called.
         */
        @Override
        public BatteryState build() {
            return value;
        }

        /**
         * The field is assigned before the null check, so a failed call leaves the builder holding
         * null even if it held a constant before.
         */
        @Override
        public Builder setValue(int value) {
            this.value = valueOf(value);
            if (this.value == null) {
                throw new IllegalArgumentException("Unknown enum BatteryState int value: " + value);
            }
            return this;
        }

    }
}
