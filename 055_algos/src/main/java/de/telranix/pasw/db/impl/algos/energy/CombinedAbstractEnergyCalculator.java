/*
 * Sums the rises of a per-value sample number between consecutive values of each fetched sequence,
 * and reports that total together with the share of the requested time the used values cover.
 * Subclasses supply extractSampleValue and call calcWithTimeCombined, which takes its sequences
 * from the base class's getValuesList, so the widened start, tariff and flag filters are already
 * applied. A step is kept only if both ends are finite and the value lies in the window with
 * tolerance. It must also be non-negative unless the caller ignores direction, and stay within the
 * ignore factor of a cleaned average and standard deviation from StandardDeviationHelper.
 */
package de.telranix.pasw.db.impl.algos.energy;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.energy.calc.IValueTimeFraction;
import de.telranix.pasw.database.energy.calc.ValueTimeFraction;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.db.impl.algos.energy.standardDeviation.IStandardDeviationResult;
import de.telranix.pasw.db.impl.algos.energy.standardDeviation.StandardDeviationHelper;
import de.telranix.pasw.db.impl.algos.model.Info;
import de.telranix.pasw.db.impl.algos.model.ValueSequenceList;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.tools.PropertiesWrapper;

import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectUtils;
import org.openide.util.Pair;

public abstract class CombinedAbstractEnergyCalculator extends DefaultAbstractEnergyCalculator {
    /**
     * Used when the project properties give no value under IGNORE_FACTOR_KEY; such a large factor
     * lets nearly every jump pass the deviation check.
     */
    private static final double IGNORE_FACTOR_DEFAULT = 10000.0d;
    private static final String IGNORE_FACTOR_KEY = "Project.EnergyCalc.EnergyIgnoreFactor";
    private static final Logger LOGGER = Logger.getLogger(CombinedAbstractEnergyCalculator.class.getName());

    /**
     * Multiplier for the allowed distance from the cleaned average. It is read once in the
     * constructor, so a later property change only affects calculators built afterwards.
     */
    protected final double m_IgnoreFactor;
    /**
     * Start as passed in, before the base class widens it by the tolerance or an extra timebase;
     * it is the lower bound of the interval the time fraction is divided by.
     */
    protected final long m_UnmodifiedStartTime;

    public CombinedAbstractEnergyCalculator(final Info info, final DeviceInformation di, final List<ValueDescription> valueDescriptions,
            final EStartTimeModifier modifier, final Optional<IValueFetcher> valueFetcher) {
        super(info, di, valueDescriptions, modifier, valueFetcher);
        m_UnmodifiedStartTime = info.getStartTime();
        m_IgnoreFactor = getInitialIgnoreFactor(di);
    }

    public CombinedAbstractEnergyCalculator(final Info info, final DeviceInformation di, final List<ValueDescription> valueDescriptions,
            final EStartTimeModifier modifier) {
        super(info, di, valueDescriptions, modifier);
        m_UnmodifiedStartTime = info.getStartTime();
        m_IgnoreFactor = getInitialIgnoreFactor(di);
    }

    private double getInitialIgnoreFactor(final DeviceInformation di) {
        // Walks from the device's lookup to its Project and on to that project's
        // PropertiesWrapper, then asks for the factor with IGNORE_FACTOR_DEFAULT passed as the
        // default.
        final PropertiesWrapper projProps = di.getLookup().lookup(Project.class).getLookup().lookup(PropertiesWrapper.class);
        return projProps.getProperties().getDouble(IGNORE_FACTOR_KEY, IGNORE_FACTOR_DEFAULT);
    }

    /**
     * Checks whether the diff lies within the allowed distance from the cleaned average.
     * The allowed distance is standardDeviation * ignoreFactor; if that is below 1,
     * |cleanedAvg| * ignoreFactor / 10 is used instead.
     */
    private static boolean isDiffWithinStandardDeviationFactorFunc(final double diff, final double ignoreFactor, final IStandardDeviationResult cleanedAvgAndStandardDeviation) {
        final double cleanedAvg = cleanedAvgAndStandardDeviation.cleanedAvg();
        final double standardDeviation = cleanedAvgAndStandardDeviation.standardDeviation();
        final double diffFromCleanedAvg = Math.abs(diff - cleanedAvg);
        // Example with factor 10000: deviation 0.2 gives 2000 directly, while deviation 0.00005
        // gives 0.5, which is below 1, so |avg| 2.0 gives 2.0 * 10000 / 10 = 2000 instead.
        final double maxAllowedDiff = standardDeviation * ignoreFactor < 1
                ? (Math.abs(cleanedAvg) * ignoreFactor) / 10
                : standardDeviation * ignoreFactor;
        return diffFromCleanedAvg <= maxAllowedDiff;
    }

