/*
 * Polls the device through its REST service for the online values and voltage and current
 * waveforms that are currently requested, and stores the results in the base class's value map and
 * in a per-type waveform cache. Each pass in updateDataFromDevice first sends one POST that groups
 * the requested values by node ID and harmonic index, and parses the JSON reply into the matching
 * online values. It then reads each waveform whose request counter is positive by a GET, but only
 * when more than PREFERRED_UPDATE_INTERVAL milliseconds have passed since the last waveform pass.
 * The REST service is fetched at the start of each pass and closed at its end.
 */
package de.telranix.pasw.device.pqa.services;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IRESTService;
import de.telranix.pasw.device.core.service.api.services.RESTResponse;
import de.telranix.pasw.device.impl.base.onlinevalues.AbstractOnlineDataService;
import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.device.pqa.http.RESTConstants;
import de.telranix.pasw.device.pqa.measurements.FirmwareMeasurementWithNodeIds;
import de.telranix.pasw.device.pqa.measurements.MeasurementClassification;
import de.telranix.pasw.device.pqa.measurements.MeasurementInfoConverter;
import de.telranix.pasw.device.pqa.measurements.MeasurementInfoProvider;
import de.telranix.pasw.device.pqa.measurements.MeasurementNotRetrievableException;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Provides the GridVis client software with actual values.
 */
public class OnlineDataService extends AbstractOnlineDataService
{
    private static final Logger LOGGER = Logger.getLogger( OnlineDataService.class.getName() );

    /**
     * Written into element 0 of every decoded waveform array, ahead of the samples.
     */
    private static final float DELTA_T = 40960F;
    /**
     * Number of samples decoded per waveform; the stored arrays are one element longer to make
     * room for DELTA_T.
     */
    private static final int WAVE_FORME_SIZE = 8192;
    /**
     * Serves both as the reported preferred update interval and as the minimum gap in milliseconds
     * between two waveform passes.
     */
    public static final int PREFERRED_UPDATE_INTERVAL = 200;
    /**
     * Filled once at class load; its entries are the only keys of both waveform maps, so only
     * these types can be requested or returned.
     */
    private static final Set<ValueType> VALUE_TYPE_SET = new HashSet<>();
    /**
     * The momentary node ID of a waveform is appended directly to this prefix to form its GET
     * endpoint.
     */
    private static final String ENDPOINT_PREFIX = RESTConstants.Constants.MEASUREMENTS_INDIVIDUALLY_BY_ID.getEndpoint();
    static
    {
        VALUE_TYPE_SET.add( ValueType.valueOf( Values.waveform_U, Types.L2L1 ) );
        VALUE_TYPE_SET.add( ValueType.valueOf( Values.waveform_U, Types.L3L2 ) );
        VALUE_TYPE_SET.add( ValueType.valueOf( Values.waveform_U, Types.L1L3 ) );
        VALUE_TYPE_SET.add( ValueType.valueOf( Values.waveform_U, Types.L1 ) );
        VALUE_TYPE_SET.add( ValueType.valueOf( Values.waveform_U, Types.L2 ) );
        VALUE_TYPE_SET.add( ValueType.valueOf( Values.waveform_U, Types.L3 ) );
        VALUE_TYPE_SET.add( ValueType.valueOf( Values.waveform_U, Types.L4 ) );
        VALUE_TYPE_SET.add( ValueType.valueOf( Values.waveform_I, Types.L1 ) );
        VALUE_TYPE_SET.add( ValueType.valueOf( Values.waveform_I, Types.L2 ) );
        VALUE_TYPE_SET.add( ValueType.valueOf( Values.waveform_I, Types.L3 ) );
        VALUE_TYPE_SET.add( ValueType.valueOf( Values.waveform_I, Types.L4 ) );
    }

    /**
     * Request counter per waveform type, raised by addWaveform and lowered by removeWaveform; a
     * type is read only while its counter is above zero.
     */
    private final Map<ValueType, AtomicInteger> m_WaveformTypes = new ConcurrentHashMap<>( 16 );
    /**
     * Latest decoded array per type; each read replaces the whole array instead of writing into
     * the old one.
     */
    private final Map<ValueType, float[]> m_WaveformValues = new ConcurrentHashMap<>( 16 );

    /**
     * Set again at the start of every pass and closed at its end, so the methods that use it only
     * work while updateDataFromDevice is running.
     */
    private IRESTService m_RestService;
    /**
     * Starts at construction time, so the first waveform pass happens only after
     * PREFERRED_UPDATE_INTERVAL has passed.
     */
    private long m_LastUpdate = System.currentTimeMillis();

