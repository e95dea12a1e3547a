package de.telranix.pasw.device.umg96s2.modbus.deviceversioninfo;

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
 * Data class for device information.
 *
 */
@SuppressWarnings( { "PMD.BooleanGetMethodName", "checkstyle:RegexpSingleline", "checkstyle:JavadocVariable" } )
@ParametersAreNonnullByDefault
@javax.annotation.Generated( value = "org.immutables.processor.ProxyProcessor", comments = "https://immutables.github.io" )
@CheckReturnValue
@Immutable
public final class DeviceFWAndHWInfo
    implements IDeviceFWAndHWInfo
{
    private final int serialNumber;
    private final int fWRelease;
    private final @Nullable String fWBetaReleaseInfo;
    private final int bLRelease;
    private final int hWRelease;

    private DeviceFWAndHWInfo( int serialNumber, int fWRelease, @Nullable String fWBetaReleaseInfo, int bLRelease, int hWRelease )
    {
        this.serialNumber = serialNumber;
        this.fWRelease = fWRelease;
        this.fWBetaReleaseInfo = fWBetaReleaseInfo;
        this.bLRelease = bLRelease;
        this.hWRelease = hWRelease;
    }

    /**
     * @return The value of the {@code serialNumber} attribute
     */
    @Override
    public int getSerialNumber()
    {
        return serialNumber;
    }

    /**
     * @return The value of the {@code fWRelease} attribute
     */
    @Override
    public int getFWRelease()
    {
        return fWRelease;
    }

    /**
     * @return The value of the {@code fWBetaReleaseInfo} attribute
     */
    @Override
    public Optional<String> getFWBetaReleaseInfo()
    {
        return Optional.ofNullable( fWBetaReleaseInfo );
    }

    /**
     * @return The value of the {@code bLRelease} attribute
     */
    @Override
    public int getBLRelease()
    {
        return bLRelease;
    }

    /**
     * @return The value of the {@code hWRelease} attribute
     */
    @Override
    public int getHWRelease()
    {
        return hWRelease;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IDeviceFWAndHWInfo#getSerialNumber() serialNumber} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for serialNumber
     * @return A modified copy of the {@code this} object
     */
    public final DeviceFWAndHWInfo withSerialNumber( int value )
    {
        if( this.serialNumber == value )
        {
            return this;
        }
        return new DeviceFWAndHWInfo( value, this.fWRelease, this.fWBetaReleaseInfo, this.bLRelease, this.hWRelease );
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IDeviceFWAndHWInfo#getFWRelease() fWRelease} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for fWRelease
     * @return A modified copy of the {@code this} object
     */
    public final DeviceFWAndHWInfo withFWRelease( int value )
    {
        if( this.fWRelease == value )
        {
            return this;
        }
        return new DeviceFWAndHWInfo( this.serialNumber, value, this.fWBetaReleaseInfo, this.bLRelease, this.hWRelease );
    }

    /**
     * Copy the current immutable object by setting a <i>present</i> value for the optional {@link IDeviceFWAndHWInfo#getFWBetaReleaseInfo() fWBetaReleaseInfo} attribute.
     * @param value The value for fWBetaReleaseInfo
     * @return A modified copy of {@code this} object
     */
    public final DeviceFWAndHWInfo withFWBetaReleaseInfo( String value )
    {
        @Nullable String newValue = Objects.requireNonNull( value, "fWBetaReleaseInfo" );
        if( Objects.equals( this.fWBetaReleaseInfo, newValue ) )
        {
            return this;
        }
        return new DeviceFWAndHWInfo( this.serialNumber, this.fWRelease, newValue, this.bLRelease, this.hWRelease );
    }

    /**
     * Copy the current immutable object by setting an optional value for the {@link IDeviceFWAndHWInfo#getFWBetaReleaseInfo() fWBetaReleaseInfo} attribute.
     * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
     * @param optional A value for fWBetaReleaseInfo
     * @return A modified copy of {@code this} object
     */
    public final DeviceFWAndHWInfo withFWBetaReleaseInfo( Optional<String> optional )
    {
        @Nullable String value = optional.orElse( null );
        if( Objects.equals( this.fWBetaReleaseInfo, value ) )
        {
            return this;
        }
        return new DeviceFWAndHWInfo( this.serialNumber, this.fWRelease, value, this.bLRelease, this.hWRelease );
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IDeviceFWAndHWInfo#getBLRelease() bLRelease} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for bLRelease
     * @return A modified copy of the {@code this} object
     */
    public final DeviceFWAndHWInfo withBLRelease( int value )
    {
        if( this.bLRelease == value )
        {
            return this;
        }
        return new DeviceFWAndHWInfo( this.serialNumber, this.fWRelease, this.fWBetaReleaseInfo, value, this.hWRelease );
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IDeviceFWAndHWInfo#getHWRelease() hWRelease} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for hWRelease
     * @return A modified copy of the {@code this} object
     */
    public final DeviceFWAndHWInfo withHWRelease( int value )
    {
        if( this.hWRelease == value )
        {
            return this;
        }
        return new DeviceFWAndHWInfo( this.serialNumber, this.fWRelease, this.fWBetaReleaseInfo, this.bLRelease, value );
    }

    /**
     * This instance is equal to all instances of {@code DeviceFWAndHWInfo} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals( @Nullable Object another )
    {
        if( this == another )
        {
            return true;
        }
        return another instanceof DeviceFWAndHWInfo
            && equalTo( (DeviceFWAndHWInfo) another );
    }

    private boolean equalTo( DeviceFWAndHWInfo another )
    {
        return serialNumber == another.serialNumber
            && fWRelease == another.fWRelease
            && Objects.equals( fWBetaReleaseInfo, another.fWBetaReleaseInfo )
            && bLRelease == another.bLRelease
            && hWRelease == another.hWRelease;
    }

    /**
     * Computes a hash code from attributes: {@code serialNumber}, {@code fWRelease}, {@code fWBetaReleaseInfo}, {@code bLRelease}, {@code hWRelease}.
     * @return hashCode value
     */
    @Override
    public int hashCode()
    {
        int h = 5381;
        h += ( h << 5 ) + this.serialNumber;
        h += ( h << 5 ) + this.fWRelease;
        h += ( h << 5 ) + Objects.hashCode( this.fWBetaReleaseInfo );
        h += ( h << 5 ) + this.bLRelease;
        h += ( h << 5 ) + this.hWRelease;
        return h;
    }

    /**
     * Prints the immutable value {@code DeviceFWAndHWInfo} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder( "DeviceFWAndHWInfo" ).append( "{" );
        builder.append( "serialNumber" ).append( "=" ).append( this.serialNumber );
        builder.append( ", " );
        builder.append( "fWRelease" ).append( "=" ).append( this.fWRelease );
        if( this.fWBetaReleaseInfo != null )
        {
            builder.append( ", " );
            builder.append( "fWBetaReleaseInfo" ).append( "=" ).append( this.fWBetaReleaseInfo );
        }
        builder.append( ", " );
        builder.append( "bLRelease" ).append( "=" ).append( this.bLRelease );
        builder.append( ", " );
        builder.append( "hWRelease" ).append( "=" ).append( this.hWRelease );
        return builder.append( "}" ).toString();
    }

    /**
     * Creates an immutable copy of a {@link IDeviceFWAndHWInfo} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable DeviceFWAndHWInfo instance
     */
    public static DeviceFWAndHWInfo copyOf( IDeviceFWAndHWInfo instance )
    {
        if( instance instanceof DeviceFWAndHWInfo )
        {
            return (DeviceFWAndHWInfo) instance;
        }
        return DeviceFWAndHWInfo.builder()
            .from( instance )
            .build();
    }

    /**
     * Creates a builder for {@link DeviceFWAndHWInfo DeviceFWAndHWInfo}.
     * <pre>
     * DeviceFWAndHWInfo.builder()
     *    .serialNumber(int) // required {@link IDeviceFWAndHWInfo#getSerialNumber() serialNumber}
     *    .fWRelease(int) // required {@link IDeviceFWAndHWInfo#getFWRelease() fWRelease}
     *    .fWBetaReleaseInfo(String) // optional {@link IDeviceFWAndHWInfo#getFWBetaReleaseInfo() fWBetaReleaseInfo}
     *    .bLRelease(int) // required {@link IDeviceFWAndHWInfo#getBLRelease() bLRelease}
     *    .hWRelease(int) // required {@link IDeviceFWAndHWInfo#getHWRelease() hWRelease}
     *    .build();
     * </pre>
     * @return A new DeviceFWAndHWInfo builder
     */
    public static Builder builder()
    {
        return new Builder();
    }

    /**
     * Builds instances of type {@link DeviceFWAndHWInfo DeviceFWAndHWInfo}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @NotThreadSafe
    public static final class Builder
    {
        private static final long INIT_BIT_SERIAL_NUMBER = 0x1L;
        private static final long INIT_BIT_F_W_RELEASE = 0x2L;
        private static final long INIT_BIT_B_L_RELEASE = 0x4L;
        private static final long INIT_BIT_H_W_RELEASE = 0x8L;
        private long initBits = 0xfL;

        private int serialNumber;
        private int fWRelease;
        private @Nullable String fWBetaReleaseInfo;
        private int bLRelease;
        private int hWRelease;

        private Builder()
        {
        }

        /**
         * Fill a builder with attribute values from the provided {@code IDeviceFWAndHWInfo} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder from( IDeviceFWAndHWInfo instance )
        {
            Objects.requireNonNull( instance, "instance" );
            serialNumber( instance.getSerialNumber() );
            fWRelease( instance.getFWRelease() );
            Optional<String> fWBetaReleaseInfoOptional = instance.getFWBetaReleaseInfo();
            if( fWBetaReleaseInfoOptional.isPresent() )
            {
                fWBetaReleaseInfo( fWBetaReleaseInfoOptional );
            }
            bLRelease( instance.getBLRelease() );
            hWRelease( instance.getHWRelease() );
            return this;
        }

        /**
         * Initializes the value for the {@link IDeviceFWAndHWInfo#getSerialNumber() serialNumber} attribute.
         * @param serialNumber The value for serialNumber 
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder serialNumber( int serialNumber )
        {
            this.serialNumber = serialNumber;
            initBits &= ~INIT_BIT_SERIAL_NUMBER;
            return this;
        }

        /**
         * Initializes the value for the {@link IDeviceFWAndHWInfo#getFWRelease() fWRelease} attribute.
         * @param fWRelease The value for fWRelease 
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder fWRelease( int fWRelease )
        {
            this.fWRelease = fWRelease;
            initBits &= ~INIT_BIT_F_W_RELEASE;
            return this;
        }

        /**
         * Initializes the optional value {@link IDeviceFWAndHWInfo#getFWBetaReleaseInfo() fWBetaReleaseInfo} to fWBetaReleaseInfo.
         * @param fWBetaReleaseInfo The value for fWBetaReleaseInfo
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder fWBetaReleaseInfo( String fWBetaReleaseInfo )
        {
            this.fWBetaReleaseInfo = Objects.requireNonNull( fWBetaReleaseInfo, "fWBetaReleaseInfo" );
            return this;
        }

        /**
         * Initializes the optional value {@link IDeviceFWAndHWInfo#getFWBetaReleaseInfo() fWBetaReleaseInfo} to fWBetaReleaseInfo.
         * @param fWBetaReleaseInfo The value for fWBetaReleaseInfo
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder fWBetaReleaseInfo( Optional<String> fWBetaReleaseInfo )
        {
            this.fWBetaReleaseInfo = fWBetaReleaseInfo.orElse( null );
            return this;
        }

        /**
         * Initializes the value for the {@link IDeviceFWAndHWInfo#getBLRelease() bLRelease} attribute.
         * @param bLRelease The value for bLRelease 
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder bLRelease( int bLRelease )
        {
            this.bLRelease = bLRelease;
            initBits &= ~INIT_BIT_B_L_RELEASE;
            return this;
        }

        /**
         * Initializes the value for the {@link IDeviceFWAndHWInfo#getHWRelease() hWRelease} attribute.
         * @param hWRelease The value for hWRelease 
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder hWRelease( int hWRelease )
        {
            this.hWRelease = hWRelease;
            initBits &= ~INIT_BIT_H_W_RELEASE;
            return this;
        }

        /**
         * Builds a new {@link DeviceFWAndHWInfo DeviceFWAndHWInfo}.
         * @return An immutable instance of DeviceFWAndHWInfo
         * @throws IllegalStateException if any required attributes are missing
         */
        public DeviceFWAndHWInfo build()
        {
            if( initBits != 0 )
            {
                throw new IllegalStateException( formatRequiredAttributesMessage() );
            }
            return new DeviceFWAndHWInfo( serialNumber, fWRelease, fWBetaReleaseInfo, bLRelease, hWRelease );
        }

        private String formatRequiredAttributesMessage()
        {
            List<String> attributes = new ArrayList<>();
            if( ( initBits & INIT_BIT_SERIAL_NUMBER ) != 0 )
            {
                attributes.add( "serialNumber" );
            }
            if( ( initBits & INIT_BIT_F_W_RELEASE ) != 0 )
            {
                attributes.add( "fWRelease" );
            }
            if( ( initBits & INIT_BIT_B_L_RELEASE ) != 0 )
            {
                attributes.add( "bLRelease" );
            }
            if( ( initBits & INIT_BIT_H_W_RELEASE ) != 0 )
            {
                attributes.add( "hWRelease" );
            }
            return "Cannot build DeviceFWAndHWInfo, some of required attributes are not set " + attributes;
        }
    }
}
