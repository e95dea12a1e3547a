package de.telranix.pasw.graphql.service.measurementValueType;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.measure.api.EScalingFactor;

import java.util.EnumSet;

/**
 * Utility class for advising scaling factors applicable to {@link IValue} objects.
 */
public class MeasurementValueScaling {
    /**
     * Get a set of possible scalings from an {@link IValue}.
     *
     * @param ival
     *            the {@link IValue}
     * @return an {@link EnumSet} of {@link EScalingFactor}
     */
    public static EnumSet<EScalingFactor> getPossibleScalings(final IValue ival) {
        // Values with the "nondeducibleunit" category allow only NONE; all other values allow
        // every factor.
        return (MeasurementValuePredicate.IS_SCALEABLE.test(ival)) ? EnumSet.allOf(EScalingFactor.class) : EnumSet.of(EScalingFactor.NONE);
    }

    /**
     * Get default scalings for the given {@link IValue} .
     *
     * @param ival
     *            {@link IValue}
     * @return an {@link EnumSet} of possible default scalings
     */
    public static EnumSet<EScalingFactor> getDefaultScalings(final IValue ival) {
        final EnumSet<EScalingFactor> possibleScalings = getPossibleScalings(ival);

        final boolean useKiloScaling = MeasurementValuePredicate.IS_POWER.test(ival) ||
                MeasurementValuePredicate.IS_CONSUMPTION.test(ival);

        // Device-defined takes priority, so such a value gets NONE even when it is power or
        // consumption. KILO is the default only when it is allowed and the value is power or
        // consumption; otherwise every possible scaling is a default.
        if (MeasurementValuePredicate.IS_DEVICE_DEFINED.test(ival)) {
            return EnumSet.of(EScalingFactor.NONE);
        } else if (possibleScalings.contains(EScalingFactor.KILO) && useKiloScaling) {
            return EnumSet.of(EScalingFactor.KILO);
        } else {
            return possibleScalings;
        }
    }
}
