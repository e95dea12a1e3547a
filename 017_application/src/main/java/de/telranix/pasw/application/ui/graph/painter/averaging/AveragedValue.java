package de.telranix.pasw.application.ui.graph.painter.averaging;

import de.telranix.pasw.database.values.Value;

import java.util.ArrayList;
import java.util.List;

/**
 * Data object for one averaged value.
 */
public class AveragedValue {

    /**
     * Interval of the the averaged value.
     */
    public class Interval {
        /** Start timestamp of the interval. */
        private long m_StartDate;
        /** End timestamp of the interval. */
        private long m_EndDate;

        /**
         * Initialize one interval. The interval is needed because there can be some gaps between the added values.
         * @param f_StartDate Start timestamp of the interval.
         * @param f_EndDate End timestamp of the interval.
         */
        public Interval(long f_StartDate, long f_EndDate) {
            m_StartDate = f_StartDate;
            m_EndDate = f_EndDate;
        }

        
        /**
         * Start timestamp of the interval.
         * @return Start timestamp of the interval.
         */
        public long getStartDate() {
            return m_StartDate;
        }

        
        /**
         * Set start timestamp of the value interval.
         * @param f_StartDate Start timestamp of the value interval.
         */
        private void setStartDate(long f_StartDate) {
            m_StartDate = f_StartDate;
        }

        
        /**
         * End timestamp of the interval.
         * @return End timestamp of the interval.
         */
        public long getEndDate() {
            return m_EndDate;
        }

        
        /**
         * Set end timestamp of the value interval.
         * @param f_EndDate End timestamp of the value interval.
         */
        private void setEndDate(long f_EndDate) {
            m_EndDate = f_EndDate;
        }
    }
    
    /** List of the intervals. One value can be merged from more than one interval. */
    private final List<Interval> m_IntervalList;
    /** Start timestamp of the averaged value.  */
    private final long m_StartTime;
    /** End timestamp of the averaged value.  */
    private final long m_EndTime;
    /** Min value of the averaged value. */
    private float m_Min;
    /** Sum of the added average values. */
    private float m_Value;
    /** Max value of the averaged value. */
    private float m_Max;
    /** Number of values added whose average is not NaN. */
    private int m_ValueCount;

    
    /**
     * Initialize the averaged value with intervals list, min, average and max value.
     * @param f_StartTime Start timestamp of this averaged value.
     * @param f_EndTime End timestamp of this averaged value.
     */
    public AveragedValue(long f_StartTime, long f_EndTime) {
        // The infinities let the first number win both min and max. NaN marks that no average has
        // been summed yet. If only NaN values arrive, getMin stays +infinity and getMax stays
        // -infinity.
        m_Min = Float.POSITIVE_INFINITY;
        m_Value = Float.NaN;
        m_Max = Float.NEGATIVE_INFINITY;
        m_ValueCount = 0;
        m_StartTime = f_StartTime;
        m_EndTime = f_EndTime;
        m_IntervalList = new ArrayList<Interval>();
    }
   

    /**
     * End timestamp of this averaged value.
     * @return End timestamp of this averaged value.
     */
    public long getEndTime(){
        return m_EndTime;
    }

    
    /**
     * Add a new value. The given value is averaged with the values added until now.
     * @param f_Value Value that will be averaged with the values added until now.
     */
    public void addInterval(Value f_Value){
        Interval interval = null;
        // Merge new intervalls - if possible - otherwise create a new interval
        for (Interval i : m_IntervalList) {
            // A value that starts where an interval ends extends that interval forward. Only the
            // first matching interval changes, and intervals are never joined to each other.
            if (i.getEndDate() == f_Value.getStartDate()){
                // The end is clipped because a value crossing the bucket end is also added to the
                // next bucket.
                i.setEndDate(Math.min(f_Value.getEndDate(), m_EndTime));
                interval = i;
                break;
            }
            else if (i.getStartDate() == f_Value.getEndDate()){
                // A value that ends where an interval starts extends that interval backward,
                // clipped to this bucket's start.
                i.setStartDate(Math.max(f_Value.getStartDate(), m_StartTime));
                interval = i;
                break;
            }
        }
        if (interval == null){
            // Example: for a bucket ending at 10:59:59.999999999, a value from 10:59:30 to
            // 11:00:30 yields an interval from 10:59:30 to the bucket end.
            interval = new Interval(Math.max(f_Value.getStartDate(), m_StartTime), Math.min(f_Value.getEndDate(), m_EndTime));
            m_IntervalList.add(interval);
        }
        
        // Calculate min/avg/max
        if (!Float.isNaN(f_Value.getAvg())) {
            // NaN + x is NaN, so the first average replaces the marker instead of being added to
            // it.
            if (!Float.isNaN(m_Value)) {
                m_Value += f_Value.getAvg();
            }
            else {
                m_Value = f_Value.getAvg();
            }
            // Averages also feed min and max, so these are set even when the value's own min or
            // max is NaN.
            m_Min = Math.min(m_Min, f_Value.getAvg());
            m_Max = Math.max(m_Max, f_Value.getAvg());
            // Only values with an average are counted. So averages 2, NaN and 4 give getAvg 6 / 2
            // = 3.
            m_ValueCount++;
        }
        
        
        if (!Float.isNaN(f_Value.getMin())) {
            m_Min = Math.min(m_Min, f_Value.getMin());
        }
        if (!Float.isNaN(f_Value.getMax())) {
            m_Max = Math.max(m_Max, f_Value.getMax());
        }
    }

    
    /**
     * Min value of this averaged value.
     * @return Min value of this averaged value.
     */
    public float getMin(){
        return m_Min;
    }

    
    /**
     * Average value of this averaged value.
     * @return Average value of this averaged value.
     */
    public float getAvg(){
        // Returns NaN when nothing was added or only NaN averages were added, since then the
        // count is 0.
        float value = Float.NaN;
        if (m_ValueCount != 0) {
            value = m_Value / m_ValueCount;
        }
        return value;
    }

    
    /**
     * Max value of this averaged value.
     * @return Max value of this averaged value.
     */
    public float getMax(){
        return m_Max;
    }
    

    /**
     * List of the intervals. 
     * @return List of the intervals.
     */
    public List<Interval> getIntervals(){
        // Returns the internal list itself, so changes made by the caller change this value.
        return m_IntervalList;
    }
    
}
