package de.telranix.pasw.metadata.api.entity.deviceFilter.deviceMeasurementValueFilterMeta;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;

/**
 * Pairs one measurement value config with a single comparison, constraintType against
 * constraintValue; unlike the device list filter's threshold2, there is no second bound.
 */
public interface IPersistedDeviceMeasurementValueFilterMeta extends IAbstractPersistedEntity {

    /**
     * @return the id of the measurement value config that is linked to this
     *         DeviceFilterMeasurementValueFilterMeta entity
     */
    public String measurementValueConfigId();

    /**
     * @return the type of a constraint for the measurement value config that is linked to
     *         this DeviceFilterMeasurementValueFilterMeta entity
     */
    public EDeviceMeasurementValueFilterMetaConstraintType constraintType();

    /**
     * @return the value of a constraint for the measurement value config that is linked to
     *         this DeviceFilterMeasurementValueFilterMeta entity
     */
    public Double constraintValue();

}
