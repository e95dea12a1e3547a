/*
 * Maps the three rotation field kinds, stored as the ints 0, -1 and 1, to and from their OPC UA
 * enumeration form. One static block registers a specification that names each int and supplies
 * builders, so the SDK can turn a wire value into a constant through builder() and setValue. A
 * second static block fills the lookup map that every valueOf overload and Builder.setValue read.
 * getMask and getSet treat the same ints as bit flags.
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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=158")
public enum RotationFieldKind implements Enumeration {

	None(0),
	Left(-1),
	Right(1);

	public static final EnumerationSpecification SPECIFICATION;

	static {
		final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
		b.setName("RotationFieldKind");
		b.setJavaClass(RotationFieldKind.class);
		// This type id string is identical to the one in the TypeDefinitionId annotation, so both
		// must change together.
		b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=158")));
		b.addMapping(None.value, "None");
		b.addMapping(Left.value, "Left");
		b.addMapping(Right.value, "Right");
		// Each call hands out a new Builder, so separate decodes never share a builder's state.
		b.setBuilderSupplier(new EnumerationSpecification.EnumerationBuilderSupplier() {
			@Override
			public Enumeration.Builder get() {
				return RotationFieldKind.builder();
			}
		});
		SPECIFICATION = b.build();
		InternalUaDataTypeSpecificationMappings.put(RotationFieldKind.class, SPECIFICATION);
	}

    @Override
    public EnumerationSpecification specification() {
        return SPECIFICATION;
    }
	/**
	* Entry with none of the fields selected
	*/
	public static final EnumSet<RotationFieldKind> NONE = EnumSet.noneOf(RotationFieldKind.class);
	/**
	* Entry with all of the fields selected
	*/
	public static final EnumSet<RotationFieldKind> ALL = EnumSet.allOf(RotationFieldKind.class);

	/**
	 * Keyed by each constant's int. Field initializers and static blocks run in text order, so
	 * this map exists before the block below fills it.
	 */
	private static final Map<Integer, RotationFieldKind> map = new HashMap<Integer, RotationFieldKind>();

	static {
		for (RotationFieldKind i : RotationFieldKind.values()) {
			map.put(i.value, i);
		}
	}
	/**
	 * Returns null, not an exception, for any int that no constant carries, such as 2.
	 */
	public static RotationFieldKind valueOf(int value) {
		return map.get(value);
	}

	public static RotationFieldKind valueOf(Integer value) {
        return (value == null) ? null : valueOf(value.intValue());
    }

	/**
	 * Null in gives null out; otherwise the value's intValue is looked up in the same map.
	 */
	public static RotationFieldKind valueOf(UnsignedInteger value) {
        return (value == null) ? null : valueOf(value.intValue());
    }

	/**
	 * A null array throws NullPointerException at value.length. An entry with no matching constant
	 * becomes null, so the result keeps the input's length and positions.
	 */
	public static RotationFieldKind[] valueOf(int[] value) {
		RotationFieldKind[] result = new RotationFieldKind[value.length];
		for (int i=0; i<value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}

	public static RotationFieldKind[] valueOf(Integer[] value) {
		RotationFieldKind[] result = new RotationFieldKind[value.length];
		for (int i=0; i<value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}

	public static RotationFieldKind[] valueOf(UnsignedInteger[] value) {
		RotationFieldKind[] result = new RotationFieldKind[value.length];
		for (int i=0; i<value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}

	/**
	* Returns the bit mask for the given values
	*/
	public static UnsignedInteger getMask(RotationFieldKind ... list) {
		int result = 0;
		for (RotationFieldKind c : list) {
			// Example: getMask(None, Right) ORs 0 and 1 into 1. Any list holding Left ORs in -1,
			// which sets every bit, so the result is then -1's bits whatever else is listed.
			result |= c.value;
		}
		return UnsignedInteger.getFromBits(result);
	}

	/**
	* Returns the bit mask for the given Set&lt;RotationFieldKind&gt;
	*/
	public static UnsignedInteger getMask(Collection<RotationFieldKind> list) {
		int result = 0;
		for (RotationFieldKind c : list) {
			result |= c.value;
		}
		return UnsignedInteger.getFromBits(result);
	}

	/**
	* Returns an EnumSet with the corresponding values to the given mask
	*/
	public static EnumSet<RotationFieldKind> getSet(UnsignedInteger mask) {
		return getSet(mask.intValue());
	}
	/**
	* Returns an EnumSet with the corresponding values to the given mask
	*/
	public static EnumSet<RotationFieldKind> getSet(int mask) {
		// Example: getSet(1) keeps None (1 & 0 is 0), drops Left (1 & -1 is 1, not -1) and keeps
		// Right (1 & 1 is 1), giving {None, Right}.
		List<RotationFieldKind> res = new ArrayList<RotationFieldKind>();
		for (RotationFieldKind l : RotationFieldKind.values()) {
			// None's 0 passes this test for every mask, so res is never empty and EnumSet.copyOf,
			// which rejects an empty plain collection, does not throw.
			if ((mask & l.value) == l.value) {
				res.add(l);
			}
		}
		return EnumSet.copyOf(res);
	}
	private final int value;

	RotationFieldKind(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

    /**
    * @return a builder to construct this object
    */
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Builder toBuilder() {
        final Builder b = builder();
		// Going through setValue resolves the int back to this same constant, which is always in
		// the map.
		b.setValue(this.getValue());
        return b;
    }

    /**
     * A builder for {@link RotationFieldKind} instances
     */
    public static class Builder implements Enumeration.Builder {

        private RotationFieldKind value;

        private Builder() {}

        /**
         * @return the value set on this builder
         */
        public RotationFieldKind build() {
            // Returns null if setValue was never called.
            return value;
        }

        /**
         * @param value the value to set
         * @return this
         */
        public Builder setValue(int value) {
            // An unknown int is rejected here instead of being kept as a null value.
            this.value = RotationFieldKind.valueOf(value);
            if (this.value == null) {
                throw new IllegalArgumentException("Unknown enum RotationFieldKind int value: " + value);
            }
            return this;
        }
    }
}
