package de.telranix.pasw.db.core.measurement.value.calc.impl.aggregation;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.ValueDouble;
import de.telranix.pasw.db.core.measurement.value.calc.api.EMeasurementValueMeasuringType;
import de.telranix.pasw.db.core.measurement.value.calc.api.values.DatabaseValueWithWeight;
import de.telranix.pasw.db.core.measurement.value.calc.api.values.IDatabaseValueWithWeight;
import de.telranix.pasw.db.core.measurement.value.calc.impl.MeasurementValueCalculatorHelper;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

import org.openide.util.Lookup;
import org.openide.util.Pair;

/**
 * Provides access to aggregate measurement values stored in a device, within a defined interval and time base.
 * Allows fetching values in chunks and optionally filtering by online recording status.
 * Fetches {@link ValueDouble} objects and provides methods to stream them, either directly or as weighted values.
 */
public class AggregateValueFetcher {

    private static final Logger LOGGER = Logger.getLogger(AggregateValueFetcher.class.getName());
    private static final long MILLI_IN_NANOS = 1_000_000L;
    /**
     * 200 ms expressed in nanoseconds, which is 200,000,000.
     */
    private static final long MINIMAL_INTERVAL_INTERSECTION = 200 * MILLI_IN_NANOS;

    private static final IBridgeIValueToLegacyValues BRIDGE_IVALUE_TO_VTYPE = Lookup.getDefault().lookup( IBridgeIValueToLegacyValues.class );
    /**
     * This is static and not final, so the unit test setter changes the chunk size for every
     * instance.
     */
    private static int CHUNK_SIZE = 10000;

    /**
     * The end of the whole interval that can be retrieved.
     * This is also the maximum boundary to avoid prefetching beyond the requested range in JUnit Test and Productive Mode.
     */
    private final long m_outerIntervalEnd;
    private final IValue m_iValue;
    private final boolean m_isOnlineRecorded;
    private final int m_timebase;
    private final long m_timebaseInNanos;

    /**
     * Offset counts rows, not time. It advances by CHUNK_SIZE per database fetch.
     */
    private int m_offset = 0;
    private boolean m_hasMoreData = true;
    private DeviceInformation m_device;
    private long m_start;
    private long m_end;
    /**
     * An empty cache with cacheStart at Long.MAX_VALUE makes the first getValues call always
     * fetch.
     */
    private ValueDouble[] m_valueCache = new ValueDouble[0];
    private long m_cacheStart = Long.MAX_VALUE;
    private Optional<String> m_timePeriodAsTariffId;

    /**
     * Constructor of AggregateValueFetcher.
     *
     * @param isOnlineRecorded  Only find values recorded online.<br>
     *                          Online recorded values are logged independent of the logging mode (offline/online).<br>
     *                          In online mode, they are stored as normal values. <br>
     *                          In offline mode, they are logged immediately and taken out of the offline records later<br>
     *                          when its time interval is over.<br>
     * @param iValue            The IValue that will be used
     * @param outerIntervalEnd  Boundary to avoid prefetching beyond the requested range
     */
    public AggregateValueFetcher( DeviceInformation deviceInformation,
                                  IValue            iValue,
                                  int               timebase,
                                  boolean           isOnlineRecorded,
                                  Optional<String>  timePeriodAsTariffId,
                                  long              outerIntervalEnd )
    {
        m_isOnlineRecorded      = isOnlineRecorded;
        m_timebase              = timebase;
        // timebase * 1000 is computed as int, so timebase must stay below 2,147,484 seconds.
        // Example: 900 gives 900,000,000,000 ns.
        m_timebaseInNanos       = timebase * 1000 * MILLI_IN_NANOS;
        m_device                = deviceInformation;
        m_iValue                = iValue;
        m_outerIntervalEnd      = outerIntervalEnd;
        m_timePeriodAsTariffId  = timePeriodAsTariffId;
    }


