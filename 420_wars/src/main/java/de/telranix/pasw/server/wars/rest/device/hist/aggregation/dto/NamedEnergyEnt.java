package de.telranix.pasw.server.wars.rest.device.hist.aggregation.dto;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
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

@Generated(
    from = "INamedEnergyEnt",
    generator = "Immutables"
)
@Immutable
@CheckReturnValue
@ParametersAreNonnullByDefault
public final class NamedEnergyEnt implements INamedEnergyEnt {
    private final String name;
    private final double value;
    private final double fraction;
    private final long startTime;
    private final long endTime;

    private NamedEnergyEnt(String name, double value, double fraction, long startTime, long endTime) {
        this.name = name;
        this.value = value;
        this.fraction = fraction;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * @return The value of the {@code name} attribute
     */
    @Override
    @JsonProperty("name")
    public String name() {
        return name;
    }

    /**
     * @return The value of the {@code value} attribute
     */
    @Override
    @JsonProperty("value")
    public double value() {
        return value;
    }

    /**
     * @return The value of the {@code fraction} attribute
     */
    @Override
    @JsonProperty("fraction")
    public double fraction() {
        return fraction;
    }

    /**
     * @return The value of the {@code startTime} attribute
     */
    @Override
    @JsonProperty("startTime")
    public long startTime() {
        return startTime;
    }

    /**
     * @return The value of the {@code endTime} attribute
     */
    @Override
    @JsonProperty("endTime")
    public long endTime() {
        return endTime;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link INamedEnergyEnt#name() name} attribute.
     * An equals check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for name
     * @return A modified copy of the {@code this} object
     */
    public final NamedEnergyEnt withName(String value) {
        String newValue = Objects.requireNonNull(value, "name");
        if (this.name.equals(newValue)) return this;
        return new NamedEnergyEnt(
            newValue,
            this.value,
            this.fraction,
            this.startTime,
            this.endTime);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link INamedEnergyEnt#value() value} attribute.
     * A value strict bits equality used to compare values.
     * @param value A new value for value
     * @return A modified copy of the {@code this} object
     */
    public final NamedEnergyEnt withValue(double value) {
        if (Double.doubleToLongBits(this.value) == Double.doubleToLongBits(value)) return this;
        return new NamedEnergyEnt(this.name, value, this.fraction, this.startTime, this.endTime);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link INamedEnergyEnt#fraction() fraction} attribute.
     * A value strict bits equality used to compare values.
     * @param value A new value for fraction
     * @return A modified copy of the {@code this} object
     */
    public final NamedEnergyEnt withFraction(double value) {
        if (Double.doubleToLongBits(this.fraction) == Double.doubleToLongBits(value)) return this;
        return new NamedEnergyEnt(this.name, this.value, value, this.startTime, this.endTime);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link INamedEnergyEnt#startTime() startTime} attribute.
     * An equality check is used on unboxed value to prevent copying of the same value by returning {@code this}.
     * @param value A new value for startTime
     * @return A modified copy of the {@code this} object
     */
    public final NamedEnergyEnt withStartTime(long value) {
        if (this.startTime == value) return this;
        return new NamedEnergyEnt(this.name, this.value, this.fraction, value, this.endTime);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link INamedEnergyEnt#endTime() endTime} attribute.
     * An equality check is used on unboxed value to prevent copying of the same value by returning {@code this}.
     * @param value A new value for endTime
     * @return A modified copy of the {@code this} object
     */
    public final NamedEnergyEnt withEndTime(long value) {
        if (this.endTime == value) return this;
        return new NamedEnergyEnt(this.name, this.value, this.fraction, this.startTime, value);
    }

    /**
     * This instance is equal to all instances of {@code NamedEnergyEnt} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof NamedEnergyEnt
            && equalTo((NamedEnergyEnt) another);
    }

    private boolean equalTo(NamedEnergyEnt another) {
        return name.equals(another.name)
            && Double.doubleToLongBits(value) == Double.doubleToLongBits(another.value)
            && Double.doubleToLongBits(fraction) == Double.doubleToLongBits(another.fraction)
            && startTime == another.startTime
            && endTime == another.endTime;
    }

    /**
     * Computes a hash code from attributes: {@code name}, {@code value}, {@code fraction}, {@code startTime}, {@code endTime}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + name.hashCode();
        h += (h << 5) + Double.hashCode(value);
        h += (h << 5) + Double.hashCode(fraction);
        h += (h << 5) + Long.hashCode(startTime);
        h += (h << 5) + Long.hashCode(endTime);
        return h;
    }

    /**
     * Prints the immutable value {@code NamedEnergyEnt} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "NamedEnergyEnt{"
            + "name=" + name
            + ", value=" + value
            + ", fraction=" + fraction
            + ", startTime=" + startTime
            + ", endTime=" + endTime
            + "}";
    }

    /**
     * Used by Jackson library for JSON.
     */
    @Deprecated
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(
        from = "INamedEnergyEnt",
        generator = "Immutables"
    )
    static final class Json implements INamedEnergyEnt {
        @Nullable String name;
        double value;
        boolean valueIsSet;
        double fraction;
        boolean fractionIsSet;
        long startTime;
        boolean startTimeIsSet;
        long endTime;
        boolean endTimeIsSet;

        Json() {
        }

        @JsonProperty("name") public void setName(String name) {
            this.name = name;
        }

        @JsonProperty("value") public void setValue(double value) {
            this.value = value;
            this.valueIsSet = true;
        }

        @JsonProperty("fraction") public void setFraction(double fraction) {
            this.fraction = fraction;
            this.fractionIsSet = true;
        }

        @JsonProperty("startTime") public void setStartTime(long startTime) {
            this.startTime = startTime;
            this.startTimeIsSet = true;
        }

        @JsonProperty("endTime") public void setEndTime(long endTime) {
            this.endTime = endTime;
            this.endTimeIsSet = true;
        }

        @Override
        public String name() { throw new UnsupportedOperationException(); }
        @Override
        public double value() { throw new UnsupportedOperationException(); }
        @Override
        public double fraction() { throw new UnsupportedOperationException(); }
        @Override
        public long startTime() { throw new UnsupportedOperationException(); }
        @Override
        public long endTime() { throw new UnsupportedOperationException(); }
    }

    /**
     * @param json A JSON-bindable data structure
     * @return An immutable value type
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static NamedEnergyEnt fromJson(Json json) {
        NamedEnergyEnt.Builder builder = NamedEnergyEnt.builder();
        if (json.name != null) {
            builder.name(json.name);
        }
        if (json.valueIsSet) {
            builder.value(json.value);
        }
        if (json.fractionIsSet) {
            builder.fraction(json.fraction);
        }
        if (json.startTimeIsSet) {
            builder.startTime(json.startTime);
        }
        if (json.endTimeIsSet) {
            builder.endTime(json.endTime);
        }
        return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link INamedEnergyEnt} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable NamedEnergyEnt instance
     */
    public static NamedEnergyEnt copyOf(INamedEnergyEnt instance) {
        if (instance instanceof NamedEnergyEnt) {
            return (NamedEnergyEnt) instance;
        }
        return NamedEnergyEnt.builder()
            .from(instance)
            .build();
    }

    /**
     * Creates a builder for {@link NamedEnergyEnt NamedEnergyEnt}.
     * <pre>
     * NamedEnergyEnt.builder()
     *    .name(String) // required {@link INamedEnergyEnt#name() name}
     *    .value(double) // required {@link INamedEnergyEnt#value() value}
     *    .fraction(double) // required {@link INamedEnergyEnt#fraction() fraction}
     *    .startTime(long) // required {@link INamedEnergyEnt#startTime() startTime}
     *    .endTime(long) // required {@link INamedEnergyEnt#endTime() endTime}
     *    .build();
     * </pre>
     * @return A new NamedEnergyEnt builder
     */
    public static NamedEnergyEnt.Builder builder() {
        return new NamedEnergyEnt.Builder();
    }

    /**
     * Builds instances of type {@link NamedEnergyEnt NamedEnergyEnt}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(
        from = "INamedEnergyEnt",
        generator = "Immutables"
    )
    @NotThreadSafe
    public static final class Builder {
        private static final long INIT_BIT_NAME = 0x1L;
        private static final long INIT_BIT_VALUE = 0x2L;
        private static final long INIT_BIT_FRACTION = 0x4L;
        private static final long INIT_BIT_START_TIME = 0x8L;
        private static final long INIT_BIT_END_TIME = 0x10L;
        private long initBits = 0x1f;

        private @Nullable String name;
        private double value;
        private double fraction;
        private long startTime;
        private long endTime;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code INamedEnergyEnt} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final NamedEnergyEnt.Builder from(INamedEnergyEnt instance) {
            Objects.requireNonNull(instance, "instance");
            name(instance.name());
            value(instance.value());
            fraction(instance.fraction());
            startTime(instance.startTime());
            endTime(instance.endTime());
            return this;
        }

        /**
         * Initializes the value for the {@link INamedEnergyEnt#name() name} attribute.
         * @param name The value for name 
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final NamedEnergyEnt.Builder name(String name) {
            this.name = Objects.requireNonNull(name, "name");
            initBits &= ~INIT_BIT_NAME;
            return this;
        }

        /**
         * Initializes the value for the {@link INamedEnergyEnt#value() value} attribute.
         * @param value The value for value 
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final NamedEnergyEnt.Builder value(double value) {
            this.value = value;
            initBits &= ~INIT_BIT_VALUE;
            return this;
        }

        /**
         * Initializes the value for the {@link INamedEnergyEnt#fraction() fraction} attribute.
         * @param fraction The value for fraction 
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final NamedEnergyEnt.Builder fraction(double fraction) {
            this.fraction = fraction;
            initBits &= ~INIT_BIT_FRACTION;
            return this;
        }

        /**
         * Initializes the value for the {@link INamedEnergyEnt#startTime() startTime} attribute.
         * @param startTime The value for startTime 
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final NamedEnergyEnt.Builder startTime(long startTime) {
            this.startTime = startTime;
            initBits &= ~INIT_BIT_START_TIME;
            return this;
        }

        /**
         * Initializes the value for the {@link INamedEnergyEnt#endTime() endTime} attribute.
         * @param endTime The value for endTime 
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final NamedEnergyEnt.Builder endTime(long endTime) {
            this.endTime = endTime;
            initBits &= ~INIT_BIT_END_TIME;
            return this;
        }

        /**
         * Builds a new {@link NamedEnergyEnt NamedEnergyEnt}.
         * @return An immutable instance of NamedEnergyEnt
         * @throws IllegalStateException if any required attributes are missing
         */
        public NamedEnergyEnt build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new NamedEnergyEnt(name, value, fraction, startTime, endTime);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
            if ((initBits & INIT_BIT_VALUE) != 0) attributes.add("value");
            if ((initBits & INIT_BIT_FRACTION) != 0) attributes.add("fraction");
            if ((initBits & INIT_BIT_START_TIME) != 0) attributes.add("startTime");
            if ((initBits & INIT_BIT_END_TIME) != 0) attributes.add("endTime");
            return "Cannot build NamedEnergyEnt, some of required attributes are not set " + attributes;
        }
    }
}
