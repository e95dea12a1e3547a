/*
 * Ties each ModbusIpMode constant to its OPC UA enumeration code and exposes the type's
 * EnumerationSpecification to the SDK. The static block fills a code-to-constant map, builds the
 * specification with matching name mappings and a Builder supplier, and registers it when the
 * class is first used. The valueOf overloads and Builder.setValue decode codes, with a miss giving
 * null or an exception respectively. getMask and getSet convert between groups of constants and an
 * OR-ed integer.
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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=235")
public enum ModbusIpMode implements Enumeration {

    /**
     * Code 0 has no bits, so getSet counts TcpAndUdp as present in every mask and getMask adds
     * nothing for it: getMask(TcpAndUdp) is 0, the same as an empty call.
     */
    TcpAndUdp(0),

    Tcp(1),

    Udp(2);

    public static final EnumerationSpecification SPECIFICATION;
    public static final EnumSet<ModbusIpMode> NONE = EnumSet.noneOf(ModbusIpMode.class);
    public static final EnumSet<ModbusIpMode> ALL = EnumSet.allOf(ModbusIpMode.class);
    /**
     * Filled once in the static block; codes other than 0, 1 and 2 have no entry.
     */
    private static final Map<Integer, ModbusIpMode> map = new HashMap<>();
    static {
        // Relies on map being initialized above, since static fields are set in textual order
        // before this block runs.
        for (ModbusIpMode i : values()) { map.put(i.value, i); }
        EnumerationSpecification.Builder b = EnumerationSpecification.builder();
        b.setName("ModbusIpMode");
        b.setJavaClass(ModbusIpMode.class);
        b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=235")));
        b.addMapping(0, "TcpAndUdp");
        b.addMapping(1, "Tcp");
        b.addMapping(2, "Udp");
        b.setBuilderSupplier(new EnumerationSpecification.EnumerationBuilderSupplier() {
            @Override
            public Enumeration.Builder get() {
                return ModbusIpMode.builder();
            }
        });
        SPECIFICATION = b.build();
        // Registers the specification under this class in the SDK's mapping table, once per class
        // load.
        InternalUaDataTypeSpecificationMappings.put(ModbusIpMode.class, SPECIFICATION);
    }
    private final int value;

    ModbusIpMode(int value) {
        this.value = value;
    }

    @Override
    public EnumerationSpecification specification() {
        return SPECIFICATION;
    }

    /**
     * A code with no constant, such as 3, gives null.
     */
    public static ModbusIpMode valueOf(int value) {
        return map.get(value);
    }

    public static ModbusIpMode valueOf(Integer value) {
        return (value == null ? null : valueOf(value.intValue()));
    }

    public static ModbusIpMode valueOf(UnsignedInteger value) {
        return (value == null ? null : valueOf(value.intValue()));
    }

    /**
     * Unknown codes become null slots at the same index, and a null array throws at value.length.
     */
    public static ModbusIpMode[] valueOf(int[] value) {
        ModbusIpMode[] result = new ModbusIpMode[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    public static ModbusIpMode[] valueOf(Integer[] value) {
        ModbusIpMode[] result = new ModbusIpMode[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    public static ModbusIpMode[] valueOf(UnsignedInteger[] value) {
        ModbusIpMode[] result = new ModbusIpMode[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    /**
     * getMask(Tcp, Udp) is 1 | 2 = 3, and a null element throws when its value is read.
     */
    public static UnsignedInteger getMask(ModbusIpMode... list) {
        int result = 0;
        for (ModbusIpMode c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    public static UnsignedInteger getMask(Collection<ModbusIpMode> list) {
        int result = 0;
        for (ModbusIpMode c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    public static EnumSet<ModbusIpMode> getSet(UnsignedInteger mask) {
        return getSet(mask.intValue());
    }

    /**
     * For mask 1: TcpAndUdp passes (1 & 0 == 0), Tcp passes, and Udp fails since 1 & 2 is 0,
     * giving {TcpAndUdp, Tcp}. Mask 3 gives ALL.
     */
    public static EnumSet<ModbusIpMode> getSet(int mask) {
        List<ModbusIpMode> res = new ArrayList<>();
        for (ModbusIpMode l : values()) {
            if ((mask & l.value) == l.value) {
                res.add(l);
            }
        }
        // res always holds TcpAndUdp, because mask & 0 == 0 for any mask, so copyOf never gets an
        // empty list here.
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

        private ModbusIpMode value;

        private Builder() {}

        @Override
        public ModbusIpMode build() {
            return value;
        }

        @Override
        public Builder setValue(int value) {
            // The field is assigned before the null check, so a rejected code leaves the builder
            // holding null.
            this.value = ModbusIpMode.valueOf(value);
            if (this.value == null) {
                throw new IllegalArgumentException("Unknown enum ModbusIpMode int value: " + value);
            }
            return this;
        }

    }

}
