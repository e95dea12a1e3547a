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
 * Enum: VirtualMeterGroupingMode.
 *
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3041")
public enum VirtualMeterGroupingMode implements com.prosysopc.ua.stack.builtintypes.Enumeration {

	ThreeChannelGroups(0),

	FourChannelGroups(1),

	CustomGroups(2);

	public static final EnumerationSpecification SPECIFICATION;

	public static final EnumSet<VirtualMeterGroupingMode> NONE = EnumSet
			.noneOf(VirtualMeterGroupingMode.class);

	public static final EnumSet<VirtualMeterGroupingMode> ALL = EnumSet
			.allOf(VirtualMeterGroupingMode.class);

	private static final Map<Integer, VirtualMeterGroupingMode> map;

	static {
		map = new HashMap<>();
		// Enum constants are constructed before this block runs, so values() is complete here. The
		// map must be filled before any valueOf call can use it.
		for ( VirtualMeterGroupingMode i : values() ) {
			map.put(i.value,  i);
		}
		final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
		b.setName( "VirtualMeterGroupingMode" );
		b.setJavaClass( VirtualMeterGroupingMode.class );
		// This identifier must equal the one in the TypeDefinitionId annotation.
		b.setTypeId( UaNodeId.fromLocal( ExpandedNodeId.parseExpandedNodeId( "nsu=https://opc.telranix.de/umg801/public;i=3041" ) ) );
		// These codes must match the constructor arguments, because the map and the specification
		// are filled separately.
		b.addMapping( 0, "ThreeChannelGroups" );
		b.addMapping( 1, "FourChannelGroups" );
		b.addMapping( 2, "CustomGroups" );
		b.setBuilderSupplier( new EnumerationSpecification.EnumerationBuilderSupplier() {

			@Override
			public com.prosysopc.ua.stack.builtintypes.Enumeration.Builder get() {
				return builder();
			}
		});
		SPECIFICATION = b.build();
		InternalUaDataTypeSpecificationMappings.put( VirtualMeterGroupingMode.class, SPECIFICATION );
	}

	private final int value;

	VirtualMeterGroupingMode( final int value ) {
		this.value = value;
	}

	public EnumerationSpecification specification() {
		return SPECIFICATION;
	}

	/**
	 * Gets the enum value as an <code>int</code>
	 */
	public int getValue()  {
		return value ;
	}

	/**
	 * Gets the enum value by its value as an <code>int</code>
	 * <p>Returns <code>null</code> if no enum exists with given value
	 * @param value the value of the enum to return
	 */
	public static VirtualMeterGroupingMode valueOf(final int value)
	{
		// Looks up by numeric value, while the implicit valueOf(String) still looks up by constant
		// name. Unknown values such as 3 or -1 give null.
		return map.get(value);
	}

	/**
	 * Gets the enum value by its value as a <code>Integer</code>
	 * <p>Returns <code>null</code> if the value is <code>null</code> or no enum exists with given value
	 * @param value the value of the enum to return
	 */
	public static VirtualMeterGroupingMode valueOf(final Integer value)
	{
		return value == null ? null : valueOf(value.intValue()) ;
	}

	/**
	 * Gets the enum value by its value as an {@link UnsignedInteger}
	 * <p>Returns <code>null</code> if the value is <code>null</code> or no enum exists with given value
	 * @param value the value of the enum to return
	 */
	public static VirtualMeterGroupingMode valueOf(final UnsignedInteger value)
	{
		return value == null ? null : valueOf(value.intValue()) ;
	}

	/**
	 * Gets the array of values by the values according to {@link #valueOf(int)}
	 * @param value the values of the enums to return
	 */
	public static VirtualMeterGroupingMode[] valueOf( final int[] value )
	{
		final VirtualMeterGroupingMode[] result = new VirtualMeterGroupingMode[value.length] ;
		// Unknown entries become null elements, and the result keeps the input length. A null
		// array throws NullPointerException.
		for ( int i = 0 ; i < value.length ; i++ )
			result[i] = valueOf( value[i] ) ;
		return result ;
	}

	/**
	 * Gets the array of values by the values according to {@link #valueOf(Integer)}
	 * @param value the values of the enums to return
	 */
	public static VirtualMeterGroupingMode[] valueOf( final Integer[] value )
	{
		final VirtualMeterGroupingMode[] result = new VirtualMeterGroupingMode[value.length] ;
		for ( int i = 0 ; i < value.length ; i++ )
			result[i] = valueOf( value[i] ) ;
		return result ;
	}

