package de.telranix.pasw.device.umg96s.storage;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects profile data read from the device into time ordered ValueTimePuffer objects.
 */
public class BufferData
{

    /** mapping of average time setting index to average time in seconds */
    private static final Map<Integer, Integer> AVGTIMEINDEX2AVGTIME;

    /**
     * Nanoseconds; this is the largest record time seen so far, and 0 before any record.
     */
    private long          m_LastDate       = 0;
    // zeigt auf das erste ValueTimePuffer Objekt
    private ValueTimePuffer m_FirstElement   = null;
    // zeigt auf das letzte ValueTimePuffer Objekt
    private ValueTimePuffer m_LastElement    = null;
    // zeigt auf das aktuelle ValueTimePuffer Objekt
    private ValueTimePuffer m_ActElement     = null;

    // Zeiten in Sekunden
    private       int        m_MittelZeitI;
    /**
     * These stay 0 until a setMittelZeit method receives an index from 0 to 6. An unknown index
     * leaves the previous value in place.
     */
    private       int        m_MittelZeitP;
    private       int        m_MittelZeitU;
    private final int        m_MittelZeitWork;
    private       float      m_UtValue;
    private       float      m_CtValue;
    private       float      m_PtValue;

    /**
     * Every puffer ever inserted; clearvalues does not empty it, so getDataCount is unaffected by
     * clearing.
     */
    private final List<ValueTimePuffer> m_Values = new ArrayList<>();

    static
    {
        AVGTIMEINDEX2AVGTIME = new HashMap<>();
        AVGTIMEINDEX2AVGTIME.put( 0,             5 ); //  5 sec
        AVGTIMEINDEX2AVGTIME.put( 1,            10 ); // 10 sec
        AVGTIMEINDEX2AVGTIME.put( 2,            30 ); // 30 sec
        AVGTIMEINDEX2AVGTIME.put( 3,            60 ); //  1 min
        AVGTIMEINDEX2AVGTIME.put( 4,           300 ); //  5 min
        AVGTIMEINDEX2AVGTIME.put( 5,           480 ); //  8 min
        AVGTIMEINDEX2AVGTIME.put( 6,           900 ); //  15min
        //
        // unknown indices are ignored by the setMittelZeit methods
    }


    /** default Konstruktor */
    public BufferData()
    {
        // Energy puffers from profile 3 always use 3600 s, whatever the average time settings are.
        m_MittelZeitWork    = 3600;
    }

    /**
     * Set Buffer data ct-factor
     *
     * @param ct_value the ct-factor
     */
    public void setKalibFactorI(final float ct_value)
    {
        m_CtValue    = ct_value;
    }

    /**
     * Set Buffer data pt-factor
     *
     * @param pt_value the pt-factor
     */
    public void setKalibFactorP(final float pt_value)
    {
        m_PtValue    = pt_value;
    }

    /**
     * Set Buffer data ut-factor
     *
     * @param ut_value the ut-factor
     */
    public void setKalibFactorU(final float ut_value)
    {
        m_UtValue    = ut_value;
    }

    /**
     * Set the actual average-time for current (!list index)
     *
     * @param mittelzeit_I   index list setup ['0'-'6']
     */
    public void setMittelZeitI(final int mittelzeit_I)
    {
        if ( AVGTIMEINDEX2AVGTIME.containsKey( mittelzeit_I ) )
        {
            m_MittelZeitI    = AVGTIMEINDEX2AVGTIME.get( mittelzeit_I );
        }
    }

    /**
     * Set the actual average-time for power (!list index)
     *
     * @param mittelzeit_P   index list setup ['0'-'6']
     */
    public void setMittelZeitP(final int mittelzeit_P)
    {
        if ( AVGTIMEINDEX2AVGTIME.containsKey( mittelzeit_P ) )
        {
            m_MittelZeitP    = AVGTIMEINDEX2AVGTIME.get( mittelzeit_P );
        }
    }

    /**
     * Set the actual average-time for voltage (!list index)
     *
     * @param mittelzeit_U   index list setup ['0'-'6']
     */
    public void setMittelZeitU(final int mittelzeit_U)
    {
        if ( AVGTIMEINDEX2AVGTIME.containsKey( mittelzeit_U ) )
        {
            m_MittelZeitU    = AVGTIMEINDEX2AVGTIME.get( mittelzeit_U );
        }
    }

