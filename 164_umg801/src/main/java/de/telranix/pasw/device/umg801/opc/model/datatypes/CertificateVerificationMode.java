/*
 * Binds three certificate verification modes to integer codes for use as an OPC UA enumeration
 * data type. The static initializer runs once when the class loads. It first indexes every
 * constant by its code, then describes the type in an enumeration specification and registers that
 * specification in the SDK's data type mappings. Decoding, mask handling and the Builder all
 * depend on that index, so none of them can see a code that is not declared as a constant here.
 * Unknown codes give null from valueOf and an exception from the Builder.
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
 * The annotation and setTypeId below use the same expanded node id, tying the Java enum to one
 * data type node.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1021")
public enum CertificateVerificationMode implements Enumeration {
    Any(0),
    TrustStore(1),
    CA(2);
    /**
     * The datatype specification. The Java class responsible for the specification is
     * <code>CertificateVerificationMode</code>.
     */
    public final static EnumerationSpecification SPECIFICATION;
    /**
     * NONE is created empty and ALL with every constant, both once in the static initializer.
     */
    public final static EnumSet<CertificateVerificationMode> NONE;
    public final static EnumSet<CertificateVerificationMode> ALL;
    /**
     * Code-to-constant index; with codes 0, 1 and 2 each constant sits under its own key.
     */
    private final static Map<Integer, CertificateVerificationMode> map;

    static {
        NONE = EnumSet.noneOf(CertificateVerificationMode.class);
        ALL = EnumSet.allOf(CertificateVerificationMode.class);
        map = new HashMap<>();
        // Runs after the three constants exist, which is why values() can be iterated here.
        for (CertificateVerificationMode i : values()) {
            map.put(i.value, i);
        }
        final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
        b.setName("CertificateVerificationMode");
        b.setJavaClass(CertificateVerificationMode.class);
        b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=1021")));
        // Each addMapping pairs a code with the constant's name; these pairs form the
        // specification's own record of the enumeration.
        b.addMapping(0, "Any");
        b.addMapping(1, "TrustStore");
        b.addMapping(2, "CA");
        // The anonymous supplier delegates to builder(), giving the specification a way to create
        // Builders of this enum.
        b.setBuilderSupplier(new EnumerationSpecification.EnumerationBuilderSupplier() {

            @Override
            public Enumeration.Builder get() {
                return CertificateVerificationMode.builder();
            }

        });
        SPECIFICATION = b.build();
        // Registers the specification under this class; this runs once, when the class is
        // initialized.
        InternalUaDataTypeSpecificationMappings.put(CertificateVerificationMode.class, SPECIFICATION);
    }

    private final int value;

    private CertificateVerificationMode(int value) {
        this.value = value;
    }

    @Override
    public EnumerationSpecification specification() {
        return SPECIFICATION;
    }

    /**
     * HashMap.get on the autoboxed code; any code other than 0, 1 or 2 returns null.
     */
    public static CertificateVerificationMode valueOf(int value) {
        return map.get(value);
    }

    public static CertificateVerificationMode valueOf(Integer value) {
        return value == null ? null : valueOf(value.intValue());
    }

    /**
     * A null UnsignedInteger short-circuits to null; otherwise its intValue goes through the same
     * lookup.
     */
    public static CertificateVerificationMode valueOf(UnsignedInteger value) {
        return value == null ? null : valueOf(value.intValue());
    }

    public static CertificateVerificationMode[] valueOf(int[] value) {
        final CertificateVerificationMode[] result = new CertificateVerificationMode[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    public static CertificateVerificationMode[] valueOf(Integer[] value) {
        final CertificateVerificationMode[] result = new CertificateVerificationMode[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    /**
     * Result has the same length as the input; each null element or unknown code produces a null
     * entry.
     */
    public static CertificateVerificationMode[] valueOf(UnsignedInteger[] value) {
        final CertificateVerificationMode[] result = new CertificateVerificationMode[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = valueOf(value[i]);
        }
        return result;
    }

    /**
     * Bitwise OR of the codes: getMask(TrustStore, CA) = 1|2 = 3, and an empty argument list gives
     * 0.
     */
    public static UnsignedInteger getMask(CertificateVerificationMode... list) {
        int result = 0;
        for (final CertificateVerificationMode c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    public static UnsignedInteger getMask(Collection<CertificateVerificationMode> list) {
        int result = 0;
        for (final CertificateVerificationMode c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    /**
     * Converts the unsigned mask to int, then delegates to the int overload.
     */
    public static EnumSet<CertificateVerificationMode> getSet(UnsignedInteger mask) {
        return getSet(mask.intValue());
    }

    /**
     * Tests each constant with (mask & code) == code. For mask 1: Any (0) passes for every mask,
     * TrustStore (1&1 = 1) passes, and CA (1&2 = 0) fails. Because Any always passes,
     * EnumSet.copyOf gets a non-empty list and does not throw.
     */
    public static EnumSet<CertificateVerificationMode> getSet(int mask) {
        final List<CertificateVerificationMode> res = new ArrayList<>();
        for (final CertificateVerificationMode l : values()) {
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
     * Copies this constant's code into a new Builder; the code is always known, so no exception
     * occurs.
     */
    @Override
    public Builder toBuilder() {
        final Builder b = builder();
        b.setValue(getValue());
        return b;
    }

    public static class Builder implements Enumeration.Builder {
        private CertificateVerificationMode value;

        private Builder() {
            // No public instantiation.
        }

        @Override
        public CertificateVerificationMode build() {
            return value;
        }

        @Override
        public Builder setValue(int value) {
            this.value = valueOf(value);
            if (this.value == null) {
                throw new IllegalArgumentException("Unknown enum CertificateVerificationMode int value: " + value);
            }
            return this;
        }

    }
}
