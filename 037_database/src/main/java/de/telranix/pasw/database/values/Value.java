package de.telranix.pasw.database.values;

import de.telranix.pasw.value.core.measure.api.IHistoricalMeasurePointFlag;
import de.telranix.pasw.value.core.measure.api.IMeasurePoint;
import de.telranix.pasw.value.core.measure.api.IMeasureTime;
import de.telranix.pasw.value.core.measure.api.ValuePrecision;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

/**
 * a {@code Value} represents a part of one Min/Avg/Max value
 */
public class Value implements IMeasurePoint {

    /**
     * @see #getStartDate
     */
    private long m_StartDate;
    /**
     * @see #getEndDate
     */
    private long m_EndDate;
    /**
     * @see #getMinimum
     */
    protected double m_Minimum = Double.NaN;
    /**
     * @see #getAverage
     */
    protected double m_Average = Double.NaN;
    /**
     * @see #getMaximum
     */
    protected double m_Maximum = Double.NaN;
    /**
     * @see #getFlags
     */
    private Set<IHistoricalMeasurePointFlag> m_Flags;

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
        return (float) m_Minimum;
    }

    public void setMin(float min) {
        m_Minimum = min;
    }

    /**
     * query the min of a {@code Value} in its full precision
     *
     * @return the min value, NaN if not set
     */
    public double getMinimum() {
        return m_Minimum;
    }

    /**
     * query the avg of a {@code Value}
     *
     * @return a unique avg value
     */
    public float getAvg() {
        // Harmonic treats a NaN avg as no reading and skips the value.
        return (float) m_Average;
    }

    public void setAvg(float avg) {
        m_Average = avg;
    }

    /**
     * query the avg of a {@code Value} in its full precision
     *
     * @return the avg value, NaN if not set
     */
    public double getAverage() {
        return m_Average;
    }

    /**
     * query the max of a {@code Value}
     *
     * @return a unique max value
     */
    public float getMax() {
        return (float) m_Maximum;
    }

    public void setMax(float max) {
        m_Maximum = max;
    }

    /**
     * query the max of a {@code Value} in its full precision
     *
     * @return the max value, NaN if not set
     */
    public double getMaximum() {
        return m_Maximum;
    }

    /**
     * Set the flags of the measure point; callers get a read-only view of the given set.
     *
     * @param flags the flags, not null
     */
    public void setFlags(Set<IHistoricalMeasurePointFlag> flags) {
        m_Flags = Collections.unmodifiableSet(flags);
    }

    /**
     * query the flags of a {@code Value}
     *
     * @return the flags, an empty set if none were set
     */
    public Set<IHistoricalMeasurePointFlag> getFlags() {
        return Optional.ofNullable(m_Flags).orElseGet(Collections::emptySet);
    }

    /**
     * The precision the min/avg/max of this {@code Value} are held with.
     *
     * @return {@link ValuePrecision#Float}, subclasses holding doubles return {@link ValuePrecision#Double}
     */
    public ValuePrecision getValuePrecision() {
        return ValuePrecision.Float;
    }

    /**
     * compare two {@code Value}s via end date
     *
     * @param other the Value that will be compared to
     * @see #getEndDate
     */
    @Override
    public int compareTo(final IMeasureTime other) {
        // Orders by end date only, matching the sort order of IValueList. Example: end dates 10
        // and 20 give -1, while two values both ending at 20 give 0 whatever their start dates or
        // readings. equals is not overridden, so 0 here does not mean equals returns true.
        int result = 0;
        if (m_EndDate < other.getEndDate()) {
            result = -1;
        }
        if (m_EndDate > other.getEndDate()) { // cannot combine because of overflow possibility
            result = 1;
        }
        return result;
    }

    @Override
    public String toString() {
        return "Value{" + "m_StartDate=" + m_StartDate + ", m_EndDate=" + m_EndDate + ", m_Min=" + m_Minimum + ", m_Avg=" + m_Average + ", m_Max=" + m_Maximum + '}';
    }

}
