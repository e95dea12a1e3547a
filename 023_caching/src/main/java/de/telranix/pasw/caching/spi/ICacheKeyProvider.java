/*
 * Declares a two-way mapping between cache keys and the objects they describe: the compute methods
 * derive the value, value type, project and device information from a key, and the build overloads
 * create a key from those objects and a nanosecond time range.
 */
package de.telranix.pasw.caching.spi;

import de.telranix.pasw.caching.api.ICacheKey;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.db.core.measurement.value.calc.api.EMeasurementValueMeasuringType;
import de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationFunction;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Optional;

public interface ICacheKeyProvider {

    IValue computeIValue(ICacheKey cacheKey);

    ValueType computeValueType(ICacheKey cacheKey);

    IProject computeProject(ICacheKey cacheKey);

    DeviceInformation computeDeviceInformation(ICacheKey cacheKey);

    ICacheKey build(
            DeviceInformation deviceInformation,
            ValueType valueType,
            long startTimeNs,
            long endTimeNs,
            Optional<String> timePeriodTagUUID);

    /**
     * The four trailing qualifiers are boxed parameters rather than Optionals, unlike the key's
     * accessors; only the tag UUID arrives as an Optional.
     */
    ICacheKey build(
            DeviceInformation deviceInformation,
            IValue value,
            long startTimeNs,
            long endTimeNs,
            Optional<String> timePeriodTagUUID,
            Integer timebase,
            Boolean isOnlineRecorded,
            EMeasurementValueMeasuringType measuringType,
            EMeasurementValueAggregationFunction aggregationFunction);

    /**
     * Takes neither device information nor a tag UUID, only the value and the time range.
     */
    ICacheKey build(IValue ivalue, long startTimeNs, long endTimeNs);
}
