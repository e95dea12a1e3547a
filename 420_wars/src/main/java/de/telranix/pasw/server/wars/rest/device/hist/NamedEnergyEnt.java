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
@Generated(from = "INamedEnergyEnt", generator = "Immutables")
@Immutable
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

    @Override
    @JsonProperty("name")
    public String name() {
        return name;
    }

    @Override
    @JsonProperty("value")
    public double value() {
        return value;
    }

    @Override
    @JsonProperty("fraction")
    public double fraction() {
        return fraction;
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

    public final NamedEnergyEnt withName(String value) {
        String newValue = Objects.requireNonNull(value, "name");
        if (name.equals(newValue)) {
            return this;
        }
        return new NamedEnergyEnt(newValue, this.value, fraction, startTime, endTime);
    }

    public final NamedEnergyEnt withValue(double value) {
        if (Double.doubleToLongBits(this.value) == Double.doubleToLongBits(value)) {
            return this;
        }
        return new NamedEnergyEnt(name, value, fraction, startTime, endTime);
    }

    public final NamedEnergyEnt withFraction(double value) {
        if (Double.doubleToLongBits(fraction) == Double.doubleToLongBits(value)) {
            return this;
        }
        return new NamedEnergyEnt(name, this.value, value, startTime, endTime);
    }

    public final NamedEnergyEnt withStartTime(long value) {
        if (startTime == value) {
            return this;
        }
        return new NamedEnergyEnt(name, this.value, fraction, value, endTime);
    }

    public final NamedEnergyEnt withEndTime(long value) {
        if (endTime == value) {
            return this;
        }
        return new NamedEnergyEnt(name, this.value, fraction, startTime, value);
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof NamedEnergyEnt && equalTo((NamedEnergyEnt) another);
    }

    private boolean equalTo(NamedEnergyEnt another) {
        return name.equals(another.name) && Double.doubleToLongBits(value) == Double.doubleToLongBits(another.value)
                && Double.doubleToLongBits(fraction) == Double.doubleToLongBits(another.fraction)
                && startTime == another.startTime && endTime == another.endTime;
    }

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

    @Override
    public String toString() {
        return "NamedEnergyEnt{name=" + name + ", value=" + value + ", fraction=" + fraction + ", startTime="
                + startTime + ", endTime=" + endTime + "}";
    }

    @Deprecated
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "INamedEnergyEnt", generator = "Immutables")
    static final class Json implements INamedEnergyEnt {
        @Nullable
        String name;
        double value;
        boolean valueIsSet;
        double fraction;
        boolean fractionIsSet;
        long startTime;
        boolean startTimeIsSet;
        long endTime;
        boolean endTimeIsSet;

        @JsonProperty("name")
        public void setName(String name) {
            this.name = name;
        }

        @JsonProperty("value")
        public void setValue(double value) {
            this.value = value;
            valueIsSet = true;
        }

        @JsonProperty("fraction")
        public void setFraction(double fraction) {
            this.fraction = fraction;
            fractionIsSet = true;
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
        public String name() {
            throw new UnsupportedOperationException();
        }

        @Override
        public double value() {
            throw new UnsupportedOperationException();
        }

        @Override
        public double fraction() {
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
    static NamedEnergyEnt fromJson(Json json) {
        Builder builder = builder();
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

    public static NamedEnergyEnt copyOf(INamedEnergyEnt instance) {
        if (instance instanceof NamedEnergyEnt) {
            return (NamedEnergyEnt) instance;
        }
        return builder().from(instance).build();
    }

    public static Builder builder() {
        return new Builder();
    }

    @Generated(from = "INamedEnergyEnt", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder {
        private static final long INIT_BIT_NAME = 0x1L;
        private static final long INIT_BIT_VALUE = 0x2L;
        private static final long INIT_BIT_FRACTION = 0x4L;
        private static final long INIT_BIT_START_TIME = 0x8L;
        private static final long INIT_BIT_END_TIME = 0x10L;
        private long initBits = 0x1fL;
        @Nullable
        private String name;
        private double value;
        private double fraction;
        private long startTime;
        private long endTime;

        private Builder() {}

        @CanIgnoreReturnValue
        public final Builder from(INamedEnergyEnt instance) {
            Objects.requireNonNull(instance, "instance");
            name(instance.name());
            value(instance.value());
            fraction(instance.fraction());
            startTime(instance.startTime());
            endTime(instance.endTime());
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder name(String name) {
            this.name = Objects.requireNonNull(name, "name");
            initBits &= ~INIT_BIT_NAME;
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder value(double value) {
            this.value = value;
            initBits &= ~INIT_BIT_VALUE;
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder fraction(double fraction) {
            this.fraction = fraction;
            initBits &= ~INIT_BIT_FRACTION;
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

        public NamedEnergyEnt build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new NamedEnergyEnt(name, value, fraction, startTime, endTime);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_NAME) != 0) {
                attributes.add("name");
            }
            if ((initBits & INIT_BIT_VALUE) != 0) {
                attributes.add("value");
            }
            if ((initBits & INIT_BIT_FRACTION) != 0) {
                attributes.add("fraction");
            }
            if ((initBits & INIT_BIT_START_TIME) != 0) {
                attributes.add("startTime");
            }
            if ((initBits & INIT_BIT_END_TIME) != 0) {
                attributes.add("endTime");
            }
            return "Cannot build NamedEnergyEnt, some of required attributes are not set " + attributes;
        }
    }
}
