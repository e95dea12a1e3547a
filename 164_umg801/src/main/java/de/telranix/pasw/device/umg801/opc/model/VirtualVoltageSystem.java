/*
 * Maps the integer values 0, 1 and 2 of an OPC UA enumeration to Java constants and back. A static
 * HashMap, filled once from values() after the constants exist, serves every valueOf overload;
 * these return null for unknown numbers or null input rather than throwing. getMask and getSet
 * treat the values as bit flags, SPECIFICATION describes the same three name-value pairs to the
 * SDK, and the nested Builder rebuilds a constant from its integer and throws for unknown values.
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
 * This id must equal the one passed to setTypeId when SPECIFICATION is built further down.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3038")
public enum VirtualVoltageSystem implements Enumeration {
	/**
	 * None
	 */
	None(0),
	
	/**
	 * Left rotation field
	 */
	L_Rotationfield(1),
	
	/**
	 * Right rotation field
	 */
	R_Rotationfield(2),
	;
	
	/**
	 * Keyed by the boxed integer value and filled in a static block, because the enum constructor
	 * cannot reach a static field while the constants are still being created.
	 */
	private static final Map<Integer, VirtualVoltageSystem> map;
	
	static {
		map = new HashMap<>();
		for(final VirtualVoltageSystem i : VirtualVoltageSystem.values()) {
			map.put(Integer.valueOf(i.value), i);
		}
	}
	
	private final int value;
	
	VirtualVoltageSystem(final int value) {
		this.value = value;
	}
	
	public EnumerationSpecification specification() {
		return VirtualVoltageSystem.SPECIFICATION;
	}
	
	public int getValue() {
		return value;
	}
	
	/**
	 * Unknown numbers, for example 3 or -1, find no entry and give null.
	 */
	public static VirtualVoltageSystem valueOf(final int value) {
		return map.get(Integer.valueOf(value));
	}
	
	public static VirtualVoltageSystem valueOf(final Integer value) {
		return value == null ? null : VirtualVoltageSystem.valueOf(value.intValue());
	}
	
	@SuppressWarnings({ "boxing", "unused" })
	public static VirtualVoltageSystem valueOf(final UnsignedInteger value) {
		return value == null ? null : VirtualVoltageSystem.valueOf(value.intValue());
	}
	
	/**
	 * Unknown values leave null entries at the same index, so the result always has the input's
	 * length; a null array throws NullPointerException at value.length.
	 */
	public static VirtualVoltageSystem[] valueOf(final int[] value) {
		final VirtualVoltageSystem[] result = new VirtualVoltageSystem[value.length];
		for(int i=0; i<value.length; i++) {
			result[i] = VirtualVoltageSystem.valueOf(value[i]);
		}
		return result;
	}
	
	public static VirtualVoltageSystem[] valueOf(final Integer[] value) {
		final VirtualVoltageSystem[] result = new VirtualVoltageSystem[value.length];
		for(int i=0; i<value.length; i++) {
			result[i] = VirtualVoltageSystem.valueOf(value[i]);
		}
		return result;
	}
	
	@SuppressWarnings("boxing")
	public static VirtualVoltageSystem[] valueOf(final UnsignedInteger[] value) {
		final VirtualVoltageSystem[] result = new VirtualVoltageSystem[value.length];
		for(int i=0; i<value.length; i++) {
			result[i] = VirtualVoltageSystem.valueOf(value[i]);
		}
		return result;
	}
	
	/**
	 * ORs the values together: L_Rotationfield and R_Rotationfield give 1 | 2 = 3, None adds
	 * nothing because its value is 0, and an empty list gives 0.
	 */
	public static UnsignedInteger getMask(final VirtualVoltageSystem... list) {
		int result = 0;
		for(final VirtualVoltageSystem c : list) {
			result |= c.value;
		}
		return UnsignedInteger.getFromBits(result);
	}
	
	public static UnsignedInteger getMask(final Collection<VirtualVoltageSystem> list) {
		int result = 0;
		for(final VirtualVoltageSystem c : list) {
			result |= c.value;
		}
		return UnsignedInteger.getFromBits(result);
	}
	
	@SuppressWarnings("boxing")
	public static EnumSet<VirtualVoltageSystem> getSet(final UnsignedInteger mask) {
		return VirtualVoltageSystem.getSet(mask.intValue());
	}
	
    /**
     * Create EnumSet from the mask value
     * @param mask The value as a bit mask
     * @return The EnumSet including all enum values that matched the mask
     */
	public static EnumSet<VirtualVoltageSystem> getSet(final int mask) {
		// None's value 0 passes the test for every mask, so the list is never empty and
		// EnumSet.copyOf, which rejects an empty plain collection, never throws here; mask 3
		// yields all three constants, and mask 0 yields only None, not the empty NONE set.
		final List<VirtualVoltageSystem> res = new ArrayList<>();
		for(final VirtualVoltageSystem l : VirtualVoltageSystem.values()) {
			if((mask & l.value) == l.value) {
				res.add(l);
			}
		}
		return EnumSet.copyOf(res);
	}
	
	public static final EnumerationSpecification SPECIFICATION;
	public static final EnumSet<VirtualVoltageSystem> NONE = EnumSet.noneOf(VirtualVoltageSystem.class);
	public static final EnumSet<VirtualVoltageSystem> ALL = EnumSet.allOf(VirtualVoltageSystem.class);
	static {
		final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
		b.setName("VirtualVoltageSystem");
		b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId(
			"nsu=https://opc.telranix.de/umg801/public;i=3038")));
		b.addMapping(0, "None");
		b.addMapping(1, "L_Rotationfield");
		b.addMapping(2, "R_Rotationfield");
		SPECIFICATION = b.build();
	}
	
	public static Builder builder() {
		return new Builder();
	}
	
	@Override
	public Builder toBuilder() {
		final Builder b = builder();
		b.setValue(getValue());
		return b;
	}
	
	public static class Builder implements Enumeration.Builder {
		private VirtualVoltageSystem value;
		
		private Builder() {
		}
		
		@Override
		public VirtualVoltageSystem build() {
			// Gives null if setValue was never called on this builder.
			return this.value;
		}
		
		@Override
		public Builder setValue(final int value) {
			this.value = VirtualVoltageSystem.valueOf(value);
			if(this.value == null) {
				throw new IllegalArgumentException("Unknown enum VirtualVoltageSystem int value: " + value);
			}
			return this;
		}
	}
}
