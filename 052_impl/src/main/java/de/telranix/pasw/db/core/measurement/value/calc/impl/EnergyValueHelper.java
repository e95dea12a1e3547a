/*
 * Computes energy for a measurement value over a time range by resolving the value through
 * MeasurementValueCalculatorHelper.computeIValue and passing it, with start and end times in
 * nanoseconds, to the device's energy calculation builder. There are three ways in: a range given
 * as zoned date-times, a range already in nanoseconds that also returns a weight with NaN cleared,
 * and a sum over several time period IDs.
 */
package de.telranix.pasw.db.core.measurement.value.calc.impl;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.db.core.measurement.value.calc.impl.datetime.DateTimeHelper;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.time.ZonedDateTime;
import java.util.List;
import java.util.Optional;

import org.openide.util.Pair;

public class EnergyValueHelper {
    /**
     * Returns only the energy value and drops the time fraction; a NaN result is passed on
     * unchanged.
     */
    public static Double calculateEnergyValue(
        String valueId,
        String typeId,
        Pair<ZonedDateTime, ZonedDateTime> timePeriod,
        DeviceInformation devInfo,
        Optional<String> timePeriodId
    ) throws StorageException {
        // The optional time period ID goes into the value resolution, so the same value and type
        // can give different energy figures per ID.
        var ivalue = MeasurementValueCalculatorHelper.computeIValue(
            devInfo,
            valueId,
            typeId,
            timePeriodId
        );
        var builder = devInfo.getValueFetcher().createEnergyCalcBuilder();
        // The builder takes nanosecond timestamps, so both ends of the zoned range are converted
        // first.
        builder.setStartTime(DateTimeHelper.zonedDateTimeToNs(timePeriod.first()));
        builder.setEndTime(DateTimeHelper.zonedDateTimeToNs(timePeriod.second()));
        builder.setValue(ivalue);
        return builder.createWithTime().calcWithTime().value();
    }

    /**
     * Returns the energy value together with its time fraction, which callers can use as a weight.
     * NaN in either one becomes 0.0, so a range with no usable data gives (0.0, 0.0) and adds
     * nothing to weighted sums.
     */
    public static Pair<Double, Double> calculateEnergyValueWithWeight(
        String valueId,
        String typeId,
        Pair<Long, Long> timePeriodNanoSeconds,
        DeviceInformation devInfo,
        Optional<String> timePeriodId
    ) throws StorageException {
        var ivalue = MeasurementValueCalculatorHelper.computeIValue(
            devInfo,
            valueId,
            typeId,
            timePeriodId
        );
        var builder = devInfo.getValueFetcher().createEnergyCalcBuilder();
        builder.setStartTime(timePeriodNanoSeconds.first());
        builder.setEndTime(timePeriodNanoSeconds.second());
        builder.setValue(ivalue);
        var valueTimeFraction = builder.createWithTime().calcWithTime();

        var value = valueTimeFraction.value();
        var weight = (double) valueTimeFraction.timeFraction();

        //replace NaN results of the energy calculation with 0
        if(Double.isNaN(value)) {
            value = 0.0;
        }

        if(Double.isNaN(weight)) {
            weight = 0.0;
        }

        return Pair.of(value, weight);
    }

    //sums up the energy values of all given time periods
    public static Double calculateEnergyValueForTimePeriods(
        String valueId,
        String typeId,
        Pair<ZonedDateTime, ZonedDateTime> timePeriod,
        DeviceInformation devInfo,
        Optional<List<String>> timePeriodIds
    ) throws StorageException {
        // With no ID list the result is a single calculation without an ID; a present but empty
        // list skips the loop and yields 0.0.
        if(timePeriodIds.isEmpty())
            return calculateEnergyValue(
                valueId,
                typeId,
                timePeriod,
                devInfo,
                Optional.empty()
            );

        // Example: IDs ["A","B"] whose calculations return 1.2 and 0.8 give 2.0. A NaN from any ID
        // makes the whole sum NaN.
        var value = 0.0d;
        for(var timePeriodId : timePeriodIds.get()) {
            value += calculateEnergyValue(
                valueId,
                typeId,
                timePeriod,
                devInfo,
                Optional.of(timePeriodId)
            );
        }
        return value;
    }
}
