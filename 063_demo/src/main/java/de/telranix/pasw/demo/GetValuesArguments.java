/*
 * Holds an immutable set of query options: start and end as Long, limit and offset as Integer, all
 * required and non-null. Construction goes through the Builder, whose null checks and bit mask
 * ensure every field is set; the with-methods return this when the value is equal, and otherwise a
 * copy with one field replaced. Jackson reads JSON into the nullable Json holder, and fromJson
 * passes only the non-null properties to the Builder.
 */
package de.telranix.pasw.demo;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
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
 * Request options for online values requests
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
final class GetValuesArguments implements IGetValuesArguments
{
    private final Long start;
    private final Long end;
    private final Integer limit;
    private final Integer offset;

    /**
     * Private; callers reach it only through Builder.build or a with-method, which ensure all four
     * arguments are non-null, and equals, hashCode and the with-methods depend on that.
     */
    private GetValuesArguments(Long start, Long end, Integer limit, Integer offset)
    {
        this.start = start;
        this.end = end;
        this.limit = limit;
        this.offset = offset;
    }

    @Override
    @JsonProperty("start")
    public Long start()
    {
        return start;
    }

    @Override
    @JsonProperty("end")
    public Long end()
    {
        return end;
    }

    @Override
    @JsonProperty("limit")
    public Integer limit()
    {
        return limit;
    }

    @Override
    @JsonProperty("offset")
    public Integer offset()
    {
        return offset;
    }

    public final GetValuesArguments withStart(Long value)
    {
        // Uses equals, not ==, because boxed Long values outside the small-value cache are
        // distinct objects; for a null value, equals returns false and requireNonNull then throws
        // NullPointerException naming "start".
        if (start.equals(value))
        {
            return this;
        }
        Long newValue = Objects.requireNonNull(value, "start");
        return new GetValuesArguments(newValue, end, limit, offset);
    }

    public final GetValuesArguments withEnd(Long value)
    {
        if (end.equals(value))
        {
            return this;
        }
        Long newValue = Objects.requireNonNull(value, "end");
        return new GetValuesArguments(start, newValue, limit, offset);
    }

    public final GetValuesArguments withLimit(Integer value)
    {
        if (limit.equals(value))
        {
            return this;
        }
        Integer newValue = Objects.requireNonNull(value, "limit");
        return new GetValuesArguments(start, end, newValue, offset);
    }

    public final GetValuesArguments withOffset(Integer value)
    {
        if (offset.equals(value))
        {
            return this;
        }
        Integer newValue = Objects.requireNonNull(value, "offset");
        return new GetValuesArguments(start, end, limit, newValue);
    }

    @Override
    public boolean equals(@Nullable Object another)
    {
        if (this == another)
        {
            return true;
        }
        return another instanceof GetValuesArguments && equalTo((GetValuesArguments) another);
    }

    private boolean equalTo(GetValuesArguments another)
    {
        // All four fields are compared by value, with no null handling, because construction never
        // stores null.
        return start.equals(another.start) && end.equals(another.end) && limit.equals(another.limit)
                && offset.equals(another.offset);
    }

    @Override
    public int hashCode()
    {
        int h = 5381;
        // Uses the same scheme as DeviceDemoObject, h = 33 * h + hash for each field starting from
        // 5381, with Long.hashCode folding 64 bits into an int; e.g. start 0 adds 0, so h becomes
        // 177573.
        h += (h << 5) + start.hashCode();
        h += (h << 5) + end.hashCode();
        h += (h << 5) + limit.hashCode();
        h += (h << 5) + offset.hashCode();
        return h;
    }

    @Override
    public String toString()
    {
        return "GetValuesArguments{start=" + start + ", end=" + end + ", limit=" + limit + ", offset=" + offset + "}";
    }

