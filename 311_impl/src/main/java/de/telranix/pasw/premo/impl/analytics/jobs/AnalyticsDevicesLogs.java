package de.telranix.pasw.premo.impl.analytics.jobs;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.Collection;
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
@Generated(from = "AnalyticsJobDevicesLogs.IAnalyticsDevicesLogs", generator = "Immutables")
@Immutable
public final class AnalyticsDevicesLogs implements AnalyticsJobDevicesLogs.IAnalyticsDevicesLogs {
    private final Collection<Integer> deviceIds;

    private AnalyticsDevicesLogs(Collection<Integer> deviceIds) {
        this.deviceIds = deviceIds;
    }

    @Override
    @JsonProperty("deviceIds")
    public Collection<Integer> deviceIds() {
        return deviceIds;
    }

    public final AnalyticsDevicesLogs withDeviceIds(Collection<Integer> value) {
        if (deviceIds == value) {
            return this;
        }
        Collection<Integer> newValue = Objects.requireNonNull(value, "deviceIds");
        return new AnalyticsDevicesLogs(newValue);
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof AnalyticsDevicesLogs && equalTo((AnalyticsDevicesLogs) another);
    }

    private boolean equalTo(AnalyticsDevicesLogs another) {
        return deviceIds.equals(another.deviceIds);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + deviceIds.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "AnalyticsDevicesLogs{deviceIds=" + deviceIds + "}";
    }

    @Deprecated
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "AnalyticsJobDevicesLogs.IAnalyticsDevicesLogs", generator = "Immutables")
    static final class Json implements AnalyticsJobDevicesLogs.IAnalyticsDevicesLogs {
        @Nullable
        Collection<Integer> deviceIds;

        @JsonProperty("deviceIds")
        public void setDeviceIds(Collection<Integer> deviceIds) {
            this.deviceIds = deviceIds;
        }

        @Override
        public Collection<Integer> deviceIds() {
            throw new UnsupportedOperationException();
        }
    }

    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static AnalyticsDevicesLogs fromJson(Json json) {
        Builder builder = builder();
        if (json.deviceIds != null) {
            builder.deviceIds(json.deviceIds);
        }
        return builder.build();
    }

    public static AnalyticsDevicesLogs copyOf(AnalyticsJobDevicesLogs.IAnalyticsDevicesLogs instance) {
        if (instance instanceof AnalyticsDevicesLogs) {
            return (AnalyticsDevicesLogs) instance;
        }
        return builder().from(instance).build();
    }

    public static Builder builder() {
        return new Builder();
    }

    @Generated(from = "AnalyticsJobDevicesLogs.IAnalyticsDevicesLogs", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder {
        private static final long INIT_BIT_DEVICE_IDS = 1L;
        private long initBits = INIT_BIT_DEVICE_IDS;
        @Nullable
        private Collection<Integer> deviceIds;

        private Builder() {
        }

        @CanIgnoreReturnValue
        public final Builder from(AnalyticsJobDevicesLogs.IAnalyticsDevicesLogs instance) {
            Objects.requireNonNull(instance, "instance");
            deviceIds(instance.deviceIds());
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder deviceIds(Collection<Integer> deviceIds) {
            this.deviceIds = Objects.requireNonNull(deviceIds, "deviceIds");
            initBits &= ~INIT_BIT_DEVICE_IDS;
            return this;
        }

        public AnalyticsDevicesLogs build() {
            if (initBits != 0L) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new AnalyticsDevicesLogs(deviceIds);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_DEVICE_IDS) != 0L) {
                attributes.add("deviceIds");
            }
            return "Cannot build AnalyticsDevicesLogs, some of required attributes are not set " + attributes;
        }
    }
}