    @Override
    public double calc() throws StorageException {
        return 0;
    }

    @Override
    public IValueTimeFraction calcWithTime() throws StorageException {
        return null;
    }

    /**
     * NaN also marks "no previous value yet" in calcWithTimeCombined, so this check skips the
     * first step of each sequence.
     */
    private static boolean isValid(final double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    /**
     * Picks the number to sum from a value; it is also handed to StandardDeviationHelper so both
     * use the same reading.
     */
    abstract double extractSampleValue(Value value);

    protected String getProjectName() {
        return ProjectUtils.getInformation(m_Info.getProject()).getDisplayName();
    }

    protected IValueTimeFraction calcWithTimeCombined(final boolean ignoreNonDescending) throws StorageException {
        boolean isValuesInTimeRange = false;
        final List<ValueSequenceList> valueLists = getValuesList();
        double result = 0.0d;
        long timeSum = 0L;
        // Identifier of the form "project/device" that is passed on to StandardDeviationHelper.
        final String deviceId = String.format("%s/%s", getProjectName(), m_di.getDeviceId());

        for (final ValueSequenceList valueList : valueLists) {
            double prevValue = Double.NaN;
            long prevEnd = 0L;
            final ValueDescription valueDescription = valueList.getValueDescription();
            boolean isFirstIteration = true;
            for (final Value value : valueList) {
                // Once any sequence holds at least two values this stays true; if none does, the
                // result becomes NaN.
                isValuesInTimeRange |= valueList.size() > 1;

                final double valueAvg = extractSampleValue(value);
                // On the first value prevValue is NaN, so diff is NaN and the value is never
                // summed; it only seeds prevValue and prevEnd.
                final double diff = valueAvg - prevValue;
                final boolean isNonDescending = diff >= 0d;
                // The cleaned average and deviation are requested anew for every value, through
                // the same fetcher the base class uses.
                final boolean isDiffWithinStandardDeviationFactor = isDiffWithinStandardDeviationFactorFunc(diff, m_IgnoreFactor,
                        StandardDeviationHelper.getCleanedAvgAndStandardDeviation(value, valueDescription,
                        ignoreNonDescending, deviceId, this::extractSampleValue, m_ValueFetcher));

                final boolean shouldUseValue = isValid(valueAvg) && isValid(prevValue)
                        && (ignoreNonDescending || isNonDescending)
                        && isInRangeWithTolerance(value)
                        && isDiffWithinStandardDeviationFactor;

                if (shouldUseValue) {
                    result += diff;
                    final long thisIntervalLength = value.getEndDate() - value.getStartDate();
                    final long intervalEndDifference = value.getEndDate() - prevEnd;
                    // Credits the gap since the last valid end when it is under two timebases,
                    // else only this value's own length. With a 60 s timebase, prevEnd 120 s and
                    // end 180 s add 60 s; after a gap from 120 s to 600 s, a 60 s value adds 60 s,
                    // not 480 s.
                    timeSum += intervalEndDifference < 2 * m_TimebaseInNanos
                            ? intervalEndDifference
                            : thisIntervalLength;
                } else {
                    // The first value always fails the deviation check because its diff is NaN, so
                    // it is kept out of the log.
                    if (!isFirstIteration && !isDiffWithinStandardDeviationFactor) {
                        LOGGER.log(Level.INFO, String.format(
                                "Ignoring value `%s` at `%s` because jump to it`s previous value `%s` was too high. diff = %s",
                                valueAvg, DateTimeHelper.getHumanReadableInterval(Pair.of(value.getStartDate(), value.getEndDate())),
                                prevValue, diff));
                    }
                }

                // Any finite value becomes the new baseline, even one rejected above. A value
                // before the unmodified start, fetched through the widened window, is therefore
                // never summed, yet still serves as the base for the next step.
                if (isValid(valueAvg)) {
                    prevValue = valueAvg;
                    prevEnd = value.getEndDate();
                }
                isFirstIteration = false;
            }
        }
        // Only the sum is set to NaN here; the time fraction is still built from timeSum.
        result = isValuesInTimeRange ? result : Double.NaN;
        logResult(result, valueLists);
        // The float division gives Infinity or NaN instead of throwing when end and unmodified
        // start are equal.
        return ValueTimeFraction.builder()
                .value(result)
                .timeFraction((float) timeSum / (getEndTime() - m_UnmodifiedStartTime))
                .build();
    }
}