    /*
     * Werte im ValueTimePuffer Objekt setzen
     *
     * Referenz auf der Liste u. ValueTimePuffer-Objekt hinzufügen
     *
     * @param recvbuffer received data
     * @param index      position in the buffer
     */
    public void setProfileData(final ByteBuffer recvbuffer, final int index)
    {
        // Bit 31 of the 32-bit seconds field is masked off, and the long literal keeps the
        // multiplication in long, giving nanoseconds. Example: a field of 0x80000001 becomes 1 s,
        // which is 1,000,000,000 ns.
        final long  mytime     = (recvbuffer.getInt( index + 2 ) & 0x7FFFFFFF)* 1000000000L;
        // longest date is the last
        m_LastDate    = Math.max( m_LastDate, mytime );

        // Record layout as read here: time at index+2 to index+5, payload from index+6, profile
        // number in the byte at index+16. Numbers outside 1 to 6 store nothing.
        final short profileNr    = recvbuffer.get(index + 16);

        switch (profileNr)
        {
            case 1:
                setProfile1Data( recvbuffer, index, mytime );
                break;

            case 2:
                setProfile2Data( recvbuffer, index, mytime );
                break;

            case 3:
                setProfile3Data( recvbuffer, index, mytime );
                break;

            case 4:
                setProfile4Data( recvbuffer, index, mytime );
                break;

            case 5:
                setProfile5Data( recvbuffer, index, mytime );
                break;

            case 6:
                setProfile6Data( recvbuffer, index, mytime );
                break;

            default:
                break;
        }
    }

    /** @return count of values inside the buffer */
    public int getDataCount()
    {
        return m_Values.size();
    }

    /** @return date of last data */
    public long getLastDate()
    {
        return m_LastDate;
    }

    /**
     * store buffer values in database
     *
     * @param   storageValues db values
     * @param   task          task whose work progress is updated
     * @throws  StorageException
     */
    public void storeValues(final IStorageValues storageValues, final Task task) throws StorageException
    {
        // Sorting is needed because m_Values is filled in insertion order; the linked list alone
        // is in time order.
        Collections.sort( m_Values );

        // set current work done
        int count  = task.getWorkDone();

        for ( ValueTimePuffer timePuffer : m_Values )
        {
            storageValues.storeValues( timePuffer.getStartTime(), timePuffer.getEndTime(), timePuffer.getAvgTime(), timePuffer.getValues() );

            // update work
            if ( ++count > (task.getWorkDone() + 500) )
            {
                task.setWorkDone( count );
            }
        }
        // update work
        task.setWorkDone( count );
    }


    /**
     * Set Profile 1 Data
     *
     * @param recvbuffer
     * @param index
     * @param mytime
     */
    private void setProfile1Data(final ByteBuffer recvbuffer, final int index, final long mytime)
    {
        float       value;
        short       rawValue;

        final ValueTimePuffer timePuffer = getValueTimePuffer( mytime, m_MittelZeitP );

        // Wirkleistung L1
        rawValue = recvbuffer.getShort( index + 6 );
        // Signed raw value with one decimal, scaled by the PT factor. Example: raw -125 with PT 2
        // gives -25.0.
        value    = (float)(rawValue * 0.1 * m_PtValue);
        timePuffer.addValue( ValueType.valueOf( Values.PowerActive, Types.L1 ), value );

        // Wirkleistung L2
        rawValue = recvbuffer.getShort( index + 8 );
        value    = (float)(rawValue * 0.1 * m_PtValue);
        timePuffer.addValue( ValueType.valueOf( Values.PowerActive, Types.L2 ), value );

        // Wirkleistung L3
        rawValue = recvbuffer.getShort( index + 10 );
        value    = (float)(rawValue * 0.1 * m_PtValue);
        timePuffer.addValue( ValueType.valueOf( Values.PowerActive, Types.L3 ), value );

        // Sum Blindleistung
        rawValue = recvbuffer.getShort( index + 12 );
        // Signed raw value with no decimal factor.
        value    = rawValue * m_PtValue;
        timePuffer.addValue( ValueType.valueOf( Values.PowerReactivefund, Types.SUM13 ), value );

        // Sum Scheinleistung
        rawValue = recvbuffer.getShort( index + 14 );
        // Masked to read the raw value as unsigned. Example: 0xFFFF gives 65535, not -1.
        value    = (rawValue & 0xFFFF) * m_PtValue;
        timePuffer.addValue( ValueType.valueOf( Values.PowerApparent, Types.SUM13 ), value );
    }

