package de.telranix.pasw.server.wars.rest.device.hist;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "IWeightedValue", generator = "Immutables")
@Immutable
public final class WeightedValue implements IWeightedValue {
    private final double weight;
    private final double value;
    @Nullable
    private final IInterval interval;

    private WeightedValue(double weight, double value, @Nullable IInterval interval) {
        this.weight = weight;
        this.value = value;
        this.interval = interval;
    }

    @Override
    @JsonProperty("weight")
    public double weight() {
        return weight;
    }

    @Override
    @JsonProperty("value")
    public double value() {
        return value;
    }

    @Override
    @JsonProperty("interval")
    public Optional<IInterval> interval() {
        return Optional.ofNullable(interval);
    }

    public final WeightedValue withWeight(double value) {
        if (Double.doubleToLongBits(weight) == Double.doubleToLongBits(value)) {
            return this;
        }
        return new WeightedValue(value, this.value, interval);
    }

    public final WeightedValue withValue(double value) {
        if (Double.doubleToLongBits(this.value) == Double.doubleToLongBits(value)) {
            return this;
        }
        return new WeightedValue(weight, value, interval);
    }

    public final WeightedValue withInterval(IInterval value) {
        IInterval newValue = Objects.requireNonNull(value, "interval");
        if (interval == newValue) {
            return this;
        }
        return new WeightedValue(weight, this.value, newValue);
    }

    public final WeightedValue withInterval(Optional<? extends IInterval> optional) {
        IInterval value = optional.orElse(null);
        if (interval == value) {
            return this;
        }
        return new WeightedValue(weight, this.value, value);
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof WeightedValue && equalTo((WeightedValue) another);
    }

    private boolean equalTo(WeightedValue another) {
        return Double.doubleToLongBits(weight) == Double.doubleToLongBits(another.weight)
                && Double.doubleToLongBits(value) == Double.doubleToLongBits(another.value)
                && Objects.equals(interval, another.interval);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + Double.hashCode(weight);
        h += (h << 5) + Double.hashCode(value);
        h += (h << 5) + Objects.hashCode(interval);
        return h;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("WeightedValue{");
        builder.append("weight=").append(weight);
        builder.append(", ");
        builder.append("value=").append(value);
        if (interval != null) {
            builder.append(", ");
            builder.append("interval=").append(interval);
        }
        return builder.append("}").toString();
    }

    @Deprecated
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "IWeightedValue", generator = "Immutables")
    static final class Json implements IWeightedValue {
        double weight;
        boolean weightIsSet;
        double value;
        boolean valueIsSet;
        @Nullable
        Optional<IInterval> interval = Optional.empty();

        @JsonProperty("weight")
        public void setWeight(double weight) {
            this.weight = weight;
            weightIsSet = true;
        }

        @JsonProperty("value")
        public void setValue(double value) {
            this.value = value;
            valueIsSet = true;
        }

        @JsonProperty("interval")
        public void setInterval(Optional<IInterval> interval) {
            this.interval = interval;
        }

        @Override
        public double weight() {
            throw new UnsupportedOperationException();
        }

        @Override
        public double value() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Optional<IInterval> interval() {
            throw new UnsupportedOperationException();
        }
    }

    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static WeightedValue fromJson(Json json) {
        Builder builder = builder();
        if (json.weightIsSet) {
            builder.weight(json.weight);
        }
        if (json.valueIsSet) {
            builder.value(json.value);
        }
        if (json.interval != null) {
            builder.interval(json.interval);
        }
        return builder.build();
    }

    public static WeightedValue copyOf(IWeightedValue instance) {
        if (instance instanceof WeightedValue) {
            return (WeightedValue) instance;
        }
        return builder().from(instance).build();
    }

    public static Builder builder() {
        return new Builder();
    }

    @Generated(from = "IWeightedValue", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder {
        private static final long INIT_BIT_WEIGHT = 1L;
        private static final long INIT_BIT_VALUE = 2L;
        private long initBits = 3L;
        private double weight;
        private double value;
        @Nullable
        private IInterval interval;

        private Builder() {}

        @CanIgnoreReturnValue
        public final Builder from(IWeightedValue instance) {
            Objects.requireNonNull(instance, "instance");
            weight(instance.weight());
            value(instance.value());
            Optional<IInterval> intervalOptional = instance.interval();
            if (intervalOptional.isPresent()) {
                interval(intervalOptional);
            }
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder weight(double weight) {
            this.weight = weight;
            initBits &= ~INIT_BIT_WEIGHT;
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder value(double value) {
            this.value = value;
            initBits &= ~INIT_BIT_VALUE;
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder interval(IInterval interval) {
            this.interval = Objects.requireNonNull(interval, "interval");
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder interval(Optional<? extends IInterval> interval) {
            this.interval = interval.orElse(null);
            return this;
        }

        public WeightedValue build() {
            if (initBits != 0L) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new WeightedValue(weight, value, interval);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_WEIGHT) != 0L) {
                attributes.add("weight");
            }
            if ((initBits & INIT_BIT_VALUE) != 0L) {
                attributes.add("value");
            }
            return "Cannot build WeightedValue, some of required attributes are not set " + attributes;
        }
    }
}
