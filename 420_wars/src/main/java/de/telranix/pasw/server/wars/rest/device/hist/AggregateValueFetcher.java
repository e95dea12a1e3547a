package de.telranix.pasw.server.wars.rest.device.hist;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.server.wars.entities.ValueEnt;
import de.telranix.pasw.server.wars.rest.enums.RawStatisticEnum;
import de.telranix.pasw.server.wars.rest.enums.ValuesEnum;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

/**
 * Gets a set of timed values from a device. Values are fetched in chunks to
 * avoid long DB wait times.
 *
 * The fetched range reaches one timebase before the start and one timebase
 * after the end of the requested interval, so values overlapping the interval
 * edges are included.
 *
 * (Example:
 * [][][][][ : aggregation_start
 * [][][][][][][][][][][][][][][] : aggregation_interval
 * ][][][][] : aggregation_end
 * | | | | ... | | | | : current_interval (Difference between two subsequent
 * timestamps in the database is equal to the measurement intervals -
 * m_timebase) (equal to m_timebaseInNanos)
 * ^^^^^^ : subinterval (size of the aggregation time e.g.
 * EAggregationTime.WEEK for the output table/csv view) (start of a sub interval
 * - m_start, end of a sub interval - m_end)
 * )
 */

public class AggregateValueFetcher extends AbstractHistResource {

    private static final long MILLI_IN_NANOS = 1000L * 1000L;
    /**
     * Defines the maximal relative error a value might have when its time
     * values for interval computation differ from the expected values. Value is
     * in nanoseconds.(0.2 Seconds)
     */
    private static final long MINIMAL_INTERVAL_INTERSECTION = 200 * MILLI_IN_NANOS;
    /**
     * Static, so the chunk size is shared by every fetcher in the JVM. setChunkSizeForUnitTest
     * changes it for all instances.
     */
    private static int g_chunkSize = 10000;
    private final long m_outerIntervalEnd;
    private int m_offset = 0;
    private boolean m_dataEnd = false;
    private DeviceInformation m_device;
    private final ValueType m_valueType;
    private final boolean m_online;
    private final int m_timebase; // in seconds
    private final long m_timebaseInNanos; //equal to measurement intervals (difference between two sequential timestamps in the DB) 
    private long m_start; // start of the current sub interval
    private long m_end; // end of the current sub interval
    private ValueEnt[] m_valueCache = new ValueEnt[0];
    /**
     * Long.MAX_VALUE marks the cache as unusable, because m_start >= m_cacheStart then fails for
     * any start.
     */
    private long m_cacheStart = Long.MAX_VALUE;

    /**
     * Contructor.
     *
     * @param pname The private module name, to lookup the device.
     * @param devId The device ID.
     * @param value The value of the value type.
     * @param type The type of the value type.
     * @param timebase The timebase of the values to fetch.
     * @param online If true, fetch the online values, otherwise fetch the
     * average values.
     * @param outerIntervalEnd End of the whole aggregation interval in
     * nanoseconds.
     */
    public AggregateValueFetcher(
            String pname,
            int devId,
            ValuesEnum value,
            String type,
            int timebase,
            boolean online,
            long outerIntervalEnd) {
        super(pname, devId);
        m_online = online;
        m_timebase = timebase;
        // timebase * 1000 is computed in int before widening, so the result is exact only up to
        // 2,147,483 seconds. For example, 900 s gives 900,000 ms, which is 900,000,000,000 ns.
        m_timebaseInNanos = timebase * 1000 * MILLI_IN_NANOS;
        m_device = getDevInfo();
        m_valueType = computeValueType(value.get().name(), type);
        m_outerIntervalEnd = outerIntervalEnd;
    }

    public AggregateValueFetcher(String pname, DeviceInformation deviceInformation, ValueType valueType, int timebase, boolean online, long outerIntervalEnd) {
        super(pname, deviceInformation.getDeviceId());
        m_online = online;
        m_timebase = timebase;
        m_timebaseInNanos = timebase * 1000 * MILLI_IN_NANOS;
        m_device = deviceInformation;
        m_valueType = valueType;
        m_outerIntervalEnd = outerIntervalEnd;
    }

