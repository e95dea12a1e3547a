/*
 * Produces a live-looking reading for one device value by replaying that device's recorded history
 * as short simulated batches. getValue checks whether the current batch's time span has passed. If
 * it has, createNewOnlineValues asks getLastAndCurrentHistoricalValue for the recorded row
 * covering now and the row before it, then fills an array at two samples per second that runs from
 * the last emitted sample toward the current row's level. Counter values become a rising staircase
 * of equal steps, and other values become a noisy path softly held within the row's minimum and
 * maximum.
 */
package de.telranix.pasw.demo;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.database.values.ValueDouble;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.util.Lookup;
import org.openide.util.Pair;

public class SimulatedAutoOnlineValue {

    private static final Logger LOG = Logger.getLogger(SimulatedAutoOnlineValue.class.getName());

    private final DeviceInformation m_DeviceInformation;
    private final IValueFetcher m_ValueFetcher;
    private final ValueType m_ValueType;

    /**
     * Time span of the batch in m_Values, in epoch nanoseconds; it stays null until the first
     * getValue call builds a batch.
     */
    private Interval m_CurrentInterval;
    /**
     * Samples of the current batch, one per half second from m_CurrentInterval's start. Its last
     * entry seeds the next batch, so readings do not jump between batches.
     */
    private double[] m_Values;

    /**
     * Nanoseconds per second; this also turns a timebase given in seconds into nanoseconds.
     */
    private static final long NANOS = 1_000_000_000;
    private static final long MILLIS = 1_000;
    private static final long MILLI_IN_NANOS = 1_000_000;

    private final Random m_Random;

    /**
     * Sample rate of every batch, and the factor getValue uses to turn elapsed seconds into an
     * array index.
     */
    private static final int UPDATES_PER_SECOND = 2;

    /**
     * Step height of the counter staircase. The first counter batch sets it, and every later batch
     * of this instance reuses it.
     */
    private Double m_JumpHeight = null;

    /**
     * Resolves the device behind the value through its IDeviceTag, then takes that device's
     * information and value fetcher, and gets the legacy value type from the bridge service.
     */
    public SimulatedAutoOnlineValue(IValue v) {
        var device = v.lookup(IDeviceTag.class).get().getDevice();
        DeviceInformation deviceInformation = device.getLookup().lookup(DeviceInformation.class);
        IBridgeIValueToLegacyValues legacyBridge = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
        m_ValueType = legacyBridge.getValueType(v).get();
        m_ValueFetcher = deviceInformation.getValueFetcher();
        m_DeviceInformation = deviceInformation;
        m_Random = new Random();
    }

    /**
     * Returns the whole clock hour that contains now, in nanoseconds; for example, 14:37:12 gives
     * 14:00:00 to 15:00:00 in the zone of now.
     */
    private Interval getCurrentHour(ZonedDateTime now) {
        var currentHourStart = now.withMinute(0).withSecond(0).withNano(0);
        var currentHourEnd = currentHourStart.plusHours(1);
        return Interval.builder()
                .start(ValueFetcherDemoDecorator.dateTimeToNs(currentHourStart))
                .end(ValueFetcherDemoDecorator.dateTimeToNs(currentHourEnd))
                .build();
    }

    /**
     * Lists the (timebase, online) pairs available for this value type, with duplicates kept as
     * they come. They are taken from the descriptions found in the interval or, when there are
     * none, from the device's full description cache.
     */
    private List<Pair<Integer, Boolean>> getPossibleTimebases(Interval interval) {

        // Value descriptions of this value type within the given interval
        List<ValueDescription> valueDescriptions = m_DeviceInformation.getValueFetcher().findValueDescriptionsInTimeRange(interval.start(), interval.end(), m_ValueType);

        // If there are no ValueDescription's in this interval, fall back to all value descriptions of the device
        if (valueDescriptions.size() < 1) {
            valueDescriptions = m_DeviceInformation.getValueDescCache().getValueDescriptions();
        }

        // The fallback list can hold descriptions of any value type, so only those matching
        // m_ValueType in both value and type are kept.
        List<ValueDescription> PossibleValueDescriptions = new ArrayList<>(valueDescriptions)
                .stream()
                .filter(it -> it.getValueType().getValue() == m_ValueType.getValue())
                .filter(it -> it.getValueType().getType() == m_ValueType.getType())
                .collect(Collectors.toList());

        return PossibleValueDescriptions.stream()
                .map((ValueDescription valueDescription) -> Pair.of(valueDescription.getTimeBase(), valueDescription.isOnline()))
                .collect(Collectors.toList());
    }
    
