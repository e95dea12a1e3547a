/*
 * Decides whether a measured value meets a constraint of a given type through one stateless static
 * method.
 */
package de.telranix.pasw.graphql.service.deviceFilter.measurementValue;

import de.telranix.pasw.metadata.api.entity.deviceFilter.deviceMeasurementValueFilterMeta.EDeviceMeasurementValueFilterMetaConstraintType;

public class DeviceMeasurementValueFilterService
{
    /**
     * EQUALS compares with an absolute tolerance of 1e-6: 1.0 against 1.0000005 differs by 5e-7
     * and matches, while 1.00001 does not. The other types are plain comparisons of the unboxed
     * values.
     */
    public static Boolean doesMeasurementValueMatchesConstraint(
        final Double actualValue,
        final Double constraintValue,
        final EDeviceMeasurementValueFilterMetaConstraintType constraintType
    )
    {
        switch (constraintType)
        {
        case EQUALS:
            return Math.abs(actualValue - constraintValue) < 1e-6;

        case IS_LOWER_THAN:
            return actualValue < constraintValue;

        case IS_HIGHER_THAN:
            return actualValue > constraintValue;

        case IS_LOWER_THAN_OR_EQUALS:
            return actualValue <= constraintValue;

        case IS_HIGHER_THAN_OR_EQUALS:
            return actualValue >= constraintValue;

        // Reached for any constraint type not handled above.
        default:
            throw new IllegalArgumentException("Unknown constraintType " + constraintType);
        }
    }
}
