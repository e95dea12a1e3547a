package de.telranix.pasw.db.core.measurement.value.calc.impl.aggregation;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.energy.calc.IEnergyCalcBuilder;
import de.telranix.pasw.database.values.AvgValue;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.database.values.Flag;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Sequence;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.database.values.ValueDouble;
import de.telranix.pasw.database.values.ValueList;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.SequenceType;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.openide.util.Pair;

/**
 * A IValueFetcher to use while calculating energy values.
 *
 * A EnergyAggregateValueFetcher is to be instantiated for each outer interval (e.g. week, month, ..). For each
 * individual fetch (e.g. for hour or day values of the specified outer interval) fetched raw values are cached and
 * repeated fetches for the same interval (but any sub interval) return values from cache. If necessary, a new fetch (and
 * thereby a replacing of the cache) is done again.
 *
 * When a fetch interval (i.e. the startNs and endNs of a {@link #getRawValues(ValueType, int, boolean, long, long) }
 * request) is expected to contain no more than half the chunk size number of values, a whole chunk (the chunk size
 * times the requested timebase, starting at the requested start time) is fetched; otherwise only the requested
 * interval is fetched. The fetch never reaches beyond the end of the outer interval.
 */
public class EnergyAggregateValueFetcher implements IValueFetcher {

    /**
     * The logger of the EnergyAggregateValueFetcher.
     */
    private static final Logger LOGGER = Logger.getLogger(EnergyAggregateValueFetcher.class.getName());

    /**
     * The maximal number of values that shall be fetched in one chunk (e.g. 10.000 fetched values to cache).
     */
    private static final int CHUNK_SIZE = 10000;
    private static final long NANOSECONDS_PER_SECOND = 1_000_000_000L;
    private static final long MILLISECONDS_PER_SECOND = 1000L;
    /**
     * 1_000_000_000 / 1000 = 1_000_000 ns per millisecond.
     */
    private static final long NANOSECONDS_PER_MILLISECOND = NANOSECONDS_PER_SECOND / MILLISECONDS_PER_SECOND;

    /**
     * The fetched is for recorded/online values: see {@link #getRawValues(ValueType, int, boolean, long, long) } parameter online.
     * a none null value indicates that a chached value fetch is done.
     */
    private Boolean m_isOnlineRecorded = null;
    /**
     * Together with m_isOnlineRecorded, these record the parameters the cache was filled with.
     * They stay null until the first fetch, which forces that fetch. They are changed without
     * synchronization.
     */
    private Integer m_TimebaseS = null;
    private ValueType m_ValueType = null;

    /**
     * The device for which the fetches are done.
     */
    private final DeviceInformation m_device;
    /**
     * An actual IValueFetcher used to do the fetches of the raw values.
     */
    private final IValueFetcher m_ValueFetcher;

    /**
     * The end time of the intervall that is to be gradually fetched within a thread.
     */
    private final long m_outerIntervalEndNs;
    /**
     * A value cache used to store the values fetched at one fetch within an inner interval.
     */
    private ValueDouble[] m_valueCache = null;
    /**
     * A value indicating which time interval is currently cached.
     */
    private Pair<Long, Long> m_cachedTimespan = Pair.of(0l, 0l);

    /**
     * Constructor.
     *
     * @param deviceInformation The device including the IValueFetcher to use for fetches.
     * @param outerIntervalEndNs The end time of the intervall that is to be gradually fetched within a thread.
     */
    public EnergyAggregateValueFetcher(DeviceInformation deviceInformation, long outerIntervalEndNs) {
        // Every fetch is capped at this end; requests beyond it are rejected in getRawValues.
        this.m_outerIntervalEndNs = outerIntervalEndNs;
        // The decorated fetcher does the real reads. The device is kept only to build the returned
        // ValueList.
        this.m_ValueFetcher = deviceInformation.getValueFetcher();
        m_device = deviceInformation;
    }

