/*
 * Adds up the averages of the interval values in the range and reports the share of the range that
 * those counted values cover. calc gives back only the sum; calcWithTime pairs it with the time
 * fraction. Both read the values through getValuesList.
 */
package de.telranix.pasw.db.impl.algos.energy;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.energy.calc.IValueTimeFraction;
import de.telranix.pasw.database.energy.calc.ValueTimeFraction;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.db.impl.algos.model.Info;
import de.telranix.pasw.db.impl.algos.model.ValueSequenceList;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.util.List;
import java.util.Optional;

/**
 * Energy of interval values: each value holds the amount of its interval, so the averages of the
 * values in the time range are summed. NaN averages are skipped; the result is NaN if no value
 * remains.
 */
public class DefaultIntervalEnergyCalculator extends DefaultAbstractEnergyCalculator {

    public DefaultIntervalEnergyCalculator(final Info info, final DeviceInformation di, final List<ValueDescription> valueDescriptions, final Optional<IValueFetcher> valueFetcher) {
        // Uses KEEP_UNCHANGED, so unlike the counter calculators no earlier timebase is fetched as
        // a baseline.
        super(info, di, valueDescriptions, EStartTimeModifier.KEEP_UNCHANGED, valueFetcher);
    }

    public DefaultIntervalEnergyCalculator(final Info info, final DeviceInformation di, final List<ValueDescription> valueDescriptions) {
        super(info, di, valueDescriptions, EStartTimeModifier.KEEP_UNCHANGED);
    }

    @Override
    public double calc() throws StorageException {
        return calcWithTime().value();
    }

    @Override
    public IValueTimeFraction calcWithTime() throws StorageException {
        final List<ValueSequenceList> valueLists = getValuesList();
        double result = 0.0d;
        long timeSum = 0L;
        boolean hasValue = false;
        for (final ValueSequenceList valueList : valueLists) {
            for (final Value value : valueList) {
                if (!Double.isNaN(value.getAverage())) {
                    hasValue = true;
                    result += value.getAverage();
                    // Only counted values add their duration, so gaps and NaN values lower the
                    // time fraction.
                    timeSum += value.getEndDate() - value.getStartDate();
                }
            }
        }
        // Without this, a range with no valid value would report 0.0, which reads as zero energy
        // rather than no data.
        result = hasValue ? result : Double.NaN;
        logResult(result, valueLists);
        // The cast makes this a float division, so a zero-length range gives NaN or Infinity, not
        // an exception; e.g. two valid 15-minute values in a one-hour range give 30/60 = 0.5.
        return ValueTimeFraction.builder()
                .value(result)
                .timeFraction((float) timeSum / (getEndTime() - getUnmodifiedStartTime()))
                .build();
    }
}
