/*
 * Builds a fixed two-way mapping between numeric value IDs and ValueType objects for the
 * average-value subtype. Each ValueType pairs a measured quantity with a phase or phase
 * combination. The static initializer fills both lookup maps once at class load through putValue,
 * so the instance methods only read them. Per-phase quantities for L1, L2 and L3 get consecutive
 * IDs, while line-to-line voltages, sum values and the neutral current are added singly
 * afterwards.
 */
package de.telranix.pasw.device.umg503.configuration.displayconfiguration;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.shared_503_505.configuration.displayconfiguration.IValueMap;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class AvgValueMap implements IValueMap
{
   // --------------------------------------------------------------------------
   // >> ATTRIBUTES
   private static final Map< ValueType, Integer > MAP_VALUETYPE2VALUEID = new HashMap< ValueType, Integer >();
   private static final Map< Integer, ValueType > MAP_VALUEID2VALUETYPE = new HashMap< Integer, ValueType >();

   /**
    * For each quantity, the set of phase types registered for it; putValue creates each set as an
    * EnumSet on first use.
    */
   private static final Map< Values, Set< Types > > VALUE_MAP = new HashMap< Values, Set< Types > >();
   // << ATTRIBUTES
   // --------------------------------------------------------------------------


   // --------------------------------------------------------------------------
   // >> STATIC INITIALIZER
   static
   {
      fillValueMap();
   }
   // << STATIC INITIALIZER
   // --------------------------------------------------------------------------


   // --------------------------------------------------------------------------
   // >> METHODS
   private static void fillValueMap()
   {
      // The array index i (0 for L1, 1 for L2, 2 for L3) is added to each base ID, so one quantity
      // takes three consecutive IDs; for example, I_Effective gets 3, 4 and 5.
      final Types[] aTypes =
      {
         Types.L1,
         Types.L2,
         Types.L3
      };

      // EnumSet.range selects by ordinal, so the offset arithmetic below holds only while the
      // harmonic constants are declared contiguously from 0 to 19.
      final Set< Values > aU_FFT_Values = EnumSet.range( Values.Harmonic_U_0, Values.Harmonic_U_19 );
      final Set< Values > aI_FFT_Values = EnumSet.range( Values.Harmonic_I_0, Values.Harmonic_I_19 );

      int iBaseValueID;
      for( int i = 0; i < aTypes.length; ++i )
      {
         final Types aType = aTypes[ i ];

         iBaseValueID = 3 + i;
         putValue( iBaseValueID, Values.I_Effective, aType );

         iBaseValueID = 15 + i;
         putValue( iBaseValueID, Values.U_Effective, aType );

         iBaseValueID = 39 + i;
         putValue( iBaseValueID, Values.PowerActive, aType );

         iBaseValueID = 51 + i;
         putValue( iBaseValueID, Values.PowerApparent, aType );

         iBaseValueID = 63 + i;
         putValue( iBaseValueID, Values.PowerReactivefund, aType );

         iBaseValueID = 75 + i;
         putValue( iBaseValueID, Values.CosPhi_IND_CAP, aType );

         iBaseValueID = 87 + i;
         putValue( iBaseValueID, Values.Frequency, aType );

         // Spannungen Harmonic U 0-19
         for( final Values aValue : aU_FFT_Values )
         {
            final int iOffset = aValue.ordinal() - Values.Harmonic_U_0.ordinal();
            // Harmonics are interleaved by phase with a stride of 3: for L2 (i = 1) and
            // Harmonic_U_2 the offset is 2, giving 2300 + 1 + 6 = 2307; the 20 voltage harmonics
            // fill IDs 2300 to 2359.
            final int iValueID = 2300 + i + ( iOffset * 3 );
            putValue( iValueID, aValue, aType );
         }

         // Harmonische Ströme 0-19
         for( final Values aValue : aI_FFT_Values )
         {
            final int iOffset = aValue.ordinal() - Values.Harmonic_I_0.ordinal();
            // Uses the same layout as the voltage harmonics, here covering IDs 2400 to 2459.
            final int iValueID = 2400 + i + ( iOffset * 3 );
            putValue( iValueID, aValue, aType );
         }

         // Klirrfaktoren
         iBaseValueID = 2030 + i;
         putValue( iBaseValueID, Values.TotalHarmonicDisturbation_U, aType );

         iBaseValueID = 2040 + i;
         putValue( iBaseValueID, Values.TotalHarmonicDisturbation_I, aType );
      }
      // Each value registered after the loop applies to a single type, so it gets one fixed ID
      // instead of a per-phase offset.
      iBaseValueID = 27;
      putValue( iBaseValueID, Values.U_Effective, Types.L2L1 ); // u21

      iBaseValueID = 28;
      putValue( iBaseValueID, Values.U_Effective, Types.L3L2 ); // u32

      iBaseValueID = 29;
      putValue( iBaseValueID, Values.U_Effective, Types.L1L3 ); // u13

      // Summenphase
      iBaseValueID = 1001;
      putValue( iBaseValueID, Values.PowerActive, Types.SUM13 );

      iBaseValueID = 1005;
      putValue( iBaseValueID, Values.PowerApparent, Types.SUM13 );

      iBaseValueID = 1009;
      putValue( iBaseValueID, Values.PowerReactivefund, Types.SUM13 );

      iBaseValueID = 1013;
      putValue( iBaseValueID, Values.CosPhi_IND_CAP, Types.SUM13 );

      iBaseValueID = 1017;
      putValue( iBaseValueID, Values.I_Effective, Types.Neutral );
   }

   /**
    * Writes both directions of the mapping, then adds the type to the quantity's set; adding a
    * type that is already present leaves the set unchanged.
    */
   private static void putValue( final Integer iBaseValueID, final Values aValue, final Types aType )
   {
      final ValueType aValueType = ValueType.valueOf( aValue, aType );

      MAP_VALUETYPE2VALUEID.put( aValueType, iBaseValueID );
      MAP_VALUEID2VALUETYPE.put( iBaseValueID, aValueType );

      Set< Types > aTypes = VALUE_MAP.get( aValue );
      if( null == aTypes )
      {
         aTypes = EnumSet.noneOf( Types.class );
         VALUE_MAP.put( aValue, aTypes );
      }
      aTypes.add( aType );
   }

   @Override
   public ValueType convertValueID2ValueType( final int iValueID )
   {
      // Returns null for an ID that was never registered.
      return MAP_VALUEID2VALUETYPE.get( iValueID );
   }

   @Override
   public int convertValueType2ValueId( final ValueType aValueType )
   {
      // Only types registered in fillValueMap have an entry; for any other type, get returns null
      // and unboxing it throws NullPointerException.
      return MAP_VALUETYPE2VALUEID.get( aValueType ).intValue();
   }

   @Override
   public ValueSubType getValueSubType()
   {
      return ValueSubType.AVGVALUE;
   }
   // << METHODS
   // --------------------------------------------------------------------------

}// class AvgValueMap
