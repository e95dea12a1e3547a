/*
 * Maps the three RcmThresholdMode values Static, Dynamic and Step to codes 0, 1 and 2, and exposes
 * an EnumerationSpecification under type id i=1015; RcmThresholdType uses this enum for its Mode
 * property. Code lookups use a static map built after the constants. Every scalar and array
 * valueOf overload ends in valueOf(int), which gives null for an unknown code. getMask and getSet
 * convert between sets of constants and OR-ed codes, and Builder turns a code into a constant or
 * throws.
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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1015")
public enum RcmThresholdMode implements Enumeration {
    /**
     * The constructor argument is the encoded code and must match the addMapping entry with the
     * same name in the static block.
     */
    Static(0),
    Dynamic(1),
    Step(2)
    ;

    public static final EnumerationSpecification SPECIFICATION;
    public static final EnumSet<RcmThresholdMode> NONE = EnumSet.noneOf(RcmThresholdMode.class);
    public static final EnumSet<RcmThresholdMode> ALL = EnumSet.allOf(RcmThresholdMode.class);

    static {
        // The mapping names repeat the constant names so that the specification and Java agree on
        // each value's name.
        EnumerationSpecification.Builder b = EnumerationSpecification.builder();
        b.setName("RcmThresholdMode");
        b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=1015")));
        b.addMapping(0, "Static");
        b.addMapping(1, "Dynamic");
        b.addMapping(2, "Step");
        SPECIFICATION = b.build();
    }

    public EnumerationSpecification specification() {
        return SPECIFICATION;
    }

    private final int value;
    

    RcmThresholdMode(int value) {
        this.value = value;
    }

    /**
     * Populated only after all constants exist, since enum constructors cannot write to this
     * static map.
     */
    private static final Map<Integer, RcmThresholdMode> map = new HashMap();
    static {
        for (RcmThresholdMode i : values())
            map.put(i.value, i);
    }
    /**
     * Any code other than 0, 1 or 2 returns null.
     */
    public static RcmThresholdMode valueOf(int value) {
        return map.get(value);
    }
    public static RcmThresholdMode valueOf(Integer value) {
        return (value == null) ? null : valueOf(value.intValue());
    }

    public static RcmThresholdMode valueOf(UnsignedInteger value) {
        return (value == null) ? null : valueOf(value.intValue());
    }
    /**
     * Converts element by element; the output has the input's length, and unresolved codes are
     * left as null.
     */
    public static RcmThresholdMode[] valueOf(int[] value) {
        RcmThresholdMode[] result = new RcmThresholdMode[value.length];
        for (int i=0;i<value.length;i++)
            result[i] = valueOf(value[i]);
        return result;
    }
    public static RcmThresholdMode[] valueOf(Integer[] value) {
        RcmThresholdMode[] result = new RcmThresholdMode[value.length];
        for (int i=0;i<value.length;i++)
            result[i] = valueOf(value[i]);
        return result;
    }

    public static RcmThresholdMode[] valueOf(UnsignedInteger[] value) {
        RcmThresholdMode[] result = new RcmThresholdMode[value.length];
        for (int i=0;i<value.length;i++)
            result[i] = valueOf(value[i]);
        return result;
    }
    /**
     * Can be used for finding the mask value of several options
     * @param list
     * @return the corresponding mask value
     */
    public static UnsignedInteger getMask(RcmThresholdMode... list) {
        // OR of the codes: getMask(Dynamic, Step) is 1 | 2 = 3, and passing nothing gives 0.
        int result = 0;
        for (RcmThresholdMode c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    /**
     * Can be used for finding the mask value of several options
     * @param list
     * @return the corresponding mask value
     */
    public static UnsignedInteger getMask(Collection<RcmThresholdMode> list) {
        int result = 0;
        for (RcmThresholdMode c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    /**
     * Returns the set of numbers for which the mask has bits set.
     * @param mask
     * @return the EnumSet representing the selected values
     */
    public static EnumSet<RcmThresholdMode> getSet(UnsignedInteger mask) {
        return getSet(mask.intValue());
    }
    /**
     * Returns the set of numbers for which the mask has bits set.
     * @param mask
     * @return the EnumSet representing the selected values
     */
    public static EnumSet<RcmThresholdMode> getSet(int mask) {
        List<RcmThresholdMode> res = new ArrayList();
        for (RcmThresholdMode l: values()) {
            // Keeps a constant when its code's bits are all set in mask. Static has code 0 and
            // always matches, so EnumSet.copyOf never receives an empty list; getSet(2) yields
            // Static and Step.
            if ((mask & l.value) == l.value)
                res.add(l);
        }
        return EnumSet.copyOf(res);
    }

    public int getValue() {
        return this.value;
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
    
        private RcmThresholdMode value;

        private Builder() {
        }

        @Override
        public RcmThresholdMode build() {
            return value;
        }

        // bean setter
        @Override
        public Builder setValue(int value) {
            // An unmapped code raises IllegalArgumentException with the code in the message; a
            // fresh Builder that is never given a value builds null.
            this.value = RcmThresholdMode.valueOf(value);
            if (this.value == null)
                throw new IllegalArgumentException("Unknown enum RcmThresholdMode int value: " + value);
            return this;
        }
    
    }
}
