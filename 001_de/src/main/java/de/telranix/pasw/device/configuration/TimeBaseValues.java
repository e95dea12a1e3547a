/*
 * Pairs each predefined timebase with its length in seconds. A lookup map, built once in the
 * static initializer, turns a raw seconds value back into a constant, and values with no match
 * become TIMEBASE_USRDEFINED. toString gives a translated label from the resource bundle.
 */
package de.telranix.pasw.device.configuration;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * Predefined timebases in seconds.
 *
 */
public enum TimeBaseValues
{

    TIMEBASE_5SEC(5),
    TIMEBASE_10SEC(10),
    TIMEBASE_15SEC(15),
    TIMEBASE_30SEC(30),
    TIMEBASE_60SEC(60),
    TIMEBASE_5MIN(300),
    TIMEBASE_8MIN(480),
    TIMEBASE_10MIN(600),
    TIMEBASE_15MIN(900),
    TIMEBASE_30MIN(1800),
    TIMEBASE_60MIN(3600),
    /**
     * -1 marks the user-defined entry. It is also stored in the map under key -1, but negative
     * inputs never reach the map lookup.
     */
    TIMEBASE_USRDEFINED(-1),
    TIMEBASE_1SEC(1);
    private final int m_TimeBase;
    private static final Map<Integer, TimeBaseValues> TIMEBASE2ITEM;

    /**
     * Runs once at class load, after every constant has been constructed; a duplicate seconds
     * value would overwrite the earlier entry.
     */
    static
    {
        Map<Integer, TimeBaseValues> tbMap = new HashMap<Integer, TimeBaseValues>( values().length );
        for (TimeBaseValues tbVal : TimeBaseValues.values())
        {
            tbMap.put( tbVal.getTimeBase(), tbVal );
        }
        TIMEBASE2ITEM = Collections.unmodifiableMap(tbMap);
    }


    TimeBaseValues( int timebase )
    {
        m_TimeBase = timebase;
    }


    @Override
    public String toString()
    {
        String keyI18N = "TimeBaseValues." + name() ;
        String retI18N;
        try
        {
            retI18N = NbBundle.getMessage( TimeBaseValues.class, keyI18N);
        }
        catch (MissingResourceException ex)
        {
            retI18N = keyI18N;
            Logger.getLogger( "Resources" ).log( Level.WARNING, "Key not found", ex ); // NOI18N
        }
        return (retI18N != null) ? retI18N : keyI18N;
    }

    public int getTimeBase()
    {
        return m_TimeBase;
    }


    public static TimeBaseValues convertTimeBase2TimeBaseValue(int timebase)
    {
        // For example, 300 returns TIMEBASE_5MIN, while 7 or -5 returns TIMEBASE_USRDEFINED.
        TimeBaseValues resultTemp = ( timebase < 0 ) ? null : TIMEBASE2ITEM.get( timebase );
        return ( resultTemp == null ) ? TimeBaseValues.TIMEBASE_USRDEFINED : resultTemp;
    }

}