	/**
	 * Gets the array of values by the values according to {@link #valueOf(UnsignedInteger)}
	 * @param value the values of the enums to return
	 */
	public static VirtualMeterGroupingMode[] valueOf( final UnsignedInteger[] value )
	{
		final VirtualMeterGroupingMode[] result = new VirtualMeterGroupingMode[value.length] ;
		for ( int i = 0 ; i < value.length ; i++ )
			result[i] = valueOf( value[i] ) ;
		return result ;
	}

	/**
	 * Gets the bit mask value of the list of enums
	 * @param list the list of enums to be bitwise-or'ed
	 */
	public static UnsignedInteger getMask(final VirtualMeterGroupingMode... list )
	{
		int result = 0 ;
		// ThreeChannelGroups adds nothing because its value is 0, so getMask(ThreeChannelGroups)
		// and getMask() both give 0. FourChannelGroups with CustomGroups gives 1 | 2 = 3. A null
		// element throws NullPointerException.
		for ( final VirtualMeterGroupingMode c : list )
			result |= c.value ;
		return UnsignedInteger.getFromBits( result );
	}

	/**
	 * Gets the bit mask value of the list of enums
	 * @param list the list of enums to be bitwise-or'ed
	 */
	public static UnsignedInteger getMask(final Collection<VirtualMeterGroupingMode> list )
	{
		int result = 0 ;
		for ( final VirtualMeterGroupingMode c : list )
			result |= c.value ;
		return UnsignedInteger.getFromBits( result );
	}

	/**
	 * Gets the set of enums from a bit mask value. All enums that have corresponding value in the mask are
	 * added to the returned set.
	 * @param mask the bitmask from which the individual enums are extracted
	 */
	public static EnumSet<VirtualMeterGroupingMode> getSet( final UnsignedInteger mask )
	{
		// A null mask throws NullPointerException.
		return getSet( mask.intValue() ) ;
	}

	/**
	 * Gets the set of enums from a bit mask value. All enums that have corresponding value in the mask are
	 * added to the returned set.
	 * @param mask the bitmask from which the individual enums are extracted
	 */
	public static EnumSet<VirtualMeterGroupingMode> getSet( final int mask )
	{
		final List<VirtualMeterGroupingMode> res = new ArrayList<>() ;
		// Values are not single bits, so the constant with value 0 matches every mask and is
		// always returned. For example, mask 2 yields ThreeChannelGroups and CustomGroups, and
		// mask 3 yields all three.
		for ( final VirtualMeterGroupingMode l : values() )
			if ( ( mask & l.value ) == l.value )
				res.add( l ) ;
		// The list always holds at least the value-0 constant, so EnumSet.copyOf never receives an
		// empty list, which it would reject.
		return EnumSet.copyOf( res );
	}

	/**
	 * A Builder for {@code VirtualMeterGroupingMode}.
	 * <p>
	 * Use {@link #build()} to retrieve the enum and {@link #setValue(int)} to set it.
	 */
	public static class Builder implements Enumeration.Builder {

		private VirtualMeterGroupingMode value;

		private Builder() {
		}

		/**
		 * {@inheritDoc}
		 * <p>
		 * Returns instance of {@link VirtualMeterGroupingMode}
		 */
		@Override
		public VirtualMeterGroupingMode build() {
			// Returns null until setValue has succeeded.
			return value;
		}

		/**
		 * {@inheritDoc}
		 * <p>
		 * The value is used as value in {@link VirtualMeterGroupingMode}
		 * @throws IllegalArgumentException if {@code value} is not a valid enum value in VirtualMeterGroupingMode
		 */
		@Override
		public Builder setValue(int value) {
			// The field is overwritten before the check, so a rejected value also clears any
			// constant set earlier, and build() then returns null.
			this.value = valueOf( value );
			if (this.value == null) {
				throw new IllegalArgumentException( "Unknown enum VirtualMeterGroupingMode int value: " + value );
			}
			return this;
		}
	}

	/**
	 * Creates a new Builder for this enum
	 *
	 */
	public static Builder builder() {
		return new Builder();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Builder toBuilder() {
		Builder b = builder();
		// The stored value always maps back to this constant, so setValue cannot throw here.
		b.setValue( getValue() );
		return b;
	}
}
