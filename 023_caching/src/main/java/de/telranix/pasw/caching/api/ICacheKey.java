/*
 * Declares the read-only parts of a cache key: project name, device id, two ordinals, a start and
 * end time in nanoseconds and a combined hash value.
 */
package de.telranix.pasw.caching.api;

import de.telranix.pasw.db.core.measurement.value.calc.api.EMeasurementValueMeasuringType;
import de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationFunction;

import java.util.Optional;

public interface ICacheKey {

    String projectName();

    int deviceId();

    int valuesOrdinal();

    int typesOrdinal();

    long startTimeNs();

    long endTimeNs();

    long vtcHashes();

    /**
     * Each Optional component may be empty when a key is built without that qualifier.
     */
    Optional<String> timePeriodTagUUID();

    Optional<Integer> timebase();

    Optional<Boolean> isOnlineRecorded();

    Optional<EMeasurementValueMeasuringType> measuringType();

    Optional<EMeasurementValueAggregationFunction> aggregationFunction();

}