    /**
     * Returns the recorded row covering the current moment and the row before it, as (previous,
     * current). If no timebase yields such a pair, it returns a NaN placeholder instead.
     */
    private Pair<Value, Value> getLastAndCurrentHistoricalValue() throws StorageException {
        var now = LocalDateTime.now().atZone(ZoneId.systemDefault());
        var currentTimeStamp = ValueFetcherDemoDecorator.dateTimeToNs(now);
        Interval interval = getCurrentHour(now);

        List<Pair<Integer, Boolean>> possibleTimebases = getPossibleTimebases(interval);

        Pair<Integer, Boolean> currentTimebase = null;
        Pair<Value,Value> currentValuePair = null;
        for (Pair<Integer, Boolean> timebase : possibleTimebases) {
            // Each timebase is queried from two timebases before the hour start, so a row just
            // before the hour can serve as the previous one; for example, a 60 s timebase starts
            // the query 120 s early.
            IValueList values = m_ValueFetcher.getValues(m_ValueType, timebase.first(), timebase.second(), interval.start() - (2 * timebase.first() * NANOS), interval.end());
            if (values.stream().anyMatch(v -> (v.getStartDate() <= currentTimeStamp && v.getEndDate() >= currentTimeStamp))) {
                // if no previous value rows exists, ignore this interval
                List<Value> oldValues = values.stream()
                        .filter(v -> v.getStartDate() <= currentTimeStamp)
                        .collect(Collectors.toList());
                // Keeps the candidate with the smallest timebase, and on an equal timebase an
                // online series replaces the earlier pick. At least two rows that started by now
                // are needed to form the pair.
                if (oldValues.size() >= 2 && (currentTimebase == null
                        || timebase.first() < currentTimebase.first()
                        || (timebase.first().equals(currentTimebase.first()) && timebase.second()))) {
                    // The last two rows that started by now become current and previous, which
                    // assumes the fetched rows come in ascending time order.
                    var currentValue = oldValues.get(oldValues.size() - 1);
                    var lastValue = oldValues.get(oldValues.size() - 2);
                    currentValuePair = Pair.of(lastValue, currentValue);
                    currentTimebase = timebase;
                }
            }
        }

        if (currentValuePair != null) {
            return currentValuePair;
        }

        // we could not find any value, so return NaN values for the current hour
        var nanValue = new ValueDouble();
        nanValue.setAverage(Double.NaN);
        nanValue.setMaximum(Double.NaN);
        nanValue.setMinimum(Double.NaN);
        // This row spans the whole hour and yields a batch of NaN samples; for non-counter values,
        // that batch is capped at 10 s so another attempt follows soon.
        nanValue.setStartDate(interval.start());
        nanValue.setEndDate(interval.end());
        return Pair.of(nanValue, nanValue);
    }

    /**
     * Final sample of the previous batch, or NaN before the first batch, so a new batch can start
     * where the old one stopped.
     */
    private double getLastBatchValue() {
        if (m_Values == null || m_Values.length == 0) {
            return Double.NaN;
        }
        return m_Values[m_Values.length - 1];
    }

