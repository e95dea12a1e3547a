/*
 * Represents the server's three connection modes (unencrypted only, encrypted only, or both) as
 * the integer codes 0, 1 and 2. A static initialiser fills a code-to-constant map and builds an
 * EnumerationSpecification naming each code. It then registers that specification for this class
 * with InternalUaDataTypeSpecificationMappings. The valueOf family resolves codes through the map
 * and returns null on a miss or a null argument, while Builder.setValue throws instead. getMask
 * folds constants into an OR of their codes and getSet expands such a mask back into an EnumSet.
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
 * Der Typ ServerEncryptionMode gibt an, ob der Server nur unverschlüsselte,
 * nur verschlüsselte oder beide Verbindungsarten anbietet
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3005")
public enum ServerEncryptionMode implements Enumeration {
    /**
     * The three codes are distinct, so the map gets one entry per constant and no put overwrites
     * another.
     */
    UnencryptedOnly(0),
    EncryptedOnly(1),
    Dual(2);

    public static final EnumerationSpecification SPECIFICATION;
    /**
     * Shared instances: NONE is an empty set, ALL holds all three modes.
     */
    public static final EnumSet<ServerEncryptionMode> NONE;
    public static final EnumSet<ServerEncryptionMode> ALL;
    /**
     * Filled once in the static block; valueOf(int) answers from it and yields null for any code
     * not present.
     */
    private static final Map<Integer, ServerEncryptionMode> map;
    static {
        NONE = EnumSet.noneOf(ServerEncryptionMode.class);
        ALL = EnumSet.allOf(ServerEncryptionMode.class);
        // Populated during class initialisation so every later lookup, including Builder.setValue,
        // sees all three entries.
        map = new HashMap<>();
        for (int i = 0; i < values().length; i++) {
            map.put(values()[i].value, values()[i]);
        }
        EnumerationSpecification.Builder b = EnumerationSpecification.builder();
        b.setName("ServerEncryptionMode");
        b.setJavaClass(ServerEncryptionMode.class);
        // Builds exactly the node id given in the TypeDefinitionId annotation; the two strings
        // must not drift apart.
        b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId((new StringBuilder("nsu=")).append("https://opc.telranix.de/umg801/public").append(";i=3005").toString())));
        // Mapping numbers mirror the constructor codes; changing a code means changing it here as
        // well.
        b.addMapping(0, "UnencryptedOnly");
        b.addMapping(1, "EncryptedOnly");
        b.addMapping(2, "Dual");
        // Supplies a new Builder via builder() whenever the specification needs one.
        b.setBuilderSupplier(new EnumerationSpecification.EnumerationBuilderSupplier() {

            public Enumeration.Builder get() {
                return ServerEncryptionMode.builder();
            }
        });
        SPECIFICATION = b.build();
        InternalUaDataTypeSpecificationMappings.put(de.telranix.pasw.device.umg801.opc.model.datatypes.ServerEncryptionMode.class, SPECIFICATION);
    }

    public EnumerationSpecification specification() {
        return SPECIFICATION;
    }

    /**
     * A plain map read: valueOf(2) returns Dual, and valueOf(3) returns null.
     */
    public static ServerEncryptionMode valueOf(int value) {
        return map.get(Integer.valueOf(value));
    }

    public static ServerEncryptionMode valueOf(Integer value) {
        return value != null ? valueOf(value.intValue()) : null;
    }

    /**
     * Null gives null; otherwise the unsigned value is read with intValue() and looked up like any
     * int code.
     */
    public static ServerEncryptionMode valueOf(UnsignedInteger value) {
        return value != null ? valueOf(value.intValue()) : null;
    }

    /**
     * Produces a result array of equal length with null wherever a code is unknown; passing a null
     * array throws on value.length.
     */
    public static ServerEncryptionMode[] valueOf(int value[]) {
        ServerEncryptionMode[] result = new ServerEncryptionMode[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    public static ServerEncryptionMode[] valueOf(Integer value[]) {
        ServerEncryptionMode[] result = new ServerEncryptionMode[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    public static ServerEncryptionMode[] valueOf(UnsignedInteger value[]) {
        ServerEncryptionMode[] result = new ServerEncryptionMode[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    /**
     * ORs the codes and keeps the bits as an UnsignedInteger: EncryptedOnly and Dual give 1 | 2 =
     * 3, and an empty call gives 0.
     */
    public static UnsignedInteger getMask(ServerEncryptionMode... list) {
        int result = 0;
        for (ServerEncryptionMode c : list) {
            result |= c.value;
        }

        return UnsignedInteger.getFromBits(result);
    }

    /**
     * Same folding over a collection; an empty collection yields 0 and a null one throws when
     * iterated.
     */
    public static UnsignedInteger getMask(Collection<ServerEncryptionMode> list) {
        int result = 0;
        for (ServerEncryptionMode c : list) {
            result |= c.value;
        }

        return UnsignedInteger.getFromBits(result);
    }

    public static EnumSet<ServerEncryptionMode> getSet(UnsignedInteger mask) {
        return getSet(mask.intValue());
    }

    /**
     * Selects constants whose code bits are all present in mask: mask 2 gives UnencryptedOnly and
     * Dual, and mask 3 gives all three. UnencryptedOnly, with code 0, matches every mask, so the
     * list handed to EnumSet.copyOf is never empty.
     */
    public static EnumSet<ServerEncryptionMode> getSet(int mask) {
        List<ServerEncryptionMode> res = new ArrayList<ServerEncryptionMode>();
        for (ServerEncryptionMode l : values()) {
            if ((mask & l.value) == l.value) {
                res.add(l);
            }
        }

        return EnumSet.copyOf(res);
    }

    public int getValue() {
        return value;
    }

    ServerEncryptionMode(int value) {
        this.value = value;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Builder toBuilder() {
        // Reads the code back from this constant, so the lookup in setValue always succeeds.
        Builder b = builder();
        b.setValue(getValue());

        return b;
    }

    /**
     * Carries one selected mode; build() gives null until setValue has succeeded at least once.
     */
    public static class Builder implements Enumeration.Builder {

        @Override
        public ServerEncryptionMode build() {
            return value;
        }

        @Override
        public Builder setValue(int value) {
            // Rejects codes that the map lacks with IllegalArgumentException, for example "Unknown
            // enum ServerEncryptionMode int value: 4", and returns the builder otherwise.
            this.value = de.telranix.pasw.device.umg801.opc.model.datatypes.ServerEncryptionMode.valueOf(value);
            if (this.value == null) {
                throw new IllegalArgumentException((new StringBuilder("Unknown enum ")).append("ServerEncryptionMode").append(" int value: ").append(value).toString());
            } else {
                return this;
            }
        }

        private ServerEncryptionMode value;

        private Builder() {
        }
    }

    /**
     * Integer code fixed at construction; it serves as map key, mask bits and getValue result.
     */
    private final int value;

}
