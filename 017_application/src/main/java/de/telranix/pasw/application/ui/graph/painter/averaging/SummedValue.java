package de.telranix.pasw.application.ui.graph.painter.averaging;

import de.telranix.pasw.database.values.Value;

/**
 * Data object for one summed value.
 */
public class SummedValue {

    /** Start timestamp of the summed value.  */
    private final long m_StartTime;
    /** End timestamp of the summed value.  */
    private final long m_EndTime;
    /** Min value of the summed value. */
    private float m_Min;
    /** Sum of the added average values. */
    private float m_Value;
    /** Max value of the summed value. */
    private float m_Max;

    
    /**
     * Initialize the summed value with min, sum and max value.
     * @param f_StartTime Start timestamp of this summed value.
     * @param f_EndTime End timestamp of this summed value.
     */
    public SummedValue(long f_StartTime, long f_EndTime) {
        // The infinities let the first number win both min and max. NaN marks that nothing has
        // been summed yet. With only NaN inputs, min stays +infinity and max stays -infinity.
        m_Min = Float.POSITIVE_INFINITY;
        m_Value = Float.NaN;
        m_Max = Float.NEGATIVE_INFINITY;
        m_StartTime = f_StartTime;
        m_EndTime = f_EndTime;
    }
   

    /**
     * Start timestamp of this summed value.
     * @return Start timestamp of this summed value.
     */
    public long getStartTime(){
        return m_StartTime;
    }

    
    /**
     * End timestamp of this summed value.
     * @return End timestamp of this summed value.
     */
    public long getEndTime(){
        return m_EndTime;
    }

    
    /**
     * Add a new value. The given value is summed with the values added until now.
     * @param f_Value Value that will be summed with the values added until now.
     */
    public void addValue(Value f_Value){
        
        // Calculate min/sum/max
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
        }
        
        if (!Float.isNaN(f_Value.getMin())) {
            m_Min = Math.min(m_Min, f_Value.getMin());
        }
        
        if (!Float.isNaN(f_Value.getMax())) {
            m_Max = Math.max(m_Max, f_Value.getMax());
        }
    }

    
    /**
     * Min value of this summed value.
     * @return Min value of this summed value.
     */
    public float getMin(){
        return m_Min;
    }

    
    /**
     * Summed value of this summed value.
     * @return summed value of this summed value.
     */
    public float getAvg(){
        float value = Float.NaN;
        // Returns the sum, not a mean, and NaN when no non-NaN average was added. Summer stores
        // this as the output value's avg.
        value = m_Value;
        
        return value;
    }

    
    /**
     * Max value of this summed value.
     * @return Max value of this summed value.
     */
    public float getMax(){
        return m_Max;
    }
    

}
