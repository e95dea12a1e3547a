/*
 * Holds the demo settings for one device as an immutable value: a timeseries directory path, a
 * year, an hour offset and a scale factor. Instances come from the Builder, which DemoHelper fills
 * from the marker file, or from the with-methods, which copy every field except the one that
 * changes. Jackson deserialization first fills the mutable Json holder, and fromJson then passes
 * only the properties that were present to a Builder, so a missing property fails in build.
 * Equality and hashing cover all four fields.
 */
package de.telranix.pasw.demo;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Device demo object containing demo information for a device
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class DeviceDemoObject implements IDeviceDemoObject
{
    private final Path path;
    private final int year;
    private final int hourOffset;
    private final double factor;

    /**
     * Private, so every instance comes from Builder.build or a with-method; both of those reject a
     * null path, which equalTo and hashCode rely on.
     */
    private DeviceDemoObject(Path path, int year, int hourOffset, double factor)
    {
        this.path = path;
        this.year = year;
        this.hourOffset = hourOffset;
        this.factor = factor;
    }

    @Override
    @JsonProperty("path")
    public Path path()
    {
        return path;
    }

    @Override
    @JsonProperty("year")
    public int year()
    {
        return year;
    }

    @Override
    @JsonProperty("hourOffset")
    public int hourOffset()
    {
        return hourOffset;
    }

    @Override
    @JsonProperty("factor")
    public double factor()
    {
        return factor;
    }

    public final DeviceDemoObject withPath(Path value)
    {
        // This is a reference comparison, so it returns this only for the very same Path object;
        // an equal but distinct Path still yields a new instance.
        if (path == value)
        {
            return this;
        }
        Path newValue = Objects.requireNonNull(value, "path");
        return new DeviceDemoObject(newValue, year, hourOffset, factor);
    }

    public final DeviceDemoObject withYear(int value)
    {
        if (year == value)
        {
            return this;
        }
        return new DeviceDemoObject(path, value, hourOffset, factor);
    }

    public final DeviceDemoObject withHourOffset(int value)
    {
        if (hourOffset == value)
        {
            return this;
        }
        return new DeviceDemoObject(path, year, value, factor);
    }

    public final DeviceDemoObject withFactor(double value)
    {
        // Compares bit patterns instead of using ==, so NaN counts as equal to NaN and returns
        // this, while 0.0 and -0.0 count as different and give a new object; equalTo and hashCode
        // follow the same rule.
        if (Double.doubleToLongBits(factor) == Double.doubleToLongBits(value))
        {
            return this;
        }
        return new DeviceDemoObject(path, year, hourOffset, value);
    }

    @Override
    public boolean equals(@Nullable Object another)
    {
        if (this == another)
        {
            return true;
        }
        return another instanceof DeviceDemoObject && equalTo((DeviceDemoObject) another);
    }

    private boolean equalTo(DeviceDemoObject another)
    {
        return path.equals(another.path) && year == another.year && hourOffset == another.hourOffset
                && Double.doubleToLongBits(factor) == Double.doubleToLongBits(another.factor);
    }

    @Override
    public int hashCode()
    {
        // Each step computes h = 33 * h + field, because h + (h << 5) equals 33h, and int overflow
        // wraps silently; e.g. the first step turns 5381 into 177573 plus the path's hash.
        int h = 5381;
        h += (h << 5) + path.hashCode();
        h += (h << 5) + year;
        h += (h << 5) + hourOffset;
        h += (h << 5) + Double.hashCode(factor);
        return h;
    }

    @Override
    public String toString()
    {
        return "DeviceDemoObject{path=" + path + ", year=" + year + ", hourOffset=" + hourOffset + ", factor=" + factor
                + "}";
    }

    /**
     * Helper for Jackson delegating deserialization
     */
    @Deprecated
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    static final class Json implements IDeviceDemoObject
    {
        /**
         * The fields keep their defaults until a setter runs. A null path means the property was
         * not given, but the three primitives need the IsSet flags because 0 is a valid value and
         * cannot mark absence.
         */
        @Nullable
        Path path;
        int year;
        boolean yearIsSet;
        int hourOffset;
        boolean hourOffsetIsSet;
        double factor;
        boolean factorIsSet;

        @JsonProperty("path")
        public void setPath(Path path)
        {
            this.path = path;
        }

        @JsonProperty("year")
        public void setYear(int year)
        {
            this.year = year;
            yearIsSet = true;
        }

        @JsonProperty("hourOffset")
        public void setHourOffset(int hourOffset)
        {
            this.hourOffset = hourOffset;
            hourOffsetIsSet = true;
        }

        @JsonProperty("factor")
        public void setFactor(double factor)
        {
            this.factor = factor;
            factorIsSet = true;
        }

        /**
         * fromJson reads the package-private fields directly and never calls these accessors;
         * calling any of them throws.
         */
        @Override
        public Path path()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public int year()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public int hourOffset()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public double factor()
        {
            throw new UnsupportedOperationException();
        }
    }

    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static DeviceDemoObject fromJson(Json json)
    {
        // Only properties present in the JSON clear their builder bit; e.g. JSON with only path
        // and year leaves bits 4 and 8 set, and build throws IllegalStateException listing
        // [hourOffset, factor].
        Builder builder = builder();
        if (json.path != null)
        {
            builder.path(json.path);
        }
        if (json.yearIsSet)
        {
            builder.year(json.year);
        }
        if (json.hourOffsetIsSet)
        {
            builder.hourOffset(json.hourOffset);
        }
        if (json.factorIsSet)
        {
            builder.factor(json.factor);
        }
        return builder.build();
    }

    public static DeviceDemoObject copyOf(IDeviceDemoObject instance)
    {
        // An existing DeviceDemoObject is returned as is because it cannot change; any other
        // implementation is copied through its four accessors, so its path must be non-null.
        if (instance instanceof DeviceDemoObject)
        {
            return (DeviceDemoObject) instance;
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
         * Each required attribute owns one bit; initBits starts at 15 (1+2+4+8), so all four count
         * as missing until their setters clear them.
         */
        private static final long INIT_BIT_PATH = 1L;
        private static final long INIT_BIT_YEAR = 2L;
        private static final long INIT_BIT_HOUR_OFFSET = 4L;
        private static final long INIT_BIT_FACTOR = 8L;
        // one bit per required attribute that has not been set yet
        private long initBits = 15L;
        @Nullable
        private Path path;
        private int year;
        private int hourOffset;
        private double factor;

        private Builder()
        {
        }

        @CanIgnoreReturnValue
        public final Builder from(IDeviceDemoObject instance)
        {
            // Overwrites all four values and clears every bit, so build succeeds right after from.
            Objects.requireNonNull(instance, "instance");
            path(instance.path());
            year(instance.year());
            hourOffset(instance.hourOffset());
            factor(instance.factor());
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder path(Path path)
        {
            // Path is the only attribute checked for null; the primitive setters accept any value,
            // including negative years or offsets.
            this.path = Objects.requireNonNull(path, "path");
            initBits &= ~INIT_BIT_PATH;
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder year(int year)
        {
            this.year = year;
            initBits &= ~INIT_BIT_YEAR;
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder hourOffset(int hourOffset)
        {
            this.hourOffset = hourOffset;
            initBits &= ~INIT_BIT_HOUR_OFFSET;
            return this;
        }

        @CanIgnoreReturnValue
        public final Builder factor(double factor)
        {
            this.factor = factor;
            initBits &= ~INIT_BIT_FACTOR;
            return this;
        }

        public DeviceDemoObject build()
        {
            // Any remaining bit means a setter was never called; setting an attribute twice just
            // keeps the last value.
            if (initBits != 0L)
            {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new DeviceDemoObject(path, year, hourOffset, factor);
        }

        private String formatRequiredAttributesMessage()
        {
            List<String> attributes = new ArrayList<>();
            // Checks the bits in declaration order, so with initBits 10 (year and factor missing)
            // the message ends with [year, factor].
            if ((initBits & INIT_BIT_PATH) != 0L)
            {
                attributes.add("path");
            }
            if ((initBits & INIT_BIT_YEAR) != 0L)
            {
                attributes.add("year");
            }
            if ((initBits & INIT_BIT_HOUR_OFFSET) != 0L)
            {
                attributes.add("hourOffset");
            }
            if ((initBits & INIT_BIT_FACTOR) != 0L)
            {
                attributes.add("factor");
            }
            return "Cannot build DeviceDemoObject, some of required attributes are not set " + attributes;
        }
    }
}
