package de.telranix.pasw.device.umg96pamid.modbus.storage;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable implementation of {@link RecordingProcessorMID.INextAndEndTime}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code NextAndEndTime.builder()}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
final class NextAndEndTime implements RecordingProcessorMID.INextAndEndTime {

    // Plain ints with no validation. Any value is accepted, including negative ones.
    private final int next;
    private final int endTime;

    private NextAndEndTime(int next, int endTime) {
        this.next = next;
        this.endTime = endTime;
    }

    /**
     * @return The value of the {@code next} attribute
     */
    @Override
    public int next() {
        return next;
    }

    /**
     * @return The value of the {@code endTime} attribute
     */
    @Override
    public int endTime() {
        return endTime;
    }

    /**
     * Copy the current immutable object with a value for the {@code next} attribute. If the value
     * is unchanged, {@code this} is returned.
     *
     * @param value A new value for next
     * @return A modified copy of the {@code this} object
     */
    public final NextAndEndTime withNext(int value) {
        // When the value is unchanged, the same instance is returned, so identity checks cannot
        // tell whether a call happened.
        if (this.next == value) {
            return this;
        }
        return new NextAndEndTime(value, this.endTime);
    }

    /**
     * Copy the current immutable object with a value for the {@code endTime} attribute. If the
     * value is unchanged, {@code this} is returned.
     *
     * @param value A new value for endTime
     * @return A modified copy of the {@code this} object
     */
    public final NextAndEndTime withEndTime(int value) {
        // When the value is unchanged, the same instance is returned rather than a copy.
        if (this.endTime == value) {
            return this;
        }
        return new NextAndEndTime(this.next, value);
    }

    /**
     * This instance is equal to all instances of {@code NextAndEndTime} that have equal attribute
     * values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        }
        // Matches only NextAndEndTime instances. Another INextAndEndTime implementation with the
        // same values is not equal.
        return another instanceof NextAndEndTime && equalTo((NextAndEndTime) another);
    }

    private boolean equalTo(NextAndEndTime another) {
        return next == another.next
               && endTime == another.endTime;
    }

    /**
     * Computes a hash code from attributes: {@code next}, {@code endTime}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        // Each step computes h = 33 * h + value, and int overflow wraps silently. For example,
        // next=1 and endTime=2 give 5381*33+1 = 177574, then 177574*33+2 = 5859944.
        int h = 5381;
        h += (h << 5) + next;
        h += (h << 5) + endTime;
        return h;
    }

    /**
     * Prints the immutable value {@code NextAndEndTime} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "NextAndEndTime{"
               + "next=" + next
               + ", endTime=" + endTime
               + "}";
    }

    /**
     * Creates an immutable copy of a {@link RecordingProcessorMID.INextAndEndTime} value. Uses
     * accessors to get values to initialize the new immutable instance. If an instance is already
     * immutable, it is returned as is.
     *
     * @param instance The instance to copy
     * @return A copied immutable NextAndEndTime instance
     */
    public static NextAndEndTime copyOf(RecordingProcessorMID.INextAndEndTime instance) {
        // An existing NextAndEndTime is returned as is. Other implementations are copied through
        // their accessors. A null argument reaches the builder and fails there with a
        // NullPointerException.
        if (instance instanceof NextAndEndTime) {
            return (NextAndEndTime) instance;
        }
        return NextAndEndTime.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link NextAndEndTime NextAndEndTime}.
     * <pre>
     * NextAndEndTime.builder()
     *    .next(int) // required {@link RecordingProcessorMID.INextAndEndTime#next() next}
     *    .endTime(int) // required {@link RecordingProcessorMID.INextAndEndTime#endTime() endTime}
     *    .build();
     * </pre>
     *
     * @return A new NextAndEndTime builder
     */
    public static NextAndEndTime.Builder builder() {
        return new NextAndEndTime.Builder();
    }

    /**
     * Builds instances of type {@link NextAndEndTime NextAndEndTime}. Initialize attributes and
     * then invoke the {@link #build()} method to create an immutable instance.
     * <p>
     * <em>{@code Builder} is not thread-safe and generally should not be stored in a field or
     * collection, but instead used immediately to create instances.</em>
     */
    @NotThreadSafe
    @SuppressWarnings({"all"})
    static final class Builder {

        // Both bits start set, and each setter clears its own bit. build succeeds only once both
        // are cleared. Setting an attribute twice is allowed, and the last value wins.
        private static final long INIT_BIT_NEXT = 0x1L;
        private static final long INIT_BIT_END_TIME = 0x2L;
        private long initBits = 0x3L;

        private int next;
        private int endTime;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code INextAndEndTime} instance.
         * Regular attribute values will be replaced with those from the given instance.
         *
         * @param instance The instance from which to copy values
         *
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final NextAndEndTime.Builder from(RecordingProcessorMID.INextAndEndTime instance) {
            // Fails fast with the message "instance" before either accessor is called.
            Objects.requireNonNull(instance, "instance");
            next(instance.next());
            endTime(instance.endTime());
            return this;
        }

        /**
         * Initializes the value for the {@link RecordingProcessorMID.INextAndEndTime#next() next}
         * attribute.
         *
         * @param next The value for next
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final NextAndEndTime.Builder next(int next) {
            this.next = next;
            initBits &= ~INIT_BIT_NEXT;
            return this;
        }

        /**
         * Initializes the value for the
         * {@link RecordingProcessorMID.INextAndEndTime#endTime() endTime} attribute.
         *
         * @param endTime The value for endTime
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final NextAndEndTime.Builder endTime(int endTime) {
            this.endTime = endTime;
            initBits &= ~INIT_BIT_END_TIME;
            return this;
        }

        /**
         * Builds a new {@link NextAndEndTime NextAndEndTime}.
         *
         * @return An immutable instance of NextAndEndTime
         *
         * @throws IllegalStateException if any required attributes are missing
         */
        public NextAndEndTime build() {
            // For example, if only next was set, initBits is 0x2 and the message lists [endTime].
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new NextAndEndTime(next, endTime);
        }

        // Missing attributes are always listed in the order next, then endTime.
        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_NEXT) != 0) {
                attributes.add("next");
            }
            if ((initBits & INIT_BIT_END_TIME) != 0) {
                attributes.add("endTime");
            }
            return "Cannot build NextAndEndTime, some of required attributes are not set " + attributes;
        }
    }
}