    public OnlineDataService( IDevice device )
    {
        super( device );
        // initialize waveform storages
        VALUE_TYPE_SET.forEach( vType -> {
            m_WaveformTypes.put( vType, new AtomicInteger() );
            m_WaveformValues.put( vType, new float[0] );
        } );
    }

    @Override
    protected boolean updateDataFromDevice() throws IOException
    {
        // Fetched on every pass; the value step and the waveform step both use this instance.
        m_RestService = getDevice().getService( IRESTService.class );
        boolean dataUpdated = false;
        try
        {
            checkServiceValidity( this );
            dataUpdated = updateValuesFromDevice();
            checkServiceValidity( this );
            // The OR keeps the result true if either the values or at least one waveform were
            // updated.
            dataUpdated |= updateWaveforms();
            checkServiceValidity( this );
        }
        finally
        {
            // Runs even when a step throws, so the service is closed after every pass.
            m_RestService.closeService();
        }
        return dataUpdated;
    }

    /**
     * updates values
     *
     * @return whether there were data updates or not
     * @throws IOException
     *             is thrown if there was a communication error.
     */
    private boolean updateValuesFromDevice() throws IOException
    {
        final Map<ValueType, BaseImplOnlineValue> onlineValueMap = getValueMap();
        // With nothing requested no POST is sent and the pass reports no value update.
        if( onlineValueMap.isEmpty() )
        {
            return false;
        }
        checkServiceValidity( this );
        String payload = createPayload( onlineValueMap.keySet() );

        String endpoint = RESTConstants.Constants.MEASUREMENTS_MULTIPLE_BY_IDS.getEndpoint();
        // A single POST asks for all requested values at once; the body is built by createPayload.
        RESTResponse response = m_RestService.postRequest( endpoint, RESTConstants.ContentTypes.POST_JSON_FILE.getString(), payload );
        try
        {
            extract( response );
            // True whenever the reply was parsed, no matter how many of its entries matched a
            // requested value.
            return true;
        }
        catch( MeasurementNotRetrievableException e )
        {
            LOGGER.log( Level.SEVERE, e.getMessage() );
            // Logged and then wrapped, so callers only have to handle IOException.
            throw new IOException( e );
        }
    }

    /**
     * updates waveforms
     *
     * @return whether there were data updates or not
     * @throws IOException
     *             is thrown if there was a communication error.
     */
    private boolean updateWaveforms() throws IOException
    {
        boolean dataUpdated = false;
        // Example: with m_LastUpdate at 1000 and the clock at 1200, 1200 >= 1200 holds and the
        // pass is skipped; at 1201 the waveforms are read.
        if( m_LastUpdate + PREFERRED_UPDATE_INTERVAL >= System.currentTimeMillis() )
        {
            return false;
        }
        Iterator<ValueType> iterator = VALUE_TYPE_SET.iterator();
        while( iterator.hasNext() )
        {
            ValueType entry = iterator.next();
            checkServiceValidity( this );
            // Types whose counter is zero or below are skipped without a request.
            if( m_WaveformTypes.get( entry ).get() > 0 )
            {
                dataUpdated |= readWaveform( entry );
            }
        }
        // Stamped after all reads, so the interval is measured from the end of the previous
        // waveform pass.
        m_LastUpdate = System.currentTimeMillis();
        return dataUpdated;
    }

    private boolean readWaveform( ValueType valueType ) throws IOException
    {
        // determine the correct endpoint
        Long id = MeasurementInfoProvider.getNodeIdMomentary( valueType );
        String endpoint = ENDPOINT_PREFIX + id;

        checkServiceValidity( m_RestService );
        // A null result means nothing was read; the cached array for this type is then left
        // unchanged.
        byte[] waveformData = m_RestService.getWaveformValues( endpoint );

        if( waveformData == null )
        {
            // can't read anything
            return false;
        }
        // the delta is set by hand
        // all floats (read from bytes) are put into a float array
        float[] floatArray = new float[WAVE_FORME_SIZE + 1];
        // fill the bytes into the float array
        if( (waveformData.length % 4) == 0 ) // only decode if the data consists of whole 4 byte floats
        {
            // Set only when the data is decoded; an array that skips the decoding keeps 0 here as
            // well.
            floatArray[0] = DELTA_T;
            // The loop reads bytes 0 through 32767, so the data must hold at least 8192 × 4 =
            // 32768 bytes; any bytes after those are ignored.
            for( int i = 1; i < floatArray.length; i++ )
            {
                // i - 1 because the first entry of the array holds the delta
                int startIndex = (i - 1) * 4; // advance 4 bytes with every float
                // Each sample is a 4-byte IEEE float in little-endian order; sample i - 1 starts
                // at byte (i - 1) × 4.
                float floatValue = ByteBuffer.wrap( waveformData, startIndex, 4 ).order( ByteOrder.LITTLE_ENDIAN ).getFloat();
                floatArray[i] = floatValue;
            }
        }
        // Stored whether or not the bytes were decoded, so a byte count that is not a multiple of
        // 4 leaves an all-zero array in the cache and still returns true.
        m_WaveformValues.put( valueType, floatArray );
        return true;
    }

