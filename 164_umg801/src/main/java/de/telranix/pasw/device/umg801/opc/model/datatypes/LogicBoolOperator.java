/*
 * Links the integer codes 0, 1 and 2 of an OPC UA enumeration data type to the constants And, Or
 * and Xor. When the class loads, it registers a matching EnumerationSpecification with the Prosys
 * SDK. A lookup map built in the static block backs every valueOf overload, so a code outside 0 to
 * 2 gives null. getMask ORs codes into an UnsignedInteger, getSet splits a mask back into
 * constants, and Builder wraps the lookup with a check that rejects unknown codes.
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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1025")
public enum LogicBoolOperator implements Enumeration {
    And(0x0),
    Or(0x1),
    Xor(0x2);
	
    public static final EnumerationSpecification SPECIFICATION;
    public static final EnumSet<LogicBoolOperator> NONE = EnumSet.noneOf(LogicBoolOperator.class);
    public static final EnumSet<LogicBoolOperator> ALL = EnumSet.allOf(LogicBoolOperator.class);
    
    /**
     * Filled in the static block from each constant's code; it is declared first so it is non-null
     * there.
     */
    private static final Map< Integer, LogicBoolOperator> map = new HashMap<>();
    
    static {
        for (LogicBoolOperator i : values()) {
            map.put(i.value, i);
        }
        
        final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
        b.setName("LogicBoolOperator");
        b.setJavaClass(LogicBoolOperator.class);
        b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=1025")));
        // These three pairs repeat the constructor codes and must be kept equal to them.
        b.addMapping(0, "And");
        b.addMapping(1, "Or");
        b.addMapping(2, "Xor");
        // The specification gets a new Builder from this supplier on every call.
        b.setBuilderSupplier( new EnumerationSpecification.EnumerationBuilderSupplier() {
			@Override
			public Builder get() {
				return LogicBoolOperator.builder();
			}} );                

        SPECIFICATION = b.build();
        InternalUaDataTypeSpecificationMappings.put(LogicBoolOperator.class, SPECIFICATION);
    }    

    @Override
    public EnumerationSpecification specification()
    {
        return SPECIFICATION;
    }
    
    public static LogicBoolOperator valueOf(int value) {
        return map.get(value);
    }
    
    public static LogicBoolOperator valueOf(Integer value) {
        // Checking for null first avoids a NullPointerException when unboxing.
        return value == null ? null : valueOf((int)value);
    }

    public static LogicBoolOperator valueOf(UnsignedInteger value) {
        return value == null ? null : valueOf(value.intValue());
    }
    
	/**
	 * Element by element, each code is looked up, so for example {1, 3} gives {Or, null}.
	 */
	public static LogicBoolOperator[] valueOf(int[] value) {
		final LogicBoolOperator[] result = new LogicBoolOperator[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = LogicBoolOperator.valueOf(value[i]);
        }
        return result;
    }
    
	public static LogicBoolOperator[] valueOf(Integer[] value) {
		final LogicBoolOperator[] result = new LogicBoolOperator[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = LogicBoolOperator.valueOf(value[i]);
        }
        return result;
    }
    
    public static LogicBoolOperator[] valueOf(UnsignedInteger[] value) {
        final LogicBoolOperator[] result = new LogicBoolOperator[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = LogicBoolOperator.valueOf(value[i]);
        }
        return result;
    }

    private final int value;

    LogicBoolOperator(int value) {
        this.value = value;
    }

    
    /**
     * getMask(Or, Xor) is 1 | 2 = 3, a code that valueOf maps to null; And adds nothing because
     * its code is 0.
     */
    public static UnsignedInteger getMask(final LogicBoolOperator... list) {
        int result = 0;
        for (LogicBoolOperator c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }
    
    public static UnsignedInteger getMask(final Collection<LogicBoolOperator> list) {
        int result = 0;
        for (LogicBoolOperator c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    public static EnumSet<LogicBoolOperator> getSet(UnsignedInteger mask) {
        return getSet(mask.intValue());
    }
    
    public static EnumSet<LogicBoolOperator> getSet(int mask) {
        final List<LogicBoolOperator> res = new ArrayList<>();
       	// getSet(2) keeps And (2 & 0 == 0) and Xor (2 & 2 == 2) but drops Or (2 & 1 is 0), giving
       	// {And, Xor}; getSet(3) gives all three. And matches every mask, so EnumSet.copyOf never
       	// gets an empty list.
       	for (LogicBoolOperator l : values()) {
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
	
    public static LogicBoolOperator.Builder builder() {
        return new Builder();
    }
    
	@Override
	public Builder toBuilder() {
		final Builder b = builder();
		// The constant's own code is always in the map, so no exception can arise here.
		b.setValue(getValue());
		return b;
	}

    public static class Builder implements Enumeration.Builder {
		private LogicBoolOperator value;
		
		private Builder() {
		}
		
        @Override
		public LogicBoolOperator build() {
            // Gives null if no code has been set.
            return value;
        }

		@Override
		public Builder setValue(int value) {
			this.value = LogicBoolOperator.valueOf(value);
			// A code such as 3 has no constant and is rejected here.
			if (this.value==null) {
				throw new IllegalArgumentException("Unknown enum LogicBoolOperator int value: " + value);
			}
	   		return this;
		}
    }
    
}
