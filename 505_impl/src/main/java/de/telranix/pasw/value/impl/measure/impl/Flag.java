/*
 * Holds a start and end time plus a set of flag types, filled through the setters and addFlag, and
 * reports a combined integer code from getFlag. The nested TimeComparator orders IFlag instances
 * by start time alone.
 */
package de.telranix.pasw.value.impl.measure.impl;

import de.telranix.pasw.value.core.measure.api.FlagType;
import de.telranix.pasw.value.core.measure.api.IFlag;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.Set;

public class Flag
    implements IFlag
{

    private long m_StartTime = 0;
    private long m_EndTime = 0;
    /**
     * EnumSet keeps each type at most once, so adding a type twice changes nothing.
     */
    private final Set<FlagType> m_Flags = EnumSet.noneOf( FlagType.class );

    @Override
    public long getStartTime()
    {
        return m_StartTime;
    }

    public void setStartTime( long startTime )
    {
        this.m_StartTime = startTime;
    }

    public long getEndTime()
    {
        return m_EndTime;
    }

    public void setEndTime( long endTime )
    {
        this.m_EndTime = endTime;
    }

    public Set<FlagType> getFlags()
    {
        // Read-only view, so later addFlag calls show through it.
        return Collections.unmodifiableSet( m_Flags );
    }

    public void addFlag( FlagType flagType )
    {
        this.m_Flags.add( flagType );
    }

    public int getFlag()
    {
        // An empty set yields 0, and each stored type's code is added exactly once.
        int result = 0;
        for( FlagType fType : this.m_Flags )
        {
            result += fType.getFlag();
        }
        return result;
    }

    public static class TimeComparator
        implements Comparator<IFlag>, Serializable
    {

        private static final long serialVersionUID = 1L;

        @Override
        public int compare( IFlag flg1, IFlag flg2 )
        {
            int result = 0;
            // Only start times matter; the sign of the difference becomes -1, 0 or 1, e.g. starts
            // 100 and 250 give -150, so -1.
            long cmp = flg1.getStartTime() - flg2.getStartTime();
            if( cmp < 0 )
            {
                result = -1;
            }
            if( cmp > 0 )
            {
                result = 1;
            }
            return result;
        }
    }
}
