package de.telranix.pasw.virtual.measuringpoint.dto;

import static java.util.Objects.requireNonNull;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Represents a subdevice without name
 *
 */
@Generated( from = "ISubDeviceDTO", generator = "Immutables" )
@SuppressWarnings( { "all" } )
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class SubDeviceDTO implements ISubDeviceDTO {
    private final String id;
    private final boolean isNegative;
    private final Double defaultValue;

    private SubDeviceDTO( String id, boolean isNegative, Double defaultValue ) {
        this.id = id;
        this.isNegative = isNegative;
        this.defaultValue = defaultValue;
    }

    /**
     * @return The value of the {@code id} attribute
     */
    @JsonProperty( "id" )
    @Override
    public String id() {
        return id;
    }

    /**
     * @return The value of the {@code isNegative} attribute
     */
    @JsonProperty( "isNegative" )
    @Override
    public boolean isNegative() {
        return isNegative;
    }

    /**
     * @return The value of the {@code defaultValue} attribute
     */
    @JsonProperty( "defaultValue" )
    @Override
    public Double defaultValue() {
        return defaultValue;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ISubDeviceDTO#id() id}
     * attribute. A equals check is used on old and new value, and instance may be returned.
     *
     * @param value
     *            A new value for id
     * @return A modified copy of the {@code this} object
     */
    public final SubDeviceDTO withId( String value ) {
        String newValue = requireNonNull( value, "id" );
        if( this.id.equals( newValue ) ) {
            return this;
        }
        return new SubDeviceDTO( newValue, this.isNegative, this.defaultValue );
    }

    /**
     * Copy the current immutable object by setting a value for the
     * {@link ISubDeviceDTO#isNegative() isNegative} attribute. A equals check is used on old and new
     * value, and instance may be returned.
     *
     * @param value
     *            A new value for isNegative
     * @return A modified copy of the {@code this} object
     */
    public final SubDeviceDTO withIsNegative( boolean value ) {
        if( this.isNegative == value ) {
            return this;
        }
        return new SubDeviceDTO( this.id, value, this.defaultValue );
    }

    /**
     * Copy the current immutable object by setting a value for the
     * {@link ISubDeviceDTO#defaultValue() defaultValue} attribute. A equals check is used on old and
     * new value, and instance may be returned.
     *
     * @param value
     *            A new value for defaultValue
     * @return A modified copy of the {@code this} object
     */
    public final SubDeviceDTO withDefaultValue( Double value ) {
        Double newValue = requireNonNull( value, "defaultValue" );
        if( this.defaultValue.equals( newValue ) ) {
            return this;
        }
        return new SubDeviceDTO( this.id, this.isNegative, newValue );
    }

    /**
     * This instance is equal to all instances of {@code SubDeviceDTO} that have equal attribute
     * values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals( @Nullable Object another ) {
        if( this == another ) {
            return true;
        }
        return another instanceof SubDeviceDTO && equalTo( 0, (SubDeviceDTO) another );
    }

    private boolean equalTo( @SuppressWarnings( "unused" ) int synthetic, SubDeviceDTO another ) {
        return id.equals( another.id ) && isNegative == another.isNegative && defaultValue
                .equals( another.defaultValue );
    }

    /**
     * Computes a hash code from attributes: {@code id}, {@code isNegative}, {@code defaultValue}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += ( h << 5 ) + id.hashCode();
        h += ( h << 5 ) + Boolean.hashCode( isNegative );
        h += ( h << 5 ) + defaultValue.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code SubDeviceDTO} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "SubDeviceDTO{" + "id=" + id + ", isNegative=" + isNegative
                + ", defaultValue=" + defaultValue + "}";
    }

    /**
     * Utility type used to correctly read immutable object from JSON representation.
     */
    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect( fieldVisibility = JsonAutoDetect.Visibility.NONE )
    @Generated( from = "ISubDeviceDTO", generator = "Immutables" )
    static final class Json implements ISubDeviceDTO {
        @Nullable String id;
        boolean isNegative;
        boolean isNegativeIsSet;
        @Nullable Double defaultValue;

        public Json() {}

        @JsonProperty( "id" )
        public void setId( String id ) {
            this.id = id;
        }

        @JsonProperty( "isNegative" )
        public void setIsNegative( boolean isNegative ) {
            this.isNegative = isNegative;
            this.isNegativeIsSet = true;
        }

        @JsonProperty( "defaultValue" )
        public void setDefaultValue( Double defaultValue ) {
            this.defaultValue = defaultValue;
        }

        @Override
        public String id() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isNegative() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Double defaultValue() {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * @param json
     *            A JSON-bindable data structure
     * @return An immutable value type
     */
    @Deprecated
    @JsonCreator( mode = JsonCreator.Mode.DELEGATING )
    static SubDeviceDTO fromJson( Json json ) {
        Builder builder = builder();
        if( json.id != null ) {
            builder.id( json.id );
        }
        if( json.isNegativeIsSet ) {
            builder.isNegative( json.isNegative );
        }
        if( json.defaultValue != null ) {
            builder.defaultValue( json.defaultValue );
        }
        return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link ISubDeviceDTO} value. Uses accessors to get values to
     * initialize the new immutable instance. If an instance is already immutable, it is returned as
     * is.
     *
     * @param instance
     *            The instance to copy
     * @return A copied immutable SubDeviceDTO instance
     */
    public static SubDeviceDTO copyOf( ISubDeviceDTO instance ) {
        if( instance instanceof SubDeviceDTO ) {
            return (SubDeviceDTO) instance;
        }
        return SubDeviceDTO.builder().from( instance ).build();
    }

    /**
     * Creates a builder for {@link SubDeviceDTO SubDeviceDTO}.
     * 
     * <pre>
     * SubDeviceDTO.builder().id(String) // required id
     *    .isNegative(boolean) // required isNegative
     *    .defaultValue(Double) // required defaultValue
     *    .build();
     * </pre>
     *
     * @return A new SubDeviceDTO builder
     */
    public static SubDeviceDTO.Builder builder() {
        return new SubDeviceDTO.Builder();
    }

    /**
     * Builds instances of type {@link SubDeviceDTO SubDeviceDTO}. Initialize attributes and then
     * invoke the {@link #build()} method to create an immutable instance.
     * <p>
     * <em>{@code Builder} is not thread-safe and generally should not be stored in a field or
     * collection, but instead used immediately to create instances.</em>
     */
    @Generated( from = "ISubDeviceDTO", generator = "Immutables" )
    @NotThreadSafe
    public static final class Builder {
        private static final long INIT_BIT_ID = 0x1L;
        private static final long INIT_BIT_IS_NEGATIVE = 0x2L;
        private static final long INIT_BIT_DEFAULT_VALUE = 0x4L;
        private long initBits = 0x7L;

        private @Nullable String id;
        private boolean isNegative;
        private @Nullable Double defaultValue;

        private Builder() {}

        /**
         * Fill a builder with attribute values from the provided {@code ISubDeviceDTO} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * 
         * @param instance
         *            The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder from( ISubDeviceDTO instance ) {
            requireNonNull( instance, "instance" );
            id( instance.id() );
            isNegative( instance.isNegative() );
            defaultValue( instance.defaultValue() );
            return this;
        }

        /**
         * Initializes the value for the {@link ISubDeviceDTO#id() id} attribute.
         * 
         * @param id
         *            The value for id
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty( "id" )
        @CanIgnoreReturnValue
        public final Builder id( String id ) {
            this.id = requireNonNull( id, "id" );
            initBits &= ~INIT_BIT_ID;
            return this;
        }

        /**
         * Initializes the value for the {@link ISubDeviceDTO#isNegative() isNegative} attribute.
         * 
         * @param isNegative
         *            The value for isNegative
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty( "isNegative" )
        @CanIgnoreReturnValue
        public final Builder isNegative( boolean isNegative ) {
            this.isNegative = isNegative;
            initBits &= ~INIT_BIT_IS_NEGATIVE;
            return this;
        }

        /**
         * Initializes the value for the {@link ISubDeviceDTO#defaultValue() defaultValue} attribute.
         * 
         * @param defaultValue
         *            The value for defaultValue
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty( "defaultValue" )
        @CanIgnoreReturnValue
        public final Builder defaultValue( Double defaultValue ) {
            this.defaultValue = requireNonNull( defaultValue, "defaultValue" );
            initBits &= ~INIT_BIT_DEFAULT_VALUE;
            return this;
        }

        /**
         * Builds a new {@link SubDeviceDTO SubDeviceDTO}.
         * 
         * @return An immutable instance of SubDeviceDTO
         * @throws java.lang.IllegalStateException
         *             if any required attributes are missing
         */
        public SubDeviceDTO build() {
            if( initBits != 0 ) {
                throw new IllegalStateException( formatRequiredAttributesMessage() );
            }
            return new SubDeviceDTO( id, isNegative, defaultValue );
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if( ( initBits & INIT_BIT_ID ) != 0 ) {
                attributes.add( "id" );
            }
            if( ( initBits & INIT_BIT_IS_NEGATIVE ) != 0 ) {
                attributes.add( "isNegative" );
            }
            if( ( initBits & INIT_BIT_DEFAULT_VALUE ) != 0 ) {
                attributes.add( "defaultValue" );
            }
            return "Cannot build SubDeviceDTO, some of required attributes are not set " + attributes;
        }
    }
}