    /**
     * This methode is not for the use with calculation of energy values and will therefore not check the cache but
     * directly fetch the demanded data. Currently not supported i.e. calling this method will throw an unsupported
     * operation exception.
     *
     * @param startNs
     * @param endNs
     * @param sequenceType
     * @return
     */
    public int countSequences(long startNs, long endNs, SequenceType sequenceType) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * This methode is not for the use with calculation of energy values and will therefore not check the cache but
     * directly fetch the demanded data. Currently not supported i.e. calling this method will throw an unsupported
     * operation exception.
     *
     * @param startNs
     * @param endNs
     * @param sequenceType
     * @param sequences
     */
    public void getSequences(long startNs, long endNs, SequenceType sequenceType, Collection<Sequence> sequences) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * This methode is not for the use with calculation of energy values and will therefore not check the cache but
     * directly fetch the demanded data. Currently not supported i.e. calling this method will throw an unsupported
     * operation exception.
     *
     * @param startNs
     * @param endNs
     * @param sequenceType
     * @param sequences
     * @param task
     */
    public void getSequences(long startNs, long endNs, SequenceType sequenceType, Collection<Sequence> sequences, final Task task) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * This methode is not for the use with calculation of energy values and will therefore not check the cache but
     * directly fetch the demanded data. Currently not supported i.e. calling this method will throw an unsupported
     * operation exception.
     *
     * @param startNs
     * @param endNs
     * @param sequences
     * @param offset
     * @param limit
     */
    public void getSequences(long startNs, long endNs, Collection<Sequence> sequences, int offset, int limit) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * This methode is not for the use with calculation of energy values and will therefore not check the cache but
     * directly fetch the demanded data. Currently not supported i.e. calling this method will throw an unsupported
     * operation exception.
     *
     * @param startNs
     * @param endNs
     * @param sequenceType
     * @param valueType
     * @return
     */
    public Sequence getSequence(long startNs, long endNs, SequenceType sequenceType, ValueType valueType) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Returns the raw values of the requested interval from a cache that holds only the most recently fetched range.
     * The cache is refilled if it is empty, if value type, timebase or online flag have changed, or if the requested
     * interval lies outside the cached interval.
     *
     * Only values that lie completely within the requested interval are returned.
     *
     * @param vType ValueType: The energy relevant value type.
     * @param timebaseS
     * @param online
     * @param startNs Utc nano seconds
     * @param endNs Utc nano seconds
     *
     * @return List&lt;IValue&gt;: The values of the requested types within the requested interval.
     *
     * @throws StorageException
     */
    @Override
    public IValueList getRawValues(ValueType vType, int timebaseS, boolean online, long startNs, long endNs) throws StorageException {
        // start == end is accepted. It yields zero wanted values, so a whole chunk is fetched.
        if (startNs > endNs) {
            throw new IllegalArgumentException("Energy aggregate value fetcher called "
                    + "start time later than end time. Start time: " + startNs + ", end time: " + endNs);
        }
        // Because endNs never exceeds the outer end, clamping the fetch end to the outer end can
        // never cut the requested range short.
        if (endNs > m_outerIntervalEndNs) {
            throw new IllegalArgumentException("Energy aggregate value fetcher called "
                    + "for time stamp outside of outer interval. Outer interval end: "
                    + m_outerIntervalEndNs + ", fetch interval end: " + endNs);
        }

        // The value cache should be rebuilt if its content is empty or the timebase has changed or if the value type has changed.
        boolean isCacheEmpty = m_valueCache == null;
        // The null check must come first: comparing the Integer with an int unboxes it, and a null
        // would throw NullPointerException. The comparison is by value, not by reference.
        boolean requestedTimebaseHasChanged = (m_TimebaseS == null || m_TimebaseS != timebaseS);
        // The same unboxing rule applies to the Boolean flag.
        boolean requestedOnlineRecordedHasChanged = (m_isOnlineRecorded == null || m_isOnlineRecorded != online);
        boolean requestedValueTypeHasChanged = (m_ValueType == null || !m_ValueType.equals(vType));
        boolean requestParameterHasChanged = requestedTimebaseHasChanged || requestedOnlineRecordedHasChanged || requestedValueTypeHasChanged;
        // The cached span is closed at both ends. The initial span (0, 0) never matters because
        // m_valueCache is still null then.
        boolean isRequestedIntervalOutsideCache = startNs < m_cachedTimespan.first() || endNs > m_cachedTimespan.second();
        if (isCacheEmpty || requestParameterHasChanged || isRequestedIntervalOutsideCache) {
            m_TimebaseS = timebaseS;
            m_isOnlineRecorded = online;
            m_ValueType = vType;

            // Counts whole timebase periods in the request, e.g. one day at 900 s gives 86400 /
            // 900 = 96. A timebase of zero throws ArithmeticException.
            final long wantedValueNumber = (endNs - startNs) / (NANOSECONDS_PER_SECOND * timebaseS);
            // The maximal length of the fetch interval depends on the size of the chunk (i.e. the number of values that should be fetched at once and the timebase: 
            final long maximalFetchIntervalLengthNs = CHUNK_SIZE * timebaseS * NANOSECONDS_PER_SECOND;
            // Calculate the maximal end time for the fetch interval (using start time and calculated maximal interval length. Note: the end time may be outside the complete given outer interval:
            final long maximalFetchEndNs = startNs + maximalFetchIntervalLengthNs;
            // Is the interval expected to result in no more than half the chunk size number of values (at the given timebase value), then fetch a whole chunk:
            final long reasonableFetchEndNs = wantedValueNumber*2 <= CHUNK_SIZE ? maximalFetchEndNs : endNs;
            // But be sure, the fetch interval includes the whole demanded requested time range:
            Long desiredEndNs = Math.max(reasonableFetchEndNs, endNs);
            // But be sure, the fetch interval does not reach outside the given outer interval:
            Long fetchEndNs = Math.min(m_outerIntervalEndNs, desiredEndNs);
            // Now, as you have current desired fetch interval (startNs,fetchEndNs), you can fetch values:

            LOGGER.log(Level.FINE, "fetching {0}-{1}", new Object[]{new Date(startNs / NANOSECONDS_PER_MILLISECOND), new Date(fetchEndNs / NANOSECONDS_PER_MILLISECOND)});
            // start fetching raw values:
            IValueList valList = m_ValueFetcher.getRawValues(m_ValueType, m_TimebaseS, m_isOnlineRecorded, startNs, fetchEndNs);

            // translate the fetched values to the list format used by the cache of this fetcher:
            // TODO: This produces an unnecessary overhead! Use a more performant solution if possible!
            m_valueCache = valList.stream()
                    // map the fetched values to the required format, copying start/end date, average, maximum and
                    // minimum of each fetched value:
                    .map((it) -> {
                        // Only start, end, average, maximum and minimum are carried into the
                        // cache; other fields of the fetched values are dropped.
                        ValueDouble ret = new ValueDouble();
                        ret.setStartDate(it.getStartDate());
                        ret.setEndDate(it.getEndDate());
                        ret.setAverage(it.getAverage());
                        ret.setMaximum(it.getMaximum());
                        ret.setMinimum(it.getMinimum());
                        return ret;
                    })
                    .toArray(ValueDouble[]::new);
            
            // save the interval of the value cache to easier decide, whether a follwooing call of {@link #getRawValues(...)
            // needs a cache update
            m_cachedTimespan = Pair.of(startNs, fetchEndNs);
        }
        // copying the requested (from startNs to endNs) values to the return list. Cut those values that lie (even
        // partially only up to one ns) remove those values completely, i.e. do not give a value as return list entry,
        // that do not start or not end within the requested range:
        Stream<ValueDouble> cachedValues = Arrays.stream(m_valueCache).filter(valueEnt -> valueEnt.getStartDate() >= startNs && valueEnt.getEndDate() <= endNs);
        // The arguments equal the cached parameters here, because any mismatch caused a refill
        // above.
        ValueList returnList = new ValueList(m_device, m_ValueFetcher, vType, timebaseS, online);
        returnList.addAll(cachedValues.collect(Collectors.toList()));
        return returnList;
    }

