/*
 * Reduces the entries of one fetched series to a single number: the largest per-entry value among
 * the entries that pass isInTimerange. Each entry contributes its max, or its avg where the max is
 * NaN. The result is logged and then returned.
 */
package de.telranix.pasw.db.impl.algos.averaging;

import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.energy.calc.DefaultAbstractEnergyCalculator;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.util.DoubleSummaryStatistics;
import java.util.stream.Collectors;

public class MaximumAveragingCalc extends DefaultAbstractEnergyCalculator {
    public MaximumAveragingCalc(final IValueFetcher fetcher,
				final ValueDescription vDesc,
				final long start,
				final long end) {
	super(fetcher, vDesc, start, end);
    }

    @Override
    public double calc() throws StorageException {
	final IValueList valuesList = this.getValuesList();

	// Per-entry choice: (max 5, avg 3) gives 5, and (max NaN, avg 7) gives 7, so the result is 7.
	final DoubleSummaryStatistics doubleStats =
	    valuesList.stream()
        	.filter(this::isInTimerange)
        	.map(val -> Float.isNaN(val.getMax()) ? val.getAvg() : val.getMax())
        	.collect(Collectors.summarizingDouble(Float::doubleValue));

	// An empty summary reports a max of negative infinity, so NaN is returned instead to mark that
	// no entry was in range.
	final double result = doubleStats.getCount() > 0L ? doubleStats.getMax() : Double.NaN;

	// logResult receives the whole fetched list, not only the in-range entries.
	logResult(result, valuesList);

	return result;
    }
}
