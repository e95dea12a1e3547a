/*
 * Maps the three screenshot states, stored as the ints 0, 1 and 2, to and from their OPC UA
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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3032")
public enum ScreenshotState implements Enumeration {

	Empty(0),
	Processing(1),
	Ready(2);

	public static final EnumerationSpecification SPECIFICATION;

	static {
		final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
		b.setName("ScreenshotState");
		b.setJavaClass(ScreenshotState.class);
		// This type id string is identical to the one in the TypeDefinitionId annotation, so both
		// must change together.
		b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=3032")));
		b.addMapping(Empty.value, "Empty");
		b.addMapping(Processing.value, "Processing");
		b.addMapping(Ready.value, "Ready");
		// Each call hands out a new Builder, so separate decodes never share a builder's state.
		b.setBuilderSupplier(new EnumerationSpecification.EnumerationBuilderSupplier() {
			@Override
			public Enumeration.Builder get() {
				return ScreenshotState.builder();
			}
		});
		SPECIFICATION = b.build();
		InternalUaDataTypeSpecificationMappings.put(ScreenshotState.class, SPECIFICATION);
	}

    @Override
    public EnumerationSpecification specification() {
        return SPECIFICATION;
    }
	/**
	* Entry with none of the fields selected
	*/
	public static final EnumSet<ScreenshotState> NONE = EnumSet.noneOf(ScreenshotState.class);
	/**
	* Entry with all of the fields selected
	*/
	public static final EnumSet<ScreenshotState> ALL = EnumSet.allOf(ScreenshotState.class);

	/**
	 * Keyed by each constant's int. Field initializers and static blocks run in text order, so
	 * this map exists before the block below fills it.
	 */
	private static final Map<Integer, ScreenshotState> map = new HashMap<Integer, ScreenshotState>();

	static {
		for (ScreenshotState i : ScreenshotState.values()) {
			map.put(i.value, i);
		}
	}
	/**
	 * Returns null, not an exception, for any int that no constant carries, such as 3.
	 */
	public static ScreenshotState valueOf(int value) {
		return map.get(value);
	}

	public static ScreenshotState valueOf(Integer value) {
        return (value == null) ? null : valueOf(value.intValue());
    }

	/**
	 * Null in gives null out; otherwise the value's intValue is looked up in the same map.
	 */
	public static ScreenshotState valueOf(UnsignedInteger value) {
        return (value == null) ? null : valueOf(value.intValue());
    }

	/**
	 * A null array throws NullPointerException at value.length. An entry with no matching constant
	 * becomes null, so the result keeps the input's length and positions.
	 */
	public static ScreenshotState[] valueOf(int[] value) {
		ScreenshotState[] result = new ScreenshotState[value.length];
		for (int i=0; i<value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}

	public static ScreenshotState[] valueOf(Integer[] value) {
		ScreenshotState[] result = new ScreenshotState[value.length];
		for (int i=0; i<value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}

	public static ScreenshotState[] valueOf(UnsignedInteger[] value) {
		ScreenshotState[] result = new ScreenshotState[value.length];
		for (int i=0; i<value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}

	/**
	* Returns the bit mask for the given values
	*/
	public static UnsignedInteger getMask(ScreenshotState ... list) {
		int result = 0;
		for (ScreenshotState c : list) {
			// Example: getMask(Processing, Ready) ORs 1 and 2 into 3. Empty adds nothing, so
			// getMask(Empty) gives 0.
			result |= c.value;
		}
		return UnsignedInteger.getFromBits(result);
	}

	/**
	* Returns the bit mask for the given Set&lt;ScreenshotState&gt;
	*/
	public static UnsignedInteger getMask(Collection<ScreenshotState> list) {
		int result = 0;
		for (ScreenshotState c : list) {
			result |= c.value;
		}
		return UnsignedInteger.getFromBits(result);
	}

	/**
	* Returns an EnumSet with the corresponding values to the given mask
	*/
	public static EnumSet<ScreenshotState> getSet(UnsignedInteger mask) {
		return getSet(mask.intValue());
	}
	/**
	* Returns an EnumSet with the corresponding values to the given mask
	*/
	public static EnumSet<ScreenshotState> getSet(int mask) {
		// Example: getSet(2) keeps Empty (2 & 0 is 0), drops Processing (2 & 1 is 0, not 1) and
		// keeps Ready (2 & 2 is 2). getSet(3) keeps all three.
		List<ScreenshotState> res = new ArrayList<ScreenshotState>();
		for (ScreenshotState l : ScreenshotState.values()) {
			// Empty's 0 passes this test for every mask, so res is never empty and EnumSet.copyOf,
			// which rejects an empty plain collection, does not throw.
			if ((mask & l.value) == l.value) {
				res.add(l);
			}
		}
		return EnumSet.copyOf(res);
	}
	private final int value;

	ScreenshotState(int value) {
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
     * A builder for {@link ScreenshotState} instances
     */
    public static class Builder implements Enumeration.Builder {

        private ScreenshotState value;

        private Builder() {}

        /**
         * @return the value set on this builder
         */
        public ScreenshotState build() {
            // Returns null if setValue was never called.
            return value;
        }

        /**
         * @param value the value to set
         * @return this
         */
        public Builder setValue(int value) {
            // An unknown int is rejected here instead of being kept as a null value.
            this.value = ScreenshotState.valueOf(value);
            if (this.value == null) {
                throw new IllegalArgumentException("Unknown enum ScreenshotState int value: " + value);
            }
            return this;
        }
    }
}
