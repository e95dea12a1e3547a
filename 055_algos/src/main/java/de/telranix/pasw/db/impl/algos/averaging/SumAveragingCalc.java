/*
 * Totals the entries that pass isInTimerange, taking each entry's max and falling back to its avg
 * where the max is NaN. The sum is logged and then returned.
 */
package de.telranix.pasw.db.impl.algos.averaging;

import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.energy.calc.DefaultAbstractEnergyCalculator;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.util.DoubleSummaryStatistics;
import java.util.stream.Collectors;

public class SumAveragingCalc extends DefaultAbstractEnergyCalculator {

    public SumAveragingCalc(final IValueFetcher fetcher,
			    final ValueDescription vDesc,
			    final long start,
			    final long end) {
	super(fetcher, vDesc, start, end);
    }

    /**
     * summing all values:
     * summing up all peaks, using the average where no peak is present
     */
    @Override
    public double calc() throws StorageException {
	final IValueList valuesList = this.getValuesList();

	// This is the same per-entry choice as the maximum calculator, but every contribution is
	// added; for example, (max 5, avg 3) and (max NaN, avg 2) sum to 7.
	final DoubleSummaryStatistics doubleStats =
	    valuesList.stream()
        	.filter(this::isInTimerange)
        	.map(val -> Float.isNaN(val.getMax()) ? val.getAvg() : val.getMax())
        	.collect(Collectors.summarizingDouble(Float::doubleValue));

	// With no entry in range the sum would be 0, so NaN is returned to mark that nothing
	// contributed.
	final double result = doubleStats.getCount() > 0L ? doubleStats.getSum() : Double.NaN;

	logResult(result, valuesList);

	return result;
    }
}
