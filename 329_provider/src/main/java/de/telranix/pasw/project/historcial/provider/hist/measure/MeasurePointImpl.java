/*
 * Holds one measurement interval: its start and end time and the minimum, average and maximum
 * measured in it. fromValue fills it from a database Value. The statistics are kept as double. The
 * float getters and setters narrow or widen them, while the double getters and setMinimum,
 * setAverage and setMaximum keep full precision. Points are ordered by their end date alone.
 */
package de.telranix.pasw.project.historcial.provider.hist.measure;

import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.value.core.measure.api.IMeasurePoint;
import de.telranix.pasw.value.core.measure.api.IMeasureTime;

public class MeasurePointImpl implements IMeasurePoint {

    private long m_StartDate;
    private long m_EndDate;
    /**
     * Stored as double, so a value set through setMinimum comes back unchanged from getMinimum,
     * while getMin narrows it to float.
     */
    private double m_Min;
    private double m_Avg;
    private double m_Max;

    @Override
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

    @Override
    public float getMin() {
        return (float) m_Min;
    }

    public void setMin(float min) {
        m_Min = min;
    }

    public void setMinimum(double min) {
        m_Min = min;
    }

    @Override
    public float getAvg() {
        return (float) m_Avg;
    }

    public void setAvg(float avg) {
        m_Avg = avg;
    }

    public void setAverage(double avg) {
        m_Avg = avg;
    }

    @Override
    public float getMax() {
        return (float) m_Max;
    }

    public void setMax(float max) {
        m_Max = max;
    }

    public void setMaximum(double max) {
        m_Max = max;
    }

    /**
     * Uses the double setters, so the values read from the database keep their full precision in
     * the new point.
     */
    public static IMeasurePoint fromValue(Value v) {
        MeasurePointImpl ret = new MeasurePointImpl();
        ret.setStartDate(v.getStartDate());
        ret.setEndDate(v.getEndDate());
        ret.setMinimum(v.getMinimum());
        ret.setAverage(v.getAverage());
        ret.setMaximum(v.getMaximum());
        return ret;
    }

    /**
     * Compares end dates only, so two points that end at the same time compare as equal whatever
     * their start. For example, an end of 100 against 200 gives -1, and against 100 gives 0.
     */
    @Override
    public int compareTo(IMeasureTime other) {
        int result = 0;
        if (m_EndDate < other.getEndDate()) {
            result = -1;
        }
        if (m_EndDate > other.getEndDate()) {
            result = 1;
        }
        return result;
    }

    @Override
    public String toString() {
        return "Value{"
                + "m_StartDate=" + m_StartDate
                + ", m_EndDate=" + m_EndDate
                + ", m_Min=" + m_Min
                + ", m_Avg=" + m_Avg
                + ", m_Max=" + m_Max
                + '}';
    }

    @Override
    public double getAverage() {
        return m_Avg;
    }

    @Override
    public double getMaximum() {
        return m_Max;
    }

    @Override
    public double getMinimum() {
        return m_Min;
    }
}
