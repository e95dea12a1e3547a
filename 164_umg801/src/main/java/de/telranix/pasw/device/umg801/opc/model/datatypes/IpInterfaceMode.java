/*
 * Maps the integer codes 0 and 1 of an OPC UA enumeration data type to the constants Switched and
 * Dedicated, and maps them back again. Class initialization fills a code lookup map and then
 * builds and registers an EnumerationSpecification that holds the same codes and names. Scalar and
 * array valueOf overloads all resolve through that map and give null for codes it lacks. getMask
 * and getSet treat the codes as bit flags, and Builder accepts only known codes.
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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1018")
public enum IpInterfaceMode implements Enumeration {
    Switched(0x0),
    Dedicated(0x1);
	
    public static final EnumerationSpecification SPECIFICATION;
    public static final EnumSet<IpInterfaceMode> NONE = EnumSet.noneOf(IpInterfaceMode.class);
    public static final EnumSet<IpInterfaceMode> ALL = EnumSet.allOf(IpInterfaceMode.class);
    
    /**
     * Keys are the constructor codes; it must be declared before the static block, which fills it.
     */
    private static final Map< Integer, IpInterfaceMode> map = new HashMap<>();
    
    static {
        for (IpInterfaceMode i : values()) {
            map.put(i.value, i);
        }
        
        final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
        b.setName("IpInterfaceMode");
        b.setJavaClass(IpInterfaceMode.class);
        b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=1018")));
        // Must stay in step with the constructor codes, or the specification and valueOf disagree
        // on which name a code means.
        b.addMapping(0, "Switched");
        b.addMapping(1, "Dedicated");
        b.setBuilderSupplier( new EnumerationSpecification.EnumerationBuilderSupplier() {
			@Override
			public Builder get() {
				return IpInterfaceMode.builder();
			}} );                

        SPECIFICATION = b.build();
        // Runs once, during class initialization, so registration happens as soon as the enum is
        // first used.
        InternalUaDataTypeSpecificationMappings.put(IpInterfaceMode.class, SPECIFICATION);
    }    

    @Override
    public EnumerationSpecification specification()
    {
        return SPECIFICATION;
    }
    
    public static IpInterfaceMode valueOf(int value) {
        return map.get(value);
    }
    
    public static IpInterfaceMode valueOf(Integer value) {
        return value == null ? null : valueOf((int)value);
    }

    public static IpInterfaceMode valueOf(UnsignedInteger value) {
        // A null argument gives null; otherwise intValue() is looked up like an int.
        return value == null ? null : valueOf(value.intValue());
    }
    
	public static IpInterfaceMode[] valueOf(int[] value) {
		final IpInterfaceMode[] result = new IpInterfaceMode[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = IpInterfaceMode.valueOf(value[i]);
        }
        return result;
    }
    
	/**
	 * Null elements and unknown codes both become null entries at the same index.
	 */
	public static IpInterfaceMode[] valueOf(Integer[] value) {
		final IpInterfaceMode[] result = new IpInterfaceMode[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = IpInterfaceMode.valueOf(value[i]);
        }
        return result;
    }
    
    public static IpInterfaceMode[] valueOf(UnsignedInteger[] value) {
        final IpInterfaceMode[] result = new IpInterfaceMode[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = IpInterfaceMode.valueOf(value[i]);
        }
        return result;
    }

    private final int value;

    IpInterfaceMode(int value) {
        this.value = value;
    }

    
    /**
     * Because Switched has code 0, getMask(Switched) is 0, the same as an empty list, while
     * getMask(Dedicated) is 1.
     */
    public static UnsignedInteger getMask(final IpInterfaceMode... list) {
        int result = 0;
        for (IpInterfaceMode c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }
    
    public static UnsignedInteger getMask(final Collection<IpInterfaceMode> list) {
        int result = 0;
        for (IpInterfaceMode c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    public static EnumSet<IpInterfaceMode> getSet(UnsignedInteger mask) {
        return getSet(mask.intValue());
    }
    
    public static EnumSet<IpInterfaceMode> getSet(int mask) {
        final List<IpInterfaceMode> res = new ArrayList<>();
       	for (IpInterfaceMode l : values()) {
       		// Keeps a constant when mask contains all of its bits: getSet(0) gives {Switched}, and
       		// getSet(1) gives {Switched, Dedicated}. Switched matches every mask, so the list
       		// handed to EnumSet.copyOf is never empty.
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
	
    public static IpInterfaceMode.Builder builder() {
        return new Builder();
    }
    
	@Override
	public Builder toBuilder() {
		final Builder b = builder();
		// Uses the constant's own code, which is always mapped, so setValue does not throw here.
		b.setValue(getValue());
		return b;
	}

    public static class Builder implements Enumeration.Builder {
		private IpInterfaceMode value;
		
		private Builder() {
		}
		
        @Override
		public IpInterfaceMode build() {
            // Null until setValue succeeds.
            return value;
        }

		@Override
		public Builder setValue(int value) {
			// For example, setValue(2) finds no constant and throws IllegalArgumentException.
			this.value = IpInterfaceMode.valueOf(value);
			if (this.value==null) {
				throw new IllegalArgumentException("Unknown enum IpInterfaceMode int value: " + value);
			}
	   		return this;
		}
    }
    
}