    /**
     * Set Profile 2 Data
     *
     * @param recvbuffer
     * @param index
     * @param mytime
     */
    private void setProfile2Data(final ByteBuffer recvbuffer, final int index, final long mytime)
    {
        float       value;
        short       rawValue;

        final ValueTimePuffer timePuffer = getValueTimePuffer( mytime, m_MittelZeitI );

        // Strom L1
        rawValue = recvbuffer.getShort( index + 6 );
        // Unsigned with three decimals, scaled by the CT factor. Example: raw 5000 with CT 20
        // gives 100.0.
        value    = (float)((rawValue & 0xFFFF) * 0.001 * m_CtValue);
        timePuffer.addValue( ValueType.valueOf( Values.I_Effective, Types.L1 ), value );

        // Strom L2
        rawValue = recvbuffer.getShort( index + 8 );
        value    = (float)((rawValue & 0xFFFF) * 0.001 * m_CtValue);
        timePuffer.addValue( ValueType.valueOf( Values.I_Effective, Types.L2 ), value );

        // Strom L3
        rawValue = recvbuffer.getShort( index + 10 );
        value    = (float)((rawValue & 0xFFFF) * 0.001 * m_CtValue);
        timePuffer.addValue( ValueType.valueOf( Values.I_Effective, Types.L3 ), value );

        // Strom Summe
        rawValue = recvbuffer.getShort( index + 12 );
        value    = (float)((rawValue & 0xFFFF) * 0.001 * m_CtValue);
        timePuffer.addValue( ValueType.valueOf( Values.I_Effective, Types.SUM13 ), value );

        // cos phi Summe
        rawValue = recvbuffer.getShort( index + 14 );
        // Signed with two decimals and no transformer factor. Example: raw -95 gives -0.95.
        value    = (float)(rawValue * 0.01);
        timePuffer.addValue( ValueType.valueOf( Values.CosPhi_IND_CAP, Types.SUM13 ), value );
    }

    /**
     * Set Profile 3 Data
     * Mittelwert ist immer 3600 Sekunden
     *
     * @param recvbuffer
     * @param index
     * @param mytime
     */
    private void setProfile3Data(final ByteBuffer recvbuffer, final int index, final long mytime)
    {
        float       value;

        // Energy values are scaled by the PT factor only, with no decimal factor.
        final ValueTimePuffer timePuffer = getValueTimePuffer( mytime, m_MittelZeitWork );
        // Wirkarbeit Summe
        value = BufferTools.fetchInt32S( recvbuffer, index + 6 ) * m_PtValue;
        timePuffer.addValue( ValueType.valueOf( Values.ActiveEnergy, Types.SUM13 ), value );

        // Blindarbeit induktiv Summe
        value = BufferTools.fetchInt32U( recvbuffer, index + 10 ) * m_PtValue;
        timePuffer.addValue( ValueType.valueOf( Values.ReactiveEnergyInd, Types.SUM13 ), value );
    }


    /**
     * Set Profile 5 Data
     *
     * @param recvbuffer
     * @param index
     * @param mytime
     */
    private void setProfile5Data(final ByteBuffer recvbuffer, final int index, final long mytime)
    {
        float       value;
        short       rawValue;

        final ValueTimePuffer timePuffer = getValueTimePuffer( mytime, m_MittelZeitU );

        // Spannung L1
        rawValue = recvbuffer.getShort( index + 6 );
        // Unsigned with one decimal, scaled by the UT factor. Example: raw 2300 with UT 1 gives
        // 230.0.
        value    = (float)((rawValue & 0xFFFF) * 0.1 * m_UtValue);
        timePuffer.addValue( ValueType.valueOf( Values.U_Effective, Types.L1 ), value );

        // Spannung L2
        rawValue = recvbuffer.getShort( index + 8 );
        value    = (float)((rawValue & 0xFFFF) * 0.1 * m_UtValue);
        timePuffer.addValue( ValueType.valueOf( Values.U_Effective, Types.L2 ), value );

        // Spannung L3
        rawValue = recvbuffer.getShort( index + 10 );
        value    = (float)((rawValue & 0xFFFF) * 0.1 * m_UtValue);
        timePuffer.addValue( ValueType.valueOf( Values.U_Effective, Types.L3 ), value );

        // Wirkleistung Summe
        rawValue = recvbuffer.getShort( index + 12 );
        value    = rawValue * m_PtValue;
        timePuffer.addValue( ValueType.valueOf( Values.PowerActive, Types.SUM13 ), value );

        // Blindleistung Summe
        rawValue = recvbuffer.getShort( index + 14 );
        value    = rawValue * m_PtValue;
        timePuffer.addValue( ValueType.valueOf( Values.PowerReactivefund, Types.SUM13 ), value );
    }

