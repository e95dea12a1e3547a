/*
 * Sums stored energy values for a time range given in milliseconds, passing the range to the
 * storage helper in nanoseconds and optionally dividing the sum by 1000 for kilo units. A storage
 * failure becomes a logged warning and a NaN result.
 */
package de.telranix.pasw.energy.wars.rest.common;

import de.telranix.pasw.database.EnergyValuesSumCalcHelper;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceValueCommon;

import java.util.List;

public abstract class AbstractEnergyCalc extends AbstractCalc {

    public AbstractEnergyCalc(List<DeviceValueCommon> deviceValueCommonList) {
        super(deviceValueCommonList);
    }

    /**
     * Divides by 1000 when shouldScaleK is set, so 2500 becomes 2.5 to match the "k" prefix from
     * getUnit; a NaN from a failed load stays NaN.
     */
    protected Double getValue(EnergyValuesSumCalcHelper provider, boolean shouldScaleK, TimeRange timeRange) {
        Double value = getValue(provider, timeRange).doubleValue();
        return shouldScaleK
                ? value / 1000
                : value;
    }

    protected Float getValue(EnergyValuesSumCalcHelper provider, TimeRange timeRange) {
        try {
            // Both bounds are multiplied by MILLI_TO_NANO_FACTOR, so 1000 ms becomes 1,000,000,000
            // ns.
            return provider.getValuesSum(
                    timeRange.getStartTime() * MILLI_TO_NANO_FACTOR,
                    timeRange.getEndTime() * MILLI_TO_NANO_FACTOR);

        } catch (StorageException e) {
            logWarning(e);
        }

        return Float.NaN;
    }
}
