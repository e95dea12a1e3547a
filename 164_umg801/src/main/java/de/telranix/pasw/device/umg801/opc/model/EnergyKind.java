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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3014")
public enum EnergyKind implements Enumeration {
    /**
     * Apparent energy.
     */
    WS(0),
    /**
     * Active energy.
     */
    WP(1),
    /**
     * The consumed energy.
     */
    WP_Cons(2),
    /**
     * The supplied energy.
     */
    WP_Supp(3),
    /**
     * Reactive energy.
     */
    WQ(4),
    /**
     * The capacitive energy.
     */
    WQ_ConsCap(5),
    /**
     * The inductive energy.
     */
    WQ_ConsInd(6),
    /**
     * The capacitive energy.
     */
    WQ_SuppCap(7),
    /**
     * The inductive energy.
     */
    WQ_SuppInd(8)
    ;

    public static final EnumerationSpecification SPECIFICATION;

    public static final EnumSet<EnergyKind> NONE = EnumSet.noneOf(EnergyKind.class);
    public static final EnumSet<EnergyKind> ALL = EnumSet.allOf(EnergyKind.class);

    static {
        EnumerationSpecification.Builder b = EnumerationSpecification.builder();
        b.setName("EnergyKind");
        // This type id must stay equal to the TypeDefinitionId annotation on the enum.
        b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=3014")));
        // Each mapping must match the number given to the constant of that name. Eight entries: 0
        // WS ... 8 WQ_SuppInd.
        b.addMapping(0, "WS");
        b.addMapping(1, "WP");
        b.addMapping(2, "WP_Cons");
        b.addMapping(3, "WP_Supp");
        b.addMapping(4, "WQ");
        b.addMapping(5, "WQ_ConsCap");
        b.addMapping(6, "WQ_ConsInd");
        b.addMapping(7, "WQ_SuppCap");
        b.addMapping(8, "WQ_SuppInd");
        SPECIFICATION = b.build();
    }

    @Override
    public EnumerationSpecification specification() {
        return SPECIFICATION;
    }

    private final int value;

    /**
     * Filled once, in a static block that runs after all constants exist. Lookups by id therefore
     * cost one hash access.
     */
    private static final Map<Integer, EnergyKind> map = new HashMap<>();
    static {
        for (EnergyKind i : EnergyKind.values()) {
            map.put(i.value, i);
        }
    }

    private EnergyKind(int value) {
        this.value = value;
    }

    /**
     * Convert a value id to enumeration instance.
     *
     * @param value
     *            as an integer
     * @return corresponding EnergyKind instance, or null if not found
     */
    public static EnergyKind valueOf(int value) {
        // Returns null for any id without a constant. Everything outside 0 to 8 gives null.
        return map.get(value);
    }

    /**
     * @see #valueOf(int)
     */
    public static EnergyKind valueOf(Integer value) {
        // A null Integer gives null instead of a NullPointerException.
        return value == null ? null : valueOf(value.intValue());
    }

    /**
     * @see #valueOf(int)
     */
    public static EnergyKind valueOf(UnsignedInteger value) {
        // Works from intValue() of the unsigned value, so only ids that map to 0 to 8 find a
        // constant.
        return value == null ? null : valueOf(value.intValue());
    }

    /**
     * Converts an array of value ids to an array of enumeration instances.
     * NOTE that this returns an array of same length, containing nulls where values are not matched to instances.
     *
     * @see #valueOf(int)
     */
    public static EnergyKind[] valueOf(int[] value) {
        // The result always has the input's length. Unknown ids leave null at their index instead
        // of being dropped. The input array itself must not be null.
        EnergyKind[] result = new EnergyKind[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    /**
     * @see #valueOf(int[])
     */
    public static EnergyKind[] valueOf(Integer[] value) {
        EnergyKind[] result = new EnergyKind[value.length];
        for (int i = 0; i < value.length; i++) {
            // Goes through valueOf(Integer), so null elements become null entries.
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    /**
     * @see #valueOf(int[])
     */
    public static EnergyKind[] valueOf(UnsignedInteger[] value) {
        EnergyKind[] result = new EnergyKind[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    /**
     * Converts the enumeration instances to a mask.
     */
    public static UnsignedInteger getMask(EnergyKind... list) {
        int result = 0;
        for (EnergyKind c : list) {
            // Combines the plain values 0 to 8 with bitwise OR. The result is the raw bits of the
            // ORed values.
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    /**
     * Converts the enumeration instances to a mask.
     */
    public static UnsignedInteger getMask(Collection<EnergyKind> list) {
        int result = 0;
        for (EnergyKind c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    /**
     * Converts the mask to enumeration instances.
     * NOTE: Does not throw an error, if an unspecified constant is used.
     */
    public static EnumSet<EnergyKind> getSet(UnsignedInteger mask) {
        return getSet(mask.intValue());
    }

    /**
     * Converts the mask to enumeration instances.
     * NOTE: Does not throw an error, if an unspecified constant is used.
     */
    public static EnumSet<EnergyKind> getSet(int mask) {
        List<EnergyKind> res = new ArrayList<>();
        for (EnergyKind l : EnergyKind.values()) {
            if ((mask & l.value) == l.value) {
                res.add(l);
            }
        }
        return EnumSet.copyOf(res);
    }

    /**
     * @return the enumeration value
     */
    @Override
    public int getValue() {
        return value;
    }

    @Override
    public EnergyKind.Builder toBuilder() {
        // Round trip through the int value, so the builder rebuilds this same constant.
        EnergyKind.Builder b = EnergyKind.builder();
        b.setValue(getValue());
        return b;
    }

    public static EnergyKind.Builder builder() {
        return new EnergyKind.Builder();
    }

    public static class Builder implements Enumeration.Builder {

        private EnergyKind value;

        private Builder() {
        }

        @Override
        public EnergyKind build() {
            // Returns null until setValue has succeeded at least once.
            return this.value;
        }

        @Override
        public EnergyKind.Builder setValue(int value) {
            // Unlike valueOf, an unknown id throws here instead of yielding null.
            this.value = EnergyKind.valueOf(value);
            if (this.value == null) {
                throw new IllegalArgumentException("Unknown enum EnergyKind int value: " + value);
            }
            return this;
        }
    }
}