    /**
     * Set Profile 6 Data
     *
     * @param recvbuffer
     * @param index
     * @param mytime
     */
    private void setProfile6Data(final ByteBuffer recvbuffer, final int index, final long mytime)
    {
        float       value;
        short       rawValue;

        final ValueTimePuffer timePuffer = getValueTimePuffer( mytime, m_MittelZeitU );

        // Spannung L2-L1
        rawValue = recvbuffer.getShort( index + 6 );
        value    = (float)((rawValue & 0xFFFF) * 0.1 * m_UtValue);
        timePuffer.addValue( ValueType.valueOf( Values.U_Effective, Types.L2L1 ), value );

        // Spannung L3-L2
        rawValue = recvbuffer.getShort( index + 8 );
        value    = (float)((rawValue & 0xFFFF) * 0.1 * m_UtValue);
        timePuffer.addValue( ValueType.valueOf( Values.U_Effective, Types.L3L2 ), value );

        // Spannung L1-L3
        rawValue = recvbuffer.getShort( index + 10 );
        value    = (float)((rawValue & 0xFFFF) * 0.1 * m_UtValue);
        timePuffer.addValue( ValueType.valueOf( Values.U_Effective, Types.L1L3 ), value );

        // Wirkleistung Summe
        rawValue = recvbuffer.getShort( index + 12 );
        value    = rawValue * m_PtValue;
        timePuffer.addValue( ValueType.valueOf( Values.PowerActive, Types.SUM13 ), value );

        // Blindleistung Summe
        rawValue = recvbuffer.getShort( index + 14 );
        value    = rawValue * m_PtValue;
        timePuffer.addValue( ValueType.valueOf( Values.PowerReactivefund, Types.SUM13 ), value );
    }

    /**
     * Set Profile 4 Data
     *
     * @param recvbuffer
     * @param index
     * @param mytime
     */
    private void setProfile4Data(final ByteBuffer recvbuffer, final int index, final long mytime)
    {
        short       rawValue;
        float       value;
 
        // die 10 Eintraege des Profile 4 durchlaufen, je eine Sekunde
        for ( int i = 0; i < 10; ++i )
        {
            // Entry i is stamped i+1 seconds after the record time, with a 1 s average time.
            // Example: i = 0 gives +1 s, and i = 9 gives +10 s.
            final long time = mytime + ( ( i + 1 ) * 1000000000L );

            final short bits = (short)( recvbuffer.get( index + 6 + i ) & 0xFF );
 
            final ValueTimePuffer timePuffer = getValueTimePuffer( time, 1 );

            // Each of the low six bits maps to one comparator output and is stored as 0 or 1.
            // Higher bits are not used.
            rawValue = (short)( ( bits & 0x01 ) >> 0 );
            value    = rawValue;
            timePuffer.addValue( ValueType.valueOf( Values.OutputStatus, Types.Comparator1A ), value );

            rawValue = (short)( ( bits & 0x02 ) >> 1 );
            value    = rawValue;
            timePuffer.addValue( ValueType.valueOf( Values.OutputStatus, Types.Comparator1B ), value );

            rawValue = (short)( ( bits & 0x04 ) >> 2 );
            value    = rawValue;
            timePuffer.addValue( ValueType.valueOf( Values.OutputStatus, Types.Comparator1C ), value );

            rawValue = (short)( ( bits & 0x08 ) >> 3 );
            value    = rawValue;
            timePuffer.addValue( ValueType.valueOf( Values.OutputStatus, Types.Comparator2A ), value );

            rawValue = (short)( ( bits & 0x10 ) >> 4 );
            value    = rawValue;
            timePuffer.addValue( ValueType.valueOf( Values.OutputStatus, Types.Comparator2B ), value );

            rawValue = (short)( ( bits & 0x20 ) >> 5 );
            value    = rawValue;
            timePuffer.addValue( ValueType.valueOf( Values.OutputStatus, Types.Comparator2C ), value );
        }
    }

    /**
     * Create a new ValueTimePuffer and link it between prior and next
     *
     * @param prior
     * @param next
     * @param endtime
     * @param avgtime
     * @return the new ValueTimePuffer
     */
    private ValueTimePuffer insertNewTime( final ValueTimePuffer prior, final ValueTimePuffer next, final long endtime, final int avgtime )
    {
        final ValueTimePuffer result = new ValueTimePuffer( endtime, avgtime );
        result.setPrevious( prior );
        result.setNext( next );

        // A null prior or next means the new element is the head or the tail. The list ends are
        // kept in step with the links here.
        if ( prior != null )
        {
            prior.setNext( result );
        }
        else
        {
            m_FirstElement    = result;
        }

        if ( next != null )
        {
            next.setPrevious( result );
        }
        else
        {
            m_LastElement    = result;
        }
        // m_Values holds the puffers in insertion order, not time order. storeValues sorts it
        // before writing.
        m_Values.add( result );

        return result;
    }

