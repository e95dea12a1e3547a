/*
 * Holds an optional minimum, average and maximum as boxed Floats, where null means not set, so
 * callers check hasMin, hasAvg or hasMax before the matching getter.
 */
package de.telranix.pasw.database.values;

public class AvgValue {

    private Float m_Min = null;
    private Float m_Avg = null;
    private Float m_Max = null;

    public AvgValue() { }

    public boolean hasMin() {
        return (m_Min != null);
    }

    /**
     * Unboxing a null m_Min throws NullPointerException, so call hasMin first; the same holds for
     * getAvg and getMax.
     */
    public float getMin() {
        return m_Min;
    }

    public void setMin(float min) {
        m_Min = min;
    }

    public boolean hasAvg() {
        return (m_Avg != null);
    }

    public float getAvg() {
        return m_Avg;
    }

    public void setAvg(float avg) {
        m_Avg = avg;
    }

    public boolean hasMax() {
        return (m_Max != null);
    }

    public float getMax() {
        return m_Max;
    }

    public void setMax(float max) {
        m_Max = max;
    }

}
