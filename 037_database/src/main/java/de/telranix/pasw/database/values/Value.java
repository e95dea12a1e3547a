package de.telranix.pasw.database.values;

/**
 * a {@code Value} represents a part of one Min/Avg/Max value
 */
public class Value implements Comparable<Value> {

    /**
     * @see #getStartDate
     */
    private long m_StartDate;
    /**
     * @see #getEndDate
     */
    private long m_EndDate;
    /**
     * @see #getMin
     */
    private float m_Min;
    /**
     * @see #getAvg
     */
    private float m_Avg;
    /**
     * @see #getMax
     */
    private float m_Max;

    /**
     * query the start date of a {@code Value}
     *
     * @return the start date of {@code Value}
     */
    public long getStartDate() {
        return m_StartDate;
    }

    public void setStartDate(long startDate) {
        m_StartDate = startDate;
    }

    /**
     * query the end date of a {@code Value}
     *
     * @return the end date of {@code Value}
     */
    public long getEndDate() {
        return m_EndDate;
    }

    public void setEndDate(long endDate) {
        m_EndDate = endDate;
    }

    /**
     * query the min of a {@code Value}
     *
     * @return a unique min value
     */
    public float getMin() {
        return m_Min;
    }

    public void setMin(float min) {
        m_Min = min;
    }

    /**
     * query the avg of a {@code Value}
     *
     * @return a unique avg value
     */
    public float getAvg() {
        // Harmonic treats a NaN avg as no reading and skips the value.
        return m_Avg;
    }

    public void setAvg(float avg) {
        m_Avg = avg;
    }

    /**
     * query the max of a {@code Value}
     *
     * @return a unique max value
     */
    public float getMax() {
        return m_Max;
    }

    public void setMax(float max) {
        m_Max = max;
    }

    /**
     * compare two {@code Value}s via end date
     *
     * @param other the Value that will be compared to
     * @see #getEndDate
     */
    @Override
    public int compareTo(final Value other) {
        // Orders by end date only, matching the sort order of IValueList. Example: end dates 10
        // and 20 give -1, while two values both ending at 20 give 0 whatever their start dates or
        // readings. equals is not overridden, so 0 here does not mean equals returns true.
        int result = 0;
        if (m_EndDate < other.m_EndDate) {
            result = -1;
        }
        if (m_EndDate > other.m_EndDate) { // cannot combine because of overflow possibility
            result = 1;
        }
        return result;
    }

    @Override
    public String toString() {
        return "Value{" + "m_StartDate=" + m_StartDate + ", m_EndDate=" + m_EndDate + ", m_Min=" + m_Min + ", m_Avg=" + m_Avg + ", m_Max=" + m_Max + '}';
    }

}
