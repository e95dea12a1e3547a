/*
 * Holds one set of measure statistics as fixed values, filled through a fluent Builder whose
 * fields the private constructor copies into final fields. A builder starts with NaN for every
 * double and zero for the count, so any statistic that is never set stays NaN, which callers can
 * test with Double.isNaN. build can be called more than once, and each call gives a separate
 * object holding the builder's values at that moment.
 */
package de.telranix.pasw.value.core.historical.api;

/**
 * Immutable {@link IMeasureStatistics}, created with {@link #builder()}.
 */
public final class MeasureStatistics implements IMeasureStatistics {

    private final double m_Minimum;
    private final double m_MinimumAverage;
    private final double m_Average;
    private final double m_MaximumAverage;
    private final double m_Maximum;
    private final int m_Count;

    /**
     * Copies the builder's current values; later setter calls on the same builder do not change
     * this object.
     */
    private MeasureStatistics(Builder b) {
        m_Minimum = b.m_Minimum;
        m_MinimumAverage = b.m_MinimumAverage;
        m_Average = b.m_Average;
        m_MaximumAverage = b.m_MaximumAverage;
        m_Maximum = b.m_Maximum;
        m_Count = b.m_Count;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public double getMinimum() {
        return m_Minimum;
    }

    @Override
    public double getMinimumAverage() {
        return m_MinimumAverage;
    }

    @Override
    public double getAverage() {
        return m_Average;
    }

    @Override
    public double getMaximumAverage() {
        return m_MaximumAverage;
    }

    @Override
    public double getMaximum() {
        return m_Maximum;
    }

    @Override
    public int getCount() {
        return m_Count;
    }

    @Override
    public String toString() {
        // Statistics that were never set print as NaN, for example minimum=NaN.
        return "MeasureStatistics(minimum=" + m_Minimum + ", minimumAverage=" + m_MinimumAverage + ", average=" + m_Average
                + ", maximumAverage=" + m_MaximumAverage + ", maximum=" + m_Maximum + ", count=" + m_Count + ")";
    }

    /**
     * Each setter overwrites its field and returns this builder, so calls chain and the last call
     * for a field wins.
     */
    public static final class Builder {

        private double m_Minimum = Double.NaN;
        private double m_MinimumAverage = Double.NaN;
        private double m_Average = Double.NaN;
        private double m_MaximumAverage = Double.NaN;
        private double m_Maximum = Double.NaN;
        /**
         * Starts at 0, unlike the NaN doubles, so an unset count reads as no points counted.
         */
        private int m_Count;

        private Builder() {
        }

        public Builder minimum(double value) {
            m_Minimum = value;
            return this;
        }

        public Builder minimumAverage(double value) {
            m_MinimumAverage = value;
            return this;
        }

        public Builder average(double value) {
            m_Average = value;
            return this;
        }

        public Builder maximumAverage(double value) {
            m_MaximumAverage = value;
            return this;
        }

        public Builder maximum(double value) {
            m_Maximum = value;
            return this;
        }

        public Builder count(int value) {
            m_Count = value;
            return this;
        }

        /**
         * Calling build with nothing set gives every statistic as NaN and a count of 0.
         */
        public MeasureStatistics build() {
            return new MeasureStatistics(this);
        }
    }
}