    @Override
    public boolean supportsWaveforms()
    {
        return true;
    }

    /**
     * Registers a request for the given waveform, so that it is read from the device on the following updates.
     */
    @Override
    public void addWaveform( ValueType valueType )
    {
        // The type must be in VALUE_TYPE_SET; any other type has no counter, so get returns null
        // here.
        m_WaveformTypes.get( valueType ).incrementAndGet();
    }

    /**
     * Removes a request for the given waveform.
     */
    @Override
    public void removeWaveform( ValueType valueType )
    {
        // Undoes one addWaveform; reading of the type stops once as many removes as adds have been
        // made.
        m_WaveformTypes.get( valueType ).decrementAndGet();
    }

    @Override
    public float[] getWaveform( ValueType valueType )
    {
        // Returns null for types outside VALUE_TYPE_SET and an empty array before the first read.
        return m_WaveformValues.get( valueType );
    }

    @Override
    public int getPreferredUpdateInterval()
    {
        return PREFERRED_UPDATE_INTERVAL;
    }

    private void extract( RESTResponse response ) throws MeasurementNotRetrievableException, IOException
    {
        String responseBody = response.getResponseString();
        extract( responseBody );
    }

    private void extract( String responseBody ) throws MeasurementNotRetrievableException, IOException
    {
        // The reply body must be a JSON array; fields not declared in
        // IndividualMeasurementQuantity are ignored.
        IndividualMeasurementQuantity[] mappedResponse = new ObjectMapper().readValue( responseBody, IndividualMeasurementQuantity[].class );
        for( IndividualMeasurementQuantity responseEntry : mappedResponse )
        {
            // The ValueType is taken from the entry's name; the array and indexed branches below
            // derive their numbered types from it.
            final ValueType deducedValueType = MeasurementInfoConverter.deduceValueType( responseEntry.name );
            if( responseEntry.value != null )
            {
                // A plain "value" may be a scalar or an array, so it is kept as a JsonNode until
                // its shape has been checked.
                if( containsArrayOfMeasurements( responseEntry ) )
                {
                    processCompleteArrayOfQuantities( responseEntry, deducedValueType );
                }
                else
                {
                    processSingularQuantity( responseEntry, deducedValueType );
                }
            }
            else if( responseEntry.indexedValues != null )
            {
                // Entries that have neither "value" nor "indexedValues" are skipped.
                processSelectivelyIndexedArrayOfQuantities( responseEntry, deducedValueType );
            }
        }
    }

    private boolean containsArrayOfMeasurements( IndividualMeasurementQuantity measurementQuantity )
    {
        return measurementQuantity.value.isArray();
    }

    private void processSelectivelyIndexedArrayOfQuantities( IndividualMeasurementQuantity responseEntry, final ValueType deducedValueType ) throws IOException
    {
        for( String indexString : responseEntry.indexedValues.keySet() )
        {
            // Keys are decimal strings, for example "3", which selects harmonic number 3 of the
            // deduced value.
            final Integer index = Integer.valueOf( indexString );
            final Double quantity = responseEntry.indexedValues.get( indexString );
            final Values indexedValue = Values.getNumberedHarmonic( deducedValueType.getValue(), index );
            updateInternalStorage( ValueType.valueOf( indexedValue, deducedValueType.getType() ), quantity );
        }
    }

    private void processSingularQuantity( IndividualMeasurementQuantity responseEntry, final ValueType valueType ) throws IOException
    {
        // The scalar node is read again as a Double and stored under the deduced type.
        Double quantity = new ObjectMapper().readValue( responseEntry.value.traverse(), Double.class );
        updateInternalStorage( valueType, quantity );

    }

