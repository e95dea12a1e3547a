/*
 * Holds the arguments for creating a measurement-value filter. The config id, constraint type and
 * constraint value are fixed at construction. The name is optional and can only be set afterwards.
 */
package de.telranix.pasw.graphql.service.deviceFilter.measurementValue;

import de.telranix.pasw.metadata.api.entity.deviceFilter.deviceMeasurementValueFilterMeta.EDeviceMeasurementValueFilterMetaConstraintType;

import java.util.Optional;

public class CreateDeviceMeasurementValueFilterInput
{
    private final String measurementValueConfigId;
    private final EDeviceMeasurementValueFilterMetaConstraintType constraintType;
    private final Double constraintValue;
    /**
     * Starts empty so that getName returns an empty Optional, not null, when setName is never
     * called.
     */
    private Optional<String> name = Optional.empty();

    public CreateDeviceMeasurementValueFilterInput(
        final String measurementValueConfigId,
        final EDeviceMeasurementValueFilterMetaConstraintType constraintType,
        final Double constraintValue
    )
    {
        this.measurementValueConfigId = measurementValueConfigId;
        this.constraintType = constraintType;
        this.constraintValue = constraintValue;
    }

    public String getMeasurementValueConfigId()
    {
        return measurementValueConfigId;
    }

    public EDeviceMeasurementValueFilterMetaConstraintType getConstraintType()
    {
        return constraintType;
    }

    public Double getConstraintValue()
    {
        return constraintValue;
    }

    public Optional<String> getName()
    {
        return this.name;
    }

    /**
     * Replaces the default name; passing Optional.empty() clears it again.
     */
    public void setName(final Optional<String> val)
    {
        this.name = val;
    }
}
