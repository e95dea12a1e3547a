/*
 * Maps the seven RcmIndication states to and from their OPC UA integer codes 0 to 6, and publishes
 * an EnumerationSpecification under type id i=1026 for encoding. Lookups go through a static map
 * that is filled once the constants exist. The int, Integer and UnsignedInteger overloads, and
 * their array forms, all end in valueOf(int), which yields null for an unknown code. getMask ORs
 * codes together and getSet tests a mask against each constant, while Builder wraps valueOf(int)
 * and rejects codes it cannot resolve.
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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1026")
public enum RcmIndication implements Enumeration {
    /**
     * Each constant's argument is its wire code, and it must stay equal to the number in the
     * matching addMapping call below.
     */
    None(0),
    Warning(1),
    Violation(2),
    Broken(3),
    WarningNotAcked(4),
    ViolationNotAcked(5),
    BrokenNotAcked(6)
    ;

    public static final EnumerationSpecification SPECIFICATION;
    public static final EnumSet<RcmIndication> NONE = EnumSet.noneOf(RcmIndication.class);
    public static final EnumSet<RcmIndication> ALL = EnumSet.allOf(RcmIndication.class);

    static {
        // Runs after the constants are created; each name string must match its constant's name so
        // that encoded names and Java names agree.
        EnumerationSpecification.Builder b = EnumerationSpecification.builder();
        b.setName("RcmIndication");
        b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=1026")));
        b.addMapping(0, "None");
        b.addMapping(1, "Warning");
        b.addMapping(2, "Violation");
        b.addMapping(3, "Broken");
        b.addMapping(4, "WarningNotAcked");
        b.addMapping(5, "ViolationNotAcked");
        b.addMapping(6, "BrokenNotAcked");
        SPECIFICATION = b.build();
    }

    public EnumerationSpecification specification() {
        return SPECIFICATION;
    }

    private final int value;
    

    RcmIndication(int value) {
        this.value = value;
    }

    /**
     * Filled in a separate static block because an enum constructor may not touch a non-constant
     * static field; a duplicate code would make the later constant replace the earlier one.
     */
    private static final Map<Integer, RcmIndication> map = new HashMap();
    static {
        for (RcmIndication i : values())
            map.put(i.value, i);
    }
    /**
     * Returns null, not an exception, for a code with no constant, such as 7 or -1.
     */
    public static RcmIndication valueOf(int value) {
        return map.get(value);
    }
    public static RcmIndication valueOf(Integer value) {
        return (value == null) ? null : valueOf(value.intValue());
    }

    public static RcmIndication valueOf(UnsignedInteger value) {
        return (value == null) ? null : valueOf(value.intValue());
    }
    /**
     * A null array throws NullPointerException, and unknown codes become null elements, so {1, 9}
     * gives {Warning, null}.
     */
    public static RcmIndication[] valueOf(int[] value) {
        RcmIndication[] result = new RcmIndication[value.length];
        for (int i=0;i<value.length;i++)
            result[i] = valueOf(value[i]);
        return result;
    }
    public static RcmIndication[] valueOf(Integer[] value) {
        RcmIndication[] result = new RcmIndication[value.length];
        for (int i=0;i<value.length;i++)
            result[i] = valueOf(value[i]);
        return result;
    }

    public static RcmIndication[] valueOf(UnsignedInteger[] value) {
        RcmIndication[] result = new RcmIndication[value.length];
        for (int i=0;i<value.length;i++)
            result[i] = valueOf(value[i]);
        return result;
    }
    /**
     * Can be used for finding the mask value of several options
     * @param list
     * @return the corresponding mask value
     */
    public static UnsignedInteger getMask(RcmIndication... list) {
        // ORs the codes, so getMask(Warning, Violation) gives 1 | 2 = 3, and an empty argument
        // list gives 0.
        int result = 0;
        for (RcmIndication c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    /**
     * Can be used for finding the mask value of several options
     * @param list
     * @return the corresponding mask value
     */
    public static UnsignedInteger getMask(Collection<RcmIndication> list) {
        int result = 0;
        for (RcmIndication c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    /**
     * Returns the set of numbers for which the mask has bits set.
     * @param mask
     * @return the EnumSet representing the selected values
     */
    public static EnumSet<RcmIndication> getSet(UnsignedInteger mask) {
        return getSet(mask.intValue());
    }
    /**
     * Returns the set of numbers for which the mask has bits set.
     * @param mask
     * @return the EnumSet representing the selected values
     */
    public static EnumSet<RcmIndication> getSet(int mask) {
        List<RcmIndication> res = new ArrayList();
        for (RcmIndication l: values()) {
            // A constant is kept when all of its bits are present in mask. None (code 0) always
            // passes, so res is never empty and EnumSet.copyOf does not fail on an empty list. For
            // mask 3, None, Warning (1), Violation (2) and Broken (3) are all kept.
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
    
        private RcmIndication value;

        private Builder() {
        }

        @Override
        public RcmIndication build() {
            return value;
        }

        // bean setter
        @Override
        public Builder setValue(int value) {
            // Unknown codes throw IllegalArgumentException here, so build() returns null only when
            // setValue was never called.
            this.value = RcmIndication.valueOf(value);
            if (this.value == null)
                throw new IllegalArgumentException("Unknown enum RcmIndication int value: " + value);
            return this;
        }
    
    }
}