    /**
     * Fetch the value time puffer
     *
     * @param endtime
     * @param avgtime
     * @return the existing or newly inserted ValueTimePuffer
     */
    private ValueTimePuffer getValueTimePuffer(final long endtime, final int avgtime)
    {
        // The puffers form a doubly linked list kept in time order by compareTo(endtime, avgtime).
        // A result of 1 means the element sorts after the key, -1 before it, and 0 means it
        // matches and is reused. The search starts at the element found last time, so records
        // arriving in order stay near the current element.
        ValueTimePuffer prior;
        ValueTimePuffer timePuffer = null;

        // Only after construction or clearvalues; the new element becomes first and last, and
        // every later branch is skipped because timePuffer is set.
        if ( m_ActElement == null )
        {
            timePuffer = insertNewTime( null, null, endtime, avgtime );
        }

        // passt m_ActElement?
        if ( ( timePuffer == null ) && ( m_ActElement.compareTo( endtime, avgtime ) == 0 ) )
        {
            timePuffer = m_ActElement;
        }

        // vor dem ersten Element?
        if ( ( timePuffer == null ) && ( m_FirstElement.compareTo( endtime, avgtime ) == 1 ) )
        {
            timePuffer = insertNewTime( null, m_FirstElement, endtime, avgtime );
        }

        // hinter dem letzten Element?
        if ( ( timePuffer == null ) && ( m_LastElement.compareTo( endtime, avgtime ) == -1 ) )
        {
            timePuffer = insertNewTime( m_LastElement, null, endtime, avgtime );
        }

        // zwischen m_ActElement und m_FirstElement?
        if ( ( timePuffer == null ) && ( m_ActElement.compareTo( endtime, avgtime ) == 1 ) )
        {
            prior = m_ActElement;
            // Walks back until an element does not sort after the key, or until the head is
            // reached.
            while ((prior.compareTo( endtime, avgtime ) == 1 ) && (prior.getPrevious() != null))
            {
                prior = prior.getPrevious();
            }

            if ( prior.compareTo( endtime, avgtime ) == 0 )
            {
                timePuffer = prior;
            }
            else if ( ( prior.getPrevious() == null ) && ( prior.compareTo( endtime, avgtime ) == 1 ) )
            {
                timePuffer = insertNewTime( null, prior, endtime, avgtime );
            }
            else
            {
                // Prior sorts before the key, so the new element goes between prior and its
                // successor.
                timePuffer = insertNewTime( prior, prior.getNext(), endtime, avgtime );
            }
        }

        // zwischen m_ActElement und m_LastElement?
        if ( ( timePuffer == null ) && ( m_ActElement.compareTo( endtime, avgtime ) == -1 ) )
        {
            prior = m_ActElement;
            // Mirror of the backward walk, moving forward until an element does not sort before
            // the key, or until the tail is reached.
            while ((prior.compareTo( endtime, avgtime ) == -1 ) && (prior.getNext() != null))
            {
                prior = prior.getNext();
            }

            if ( prior.compareTo( endtime, avgtime ) == 0 )
            {
                timePuffer = prior;
            }
            else if ( ( prior.getNext() == null ) && ( prior.compareTo( endtime, avgtime ) == -1 ) )
            {
                timePuffer = insertNewTime( prior, null, endtime, avgtime );
            }
            else
            {
                // Prior sorts after the key, so the new element goes between prior's predecessor
                // and prior.
                timePuffer = insertNewTime( prior.getPrevious(), prior, endtime, avgtime );
            }
        }

        // update act element
        m_ActElement    = timePuffer;

        return timePuffer;
    }

    // Löst die Verkettung aller Elemente
    public void clearvalues()
    {
        ValueTimePuffer next;

        // Reset zero act puffer
        m_ActElement    = null;

        // reset first and last puffer
        ValueTimePuffer cur = m_FirstElement;
        // cur already holds the old head, so the ends can be reset before the walk.
        m_FirstElement = null;
        m_LastElement    = null;

        // iterate all puffers and reset neighbourhood
        while ( cur != null )
        {
            next = cur.getNext();
            if ( next != null )
            {
                // Cutting the links in both directions leaves no puffer referring to another after
                // clearing.
                next.setPrevious( null );
            }
            cur.setNext( null );
            cur = next;
        }
    }
}
