package de.telranix.pasw.database.energy.calc;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable implementation of {@link IValueTimeFraction}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ValueTimeFraction.builder()}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class ValueTimeFraction
        implements IValueTimeFraction
{
    private final double value;
    private final float timeFraction;

    private ValueTimeFraction(double value, float timeFraction)
    {
        this.value = value;
        this.timeFraction = timeFraction;
    }

    /**
     * @return The value of the {@code value} attribute
     */
    @Override
    public double value()
    {
        return value;
    }

    /**
     * @return The value of the {@code timeFraction} attribute
     */
    @Override
    public float timeFraction()
    {
        return timeFraction;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IValueTimeFraction#value() value} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for value
     *
     * @return A modified copy of the {@code this} object
     */
    public final ValueTimeFraction withValue(double value)
    {
        if (Double.doubleToLongBits(this.value) == Double.doubleToLongBits(value))
        {
            return this;
        }
        return new ValueTimeFraction(value, this.timeFraction);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IValueTimeFraction#timeFraction() timeFraction} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for timeFraction
     *
     * @return A modified copy of the {@code this} object
     */
    public final ValueTimeFraction withTimeFraction(float value)
    {
        if (Float.floatToIntBits(this.timeFraction) == Float.floatToIntBits(value))
        {
            return this;
        }
        return new ValueTimeFraction(this.value, value);
    }

    /**
     * This instance is equal to all instances of {@code ValueTimeFraction} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another)
    {
        if (this == another)
        {
            return true;
        }
        return another instanceof ValueTimeFraction
                && equalTo((ValueTimeFraction) another);
    }

    private boolean equalTo(ValueTimeFraction another)
    {
        return Double.doubleToLongBits(value) == Double.doubleToLongBits(another.value)
                && Float.floatToIntBits(timeFraction) == Float.floatToIntBits(another.timeFraction);
    }

    /**
     * Computes a hash code from attributes: {@code value}, {@code timeFraction}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode()
    {
        int h = 5381;
        h += (h << 5) + Double.hashCode(value);
        h += (h << 5) + Float.hashCode(timeFraction);
        return h;
    }

    /**
     * Prints the immutable value {@code ValueTimeFraction} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString()
    {
        return "ValueTimeFraction{"
                + "value=" + value
                + ", timeFraction=" + timeFraction
                + "}";
    }

    /**
     * Creates an immutable copy of a {@link IValueTimeFraction} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     *
     * @param instance The instance to copy
     *
     * @return A copied immutable ValueTimeFraction instance
     */
    public static ValueTimeFraction copyOf(IValueTimeFraction instance)
    {
        if (instance instanceof ValueTimeFraction)
        {
            return (ValueTimeFraction) instance;
        }
        return ValueTimeFraction.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link ValueTimeFraction ValueTimeFraction}.
     * <pre>
     * ValueTimeFraction.builder()
     *    .value(double) // required {@link IValueTimeFraction#value() value}
     *    .timeFraction(float) // required {@link IValueTimeFraction#timeFraction() timeFraction}
     *    .build();
     * </pre>
     *
     * @return A new ValueTimeFraction builder
     */
    public static ValueTimeFraction.Builder builder()
    {
        return new ValueTimeFraction.Builder();
    }

    /**
     * Builds instances of type {@link ValueTimeFraction ValueTimeFraction}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @NotThreadSafe
    public static final class Builder
    {
        private static final long INIT_BIT_VALUE = 0x1L;
        private static final long INIT_BIT_TIME_FRACTION = 0x2L;
        private long initBits = 0x3L;

        private double value;
        private float timeFraction;

        private Builder()
        {
        }

        /**
         * Fill a builder with attribute values from the provided {@code IValueTimeFraction} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         *
         * @param instance The instance from which to copy values
         *
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final ValueTimeFraction.Builder from(IValueTimeFraction instance)
        {
            Objects.requireNonNull(instance, "instance");
            this.value(instance.value());
            this.timeFraction(instance.timeFraction());
            return this;
        }

        /**
         * Initializes the value for the {@link IValueTimeFraction#value() value} attribute.
         *
         * @param value The value for value
         *
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final ValueTimeFraction.Builder value(double value)
        {
            this.value = value;
            initBits &= ~INIT_BIT_VALUE;
            return this;
        }

        /**
         * Initializes the value for the {@link IValueTimeFraction#timeFraction() timeFraction} attribute.
         *
         * @param timeFraction The value for timeFraction
         *
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final ValueTimeFraction.Builder timeFraction(float timeFraction)
        {
            this.timeFraction = timeFraction;
            initBits &= ~INIT_BIT_TIME_FRACTION;
            return this;
        }

        /**
         * Builds a new {@link ValueTimeFraction ValueTimeFraction}.
         *
         * @return An immutable instance of ValueTimeFraction
         *
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public ValueTimeFraction build()
        {
            if (initBits != 0)
            {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ValueTimeFraction(value, timeFraction);
        }

        private String formatRequiredAttributesMessage()
        {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_VALUE) != 0)
            {
                attributes.add("value");
            }
            if ((initBits & INIT_BIT_TIME_FRACTION) != 0)
            {
                attributes.add("timeFraction");
            }
            return "Cannot build ValueTimeFraction, some of required attributes are not set " + attributes;
        }
    }
}
