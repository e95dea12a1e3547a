package de.telranix.pasw.server.wars.rest.device.hist;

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

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "IValueEnt", generator = "Immutables")
@Immutable
public final class ValueEnt implements IValueEnt {
    private final double value;
    private final long startTime;
    private final long endTime;

    private ValueEnt(double value, long startTime, long endTime) {
        this.value = value;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    @JsonProperty("value")
    public double value() {
        return value;
    }

    @Override
    @JsonProperty("startTime")
    public long startTime() {
        return startTime;
    }

    @Override
    @JsonProperty("endTime")
    public long endTime() {
        return endTime;
    }

    public final ValueEnt withValue(double value) {
        if (Double.doubleToLongBits(this.value) == Double.doubleToLongBits(value)) {
            return this;
        }
        return new ValueEnt(value, startTime, endTime);
    }

    public final ValueEnt withStartTime(long value) {
        if (startTime == value) {
            return this;
        }
        return new ValueEnt(this.value, value, endTime);
    }

    public final ValueEnt withEndTime(long value) {
        if (endTime == value) {
            return this;
        }
        return new ValueEnt(this.value, startTime, value);
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof ValueEnt && equalTo((ValueEnt) another);
    }

    private boolean equalTo(ValueEnt another) {
        return Double.doubleToLongBits(value) == Double.doubleToLongBits(another.value)
                && startTime == another.startTime && endTime == another.endTime;
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + Double.hashCode(value);
        h += (h << 5) + Long.hashCode(startTime);
        h += (h << 5) + Long.hashCode(endTime);
        return h;
    }

    @Override
    public String toString() {
        return "ValueEnt{value=" + value + ", startTime=" + startTime + ", endTime=" + endTime + "}";
    }

    @Deprecated
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "IValueEnt", generator = "Immutables")
    static final class Json implements IValueEnt {
        double value;
        boolean valueIsSet;
        long startTime;
        boolean startTimeIsSet;
        long endTime;
        boolean endTimeIsSet;

        @JsonProperty("value")
        public void setValue(double value) {
            this.value = value;
            valueIsSet = true;
        }

        @JsonProperty("startTime")
        public void setStartTime(long startTime) {
            this.startTime = startTime;
            startTimeIsSet = true;
        }

        @JsonProperty("endTime")
        public void setEndTime(long endTime) {
            this.endTime = endTime;
            endTimeIsSet = true;
        }

        @Override
        public double value() {
            throw new UnsupportedOperationException();
        }

        @Override
        public long startTime() {
            throw new UnsupportedOperationException();
        }

        @Override
        public long endTime() {
            throw new UnsupportedOperationException();
        }
    }

    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ValueEnt fromJson(Json json) {
        Builder builder = builder();
        if (json.valueIsSet) {
            builder.value(json.value);
        }
        if (json.startTimeIsSet) {
            builder.startTime(json.startTime);
        }
        if (json.endTimeIsSet) {
            builder.endTime(json.endTime);
        }
        return builder.build();
    }

    public static ValueEnt copyOf(IValueEnt instance) {
        if (instance instanceof ValueEnt) {
            return (ValueEnt) instance;
        }
        return builder().from(instance).build();
    }

    public static Builder builder() {
        return new Builder();
    }

    @Generated(from = "IValueEnt", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder {
        private static final long INIT_BIT_VALUE = 1L;
        private static final long INIT_BIT_START_TIME = 2L;
        private static final long INIT_BIT_END_TIME = 4L;
        private long initBits = 7L;
        private double value;
        private long startTime;
        private long endTime;

        private Builder() {}

        @CanIgnoreReturnValue
        public final Builder from(IValueEnt instance) {
            Objects.requireNonNull(instance, "instance");
            value(instance.value());
            startTime(instance.startTime());
            endTime(instance.endTime());
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder value(double value) {
            this.value = value;
            initBits &= ~INIT_BIT_VALUE;
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder startTime(long startTime) {
            this.startTime = startTime;
            initBits &= ~INIT_BIT_START_TIME;
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder endTime(long endTime) {
            this.endTime = endTime;
            initBits &= ~INIT_BIT_END_TIME;
            return this;
        }

        public ValueEnt build() {
            if (initBits != 0L) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ValueEnt(value, startTime, endTime);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_VALUE) != 0L) {
                attributes.add("value");
            }
            if ((initBits & INIT_BIT_START_TIME) != 0L) {
                attributes.add("startTime");
            }
            if ((initBits & INIT_BIT_END_TIME) != 0L) {
                attributes.add("endTime");
            }
            return "Cannot build ValueEnt, some of required attributes are not set " + attributes;
        }
    }
}
