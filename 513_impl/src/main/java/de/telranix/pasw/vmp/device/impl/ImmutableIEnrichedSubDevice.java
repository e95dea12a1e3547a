package de.telranix.pasw.vmp.device.impl;

import com.google.common.base.MoreObjects;
import com.google.common.collect.Lists;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable implementation of VmpVirtualDeviceDescription.IEnrichedSubDevice.
 * <p>
 * Use the builder to create immutable instances: {@code ImmutableIEnrichedSubDevice.builder()}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
public final class ImmutableIEnrichedSubDevice
        implements VmpVirtualDeviceDescription.IEnrichedSubDevice {
    // After construction every object field is non-null. The builder and all with-methods reject
    // null, which is why equals, hashCode and toString dereference the fields freely.
    private final de.telranix.pasw.database.DeviceInformation devInfo;
    private final Double multiplicator;
    private final int subDeviceId;
    private final boolean isSubtracted;
    private final Double substituteValue;

    private ImmutableIEnrichedSubDevice(de.telranix.pasw.database.DeviceInformation devInfo, Double multiplicator,
            int subDeviceId, boolean isSubtracted, Double substituteValue) {
        this.devInfo = devInfo;
        this.multiplicator = multiplicator;
        this.subDeviceId = subDeviceId;
        this.isSubtracted = isSubtracted;
        this.substituteValue = substituteValue;
    }

    @Override
    public de.telranix.pasw.database.DeviceInformation devInfo() {
        return devInfo;
    }

    @Override
    public Double multiplicator() {
        return multiplicator;
    }

    @Override
    public int subDeviceId() {
        return subDeviceId;
    }

    @Override
    public boolean isSubtracted() {
        return isSubtracted;
    }

    @Override
    public Double substituteValue() {
        return substituteValue;
    }

    /**
     * Copy the current immutable object with a new value for the {@code devInfo} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for devInfo
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableIEnrichedSubDevice withDevInfo(de.telranix.pasw.database.DeviceInformation value) {
        // Reference comparison: an equal but distinct devInfo still produces a copy.
        if (this.devInfo == value) return this;
        // Null is rejected here, so with null the call throws rather than returning this.
        de.telranix.pasw.database.DeviceInformation newValue = Objects.requireNonNull(value, "devInfo");
        return new ImmutableIEnrichedSubDevice(newValue, this.multiplicator, this.subDeviceId, this.isSubtracted, this.substituteValue);
    }

    /**
     * Copy the current immutable object with a new value for the {@code multiplicator} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for multiplicator
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableIEnrichedSubDevice withMultiplicator(Double value) {
        // equals(null) is false, so a null value falls through to requireNonNull and throws.
        if (this.multiplicator.equals(value)) return this;
        Double newValue = Objects.requireNonNull(value, "multiplicator");
        return new ImmutableIEnrichedSubDevice(this.devInfo, newValue, this.subDeviceId, this.isSubtracted, this.substituteValue);
    }

    /**
     * Copy the current immutable object with a new value for the {@code subDeviceId} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for subDeviceId
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableIEnrichedSubDevice withSubDeviceId(int value) {
        if (this.subDeviceId == value) return this;
        return new ImmutableIEnrichedSubDevice(this.devInfo, this.multiplicator, value, this.isSubtracted, this.substituteValue);
    }

    /**
     * Copy the current immutable object with a new value for the {@code isSubtracted} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for isSubtracted
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableIEnrichedSubDevice withIsSubtracted(boolean value) {
        if (this.isSubtracted == value) return this;
        return new ImmutableIEnrichedSubDevice(this.devInfo, this.multiplicator, this.subDeviceId, value, this.substituteValue);
    }

    /**
     * Copy the current immutable object with a new value for the {@code substituteValue} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for substituteValue
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableIEnrichedSubDevice withSubstituteValue(Double value) {
        // Same rule as withMultiplicator: null throws, and an equal value returns this.
        if (this.substituteValue.equals(value)) return this;
        Double newValue = Objects.requireNonNull(value, "substituteValue");
        return new ImmutableIEnrichedSubDevice(this.devInfo, this.multiplicator, this.subDeviceId, this.isSubtracted, newValue);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableIEnrichedSubDevice} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableIEnrichedSubDevice
            && equalTo((ImmutableIEnrichedSubDevice) another);
    }

    private boolean equalTo(ImmutableIEnrichedSubDevice another) {
        // Value comparison across all five attributes. Doubles use Double.equals, so NaN equals
        // NaN and 0.0 differs from -0.0.
        return devInfo.equals(another.devInfo)
            && multiplicator.equals(another.multiplicator)
            && subDeviceId == another.subDeviceId
            && isSubtracted == another.isSubtracted
            && substituteValue.equals(another.substituteValue);
    }

    /**
     * Computes a hash code from attributes: {@code devInfo}, {@code multiplicator}, {@code subDeviceId}, {@code isSubtracted}, {@code substituteValue}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        // Each step equals h = h * 33 + x, starting at 5381. After devInfo, h = 177573 +
        // devInfo.hashCode(). Int overflow wraps silently.
        int h = 5381;
        h += (h << 5) + devInfo.hashCode();
        h += (h << 5) + multiplicator.hashCode();
        h += (h << 5) + subDeviceId;
        h += (h << 5) + Booleans.hashCode(isSubtracted);
        h += (h << 5) + substituteValue.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code IEnrichedSubDevice} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        // omitNullValues never drops anything here, since no field can be null.
        return MoreObjects.toStringHelper("IEnrichedSubDevice")
            .omitNullValues()
            .add("devInfo", devInfo)
            .add("multiplicator", multiplicator)
            .add("subDeviceId", subDeviceId)
            .add("isSubtracted", isSubtracted)
            .add("substituteValue", substituteValue)
            .toString();
    }

    /**
     * Creates an immutable copy of a {@link IEnrichedSubDevice} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable IEnrichedSubDevice instance
     */
    public static ImmutableIEnrichedSubDevice copyOf(VmpVirtualDeviceDescription.IEnrichedSubDevice instance) {
        // An existing immutable instance is returned as is, not copied.
        if (instance instanceof ImmutableIEnrichedSubDevice) {
            return (ImmutableIEnrichedSubDevice) instance;
        }
        // Throws NullPointerException if the instance reports null for devInfo, multiplicator or
        // substituteValue.
        return ImmutableIEnrichedSubDevice.builder()
            .from(instance)
            .build();
    }

    /**
     * Creates a builder for {@link ImmutableIEnrichedSubDevice ImmutableIEnrichedSubDevice}.
     * <pre>
     * ImmutableIEnrichedSubDevice.builder()
     *    .devInfo(de.telranix.pasw.database.DeviceInformation) // required {@link IEnrichedSubDevice#devInfo() devInfo}
     *    .multiplicator(Double) // required {@link IEnrichedSubDevice#multiplicator() multiplicator}
     *    .subDeviceId(int) // required {@link IEnrichedSubDevice#subDeviceId() subDeviceId}
     *    .isSubtracted(boolean) // required {@link IEnrichedSubDevice#isSubtracted() isSubtracted}
     *    .substituteValue(Double) // required {@link IEnrichedSubDevice#substituteValue() substituteValue}
     *    .build();
     * </pre>
     * @return A new ImmutableIEnrichedSubDevice builder
     */
    public static ImmutableIEnrichedSubDevice.Builder builder() {
        return new ImmutableIEnrichedSubDevice.Builder();
    }

    /**
     * Builds instances of type {@link ImmutableIEnrichedSubDevice ImmutableIEnrichedSubDevice}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @NotThreadSafe
    public static final class Builder {
        /**
         * One bit per required attribute. A bit is cleared when its setter runs.
         */
        private static final long INIT_BIT_DEV_INFO = 0x1L;
        private static final long INIT_BIT_MULTIPLICATOR = 0x2L;
        private static final long INIT_BIT_SUB_DEVICE_ID = 0x4L;
        private static final long INIT_BIT_IS_SUBTRACTED = 0x8L;
        private static final long INIT_BIT_SUBSTITUTE_VALUE = 0x10L;
        /**
         * 0x1f has all five bits set, so every attribute starts as missing, including the int and
         * boolean ones, which must be set explicitly.
         */
        private long initBits = 0x1f;

        private @Nullable de.telranix.pasw.database.DeviceInformation devInfo;
        private @Nullable Double multiplicator;
        private int subDeviceId;
        private boolean isSubtracted;
        private @Nullable Double substituteValue;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code VmpVirtualDeviceDescription.IEnrichedSubDevice} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder from(VmpVirtualDeviceDescription.IEnrichedSubDevice instance) {
            // Copies every attribute, so afterwards build() cannot fail for missing values.
            Objects.requireNonNull(instance, "instance");
            devInfo(instance.devInfo());
            multiplicator(instance.multiplicator());
            subDeviceId(instance.subDeviceId());
            isSubtracted(instance.isSubtracted());
            substituteValue(instance.substituteValue());
            return this;
        }

        /**
         * Initializes the value for the {@link IEnrichedSubDevice#devInfo() devInfo} attribute.
         * @param devInfo The value for devInfo 
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder devInfo(de.telranix.pasw.database.DeviceInformation devInfo) {
            this.devInfo = Objects.requireNonNull(devInfo, "devInfo");
            // Clearing an already cleared bit is harmless, so calling a setter again just
            // overwrites the value.
            initBits &= ~INIT_BIT_DEV_INFO;
            return this;
        }

        /**
         * Initializes the value for the {@link IEnrichedSubDevice#multiplicator() multiplicator} attribute.
         * @param multiplicator The value for multiplicator 
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder multiplicator(Double multiplicator) {
            this.multiplicator = Objects.requireNonNull(multiplicator, "multiplicator");
            initBits &= ~INIT_BIT_MULTIPLICATOR;
            return this;
        }

        /**
         * Initializes the value for the {@link IEnrichedSubDevice#subDeviceId() subDeviceId} attribute.
         * @param subDeviceId The value for subDeviceId 
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder subDeviceId(int subDeviceId) {
            this.subDeviceId = subDeviceId;
            initBits &= ~INIT_BIT_SUB_DEVICE_ID;
            return this;
        }

        /**
         * Initializes the value for the {@link IEnrichedSubDevice#isSubtracted() isSubtracted} attribute.
         * @param isSubtracted The value for isSubtracted 
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder isSubtracted(boolean isSubtracted) {
            this.isSubtracted = isSubtracted;
            initBits &= ~INIT_BIT_IS_SUBTRACTED;
            return this;
        }

        /**
         * Initializes the value for the {@link IEnrichedSubDevice#substituteValue() substituteValue} attribute.
         * @param substituteValue The value for substituteValue 
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder substituteValue(Double substituteValue) {
            this.substituteValue = Objects.requireNonNull(substituteValue, "substituteValue");
            initBits &= ~INIT_BIT_SUBSTITUTE_VALUE;
            return this;
        }

        /**
         * Builds a new {@link ImmutableIEnrichedSubDevice ImmutableIEnrichedSubDevice}.
         * @return An immutable instance of IEnrichedSubDevice
         * @throws IllegalStateException if any required attributes are missing
         */
        public ImmutableIEnrichedSubDevice build() {
            // Any remaining bit means an attribute was never set. For example, after only devInfo
            // and multiplicator, initBits is 0x1c.
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ImmutableIEnrichedSubDevice(devInfo, multiplicator, subDeviceId, isSubtracted, substituteValue);
        }

        private String formatRequiredAttributesMessage() {
            // Lists the names whose bits are still set, in declaration order. For 0x1c that gives
            // subDeviceId, isSubtracted and substituteValue.
            List<String> attributes = Lists.newArrayList();
            if ((initBits & INIT_BIT_DEV_INFO) != 0) attributes.add("devInfo");
            if ((initBits & INIT_BIT_MULTIPLICATOR) != 0) attributes.add("multiplicator");
            if ((initBits & INIT_BIT_SUB_DEVICE_ID) != 0) attributes.add("subDeviceId");
            if ((initBits & INIT_BIT_IS_SUBTRACTED) != 0) attributes.add("isSubtracted");
            if ((initBits & INIT_BIT_SUBSTITUTE_VALUE) != 0) attributes.add("substituteValue");
            return "Cannot build IEnrichedSubDevice, some of required attributes are not set " + attributes;
        }
    }
}
