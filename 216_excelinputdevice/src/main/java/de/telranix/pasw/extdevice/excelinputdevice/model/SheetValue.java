/*
 * Represents one immutable sheet entry: a time interval given by start and end, one numeric value
 * reported as the average, and an optional comment. Minimum and maximum are not stored and read as
 * NaN, equality covers all four fields, and ordering is delegated to the end-date comparator of
 * IMeasureTime.
 */
package de.telranix.pasw.extdevice.excelinputdevice.model;

import com.google.common.base.Objects;

import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetValue;
import de.telranix.pasw.value.core.measure.api.IMeasureTime;

import java.util.Optional;

// --------------------------------------------------------------------------
/** Imutable */
public class SheetValue implements ISheetValue {
    /**
     * Package-private but final, so other classes in the package can read these fields without
     * changing them.
     */
    final long m_StartTime;
    final long m_EndTime;
    final double m_Value;
    final Optional<String> m_Comment;

    // --------------------------------------------------------------------------
    public SheetValue(long start, long end, double value, Optional<String> comment) {
        this.m_StartTime = start;
        this.m_EndTime = end;
        this.m_Value = value;
        this.m_Comment = comment;
    }

    // --------------------------------------------------------------------------
    @Override
    public int hashCode() {
        // The comment is left out of the hash; this stays consistent with equals, because objects
        // that are equal also share start, end and value.
        return Objects.hashCode(m_StartTime, m_EndTime, m_Value);
    }

    // --------------------------------------------------------------------------
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final SheetValue other = (SheetValue) obj;
        if (this.m_StartTime != other.m_StartTime) {
            return false;
        }
        if (this.m_EndTime != other.m_EndTime) {
            return false;
        }
        // Comparing bit patterns makes NaN equal to NaN and tells 0.0 and -0.0 apart, unlike ==.
        if (Double.doubleToLongBits(this.m_Value) != Double.doubleToLongBits(other.m_Value)) {
            return false;
        }
        // m_Comment must be a non-null Optional, using Optional.empty() for no comment, because it
        // is dereferenced directly here.
        if (!this.m_Comment.equals(other.m_Comment)) {
            return false;
        }
        return true;
    }

    // --------------------------------------------------------------------------
    @Override
    public Optional<String> getComment() {
        return m_Comment;
    }

    // --------------------------------------------------------------------------
    @Override
    public long getStartDate() {
        return m_StartTime;
    }

    // --------------------------------------------------------------------------
    @Override
    public long getEndDate() {
        return m_EndTime;
    }

    // --------------------------------------------------------------------------
    @Override
    public double getAverage() {
        // The single stored value is reported as the average of the interval.
        return m_Value;
    }

    // --------------------------------------------------------------------------
    @Override
    public double getMaximum() {
        // Only one value is kept per interval, so the maximum, like the minimum below, is NaN.
        return Double.NaN;
    }

    // --------------------------------------------------------------------------
    @Override
    public double getMinimum() {
        return Double.NaN;
    }

    // --------------------------------------------------------------------------
    @Override
    public int compareTo(IMeasureTime o) {
        // The order comes entirely from IMeasureTime.comparatorEndDate().
        return IMeasureTime.comparatorEndDate().compare(this, o);
    }

}
