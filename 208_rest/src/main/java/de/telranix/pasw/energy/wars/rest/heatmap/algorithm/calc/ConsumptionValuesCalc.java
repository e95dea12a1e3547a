/*
 * Computes each bucket as an energy sum over the stored values between the bucket's start and end.
 * The stored values are loaded once, in the constructor. A StorageException in one bucket is
 * logged, and that bucket returns NaN, so it is left without a value instead of failing the
 * request.
 */
package de.telranix.pasw.energy.wars.rest.heatmap.algorithm.calc;

import de.telranix.pasw.database.EnergyValuesSumCalcHelper;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.energy.wars.rest.util.DeviceValueCommonHelper;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ConsumptionValuesCalc extends AbstractValuesCalc {
    
    private final IValueList m_Values;

    public ConsumptionValuesCalc(final TimeRange timeRange, final DeviceValueCommonHelper helper) throws StorageException {
        super(timeRange, helper);
        // getStep() is set by super(), so this must follow it. The step in ns divided by 1,000,000
        // gives ms; timebase 900 extends the fetch 900,000 ms before the range start.
        final TimeRange timeRangeForFetching = new TimeRange(timeRange.getStartTime() - (getStep() / 1_000_000), timeRange.getEndTime());
        m_Values = helper.getValues(timeRangeForFetching);
    }

    @Override
    protected double getValue(final long start, final long end) {
        try {
            return calcValue(start, end);
        } catch (StorageException ex) {
            Logger.getLogger(ConsumptionValuesCalc.class.getName()).log(Level.WARNING, "Attention - StorageException occured!", ex);
            return Double.NaN;
        }
    }

    private Double calcValue(final long start, final long end) throws StorageException {
        // The sum is widened to double so NaN can represent failure in getValue.
        return (double) EnergyValuesSumCalcHelper.calcSumHelper(m_Values, start, end);
    }

    @Override
    public String toString() {
        return "ConsumptionValuesCalc{"
                + "m_Values=" + m_Values
                + '}';
    }
}
