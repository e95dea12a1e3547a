package de.telranix.pasw.db.impl.algos.energy;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.energy.calc.IValueTimeFraction;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.db.impl.algos.model.Info;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.util.List;
import java.util.Optional;

/**
 * Energy of a counter without backstop: sums the changes between consecutive samples (max, or avg where
 * there is no max), falling ones included.
 * The timebase before the start is fetched as well, so the first interval has a baseline.
 */
public class NonBackstopEnergyCalculator extends CombinedAbstractEnergyCalculator {

    public NonBackstopEnergyCalculator(final Info info, final DeviceInformation di, final List<ValueDescription> valueDescriptions, final Optional<IValueFetcher> valueFetcher) {
        super(info, di, valueDescriptions, EStartTimeModifier.INCLUDE_TIMEBASE_BEFORE, valueFetcher);
    }

    public NonBackstopEnergyCalculator(final Info info, final DeviceInformation di, final List<ValueDescription> valueDescriptions) {
        super(info, di, valueDescriptions, EStartTimeModifier.INCLUDE_TIMEBASE_BEFORE);
    }

    @Override
    double extractSampleValue(final Value value) {
        // Uses max when present, otherwise avg. If both are NaN the sample is NaN.
        return Double.isNaN(value.getMaximum()) ? value.getAverage() : value.getMaximum();
    }

    @Override
    public double calc() throws StorageException {
        return calcWithTime().value();
    }

    @Override
    public IValueTimeFraction calcWithTime() throws StorageException {
        return calcWithTimeCombined(true);
    }
}
