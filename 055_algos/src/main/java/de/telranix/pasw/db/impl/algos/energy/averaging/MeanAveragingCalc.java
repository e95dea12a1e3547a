/*
 * Computes the plain mean of the per-reading averages of one value over a time range, along with
 * the share of that range the usable readings cover. calcWithTime fetches the sequences through
 * the base class, drops readings whose average is NaN, averages the rest and logs the outcome.
 * calc returns only the number.
 */
package de.telranix.pasw.db.impl.algos.energy.averaging;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.energy.calc.IValueTimeFraction;
import de.telranix.pasw.database.energy.calc.ValueTimeFraction;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.db.impl.algos.energy.DefaultAbstractEnergyCalculator;
import de.telranix.pasw.db.impl.algos.model.Info;
import de.telranix.pasw.db.impl.algos.model.ValueSequenceList;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.util.Collection;
import java.util.DoubleSummaryStatistics;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class MeanAveragingCalc extends DefaultAbstractEnergyCalculator {

    public MeanAveragingCalc(final Info info, final DeviceInformation di, final List<ValueDescription> vDesc, final Optional<IValueFetcher> valueFetcher) {
        super(info, di, vDesc, EStartTimeModifier.KEEP_UNCHANGED, valueFetcher);
    }

    public MeanAveragingCalc(final Info info, final DeviceInformation di, final List<ValueDescription> vDesc) {
        super(info, di, vDesc, EStartTimeModifier.KEEP_UNCHANGED);
    }

    @Override
    public double calc() throws StorageException {
        return calcWithTime().value();
    }

    @Override
    public IValueTimeFraction calcWithTime() throws StorageException {
        final List<ValueSequenceList> valueLists = getValuesList();

        // Each reading counts once, regardless of its length, so averages 2, NaN and 4 give 3.
        final DoubleSummaryStatistics doubleStats =
                valueLists.stream().flatMap(Collection::stream).map(Value::getAverage).filter(val -> !Double.isNaN(val)).collect(Collectors.summarizingDouble(d -> d));

        // The same NaN filter applies here, so the time fraction reflects only the readings that
        // took part in the mean.
        final long timeSum = valueLists.stream().flatMap(Collection::stream).filter(val -> !Double.isNaN(val.getAverage())).map(x -> x.getEndDate() - x.getStartDate()).mapToLong(
                d -> d).sum();

        // If there were no readings, or every average was NaN, the result is NaN rather than the
        // statistics' default of 0.
        final double result = doubleStats.getCount() > 0 ? doubleStats.getAverage() : Double.NaN;
        logResult(result, valueLists);

        // Covered time is divided by the span from the unmodified start to the end time, so 450 of
        // 900 gives 0.5.
        return ValueTimeFraction.builder().value(result).timeFraction((float) timeSum / (getEndTime() - getUnmodifiedStartTime())).build();
    }

}
