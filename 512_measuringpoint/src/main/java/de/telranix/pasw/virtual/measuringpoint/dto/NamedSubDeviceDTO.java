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
 * Represents a subdevice including name
 *
 */
@Generated( from = "INamedSubDeviceDTO", generator = "Immutables" )
@SuppressWarnings( { "all" } )
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class NamedSubDeviceDTO implements INamedSubDeviceDTO {
    private final String id;
    private final String name;
    private final Boolean isNegative;
    private final Double defaultValue;

    private NamedSubDeviceDTO( String id, String name, Boolean isNegative, Double defaultValue ) {
        this.id = id;
        this.name = name;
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
     * @return The value of the {@code name} attribute
     */
    @JsonProperty( "name" )
    @Override
    public String name() {
        return name;
    }

    /**
     * @return The value of the {@code isNegative} attribute
     */
    @JsonProperty( "isNegative" )
    @Override
    public Boolean isNegative() {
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
     * Copy the current immutable object by setting a value for the {@link INamedSubDeviceDTO#id()
     * id} attribute. A equals check is used on old and new value, and instance may be returned.
     *
     * @param value
     *            A new value for id
     * @return A modified copy of the {@code this} object
     */
    public final NamedSubDeviceDTO withId( String value ) {
        String newValue = requireNonNull( value, "id" );
        if( this.id.equals( newValue ) ) {
            return this;
        }
        return new NamedSubDeviceDTO( newValue, this.name, this.isNegative, this.defaultValue );
    }

    /**
     * Copy the current immutable object by setting a value for the
     * {@link INamedSubDeviceDTO#name() name} attribute. A equals check is used on old and new
     * value, and instance may be returned.
     *
     * @param value
     *            A new value for name
     * @return A modified copy of the {@code this} object
     */
    public final NamedSubDeviceDTO withName( String value ) {
        String newValue = requireNonNull( value, "name" );
        if( this.name.equals( newValue ) ) {
            return this;
        }
        return new NamedSubDeviceDTO( this.id, newValue, this.isNegative, this.defaultValue );
    }

    /**
     * Copy the current immutable object by setting a value for the
     * {@link INamedSubDeviceDTO#isNegative() isNegative} attribute. A equals check is used on old
     * and new value, and instance may be returned.
     *
     * @param value
     *            A new value for isNegative
     * @return A modified copy of the {@code this} object
     */
    public final NamedSubDeviceDTO withIsNegative( Boolean value ) {
        Boolean newValue = requireNonNull( value, "isNegative" );
        if( this.isNegative.equals( newValue ) ) {
            return this;
        }
        return new NamedSubDeviceDTO( this.id, this.name, newValue, this.defaultValue );
    }

    /**
     * Copy the current immutable object by setting a value for the
     * {@link INamedSubDeviceDTO#defaultValue() defaultValue} attribute. A equals check is used on
     * old and new value, and instance may be returned.
     *
     * @param value
     *            A new value for defaultValue
     * @return A modified copy of the {@code this} object
     */
    public final NamedSubDeviceDTO withDefaultValue( Double value ) {
        Double newValue = requireNonNull( value, "defaultValue" );
        if( this.defaultValue.equals( newValue ) ) {
            return this;
        }
        return new NamedSubDeviceDTO( this.id, this.name, this.isNegative, newValue );
    }

    /**
     * This instance is equal to all instances of {@code NamedSubDeviceDTO} that have equal
     * attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals( @Nullable Object another ) {
        if( this == another ) {
            return true;
        }
        return another instanceof NamedSubDeviceDTO && equalTo( 0, (NamedSubDeviceDTO) another );
    }

    private boolean equalTo( @SuppressWarnings( "unused" ) int synthetic, NamedSubDeviceDTO another ) {
        return id.equals( another.id ) && name.equals( another.name ) && isNegative
                .equals( another.isNegative ) && defaultValue.equals( another.defaultValue );
    }

    /**
     * Computes a hash code from attributes: {@code id}, {@code name}, {@code isNegative},
     * {@code defaultValue}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += ( h << 5 ) + id.hashCode();
        h += ( h << 5 ) + name.hashCode();
        h += ( h << 5 ) + isNegative.hashCode();
        h += ( h << 5 ) + defaultValue.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code NamedSubDeviceDTO} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "NamedSubDeviceDTO{" + "id=" + id + ", name=" + name + ", isNegative="
                + isNegative + ", defaultValue=" + defaultValue + "}";
    }

    /**
     * Utility type used to correctly read immutable object from JSON representation.
     */
    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect( fieldVisibility = JsonAutoDetect.Visibility.NONE )
    @Generated( from = "INamedSubDeviceDTO", generator = "Immutables" )
    static final class Json implements INamedSubDeviceDTO {
        @Nullable String id;
        @Nullable String name;
        @Nullable Boolean isNegative;
        @Nullable Double defaultValue;

        public Json() {}

        @JsonProperty( "id" )
        public void setId( String id ) {
            this.id = id;
        }

        @JsonProperty( "name" )
        public void setName( String name ) {
            this.name = name;
        }

        @JsonProperty( "isNegative" )
        public void setIsNegative( Boolean isNegative ) {
            this.isNegative = isNegative;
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
        public String name() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Boolean isNegative() {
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
    static NamedSubDeviceDTO fromJson( Json json ) {
        Builder builder = builder();
        if( json.id != null ) {
            builder.id( json.id );
        }
        if( json.name != null ) {
            builder.name( json.name );
        }
        if( json.isNegative != null ) {
            builder.isNegative( json.isNegative );
        }
        if( json.defaultValue != null ) {
            builder.defaultValue( json.defaultValue );
        }
        return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link INamedSubDeviceDTO} value. Uses accessors to get values
     * to initialize the new immutable instance. If an instance is already immutable, it is
     * returned as is.
     *
     * @param instance
     *            The instance to copy
     * @return A copied immutable NamedSubDeviceDTO instance
     */
    public static NamedSubDeviceDTO copyOf( INamedSubDeviceDTO instance ) {
        if( instance instanceof NamedSubDeviceDTO ) {
            return (NamedSubDeviceDTO) instance;
        }
        return NamedSubDeviceDTO.builder().from( instance ).build();
    }

    /**
     * Creates a builder for {@link NamedSubDeviceDTO NamedSubDeviceDTO}.
     * 
     * <pre>
     * NamedSubDeviceDTO.builder().id(String) // required id
     *    .name(String) // required name
     *    .isNegative(Boolean) // required isNegative
     *    .defaultValue(Double) // required defaultValue
     *    .build();
     * </pre>
     *
     * @return A new NamedSubDeviceDTO builder
     */
    public static NamedSubDeviceDTO.Builder builder() {
        return new NamedSubDeviceDTO.Builder();
    }

    /**
     * Builds instances of type {@link NamedSubDeviceDTO NamedSubDeviceDTO}. Initialize attributes
     * and then invoke the {@link #build()} method to create an immutable instance.
     * <p>
     * <em>{@code Builder} is not thread-safe and generally should not be stored in a field or
     * collection, but instead used immediately to create instances.</em>
     */
    @Generated( from = "INamedSubDeviceDTO", generator = "Immutables" )
    @NotThreadSafe
    public static final class Builder {
        private static final long INIT_BIT_ID = 0x1L;
        private static final long INIT_BIT_NAME = 0x2L;
        private static final long INIT_BIT_IS_NEGATIVE = 0x4L;
        private static final long INIT_BIT_DEFAULT_VALUE = 0x8L;
        private long initBits = 0xfL;

        private @Nullable String id;
        private @Nullable String name;
        private @Nullable Boolean isNegative;
        private @Nullable Double defaultValue;

        private Builder() {}

        /**
         * Fill a builder with attribute values from the provided {@code INamedSubDeviceDTO}
         * instance. Regular attribute values will be replaced with those from the given instance.
         * 
         * @param instance
         *            The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final Builder from( INamedSubDeviceDTO instance ) {
            requireNonNull( instance, "instance" );
            id( instance.id() );
            name( instance.name() );
            isNegative( instance.isNegative() );
            defaultValue( instance.defaultValue() );
            return this;
        }

        /**
         * Initializes the value for the {@link INamedSubDeviceDTO#id() id} attribute.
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
         * Initializes the value for the {@link INamedSubDeviceDTO#name() name} attribute.
         * 
         * @param name
         *            The value for name
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty( "name" )
        @CanIgnoreReturnValue
        public final Builder name( String name ) {
            this.name = requireNonNull( name, "name" );
            initBits &= ~INIT_BIT_NAME;
            return this;
        }

        /**
         * Initializes the value for the {@link INamedSubDeviceDTO#isNegative() isNegative}
         * attribute.
         * 
         * @param isNegative
         *            The value for isNegative
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty( "isNegative" )
        @CanIgnoreReturnValue
        public final Builder isNegative( Boolean isNegative ) {
            this.isNegative = requireNonNull( isNegative, "isNegative" );
            initBits &= ~INIT_BIT_IS_NEGATIVE;
            return this;
        }

        /**
         * Initializes the value for the {@link INamedSubDeviceDTO#defaultValue() defaultValue}
         * attribute.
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
         * Builds a new {@link NamedSubDeviceDTO NamedSubDeviceDTO}.
         * 
         * @return An immutable instance of NamedSubDeviceDTO
         * @throws java.lang.IllegalStateException
         *             if any required attributes are missing
         */
        public NamedSubDeviceDTO build() {
            if( initBits != 0 ) {
                throw new IllegalStateException( formatRequiredAttributesMessage() );
            }
            return new NamedSubDeviceDTO( id, name, isNegative, defaultValue );
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if( ( initBits & INIT_BIT_ID ) != 0 ) {
                attributes.add( "id" );
            }
            if( ( initBits & INIT_BIT_NAME ) != 0 ) {
                attributes.add( "name" );
            }
            if( ( initBits & INIT_BIT_IS_NEGATIVE ) != 0 ) {
                attributes.add( "isNegative" );
            }
            if( ( initBits & INIT_BIT_DEFAULT_VALUE ) != 0 ) {
                attributes.add( "defaultValue" );
            }
            return "Cannot build NamedSubDeviceDTO, some of required attributes are not set " + attributes;
        }
    }
}