    /**
     * Defines the intervals (start and end time in nanos) to fetch
     */
    public void setInterval( Pair<Long,Long> interval )
    {
        m_start = interval.first();
        m_end   = interval.second();
        // Only the offset and the more-data flag are reset. The value cache is kept, so a
        // following interval may be served from it.
        reset();
    }

    /**
     * reset the offsets
     */
    public void reset()
    {
        m_offset = 0;
        m_hasMoreData = true;
    }

    /**
     *  USED ONLY FOR JUNIT TEST - Sets the number of values fetched per chunk
     * @param chunkSize
     */
    public void setChunkSizeForUnitTest( int chunkSize )
    {
        CHUNK_SIZE = chunkSize;
    }

    /**
     * Replaces the DeviceInformation with the mock.
     * USED ONLY FOR JUNIT TEST
     * @param mockDevice
     */
    public void setMockDeviceForUnitTest( DeviceInformation mockDevice )
    {
        m_device = mockDevice;
    }

    /**
     * @param ival IValue to convert
     * @return equivalent ValueType
     */
    private static Optional<ValueType> iValueToValueType( IValue ival )
    {
        return BRIDGE_IVALUE_TO_VTYPE.allowValueTypeIncompatibility( () -> BRIDGE_IVALUE_TO_VTYPE.getValueType( ival ) );
    }


    /**
     * Gives information whether it is possible to fetch more data according to interval boundaries or not.
     * <b> This is not related to database, db may have no more data when reading further than n chunks. </b>
     * @return true or false
     */
    public boolean hasMoreData()
    {
        return m_hasMoreData;
    }


    /**
     * @return timebase of data
     */
    public int getTimebase()
    {
        return m_timebase;
    }


    /**
     * @return the tariffId contained in the tag of the Fetcher
     */
    public Optional<String> getTimePeriodAsTariffId()
    {
        return m_timePeriodAsTariffId;
    }


    /**
     * @return Chunksize
     */
    public int getChunkSize()
    {
        return CHUNK_SIZE;
    }

    /**
     * @return device
     */
    public DeviceInformation getDeviceInformation()
    {
        return m_device;
    }


    public IValue getIValue()
    {
        return m_iValue;
    }

    /**
     * @return true if only values recorded online are to be returned <br>
     * <b>OR</b><br>
     * false if all values are to be returned
     */
    public Boolean getIsOnlineRecorded()
    {
        return m_isOnlineRecorded;
    }