    /**
     * Soft clamp: inside [min, max] the value is returned as is. Beyond a bound, it is pulled back
     * to within π/200 of the range past that bound; for example, min 0, max 100 and value 200 give
     * 100 + atan(1), about 100.79. When both bounds are NaN, the value passes through.
     */
    private double cutOf(double value, double min, double max) {
        double dist = max - min;
        if (value > max) {
            return Math.atan((value - max)/dist) * dist / 100 + max;
        } else if (value < min) {
            return min - Math.atan((min - value)/dist) * dist / 100;
        } else {
            return value;
        }
    }
    
    /**
     * Level at which a counter row ends: the maximum if known, else the average, else the minimum.
     */
    private double getPreferredConsumptionValue(Value value) {
        double avg = value.getAverage(), min = value.getMinimum(), max = value.getMaximum();
        if (!Double.isNaN(max)) {
            return max;
        } else if (!Double.isNaN(avg)) {
            return avg;
        } else {
            return min;
        }
    }
    
    /**
     * Target level for a non-counter batch. A known average wins, and the all-NaN case returns
     * NaN. With only a maximum, it returns the lower of the two maxima minus their gap, so max 10
     * and last max 8 give 6. With only a minimum, the sum equals the larger of the two minima, and
     * with both extremes it uses their midpoint.
     */
    private double getSimulationAvg(Value currentValue, Value lastValue) {
        double avg = currentValue.getAverage(), min = currentValue.getMinimum(), max = currentValue.getMaximum(),
               lastMin = lastValue.getMinimum(), lastMax = lastValue.getMaximum();
        if (!Double.isNaN(avg) || (Double.isNaN(min) && Double.isNaN(max))) {
            return avg;
        } else if (Double.isNaN(min)) {
            return Math.min(max, lastMax) - Math.abs(max - lastMax);
        } else if (Double.isNaN(max)) {
            return Math.min(min, lastMin) + Math.abs(min - lastMin);
        } else {
            return (min + max) / 2;
        }
    }
    
    /**
     * Level of the previous row, used as the start when no batch exists yet. It is the average if
     * known, else the maximum, else the minimum (NaN when neither is known), and the midpoint when
     * both extremes are known.
     */
    private double getLastSimulationAvg(Value lastValue) {
        double lastAvg = lastValue.getAverage(), lastMin = lastValue.getMinimum(), lastMax = lastValue.getMaximum();
        if (!Double.isNaN(lastAvg)) {
            return lastAvg;
        } else if (Double.isNaN(lastMin) || Double.isNaN(lastMax)) {
            if (!Double.isNaN(lastMax)) {
                return lastMax;
            } else {
                return lastMin;
            }
        } else {
            return (lastMin + lastMax) / 2;
        }
    }
    
