/*
 * Adds up the readings of one value over a time range and reports the share of that range the
 * readings cover. calcWithTime fetches the sequences through the base class, sums them and logs
 * the total. calc returns only the number.
 */
package de.telranix.pasw.db.impl.algos.energy.averaging;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.energy.calc.IValueTimeFraction;
import de.telranix.pasw.database.energy.calc.ValueTimeFraction;
import de.telranix.pasw.db.impl.algos.energy.DefaultAbstractEnergyCalculator;
import de.telranix.pasw.db.impl.algos.model.Info;
import de.telranix.pasw.db.impl.algos.model.ValueSequenceList;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.util.Collection;
import java.util.DoubleSummaryStatistics;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class SumAveragingCalc extends DefaultAbstractEnergyCalculator {

    public SumAveragingCalc(final Info info, final DeviceInformation di, final List<ValueDescription> vDesc, final Optional<IValueFetcher> valueFetcher) {
        super(info, di, vDesc, EStartTimeModifier.KEEP_UNCHANGED, valueFetcher);
    }

    public SumAveragingCalc(final Info info, final DeviceInformation di, final List<ValueDescription> vDesc) {
        super(info, di, vDesc, EStartTimeModifier.KEEP_UNCHANGED);
    }

    @Override
    public double calc() throws StorageException {
        return calcWithTime().value();
    }

    @Override
    public IValueTimeFraction calcWithTime() throws StorageException {
        final List<ValueSequenceList> valueLists = getValuesList();

        // A reading contributes its maximum, or its average when the maximum is NaN. With maxima 5
        // and NaN and averages 1 and 3, the sum is 5 + 3 = 8.
        final DoubleSummaryStatistics doubleStats = valueLists.stream().flatMap(Collection::stream).map(val -> Double.isNaN(val.getMaximum()) ? val.getAverage() : val.getMaximum())
                .collect(Collectors.summarizingDouble(d -> d));

        // Every reading's span counts toward covered time, including readings with no usable
        // number.
        final long timeSum = valueLists.stream().flatMap(Collection::stream).map(x -> x.getEndDate() - x.getStartDate()).mapToLong(d -> d).sum();

        // With no readings the result is NaN rather than the statistics' sum of 0.
        final double result = doubleStats.getCount() > 0 ? doubleStats.getSum() : Double.NaN;
        logResult(result, valueLists);

        // The fraction divides covered time by the span from the unmodified start to the end time,
        // so 300 of 900 gives about 0.33.
        return ValueTimeFraction.builder().value(result).timeFraction((float) timeSum / (getEndTime() - getUnmodifiedStartTime())).build();
    }

}
