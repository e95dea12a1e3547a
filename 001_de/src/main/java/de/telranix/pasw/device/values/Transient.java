package de.telranix.pasw.device.values;

import de.telranix.pasw.device.ValueType;

import java.io.Serializable;
import java.util.Comparator;

/**
 * A recording of a short event, triggered by THD, MAX or user defined trigger.<br/>
 * Contains two types of values: waveform toplevel data (RMS) and finer time-resolved envelope.<br/>
 * All meta information about the transient data is stored in this class, but not the actual values.<br/>
 * Get the actual values from the DeviceController by calling getTransientData() (see there for more explanation).<br/>
 * 
 *
 */
public class Transient {
    
    /**
     * Time comparatur to bring Transient events in a chronological
     * order.
     */
    public static class TimeComparator implements Comparator<Transient>, Serializable {
        /**
         * The comparator is Serializable so it can be stored in sorted collections that are
         * serialized.
         */
        private static final long serialVersionUID = 1L;

        /**
         * Compares it's two arguments for order. Returns a negative integer, zero, or a positive integer 
         * as the first argument is less than, equal to, or greater than the second.<p>
         * This comparator imposes orderings that are inconsistent with equals.
         */
        @Override
        public int compare(Transient tr1, Transient tr2) {
            int result = 0;
            // Only the sign of the difference is kept, giving -1, 0 or 1. Equal start times
            // compare as 0, so a TreeSet keeps only one of them.
            long cmp = tr1.getStartTime() - tr2.getStartTime() ;
            if(cmp < 0) result = -1;
            if(cmp > 0) result = 1;
            return result;
        }
    }
    
    /**
     * NaN marks "not set". Test with Float.isNaN, because NaN never equals itself.
     */
    private float m_Max = Float.NaN;
    private float m_Energy = Float.NaN;
    /**
     * The times and types are stored as given, with no ordering check between start and end.
     */
    private long m_StartTime;
    private long m_EndTime; 
    private ValueType m_ValueType;
    private TransientType m_Type;
    
    /**
     * @return the m_StartTime
     */
    public long getStartTime() {
        return m_StartTime;
    }

    /**
     * @param sTime the m_StartTime to set
     */
    public void setStartTime(long sTime) {
        m_StartTime = sTime;
        
    }

    /**
     * @return the m_EndTime
     */
    public long getEndTime() {
        return m_EndTime;
    }

    /**
     * @param enTime the m_EndTime to set
     */
    public void setEndTime(long enTime) {
        m_EndTime = enTime;
    }

    /**
     * @return the m_ValueType
     */
    public ValueType getValueType() {
        return m_ValueType;
    }

    /**
     * @param vType the m_ValueType to set
     */
    public void setValueType(ValueType vType) {
        m_ValueType = vType;
    }
    
    /**
     * @return the m_Type
     */
    public TransientType getType() {
        return m_Type;
    }

    /**
     * @param type the m_Type to set
     */
    public void setType(TransientType type) {
        m_Type = type;
    }
   
    /**
     * @return the m_Max
     */
    public float getMax() {
        return m_Max;
    }

    /**
     * @param max the m_Max to set
     */
    public void setMax(float max) {
        m_Max = max;
    }

    /**
     * @return the m_Energy
     */
    public float getEnergy() {
        return m_Energy;
    }

    /**
     * @param energy the m_Energy to set
     */
    public void setEnergy(float energy) {
        m_Energy = energy;
    }
}
