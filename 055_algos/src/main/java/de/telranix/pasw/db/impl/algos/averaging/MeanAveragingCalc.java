/*
 * Averages the avg field of the entries that pass isInTimerange, skipping entries whose avg is
 * NaN, then logs and returns that mean. Unlike the maximum and sum calculators, it never looks at
 * the max field, so peaks do not affect the result.
 */
package de.telranix.pasw.db.impl.algos.averaging;

import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.database.energy.calc.DefaultAbstractEnergyCalculator;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.util.DoubleSummaryStatistics;
import java.util.stream.Collectors;

public class MeanAveragingCalc extends DefaultAbstractEnergyCalculator {
    public MeanAveragingCalc(final IValueFetcher fetcher,
                             final ValueDescription vDesc,
                             final long start,
                             final long end) {
        super(fetcher, vDesc, start, end);
    }

    @Override
    public double calc() throws StorageException {
        final IValueList valuesList = this.getValuesList();

        // NaN averages are removed before summarizing so that one missing reading cannot turn the
        // mean into NaN; for example, avgs 2, NaN and 4 give count 2 and mean 3.
        final DoubleSummaryStatistics doubleStats =
            valuesList.stream()
                .filter(this::isInTimerange)
                .map(Value::getAvg)
                .filter(val -> !Float.isNaN(val))
                .collect(Collectors.summarizingDouble(Float::doubleValue));

        // An empty summary would report an average of 0, which cannot be told apart from a real
        // zero mean, so NaN is returned.
        final double result = doubleStats.getCount() > 0L ? doubleStats.getAverage() : Double.NaN;

        logResult(result, valuesList);

        return result;
    }
}