    /**
     * Builds the next batch and its interval from the historical pair. The batch covers the
     * current row's duration plus a margin of 200 ms for rows up to 5 s and 1 s beyond; a 60 s row
     * gives 61 000 ms and 122 samples, while dataValueNumber counts 120 for the row itself.
     */
    private Pair<double[], Interval> createNewOnlineValues() throws StorageException {
        double lastSimulatedValue = getLastBatchValue();
        Pair<Value, Value> lastAndCurrentValue = getLastAndCurrentHistoricalValue();
        final Value currentValue = lastAndCurrentValue.second(), lastValue = lastAndCurrentValue.first();
        
        final int milliSeconds = (int) ((currentValue.getEndDate() - currentValue.getStartDate()) / MILLI_IN_NANOS);
        int simulatedMilliSeconds = milliSeconds <= 5000 ? milliSeconds + 200 : milliSeconds + 1000;
        final int dataValueNumber = UPDATES_PER_SECOND * milliSeconds / 1000;
       
        double avg = currentValue.getAverage(), min = currentValue.getMinimum(), max = currentValue.getMaximum();
        double simAvg, deviation;


        if (ValueFetcherDemoDecorator.isConsumptionValue(m_ValueType)) {
            // Consumption values are digital counters

            final double evenness = 3;          // constant step added to every random increment

            final double endValue = getPreferredConsumptionValue(currentValue);
            final double lastEndValue = getPreferredConsumptionValue(lastValue);
            // Continuing from the last emitted sample keeps the counter from stepping back between
            // batches; only the first batch starts at the previous row's level.
            double startValue = (!Double.isNaN(lastSimulatedValue)) ? lastSimulatedValue : lastEndValue;

            final double difference = endValue - startValue;
            // Set only on the first counter batch. The difference is split into dataValueNumber /
            // jumpType steps, with jumpType drawn from 1 to 4; for example, difference 12, 120
            // samples and jumpType 3 give 40 steps of 0.3.
            if (m_JumpHeight == null) {
                final int jumpType = m_Random.nextInt(1, 5);
                final int numberOfJumps = dataValueNumber / jumpType;
                m_JumpHeight = difference / numberOfJumps;
            }

            final int valueNumber = UPDATES_PER_SECOND * simulatedMilliSeconds / 1000;
            final double values[] = new double[valueNumber];
            // Each increment is at least evenness, so the raw series strictly increases and, with
            // two or more samples, randomDifference is positive.
            for (int i = 0; i < valueNumber; i++) {
                values[i] = (i == 0 ? 0 : values[i - 1]) + Math.abs(m_Random.nextGaussian()) + evenness;
            }
            final double randomDifference = values[values.length-1] - values[0];
            final double multiplier = difference / randomDifference;
            for (int i = 0; i < valueNumber; i++) {
                // Each scaled value is rounded up to a whole multiple of m_JumpHeight and shifted
                // by startValue, giving equal steps; a zero step height flattens the batch to
                // startValue.
                values[i] = Math.ceil((m_JumpHeight == 0) ? 0 : values[i] * multiplier / m_JumpHeight) * m_JumpHeight + startValue;
            }

            // The counter batch uses the row's own interval, so getValue rebuilds as soon as the
            // row ends, even though the array runs slightly longer.
            final long endTime = currentValue.getEndDate();
            final long startTime = currentValue.getStartDate();
            return Pair.of(values, Interval.builder().start(startTime).end(endTime).build());
        } else {
            // simAvg is the level the batch should reach, and lastSimAvg is the previous row's
            // level. In the spread estimate below, milliSeconds / 1000 is integer division, so
            // only whole seconds enter the square root.
            simAvg = getSimulationAvg(currentValue, lastValue);
            double lastSimAvg = getLastSimulationAvg(lastValue);
            // estimate standard deviation based on minimum and maximum
            if (Double.isNaN(min) && Double.isNaN(max)) {
                // Without minimum and maximum, derive the deviation from the change of the average
                deviation = Math.sqrt(2) * Math.abs(simAvg - lastSimAvg) * Math.sqrt(milliSeconds / 1000);
            } else {
                // With both extremes, the spread is the larger distance from the average to an
                // extreme; avg 230, min 228 and max 235 give 5. With one extreme, it is that
                // distance times √2.
                double maxDistance;
                if (!Double.isNaN(min) && !Double.isNaN(max)) {
                    maxDistance = Math.max(avg - min, max - avg);
                } else {
                    double extremum = Double.isNaN(min) ? max : min;
                    maxDistance = Math.sqrt(2) * Math.abs(avg - extremum);
                }
                // this is not stochastically meaningful, but gives some randomness
                deviation = maxDistance;
            }

            // A NaN target or spread makes every sample NaN, so such a batch lasts at most 10 s
            // before a fresh attempt.
            boolean nanSimulated = Double.isNaN(simAvg) || Double.isNaN(deviation);
            if (nanSimulated) {
                simulatedMilliSeconds = Math.min(simulatedMilliSeconds, 10000);
            }
            final long simulatedStart = currentValue.getStartDate();
            // MILLI_IN_NANOS is a long, so the product is computed in long and does not overflow
            // int.
            final long simulatedEnd = simulatedStart + simulatedMilliSeconds * MILLI_IN_NANOS;

            final int valueNumber = UPDATES_PER_SECOND * simulatedMilliSeconds / 1000;
            final double[] values = new double[valueNumber];
            // The start is the last emitted sample, else the previous row's level. It is pulled
            // into [min, max] where those are known and set to 0 if still NaN.
            double startValue = (!Double.isNaN(lastSimulatedValue)) ? lastSimulatedValue : lastSimAvg;
            if (!Double.isNaN(max)) {
                startValue = Math.min(startValue, max);
            }
            if (!Double.isNaN(min)) {
                startValue = Math.max(startValue, min);
            }
            if (Double.isNaN(startValue)) {
                startValue = 0;
            }
            // For U_Effective, the mean line runs from startValue at the first sample toward
            // simAvg, reaching simAvg·(n−1)/n at the last sample. Noise of a tenth of the spread
            // is added on top.
            if (m_ValueType.getValue().equals(Values.U_Effective)) {
                for (int i = 0; i < valueNumber; i++) {
                    double mean = simAvg * i / valueNumber + startValue * (valueNumber - i - 1) / (valueNumber - 1);
                    double val = mean + deviation * m_Random.nextGaussian() / 10;
                    double cutVal = cutOf(val, min, max);
                    values[i] = cutVal;
                }
            } else {
                // Other values get a random walk whose steps shrink with 1/√n, so the excursion
                // does not grow with batch length.
                double sum = 0;
                double maxDist = 0;
                for (int i = 0; i < valueNumber; i++) {
                    sum += deviation * m_Random.nextGaussian() / Math.sqrt(valueNumber);
                    maxDist = Math.max(maxDist, Math.abs(sum));
                    values[i] = sum;
                }
                // Rescales the walk so its largest excursion equals deviation. A zero deviation
                // leaves a flat walk, which keeps only the drift toward simAvg.
                double factor = (maxDist == 0) ? 0 : deviation / maxDist;
                // The line starts at startValue and ends at simAvg minus the walk's scaled end.
                // After the walk is added, the last sample lands exactly on simAvg.
                for (int i = 0; i < valueNumber; i++) {
                    double mean = ((simAvg - sum * factor) * i + startValue * (valueNumber - i - 1)) / (valueNumber - 1);
                    values[i] = values[i] * factor + mean;
                }
                // Clamping comes after shaping, so the endpoints can shift slightly when they lie
                // outside [min, max].
                for (int i = 0; i < valueNumber; i++) {
                    values[i] = cutOf(values[i], min, max);
                }
            }
            return Pair.of(values, Interval.builder().start(simulatedStart).end(simulatedEnd).build());
        }
    }

    /**
     * Returns the sample for this moment, first building a batch when none exists or the current
     * one has ended. The index counts elapsed half seconds and is clamped into the array; for
     * example, 3.7 s in gives index 7, and moments before the start give 0.
     */
    public double getValue() {
        var instant = Instant.now();
        long now = instant.getEpochSecond() * NANOS + instant.getNano();

        try {
            // Interval and samples are replaced together only after a batch is built, so after a
            // StorageException the stale interval remains and the next call tries again.
            if (m_CurrentInterval == null || m_CurrentInterval.end() < now) {
                final var newOnlineValues = createNewOnlineValues();
                m_CurrentInterval = newOnlineValues.second();
                m_Values = newOnlineValues.first();
            }
            if (m_CurrentInterval == null) {
                return Double.NaN;
            }
            final var index = Math.max(0, Math.min((int)(UPDATES_PER_SECOND * (now - m_CurrentInterval.start()) / NANOS), m_Values.length - 1));
            return m_Values[index];
        } catch (StorageException ex) {
            LOG.log(Level.SEVERE, "Could not get current historical value for online simulation", ex);
            return Double.NaN;
        }
    }
    
    public ValueType getValueType() {
        return m_ValueType;
    }
}
