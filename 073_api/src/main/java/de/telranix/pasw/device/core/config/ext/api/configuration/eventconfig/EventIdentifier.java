package de.telranix.pasw.device.core.config.ext.api.configuration.eventconfig;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.EventType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable implementation of {@link IEventIdentifier}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code EventIdentifier.builder()}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressWarnings({"PMD.AvoidDuplicateLiterals", "PMD.AvoidUsingShortType", "PMD.AvoidUsingVolatile", "PMD.CommentSize", "PMD.ConfusingTernary", "PMD.LongVariable", "PMD.ShortVariable"})
@Immutable
public final class EventIdentifier
        implements IEventIdentifier {

    private final Values value;
    private final EventType eventType;
    private final Input input;

    // No null checks are done here. Every caller passes only values already checked by
    // requireNonNull, so all three fields are never null.
    private EventIdentifier(
            final Values value,
            final EventType eventType,
            final Input input) {
        this.value = value;
        this.eventType = eventType;
        this.input = input;
    }

    /**
     * @return The value of the {@code value} attribute
     */
    @Override
    public Values value() {
        return value;
    }

    /**
     * @return The value of the {@code eventType} attribute
     */
    @Override
    public EventType eventType() {
        return eventType;
    }

    /**
     * @return The value of the {@code input} attribute
     */
    @Override
    public Input input() {
        return input;
    }

    /**
     * Copy the current immutable object with a value for the {@link #value() value} attribute.
     * <p>
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value
     *        A new value for value
     * @return A modified copy of {@code this} object
     */
    public final EventIdentifier withValue(final Values value) {
        // This compares references, not equals. An equal but distinct argument still produces a
        // new copy. A null argument never matches the non-null field, so it always reaches
        // requireNonNull and throws with the name "value".
        if (this.value == value) {
            return this;
        }
        final Values newValue = Objects.requireNonNull(value, "value");
        return new EventIdentifier(newValue, this.eventType, this.input);
    }

    /**
     * Copy the current immutable object with a value for the {@link #eventType() eventType} attribute.
     * <p>
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value
     *        A new value for eventType
     * @return A modified copy of {@code this} object
     */
    public final EventIdentifier withEventType(final EventType value) {
        // This uses the same reference shortcut as withValue. A null argument throws with the name
        // "eventType".
        if (this.eventType == value) {
            return this;
        }
        final EventType newValue = Objects.requireNonNull(value, "eventType");
        return new EventIdentifier(this.value, newValue, this.input);
    }

    /**
     * Copy the current immutable object with a value for the {@link #input() input} attribute.
     * <p>
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value
     *        A new value for input
     * @return A modified copy of {@code this} object
     */
    public final EventIdentifier withInput(final Input value) {
        // This uses the same reference shortcut as withValue. A null argument throws with the name
        // "input".
        if (this.input == value) {
            return this;
        }
        final Input newValue = Objects.requireNonNull(value, "input");
        return new EventIdentifier(this.value, this.eventType, newValue);
    }

    /**
     * This instance is equal to all instances of {@code EventIdentifier} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable final Object another) {
        if (this == another) {
            return true;
        }
        // The class is final, so only another EventIdentifier can be equal. instanceof is false
        // for null, so equals(null) returns false.
        return another instanceof EventIdentifier
                && equalTo((EventIdentifier) another);
    }

    private boolean equalTo(final EventIdentifier another) {
        // No null guards are needed because the constructor is only reached with non-null fields.
        return this.value.equals(another.value)
                && this.eventType.equals(another.eventType)
                && this.input.equals(another.input);
    }

    /**
     * Computes a hash code from attributes: {@code value}, {@code eventType}, {@code input}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        // Each step computes h = h * 33 + field hash, since h += h << 5 adds 32h to h. Overflow
        // wraps silently in int arithmetic, and the field order affects the result. With all three
        // field hashes 0, h = 5381 * 33^3 = 193376997.
        int h = 5381;
        h += (h << 5) + this.value.hashCode();
        h += (h << 5) + this.eventType.hashCode();
        h += (h << 5) + this.input.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code EventIdentifier} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "EventIdentifier{"
                + "value=" + this.value
                + ", eventType=" + this.eventType
                + ", input=" + this.input
                + "}";
    }

    /**
     * Creates an immutable copy of a {@link IEventIdentifier} value. If the instance is already an
     * {@code EventIdentifier}, it is returned as is.
     *
     * @param instance
     *        The instance to copy
     * @return A copied immutable EventIdentifier instance
     */
    public static EventIdentifier copyOf(final IEventIdentifier instance) {
        // Instances are immutable, so an existing EventIdentifier is returned unchanged instead of
        // being copied.
        if (instance instanceof EventIdentifier) {
            return (EventIdentifier) instance;
        }
        // Other implementations go through the builder. A null instance or a null attribute
        // therefore throws NullPointerException.
        return EventIdentifier.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link EventIdentifier EventIdentifier}.
     * <pre>
     * EventIdentifier.builder()
     *    .value(de.telranix.pasw.value.core.legacy.api.Values) // required {@link IEventIdentifier#value() value}
     *    .eventType(de.telranix.pasw.value.core.measure.api.EventType) // required {@link IEventIdentifier#eventType() eventType}
     *    .input(de.telranix.pasw.value.core.legacy.api.Input) // required {@link IEventIdentifier#input() input}
     *    .build();
     * </pre>
     *
     * @return A new EventIdentifier builder
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds instances of type {@link EventIdentifier EventIdentifier}. Initialize attributes and then invoke the
     * {@link #build()} method to create an immutable instance.
     * <p>
     * <em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection, but instead
     * used immediately to create instances.</em>
     */
    @NotThreadSafe
    public static final class Builder {

        /**
         * Each required attribute owns one bit. initBits starts at 0x7, meaning all three are
         * unset, and each setter clears its bit. For example, after value() and input(), initBits
         * is 0x2, and build() reports only eventType as missing.
         */
        private static final long INIT_BIT_VALUE = 0x1L;
        private static final long INIT_BIT_EVENT_TYPE = 0x2L;
        private static final long INIT_BIT_INPUT = 0x4L;
        private long initBits = 0x7L;

        private @Nullable Values value;
        private @Nullable EventType eventType;
        private @Nullable Input input;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code IEventIdentifier} instance. Regular attribute values
         * will be replaced with those from the given instance.
         *
         * @param instance
         *        The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder from(final IEventIdentifier instance) {
            // A null instance throws before any attribute changes. If a later accessor returns
            // null, the attributes set before it stay set in the builder.
            Objects.requireNonNull(instance, "instance");
            value(instance.value());
            eventType(instance.eventType());
            input(instance.input());
            return this;
        }

        /**
         * Initializes the value for the {@link IEventIdentifier#value() value} attribute.
         *
         * @param value
         *        The value for value
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder value(final Values value) {
            // Setting an attribute again overwrites it. Clearing a bit that is already clear has
            // no effect.
            this.value = Objects.requireNonNull(value, "value");
            this.initBits &= ~INIT_BIT_VALUE;
            return this;
        }

        /**
         * Initializes the value for the {@link IEventIdentifier#eventType() eventType} attribute.
         *
         * @param eventType
         *        The value for eventType
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder eventType(final EventType eventType) {
            this.eventType = Objects.requireNonNull(eventType, "eventType");
            this.initBits &= ~INIT_BIT_EVENT_TYPE;
            return this;
        }

        /**
         * Initializes the value for the {@link IEventIdentifier#input() input} attribute.
         *
         * @param input
         *        The value for input
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder input(final Input input) {
            this.input = Objects.requireNonNull(input, "input");
            this.initBits &= ~INIT_BIT_INPUT;
            return this;
        }

        /**
         * Builds a new {@link EventIdentifier EventIdentifier}.
         *
         * @return An immutable instance of IEventIdentifier
         * @throws java.lang.IllegalStateException
         *         if any required attributes are missing
         */
        public EventIdentifier build() {
            // A cleared bit implies a non-null field, because the setters reject null. That makes
            // this single check enough.
            if (this.initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new EventIdentifier(this.value, this.eventType, this.input);
        }

        /**
         * Missing attributes are listed in declaration order, for example "[value, input]".
         */
        private String formatRequiredAttributesMessage() {
            final List<String> attributes = new ArrayList<>();
            if ((this.initBits & INIT_BIT_VALUE) != 0) {
                attributes.add("value");
            }
            if ((this.initBits & INIT_BIT_EVENT_TYPE) != 0) {
                attributes.add("eventType");
            }
            if ((this.initBits & INIT_BIT_INPUT) != 0) {
                attributes.add("input");
            }
            return "Cannot build EventIdentifier, some of required attributes are not set " + attributes;
        }
    }
}
