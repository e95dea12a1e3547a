/*
 * Maps the DigitalOutputMode OPC UA enumeration onto a Java enum of four constants with int codes
 * 0 to 3. When the class loads, it fills a code-to-constant map and builds and registers an
 * EnumerationSpecification whose code-name mappings mirror the constructors. The specification's
 * builder supplier returns this enum's Builder, whose setValue turns a code into a constant or
 * throws. The static helpers convert codes, arrays of codes, and OR-combined masks to and from
 * constants.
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
 * The same node id string is parsed again for setTypeId; both must stay equal.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1012")
public enum DigitalOutputMode implements Enumeration {
	Manual(0),
	Logic(1),
	Rcm(2),
	S0(3);

	public static final EnumerationSpecification SPECIFICATION;
	public static final EnumSet<DigitalOutputMode> NONE = EnumSet.noneOf(DigitalOutputMode.class);
	public static final EnumSet<DigitalOutputMode> ALL  = EnumSet.allOf(DigitalOutputMode.class);

	private static final Map<Integer, DigitalOutputMode> map;

	static {
		// Built after all constants exist, so every code 0 to 3 is present.
		map = new HashMap<Integer, DigitalOutputMode>();
		for (DigitalOutputMode i : DigitalOutputMode.values()) {
			map.put(i.value, i);
		}
		EnumerationSpecification.Builder b = EnumerationSpecification.builder();
		b.setName("DigitalOutputMode");
		b.setJavaClass(DigitalOutputMode.class);
		b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=1012")));
		// The codes and names here must match the constructor arguments and constant names
		// exactly.
		b.addMapping(0, "Manual");
		b.addMapping(1, "Logic");
		b.addMapping(2, "Rcm");
		b.addMapping(3, "S0");
		b.setBuilderSupplier(new EnumerationSpecification.EnumerationBuilderSupplier() {
			@Override
			public Enumeration.Builder get() {
				return DigitalOutputMode.builder();
			}
		});
		SPECIFICATION = b.build();
		InternalUaDataTypeSpecificationMappings.put(DigitalOutputMode.class, SPECIFICATION);
	}

	/**
	 * Get the UA EnumerationSpecification for this enumeration
	 *
	 * @return the enumeration specification
	 */
	@Override
	public EnumerationSpecification specification() {
		return SPECIFICATION;
	}

	private final int value;

	private DigitalOutputMode(int value) {
		this.value = value;
	}

	/**
	 * Codes other than 0 to 3 yield null.
	 */
	public static DigitalOutputMode valueOf(int value) {
		return map.get(value);
	}

	public static DigitalOutputMode valueOf(Integer value) {
		return value == null ? null : valueOf(value.intValue());
	}

	public static DigitalOutputMode valueOf(UnsignedInteger value) {
		return value == null ? null : valueOf(value.intValue());
	}

	/**
	 * Unknown elements become null entries; the result array always has the input's length.
	 */
	public static DigitalOutputMode[] valueOf(int[] value) {
		DigitalOutputMode[] result = new DigitalOutputMode[value.length];
		for (int i = 0; i < value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}

	public static DigitalOutputMode[] valueOf(Integer[] value) {
		DigitalOutputMode[] result = new DigitalOutputMode[value.length];
		for (int i = 0; i < value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}

	public static DigitalOutputMode[] valueOf(UnsignedInteger[] value) {
		DigitalOutputMode[] result = new DigitalOutputMode[value.length];
		for (int i = 0; i < value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}

	/**
	 * ORs the raw codes, so getMask(Logic, Rcm) is 1|2 = 3, the same number as S0's code; Manual
	 * (0) adds nothing.
	 */
	public static UnsignedInteger getMask(DigitalOutputMode...list) {
		int result = 0x0;
		for( DigitalOutputMode c: list) result |= c.value;
		return UnsignedInteger.getFromBits(result);
	}

	public static UnsignedInteger getMask(Collection<DigitalOutputMode> list) {
		int result = 0x0;
		for( DigitalOutputMode c: list) result |= c.value;
		return UnsignedInteger.getFromBits(result);
	}

	public static EnumSet<DigitalOutputMode> getSet(UnsignedInteger mask) {
		return getSet(mask.intValue());
	}

	/**
	 * Keeps each constant whose code bits are all in the mask: mask 1 gives Manual and Logic, and
	 * mask 3 gives all four. Manual (0) always passes, so EnumSet.copyOf never receives an empty
	 * list.
	 */
	public static EnumSet<DigitalOutputMode> getSet(int mask) {
		List<DigitalOutputMode> res = new ArrayList<DigitalOutputMode>();
		for (DigitalOutputMode l : values()) {
			if ( (mask & l.value) == l.value ) res.add(l);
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
		// The code comes from an existing constant, so this setValue call never throws.
		Builder b = builder();
		b.setValue(value);
		return b;
	}

	public static class Builder implements Enumeration.Builder {

		private DigitalOutputMode value;

		private Builder() {
		}

		@Override
		public DigitalOutputMode build() {
			return value;
		}

		@Override
		public Builder setValue(int value) {
			// The field is set before the check, so a failed call leaves it null and build() then
			// returns null.
			this.value = valueOf(value);
			if (this.value == null) {
				throw new IllegalArgumentException("Unknown enum DigitalOutputMode int value: " + value);
			}
			return this;
		}
	}
}
