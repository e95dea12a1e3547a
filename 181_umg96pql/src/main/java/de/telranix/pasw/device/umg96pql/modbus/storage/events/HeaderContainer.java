package de.telranix.pasw.device.umg96pql.modbus.storage.events;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * container to store a header
 *
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
@SuppressWarnings("javadoc")
final class HeaderContainer implements SequenceHeaderProcessor.IHeaderContainer
{
    /**
     * A null value means no header was decoded; it is exposed as Optional.empty().
     */
    private final @Nullable ISequenceHeader decodedHeader;
    /**
     * This is never null when built through the builder or the with-methods, which all reject
     * null.
     */
    private final SequenceHeaderProcessor.DecodeResult result;

    /**
     * The constructor is private, so instances come only from the builder, copyOf or the
     * with-methods.
     */
    private HeaderContainer(
            @Nullable ISequenceHeader decodedHeader,
            SequenceHeaderProcessor.DecodeResult result)
    {
        this.decodedHeader = decodedHeader;
        this.result = result;
    }

    /**
     * decoded header which should be read from cache<br>
     * this will be {@code Optional.empty()} if some error occurs
     * 
     * @return decoded header or Optional.empty()
     */
    @Override
    public Optional<ISequenceHeader> decodedHeader()
    {
        return Optional.ofNullable(decodedHeader);
    }

