/*
 * Maps the numeric value ids found in the UMG503 buffer to ValueType objects. Measured values and
 * energy values use separate maps because their id ranges overlap; for example, id 3 exists in
 * both. The static initializer fills both maps once, when the class loads, and afterwards the two
 * convert methods only read them. Per-phase entries are generated in a loop over the three phases,
 * and each phase's Types constant and each harmonic's Values constant is derived from enum
 * ordinals.
 */
package de.telranix.pasw.device.umg503.storage;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.HashMap;
import java.util.Map;

/**
 * All used measurement types and measurement values are defined here.
 *
 */
public final class BufferValueTypes {

   /**
    * Keys are measured-value ids, filled only by the static block.
    */
   private static final Map<Integer, ValueType> MAP_VALUEID2VALTYPE = new HashMap<>();

   private static final Map<Integer, ValueType> MAP_ENERGYVALUEID2VALTYPE = new HashMap<>();

   private BufferValueTypes() {
      // do nothing
   }

   // the mapping between logical value-ids and value-types is defined here
   static {
      // for values on Phases
      for (int i = 0; i < 3; i++) {
         // Relies on the three phase constants following L1 consecutively in the Types enum; for i
         // = 1 this picks the constant at ordinal L1 + 1.
         final Types type = Types.values()[Types.L1.ordinal() + i];
         // Uses the same ordinal scheme for line-to-line voltages starting at L2L1, which feed ids
         // 27 to 29.
         final Types type2 = Types.values()[Types.L2L1.ordinal() + i];
         // Each quantity gets a block of three consecutive ids, one per phase; for current, i = 0,
         // 1, 2 gives ids 3, 4 and 5.
         putValue(3 + i, Values.I_Effective, type);
         putValue(15 + i, Values.U_Effective, type);
         putValue(27 + i, Values.U_Effective, type2);
         putValue(39 + i, Values.PowerActive, type);
         putValue(51 + i, Values.PowerApparent, type);
         putValue(63 + i, Values.PowerReactivefund, type);
         putValue(75 + i, Values.CosPhi_IND_CAP, type);
         putValue(87 + i, Values.Frequency, type);
         // Oberschwingungen:

         putValue(2030 + i, Values.TotalHarmonicDisturbation_U, type);
         putValue(2040 + i, Values.TotalHarmonicDisturbation_I, type);
         // Harmonic orders 0 to 19 interleave the phases as id = 2300 + harmonic * 3 + i. The
         // voltage harmonic of order 5 on the third phase (i = 2) is therefore id 2317, and the
         // voltage block spans 2300 to 2359.
         for (int harmonic = 0; harmonic < 20; harmonic++) {
            final Values value = Values.values()[Values.Harmonic_U_0.ordinal() + harmonic];
            putValue(2300 + harmonic * 3 + i, value, type);
         }
         for (int harmonic = 0; harmonic < 20; harmonic++) {
            final Values value = Values.values()[Values.Harmonic_I_0.ordinal() + harmonic];
            // Current harmonics use the same layout starting at 2400, spanning 2400 to 2459, so
            // they do not collide with the voltage block.
            putValue(2400 + harmonic * 3 + i, value, type);
         }
      }

      // for values summed up over all 3 phases
      putValue(1001, Values.PowerActive, Types.SUM13);
      // Summed values step by four ids, from 1001 to 1013, and the neutral current follows at
      // 1017.
      putValue(1005, Values.PowerApparent, Types.SUM13);
      putValue(1009, Values.PowerReactivefund, Types.SUM13);
      putValue(1013, Values.CosPhi_IND_CAP, Types.SUM13);

      // Neutralleiter I
      putValue(1017, Values.I_Effective, Types.Neutral);

      // for Energy values
      putEnergyValue(0, Values.ActiveEnergyConsumed, Types.SUM13);
      // Energy ids form groups of five: the total sits at a multiple of ten, followed by tariffs 1
      // to 4. Ids ending in 5 to 9 are unmapped.
      putEnergyValue(1, Values.ActiveEnergyConsumed_Tariff1, Types.SUM13);
      putEnergyValue(2, Values.ActiveEnergyConsumed_Tariff2, Types.SUM13);
      putEnergyValue(3, Values.ActiveEnergyConsumed_Tariff3, Types.SUM13);
      putEnergyValue(4, Values.ActiveEnergyConsumed_Tariff4, Types.SUM13);

      putEnergyValue(10, Values.ReactiveEnergyInd, Types.SUM13);
      putEnergyValue(11, Values.ReactiveEnergyInd_Tariff1, Types.SUM13);
      putEnergyValue(12, Values.ReactiveEnergyInd_Tariff2, Types.SUM13);
      putEnergyValue(13, Values.ReactiveEnergyInd_Tariff3, Types.SUM13);
      putEnergyValue(14, Values.ReactiveEnergyInd_Tariff4, Types.SUM13);

      putEnergyValue(20, Values.ReactiveEnergyCap, Types.SUM13);
      putEnergyValue(21, Values.ReactiveEnergyCap_Tariff1, Types.SUM13);
      putEnergyValue(22, Values.ReactiveEnergyCap_Tariff2, Types.SUM13);
      putEnergyValue(23, Values.ReactiveEnergyCap_Tariff3, Types.SUM13);
      putEnergyValue(24, Values.ReactiveEnergyCap_Tariff4, Types.SUM13);

      putEnergyValue(30, Values.ActiveEnergySupplied, Types.SUM13);
      putEnergyValue(31, Values.ActiveEnergySupplied_Tariff1, Types.SUM13);
      putEnergyValue(32, Values.ActiveEnergySupplied_Tariff2, Types.SUM13);
      putEnergyValue(33, Values.ActiveEnergySupplied_Tariff3, Types.SUM13);
      putEnergyValue(34, Values.ActiveEnergySupplied_Tariff4, Types.SUM13);

      putEnergyValue(40, Values.ReactiveEnergy, Types.SUM13);
      putEnergyValue(41, Values.ReactiveEnergy_Tariff1, Types.SUM13);
      putEnergyValue(42, Values.ReactiveEnergy_Tariff2, Types.SUM13);
      putEnergyValue(43, Values.ReactiveEnergy_Tariff3, Types.SUM13);
      putEnergyValue(44, Values.ReactiveEnergy_Tariff4, Types.SUM13);

      putEnergyValue(50, Values.ActiveEnergy, Types.SUM13);
      putEnergyValue(51, Values.ActiveEnergy_Tariff1, Types.SUM13);
      putEnergyValue(52, Values.ActiveEnergy_Tariff2, Types.SUM13);
      putEnergyValue(53, Values.ActiveEnergy_Tariff3, Types.SUM13);
      putEnergyValue(54, Values.ActiveEnergy_Tariff4, Types.SUM13);

   }

   /**
    * HashMap.put replaces any existing entry, so a repeated id keeps only the last registration.
    */
   private static void putValue(final int valid, final Values value, final Types type) {
      final ValueType vtype = ValueType.valueOf(value, type);
      MAP_VALUEID2VALTYPE.put(valid, vtype);
   }

   private static void putEnergyValue(final int valid, final Values value, final Types type) {
      final ValueType vtype = ValueType.valueOf(value, type);
      MAP_ENERGYVALUEID2VALTYPE.put(valid, vtype);
   }

   /**
    * Convert valueid2valuetype.
    *
    * @param valid the valid
    * @return the value type
    */
   public static ValueType convertValueid2Valuetype(final int valid) {
      // Returns null for any id without a mapping.
      return MAP_VALUEID2VALTYPE.get(valid);
   }

   /**
    * Convert energyvalueid2valuetype.
    *
    * @param valid the valid
    * @return the value type
    */
   public static ValueType convertEnergyvalueid2Valuetype(final int valid) {
      // Returns null for an unmapped energy id; the ids here are looked up independently of the
      // measured-value map.
      return MAP_ENERGYVALUEID2VALTYPE.get(valid);
   }
}
