package de.telranix.pasw.demo;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.value.core.api.IValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable implementation of {@link ISimulatedAutoOnlineValueCacheKey}.
 */
@CheckReturnValue
@Immutable
@ParametersAreNonnullByDefault
public final class SimulatedAutoOnlineValueCacheKey implements ISimulatedAutoOnlineValueCacheKey
{
    /**
     * Built only through the builder or the with methods, all of which reject null, so projectName
     * and value are never null.
     */
    private final String projectName;
    private final int deviceId;
    private final IValue value;

    private SimulatedAutoOnlineValueCacheKey(String projectName, int deviceId, IValue value)
    {
        this.projectName = projectName;
        this.deviceId = deviceId;
        this.value = value;
    }

    /**
     * the name of the project the value belongs to
     * @return current value of the projectName attribute
     */
    @JsonProperty("projectName")
    @Override
    public String projectName()
    {
        return projectName;
    }

    /**
     * the device id the value belongs to
     * @return current value of the deviceId attribute
     */
    @JsonProperty("deviceId")
    @Override
    public int deviceId()
    {
        return deviceId;
    }

    /**
     * the online value
     * @return current value of the value attribute
     */
    @JsonProperty("value")
    @Override
    public IValue value()
    {
        return value;
    }

    /**
     * Copy the current immutable object by setting a <i>projectName</i> attribute value.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for projectName
     * @return A modified copy of the {@code this} object
     */
    public final SimulatedAutoOnlineValueCacheKey withProjectName(String value)
    {
        // Passing null makes equals return false, so it falls through to requireNonNull and throws
        // NullPointerException.
        if (this.projectName.equals(value))
            return this;

        String newValue = Objects.requireNonNull(value, "projectName");
        return new SimulatedAutoOnlineValueCacheKey(newValue, this.deviceId, this.value);
    }

    /**
     * Copy the current immutable object by setting a <i>deviceId</i> attribute value.
     * A value strict bits equality used to compare values.
     * @param value A new value for deviceId
     * @return A modified copy of the {@code this} object
     */
    public final SimulatedAutoOnlineValueCacheKey withDeviceId(int value)
    {
        // Primitive comparison, so an equal deviceId returns this unchanged.
        if (this.deviceId == value)
            return this;

        return new SimulatedAutoOnlineValueCacheKey(this.projectName, value, this.value);
    }

    /**
     * Copy the current immutable object by setting a <i>value</i> attribute value.
     * A reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for value
     * @return A modified copy of the {@code this} object
     */
    public final SimulatedAutoOnlineValueCacheKey withValue(IValue value)
    {
        // Reference check only: an equal but distinct IValue still produces a new copy.
        if (this.value == value)
            return this;

        IValue newValue = Objects.requireNonNull(value, "value");
        return new SimulatedAutoOnlineValueCacheKey(this.projectName, this.deviceId, newValue);
    }

    /**
     * This instance is equal to all instances of {@code SimulatedAutoOnlineValueCacheKey} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another)
    {
        if (this == another)
            return true;

        // Only this concrete class can be equal; other implementations of the interface never are.
        return another instanceof SimulatedAutoOnlineValueCacheKey
                && equalTo((SimulatedAutoOnlineValueCacheKey) another);
    }

    private boolean equalTo(SimulatedAutoOnlineValueCacheKey another)
    {
        // value is compared with its own equals, so key equality depends on how IValue defines
        // equality.
        return projectName.equals(another.projectName)
                && deviceId == another.deviceId
                && value.equals(another.value);
    }

    /**
     * Computes a hash code from attributes: {@code projectName}, {@code deviceId}, {@code value}.
     * @return hashCode value
     */
    @Override
    public int hashCode()
    {
        // Each step computes h = h * 33 + next. For example, if projectName hashed to 1, h becomes
        // 5381 * 33 + 1 = 177574. Overflow wraps silently.
        int h = 5381;
        h += (h << 5) + projectName.hashCode();
        h += (h << 5) + deviceId;
        // Uses the same three attributes as equalTo, so equal keys always hash alike.
        h += (h << 5) + value.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code SimulatedAutoOnlineValueCacheKey} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString()
    {
        return "SimulatedAutoOnlineValueCacheKey{"
                + "projectName=" + projectName
                + ", deviceId=" + deviceId
                + ", value=" + value
                + "}";
    }