    /**
     * state of data process
     * 
     * @return state of data process
     */
    @Override
    public SequenceHeaderProcessor.DecodeResult result()
    {
        return result;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link SequenceHeaderProcessor.IHeaderContainer#decodedHeader() decodedHeader} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for decodedHeader
     * @return A modified copy of the {@code this} object
     */
    public final HeaderContainer withDecodedHeader(ISequenceHeader value)
    {
        // A null value is rejected here. Use the Optional overload to clear the header.
        @Nullable ISequenceHeader newValue = Objects.requireNonNull(value, "decodedHeader");
        if (this.decodedHeader == newValue)
            return this;
        return new HeaderContainer(newValue, this.result);
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link SequenceHeaderProcessor.IHeaderContainer#decodedHeader() decodedHeader} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param optional A value for decodedHeader
     * @return A modified copy of {@code this} object
     */
    public final HeaderContainer withDecodedHeader(Optional<? extends ISequenceHeader> optional)
    {
        // An empty Optional clears the header. Passing the same reference back returns this
        // without copying.
        @Nullable ISequenceHeader value = optional.orElse(null);
        if (this.decodedHeader == value)
            return this;
        return new HeaderContainer(value, this.result);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link SequenceHeaderProcessor.IHeaderContainer#result() result} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for result
     * @return A modified copy of the {@code this} object
     */
    public final HeaderContainer withResult(SequenceHeaderProcessor.DecodeResult value)
    {
        // The reference check runs first. Because result is never null, a null argument still
        // reaches requireNonNull and throws.
        if (this.result == value)
            return this;
        SequenceHeaderProcessor.DecodeResult newValue = Objects.requireNonNull(value, "result");
        return new HeaderContainer(this.decodedHeader, newValue);
    }

    /**
     * This instance is equal to all instances of {@code HeaderContainer} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another)
    {
        if (this == another)
            return true;
        return another instanceof HeaderContainer
            && equalTo((HeaderContainer) another);
    }

    private boolean equalTo(HeaderContainer another)
    {
        // Objects.equals covers an absent header. result is dereferenced directly because it is
        // never null.
        return Objects.equals(decodedHeader, another.decodedHeader)
            && result.equals(another.result);
    }

    /**
     * Computes a hash code from attributes: {@code decodedHeader}, {@code result}.
     * @return hashCode value
     */
    @Override
    public int hashCode()
    {
        // Each step computes h = 33 * h + x. With no header, this gives 5381 * 33 + 0 = 177573,
        // and the final value is 177573 * 33 + result.hashCode().
        int h = 5381;
        h += (h << 5) + Objects.hashCode(decodedHeader);
        h += (h << 5) + result.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code HeaderContainer} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder("HeaderContainer{");
        if (decodedHeader != null)
            builder.append("decodedHeader=").append(decodedHeader);
        // The separator is added only when the header was appended. Without a header, the output
        // is "HeaderContainer{result=...}".
        if (builder.length() > "HeaderContainer{".length())
            builder.append(", ");
        builder.append("result=").append(result);
        return builder.append("}").toString();
    }

    /**
     * Construct a new immutable {@code HeaderContainer} instance.
     * @param instance The instance to copy
     * @return A copied immutable HeaderContainer instance
     */
    public static HeaderContainer copyOf(SequenceHeaderProcessor.IHeaderContainer instance)
    {
        // An existing HeaderContainer is immutable, so it is returned as is instead of being
        // copied.
        if (instance instanceof HeaderContainer)
        {
            return (HeaderContainer) instance;
        }
        return HeaderContainer.builder()
            .from(instance)
            .build();
    }

    /**
     * Creates a builder for {@code HeaderContainer HeaderContainer}.
     * <pre>
     * HeaderContainer.builder()
     *    .decodedHeader(de.telranix.pasw.device.umg96pql.modbus.storage.events.ISequenceHeader) // optional {@link SequenceHeaderProcessor.IHeaderContainer#decodedHeader() decodedHeader}
     *    .result(de.telranix.pasw.device.umg96pql.modbus.storage.events.SequenceHeaderProcessor.DecodeResult) // required {@link SequenceHeaderProcessor.IHeaderContainer#result() result}
     *    .build();
     * </pre>
     * @return A new HeaderContainer builder
     */
    public static HeaderContainer.Builder builder()
    {
        return new HeaderContainer.Builder();
    }

    /**
     * Builds instances of type {@link HeaderContainer HeaderContainer}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @NotThreadSafe
    static final class Builder
    {
        private static final long INIT_BIT_RESULT = 0x1L;
        /**
         * A set bit marks a required attribute that is still missing; result is the only required
         * one.
         */
        private long initBits = 0x1L;

        private @Nullable ISequenceHeader decodedHeader;
        private @Nullable SequenceHeaderProcessor.DecodeResult result;

        private Builder()
        {
        }

        /**
         * Fill a builder with attribute values from the provided {@code de.telranix.pasw.device.umg96pql.modbus.storage.events.SequenceHeaderProcessor.IHeaderContainer} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final HeaderContainer.Builder from(SequenceHeaderProcessor.IHeaderContainer instance)
        {
            Objects.requireNonNull(instance, "instance");
            Optional<ISequenceHeader> decodedHeaderOptional = instance.decodedHeader();
            if (decodedHeaderOptional.isPresent())
            {
                // An absent header does not overwrite a header already set on this builder.
                decodedHeader(decodedHeaderOptional);
            }
            result(instance.result());
            return this;
        }

        /**
         * Initializes the value for the {@link SequenceHeaderProcessor.IHeaderContainer#decodedHeader() decodedHeader} attribute.
         * @param decodedHeader The value for decodedHeader
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final HeaderContainer.Builder decodedHeader(ISequenceHeader decodedHeader)
        {
            this.decodedHeader = Objects.requireNonNull(decodedHeader, "decodedHeader");
            return this;
        }

        /**
         * Initializes the {@link SequenceHeaderProcessor.IHeaderContainer#decodedHeader() decodedHeader} to an optional value.
         * @param decodedHeader The value for decodedHeader
         * @return {@code this} builder for chained invocation
         */
        @CanIgnoreReturnValue
        public final HeaderContainer.Builder decodedHeader(Optional<? extends ISequenceHeader> decodedHeader)
        {
            // An empty Optional resets the header to null, unlike the from() path.
            this.decodedHeader = decodedHeader.orElse(null);
            return this;
        }

        /**
         * Initializes the value for the {@link SequenceHeaderProcessor.IHeaderContainer#result() result} attribute.
         * @param result The value for result
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final HeaderContainer.Builder result(SequenceHeaderProcessor.DecodeResult result)
        {
            this.result = Objects.requireNonNull(result, "result");
            // Clearing the bit records that result has been supplied.
            initBits &= ~INIT_BIT_RESULT;
            return this;
        }

        /**
         * Builds a new {@link HeaderContainer HeaderContainer}.
         * @return An immutable instance of HeaderContainer
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public HeaderContainer build()
        {
            // build() fails unless result was set; the header may stay null.
            if (initBits != 0)
            {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new HeaderContainer(decodedHeader, result);
        }

        private String formatRequiredAttributesMessage()
        {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_RESULT) != 0)
                attributes.add("result");
            return "Cannot build HeaderContainer, some of required attributes are not set " + attributes;
        }
    }
}
