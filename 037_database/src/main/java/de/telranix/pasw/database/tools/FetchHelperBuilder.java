package de.telranix.pasw.database.tools;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.ValueTimeCache;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * Picks one ValueDescription from the device's cache that matches the given value types and
 * timebases and has data between start and end. It then builds a ValueFetchHelper for it.
 */
public class FetchHelperBuilder {
    /**
     * Seconds, like the values from setTimebases. Used when there is no timebase or more than one.
     */
    private static final int DEFAULTTIMEBASE = 3600;
    private boolean m_IncludePrevIntVal = false;
    private ValueType[] m_ValueTypes = new ValueType[0];
    private IValue[] m_IValues = new IValue[0];
    private int[] m_Timebases = new int[0];
    private final DeviceInformation m_DeviceInfo;
    /**
     * Not final, because build() may move it back by one interval. Each further build() call moves
     * it back again.
     */
    private long m_Start;
    private final long m_End;

    public FetchHelperBuilder( DeviceInformation deviceInfo, long start, long end )
    {
        m_DeviceInfo = deviceInfo;
        m_Start = start;
        m_End = end;
    }

    public IValueFetchHelper build()
    {
        check();
        // check() ensures at least one value type. This first type with the default timebase is
        // the fallback if no lookup below finds data.
        ValueType vt = m_ValueTypes[0];
        int timebase = getTimebaseWithDefault();
        ValueDescription vDesc = new ValueDescription.Builder().setValueType( vt )
                .setTimebase( timebase ).build();
        if( isFullySpecified() ) {
            vt = m_ValueTypes[0];
            timebase = m_Timebases[0];
            ValueDescription vdTmp = findExactDescription( vt, timebase );
            if( vdTmp != null ) {
                vDesc = vdTmp;
            }
        } else if( isExactValueType() ) {
            vt = m_ValueTypes[0];
            ValueDescription vdTmp = findBestTimebase( vt );
            if( vdTmp != null ) {
                vDesc = vdTmp;
            }
        } else if( isExactTimebase() ) {
            timebase = getTimebaseWithDefault();
            ValueDescription vdTmp = findBestValueType( timebase );
            if( vdTmp != null ) {
                vDesc = vdTmp;
            }
        } else { // unsupported combination
            throw new IllegalStateException( getResource(
                    "FetchHelperBuilder.InputsErrorMsg" ) );
        }

        if( vDesc != null ) {
            vt = vDesc.getValueType();
            if( needsPreviousInterval( vt ) ) {
                // Start is in nanoseconds. Example: timebase 900 s moves start back 900 * 10^9 ns,
                // one 15 minute interval.
                m_Start -= vDesc.getTimeBase() * 1000000000L;
            }
        }

        IValueFetchHelper result = new ValueFetchHelper( m_DeviceInfo, vDesc, m_Start, m_End );
        return( result );
    }

    /**
     * Condition to return a previous value is true.
     *
     * The flag for previous order values was set and the requested value isn't
     * an interval value.
     *
     * @param vt ValueType
     * @return true if a previous order interval has to be taken
     */
    private boolean needsPreviousInterval( ValueType vt )
    {
        return( m_IncludePrevIntVal && !Values.getIntervalValues().contains( vt.getValue() ) );
    }

    private int getTimebaseWithDefault()
    {
        // One timebase gives that timebase. Zero or several give 3600.
        return( m_Timebases.length == 1 ? m_Timebases[0] : DEFAULTTIMEBASE );
    }

    /**
     * Returns true if exactly one or no timebase is specified.
     *
     * @return true if a specific or no timebase is specified
     */
    private boolean isExactTimebase()
    {
        return( m_Timebases.length <= 1 );
    }

    /**
     * Returns true if exactly one ValueType is specified.
     *
     * @return true if a specific value type is specified
     */
    private boolean isExactValueType()
    {
        return( m_ValueTypes.length == 1 );
    }

    /**
     * Returns true if exactly one timebase and one valuetype are specified
     *
     * @return true if timebase and value type are specified
     */
    private boolean isFullySpecified()
    {
        return( isExactValueType() && (m_Timebases.length == 1) );
    }

    /**
     * Checks the internal state.
     *
     * IllegalStateException - m_DeviceInfo must not be null.
     * IllegalStateException - inputs must not contain impossible
     * combinations. A combination of ValueTypes must be for only 1 timebase.
     */
    void check()
    {
        if( m_DeviceInfo == null ) {
            throw new IllegalStateException( getResource( "FetchHelperBuilder.DeviceErrorMsg" ) );
        }

        final int tbLength = m_Timebases.length;
        final int vtLength = m_ValueTypes.length;

        // Example: 1 type with 3 timebases passes, 2 types with 1 timebase pass, 2 types with 2
        // timebases fail, and no type always fails.
        boolean ok = ((tbLength == 0) || (tbLength == 1)) && (vtLength > 0);
        ok |= vtLength == 1;
        if( !ok ) {
            throw new IllegalStateException( getResource( "FetchHelperBuilder.InputsErrorMsg" ) );
        }
    }

