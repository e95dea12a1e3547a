/*
 * Chooses which EScalingFactor options an IValue may use and which of them are preselected, based
 * on the predicates in MeasurementValueTypePredicate.
 */
package de.telranix.pasw.graphql.service.measurementValueType.utils;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.measure.api.EScalingFactor;

import java.util.EnumSet;

import static de.telranix.pasw.value.core.measure.api.EScalingFactor.KILO;
import static de.telranix.pasw.value.core.measure.api.EScalingFactor.NONE;

public abstract class MeasurementValueTypeScaling {

   public static EnumSet<EScalingFactor> getPossibleScalings(IValue ival) {
      // Values that are not scaleable, such as ones with symbol "kg", are limited to NONE.
      return MeasurementValueTypePredicate.IS_SCALEABLE.test(ival) ? EnumSet.allOf(EScalingFactor.class) : EnumSet.of(NONE);
   }

   public static EnumSet<EScalingFactor> getDefaultScalings(IValue ival) {
      var possibleScalings = getPossibleScalings(ival);

      boolean useKiloScaling = MeasurementValueTypePredicate.IS_POWER.test(ival) || MeasurementValueTypePredicate.IS_CONSUMPTION.test(ival);

      // User-defined values get NONE even when scaleable. Otherwise a power or consumption value
      // whose options include KILO gets only KILO, and any other value gets all of its possible
      // scalings.
      if (MeasurementValueTypePredicate.IS_USER_DEFINED.test(ival)) {
         return EnumSet.of(NONE);
      } else if (possibleScalings.contains(KILO) && useKiloScaling) {
         return EnumSet.of(KILO);
      } else {
         return possibleScalings;
      }
   }

}
