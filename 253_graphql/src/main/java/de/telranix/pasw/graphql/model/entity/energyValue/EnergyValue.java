package de.telranix.pasw.graphql.model.entity.energyValue;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import graphql.annotations.annotationTypes.GraphQLDescription;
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
@JsonIgnoreProperties(ignoreUnknown = true)
@Generated(from = "IEnergyValue", generator = "Immutables")
@Immutable
public final class EnergyValue implements IEnergyValue {

    private final transient @GraphQLID String id;
    private final String deviceId;
    private final String valueId;
    private final String typeId;
    private final Long timePeriodStart;
    private final Long timePeriodEnd;
    @Nullable
    private final Double value;

    private EnergyValue(String deviceId, String valueId, String typeId, Long timePeriodStart, Long timePeriodEnd,
            @Nullable Double value) {
        this.deviceId = deviceId;
        this.valueId = valueId;
        this.typeId = typeId;
        this.timePeriodStart = timePeriodStart;
        this.timePeriodEnd = timePeriodEnd;
        this.value = value;
        // the id is derived from the other attributes, so it is computed last
        this.id = Objects.requireNonNull(IEnergyValue.super.id(), "id");
    }

    @Override
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("The unique id of the energy value, being auto-generated from necessary input values and response value.")
    public @GraphQLID String id() {
        return id;
    }

    @Override
    public String deviceId() {
        return deviceId;
    }

    @Override
    public String valueId() {
        return valueId;
    }

    @Override
    public String typeId() {
        return typeId;
    }

    @Override
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("The start of the time period in nanoseconds.")
    public Long timePeriodStart() {
        return timePeriodStart;
    }

    @Override
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("The end of the time period in nanoseconds.")
    public Long timePeriodEnd() {
        return timePeriodEnd;
    }

    @Override
    @GraphQLField
    @GraphQLDescription("The calculated energy value for the given time period." +
            "Can be null if the energy value couldn't be calculated due to lack of measurements within the given time period.")
    public Optional<Double> value() {
        return Optional.ofNullable(value);
    }

    public final EnergyValue withDeviceId(String value) {
        String newValue = Objects.requireNonNull(value, "deviceId");
        if (this.deviceId.equals(newValue)) {
            return this;
        }
        return new EnergyValue(newValue, this.valueId, this.typeId, this.timePeriodStart, this.timePeriodEnd, this.value);
    }

    public final EnergyValue withValueId(String value) {
        String newValue = Objects.requireNonNull(value, "valueId");
        if (this.valueId.equals(newValue)) {
            return this;
        }
        return new EnergyValue(this.deviceId, newValue, this.typeId, this.timePeriodStart, this.timePeriodEnd, this.value);
    }

    public final EnergyValue withTypeId(String value) {
        String newValue = Objects.requireNonNull(value, "typeId");
        if (this.typeId.equals(newValue)) {
            return this;
        }
        return new EnergyValue(this.deviceId, this.valueId, newValue, this.timePeriodStart, this.timePeriodEnd, this.value);
    }

    public final EnergyValue withTimePeriodStart(Long value) {
        Long newValue = Objects.requireNonNull(value, "timePeriodStart");
        if (this.timePeriodStart.equals(newValue)) {
            return this;
        }
        return new EnergyValue(this.deviceId, this.valueId, this.typeId, newValue, this.timePeriodEnd, this.value);
    }

    public final EnergyValue withTimePeriodEnd(Long value) {
        Long newValue = Objects.requireNonNull(value, "timePeriodEnd");
        if (this.timePeriodEnd.equals(newValue)) {
            return this;
        }
        return new EnergyValue(this.deviceId, this.valueId, this.typeId, this.timePeriodStart, newValue, this.value);
    }

    public final EnergyValue withValue(double value) {
        Double newValue = value;
        if (Objects.equals(this.value, newValue)) {
            return this;
        }
        return new EnergyValue(this.deviceId, this.valueId, this.typeId, this.timePeriodStart, this.timePeriodEnd, newValue);
    }

    public final EnergyValue withValue(Optional<Double> optional) {
        Double value = optional.orElse(null);
        if (Objects.equals(this.value, value)) {
            return this;
        }
        return new EnergyValue(this.deviceId, this.valueId, this.typeId, this.timePeriodStart, this.timePeriodEnd, value);
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof EnergyValue
                && equalTo(0, (EnergyValue) another);
    }

