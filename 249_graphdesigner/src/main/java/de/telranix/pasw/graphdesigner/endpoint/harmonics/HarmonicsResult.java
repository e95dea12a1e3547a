package de.telranix.pasw.graphdesigner.endpoint.harmonics;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.Arrays;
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
@Generated(from = "IHarmonicsResult", generator = "Immutables")
@Immutable
public final class HarmonicsResult implements IHarmonicsResult {

    private final String projectName;
    private final int deviceId;
    private final int harmonicsCount;
    private final Object[] elements;

    private HarmonicsResult(String projectName, int deviceId, int harmonicsCount, Object[] elements) {
        this.projectName = projectName;
        this.deviceId = deviceId;
        this.harmonicsCount = harmonicsCount;
        this.elements = elements;
    }

    @Override
    @JsonProperty("projectName")
    public String projectName() {
        return projectName;
    }

    @Override
    @JsonProperty("deviceId")
    public int deviceId() {
        return deviceId;
    }

    @Override
    @JsonProperty("harmonicsCount")
    public int harmonicsCount() {
        return harmonicsCount;
    }

    @Override
    @JsonProperty("elements")
    public Object[] elements() {
        return elements.clone();
    }

    public final HarmonicsResult withProjectName(String value) {
        String newValue = Objects.requireNonNull(value, "projectName");
        if (projectName.equals(newValue)) {
            return this;
        }
        return new HarmonicsResult(newValue, deviceId, harmonicsCount, elements);
    }

    public final HarmonicsResult withDeviceId(int value) {
        if (deviceId == value) {
            return this;
        }
        return new HarmonicsResult(projectName, value, harmonicsCount, elements);
    }

    public final HarmonicsResult withHarmonicsCount(int value) {
        if (harmonicsCount == value) {
            return this;
        }
        return new HarmonicsResult(projectName, deviceId, value, elements);
    }

    public final HarmonicsResult withElements(Object... elements) {
        Object[] newValue = elements.clone();
        return new HarmonicsResult(projectName, deviceId, harmonicsCount, newValue);
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof HarmonicsResult && equalTo(0, (HarmonicsResult) another);
    }

    private boolean equalTo(int synthetic, HarmonicsResult another) {
        return projectName.equals(another.projectName)
                && deviceId == another.deviceId
                && harmonicsCount == another.harmonicsCount
                && Arrays.equals(elements, another.elements);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + projectName.hashCode();
        h += (h << 5) + deviceId;
        h += (h << 5) + harmonicsCount;
        h += (h << 5) + Arrays.hashCode(elements);
        return h;
    }

    @Override
    public String toString() {
        return "HarmonicsResult{projectName=" + projectName
                + ", deviceId=" + deviceId
                + ", harmonicsCount=" + harmonicsCount
                + ", elements=" + Arrays.toString(elements) + "}";
    }

    @Deprecated
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "IHarmonicsResult", generator = "Immutables")
    static final class Json implements IHarmonicsResult {
        @Nullable
        String projectName;
        int deviceId;
        boolean deviceIdIsSet;
        int harmonicsCount;
        boolean harmonicsCountIsSet;
        @Nullable
        Object[] elements;

        @JsonProperty("projectName")
        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        @JsonProperty("deviceId")
        public void setDeviceId(int deviceId) {
            this.deviceId = deviceId;
            deviceIdIsSet = true;
        }

        @JsonProperty("harmonicsCount")
        public void setHarmonicsCount(int harmonicsCount) {
            this.harmonicsCount = harmonicsCount;
            harmonicsCountIsSet = true;
        }

        @JsonProperty("elements")
        public void setElements(Object[] elements) {
            this.elements = elements;
        }

        @Override
        public String projectName() {
            throw new UnsupportedOperationException();
        }

        @Override
        public int deviceId() {
            throw new UnsupportedOperationException();
        }

        @Override
        public int harmonicsCount() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object[] elements() {
            throw new UnsupportedOperationException();
        }
    }

    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static HarmonicsResult fromJson(Json json) {
        Builder builder = builder();
        if (json.projectName != null) {
            builder.projectName(json.projectName);
        }
        if (json.deviceIdIsSet) {
            builder.deviceId(json.deviceId);
        }
        if (json.harmonicsCountIsSet) {
            builder.harmonicsCount(json.harmonicsCount);
        }
        if (json.elements != null) {
            builder.elements(json.elements);
        }
        return builder.build();
    }

    public static HarmonicsResult copyOf(IHarmonicsResult instance) {
        if (instance instanceof HarmonicsResult) {
            return (HarmonicsResult) instance;
        }
        return builder().from(instance).build();
    }

    public static Builder builder() {
        return new Builder();
    }

    @Generated(from = "IHarmonicsResult", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder {
        private static final long INIT_BIT_PROJECT_NAME = 0x1L;
        private static final long INIT_BIT_DEVICE_ID = 0x2L;
        private static final long INIT_BIT_HARMONICS_COUNT = 0x4L;
        private static final long INIT_BIT_ELEMENTS = 0x8L;
        private long initBits = 0xfL;

        @Nullable
        private String projectName;
        private int deviceId;
        private int harmonicsCount;
        @Nullable
        private Object[] elements;

        private Builder() {
        }

        @CanIgnoreReturnValue
        public final Builder from(IHarmonicsResult instance) {
            Objects.requireNonNull(instance, "instance");
            projectName(instance.projectName());
            deviceId(instance.deviceId());
            harmonicsCount(instance.harmonicsCount());
            elements(instance.elements());
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder projectName(String projectName) {
            this.projectName = Objects.requireNonNull(projectName, "projectName");
            initBits &= ~INIT_BIT_PROJECT_NAME;
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder deviceId(int deviceId) {
            this.deviceId = deviceId;
            initBits &= ~INIT_BIT_DEVICE_ID;
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder harmonicsCount(int harmonicsCount) {
            this.harmonicsCount = harmonicsCount;
            initBits &= ~INIT_BIT_HARMONICS_COUNT;
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder elements(Object... elements) {
            this.elements = elements.clone();
            initBits &= ~INIT_BIT_ELEMENTS;
            return this;
        }

        public HarmonicsResult build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new HarmonicsResult(projectName, deviceId, harmonicsCount, elements);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_PROJECT_NAME) != 0) {
                attributes.add("projectName");
            }
            if ((initBits & INIT_BIT_DEVICE_ID) != 0) {
                attributes.add("deviceId");
            }
            if ((initBits & INIT_BIT_HARMONICS_COUNT) != 0) {
                attributes.add("harmonicsCount");
            }
            if ((initBits & INIT_BIT_ELEMENTS) != 0) {
                attributes.add("elements");
            }
            return "Cannot build HarmonicsResult, some of required attributes are not set " + attributes;
        }
    }
}