    /**
     * This methode is not for the use with calculation of energy values and will therefore not check the cache but
     * directly fetch the demanded data. Currently not supported i.e. calling this method will throw an unsupported
     * operation exception. If the needed methode implementation is any day needed then instead of throwing the unsupported
     * operation exception you can fetch the wanted data directly from the decorated valueFetcher.
     *
     * @param vType
     * @param timebase
     * @param online
     * @param start
     * @param end
     * @return
     * @throws StorageException
     */
    @Override
    public IValueList getValues(ValueType vType, int timebase, boolean online, long start, long end) throws StorageException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * This methode is not for the use with calculation of energy values and will therefore not check the cache but
     * directly fetch the demanded data. Currently not supported i.e. calling this method will throw an unsupported
     * operation exception.
     *
     * @param vType
     * @param timebaseS
     * @param online
     * @param startNs
     * @param endNs
     * @param task
     * @return
     * @throws StorageException
     */
    public IValueList getValues(ValueType vType, int timebaseS, boolean online, long startNs, long endNs, Task task) throws StorageException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * This methode is not for the use with calculation of energy values and will therefore not check the cache but
     * directly fetch the demanded data. Currently not supported i.e. calling this method will throw an unsupported
     * operation exception.
     *
     * @param vType
     * @param timebase
     * @param online
     * @param start
     * @param end
     * @param offset
     * @param limit
     * @return
     * @throws StorageException
     */
    @Override
    public IValueList getValues(ValueType vType, int timebase, boolean online, long start, long end, int offset, int limit) throws StorageException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * This methode is not for the use with calculation of energy values and will therefore not check the cache but
     * directly fetch the demanded data. Currently not supported i.e. calling this method will throw an unsupported
     * operation exception.
     *
     * @param vType
     * @param startNs
     * @param endNs
     * @return
     */
    public int countTransients(ValueType vType, long startNs, long endNs) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * This methode is not for the use with calculation of energy values and will therefore not check the cache but
     * directly fetch the demanded data. Currently not supported i.e. calling this method will throw an unsupported
     * operation exception.
     *
     * @param vType
     * @param startNs
     * @param endNs
     * @param transients
     */
    public void getTransients(ValueType vType, long startNs, long endNs, Collection<Transient> transients) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * This methode is not for the use with calculation of energy values and will therefore not check the cache but
     * directly fetch the demanded data. Currently not supported i.e. calling this method will throw an unsupported
     * operation exception.
     *
     * @param vType
     * @param startNs
     * @param endNs
     * @param transients
     * @param task
     */
    public void getTransients(ValueType vType, long startNs, long endNs, Collection<Transient> transients, Task task) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * This methode is not for the use with calculation of energy values and will therefore not check the cache but
     * directly fetch the demanded data. Currently not supported i.e. calling this method will throw an unsupported
     * operation exception.
     *
     * @param startNs
     * @param endNs
     * @param transients
     * @param offset
     * @param limit
     */
    public void getTransients(long startNs, long endNs, Collection<Transient> transients, int offset, int limit) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * This methode is not for the use with calculation of energy values and will therefore not check the cache but
     * directly fetch the demanded data. Currently not supported i.e. calling this method will throw an unsupported
     * operation exception.
     *
     * @param eventType
     * @param startNs
     * @param endNs
     * @return
     */
    public int countEvents(EventType eventType, long startNs, long endNs) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * This methode is not for the use with calculation of energy values and will therefore not check the cache but
     * directly fetch the demanded data. Currently not supported i.e. calling this method will throw an unsupported
     * operation exception.
     *
     * @param eventType
     * @param input
     * @param startNs
     * @param endNs
     * @return
     */
    public int countEvents(EventType eventType, Input input, long startNs, long endNs) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * This methode is not for the use with calculation of energy values and will therefore not check the cache but
     * directly fetch the demanded data. Currently not supported i.e. calling this method will throw an unsupported
     * operation exception.
     *
     * @param eventType
     * @param startNs
     * @param endNs
     * @param events
     */
    public void getEvents(EventType eventType, long startNs, long endNs, Collection<Event> events) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * This methode is not for the use with calculation of energy values and will therefore not check the cache but
     * directly fetch the demanded data. Currently not supported i.e. calling this method will throw an unsupported
     * operation exception.
     *
     * @param startNs
     * @param endNs
     * @param events
     * @param offset
     * @param limit
     */
    public void getEvents(long startNs, long endNs, Collection<Event> events, int offset, int limit) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * This methode is not for the use with calculation of energy values and will therefore not check the cache but
     * directly fetch the demanded data. Currently not supported i.e. calling this method will throw an unsupported
     * operation exception.
     *
     * @param eventType
     * @param input
     * @param startNs
     * @param endNs
     * @param events
     */
    public void getEvents(EventType eventType, Input input, long startNs, long endNs, Collection<Event> events) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * This methode is not for the use with calculation of energy values and will therefore not check the cache but
     * directly fetch the demanded data. Currently not supported i.e. calling this method will throw an unsupported
     * operation exception.
     *
     * @param eventType
     * @param input
     * @param startNs
     * @param endNs
     * @param events
     * @param task
     */
    public void getEvents(EventType eventType, Input input, long startNs, long endNs, Collection<Event> events, final Task task) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * This methode is not for the use with calculation of energy values and will therefore not check the cache but
     * directly fetch the demanded data. Currently not supported i.e. calling this method will throw an unsupported
     * operation exception.
     *
     * @param startNs
     * @param endNs
     * @return
     */
    public int countFlags(long startNs, long endNs) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * This methode is not for the use with calculation of energy values and will therefore not check the cache but
     * directly fetch the demanded data. Currently not supported i.e. calling this method will throw an unsupported
     * operation exception.
     *
     * @param startNs
     * @param endNs
     * @param flags
     */
    public void getFlags(long startNs, long endNs, Collection<Flag> flags) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * This methode is not for the use with calculation of energy values and will therefore not check the cache but
     * directly fetch the demanded data. Currently not supported i.e. calling this method will throw an unsupported
     * operation exception.
     *
     * @param startNs
     * @param endNs
     * @param flags
     * @param task
     */
    public void getFlags(long startNs, long endNs, Collection<Flag> flags, final Task task) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * This methode is not for the use with calculation of energy values and will therefore not check the cache but
     * directly fetch the demanded data. Currently not supported i.e. calling this method will throw an unsupported
     * operation exception.
     *
     * @param startNs
     * @param endNs
     * @param flags
     * @param offset
     * @param limit
     */
    public void getFlags(long startNs, long endNs, Collection<Flag> flags, int offset, int limit) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * This methode is not for the use with calculation of energy values and will therefore not check the cache but
     * directly fetch the demanded data. Currently not supported i.e. calling this method will throw an unsupported
     * operation exception.
     *
     * @param vType
     * @param timebaseS
     * @param startNs
     * @param endNs
     * @return
     * @throws StorageException
     */
    public AvgValue getAvgValue(ValueType vType, int timebaseS, long startNs, long endNs) throws StorageException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * This methode is not for the use with calculation of energy values and will therefore not check the cache but
     * directly fetch the demanded data. Currently not supported i.e. calling this method will throw an unsupported
     * operation exception.
     *
     * @param vType
     * @param timebaseS
     * @param online
     * @param startNs
     * @param endNs
     * @return
     * @throws StorageException
     */
    public AvgValue getAvgValue(ValueType vType, int timebaseS, boolean online, long startNs, long endNs) throws StorageException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * This methode is not for the use with calculation of energy values and will therefore not check the cache but
     * directly fetch the demanded data. Currently not supported i.e. calling this method will throw an unsupported
     * operation exception.
     *
     * @return
     */
    @Override
    public IEnergyCalcBuilder createEnergyCalcBuilder() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
