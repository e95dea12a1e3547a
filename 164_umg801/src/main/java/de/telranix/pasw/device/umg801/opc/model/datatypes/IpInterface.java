/*
 * Converts between the integer codes 0 and 1 of an OPC UA enumeration data type and the constants
 * A and B. It also registers a type specification for them with the Prosys SDK when the class
 * initializes. The static block fills a code lookup map, then builds the specification from the
 * same codes and names. Every valueOf overload ends in that map lookup, which yields null for an
 * unknown code, while getMask and getSet read the codes as bit flags.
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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1020")
public enum IpInterface implements Enumeration {
    A(0x0),
    B(0x1);
	
    public static final EnumerationSpecification SPECIFICATION;
    public static final EnumSet<IpInterface> NONE = EnumSet.noneOf(IpInterface.class);
    public static final EnumSet<IpInterface> ALL = EnumSet.allOf(IpInterface.class);
    
    /**
     * Declared before the static block so it already exists when the loop below fills it.
     */
    private static final Map< Integer, IpInterface> map = new HashMap<>();
    
    static {
        for (IpInterface i : values()) {
            map.put(i.value, i);
        }
        
        final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
        b.setName("IpInterface");
        b.setJavaClass(IpInterface.class);
        b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=1020")));
        // These code-to-name pairs must agree with the constructor arguments of A and B, and the
        // node id above must agree with the TypeDefinitionId annotation.
        b.addMapping(0, "A");
        b.addMapping(1, "B");
        // Each call of the supplier returns a fresh Builder, so no builder state is shared between
        // uses of the specification.
        b.setBuilderSupplier( new EnumerationSpecification.EnumerationBuilderSupplier() {
			@Override
			public Builder get() {
				return IpInterface.builder();
			}} );                

        SPECIFICATION = b.build();
        InternalUaDataTypeSpecificationMappings.put(IpInterface.class, SPECIFICATION);
    }    

    @Override
    public EnumerationSpecification specification()
    {
        return SPECIFICATION;
    }
    
    public static IpInterface valueOf(int value) {
        return map.get(value);
    }
    
    public static IpInterface valueOf(Integer value) {
        // The null check comes before unboxing, so a null Integer yields null instead of a
        // NullPointerException.
        return value == null ? null : valueOf((int)value);
    }

    public static IpInterface valueOf(UnsignedInteger value) {
        return value == null ? null : valueOf(value.intValue());
    }
    
	/**
	 * The result has the input's length, and an unknown code becomes a null element.
	 */
	public static IpInterface[] valueOf(int[] value) {
		final IpInterface[] result = new IpInterface[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = IpInterface.valueOf(value[i]);
        }
        return result;
    }
    
	public static IpInterface[] valueOf(Integer[] value) {
		final IpInterface[] result = new IpInterface[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = IpInterface.valueOf(value[i]);
        }
        return result;
    }
    
    public static IpInterface[] valueOf(UnsignedInteger[] value) {
        final IpInterface[] result = new IpInterface[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = IpInterface.valueOf(value[i]);
        }
        return result;
    }

    private final int value;

    IpInterface(int value) {
        this.value = value;
    }

    
    /**
     * ORs the codes together: getMask(A, B) is 0 | 1 = 1, and an empty argument list gives 0.
     */
    public static UnsignedInteger getMask(final IpInterface... list) {
        int result = 0;
        for (IpInterface c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }
    
    public static UnsignedInteger getMask(final Collection<IpInterface> list) {
        int result = 0;
        for (IpInterface c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    public static EnumSet<IpInterface> getSet(UnsignedInteger mask) {
        return getSet(mask.intValue());
    }
    
    public static EnumSet<IpInterface> getSet(int mask) {
        final List<IpInterface> res = new ArrayList<>();
       	// A constant is kept when all of its bits are set in mask, so A, with code 0, always
       	// matches: getSet(0) gives {A} and getSet(1) gives {A, B}. That keeps res non-empty, which
       	// EnumSet.copyOf requires when it is given a list.
       	for (IpInterface l : values()) {
       		if ((mask & l.value) == l.value) {
       			res.add(l);
       		}
       	}
       	return EnumSet.copyOf(res);
    }

    @Override()
    public int getValue()
    {
        return value;
    }
	
    public static IpInterface.Builder builder() {
        return new Builder();
    }
    
	@Override
	public Builder toBuilder() {
		final Builder b = builder();
		// A constant's own code is always in the map, so this call cannot throw.
		b.setValue(getValue());
		return b;
	}

    public static class Builder implements Enumeration.Builder {
		private IpInterface value;
		
		private Builder() {
		}
		
        @Override
		public IpInterface build() {
            // Returns null when setValue has not been called yet.
            return value;
        }

		@Override
		public Builder setValue(int value) {
			this.value = IpInterface.valueOf(value);
			if (this.value==null) {
				throw new IllegalArgumentException("Unknown enum IpInterface int value: " + value);
			}
	   		return this;
		}
    }
    
}
