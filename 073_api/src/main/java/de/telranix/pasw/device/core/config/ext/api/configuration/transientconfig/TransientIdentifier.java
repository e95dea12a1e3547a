package de.telranix.pasw.device.core.config.ext.api.configuration.transientconfig;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable implementation of {@link ITransientIdentifier}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code TransientIdentifier.builder()}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class TransientIdentifier implements ITransientIdentifier {
    /**
     * All three fields are always non-null, because the builder and the with-methods reject null.
     * equals and hashCode rely on this and dereference them without checks.
     */
    private final Values value;
    private final TransientType transientType;
    private final Input input;

    private TransientIdentifier(Values value, TransientType transientType, Input input) {
        this.value = value;
        this.transientType = transientType;
        this.input = input;
    }

    /**
     * @return The {@link Values value} this identifiers transient is associated with
     */
    @Override
    public Values value() {
        return value;
    }

    /**
     * @return Type of this transient
     */
    @Override
    public TransientType transientType() {
        return transientType;
    }

    /**
     * @return the {@link Input} where {@link #value() the value} is connected to
     */
    @Override
    public Input input() {
        return input;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ITransientIdentifier#value() value} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for value
     * @return A modified copy of the {@code this} object
     */
    public final TransientIdentifier withValue(Values value) {
        // This is a reference check only, so an equal but distinct value still produces a new
        // instance. Null never matches the non-null field, so it reaches requireNonNull and throws
        // NullPointerException.
        if (this.value == value) return this;
        Values newValue = Objects.requireNonNull(value, "value");
        return new TransientIdentifier(newValue, this.transientType, this.input);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ITransientIdentifier#transientType() transientType} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for transientType
     * @return A modified copy of the {@code this} object
     */
    public final TransientIdentifier withTransientType(TransientType value) {
        // This uses the same reference shortcut as withValue. Null throws NullPointerException
        // with the message "transientType".
        if (this.transientType == value) return this;
        TransientType newValue = Objects.requireNonNull(value, "transientType");
        return new TransientIdentifier(this.value, newValue, this.input);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ITransientIdentifier#input() input} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for input
     * @return A modified copy of the {@code this} object
     */
    public final TransientIdentifier withInput(Input value) {
        // This uses the same reference shortcut as withValue. Null throws NullPointerException
        // with the message "input".
        if (this.input == value) return this;
        Input newValue = Objects.requireNonNull(value, "input");
        return new TransientIdentifier(this.value, this.transientType, newValue);
    }

    /**
     * This instance is equal to all instances of {@code TransientIdentifier} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        // instanceof also rejects null and other ITransientIdentifier implementations. Such an
        // object compares equal only after it has been passed through copyOf.
        if (this == another) return true;
        return another instanceof TransientIdentifier
            && equalTo((TransientIdentifier) another);
    }

    private boolean equalTo(TransientIdentifier another) {
        return value.equals(another.value)
            && transientType.equals(another.transientType)
            && input.equals(another.input);
    }

    /**
     * Computes a hash code from attributes: {@code value}, {@code transientType}, {@code input}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        // Each step computes h = 33 * h + field hash and lets the int overflow silently. The first
        // step gives 5381 * 33 = 177573 plus value.hashCode(). Because field order matters,
        // reordering these lines changes every hash.
        int h = 5381;
        h += (h << 5) + value.hashCode();
        h += (h << 5) + transientType.hashCode();
        h += (h << 5) + input.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code TransientIdentifier} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "TransientIdentifier{"
            + "value=" + value
            + ", transientType=" + transientType
            + ", input=" + input
            + "}";
    }

    /**
     * Creates an immutable copy of a {@link ITransientIdentifier} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable TransientIdentifier instance
     */
    public static TransientIdentifier copyOf(ITransientIdentifier instance) {
        // The same instance is returned without copying, which is enough because this class is
        // immutable. A null instance fails the instanceof test and then throws in Builder.from.
        if (instance instanceof TransientIdentifier) {
            return (TransientIdentifier) instance;
        }
        return TransientIdentifier.builder()
            .from(instance)
            .build();
    }

    /**
     * Creates a builder for {@link TransientIdentifier TransientIdentifier}.
     *
     * <pre>
     * TransientIdentifier.builder()
     *    .value(de.telranix.pasw.value.core.legacy.api.Values) // required {@link ITransientIdentifier#value() value}
     *    .transientType(de.telranix.pasw.value.core.measure.api.TransientType) // required {@link ITransientIdentifier#transientType() transientType}
     *    .input(de.telranix.pasw.value.core.legacy.api.Input) // required {@link ITransientIdentifier#input() input}
     *    .build();
     * </pre>
     * @return A new TransientIdentifier builder
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds instances of type {@link TransientIdentifier TransientIdentifier}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @NotThreadSafe
    public static final class Builder {
        /**
         * There is one bit per required attribute. initBits starts with all three bits set (0x7),
         * and each setter clears its own bit.
         */
        private static final long INIT_BIT_VALUE = 0x1L;
        private static final long INIT_BIT_TRANSIENT_TYPE = 0x2L;
        private static final long INIT_BIT_INPUT = 0x4L;
        private long initBits = 0x7;

        private @Nullable Values value;
        private @Nullable TransientType transientType;
        private @Nullable Input input;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code ITransientIdentifier} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder from(ITransientIdentifier instance) {
            Objects.requireNonNull(instance, "instance");
            // Values are copied through the setters so each one is null-checked and its init bit
            // is cleared. A source returning null throws NullPointerException.
            value(instance.value());
            transientType(instance.transientType());
            input(instance.input());
            return this;
        }

        /**
         * Initializes the value for the {@link ITransientIdentifier#value() value} attribute.
         * @param value The value for value 
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder value(Values value) {
            this.value = Objects.requireNonNull(value, "value");
            // Clearing an already cleared bit changes nothing, so setting an attribute twice
            // simply keeps the last value.
            initBits &= ~INIT_BIT_VALUE;
            return this;
        }

        /**
         * Initializes the value for the {@link ITransientIdentifier#transientType() transientType} attribute.
         * @param transientType The value for transientType 
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder transientType(TransientType transientType) {
            this.transientType = Objects.requireNonNull(transientType, "transientType");
            initBits &= ~INIT_BIT_TRANSIENT_TYPE;
            return this;
        }

        /**
         * Initializes the value for the {@link ITransientIdentifier#input() input} attribute.
         * @param input The value for input 
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public final Builder input(Input input) {
            this.input = Objects.requireNonNull(input, "input");
            initBits &= ~INIT_BIT_INPUT;
            return this;
        }

        /**
         * Builds a new {@link TransientIdentifier TransientIdentifier}.
         * @return An immutable instance of TransientIdentifier
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public TransientIdentifier build() {
            // Any remaining bit means that setter was never called. For example, initBits 0x5
            // after only transientType() leaves value and input missing.
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new TransientIdentifier(value, transientType, input);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            // Missing names are listed in declaration order, so a builder with initBits 0x5 gives
            // "[value, input]".
            if ((initBits & INIT_BIT_VALUE) != 0) attributes.add("value");
            if ((initBits & INIT_BIT_TRANSIENT_TYPE) != 0) attributes.add("transientType");
            if ((initBits & INIT_BIT_INPUT) != 0) attributes.add("input");
            return "Cannot build TransientIdentifier, some of required attributes are not set " + attributes;
        }
    }
}