    private String getResource( String resStr )
    {
        return( NbBundle.getMessage( FetchHelperBuilder.class, resStr ) );
    }

    /**
     * Tries to find a ValueType from a given timebase.
     *
     * @param timebase required timebase
     * @return a ValueDescription or null
     */
    ValueDescription findBestValueType( int timebase )
    {
        ValueDescription result = null;
        if( m_ValueTypes.length > 0 ) {
            for( ValueType vt : m_ValueTypes ) {
                ValueDescription vDesc = findExactDescription( vt, timebase );
                if( vDesc != null ) {
                    result = vDesc;
                    break;
                }
            }
        }
        return( result );
    }

    /**
     * Finds a ValueDescription with best match of the given ValueType and the
     * timebase.
     *
     * The order of the timebases - set with setTimebases - is important: the
     * first timebase with a matching ValueDescription wins. Without timebases
     * the default timebase is used.
     *
     * @param vt - required ValueType
     * @return ValueDescription or null
     */
    ValueDescription findBestTimebase( ValueType vt )
    {
        ValueDescription result = null;
        if( m_Timebases.length > 0 ) {
            for( int tb : m_Timebases ) {
                ValueDescription vDesc = findExactDescription( vt, tb );
                if( vDesc != null ) {
                    result = vDesc;
                    break;
                }
            }
        } else {
            result = findExactDescription( vt, getTimebaseWithDefault() );
        }
        return( result );
    }

    /**
     * @param vType a set of ValueTypes.
     *
     * @deprecated Auf die IValues dieses Objekts umsteigen
     */
    @Deprecated
    public void setValueTypes( ValueType... vType )
    {
        m_ValueTypes = vType;
    }

    /**
     * Übernehme die IValues und konvertiere diese in ValueTypes
     *
     * @param iVals
     */
    public void setValueTypes( IValue... iVals )
    {
        m_IValues = iVals;
        // Each IValue must resolve to a legacy ValueType through the bridge. The order is kept,
        // because the first match wins in findBestValueType.
        List<ValueType> vTypes = Arrays.asList( iVals ).stream()
                .map( iVal -> Lookup.getDefault().lookup( IBridgeIValueToLegacyValues.class )
                .getValueType( iVal ).get() )
                .collect( Collectors.toList() );
        m_ValueTypes = vTypes.toArray( new ValueType[iVals.length] );
    }

    /**
     * @param timebases in seconds.
     */
    public void setTimebases( int... timebases )
    {
        // The array is kept as given. Its order sets priority in findBestTimebase.
        m_Timebases = timebases;
    }

    /**
     * Say whether to return the previous value to the required or not.
     *
     * @param b true for previous value support
     */
    public void setIncludePrevIntVal( boolean b )
    {
        m_IncludePrevIntVal = b;
    }

    /**
     * Returns the first description of the same type and exactly this timebase that has data in
     * the current m_Start..m_End. Candidates are visited in reverse TimeBaseComparator order.
     * Returns null if none matches.
     */
    ValueDescription findExactDescription( ValueType vType, int timebase )
    {
        assert vType != null;

        IValueDescCache descCache = m_DeviceInfo.getValueDescCache();

        List<ValueDescription> valueDescriptions = new ArrayList<ValueDescription>( descCache
                .getValueDescriptions( vType.getValue() ) );
        ValueDescription.TimeBaseComparator timeBaseComparator
                                            = new ValueDescription.TimeBaseComparator();
        Comparator<ValueDescription> reverseComparator = Collections.reverseOrder(
                timeBaseComparator );
        Collections.sort( valueDescriptions, reverseComparator );

        TimeRange range = new TimeRange( m_Start, m_End);
        ValueDescription rightDescription = null;

        for( ValueDescription desc : valueDescriptions ) {
            // the types of the value should be the same
            if( !vType.getType().equals( desc.getValueType().getType() ) ) {
                continue;
            }
            if( desc.getTimeBase() != timebase ) {
                continue;
            }

            int valueID = desc.getValueID();

            try {
                ValueTimeCache valueTimeCache = descCache.getValueTimeCache( valueID );
                if( valueTimeCache.hasTimeInTimeRange( range ) ) {
                    rightDescription = desc;
                    break;
                }
            } catch( StorageException se ) {
                // exception is ignored
            }
        }

        return( rightDescription );
    }
}