    /**
     * Helper for Jackson delegating deserialization
     */
    @Deprecated
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    static final class Json implements IGetValuesArguments
    {
        /**
         * All four are boxed, and null means the property was absent; an explicit JSON null also
         * leaves the field null and is treated the same way.
         */
        @Nullable
        Long start;
        @Nullable
        Long end;
        @Nullable
        Integer limit;
        @Nullable
        Integer offset;

        @JsonProperty("start")
        public void setStart(Long start)
        {
            this.start = start;
        }

        @JsonProperty("end")
        public void setEnd(Long end)
        {
            this.end = end;
        }

        @JsonProperty("limit")
        public void setLimit(Integer limit)
        {
            this.limit = limit;
        }

        @JsonProperty("offset")
        public void setOffset(Integer offset)
        {
            this.offset = offset;
        }

        /**
         * These throw because fromJson reads the fields directly and never calls them.
         */
        @Override
        public Long start()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public Long end()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public Integer limit()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public Integer offset()
        {
            throw new UnsupportedOperationException();
        }
    }

    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static GetValuesArguments fromJson(Json json)
    {
        Builder builder = builder();
        // Absent properties leave their builder bits set; e.g. JSON with only start and end fails
        // in build with [limit, offset].
        if (json.start != null)
        {
            builder.start(json.start);
        }
        if (json.end != null)
        {
            builder.end(json.end);
        }
        if (json.limit != null)
        {
            builder.limit(json.limit);
        }
        if (json.offset != null)
        {
            builder.offset(json.offset);
        }
        return builder.build();
    }

    public static GetValuesArguments copyOf(IGetValuesArguments instance)
    {
        // An existing instance is returned as is because it is immutable; otherwise from calls
        // each accessor and rejects any null result.
        if (instance instanceof GetValuesArguments)
        {
            return (GetValuesArguments) instance;
        }
        return builder().from(instance).build();
    }

    public static Builder builder()
    {
        return new Builder();
    }

    @NotThreadSafe
    public static final class Builder
    {
        /**
         * One bit per attribute; initBits starts at 15, meaning none has been set yet.
         */
        private static final long INIT_BIT_START = 1L;
        private static final long INIT_BIT_END = 2L;
        private static final long INIT_BIT_LIMIT = 4L;
        private static final long INIT_BIT_OFFSET = 8L;
        // one bit per required attribute that has not been set yet
        private long initBits = 15L;
        @Nullable
        private Long start;
        @Nullable
        private Long end;
        @Nullable
        private Integer limit;
        @Nullable
        private Integer offset;

        private Builder()
        {
        }

        @CanIgnoreReturnValue
        public final Builder from(IGetValuesArguments instance)
        {
            // Copies in the order start, end, limit, offset; if a later accessor returns null, the
            // earlier values have already been stored in this builder.
            Objects.requireNonNull(instance, "instance");
            start(instance.start());
            end(instance.end());
            limit(instance.limit());
            offset(instance.offset());
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder start(Long start)
        {
            // The null check runs before the bit is cleared, so a rejected call leaves the
            // attribute counted as missing.
            this.start = Objects.requireNonNull(start, "start");
            initBits &= ~INIT_BIT_START;
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder end(Long end)
        {
            this.end = Objects.requireNonNull(end, "end");
            initBits &= ~INIT_BIT_END;
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder limit(Integer limit)
        {
            this.limit = Objects.requireNonNull(limit, "limit");
            initBits &= ~INIT_BIT_LIMIT;
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder offset(Integer offset)
        {
            this.offset = Objects.requireNonNull(offset, "offset");
            initBits &= ~INIT_BIT_OFFSET;
            return this;
        }

        public GetValuesArguments build()
        {
            // A nonzero mask means some setter was never called; e.g. initBits 4 means only limit
            // is missing.
            if (initBits != 0L)
            {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new GetValuesArguments(start, end, limit, offset);
        }

        private String formatRequiredAttributesMessage()
        {
            // Lists the missing names in the fixed bit order, so the message is the same for the
            // same missing set.
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_START) != 0L)
            {
                attributes.add("start");
            }
            if ((initBits & INIT_BIT_END) != 0L)
            {
                attributes.add("end");
            }
            if ((initBits & INIT_BIT_LIMIT) != 0L)
            {
                attributes.add("limit");
            }
            if ((initBits & INIT_BIT_OFFSET) != 0L)
            {
                attributes.add("offset");
            }
            return "Cannot build GetValuesArguments, some of required attributes are not set " + attributes;
        }
    }
}
