package de.telranix.pasw.tm.impl.base.jaxb.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeInstantConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable implementation of {@link GroupAwareTIConfig}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableGroupAwareTIConfig.builder()}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class ImmutableGroupAwareTIConfig<A extends ITimeInstantConfig, B extends IGroupInfo> extends GroupAwareTIConfig<A, B>
{

	/**
	 * Neither field is ever null: the builder and both withers reject null.
	 */
	private final B groupInfo;

	private final A config;

	/**
	 * Private; instances come only from the builder, the withers, copyOf and fromJson.
	 */
	private ImmutableGroupAwareTIConfig( B groupInfo, A config )
	{
		this.groupInfo = groupInfo;
		this.config = config;
	}

	/**
	 * @return The value of the {@code groupInfo} attribute
	 */
	@JsonProperty( "groupInfo" )
	@Override
	public B getGroupInfo()
	{
		return groupInfo;
	}

	/**
	 * @return The value of the {@code config} attribute
	 */
	@JsonProperty( "config" )
	@Override
	public A getConfig()
	{
		return config;
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link GroupAwareTIConfig#getGroupInfo() groupInfo} attribute.
	 * A reference equality check is used to prevent copying of the same value by returning {@code this}.
	 *
	 * @param value A new value for groupInfo
	 * @return A modified copy of the {@code this} object
	 */
	public final ImmutableGroupAwareTIConfig<A, B> withGroupInfo( B value )
	{
		// Same reference returns this without allocating. A null argument never matches the
		// non-null field, so it reaches requireNonNull and throws.
		if( this.groupInfo == value )
		{
			return this;
		}
		B newValue = Objects.requireNonNull( value, "groupInfo" );
		return new ImmutableGroupAwareTIConfig<>( newValue, this.config );
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link GroupAwareTIConfig#getConfig() config} attribute.
	 * A reference equality check is used to prevent copying of the same value by returning {@code this}.
	 *
	 * @param value A new value for config
	 * @return A modified copy of the {@code this} object
	 */
	public final ImmutableGroupAwareTIConfig<A, B> withConfig( A value )
	{
		if( this.config == value )
		{
			return this;
		}
		A newValue = Objects.requireNonNull( value, "config" );
		return new ImmutableGroupAwareTIConfig<>( this.groupInfo, newValue );
	}

	/**
	 * This instance is equal to all instances of {@code ImmutableGroupAwareTIConfig} that have equal attribute values.
	 *
	 * @return {@code true} if {@code this} is equal to {@code another} instance
	 */
	@Override
	public boolean equals( @Nullable Object another )
	{
		if( this == another )
		{
			return true;
		}
		return another instanceof ImmutableGroupAwareTIConfig
		&& equalTo( ( ImmutableGroupAwareTIConfig<?, ?> )another );
	}

	private boolean equalTo( ImmutableGroupAwareTIConfig<?, ?> another )
	{
		// Both fields are never null, so equals is called on them directly.
		return groupInfo.equals( another.groupInfo )
		&& config.equals( another.config );
	}

	/**
	 * Computes a hash code from attributes: {@code groupInfo}, {@code config}.
	 *
	 * @return hashCode value
	 */
	@Override
	public int hashCode()
	{
		// Each attribute folds in as h = h * 33 + hash, starting at 5381, and overflow wraps. With
		// hashes 1 and 2: 5381 * 33 + 1 = 177574, then 177574 * 33 + 2 = 5859944.
		int h = 5381;
		h += ( h << 5 ) + groupInfo.hashCode();
		h += ( h << 5 ) + config.hashCode();
		return h;
	}

	/**
	 * Prints the immutable value {@code GroupAwareTIConfig} with attribute values.
	 *
	 * @return A string representation of the value
	 */
	@Override
	public String toString()
	{
		// Prints the abstract type's name, without the Immutable prefix.
		StringBuilder builder = new StringBuilder( "GroupAwareTIConfig" ).append( "{" );
		builder.append( "groupInfo=" ).append( this.groupInfo );
		builder.append( ", " );
		builder.append( "config=" ).append( this.config );
		return builder.append( "}" ).toString();
	}

	/**
	 * Utility type used to correctly read immutable object from JSON representation.
	 */
	@Deprecated
	@SuppressWarnings( "Immutable" )
	@JsonAutoDetect( fieldVisibility = JsonAutoDetect.Visibility.NONE )
	static final class Json<A extends ITimeInstantConfig, B extends IGroupInfo> extends GroupAwareTIConfig<A, B>
	{

		/**
		 * Null until the JSON property is read; fromJson treats a JSON null the same as an absent
		 * property.
		 */
		@Nullable
		B groupInfo;

		@Nullable
		A config;

		@JsonProperty( "groupInfo" )
		public void setGroupInfo( B groupInfo )
		{
			this.groupInfo = groupInfo;
		}

		@JsonProperty( "config" )
		public void setConfig( A config )
		{
			this.config = config;
		}

		@Override
		public B getGroupInfo()
		{
			// This type only carries values from Jackson into fromJson, so its getters are never
			// meant to be read.
			throw new UnsupportedOperationException();
		}

		@Override
		public A getConfig()
		{
			throw new UnsupportedOperationException();
		}

	}

	/**
	 * Jackson fills a Json instance and passes it here. If a property is missing or null, build
	 * throws IllegalStateException, so deserialization fails.
	 */
	@Deprecated
	@JsonCreator( mode = JsonCreator.Mode.DELEGATING )
	static <A extends ITimeInstantConfig, B extends IGroupInfo> ImmutableGroupAwareTIConfig<A, B> fromJson( Json<A, B> json )
	{
		ImmutableGroupAwareTIConfig.Builder<A, B> builder = ImmutableGroupAwareTIConfig.builder();
		if( json.groupInfo != null )
		{
			builder.groupInfo( json.groupInfo );
		}
		if( json.config != null )
		{
			builder.config( json.config );
		}
		return builder.build();
	}

	/**
	 * Creates an immutable copy of a {@link GroupAwareTIConfig} value.
	 * Uses accessors to get values to initialize the new immutable instance.
	 * If an instance is already immutable, it is returned as is.
	 *
	 * @param instance The instance to copy
	 * @return A copied immutable GroupAwareTIConfig instance
	 */
	public static <A extends ITimeInstantConfig, B extends IGroupInfo> ImmutableGroupAwareTIConfig<A, B> copyOf( GroupAwareTIConfig<A, B> instance )
	{
		// An instance that is already immutable is returned without copying.
		if( instance instanceof ImmutableGroupAwareTIConfig<?, ?> )
		{
			return ( ImmutableGroupAwareTIConfig<A, B> )instance;
		}
		return ImmutableGroupAwareTIConfig.<A, B>builder()
			.from( instance )
			.build();
	}

	/**
	 * Creates a builder for {@link ImmutableGroupAwareTIConfig ImmutableGroupAwareTIConfig}.
	 * <pre>
	 * ImmutableGroupAwareTIConfig.&amp;lt;A, B&amp;gt;builder()
	 *    .groupInfo(de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo) // required {@link GroupAwareTIConfig#getGroupInfo() groupInfo}
	 *    .config(de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeInstantConfig) // required {@link GroupAwareTIConfig#getConfig() config}
	 *    .build();
	 * </pre>
	 *
	 * @return A new ImmutableGroupAwareTIConfig builder
	 */
	public static <A extends ITimeInstantConfig, B extends IGroupInfo> ImmutableGroupAwareTIConfig.Builder<A, B> builder()
	{
		return new ImmutableGroupAwareTIConfig.Builder<>();
	}

	/**
	 * Builds instances of type {@link ImmutableGroupAwareTIConfig ImmutableGroupAwareTIConfig}.
	 * Initialize attributes and then invoke the {@link #build()} method to create an
	 * immutable instance.
	 * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
	 * but instead used immediately to create instances.</em>
	 */
	@NotThreadSafe
	public static final class Builder<A extends ITimeInstantConfig, B extends IGroupInfo>
	{

		/**
		 * Each required attribute owns one bit. initBits starts with both set (0x3), and each
		 * setter clears its own bit. With only groupInfo set, 0x2 remains and build reports config
		 * as missing.
		 */
		private static final long INIT_BIT_GROUP_INFO = 0x1L;

		private static final long INIT_BIT_CONFIG = 0x2L;

		private long initBits = 0x3L;

		@Nullable
		private B groupInfo;

		@Nullable
		private A config;

		private Builder()
		{
		}

		/**
		 * Fill a builder with attribute values from the provided {@code GroupAwareTIConfig} instance.
		 * Attribute values will be replaced with those from the given instance.
		 *
		 * @param instance The instance from which to copy values
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		@SuppressWarnings( "unchecked" )
		public final Builder<A, B> from( GroupAwareTIConfig<A, B> instance )
		{
			Objects.requireNonNull( instance, "instance" );
			groupInfo( instance.getGroupInfo() );
			config( instance.getConfig() );
			return this;
		}

		/**
		 * Initializes the value for the {@link GroupAwareTIConfig#getGroupInfo() groupInfo} attribute.
		 *
		 * @param groupInfo The value for groupInfo
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		public final Builder<A, B> groupInfo( B groupInfo )
		{
			// Calling this again replaces the value; the last call wins.
			this.groupInfo = Objects.requireNonNull( groupInfo, "groupInfo" );
			initBits &= ~INIT_BIT_GROUP_INFO;
			return this;
		}

		/**
		 * Initializes the value for the {@link GroupAwareTIConfig#getConfig() config} attribute.
		 *
		 * @param config The value for config
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		public final Builder<A, B> config( A config )
		{
			this.config = Objects.requireNonNull( config, "config" );
			initBits &= ~INIT_BIT_CONFIG;
			return this;
		}

		/**
		 * Builds a new {@link ImmutableGroupAwareTIConfig ImmutableGroupAwareTIConfig}.
		 *
		 * @return An immutable instance of GroupAwareTIConfig
		 * @throws java.lang.IllegalStateException if any required attributes are missing
		 */
		public ImmutableGroupAwareTIConfig<A, B> build()
		{
			// Any bit still set means a required attribute was never given.
			if( initBits != 0 )
			{
				throw new IllegalStateException( formatRequiredAttributesMessage() );
			}
			return new ImmutableGroupAwareTIConfig<>( groupInfo, config );
		}

		/**
		 * Lists the missing attributes in declaration order.
		 */
		private String formatRequiredAttributesMessage()
		{
			List<String> attributes = new ArrayList<>();
			if( ( initBits & INIT_BIT_GROUP_INFO ) != 0 )
			{
				attributes.add( "groupInfo" );
			}
			if( ( initBits & INIT_BIT_CONFIG ) != 0 )
			{
				attributes.add( "config" );
			}
			return "Cannot build GroupAwareTIConfig, some of required attributes are not set " + attributes;
		}
	}
}