    private void processCompleteArrayOfQuantities( IndividualMeasurementQuantity measurementQuantity, final ValueType valueType ) throws IOException
    {
        // Element i of the array is stored as harmonic number i, counting from 0.
        List<Double> quantities = List.of( new ObjectMapper().readValue( measurementQuantity.value.traverse(), Double[].class ) );
        for( int i = 0; i < quantities.size(); i++ )
        {
            ValueType numberedValueType = Values.getNumberedHarmonic( valueType, i );
            if( numberedValueType == null )
            {
                // Thrown when the deduced type has no numbered form for index i, which ends
                // parsing of the rest of the reply.
                throw new IOException( String.format(
                        "Error! For ValueType \"%s\", the device returned an array of measurements but GridVis code currently can not map this to an equivalent range of indexed Values", valueType ) );
            }
            updateInternalStorage( numberedValueType, quantities.get( i ) );
        }

    }

    private void updateInternalStorage( ValueType valueType, Double quantity ) throws IOException
    {
        final Map<ValueType, BaseImplOnlineValue> onlineValueMap = getValueMap();
        // Results for values that are not in the value map are dropped without an error.
        if( !onlineValueMap.containsKey( valueType ) )
        {
            return;
        }
        final BaseImplOnlineValue onlineValue = onlineValueMap.get( valueType );
        onlineValue.setValue( quantity );
    }

    private String createPayload( Collection<ValueType> requestedMeasurements ) throws IOException
    {
        // LinkedHashMap keeps the node IDs in the order they were first seen; each TreeSet sorts
        // its indices and removes duplicates.
        Map<Long, TreeSet<Integer>> aggregatedIndices = new LinkedHashMap<>( requestedMeasurements.size() );
        for( ValueType entry : requestedMeasurements )
        {
            Long ID = getNodeId( entry );
            aggregatedIndices.putIfAbsent( ID, new TreeSet<>() ); // if none exists yet, create one
            // get and use the one
            TreeSet<Integer> indices = aggregatedIndices.get( ID );
            Integer index = getIndexNumberForPayload( entry );
            // A type whose name has no trailing digits still adds its node ID, possibly with an
            // empty index list.
            if( index != null )
            {
                indices.add( index );
            }
        }
        List<IndividualGetMultipleEntry> unmappedPayload = new ArrayList<>( requestedMeasurements.size() );
        for( Long id : aggregatedIndices.keySet() )
        {
            // Example: two requested types with node ID 7, whose names end in 5 and 3, become one
            // entry with ID 7 and indices [3, 5].
            IndividualGetMultipleEntry getMultipleEntry = new IndividualGetMultipleEntry( id, aggregatedIndices.get( id ).stream().toList() );

            unmappedPayload.add( getMultipleEntry );
        }

        // Serialized as a JSON array of objects, each with an "ID" and an "indices" field.
        return new ObjectMapper().writeValueAsString( unmappedPayload );
    }

    private Integer getIndexNumberForPayload( ValueType valueType )
    {
        Values value = valueType.getValue();
        // find digits at the end of the name
        String name = value.name();
        int digitsStartIndex = name.length();
        int digitsEndIndex = name.length();
        // Scans backwards while the characters are digits, so for a name like "foo12" the start
        // moves to the "1".
        for( int i = name.length() - 1; i >= 0 && Character.isDigit( name.charAt( i ) ); i-- )
        {
            digitsStartIndex = i;
        }
        // resolve name to acquire number
        String indexNrSubstring = name.substring( digitsStartIndex, digitsEndIndex );
        if( indexNrSubstring.isEmpty() )
        {
            // no number in name
            return null;
        }
        // Leading zeros are dropped by Integer.valueOf, so a suffix "012" gives 12.
        return Integer.valueOf( indexNrSubstring );
    }

    private Long getNodeId( ValueType requestedMeasurement ) throws IOException
    {
        // Value requests always use the momentary-value classification.
        return MeasurementInfoProvider.getNodeId( MeasurementClassification.MOMENTARY_VALUE, requestedMeasurement );
    }

    @JsonIgnoreProperties( ignoreUnknown = true )
    public static class IndividualMeasurementQuantity
    {
        @JsonProperty( "name" )
        public FirmwareMeasurementWithNodeIds name;
        @JsonProperty( "value" )
        public JsonNode value;
        @JsonProperty( "indexedValues" )
        public Map<String, Double> indexedValues;
    }

    @JsonIgnoreProperties( ignoreUnknown = true )
    public static class IndividualGetMultipleEntry
    {
        @JsonProperty( "ID" )
        public Long ID;
        @JsonProperty( "indices" )
        public List<Integer> indices;

        IndividualGetMultipleEntry( Long id, List<Integer> indices )
        {
            this.ID = id;
            this.indices = indices;
        }
    }
}
