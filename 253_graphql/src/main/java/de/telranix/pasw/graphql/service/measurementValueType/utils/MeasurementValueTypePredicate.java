/*
 * Defines reusable IValue predicates for classifying measurement values. Most of them test for a
 * category tag through MeasurementValueTypeCategoryTagHelper, and others test the unit symbol,
 * energy calculation mode tags or the value name. Composite predicates combine these with and, or
 * and negation. MeasurementValueTypeScaling relies on IS_SCALEABLE, IS_POWER, IS_CONSUMPTION and
 * IS_USER_DEFINED.
 */
package de.telranix.pasw.graphql.service.measurementValueType.utils;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IEnergyCalcMode;

import java.util.Optional;
import java.util.function.Predicate;

public abstract class MeasurementValueTypePredicate {

   /**
    * True when at least one of possibly several IEnergyCalcMode tags on the value has the given
    * mode; a value with no such tags gives false.
    */
   private static boolean hasEnergyCalcMode(IValue ival, IEnergyCalcMode.Mode mode) {
      return ival
            .lookupAll(IEnergyCalcMode.class).stream()
            .anyMatch(c -> c.getMode().equals(mode));
   }

   /**
    * Compares as Optionals, so a missing symbol never matches and a present one must equal the
    * unit exactly, e.g. "kg" but not "KG".
    */
   private static boolean hasUnit(IValue ival, String unit) {
      return Optional.of(unit).equals(
            ival.getSymbol()
      );
   }

   public static Predicate<IValue> IS_POWER = ival ->
         MeasurementValueTypeCategoryTagHelper.hasCategory(ival, "power");

   public static Predicate<IValue> HAS_NO_WAVEFORM = ival ->
         MeasurementValueTypeCategoryTagHelper.hasNotCategory(ival, "waveform");

   public static Predicate<IValue> IS_USER_DEFINED = ival ->
         MeasurementValueTypeCategoryTagHelper.hasCategory(ival, "devicedefined");

   public static Predicate<IValue> IS_ENERGY_SOURCE = ival ->
         MeasurementValueTypeCategoryTagHelper.hasCategory(ival, "energysources");

   public static Predicate<IValue> IS_AUXILIARY_MATERIAL = ival ->
         MeasurementValueTypeCategoryTagHelper.hasCategory(ival, "auxiliarymaterials");

   public static Predicate<IValue> IS_GAS_VALUE = ival ->
         MeasurementValueTypeCategoryTagHelper.hasCategory(ival, "gas");

   public static Predicate<IValue> IS_HEAT_VALUE = ival ->
         MeasurementValueTypeCategoryTagHelper.hasCategory(ival, "heat");

   public static Predicate<IValue> IS_COOLING_VALUE = ival ->
         MeasurementValueTypeCategoryTagHelper.hasCategory(ival, "cooling");

   public static Predicate<IValue> IS_FUELS_VALUE = ival ->
         MeasurementValueTypeCategoryTagHelper.hasCategory(ival, "fuels");

   public static Predicate<IValue> IS_HYDROGEN_VALUE = ival ->
         MeasurementValueTypeCategoryTagHelper.hasCategory(ival, "hydrogen");

   public static Predicate<IValue> IS_HEATING_OIL_VALUE = ival ->
         MeasurementValueTypeCategoryTagHelper.hasCategory(ival, "heatingoil");

   public static Predicate<IValue> IS_SOLID_FUELS_VALUE = ival ->
         MeasurementValueTypeCategoryTagHelper.hasCategory(ival, "solidfuels");

   public static Predicate<IValue> IS_COMPRESSED_AIR_VALUE = ival ->
         MeasurementValueTypeCategoryTagHelper.hasCategory(ival, "compressedair");

   public static Predicate<IValue> IS_WATER_VALUE = ival ->
         MeasurementValueTypeCategoryTagHelper.hasCategory(ival, "water");

   public static Predicate<IValue> IS_FLUIDS_VALUE = ival ->
         MeasurementValueTypeCategoryTagHelper.hasCategory(ival, "fluids");

   public static Predicate<IValue> IS_LUBRICANTS_VALUE = ival ->
         MeasurementValueTypeCategoryTagHelper.hasCategory(ival, "lubricants");

   /**
    * A value tagged "nondeducibleunit", or one whose symbol is exactly "kg", is not scaleable.
    */
   public static Predicate<IValue> IS_SCALEABLE = ival ->
         !MeasurementValueTypeCategoryTagHelper.hasCategory(ival, "nondeducibleunit") && !hasUnit(ival, "kg");

   /**
    * A value without an Avg calculation mode counts as consumption even without the "consumption"
    * tag, so a value with no IEnergyCalcMode tags at all passes, while an Avg value passes only if
    * it is tagged "consumption".
    */
   public static Predicate<IValue> IS_CONSUMPTION = ival ->
         MeasurementValueTypeCategoryTagHelper.hasCategory(ival, "consumption") || !hasEnergyCalcMode(ival, IEnergyCalcMode.Mode.Avg);

   public static Predicate<IValue> IS_INTERVAL_VALUE = ival ->
         hasEnergyCalcMode(ival, IEnergyCalcMode.Mode.Interval);


   /**
    * Auxiliary materials count here only when none of their calculation mode tags is Interval.
    */
   public static Predicate<IValue> IS_AUXILIARY_MATERIAL_AND_NOT_INTERVAL_VALUE = ival ->
         IS_AUXILIARY_MATERIAL.test(ival) &&
               !IS_INTERVAL_VALUE.test(ival);

   /**
    * Built by calling or() during class initialization, so this field and
    * IS_ASSIGNABLE_TO_ENERGY_CONTRACT must stay below the fields they combine; declared above
    * them, those fields would still be null and initialization would fail.
    */
   public static Predicate<IValue> IS_MEDIUM = IS_ENERGY_SOURCE.or(IS_AUXILIARY_MATERIAL_AND_NOT_INTERVAL_VALUE);

   /**
    * Exact, case-sensitive match of the value name against the two active energy names.
    */
   public static Predicate<IValue> IS_CONSUMED_OR_SUPPLIED_ACTIVE_ENERGY_VALUE = ival ->
         ival.getName().equals("ActiveEnergyConsumed") || ival.getName().equals("ActiveEnergySupplied");

   /**
    * Values, which can be assigned to an energy contract
    */
   public static Predicate<IValue> IS_ASSIGNABLE_TO_ENERGY_CONTRACT = IS_MEDIUM.or(IS_CONSUMED_OR_SUPPLIED_ACTIVE_ENERGY_VALUE);

}
