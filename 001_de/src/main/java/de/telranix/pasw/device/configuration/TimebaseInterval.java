/*
 * Stores a timebase as a count plus a unit of seconds, minutes or hours, choosing the largest unit
 * that divides the seconds exactly with a count above one. getTimeBase converts back to seconds
 * through scaleTimeBase, and equals compares those seconds. The unit enum renders translated
 * labels through a resource bundle.
 */
package de.telranix.pasw.device.configuration;

import java.util.EnumSet;
import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

public class TimebaseInterval implements Cloneable
{
    private static final Set<TimeBaseUnitEnum> TIMEBASEUNITS = EnumSet.allOf( TimeBaseUnitEnum.class );

    private int                                m_UnitCount           = 0;
    private TimeBaseUnitEnum                   m_TimeBaseUnitEnum    = TimeBaseUnitEnum.TIMEBASEUNIT_SEC;

    /**
     * The constructor
     * @param timebase The timebase in seconds
     */
    public TimebaseInterval( int timebase )
    {
        // For example, 7200 gives 2 hours and 120 gives 2 minutes, but 3600 gives 60 minutes and
        // 60 gives 60 seconds, because a count of exactly one is never chosen.
        if( (timebase % 3600) == 0 && (timebase / 3600) > 1 )
        {
            this.m_UnitCount = (timebase / 3600);
            this.m_TimeBaseUnitEnum = TimeBaseUnitEnum.TIMEBASEUNIT_HOUR;
        }
        else if( (timebase % 60) == 0 && (timebase / 60) > 1 )
        {
            this.m_UnitCount = (timebase / 60);
            this.m_TimeBaseUnitEnum = TimeBaseUnitEnum.TIMEBASEUNIT_MIN;
        }
        else
        {
            // Zero and negative inputs also end here and are stored unchanged as seconds.
            this.m_UnitCount = timebase;
            this.m_TimeBaseUnitEnum = TimeBaseUnitEnum.TIMEBASEUNIT_SEC;
        }
    }

    public enum TimeBaseUnitEnum
    {
        TIMEBASEUNIT_SEC,
        TIMEBASEUNIT_MIN,
        TIMEBASEUNIT_HOUR;

        @Override
        public String toString()
        {
            String keyI18N = "RecordingConfig3.TimeBaseUnit." + name() ;
            String retI18N;
            try
            {
                retI18N = NbBundle.getMessage( TimebaseInterval.class, keyI18N);
            }
            catch (MissingResourceException ex)
            {
                retI18N = keyI18N;
                Logger.getLogger( "Resources" ).log( Level.WARNING, "Key not found", ex ); // NOI18N
            }
            return (retI18N != null) ? retI18N : keyI18N;
        }
    };


    public static Set<TimeBaseUnitEnum> getTimeBaseUnits()
    {
        return TIMEBASEUNITS;
    }


    /**
     * Returns the TimebaseUnit assigned to this Interval
     * @return TimebaseUnit
     */
    public TimeBaseUnitEnum getTimeBaseUnitEnum()
    {
        return m_TimeBaseUnitEnum;
    }


    public int getUnitsCount()
    {
        return m_UnitCount;
    }


    public int getTimeBase()
    {
        return scaleTimeBase( this.getUnitsCount(), this.getTimeBaseUnitEnum() );
    }


    /**
     * unit is compared with equals, so a null or non-enum unit leaves the count as seconds. For
     * example, 2 with TIMEBASEUNIT_HOUR gives 7200. The product is plain int arithmetic, so very
     * large counts wrap around.
     */
    public static int scaleTimeBase( int timebase, Object unit )
    {
        int result = timebase;

        if( TimeBaseUnitEnum.TIMEBASEUNIT_HOUR.equals( unit) )
        {
            result = timebase * 3600;
        }
        else if( TimeBaseUnitEnum.TIMEBASEUNIT_MIN.equals( unit) )
        {
            result = timebase * 60;
        }

        return result;
    }


    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        // Object.clone already copies both fields; an int and an enum constant need no deeper
        // copy.
        TimebaseInterval result = (TimebaseInterval) super.clone();
        result.m_UnitCount = this.m_UnitCount;
        result.m_TimeBaseUnitEnum = this.m_TimeBaseUnitEnum;
        return result;
    }


    @Override
    public boolean equals(Object that)
    {
        boolean result = that != null;
        // Requires an exact class match, so a subclass instance is never equal to a
        // TimebaseInterval.
        result = result && this.getClass() == that.getClass();

        if( result)
        {
            TimebaseInterval other = (TimebaseInterval) that;
            int timebase1 = this.getTimeBase();
            int timebase2 = other.getTimeBase();
            result = timebase1 == timebase2;
        }

        return result;
    }


    @Override
    public int hashCode()
    {
        int hash = 5;
        // Hashes count and unit, which agrees with equals because the constructor derives the same
        // split from equal seconds and nothing changes it afterwards.
        hash = 97 * hash + this.m_UnitCount;
        hash = 97 * hash + ( ( this.m_TimeBaseUnitEnum != null ) ? this.m_TimeBaseUnitEnum.hashCode() : 0 );
        return hash;
    }




}
