/*
 * Adds energy calculation to the helper list of AbstractCalcIValue. A builder receives a
 * millisecond time range converted to nanoseconds, creates a calculator and returns its result,
 * with optional division by a thousand for the k prefix.
 */
package de.telranix.pasw.energy.wars.rest.common;

import de.telranix.pasw.database.energy.calc.IEnergyCalc;
import de.telranix.pasw.database.energy.calc.IEnergyCalcBuilder;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceCommonIValue;

import java.io.IOException;
import java.util.List;

/**
 * Base class for energy calculator RESTService.
 */
public class AbstractEnergyCalcIValue extends AbstractCalcIValue {

    public AbstractEnergyCalcIValue(final List<DeviceCommonIValue> deviceValueCommonList) throws IOException {
        super(deviceValueCommonList);
    }

    protected Double getValue(final IEnergyCalcBuilder provider, final boolean shouldScaleK,
            final TimeRange timeRange) {
        final Double value = this.getValue(provider, timeRange);
        // Example: 2500.0 with shouldScaleK set becomes 2.5, matching the "k" prefix that getUnit
        // adds; NaN stays NaN.
        return shouldScaleK ? value / 1000 : value;
    }

    protected Double getValue(final IEnergyCalcBuilder builder, final TimeRange timeRange) {
        try {
            // Range ends arrive in milliseconds and are multiplied by MILLI_TO_NANO_FACTOR, so
            // 1500 ms becomes 1500000000 ns.
            builder.setStartTime(timeRange.getStartTime() * MILLI_TO_NANO_FACTOR);
            builder.setEndTime(timeRange.getEndTime() * MILLI_TO_NANO_FACTOR);

            final IEnergyCalc create = builder.create();
            return create.calc();
        } catch (StorageException ex) {
            this.logWarning(ex);
            // Storage failures are logged as a warning and reported as NaN rather than thrown.
            return Double.NaN;
        }
    }
}
