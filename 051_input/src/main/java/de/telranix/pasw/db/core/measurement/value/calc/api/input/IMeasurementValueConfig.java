package de.telranix.pasw.db.core.measurement.value.calc.api.input;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.db.core.measurement.value.calc.api.EMeasurementValueMeasuringType;
import de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationFunction;
import de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationTimePeriod;
import de.telranix.pasw.time.core.api.relativeTimePeriod.ERelativeTimePeriod;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Locale;
import java.util.Optional;

import org.immutables.value.Value;

/**
 * Input of a measurement value calculation: which value of which device type, how it is measured,
 * the time interval and the optional aggregation.
 */
@TelranixStyle
@Value.Immutable
public interface IMeasurementValueConfig {

    String getValueId();

    String getTypeId();

    EMeasurementValueMeasuringType getMeasuringType();

    /**
     * Startzeitpunkt des Intervalls.
     */
    LocalDateTime getTimeIntervalStart();

    /**
     * Endzeitpunkt des Intervalls.
     */
    LocalDateTime getTimeIntervalEnd();

    Optional<ERelativeTimePeriod> getRelativeTimePeriod();

    Optional<LocalDateTime> getCurrentDateTime();

    Optional<ZoneId> getZoneId();

    Optional<Locale> getLocale();

    Optional<String> getTimePeriodAsTariffId();

    Boolean getIsAggregated();

    Optional<EMeasurementValueAggregationTimePeriod> getAggregationTimePeriod();

    Optional<Integer> getAggregationTimePeriodInt();

    Optional<EMeasurementValueAggregationFunction> getAggregationFunction();

    Optional<Integer> getTimeBase();

    Optional<Boolean> getIsOnlineRecorded();

    Boolean getIsAbsolute();
}
