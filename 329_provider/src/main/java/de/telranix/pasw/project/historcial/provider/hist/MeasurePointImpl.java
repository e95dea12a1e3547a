/*
 * Holds one aggregated measurement interval (start and end times with minimum, average and
 * maximum) copied from a database Value, and orders points by end time alone.
 */
package de.telranix.pasw.project.historcial.provider.hist;

import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.value.core.measure.api.IMeasurePoint;

public class MeasurePointImpl implements IMeasurePoint {

    private long m_StartDate;
    private long m_EndDate;
    private float m_Min;
    private float m_Avg;
    private float m_Max;

    public long getStartDate() {
        return m_StartDate;
    }

    public void setStartDate(long startDate) {
        m_StartDate = startDate;
    }

    @Override
    public long getEndDate() {
        return m_EndDate;
    }

    public void setEndDate(long endDate) {
        m_EndDate = endDate;
    }

    public float getMin() {
        return m_Min;
    }

    public void setMin(float min) {
        m_Min = min;
    }

    public float getAvg() {
        return m_Avg;
    }

    public void setAvg(float avg) {
        m_Avg = avg;
    }

    public float getMax() {
        return m_Max;
    }

    public void setMax(float max) {
        m_Max = max;
    }

    /**
     * Copies the five primitive fields one by one, so the returned point keeps no link to v.
     */
    public static IMeasurePoint fromValue(Value v) {
        MeasurePointImpl ret = new MeasurePointImpl();
        ret.setStartDate(v.getStartDate());
        ret.setEndDate(v.getEndDate());
        ret.setMin(v.getMin());
        ret.setAvg(v.getAvg());
        ret.setMax(v.getMax());
        return ret;
    }

    @Override
    public int compareTo(IMeasurePoint other) {
        // Only end dates are compared: ends of 100 and 200 give -1, while equal ends give 0 even
        // when start or readings differ.
        int result = 0;
        if (this.m_EndDate < other.getEndDate()) {
            result = -1;
        }
        if (this.m_EndDate > other.getEndDate()) {
            result = 1;
        }
        return result;
    }

    @Override
    public String toString() {
        // Prints all five fields under their field names, which helps when logging a series point
        // by point.
        return "Value{" + "m_StartDate=" + m_StartDate + ", m_EndDate=" + m_EndDate + ", m_Min=" + m_Min + ", m_Avg=" + m_Avg + ", m_Max=" + m_Max + '}';
    }
    
    

}