    public void setChunkSizeForUnitTest(int chunkSize) {
        g_chunkSize = chunkSize;
    }

    public void setMockDeviceForUnitTest(DeviceInformation mockDevice) {
        m_device = mockDevice;
    }

    /**
     * Requests the next chunk of values from the device
     *
     * @return Stream of value entities fetched.
     * @throws StorageException when database access exception occurs.
     */
    public Stream<ValueEnt> getValues() throws StorageException {
        // After the last chunk, every call returns an empty stream until reset() or setInterval()
        // is called.
        if (m_dataEnd) {
            return Arrays.stream(new ValueEnt[]{});
        }

        // The cached chunk is reused only on the first call for a sub interval, when the sub
        // interval starts at or after the chunk's start. The chunk must also either reach one
        // timebase past the sub interval end or be a short final chunk. Consecutive sub intervals
        // can then share one database read.
        boolean useCache = m_offset == 0 && (m_start >= m_cacheStart) && ((m_valueCache.length > 0 && m_end + m_timebaseInNanos < m_valueCache[m_valueCache.length - 1].getStartTime()) || m_valueCache.length < g_chunkSize) && m_end + m_timebaseInNanos <= m_outerIntervalEnd;
        if (!useCache) {
            // On the first chunk, the cache starts at the sub interval start. Later chunks begin
            // mid-range, so they are marked unusable for the next sub interval.
            if (m_offset == 0) {
                m_cacheStart = m_start;
            } else {
                m_cacheStart = Long.MAX_VALUE;
            }
            // Fetch an extra value after the actual end to allow
            // for the computation of the exact end value
            IValueList valList = m_device.getValueFetcher().getValues(
                    m_valueType, m_timebase, m_online,
                    m_start - m_timebaseInNanos,
                    m_outerIntervalEnd + m_timebaseInNanos,
                    m_offset,
                    g_chunkSize);

            m_valueCache = valList.stream()
                    .map(x -> new ValueEnt(x.getStartDate(), x.getEndDate(), x.getAverage(), x.getMinimum(), x.getMaximum()))
                    .toArray(ValueEnt[]::new);
            // The offset advances by the full chunk size, even when fewer rows came back.
            m_offset += g_chunkSize;
        }

        // A chunk shorter than the chunk size means the database had no more rows. Otherwise the
        // data is complete once the last value reaches one timebase past the outer end.
        boolean fetchedTillOuterIntervalEnd = m_valueCache.length < g_chunkSize
                || (m_valueCache.length > 0 && m_valueCache[m_valueCache.length - 1].getEndTime() >= m_outerIntervalEnd + m_timebaseInNanos);
        // The sub interval is covered once a value starts at least one timebase after its end.
        boolean fetchedTillSubintervalEnd = m_valueCache.length > 0 && m_valueCache[m_valueCache.length - 1].getStartTime() >= m_end + m_timebaseInNanos;
        if (fetchedTillOuterIntervalEnd || fetchedTillSubintervalEnd) {
            // all values fetched:
            m_dataEnd = true;
        }

        // Values within one timebase outside the sub interval are kept. Their weights are clipped
        // later in getWeightedValues.
        return Arrays.stream(m_valueCache)
                .filter(valueEnt -> valueEnt.getStartTime() >= (m_start - m_timebaseInNanos)
                && valueEnt.getEndTime() <= (m_end + m_timebaseInNanos));
    }

    /**
     * Sets the start and end time of the interval to extract values from.
     *
     * @param start Start time in nanoseconds.
     * @param end End time in nanoseconds.
     */
    public void setInterval(long start, long end) {
        // reset() makes the next getValues() begin a new sub interval. The previous chunk may
        // still be reused through the cache check.
        m_start = start;
        m_end = end;
        reset();
    }

    /**
     * Resets the iterative fetching. After this has been called a call to
     * valuesEnd() returns false, and a call to getValues() will extract the
     * values from the beginning of the interval, specified in the last call to
     * setInterval(). After creating a new fetcher, you also must call this
     * method as the constructor doesn't do that.
     */
    public void reset() {
        m_offset = 0;
        m_dataEnd = false;
    }