    /**
     * Utility type used to correctly read immutable object from JSON representation.
     * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
     */
    @Deprecated
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    static final class Json implements ISimulatedAutoOnlineValueCacheKey
    {
        /**
         * Fields stay null or unset until Jackson calls the matching setter.
         */
        @Nullable
        String projectName;
        int deviceId;
        /**
         * Separates a missing deviceId from an explicit 0, which the int alone cannot.
         */
        boolean deviceIdIsSet;
        @Nullable
        IValue value;

        @JsonProperty("projectName")
        public void setProjectName(String projectName)
        {
            this.projectName = projectName;
        }

        @JsonProperty("deviceId")
        public void setDeviceId(int deviceId)
        {
            this.deviceId = deviceId;
            this.deviceIdIsSet = true;
        }

        @JsonProperty("value")
        public void setValue(IValue value)
        {
            this.value = value;
        }

        @Override
        public String projectName()
        {
            // This type only collects setter input for fromJson; reading its attributes throws.
            throw new UnsupportedOperationException();
        }

        @Override
        public int deviceId()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public IValue value()
        {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * @param json A JSON-bindable data structure
     * @return An immutable value type
     * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static SimulatedAutoOnlineValueCacheKey fromJson(Json json)
    {
        SimulatedAutoOnlineValueCacheKey.Builder builder = SimulatedAutoOnlineValueCacheKey.builder();
        // Attributes absent from the JSON stay unset, so build throws IllegalStateException naming
        // them rather than creating a key with nulls.
        if (json.projectName != null)
        {
            builder.projectName(json.projectName);
        }
        if (json.deviceIdIsSet)
        {
            builder.deviceId(json.deviceId);
        }
        if (json.value != null)
        {
            builder.value(json.value);
        }
        return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link ISimulatedAutoOnlineValueCacheKey} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable SimulatedAutoOnlineValueCacheKey instance
     */
    public static SimulatedAutoOnlineValueCacheKey copyOf(ISimulatedAutoOnlineValueCacheKey instance)
    {
        // Already immutable instances are returned as is, without copying.
        if (instance instanceof SimulatedAutoOnlineValueCacheKey)
        {
            return (SimulatedAutoOnlineValueCacheKey) instance;
        }
        // Other implementations are copied through the builder, which throws NullPointerException
        // if projectName or value returns null.
        return SimulatedAutoOnlineValueCacheKey.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link SimulatedAutoOnlineValueCacheKey SimulatedAutoOnlineValueCacheKey}.
     * <pre>
     * SimulatedAutoOnlineValueCacheKey.builder()
     *    .projectName(String) // required {@link ISimulatedAutoOnlineValueCacheKey#projectName() projectName}
     *    .deviceId(int) // required {@link ISimulatedAutoOnlineValueCacheKey#deviceId() deviceId}
     *    .value(de.telranix.pasw.value.core.api.IValue) // required {@link ISimulatedAutoOnlineValueCacheKey#value() value}
     *    .build();
     * </pre>
     * @return A new SimulatedAutoOnlineValueCacheKey builder
     */
    public static SimulatedAutoOnlineValueCacheKey.Builder builder()
    {
        return new SimulatedAutoOnlineValueCacheKey.Builder();
    }

    /**
     * Builds instances of type {@link SimulatedAutoOnlineValueCacheKey SimulatedAutoOnlineValueCacheKey}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @NotThreadSafe
    public static final class Builder
    {
        private static final long INIT_BIT_PROJECT_NAME = 0x1L;
        private static final long INIT_BIT_DEVICE_ID = 0x2L;
        private static final long INIT_BIT_VALUE = 0x4L;
        /**
         * 0x7 marks all three attributes as missing; each setter clears its bit and build requires
         * zero. For example, setting only projectName leaves 0x6, so build reports deviceId and
         * value.
         */
        private long initBits = 0x7L;

        @Nullable
        private String projectName;
        private int deviceId;
        @Nullable
        private IValue value;

        private Builder()
        {
        }

        /**
         * Fill a builder with attribute values from the provided {@code ISimulatedAutoOnlineValueCacheKey} instance.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder from(ISimulatedAutoOnlineValueCacheKey instance)
        {
            // Copies all three attributes, overwriting any values already set on this builder.
            Objects.requireNonNull(instance, "instance");
            projectName(instance.projectName());
            deviceId(instance.deviceId());
            value(instance.value());
            return this;
        }

        /**
         * Initializes the value for the {@link ISimulatedAutoOnlineValueCacheKey#projectName() projectName} attribute.
         * @param projectName The value for projectName
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder projectName(String projectName)
        {
            // Setting an attribute again overwrites it; its bit stays cleared.
            this.projectName = Objects.requireNonNull(projectName, "projectName");
            initBits &= ~INIT_BIT_PROJECT_NAME;
            return this;
        }

        /**
         * Initializes the value for the {@link ISimulatedAutoOnlineValueCacheKey#deviceId() deviceId} attribute.
         * @param deviceId The value for deviceId
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder deviceId(int deviceId)
        {
            this.deviceId = deviceId;
            initBits &= ~INIT_BIT_DEVICE_ID;
            return this;
        }

        /**
         * Initializes the value for the {@link ISimulatedAutoOnlineValueCacheKey#value() value} attribute.
         * @param value The value for value
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder value(IValue value)
        {
            this.value = Objects.requireNonNull(value, "value");
            initBits &= ~INIT_BIT_VALUE;
            return this;
        }

        /**
         * Builds a new {@link SimulatedAutoOnlineValueCacheKey SimulatedAutoOnlineValueCacheKey}.
         * @return An immutable instance of SimulatedAutoOnlineValueCacheKey
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public SimulatedAutoOnlineValueCacheKey build()
        {
            // Any remaining bit means a required attribute was never set.
            if (initBits != 0)
            {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new SimulatedAutoOnlineValueCacheKey(projectName, deviceId, value);
        }

        private String formatRequiredAttributesMessage()
        {
            List<String> attributes = new ArrayList<>();
            // Checks bits in declaration order, so the message lists missing attributes in that
            // order.
            if ((initBits & INIT_BIT_PROJECT_NAME) != 0)
            {
                attributes.add("projectName");
            }
            if ((initBits & INIT_BIT_DEVICE_ID) != 0)
            {
                attributes.add("deviceId");
            }
            if ((initBits & INIT_BIT_VALUE) != 0)
            {
                attributes.add("value");
            }
            return "Cannot build SimulatedAutoOnlineValueCacheKey, some of required attributes are not set " + attributes;
        }
    }
}
