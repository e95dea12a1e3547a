/*
 * Maps the OPC UA ReferenceStatus enumeration, with numeric values 0 to 4, onto Java constants.
 * The static initializer fills an int-to-constant lookup map and builds and registers an
 * EnumerationSpecification with the same name and value pairs and a builder supplier. The valueOf
 * overloads resolve int, Integer and UnsignedInteger inputs, singly or as arrays, through that
 * map. getMask and getSet treat the values as bits, and the Builder turns an int into a constant,
 * rejecting unknown numbers.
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

/**
 * Identifies the enum values for the ReferenceStatus
 */

@TypeDefinitionId( "nsu=https://opc.telranix.de/umg801/public;i=3004" )
public enum ReferenceStatus
implements Enumeration {
  Undefined( 0 ),
  NotFound( 1 ),
  Invalid( 2 ),
  Available( 3 ),
  Missing( 4 ),
  ;
  public static final EnumerationSpecification SPECIFICATION;

  /**
   * NONE is an empty set and ALL holds all five constants.
   */
  public static final EnumSet<ReferenceStatus> NONE = EnumSet.noneOf( ReferenceStatus.class );

  public static final EnumSet<ReferenceStatus> ALL = EnumSet.allOf( ReferenceStatus.class );

  private static final Map<Integer, ReferenceStatus> map;

  static {
    // The map is keyed by each constant's int value and is filled before the specification is
    // built; valueOf depends on it.
    map = new HashMap<>();
    for (final ReferenceStatus i : values()) {
      map.put( Integer.valueOf( i.value ), i );
    }

    final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
    b.setName( "ReferenceStatus" );
    b.setJavaClass( ReferenceStatus.class );
    b.setTypeId( UaNodeId.fromLocal( ExpandedNodeId.parseExpandedNodeId( "nsu=https://opc.telranix.de/umg801/public;i=3004" ) ) );
    b.addMapping( 0, "Undefined" );
    b.addMapping( 1, "NotFound" );
    b.addMapping( 2, "Invalid" );
    b.addMapping( 3, "Available" );
    b.addMapping( 4, "Missing" );
    // Each get call returns a fresh Builder from builder().
    b.setBuilderSupplier( new EnumerationSpecification.EnumerationBuilderSupplier() {

      @Override
      public Enumeration.Builder get() {
        return builder();
      }
    } );
    SPECIFICATION = b.build();
    InternalUaDataTypeSpecificationMappings.put( ReferenceStatus.class, SPECIFICATION );
  }

  private final int value;

  ReferenceStatus( final int value ) {
    this.value = value;
  }

  public EnumerationSpecification specification() {
    return SPECIFICATION;
  }

  public static ReferenceStatus valueOf( final int value ) {
    // Returns null for any number without a constant, such as 5 or -1.
    return map.get( Integer.valueOf( value ) );
  }

  public static ReferenceStatus valueOf( final Integer value ) {
    return (value == null) ? null : valueOf( value.intValue() );
  }

  public static ReferenceStatus valueOf( final UnsignedInteger value ) {
    // Converts through intValue, so the lookup behaves as for the equivalent int.
    return (value == null) ? null : valueOf( value.intValue() );
  }

  public static ReferenceStatus[] valueOf( final int[] value ) {
    // Output has the same length as the input; numbers without a constant become null entries, and
    // a null array throws NullPointerException.
    final ReferenceStatus[] result = new ReferenceStatus[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf( value[i] );
    }
    return result;
  }

  public static ReferenceStatus[] valueOf( final Integer[] value ) {
    final ReferenceStatus[] result = new ReferenceStatus[value.length];
    for (int i = 0; i < value.length; i++) {
      // Null elements map to null entries through the Integer overload.
      result[i] = valueOf( value[i] );
    }
    return result;
  }

  public static ReferenceStatus[] valueOf( final UnsignedInteger[] value ) {
    final ReferenceStatus[] result = new ReferenceStatus[value.length];
    for (int i = 0; i < value.length; i++) {
      result[i] = valueOf( value[i] );
    }
    return result;
  }

  public static UnsignedInteger getMask( final ReferenceStatus... list ) {
    // ORs the values together, for example getMask(NotFound, Missing) is 1 | 4 = 5; an empty
    // argument list gives 0.
    int result = 0;
    for (final ReferenceStatus c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits( result );
  }

  public static UnsignedInteger getMask( final Collection<ReferenceStatus> list ) {
    int result = 0;
    for (final ReferenceStatus c : list) {
      result |= c.value;
    }
    return UnsignedInteger.getFromBits( result );
  }

  public static EnumSet<ReferenceStatus> getSet( final UnsignedInteger mask ) {
    return getSet( mask.intValue() );
  }

  public static EnumSet<ReferenceStatus> getSet( final int mask ) {
    final List<ReferenceStatus> res = new ArrayList<>();
    for (final ReferenceStatus l : ReferenceStatus.values()) {
      // A constant is included when all of its bits are set in the mask. Because Undefined's value
      // is 0, the test always passes for it, so the list is never empty and EnumSet.copyOf does
      // not fail.
      if ((mask & l.value) == l.value) {
        res.add( l );
      }
    }
    return EnumSet.copyOf( res );
  }

  public int getValue() {
    return this.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings( "synthetic-access" )
  @Override
  public Builder toBuilder() {
    final Builder b = builder();
    b.setValue( getValue() );
    return b;
  }

  public static class Builder
  implements Enumeration.Builder {
    private ReferenceStatus value;

    private Builder() {
    }

    @Override
    public ReferenceStatus build() {
      // Returns null if setValue was never called.
      return this.value;
    }

    @Override
    public Builder setValue( final int value ) {
      this.value = valueOf( value );
      // Unknown numbers are rejected here rather than stored as null.
      if (this.value == null) {
        throw new IllegalArgumentException( "Unknown enum ReferenceStatus int value: " + value );
      }
      return this;
    }
  }
}