    private boolean equalTo(int synthetic, EnergyValue another) {
        return id.equals(another.id)
                && deviceId.equals(another.deviceId)
                && valueId.equals(another.valueId)
                && typeId.equals(another.typeId)
                && timePeriodStart.equals(another.timePeriodStart)
                && timePeriodEnd.equals(another.timePeriodEnd)
                && Objects.equals(value, another.value);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + id.hashCode();
        h += (h << 5) + deviceId.hashCode();
        h += (h << 5) + valueId.hashCode();
        h += (h << 5) + typeId.hashCode();
        h += (h << 5) + timePeriodStart.hashCode();
        h += (h << 5) + timePeriodEnd.hashCode();
        h += (h << 5) + Objects.hashCode(value);
        return h;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("EnergyValue{");
        builder.append("id=").append(id);
        builder.append(", ");
        builder.append("deviceId=").append(deviceId);
        builder.append(", ");
        builder.append("valueId=").append(valueId);
        builder.append(", ");
        builder.append("typeId=").append(typeId);
        builder.append(", ");
        builder.append("timePeriodStart=").append(timePeriodStart);
        builder.append(", ");
        builder.append("timePeriodEnd=").append(timePeriodEnd);
        if (value != null) {
            builder.append(", ");
            builder.append("value=").append(value);
        }
        return builder.append("}").toString();
    }

    public static EnergyValue copyOf(IEnergyValue instance) {
        if (instance instanceof EnergyValue) {
            return (EnergyValue) instance;
        }
        return EnergyValue.builder()
                .from(instance)
                .build();
    }

    public static EnergyValue.Builder builder() {
        return new EnergyValue.Builder();
    }

    @Generated(from = "IEnergyValue", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder {
        private static final long INIT_BIT_DEVICE_ID = 0x1L;
        private static final long INIT_BIT_VALUE_ID = 0x2L;
        private static final long INIT_BIT_TYPE_ID = 0x4L;
        private static final long INIT_BIT_TIME_PERIOD_START = 0x8L;
        private static final long INIT_BIT_TIME_PERIOD_END = 0x10L;
        private long initBits = 0x1fL;

        @Nullable
        private String deviceId;
        @Nullable
        private String valueId;
        @Nullable
        private String typeId;
        @Nullable
        private Long timePeriodStart;
        @Nullable
        private Long timePeriodEnd;
        @Nullable
        private Double value;

        private Builder() {
        }

        @CanIgnoreReturnValue
        public final Builder from(IEnergyValue instance) {
            Objects.requireNonNull(instance, "instance");
            deviceId(instance.deviceId());
            valueId(instance.valueId());
            typeId(instance.typeId());
            timePeriodStart(instance.timePeriodStart());
            timePeriodEnd(instance.timePeriodEnd());
            Optional<Double> valueOptional = instance.value();
            if (valueOptional.isPresent()) {
                value(valueOptional);
            }
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder deviceId(String deviceId) {
            this.deviceId = Objects.requireNonNull(deviceId, "deviceId");
            initBits &= ~INIT_BIT_DEVICE_ID;
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder valueId(String valueId) {
            this.valueId = Objects.requireNonNull(valueId, "valueId");
            initBits &= ~INIT_BIT_VALUE_ID;
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder typeId(String typeId) {
            this.typeId = Objects.requireNonNull(typeId, "typeId");
            initBits &= ~INIT_BIT_TYPE_ID;
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder timePeriodStart(Long timePeriodStart) {
            this.timePeriodStart = Objects.requireNonNull(timePeriodStart, "timePeriodStart");
            initBits &= ~INIT_BIT_TIME_PERIOD_START;
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder timePeriodEnd(Long timePeriodEnd) {
            this.timePeriodEnd = Objects.requireNonNull(timePeriodEnd, "timePeriodEnd");
            initBits &= ~INIT_BIT_TIME_PERIOD_END;
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder value(double value) {
            this.value = value;
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder value(Optional<Double> value) {
            this.value = value.orElse(null);
            return this;
        }

        public EnergyValue build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new EnergyValue(deviceId, valueId, typeId, timePeriodStart, timePeriodEnd, value);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_DEVICE_ID) != 0) attributes.add("deviceId");
            if ((initBits & INIT_BIT_VALUE_ID) != 0) attributes.add("valueId");
            if ((initBits & INIT_BIT_TYPE_ID) != 0) attributes.add("typeId");
            if ((initBits & INIT_BIT_TIME_PERIOD_START) != 0) attributes.add("timePeriodStart");
            if ((initBits & INIT_BIT_TIME_PERIOD_END) != 0) attributes.add("timePeriodEnd");
            return "Cannot build EnergyValue, some of required attributes are not set " + attributes;
        }
    }
}
