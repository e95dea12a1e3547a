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
 * Enum: VirtualVoltageSystem.
 *
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3038")
public enum VirtualVoltageSystem implements com.prosysopc.ua.stack.builtintypes.Enumeration {

	None(0),

	L_Rotationfield(1),

	R_Rotationfield(2);

	public static final EnumerationSpecification SPECIFICATION;

	/**
	 * NONE is the empty set and differs from the None constant, which is itself a member of ALL.
	 */
	public static final EnumSet<VirtualVoltageSystem> NONE = EnumSet
			.noneOf(VirtualVoltageSystem.class);

	public static final EnumSet<VirtualVoltageSystem> ALL = EnumSet
			.allOf(VirtualVoltageSystem.class);

	private static final Map<Integer, VirtualVoltageSystem> map;

	static {
		map = new HashMap<>();
		// Enum constants exist before this block runs, so values() is complete here. The map must
		// be filled before any valueOf call can use it.
		for ( VirtualVoltageSystem i : values() ) {
			map.put(i.value,  i);
		}
		final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
		b.setName( "VirtualVoltageSystem" );
		b.setJavaClass( VirtualVoltageSystem.class );
		// Must equal the identifier in the TypeDefinitionId annotation.
		b.setTypeId( UaNodeId.fromLocal( ExpandedNodeId.parseExpandedNodeId( "nsu=https://opc.telranix.de/umg801/public;i=3038" ) ) );
		// These codes must match the constructor arguments, because the map and the specification
		// are filled separately.
		b.addMapping( 0, "None" );
		b.addMapping( 1, "L_Rotationfield" );
		b.addMapping( 2, "R_Rotationfield" );
		b.setBuilderSupplier( new EnumerationSpecification.EnumerationBuilderSupplier() {

			@Override
			public com.prosysopc.ua.stack.builtintypes.Enumeration.Builder get() {
				return builder();
			}
		});
		SPECIFICATION = b.build();
		InternalUaDataTypeSpecificationMappings.put( VirtualVoltageSystem.class, SPECIFICATION );
	}

	private final int value;

	VirtualVoltageSystem( final int value ) {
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
	public static VirtualVoltageSystem valueOf(final int value)
	{
		// Looks up by numeric value, while the implicit valueOf(String) still looks up by constant
		// name. Values outside 0 to 2 give null.
		return map.get(value);
	}

	/**
	 * Gets the enum value by its value as a <code>Integer</code>
	 * <p>Returns <code>null</code> if the value is <code>null</code> or no enum exists with given value
	 * @param value the value of the enum to return
	 */
	public static VirtualVoltageSystem valueOf(final Integer value)
	{
		return value == null ? null : valueOf(value.intValue()) ;
	}

	/**
	 * Gets the enum value by its value as an {@link UnsignedInteger}
	 * <p>Returns <code>null</code> if the value is <code>null</code> or no enum exists with given value
	 * @param value the value of the enum to return
	 */
	public static VirtualVoltageSystem valueOf(final UnsignedInteger value)
	{
		return value == null ? null : valueOf(value.intValue()) ;
	}

	/**
	 * Gets the array of values by the values according to {@link #valueOf(int)}
	 * @param value the values of the enums to return
	 */
	public static VirtualVoltageSystem[] valueOf( final int[] value )
	{
		final VirtualVoltageSystem[] result = new VirtualVoltageSystem[value.length] ;
		for ( int i = 0 ; i < value.length ; i++ )
			result[i] = valueOf( value[i] ) ;
		return result ;
	}

	/**
	 * Gets the array of values by the values according to {@link #valueOf(Integer)}
	 * @param value the values of the enums to return
	 */
	public static VirtualVoltageSystem[] valueOf( final Integer[] value )
	{
		final VirtualVoltageSystem[] result = new VirtualVoltageSystem[value.length] ;
		for ( int i = 0 ; i < value.length ; i++ )
			result[i] = valueOf( value[i] ) ;
		return result ;
	}

	/**
	 * Gets the array of values by the values according to {@link #valueOf(UnsignedInteger)}
	 * @param value the values of the enums to return
	 */
	public static VirtualVoltageSystem[] valueOf( final UnsignedInteger[] value )
	{
		final VirtualVoltageSystem[] result = new VirtualVoltageSystem[value.length] ;
		// Null or unknown entries become null elements, and the result keeps the input length. A
		// null array throws NullPointerException.
		for ( int i = 0 ; i < value.length ; i++ )
			result[i] = valueOf( value[i] ) ;
		return result ;
	}

	/**
	 * Gets the bit mask value of the list of enums
	 * @param list the list of enums to be bitwise-or'ed
	 */
	public static UnsignedInteger getMask(final VirtualVoltageSystem... list )
	{
		int result = 0 ;
		// None contributes 0, so getMask(None) and getMask() both give 0, and L_Rotationfield with
		// R_Rotationfield gives 1 | 2 = 3. A null element throws NullPointerException.
		for ( final VirtualVoltageSystem c : list )
			result |= c.value ;
		return UnsignedInteger.getFromBits( result );
	}

	/**
	 * Gets the bit mask value of the list of enums
	 * @param list the list of enums to be bitwise-or'ed
	 */
	public static UnsignedInteger getMask(final Collection<VirtualVoltageSystem> list )
	{
		int result = 0 ;
		for ( final VirtualVoltageSystem c : list )
			result |= c.value ;
		return UnsignedInteger.getFromBits( result );
	}

	/**
	 * Gets the set of enums from a bit mask value. All enums that have corresponding value in the mask are
	 * added to the returned set.
	 * @param mask the bitmask from which the individual enums are extracted
	 */
	public static EnumSet<VirtualVoltageSystem> getSet( final UnsignedInteger mask )
	{
		return getSet( mask.intValue() ) ;
	}

	/**
	 * Gets the set of enums from a bit mask value. All enums that have corresponding value in the mask are
	 * added to the returned set.
	 * @param mask the bitmask from which the individual enums are extracted
	 */
	public static EnumSet<VirtualVoltageSystem> getSet( final int mask )
	{
		final List<VirtualVoltageSystem> res = new ArrayList<>() ;
		// None has value 0 and matches every mask. getSet(2) yields None and R_Rotationfield, and
		// getSet(3) yields all three.
		for ( final VirtualVoltageSystem l : values() )
			if ( ( mask & l.value ) == l.value )
				res.add( l ) ;
		// None is always in the list, so EnumSet.copyOf never receives an empty list, which it
		// would reject.
		return EnumSet.copyOf( res );
	}

	/**
	 * A Builder for {@code VirtualVoltageSystem}.
	 * <p>
	 * Use {@link #build()} to retrieve the enum and {@link #setValue(int)} to set it.
	 */
	public static class Builder implements Enumeration.Builder {

		private VirtualVoltageSystem value;

		private Builder() {
		}

		/**
		 * {@inheritDoc}
		 * <p>
		 * Returns instance of {@link VirtualVoltageSystem}
		 */
		@Override
		public VirtualVoltageSystem build() {
			// Returns null until setValue has succeeded.
			return value;
		}

		/**
		 * {@inheritDoc}
		 * <p>
		 * The value is used as value in {@link VirtualVoltageSystem}
		 * @throws IllegalArgumentException if {@code value} is not a valid enum value in VirtualVoltageSystem
		 */
		@Override
		public Builder setValue(int value) {
			// The field is overwritten before the check, so a rejected value also clears an
			// earlier valid one, and build() then returns null.
			this.value = valueOf( value );
			if (this.value == null) {
				throw new IllegalArgumentException( "Unknown enum VirtualVoltageSystem int value: " + value );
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
