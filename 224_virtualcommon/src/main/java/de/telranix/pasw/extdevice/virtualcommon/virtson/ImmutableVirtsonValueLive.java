package de.telranix.pasw.extdevice.virtualcommon.virtson;

import com.google.common.base.MoreObjects;
import com.google.common.collect.Lists;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Instances are only created through the builder or the with-methods, which reject a null devInfo
 * or vt; only id may be null.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class ImmutableVirtsonValueLive
    implements VirtParser.VirtsonValueLive
{
    private final DeviceInformation devInfo;
    private final ValueType vt;
    private final @Nullable String id;

    /**
     * Performs no null checks; every caller has already checked devInfo and vt.
     */
    private ImmutableVirtsonValueLive(
            DeviceInformation devInfo,
            ValueType vt,
            @Nullable String id)
    {
        this.devInfo = devInfo;
        this.vt = vt;
        this.id = id;
    }

    @Override
    public DeviceInformation devInfo()
    {
        return devInfo;
    }

    @Override
    public ValueType vt()
    {
        return vt;
    }

    @Override
    public @Nullable String id()
    {
        return id;
    }

    /**
     * Copy the current immutable object with
     * {@link VirtParser.VirtsonValueLive#devInfo()} attribute.
     * A value equality check is used to prevent copying of the same value by
     * returning {@code this}.
     *
     * @param value
     *            A new value for attribute {@code devInfo}
     *
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableVirtsonValueLive withDevInfo(DeviceInformation value)
    {
        // Only the same reference returns this; an equal but distinct DeviceInformation still
        // produces a new copy.
        if (this.devInfo == value)
        {
            return this;
        }
        // Reached only when the reference differs, so passing null throws here with the message
        // "devInfo".
        DeviceInformation newValue = Objects.requireNonNull(
            value, "devInfo");
        return new ImmutableVirtsonValueLive(newValue, this.vt, this.id);
    }

    /**
     * Copy the current immutable object with
     * {@link VirtParser.VirtsonValueLive#vt()} attribute. A value equality
     * check is used to prevent copying of the same value by returning
     * {@code this}.
     *
     * @param value
     *            A new value for attribute {@code vt}
     *
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableVirtsonValueLive withVt(ValueType value)
    {
        // Same-reference check as in withDevInfo; null fails at the requireNonNull below.
        if (this.vt == value)
        {
            return this;
        }
        ValueType newValue = Objects.requireNonNull(value, "vt");
        return new ImmutableVirtsonValueLive(this.devInfo, newValue, this.id);
    }

    /**
     * Copy the current immutable object with
     * {@link VirtParser.VirtsonValueLive#id()} attribute. A value equality
     * check is used to prevent copying of the same value by returning
     * {@code this}.
     *
     * @param value
     *            A new value for attribute {@code id}
     *
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableVirtsonValueLive withId(@Nullable String value)
    {
        // Null-safe comparison, so withId(null) on an instance whose id is already null returns
        // this.
        if (Objects.equals(this.id, value))
        {
            return this;
        }
        return new ImmutableVirtsonValueLive(this.devInfo, this.vt, value);
    }

    @Override
    public boolean equals(@Nullable Object another)
    {
        if (this == another)
        {
            return true;
        }
        return another instanceof ImmutableVirtsonValueLive
                && equalTo((ImmutableVirtsonValueLive) another);
    }

    private boolean equalTo(ImmutableVirtsonValueLive another)
    {
        // devInfo and vt can be dereferenced directly because construction never lets them be
        // null; id is compared null-safely.
        return this.devInfo.equals(another.devInfo) && this.vt.equals(another.vt)
                && Objects.equals(this.id, another.id);
    }

    @Override
    public int hashCode()
    {
        // Each step computes h = h * 33 + fieldHash. Starting from 5381, the first step gives
        // 177573 + devInfo.hashCode(). Overflow wraps silently in int arithmetic, which is
        // harmless for a hash.
        int h = 5381;
        h += (h << 5) + this.devInfo.hashCode();
        h += (h << 5) + this.vt.hashCode();
        h += (h << 5) + Objects.hashCode(this.id);
        return h;
    }

    @Override
    public String toString()
    {
        // A null id is left out of the text entirely rather than printed as "id=null".
        return MoreObjects
                .toStringHelper("VirtsonValueLive")
                .omitNullValues()
                .add("devInfo", this.devInfo)
                .add("vt", this.vt)
                .add("id", this.id)
                .toString();
    }

    /**
     * Creates an immutable copy of a {@link VirtParser.VirtsonValueLive}
     * value. Uses accessors to get values to initialize the new immutable
     * instance. If an instance is already immutable, it is returned as is.
     *
     * @param instance
     *            The instance to copy
     *
     * @return A copied immutable VirtsonValueLive instance
     */
    public static ImmutableVirtsonValueLive copyOf(VirtParser.VirtsonValueLive instance)
    {
        // Returns the same object without copying, so identity is kept for instances that are
        // already of this class.
        if (instance instanceof ImmutableVirtsonValueLive)
        {
            return (ImmutableVirtsonValueLive) instance;
        }
        return ImmutableVirtsonValueLive.builder().from(instance).build();
    }

    /**
     * Creates a builder for {@link ImmutableVirtsonValueLive
     * ImmutableVirtsonValueLive}.
     *
     * <pre>
     * ImmutableVirtsonValueLive.builder()
     *    .devInfo(de.telranix.pasw.database.DeviceInformation) // required {@link VirtParser.VirtsonValueLive#devInfo() devInfo}
     *    .vt(de.telranix.pasw.value.core.legacy.api.ValueType) // required {@link VirtParser.VirtsonValueLive#vt() vt}
     *    .id(@Nullable String) // optional {@link VirtParser.VirtsonValueLive#id() id}
     *    .build();
     * </pre>
     *
     * @return A new ImmutableVirtsonValueLive builder
     */
    public static ImmutableVirtsonValueLive.Builder builder()
    {
        return new ImmutableVirtsonValueLive.Builder();
    }

    /**
     * Builds instances of type {@link ImmutableVirtsonValueLive
     * ImmutableVirtsonValueLive}. Initialize attributes and then invoke the
     * {@link #build()} method to create an immutable instance.
     *
     * <p>
     * <em>{@code Builder} is not thread-safe and generally should not be stored
     * in a field or collection, but instead used immediately to create
     * instances.</em>
     */
    @NotThreadSafe
    public static final class Builder
    {
        /**
         * One bit per required attribute; id is optional and has no bit.
         */
        private static final long INIT_BIT_DEV_INFO = 0x1L;
        private static final long INIT_BIT_VT = 0x2L;
        /**
         * Starts with both required bits set; each required setter clears its bit, and build()
         * demands zero.
         */
        private long initBits = 0x3L;

        private @Nullable DeviceInformation devInfo;
        private @Nullable ValueType vt;
        private @Nullable String id;

        private Builder()
        {}

        /**
         * Fill a builder with attribute values from the provided
         * {@code VirtsonValueLive} instance. Regular attribute values will be
         * replaced with those from the given instance. Absent optional values
         * will not replace present values.
         *
         * @param instance
         *            The instance from which to copy values
         *
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder from(VirtParser.VirtsonValueLive instance)
        {
            Objects.requireNonNull(instance, "instance");
            // The cast to Object routes to the private from(Object); calling from(instance) with
            // the declared type would pick this public overload again and recurse.
            from((Object)instance);
            return this;
        }

        /**
         * Fill a builder with attribute values from the provided
         * {@code VirtsonBase} instance. Regular attribute values will be
         * replaced with those from the given instance. Absent optional values
         * will not replace present values.
         *
         * @param instance
         *            The instance from which to copy values
         *
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder from(VirtParser.VirtsonBase instance)
        {
            Objects.requireNonNull(instance, "instance");
            from((Object)instance);
            return this;
        }

        private void from(Object object)
        {
            // A VirtsonValueLive is also a VirtsonBase, so both branches run for it; the order
            // does not matter since they set different attributes.
            if (object instanceof VirtParser.VirtsonValueLive)
            {
                VirtParser.VirtsonValueLive instance = (VirtParser.VirtsonValueLive) object;
                devInfo(instance.devInfo());
                vt(instance.vt());
            }
            if (object instanceof VirtParser.VirtsonBase)
            {
                VirtParser.VirtsonBase instance = (VirtParser.VirtsonBase) object;
                @Nullable String idValue = instance.id();
                // A null id in the source keeps whatever id the builder already holds instead of
                // clearing it.
                if (idValue != null)
                {
                    id(idValue);
                }
            }
        }

        /**
         * Initializes the value for the {@link VirtParser.VirtsonValueLive#devInfo()
         * devInfo} attribute.
         *
         * @param devInfo
         *            The value for devInfo
         *
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder devInfo(DeviceInformation devInfo)
        {
            // Setting a value again is allowed; it overwrites the old one and the bit stays
            // cleared.
            this.devInfo = Objects.requireNonNull(devInfo, "devInfo");
            initBits &= ~INIT_BIT_DEV_INFO;
            return this;
        }

        /**
         * Initializes the value for the {@link VirtParser.VirtsonValueLive#vt()
         * vt} attribute.
         *
         * @param vt
         *            The value for vt
         *
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder vt(ValueType vt)
        {
            this.vt = Objects.requireNonNull(vt, "vt");
            initBits &= ~INIT_BIT_VT;
            return this;
        }

        /**
         * Initializes the value for the {@link VirtParser.VirtsonValueLive#id()
         * id} attribute.
         *
         * @param id
         *            The value for id (can be {@code null})
         *
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder id(@Nullable String id)
        {
            // No init bit, so leaving id unset builds an instance with a null id.
            this.id = id;
            return this;
        }

        /**
         * Builds a new {@link ImmutableVirtsonValueLive
         * ImmutableVirtsonValueLive}.
         *
         * @return An immutable instance of VirtsonValueLive
         *
         * @throws java.lang.IllegalStateException
         *             if any required attributes are missing
         */
        public ImmutableVirtsonValueLive build()
        {
            // For example, if only devInfo was set, initBits is 0x2 and the message lists [vt].
            if (initBits != 0)
            {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ImmutableVirtsonValueLive(
                this.devInfo,
                this.vt,
                this.id);
        }

        private String formatRequiredAttributesMessage()
        {
            List<String> attributes = Lists.newArrayList();
            if ((initBits & INIT_BIT_DEV_INFO) != 0)
            {
                attributes.add("devInfo");
            }
            if ((initBits & INIT_BIT_VT) != 0)
            {
                attributes.add("vt");
            }
            return "Cannot build VirtsonValueLive, some of required attributes are not set " + attributes;
        }
    }
}
