/*
 * Translates the integer codes 0, 1 and 2 of an OPC UA enumeration data type into the constants
 * Constant, Reference and Self, and translates them back. The static block first builds a
 * code-to-constant map, then assembles an EnumerationSpecification with the same codes and names
 * and stores it in the SDK's mapping table. Lookups through valueOf return null for any code not
 * in the map. getMask and getSet convert between sets of constants and OR-ed code masks, and
 * Builder throws on codes it cannot map.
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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1876")
public enum LogicCompareMode implements Enumeration {
    Constant(0x0),
    Reference(0x1),
    Self(0x2);
	
    public static final EnumerationSpecification SPECIFICATION;
    public static final EnumSet<LogicCompareMode> NONE = EnumSet.noneOf(LogicCompareMode.class);
    public static final EnumSet<LogicCompareMode> ALL = EnumSet.allOf(LogicCompareMode.class);
    
    /**
     * Must be declared ahead of the static block, which puts each constant's code into it.
     */
    private static final Map< Integer, LogicCompareMode> map = new HashMap<>();
    
    static {
        for (LogicCompareMode i : values()) {
            map.put(i.value, i);
        }
        
        final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
        b.setName("LogicCompareMode");
        b.setJavaClass(LogicCompareMode.class);
        b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=1876")));
        // Names and codes here must match the constants above; the node id must match the
        // TypeDefinitionId annotation.
        b.addMapping(0, "Constant");
        b.addMapping(1, "Reference");
        b.addMapping(2, "Self");
        b.setBuilderSupplier( new EnumerationSpecification.EnumerationBuilderSupplier() {
			@Override
			public Builder get() {
				return LogicCompareMode.builder();
			}} );                

        SPECIFICATION = b.build();
        // Registration is a side effect of class initialization and happens once.
        InternalUaDataTypeSpecificationMappings.put(LogicCompareMode.class, SPECIFICATION);
    }    

    @Override
    public EnumerationSpecification specification()
    {
        return SPECIFICATION;
    }
    
    public static LogicCompareMode valueOf(int value) {
        return map.get(value);
    }
    
    public static LogicCompareMode valueOf(Integer value) {
        return value == null ? null : valueOf((int)value);
    }

    /**
     * Null gives null; any other value is narrowed with intValue() and looked up.
     */
    public static LogicCompareMode valueOf(UnsignedInteger value) {
        return value == null ? null : valueOf(value.intValue());
    }
    
	public static LogicCompareMode[] valueOf(int[] value) {
		final LogicCompareMode[] result = new LogicCompareMode[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = LogicCompareMode.valueOf(value[i]);
        }
        return result;
    }
    
	/**
	 * Each null element or unknown code yields a null entry, and the output length equals the
	 * input length.
	 */
	public static LogicCompareMode[] valueOf(Integer[] value) {
		final LogicCompareMode[] result = new LogicCompareMode[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = LogicCompareMode.valueOf(value[i]);
        }
        return result;
    }
    
    public static LogicCompareMode[] valueOf(UnsignedInteger[] value) {
        final LogicCompareMode[] result = new LogicCompareMode[value.length];
        for (int i = 0; i < value.length; i++) {
            result[i] = LogicCompareMode.valueOf(value[i]);
        }
        return result;
    }

    private final int value;

    LogicCompareMode(int value) {
        this.value = value;
    }

    
    public static UnsignedInteger getMask(final LogicCompareMode... list) {
        int result = 0;
        for (LogicCompareMode c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }
    
    /**
     * Accepts any collection, for example ALL gives 0 | 1 | 2 = 3, and NONE gives 0.
     */
    public static UnsignedInteger getMask(final Collection<LogicCompareMode> list) {
        int result = 0;
        for (LogicCompareMode c : list) {
            result |= c.value;
        }
        return UnsignedInteger.getFromBits(result);
    }

    public static EnumSet<LogicCompareMode> getSet(UnsignedInteger mask) {
        return getSet(mask.intValue());
    }
    
    public static EnumSet<LogicCompareMode> getSet(int mask) {
        final List<LogicCompareMode> res = new ArrayList<>();
       	for (LogicCompareMode l : values()) {
       		// getSet(1) yields {Constant, Reference}, with Self dropped since 1 & 2 is 0, and
       		// getSet(0) yields {Constant}. Constant has code 0 and is therefore always included,
       		// which keeps the list non-empty for EnumSet.copyOf.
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
	
    public static LogicCompareMode.Builder builder() {
        return new Builder();
    }
    
	@Override
	public Builder toBuilder() {
		final Builder b = builder();
		// This cannot throw, since every constant's code is mapped.
		b.setValue(getValue());
		return b;
	}

    public static class Builder implements Enumeration.Builder {
		private LogicCompareMode value;
		
		private Builder() {
		}
		
        @Override
		public LogicCompareMode build() {
            // Null if setValue was never called.
            return value;
        }

		@Override
		public Builder setValue(int value) {
			// The lookup runs before the check, so value is null when the exception is thrown.
			this.value = LogicCompareMode.valueOf(value);
			if (this.value==null) {
				throw new IllegalArgumentException("Unknown enum LogicCompareMode int value: " + value);
			}
	   		return this;
		}
    }
    
}
