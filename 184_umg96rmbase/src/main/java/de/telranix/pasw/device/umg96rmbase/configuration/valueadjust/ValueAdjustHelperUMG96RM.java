package de.telranix.pasw.device.umg96rmbase.configuration.valueadjust;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.SetMultimap;
import com.google.common.collect.Sets;

import de.telranix.pasw.device.impl.config.ext.configuration.impl.valueadjust.AdjustValueDescription;
import de.telranix.pasw.device.umg96rmbase.valuetools.EnergyValuesUMG96RM;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public final class ValueAdjustHelperUMG96RM 
{
    /**
     * Energy descriptions are created for each of these inputs, in enum declaration order as
     * EnumSet iterates.
     */
    private static final Set<Types> MEASINPUTS = EnumSet.of( Types.L1, Types.L2, Types.L3, Types.SUM13 );
    
    /**
     * These four values are dropped from the available energy values unless the device has
     * four-quadrant support.
     */
    private static final Set<Values> FOURQUADRANT_ENERGY = EnumSet.of( Values.ReactiveEnergyCapConsumed, Values.ReactiveEnergyCapSupplied, 
                                                                       Values.ReactiveEnergyIndConsumed, Values.ReactiveEnergyIndSupplied );
    
    private static final long MINVALUE_NEGENRG = Long.MIN_VALUE;
    private static final long MINVALUE_ZERO = 0L;
    private static final long MAXVALUE_POSENRG = Long.MAX_VALUE;
    /**
     * Equals 2^32 - 1, the largest unsigned 32-bit number; it is also the fallback maximum for
     * values that have no wrapper.
     */
    private static final long MAXVALUE_COUNTER = 4_294_967_295L;
    
    /**
     * Holds a single wrapper for the binary input counter, with range 0 to MAXVALUE_COUNTER.
     */
    private static final Set<ValueWrapper> COUNTERVALUES;
    private static final Set<ValueWrapper> ENERGYVALUES;
    static
    {
        final ValueWrapper counterValuesTemp = new ValueWrapperCounter( Values.BinInp_Counter );
        COUNTERVALUES = Collections.singleton( counterValuesTemp );
        
        final Set<Values> energyValuesTemp = EnergyValuesUMG96RM.getEnergyValues();
        
        final Set<ValueWrapper> energyValues = new LinkedHashSet<>( energyValuesTemp.size() );
        // Each energy value gets its range from its wrapper type: one listed as plus/minus spans
        // Long.MIN_VALUE to Long.MAX_VALUE, any other spans 0 to Long.MAX_VALUE.
        energyValues.addAll( energyValuesTemp.stream().map( value -> EnergyValuesUMG96RM.getEnergyValuesPlusMinus().contains( value ) 
                                                                     ? new ValueWrapperPlusMinusEnrg( value )
                                                                     : new ValueWrapperPosOnlyEnrg( value ) ).collect( Collectors.toList() ) );
        // Insertion order follows the iteration order of getEnergyValues, which later sets the
        // order of the descriptions per input.
        ENERGYVALUES = Collections.unmodifiableSet( energyValues );
    }
    
    private ValueAdjustHelperUMG96RM() {}
    
    
    /**
     * Unwraps the values, removes the four-quadrant energies when the flag is false, then
     * collapses duplicates while keeping the first-seen order.
     */
    private static Set<Values> findAvailValues( final Set<ValueWrapper> valuesWrapper, final boolean hasFourQuadrant )
    {
        final List<Values> resultValues = valuesWrapper.stream().map( ValueWrapper::getValue ).collect( Collectors.toList() );
        if ( !hasFourQuadrant )
        {
            resultValues.removeAll( FOURQUADRANT_ENERGY );
        }
        return new LinkedHashSet<>( resultValues );
    }
    
    /**
     * Leaves out four-quadrant energies and adds no digital inputs.
     */
    public static SetMultimap<Types, AdjustValueDescription> createValueDescriptionMap() 
    {
        return createValueDescriptionMap( false );
    }
    
    /**
     * With no digital inputs the result holds only the measurement inputs' energy descriptions.
     */
    public static SetMultimap<Types, AdjustValueDescription> createValueDescriptionMap( final boolean hasFourQuadrant ) 
    {
        return createValueDescriptionMap( Collections.emptySet(), hasFourQuadrant );
    }
    
    /**
     * Example: with hasFourQuadrant false and one digital input, each of L1, L2, L3 and SUM13 maps
     * to one description per remaining energy value with both flags false, and the digital input
     * maps to BinInp_Counter with both flags true.
     */
    public static SetMultimap<Types, AdjustValueDescription> createValueDescriptionMap( final Set<Types> digitalInputs, 
                                                                                        final boolean hasFourQuadrant ) 
    {
        final LinkedHashMultimap<Types, AdjustValueDescription> multimap = LinkedHashMultimap.create();
        
        final Set<Values> availEnergyValues = findAvailValues( ENERGYVALUES, hasFourQuadrant );
        
        for( final Types input : MEASINPUTS ) {
            for( final Values value : availEnergyValues ) {
                multimap.put( input, new AdjustValueDescription( value, false, false ) );
            }
        }
        
        final Set<Values> availCounterValues = findAvailValues( COUNTERVALUES, hasFourQuadrant );
        
        for( final Types input : digitalInputs ) {
            for( final Values value : availCounterValues ) {
                // Only the counter uses S0 mapping, and S0 scaling is required exactly when that
                // mapping applies, so both flags always match.
                final boolean hasS0Mapping = Values.BinInp_Counter.equals( value );
                final boolean mustUseS0Scaling = hasS0Mapping;
                multimap.put( input, new AdjustValueDescription( value, hasS0Mapping, mustUseS0Scaling ) );
            }
        }
        // The multimap is returned as built and stays modifiable for the caller.
        return multimap;
    }
    
    public static long getMinValue( final Values value )
    {
        // A value with no wrapper falls back to 0 as its minimum.
        return findValueWrapper( value ).map( t -> t.getMinValue() ).orElse( MINVALUE_ZERO );
    }
    
    public static long getMaxValue( final Values value )
    {
        // A value with no wrapper falls back to the counter maximum, so its range becomes 0 to
        // 4294967295.
        return findValueWrapper( value ).map( t -> t.getMaxValue() ).orElse( MAXVALUE_COUNTER );
    }
    
    public static boolean allowsDecimalPlaces( final Values value )
    {
        // Reads the raw energy set and takes no four-quadrant flag, so the four-quadrant energies
        // count here even where createValueDescriptionMap leaves them out.
        return EnergyValuesUMG96RM.getEnergyValues().contains( value );
    }
    
    private static Optional<ValueWrapper> findValueWrapper( final Values value )
    {
        // Linear search over both sets; the union iterates the counter wrapper first, so a value
        // present in both would resolve to its counter range.
        return Sets.union( COUNTERVALUES, ENERGYVALUES ).stream().filter( valueWrapper -> Objects.equals( value, valueWrapper.getValue() ) ).findFirst();
    }
    
    /**
     * Binds one value to its allowed range; the subclasses below fix the range by kind.
     */
    private static class ValueWrapper 
    {
        private final Values m_Value;
        private final long m_MinValue;
        private final long m_MaxValue;
        
        private ValueWrapper( final Values value, final long minValue, final long maxValue ) 
        {
            m_Value = value;
            m_MinValue = minValue;
            m_MaxValue = maxValue;
        }
        
        private Values getValue() 
        {
            return m_Value;
        }
        
        private long getMinValue() 
        {
            return m_MinValue;
        }
        
        private long getMaxValue() 
        {
            return m_MaxValue;
        }
        
        @Override
        public int hashCode() 
        {
            return Objects.hash( m_Value, m_MinValue, m_MaxValue );
        }
        
        @Override
        public boolean equals( final Object obj ) 
        {
            if ( this == obj ) 
            {
                return true;
            }
            if ( obj == null ) 
            {
                return false;
            }
            // Comparing runtime classes means wrappers of different subclasses never compare
            // equal, even with identical value and bounds.
            if ( getClass() != obj.getClass() ) 
            {
                return false;
            }
            final ValueWrapper other = (ValueWrapper) obj;
            if ( !Objects.equals( getValue(), other.getValue() ) ) 
            {
                return false;
            }
            if ( getMinValue() != other.getMinValue() ) 
            {
                return false;
            }
            if ( getMaxValue() != other.getMaxValue() ) 
            {
                return false;
            }
            return true;
        }
        
    }
    
    /**
     * Counter range: 0 to 4294967295.
     */
    private static class ValueWrapperCounter extends ValueWrapper 
    {
        private ValueWrapperCounter( final Values value ) 
        {
            super( value, MINVALUE_ZERO, MAXVALUE_COUNTER );
        }
    }
    
    /**
     * Energy that may run in either direction uses the full long range.
     */
    private static class ValueWrapperPlusMinusEnrg extends ValueWrapper 
    {
        private ValueWrapperPlusMinusEnrg( final Values value ) 
        {
            super( value, MINVALUE_NEGENRG, MAXVALUE_POSENRG );
        }
    }
    
    /**
     * Energy that only accumulates keeps a minimum of 0.
     */
    private static class ValueWrapperPosOnlyEnrg extends ValueWrapper 
    {
        private ValueWrapperPosOnlyEnrg( final Values value ) 
        {
            super( value, MINVALUE_ZERO, MAXVALUE_POSENRG );
        }
    }
}