    /**
     * For ENERGY_COUNTER_READING the maximum is used, falling back to the average when the maximum
     * is NaN.
     */
    private double getMeasuringValue(ValueEnt valueEnt, RawStatisticEnum rawStatistic) {

        switch (rawStatistic) {
            case MIN:
                return valueEnt.getMin();
            case AVG:
                return valueEnt.getAvg();
            case MAX:
                return valueEnt.getMax();
            case ENERGY_COUNTER_READING:
                return !Double.isNaN(valueEnt.getMax()) ? valueEnt.getMax() : valueEnt.getAvg();
            default:
                throw new IllegalArgumentException("Unknown raw statistic value: " + rawStatistic.name());
        }
    }

    /**
     * Computes the weighted intervals for a given measuring type.<p> This
     * function uses the exact measurement intervals provided by the device.
     *
     * @param rawStatistic MIN, AVG, MAX or ENERGY_COUNTER_READING.
     * @param excludeSmallEdgeIntersects Counts the value interval as zero if it
     * is below the minimal relative interval intersection.
     * @param excludeNan Removes all values that are NaN.
     */
    public Stream<IWeightedValue> getWeightedValues(RawStatisticEnum rawStatistic,
            boolean excludeSmallEdgeIntersects,
            boolean excludeNan) throws StorageException {

        // Consumes only one chunk through getValues(), so callers repeat until valuesEnd() returns
        // true.
        ValueEnt[] valueEnts = getValues()
                .toArray(ValueEnt[]::new);
        List<IWeightedValue> weightedValueList = new ArrayList<>();
        Long lastEnd = 0L;
        // When start equals end, every weight becomes 0.0 / 0, which is NaN.
        long totalLength = (m_end - m_start);
        for (ValueEnt val : valueEnts) {
            lastEnd = val.getEndTime();
            double value = getMeasuringValue(val, rawStatistic);
            // clip the value interval to the current sub interval
            long truncatedStart = Math.min(m_end, Math.max(m_start, val.getStartTime()));
            long truncatedEnd = Math.min(m_end, Math.max(m_start, val.getEndTime()));

            double truncatedLength = truncatedEnd - truncatedStart;

            long startCutoff = truncatedStart - val.getStartTime();
            long endCutoff = val.getEndTime() - truncatedEnd;
            long smallStartCutoff = (startCutoff < MINIMAL_INTERVAL_INTERSECTION) ? startCutoff : 0L;
            long smallEndCutoff = (endCutoff < MINIMAL_INTERVAL_INTERSECTION) ? endCutoff : 0L;
            long addOn = (excludeSmallEdgeIntersects && totalLength > MINIMAL_INTERVAL_INTERSECTION) ? smallStartCutoff + smallEndCutoff : 0L;

            boolean truncatedEdge = ((val.getStartTime() < m_start) && (val.getEndTime() < m_end))
                    || ((val.getStartTime() > m_start) && (val.getEndTime() > m_end));
            boolean smallTruncatedEdgeInterval = truncatedEdge && (truncatedLength < 2e8) && (totalLength > MINIMAL_INTERVAL_INTERSECTION);

            boolean excludeAsSmallEnd = excludeSmallEdgeIntersects && smallTruncatedEdgeInterval;

            double weight = (addOn + truncatedLength) / (totalLength);
            if (!excludeAsSmallEnd) { // 2e8 == 200ms in nanoseconds
                weightedValueList.add(WeightedValue.builder().weight(weight).value(value)
                        .interval(Interval.builder().
                                start(val.getStartTime()).
                                end(val.getEndTime()).build()).build());
            }
        }

        // excludeNan tests the measured value only, not the weight.
        return weightedValueList.stream().filter(weightedValue -> (!excludeNan || !Double.isNaN(weightedValue.value())));
    }

    public boolean valuesEnd() {
        return m_dataEnd;
    }

    public int getTimebase() {
        return m_timebase;
    }

    public int getChunkSize() {
        return g_chunkSize;
    }
}
