/*
 * Read-only contract for a persisted measurement value column meta. It combines value and type
 * ids, a measuring type and a source with time period and aggregation choices, and adds display
 * settings for decimals, scaling, header text and bars. Optional returns mark settings that may be
 * absent. Plain boxed returns have no such marker, so callers unboxing them get a
 * NullPointerException if an implementation returns null.
 */
package de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.measurementValueDeviceListColumnMeta;

import de.telranix.pasw.db.core.measurement.value.calc.api.EMeasurementValueMeasuringType;
import de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationFunction;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.time.core.api.relativeTimePeriod.ERelativeTimePeriod;
import de.telranix.pasw.value.core.measure.api.EScalingFactor;

import java.util.List;
import java.util.Optional;

public interface IPersistedMeasurementValueDeviceListColumnMeta extends IAbstractPersistedEntity {
    String valueId();

    String typeId();

    EMeasurementValueMeasuringType measuringType();

    EMeasurementValueDeviceListColumnSource source();

    /**
     * The relative period and the tariff id below are both Optional, and nothing in this contract
     * requires either one, or only one, to be present.
     */
    Optional<ERelativeTimePeriod> relativeTimePeriod();

    Optional<String> timePeriodAsTariffId();

    Optional<EMeasurementValueAggregationFunction> aggregationFunction();

    Integer liveValueUpdateIntervalMs();

    /**
     * Boxed Boolean rather than boolean, so a null return throws a NullPointerException when it is
     * used in a plain if condition.
     */
    Boolean isAbsolute();

    Integer decimalPlaces();

    /**
     * An empty Optional and an Optional holding an empty list are distinct results, so callers
     * have to handle both.
     */
    Optional<List<EScalingFactor>> scalingFactors();

    Boolean isOutputAsDisplayedInColumnHeader();

    Boolean isTimeSpanDisplayedInColumnHeader();

    Optional<EMeasurementValueDeviceListColumnBarRepresentationType> barRepresentationType();

    Optional<String> barColor();
}