    /**
     * Fetch the next available chunk of data starting at the offset, depending on the defined CHUNK_SIZE.
     * It is sufficient to retrieve relatively short time series if you only use one timeUnit,
     * but for analyses over many months or years it can be necessary to call this method often.
     * After each fetch from the database, the offset is increased by the CHUNK_SIZE, so the next call will fetch the next chunk.
     *
     * @return  a stream of read values based on the current offset within the
     *          Intervall defined by the timestamps (start, end).
     */
    public Stream<ValueDouble> getValues() throws RuntimeException
    {
        // Once exhausted, this returns empty until reset or setInterval is called.
        if( !m_hasMoreData )
            return Arrays.stream( new ValueDouble[0] );
        /*
         * Conditions to use the local cache:
         *
         * A- Requested interval start must be after the begin of the cache interval
         * B- Requested interval end must be before then end of the cache interval (not always true because if the requested interval goes beyond one chunk
         * the cache interval become shorter)
         * C- Requested outer interval must be prior to the outer interval End
         */
        boolean isOffsetZero                        = m_offset == 0;
        boolean isStartGreaterOrEqualThanCacheStart = m_start >= m_cacheStart; //(A)
        boolean isDataInCache                       = m_valueCache.length > 0;
        // (B) compares the start of the last cached value with end plus one time base.
        boolean isEndOfRequestedDataInsideCacheData = isDataInCache && m_end + m_timebaseInNanos < m_valueCache[ m_valueCache.length - 1 ].getStartDate(); //(B)
        // A cache shorter than a chunk means the last fetch already returned everything up to the
        // outer end.
        boolean isChunkSizeGreaterThanCacheSize     = m_valueCache.length < CHUNK_SIZE;
        boolean isRequestedDataNotExceedingCacheLimit = m_end + m_timebaseInNanos <= m_outerIntervalEnd;                                              //(C)
        // Reuse happens only for the first chunk of an interval, never while paging with a
        // non-zero offset.
        boolean isCacheUsed                         = isOffsetZero &&
                                                      isStartGreaterOrEqualThanCacheStart &&
                                                      (isDataInCache && isEndOfRequestedDataInsideCacheData || isChunkSizeGreaterThanCacheSize) &&
                                                      isRequestedDataNotExceedingCacheLimit;

        // local cache (variable m_valueCache) for the values fetched in the previous step.
        // - if the condition to use local cache is fulfilled, we don't need to fetch values with more API calls.
        // - if all values are fetched, hasMoreData is set false.
        if( !isCacheUsed )
        {
            // Cache can't be used, so we must update it
            if( m_offset == 0 )
                m_cacheStart = m_start;
            else
                m_cacheStart = Long.MAX_VALUE;

            IValueFetcher valueFetcher = m_device.getValueFetcher();
            Optional<ValueType> valueType = iValueToValueType( m_iValue );
            // No legacy type means an empty result, with the offset and the more-data flag left
            // unchanged.
            if( valueType.isEmpty() )
                return Stream.empty();

            IValueList valList;
            try
            {
                // The fetch reaches to the outer end rather than m_end, so one chunk can serve
                // later sub intervals from cache.
                valList = valueFetcher.getValues( valueType.get(),
                                                  m_timebase,
                                                  m_isOnlineRecorded,
                                                  m_start - m_timebaseInNanos,          // Start with a pre-fetch to handle non-overlapping intervals.
                                                  m_outerIntervalEnd + m_timebaseInNanos, // Define the upper bound for values to ensure complete interval coverage.
                                                  m_offset,
                                                  CHUNK_SIZE                            // Maximum number of values if it must be limited
                                                );
            }
            catch( StorageException ex )
            {
                // Storage errors surface as an unchecked RuntimeException.
                throw new RuntimeException( ex );
            }

            // Each row is copied into a new ValueDouble holding only dates and min, max and
            // average.
            m_valueCache = valList.stream().map( it ->
            {
                ValueDouble ret = new ValueDouble();
                ret.setStartDate( it.getStartDate() );
                ret.setEndDate( it.getEndDate() );
                ret.setAverage( it.getAverage() );
                ret.setMaximum( it.getMaximum() );
                ret.setMinimum( it.getMinimum() );
                return ret;
            } ).toArray( ValueDouble[]::new );
            // This advances by a full chunk even if fewer rows came back. The short-chunk check
            // below then stops paging.
            m_offset += CHUNK_SIZE;
        }

        // A short chunk, or a last value ending at outer end plus a time base, means nothing
        // further exists.
        boolean isFetchedTillOuterIntervalEnd  =   m_valueCache.length < CHUNK_SIZE
                                                || (m_valueCache.length > 0 && m_valueCache[ m_valueCache.length - 1 ].getEndDate() >= m_outerIntervalEnd + m_timebaseInNanos);
        boolean isFetchedTillSubIntervalEnd    = m_valueCache.length > 0 && m_valueCache[ m_valueCache.length - 1 ].getStartDate() >= m_end + m_timebaseInNanos;


        if( isFetchedTillOuterIntervalEnd || isFetchedTillSubIntervalEnd )
        {
            /*
             * Outer interval is reached.
             * Further requests would not result in any... well, values.
             */
            m_hasMoreData = false;
        }

        // Only values within one time base around the interval are returned. For example, with
        // interval 0..900 s and time base 900 s, values from -900 s to 1800 s pass.
        return Arrays.stream( m_valueCache ).filter( valueEnt -> valueEnt.getStartDate() >= m_start - m_timebaseInNanos && valueEnt.getEndDate() <= m_end + m_timebaseInNanos);
    }

