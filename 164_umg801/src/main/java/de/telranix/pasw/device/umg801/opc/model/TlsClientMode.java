/*
 * Maps the four TLS client modes to their integer codes for OPC UA, in both directions. The first
 * static block registers the name/code pairs in the EnumerationSpecification the SDK uses to
 * encode this type. The second fills a lookup map that every valueOf overload and Builder.setValue
 * read. getMask ORs codes together and getSet tests each code against a mask. Because the codes
 * are 0 to 3 rather than single bits, a mask of 3 yields all four constants.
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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1019")
public enum TlsClientMode implements Enumeration
{
	None(0),
	StartTls_Soft(1),
	StartTls_Hard(2),
	Tls(3),
	;

	public static final EnumerationSpecification SPECIFICATION;
	public static final EnumSet<TlsClientMode> NONE = EnumSet.noneOf(TlsClientMode.class);
	public static final EnumSet<TlsClientMode> ALL = EnumSet.allOf(TlsClientMode.class);

	static
	{
		EnumerationSpecification.Builder b = EnumerationSpecification.builder();
		b.setName("TlsClientMode");
		b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=1019")));

		b.addMapping(0, "None");
		b.addMapping(1, "StartTls_Soft");
		b.addMapping(2, "StartTls_Hard");
		b.addMapping(3, "Tls");

		SPECIFICATION = b.build();
	}

	public EnumerationSpecification specification()
	{
		return SPECIFICATION;
	}

	/**
	 * Filled once from values() in the static block below, which must stay after this declaration
	 * so the map exists when that block runs; the keys are the codes 0 to 3.
	 */
	private static final Map<Integer, TlsClientMode> map = new HashMap<Integer, TlsClientMode>();

	static
	{
		for (TlsClientMode i : values())
		{
			map.put(i.value, i);
		}
	}

	public static TlsClientMode valueOf(int value)
	{
		// Returns null for any code outside 0 to 3 rather than throwing.
		return map.get(value);
	}
	public static TlsClientMode valueOf(Integer value)
	{
		return value == null ? null : valueOf(value.intValue());
	}
	public static TlsClientMode valueOf(UnsignedInteger value)
	{
		return value == null ? null : valueOf(value.intValue());
	}
	public static TlsClientMode[] valueOf(int[] value)
	{
		TlsClientMode[] result = new TlsClientMode[value.length];
		for (int i = 0; i < value.length; i++)
		{
			// An unknown code leaves a null entry instead of failing the whole conversion.
			result[i] = TlsClientMode.valueOf(value[i]);
		}
		return result;
	}
	public static TlsClientMode[] valueOf(Integer[] value)
	{
		TlsClientMode[] result = new TlsClientMode[value.length];
		for (int i = 0; i < value.length; i++)
		{
			result[i] = TlsClientMode.valueOf(value[i]);
		}
		return result;
	}
	public static TlsClientMode[] valueOf(UnsignedInteger[] value)
	{
		TlsClientMode[] result = new TlsClientMode[value.length];
		for (int i = 0; i < value.length; i++)
		{
			result[i] = TlsClientMode.valueOf(value[i]);
		}
		return result;
	}
	public static UnsignedInteger getMask(TlsClientMode ... list)
	{
		int result = 0;

		for (TlsClientMode c: list)
		{
			// Example: StartTls_Soft and StartTls_Hard give 1 | 2 = 3, and an empty list gives 0.
			result |= c.getValue();
		}

		return UnsignedInteger.getFromBits(result);
	}
	public static UnsignedInteger getMask(Collection<TlsClientMode> list)
	{
		int result = 0;

		for (TlsClientMode c: list)
		{
			result |= c.getValue();
		}

		return UnsignedInteger.getFromBits(result);
	}
	public static EnumSet<TlsClientMode> getSet(UnsignedInteger mask)
	{
		return getSet(mask.intValue());
	}
	public static EnumSet<TlsClientMode> getSet(int mask)
	{
		List<TlsClientMode> res = new ArrayList<TlsClientMode>();
		for (TlsClientMode l : values())
		{
			// A constant is kept when all its bits are in the mask. None has code 0, so it passes
			// for every mask, and mask 2 gives None and StartTls_Hard.
			if ((mask & l.getValue()) == l.getValue())
			{
				res.add(l);
			}
		}
		// The list always holds at least None, so EnumSet.copyOf, which rejects an empty
		// non-EnumSet collection, does not throw here.
		return EnumSet.copyOf(res);
	}
    private final int value;

    private TlsClientMode(int value)
    {
        this.value = value;
    }

    /**
     * @return 0 = None, 1 = StartTls_Soft, 2 = StartTls_Hard, 3 = Tls,
     */
    public int getValue()
    {
        return value;
    }

	public static Builder builder()
	{
		return new Builder();
	}

	@Override
	public Builder toBuilder()
	{
		Builder b = TlsClientMode.builder();
		b.setValue(this.getValue());
		return b;
	}

	public static class Builder implements Enumeration.Builder
	{
		private TlsClientMode value;

		private Builder()
		{
			// private
		}

		@Override
		public TlsClientMode build()
		{
			return this.value;
		}

		@Override
		public Builder setValue(int value)
		{
			// Checks the code here so build never returns an unknown mode; build still returns
			// null if setValue was never called.
			this.value = TlsClientMode.valueOf(value);
			if (this.value == null)
			{
				throw new IllegalArgumentException("Unknown enum TlsClientMode int value: " + value);
			}
			return this;
		}

	}
}
