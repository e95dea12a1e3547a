package de.telranix.pasw.graphql.model.deprecated.measurementValue;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.graphql.model.deprecated.measurementValueType.IDeprecatedMeasurementValueType;
import de.telranix.pasw.graphql.model.deprecated.measurementValueType.datafetcher.DeprecatedMeasurementValueTypesDataFetcher;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;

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
@JsonIgnoreProperties(
        ignoreUnknown = true
)
@Generated(from = "IMeasurementValue", generator = "Immutables")
@Immutable
public final class MeasurementValue
        implements IMeasurementValue {

    private final @GraphQLID String id;
    private final Double min;
    private final Double max;
    private final Double avg;
    private final Long startTime;
    private final Long endTime;
    private final @Nullable IDeprecatedMeasurementValueType valueType;

    private MeasurementValue(@GraphQLID String id,
                             Double min,
                             Double max,
                             Double avg,
                             Long startTime,
                             Long endTime,
                             @Nullable IDeprecatedMeasurementValueType valueType) {
        this.id = id;
        this.min = min;
        this.max = max;
        this.avg = avg;
        this.startTime = startTime;
        this.endTime = endTime;
        this.valueType = valueType;
    }

    @GraphQLField
    @GraphQLNonNull
    @Override
    public @GraphQLID String id() {
        return id;
    }

    @GraphQLField
    @Override
    public Double min() {
        return min;
    }

    @GraphQLField
    @Override
    public Double max() {
        return max;
    }

    @GraphQLField
    @Override
    public Double avg() {
        return avg;
    }

    @GraphQLField
    @GraphQLNonNull
    @Override
    public Long startTime() {
        return startTime;
    }

    @GraphQLField
    @GraphQLNonNull
    @Override
    public Long endTime() {
        return endTime;
    }

    @GraphQLField
    @GraphQLDataFetcher(DeprecatedMeasurementValueTypesDataFetcher.class)
    @Override
    public Optional<IDeprecatedMeasurementValueType> valueType() {
        return Optional.ofNullable(valueType);
    }

    public final MeasurementValue withId(@GraphQLID String value) {
        @GraphQLID
        String newValue = Objects.requireNonNull(value, "id");
        if (this.id.equals(newValue)) return this;
        return new MeasurementValue(newValue, this.min, this.max, this.avg, this.startTime, this.endTime, this.valueType);
    }

    public final MeasurementValue withMin(Double value) {
        Double newValue = Objects.requireNonNull(value, "min");
        if (this.min.equals(newValue)) return this;
        return new MeasurementValue(this.id, newValue, this.max, this.avg, this.startTime, this.endTime, this.valueType);
    }

    public final MeasurementValue withMax(Double value) {
        Double newValue = Objects.requireNonNull(value, "max");
        if (this.max.equals(newValue)) return this;
        return new MeasurementValue(this.id, this.min, newValue, this.avg, this.startTime, this.endTime, this.valueType);
    }

    public final MeasurementValue withAvg(Double value) {
        Double newValue = Objects.requireNonNull(value, "avg");
        if (this.avg.equals(newValue)) return this;
        return new MeasurementValue(this.id, this.min, this.max, newValue, this.startTime, this.endTime, this.valueType);
    }

    public final MeasurementValue withStartTime(Long value) {
        Long newValue = Objects.requireNonNull(value, "startTime");
        if (this.startTime.equals(newValue)) return this;
        return new MeasurementValue(this.id, this.min, this.max, this.avg, newValue, this.endTime, this.valueType);
    }

    public final MeasurementValue withEndTime(Long value) {
        Long newValue = Objects.requireNonNull(value, "endTime");
        if (this.endTime.equals(newValue)) return this;
        return new MeasurementValue(this.id, this.min, this.max, this.avg, this.startTime, newValue, this.valueType);
    }

    public final MeasurementValue withValueType(IDeprecatedMeasurementValueType value) {
        IDeprecatedMeasurementValueType newValue = Objects.requireNonNull(value, "valueType");
        if (this.valueType == newValue) return this;
        return new MeasurementValue(this.id, this.min, this.max, this.avg, this.startTime, this.endTime, newValue);
    }

    public final MeasurementValue withValueType(Optional<? extends IDeprecatedMeasurementValueType> optional) {
        @Nullable
        IDeprecatedMeasurementValueType value = optional.orElse(null);
        if (this.valueType == value) return this;
        return new MeasurementValue(this.id, this.min, this.max, this.avg, this.startTime, this.endTime, value);
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof MeasurementValue
                && equalTo(0, (MeasurementValue) another);
    }

    private boolean equalTo(int synthetic, MeasurementValue another) {
        return id.equals(another.id)
                && min.equals(another.min)
                && max.equals(another.max)
                && avg.equals(another.avg)
                && startTime.equals(another.startTime)
                && endTime.equals(another.endTime)
                && Objects.equals(valueType, another.valueType);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + id.hashCode();
        h += (h << 5) + min.hashCode();
        h += (h << 5) + max.hashCode();
        h += (h << 5) + avg.hashCode();
        h += (h << 5) + startTime.hashCode();
        h += (h << 5) + endTime.hashCode();
        h += (h << 5) + Objects.hashCode(valueType);
        return h;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("MeasurementValue{");
        builder.append("id=").append(id);
        builder.append(", ");
        builder.append("min=").append(min);
        builder.append(", ");
        builder.append("max=").append(max);
        builder.append(", ");
        builder.append("avg=").append(avg);
        builder.append(", ");
        builder.append("startTime=").append(startTime);
        builder.append(", ");
        builder.append("endTime=").append(endTime);
        if (valueType != null) {
            builder.append(", ");
            builder.append("valueType=").append(valueType);
        }
        return builder.append("}").toString();
    }

    public static MeasurementValue copyOf(IMeasurementValue instance) {
        if (instance instanceof MeasurementValue) {
            return (MeasurementValue) instance;
        }
        return MeasurementValue.builder()
                .from(instance)
                .build();
    }

    public static MeasurementValue.Builder builder() {
        return new MeasurementValue.Builder();
    }

    @Generated(from = "IMeasurementValue", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder {

        private static final long INIT_BIT_ID = 0x1L;
        private static final long INIT_BIT_MIN = 0x2L;
        private static final long INIT_BIT_MAX = 0x4L;
        private static final long INIT_BIT_AVG = 0x8L;
        private static final long INIT_BIT_START_TIME = 0x10L;
        private static final long INIT_BIT_END_TIME = 0x20L;
        private long initBits = 0x3fL;

        private @Nullable @GraphQLID String id;
        private @Nullable Double min;
        private @Nullable Double max;
        private @Nullable Double avg;
        private @Nullable Long startTime;
        private @Nullable Long endTime;
        private @Nullable IDeprecatedMeasurementValueType valueType;

        private Builder() {
        }

        @CanIgnoreReturnValue
        public final Builder from(IMeasurementValue instance) {
            Objects.requireNonNull(instance, "instance");
            this.id(instance.id());
            this.min(instance.min());
            this.max(instance.max());
            this.avg(instance.avg());
            this.startTime(instance.startTime());
            this.endTime(instance.endTime());
            Optional<IDeprecatedMeasurementValueType> valueTypeOptional = instance.valueType();
            if (valueTypeOptional.isPresent()) {
                this.valueType(valueTypeOptional);
            }
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder id(@GraphQLID String id) {
            this.id = Objects.requireNonNull(id, "id");
            initBits &= ~INIT_BIT_ID;
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder min(Double min) {
            this.min = Objects.requireNonNull(min, "min");
            initBits &= ~INIT_BIT_MIN;
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder max(Double max) {
            this.max = Objects.requireNonNull(max, "max");
            initBits &= ~INIT_BIT_MAX;
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder avg(Double avg) {
            this.avg = Objects.requireNonNull(avg, "avg");
            initBits &= ~INIT_BIT_AVG;
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder startTime(Long startTime) {
            this.startTime = Objects.requireNonNull(startTime, "startTime");
            initBits &= ~INIT_BIT_START_TIME;
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder endTime(Long endTime) {
            this.endTime = Objects.requireNonNull(endTime, "endTime");
            initBits &= ~INIT_BIT_END_TIME;
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder valueType(IDeprecatedMeasurementValueType valueType) {
            this.valueType = Objects.requireNonNull(valueType, "valueType");
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder valueType(Optional<? extends IDeprecatedMeasurementValueType> valueType) {
            this.valueType = valueType.orElse(null);
            return this;
        }

        public MeasurementValue build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new MeasurementValue(id, min, max, avg, startTime, endTime, valueType);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
            if ((initBits & INIT_BIT_MIN) != 0) attributes.add("min");
            if ((initBits & INIT_BIT_MAX) != 0) attributes.add("max");
            if ((initBits & INIT_BIT_AVG) != 0) attributes.add("avg");
            if ((initBits & INIT_BIT_START_TIME) != 0) attributes.add("startTime");
            if ((initBits & INIT_BIT_END_TIME) != 0) attributes.add("endTime");
            return "Cannot build MeasurementValue, some of required attributes are not set " + attributes;
        }
    }
}
