package de.telranix.pasw.value.core.measure.api;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "IMeasurePoint", generator = "Immutables")
@Immutable
public final class MeasurePoint 
    implements IMeasurePoint
{
    private final long startDate;
    private final long endDate;
    private final transient float avg;
    private final transient float max;
    private final transient float min;
    private final double average;
    private final double maximum;
    private final double minimum;
    private static final byte STAGE_INITIALIZING = -1;
    private static final byte STAGE_UNINITIALIZED = 0;
    private static final byte STAGE_INITIALIZED = 1;
    private MeasurePoint(long startDate, long endDate, double average, double maximum, double minimum) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.average = average;
        this.maximum = maximum;
        this.minimum = minimum;
        this.avg = initShim.getAvg();
        this.max = initShim.getMax();
        this.min = initShim.getMin();
        this.initShim = null;
    }
    private transient volatile InitShim initShim = new InitShim();
    @Generated(from = "IMeasurePoint", generator = "Immutables")
    private final class InitShim {
        private byte avgBuildStage = STAGE_UNINITIALIZED;
        private float avg;
        float getAvg() {
            if (avgBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
            if (avgBuildStage == STAGE_UNINITIALIZED) {
                avgBuildStage = STAGE_INITIALIZING;
                this.avg = MeasurePoint.this.getAvgInitialize();
                avgBuildStage = STAGE_INITIALIZED;
            }
            return this.avg;
        }
        private byte maxBuildStage = STAGE_UNINITIALIZED;
        private float max;
        float getMax() {
            if (maxBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
            if (maxBuildStage == STAGE_UNINITIALIZED) {
                maxBuildStage = STAGE_INITIALIZING;
                this.max = MeasurePoint.this.getMaxInitialize();
                maxBuildStage = STAGE_INITIALIZED;
            }
            return this.max;
        }
        private byte minBuildStage = STAGE_UNINITIALIZED;
        private float min;
        float getMin() {
            if (minBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
            if (minBuildStage == STAGE_UNINITIALIZED) {
                minBuildStage = STAGE_INITIALIZING;
                this.min = MeasurePoint.this.getMinInitialize();
                minBuildStage = STAGE_INITIALIZED;
            }
            return this.min;
        }
        private String formatInitCycleMessage() {
            List<String> attributes = new ArrayList<>();
            if (avgBuildStage == STAGE_INITIALIZING) attributes.add("avg");
            if (maxBuildStage == STAGE_INITIALIZING) attributes.add("max");
            if (minBuildStage == STAGE_INITIALIZING) attributes.add("min");
            return "Cannot build MeasurePoint, attribute initializers form cycle " + attributes;
        }
    }
    private float getAvgInitialize() {
        return IMeasurePoint.super.getAvg();
    }
    private float getMaxInitialize() {
        return IMeasurePoint.super.getMax();
    }
    private float getMinInitialize() {
        return IMeasurePoint.super.getMin();
    }
    /**
     * @return The value of the {@code startDate} attribute
     */
    @Override
    public long getStartDate() {
        return startDate;
    }
    /**
     * @return The value of the {@code endDate} attribute
     */
    @Override
    public long getEndDate() {
        return endDate;
    }
    /**
     * @deprecated use {@link #getAverage()}
     * @return The value of the {@code avg} attribute
     */
    @Override
    @Deprecated
    public float getAvg() {
        InitShim shim = this.initShim;
        return shim != null
            ? shim.getAvg()
            : this.avg;
    }
    /**
     * @deprecated use {@link #getMaximum()}
     * @return The value of the {@code max} attribute
     */
    @Override
    @Deprecated
    public float getMax() {
        InitShim shim = this.initShim;
        return shim != null
            ? shim.getMax()
            : this.max;
    }
    /**
     * @deprecated use {@link #getMinimum()}
     * @return The value of the {@code min} attribute
     */
    @Override
    @Deprecated
    public float getMin() {
        InitShim shim = this.initShim;
        return shim != null
            ? shim.getMin()
            : this.min;
    }
    /**
     * @return The value of the {@code average} attribute
     */
    @Override
    public double getAverage() {
        return average;
    }
    /**
     * @return The value of the {@code maximum} attribute
     */
    @Override
    public double getMaximum() {
        return maximum;
    }
    /**
     * @return The value of the {@code minimum} attribute
     */
    @Override
    public double getMinimum() {
        return minimum;
    }
    /**
     * Copy the current immutable object by setting a value for the {@link IMeasureTime#getStartDate() startDate} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for startDate
     * @return A modified copy of the {@code this} object
     */
    public final MeasurePoint withStartDate(long value) {
        if (this.startDate == value) return this;
        return new MeasurePoint(value, this.endDate, this.average, this.maximum, this.minimum);
    }
    /**
     * Copy the current immutable object by setting a value for the {@link IMeasureTime#getEndDate() endDate} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for endDate
     * @return A modified copy of the {@code this} object
     */
    public final MeasurePoint withEndDate(long value) {
        if (this.endDate == value) return this;
        return new MeasurePoint(this.startDate, value, this.average, this.maximum, this.minimum);
    }
    /**
     * Copy the current immutable object by setting a value for the {@link IMeasurePoint#getAverage() average} attribute.
     * A value strict bits equality used to compare attribute values.
     * @param value A new value for average
     * @return A modified copy of the {@code this} object
     */
    public final MeasurePoint withAverage(double value) {
        if (Double.doubleToLongBits(this.average) == Double.doubleToLongBits(value)) return this;
        return new MeasurePoint(this.startDate, this.endDate, value, this.maximum, this.minimum);
    }
    /**
     * Copy the current immutable object by setting a value for the {@link IMeasurePoint#getMaximum() maximum} attribute.
     * A value strict bits equality used to compare attribute values.
     * @param value A new value for maximum
     * @return A modified copy of the {@code this} object
     */
    public final MeasurePoint withMaximum(double value) {
        if (Double.doubleToLongBits(this.maximum) == Double.doubleToLongBits(value)) return this;
        return new MeasurePoint(this.startDate, this.endDate, this.average, value, this.minimum);
    }
    /**
     * Copy the current immutable object by setting a value for the {@link IMeasurePoint#getMinimum() minimum} attribute.
     * A value strict bits equality used to compare attribute values.
     * @param value A new value for minimum
     * @return A modified copy of the {@code this} object
     */
    public final MeasurePoint withMinimum(double value) {
        if (Double.doubleToLongBits(this.minimum) == Double.doubleToLongBits(value)) return this;
        return new MeasurePoint(this.startDate, this.endDate, this.average, this.maximum, value);
    }
    /**
     * This instance is equal to all instances of {@code MeasurePoint} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof MeasurePoint
            && equalTo(0, (MeasurePoint) another);
    }
    @SuppressWarnings("MethodCanBeStatic")
private boolean equalTo(int synthetic, MeasurePoint another) {
        return startDate == another.startDate
            && endDate == another.endDate
            && Float.floatToIntBits(avg) == Float.floatToIntBits(another.avg)
            && Float.floatToIntBits(max) == Float.floatToIntBits(another.max)
            && Float.floatToIntBits(min) == Float.floatToIntBits(another.min)
            && Double.doubleToLongBits(average) == Double.doubleToLongBits(another.average)
            && Double.doubleToLongBits(maximum) == Double.doubleToLongBits(another.maximum)
            && Double.doubleToLongBits(minimum) == Double.doubleToLongBits(another.minimum);
    }
    /**
     * Computes a hash code from attributes: {@code startDate}, {@code endDate}, {@code avg}, {@code max}, {@code min}, {@code average}, {@code maximum}, {@code minimum}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + Long.hashCode(startDate);
        h += (h << 5) + Long.hashCode(endDate);
        h += (h << 5) + Float.hashCode(avg);
        h += (h << 5) + Float.hashCode(max);
        h += (h << 5) + Float.hashCode(min);
        h += (h << 5) + Double.hashCode(average);
        h += (h << 5) + Double.hashCode(maximum);
        h += (h << 5) + Double.hashCode(minimum);
        return h;
    }
    /**
     * Prints the immutable value {@code MeasurePoint} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "MeasurePoint{"
            + "startDate=" + startDate
            + ", endDate=" + endDate
            + ", avg=" + avg
            + ", max=" + max
            + ", min=" + min
            + ", average=" + average
            + ", maximum=" + maximum
            + ", minimum=" + minimum
            + "}";
    }
    /**
     * Creates an immutable copy of a {@link IMeasurePoint} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable MeasurePoint instance
     */
    public static MeasurePoint copyOf(IMeasurePoint instance) {
        if (instance instanceof MeasurePoint) {
            return (MeasurePoint) instance;
        }
        return MeasurePoint.builder()
            .from(instance)
            .build();
    }
    /**
     * Creates a builder for {@link MeasurePoint MeasurePoint}.
     * @return A new MeasurePoint builder
     */
    public static MeasurePoint.Builder builder() {
        return new MeasurePoint.Builder();
    }
    /**
     * Builds instances of type {@link MeasurePoint MeasurePoint}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "IMeasurePoint", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder {
        private static final long INIT_BIT_START_DATE = 0x1L;
        private static final long INIT_BIT_END_DATE = 0x2L;
        private static final long INIT_BIT_AVERAGE = 0x4L;
        private static final long INIT_BIT_MAXIMUM = 0x8L;
        private static final long INIT_BIT_MINIMUM = 0x10L;
        private long initBits = 0x1f;
        private long startDate;
        private long endDate;
        private double average;
        private double maximum;
        private double minimum;
        private Builder() {
        }
        /**
         * Fill a builder with attribute values from the provided {@code de.telranix.pasw.value.core.measure.api.IMeasurePoint} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder from(IMeasurePoint instance) {
            Objects.requireNonNull(instance, "instance");
            from((Object) instance);
            return this;
        }
        /**
         * Fill a builder with attribute values from the provided {@code de.telranix.pasw.value.core.measure.api.IMeasureTime} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder from(IMeasureTime instance) {
            Objects.requireNonNull(instance, "instance");
            from((Object) instance);
            return this;
        }
        @SuppressWarnings("ObjectEquality")
private void from(Object object) {
            long bits = 0;
            if (object instanceof IMeasurePoint) {
                IMeasurePoint instance = (IMeasurePoint) object;
                average(instance.getAverage());
                maximum(instance.getMaximum());
                if ((bits & 0x1L) == 0) {
                    endDate(instance.getEndDate());
                    bits |= 0x1L;
                }
                minimum(instance.getMinimum());
                if ((bits & 0x2L) == 0) {
                    startDate(instance.getStartDate());
                    bits |= 0x2L;
                }
            }
            if (object instanceof IMeasureTime) {
                IMeasureTime instance = (IMeasureTime) object;
                if ((bits & 0x1L) == 0) {
                    endDate(instance.getEndDate());
                    bits |= 0x1L;
                }
                if ((bits & 0x2L) == 0) {
                    startDate(instance.getStartDate());
                    bits |= 0x2L;
                }
            }
        }
        /**
         * Initializes the value for the {@link IMeasureTime#getStartDate() startDate} attribute.
         * @param startDate The value for startDate 
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder startDate(long startDate) {
            this.startDate = startDate;
            initBits &= ~INIT_BIT_START_DATE;
            return this;
        }
        /**
         * Initializes the value for the {@link IMeasureTime#getEndDate() endDate} attribute.
         * @param endDate The value for endDate 
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder endDate(long endDate) {
            this.endDate = endDate;
            initBits &= ~INIT_BIT_END_DATE;
            return this;
        }
        /**
         * Initializes the value for the {@link IMeasurePoint#getAverage() average} attribute.
         * @param average The value for average 
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder average(double average) {
            this.average = average;
            initBits &= ~INIT_BIT_AVERAGE;
            return this;
        }
        /**
         * Initializes the value for the {@link IMeasurePoint#getMaximum() maximum} attribute.
         * @param maximum The value for maximum 
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder maximum(double maximum) {
            this.maximum = maximum;
            initBits &= ~INIT_BIT_MAXIMUM;
            return this;
        }
        /**
         * Initializes the value for the {@link IMeasurePoint#getMinimum() minimum} attribute.
         * @param minimum The value for minimum 
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder minimum(double minimum) {
            this.minimum = minimum;
            initBits &= ~INIT_BIT_MINIMUM;
            return this;
        }
        /**
         * Builds a new {@link MeasurePoint MeasurePoint}.
         * @return An immutable instance of MeasurePoint
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public MeasurePoint build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new MeasurePoint(startDate, endDate, average, maximum, minimum);
        }
        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_START_DATE) != 0) attributes.add("startDate");
            if ((initBits & INIT_BIT_END_DATE) != 0) attributes.add("endDate");
            if ((initBits & INIT_BIT_AVERAGE) != 0) attributes.add("average");
            if ((initBits & INIT_BIT_MAXIMUM) != 0) attributes.add("maximum");
            if ((initBits & INIT_BIT_MINIMUM) != 0) attributes.add("minimum");
            return "Cannot build MeasurePoint, some of required attributes are not set " + attributes;
        }
    }
}
