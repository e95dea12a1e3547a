/*
 * Maps the OPC UA enumeration SerialBaudrate to a Java enum, and each constant carries the integer
 * used on the wire. The first static block registers an EnumerationSpecification with the SDK. Its
 * name mappings repeat the constants and their numbers, so the two must be kept in step. The
 * second block builds the integer-to-constant map used by every valueOf overload and by
 * Builder.setValue. Unknown integers give null from valueOf but an exception from the Builder.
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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=486")
public enum SerialBaudrate
implements Enumeration {
	/**
	 * The numbers 0 to 6 are the encoded values, not the baud rates in the names.
	 */
	Bd9600(0),
	Bd19200(1),
	Bd38400(2),
	Bd57600(3),
	Bd115200(4),
	Bd460800(5),
	Bd921600(6),;

	public static final EnumerationSpecification SPECIFICATION;

	static {
		EnumerationSpecification.Builder b = EnumerationSpecification.builder();
		b.setName("SerialBaudrate");
		b.setJavaClass(SerialBaudrate.class);
		b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=486")));
		b.addMapping(0, "Bd9600");
		b.addMapping(1, "Bd19200");
		b.addMapping(2, "Bd38400");
		b.addMapping(3, "Bd57600");
		b.addMapping(4, "Bd115200");
		b.addMapping(5, "Bd460800");
		b.addMapping(6, "Bd921600");
		// Lets the SDK obtain a builder when decoding, and then map the decoded integer through
		// setValue.
		b.setBuilderSupplier(new EnumerationSpecification.EnumerationBuilderSupplier() {
			@Override
			public Enumeration.Builder get() {
				return SerialBaudrate.builder();
			}
		});
		SPECIFICATION = b.build();
		InternalUaDataTypeSpecificationMappings.put(SerialBaudrate.class, SPECIFICATION);
	}

	public static final EnumSet<SerialBaudrate> NONE = EnumSet.noneOf(SerialBaudrate.class);
	public static final EnumSet<SerialBaudrate> ALL = EnumSet.allOf(SerialBaudrate.class);

	/**
	 * Filled in a separate static block after the constants exist. Each value appears once, so
	 * every key maps to exactly one constant.
	 */
	private static final Map<Integer, SerialBaudrate> map;
	private final int value;

	static {
		map = new HashMap<Integer, SerialBaudrate>();
		for (SerialBaudrate i : values()) {
			map.put(i.value, i);
		}
	}

	private SerialBaudrate(int value) {
		this.value = value;
	}

	public EnumerationSpecification specification() {
		return SPECIFICATION;
	}

	public static SerialBaudrate valueOf(int value) {
		// Returns null for any integer outside 0 to 6.
		return map.get(value);
	}

	public static SerialBaudrate valueOf(Integer value) {
		// A null argument returns null before unboxing, so it cannot throw NullPointerException.
		return value == null ? null : SerialBaudrate.valueOf(value.intValue());
	}

	public static SerialBaudrate valueOf(UnsignedInteger value) {
		return value == null ? null : SerialBaudrate.valueOf(value.intValue());
	}

	public static SerialBaudrate[] valueOf(int[] value) {
		// The result has one entry per input element, with null where the value is unknown. A null
		// array throws when its length is read.
		SerialBaudrate[] result = new SerialBaudrate[value.length];

		for (int i = 0; i < value.length; i++)
			result[i] = SerialBaudrate.valueOf(value[i]);

		return result;
	}

	public static SerialBaudrate[] valueOf(Integer[] value) {
		SerialBaudrate[] result = new SerialBaudrate[value.length];

		for (int i = 0; i < value.length; i++)
			result[i] = SerialBaudrate.valueOf(value[i]);

		return result;
	}

	public static SerialBaudrate[] valueOf(UnsignedInteger[] value) {
		SerialBaudrate[] result = new SerialBaudrate[value.length];

		for (int i = 0; i < value.length; i++)
			result[i] = SerialBaudrate.valueOf(value[i]);

		return result;
	}

	public static UnsignedInteger getMask(SerialBaudrate...list) {
		// ORs together the values of the listed constants and wraps the bits as an
		// UnsignedInteger. An empty list gives 0.
		int result = 0;
		for (SerialBaudrate c : list)
			result |= c.value;
		return UnsignedInteger.getFromBits(result);
	}

	public static UnsignedInteger getMask(Collection<SerialBaudrate> list) {
		int result = 0;
		for (SerialBaudrate c : list)
			result |= c.value;
		return UnsignedInteger.getFromBits(result);
	}

	public static EnumSet<SerialBaudrate> getSet(UnsignedInteger mask) {
		return getSet(mask.intValue());
	}

	public static EnumSet<SerialBaudrate> getSet(int mask) {
		// Adds each constant whose value bits are all present in the mask, checking constants in
		// declaration order.
		List<SerialBaudrate> res = new ArrayList<>();

		for(SerialBaudrate l : SerialBaudrate.values())
			if((mask & l.value) == l.value)
				res.add(l);

		return EnumSet.copyOf(res);
	}

	public int getValue() {
		return value;
	}

	public static Builder builder() {
		return new Builder();
	}

	@Override
	public Builder toBuilder() {
		SerialBaudrate.Builder b = builder();
		b.setValue(getValue());
		return b;
	}

	public static class Builder
	implements Enumeration.Builder {
		private SerialBaudrate value;

		/**
		 * Private, so builders come only from builder() or toBuilder().
		 */
		private Builder() {}

		@Override
		public SerialBaudrate build() {
			// Returns null if setValue was never called.
			return value;
		}

		@Override
		public Builder setValue(int value) {
			// Resolves the integer through the same map as valueOf, but throws
			// IllegalArgumentException instead of keeping null.
			this.value = SerialBaudrate.valueOf(value);
			if (this.value == null)
				throw new IllegalArgumentException("Unknown enum SerialBaudrate int value: " + value);
			return this;
		}
	}
}
