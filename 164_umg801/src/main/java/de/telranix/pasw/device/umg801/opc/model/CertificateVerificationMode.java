/*
 * Maps the three client certificate verification modes to the integer codes 0, 1 and 2 that the
 * OPC UA model uses. When the class loads, a static block registers the name and the code and name
 * pairs in an EnumerationSpecification for the SDK, and a second block indexes the constants by
 * code. The valueOf overloads, including the array forms, read that index and return null for
 * codes it lacks. getMask and getSet convert constants to an unsigned bit word and back, and the
 * Builder offers the same lookup but throws for an unknown code.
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
 * Mode to verify the client&#39;s certificate.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1021")
public enum CertificateVerificationMode implements Enumeration {
	/**
	 * Accept any client certificate.
	 */
	Any(0),
	/**
	 * Verify the client certificate against the TrustStore.
	 */
	TrustStore(1),
	/**
	 * Verify the client certificate against the CA.
	 */
	CA(2);

	/**
	 * One instance shared by all constants and returned by specification(); assigned in the static
	 * block below.
	 */
	public static final EnumerationSpecification SPECIFICATION;
	/**
	 * The empty and the full set of constants, each built once when the class loads.
	 */
	public static final EnumSet<CertificateVerificationMode> NONE = EnumSet.noneOf(CertificateVerificationMode.class);
	public static final EnumSet<CertificateVerificationMode> ALL = EnumSet.allOf(CertificateVerificationMode.class);
	static {
		// The mappings must repeat the codes of the declarations, Any 0, TrustStore 1 and CA 2,
		// otherwise decoding by name and by code would differ.
		EnumerationSpecification.Builder b = EnumerationSpecification.builder();
		b.setName("CertificateVerificationMode");
		b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=1021")));
		b.addMapping(0, "Any");
		b.addMapping(1, "TrustStore");
		b.addMapping(2, "CA");
		SPECIFICATION = b.build();
	}

	public EnumerationSpecification specification() {
		return SPECIFICATION;
	}

	/**
	 * Filled after the constants exist by the following static block; a lookup by code costs one
	 * hash access.
	 */
	private static final Map<Integer, CertificateVerificationMode> map = new HashMap<Integer, CertificateVerificationMode>();
	static {
		for (CertificateVerificationMode i : values()) {
			map.put(i.value, i);
		}
	}

	/**
	 * Returns null for a code with no constant, for example 3.
	 */
	public static CertificateVerificationMode valueOf(int value) {
		return map.get(value);
	}

	public static CertificateVerificationMode valueOf(Integer value) {
		return value == null ? null : valueOf(value.intValue());
	}

	/**
	 * Null gives null; any other value is converted with intValue before the lookup.
	 */
	public static CertificateVerificationMode valueOf(UnsignedInteger value) {
		return value == null ? null : valueOf(value.intValue());
	}

	public static CertificateVerificationMode[] valueOf(int[] value) {
		CertificateVerificationMode[] result = new CertificateVerificationMode[value.length];
		for (int i = 0; i < value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}

	public static CertificateVerificationMode[] valueOf(Integer[] value) {
		CertificateVerificationMode[] result = new CertificateVerificationMode[value.length];
		for (int i = 0; i < value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}

	/**
	 * Keeps array positions; null elements and unknown codes both end up as null entries.
	 */
	public static CertificateVerificationMode[] valueOf(UnsignedInteger[] value) {
		CertificateVerificationMode[] result = new CertificateVerificationMode[value.length];
		for (int i = 0; i < value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}

	public static UnsignedInteger getMask(CertificateVerificationMode ... list) {
		int result = 0;
		for (CertificateVerificationMode c : list) {
			result |= c.value;
		}
		return UnsignedInteger.getFromBits(result);
	}

	/**
	 * ORs the codes of the collection, for example TrustStore and CA give 1 | 2 = 3; an empty
	 * collection gives 0.
	 */
	public static UnsignedInteger getMask(Collection<CertificateVerificationMode> list) {
		int result = 0;
		for (CertificateVerificationMode c : list) {
			result |= c.value;
		}
		return UnsignedInteger.getFromBits(result);
	}

	/**
	 * Unlike valueOf, this has no null check, so a null mask throws NullPointerException.
	 */
	public static EnumSet<CertificateVerificationMode> getSet(UnsignedInteger mask) {
		return getSet(mask.intValue());
	}

	/**
	 * Selects each constant whose code bits all appear in mask. Any has code 0 and always
	 * qualifies, so EnumSet.copyOf, which rejects an empty collection, always gets at least that
	 * constant.
	 */
	public static EnumSet<CertificateVerificationMode> getSet(int mask) {
		List<CertificateVerificationMode> res = new ArrayList<CertificateVerificationMode>();
		for (CertificateVerificationMode l : CertificateVerificationMode.values()) {
			if ((mask & l.value) == l.value) res.add(l);
		}
		return EnumSet.copyOf(res);
	}

	/**
	 * Fixed per constant by the constructor; getValue, getMask and the lookup map all read it.
	 */
	private final int value;

	private CertificateVerificationMode(int value) {
		this.value = value;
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

	/**
	 * Holds a single constant; the private constructor means instances come only from builder() or
	 * toBuilder().
	 */
	public static class Builder implements Enumeration.Builder {
		private CertificateVerificationMode value;
		private Builder() { }

		@Override
		public CertificateVerificationMode build() {
			return value;
		}

		/**
		 * Throws IllegalArgumentException when the code has no constant, so a value is stored only
		 * when valueOf finds one; build() returns null if this was never called.
		 */
		@Override
		public Builder setValue(int value) {
			this.value = CertificateVerificationMode.valueOf(value);
			if (this.value == null) {
				throw new IllegalArgumentException("Unknown enum CertificateVerificationMode int value: " + value);
			}
			return this;
		}
	}
}