    /**
     * This stream may be empty. For example, filtering out NaN values or Intervals that are too small but within the interval.
     * Extension of {@link #getValues()}, adding a weight to the values.
     *
     * @param measuringType The measuringType specifies which type of data should be fetched (min,max,avg, etc).
     *                      Based on this type, a corresponding method is chosen to extract the requested data from the database.
     * @param doExcludeSmallEdgeIntersects Truncated measurement values are filtered out if their length is shorter
     * @param doExcludeNan if true Value is filtered out if average of DatabaseValueWithWeight is NaN
     * @return stream of values with weight
     */
    public Stream<IDatabaseValueWithWeight> getWeightedValues( EMeasurementValueMeasuringType measuringType, boolean doExcludeSmallEdgeIntersects, boolean doExcludeNan )
    {
        // Each call consumes one chunk through getValues, advancing the offset.
        ValueDouble[] valueEntities = getValues().toArray( ValueDouble[]::new );
        List<IDatabaseValueWithWeight> weightedValueList = new ArrayList<>();

        long lastEnd = 0;
        // A zero-length interval makes the weight 0/0 (NaN) or x/0 (Infinity).
        long totalLength = m_end - m_start;

        for( ValueDouble val: valueEntities )
        {
            // Overlap is only logged. The overlapping value is still weighted.
            if (lastEnd > val.getStartDate() + MINIMAL_INTERVAL_INTERSECTION)
            {
                LOGGER.log( Level.FINER, "Intervals are overlapping more than allowed by " + (lastEnd - val.getStartDate()) + "ns" );
            }

            lastEnd = val.getEndDate();
            double value = MeasurementValueCalculatorHelper.getMeasuringValueByMeasuringType( val, measuringType );

            // Value bounds are clamped to the interval. Example: interval 0..900 s and a value
            // 800..1700 s give 800..900 s.
            long truncatedStart         = Math.min(m_end, Math.max(m_start, val.getStartDate()));
            long truncatedEnd           = Math.min(m_end, Math.max(m_start, val.getEndDate()));
            double truncatedIntervalLength = truncatedEnd - truncatedStart;

            long startCutoff            = truncatedStart - val.getStartDate();
            long endCutoff              = val.getEndDate() - truncatedEnd;

            long smallStartCutoff   = (startCutoff < MINIMAL_INTERVAL_INTERSECTION) ? startCutoff : 0;
            long smallEndCutoff     = (endCutoff < MINIMAL_INTERVAL_INTERSECTION) ? endCutoff : 0;
            long addOn              = doExcludeSmallEdgeIntersects && totalLength > MINIMAL_INTERVAL_INTERSECTION ? smallStartCutoff + smallEndCutoff : 0;
            boolean isTruncatedEdge = (val.getStartDate() < m_start && val.getEndDate() < m_end) || (val.getStartDate() > m_start && val.getEndDate() > m_end);
            boolean isSmallTruncatedEdgeInterval = isTruncatedEdge && truncatedIntervalLength < MINIMAL_INTERVAL_INTERSECTION && totalLength > MINIMAL_INTERVAL_INTERSECTION;

            boolean doExcludeAsSmallEnd = doExcludeSmallEdgeIntersects && isSmallTruncatedEdgeInterval;

            // Weight is the clamped length divided by the interval length. The example above gives
            // 100/900, about 0.111.
            var weight = (truncatedIntervalLength + (double) addOn) / totalLength;
            if( !doExcludeAsSmallEnd )
                weightedValueList.add( DatabaseValueWithWeight.builder()
                                                              .value( value )
                                                              .weight( weight )
                                                              .interval( Pair.of( val.getStartDate(), val.getEndDate() ) )
                                                              .build() );
        }

        // NaN entries are dropped after weighting, so the weights of the remaining entries are not
        // rescaled.
        return weightedValueList.stream().filter( weightedValue -> !doExcludeNan || !Double.isNaN( weightedValue.value() ) );
    }
}
