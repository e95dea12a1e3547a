package de.telranix.pasw.tm.impl.base.jaxb.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.tm.core.internalapi.jaxb.model.IBaseTimeManagementConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class ImmutableRegardlessGroupAwareConfig<A extends IBaseTimeManagementConfig, B extends IGroupInfo>
		extends RegardlessGroupAwareConfig<A, B> {
	/**
	 * Never null. The private constructor is reached only from build(), after both setters have
	 * checked their values, and from the with-methods, after their own requireNonNull. The
	 * equality, hashing and string methods depend on this.
	 */
	private final B groupInfo;
	private final A config;

	private ImmutableRegardlessGroupAwareConfig(
			B groupInfo,
			A config) {
		this.groupInfo = groupInfo;
		this.config = config;
	}

	/**
	 * @return The value of the {@code groupInfo} attribute
	 */
	@JsonProperty("groupInfo")
	@Override
	public B getGroupInfo() {
		return groupInfo;
	}

	/**
	 * @return The value of the {@code config} attribute
	 */
	@JsonProperty("config")
	@Override
	public A getConfig() {
		return config;
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link RegardlessGroupAwareConfig#getGroupInfo() groupInfo} attribute.
	 * A reference equality check is used to prevent copying of the same value by returning {@code this}.
	 * @param value A new value for groupInfo
	 * @return A modified copy of the {@code this} object
	 */
	public final ImmutableRegardlessGroupAwareConfig<A, B> withGroupInfo(B value) {
		// Passing the reference already held returns this before the null check runs. Null is
		// always rejected, because the stored value is never null.
		if (this.groupInfo == value) return this;
		final B newValue = Objects.requireNonNull(value, "groupInfo");
		return new ImmutableRegardlessGroupAwareConfig<A, B>(newValue, this.config);
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link RegardlessGroupAwareConfig#getConfig() config} attribute.
	 * A reference equality check is used to prevent copying of the same value by returning {@code this}.
	 * @param value A new value for config
	 * @return A modified copy of the {@code this} object
	 */
	public final ImmutableRegardlessGroupAwareConfig<A, B> withConfig(A value) {
		if (this.config == value) return this;
		final A newValue = Objects.requireNonNull(value, "config");
		return new ImmutableRegardlessGroupAwareConfig<A, B>(this.groupInfo, newValue);
	}

	/**
	 * This instance is equal to all instances of {@code ImmutableRegardlessGroupAwareConfig} that have equal attribute values.
	 * @return {@code true} if {@code this} is equal to {@code another} instance
	 */
	@Override
	public boolean equals(@Nullable Object another) {
		if (this == another) return true;
		// The instanceof check ignores type arguments and excludes other
		// RegardlessGroupAwareConfig subclasses, so equality holds only between instances of this
		// class with equal groupInfo and config.
		return another instanceof ImmutableRegardlessGroupAwareConfig
			&& equalTo((ImmutableRegardlessGroupAwareConfig<?, ?>) another);
	}

	private boolean equalTo(ImmutableRegardlessGroupAwareConfig<?, ?> another) {
		return groupInfo.equals(another.groupInfo)
			&& config.equals(another.config);
	}

	/**
	 * Computes a hash code from attributes: {@code groupInfo}, {@code config}.
	 * @return hashCode value
	 */
	@Override
	public int hashCode() {
		// This is h = h * 33 + hash for each attribute, starting at 5381 and wrapping on int
		// overflow. If the groupInfo hash is 0, h becomes 177573 before config is mixed in.
		// Attribute order matters.
		int h = 5381;
		h += (h << 5) + groupInfo.hashCode();
		h += (h << 5) + config.hashCode();
		return h;
	}

	/**
	 * Prints the immutable value {@code RegardlessGroupAwareConfig} with attribute values.
	 * @return A string representation of the value
	 */
	@Override
	public String toString() {
		return "RegardlessGroupAwareConfig{"
			+ "groupInfo=" + groupInfo
			+ ", config=" + config
			+ "}";
	}

	/**
	 * Utility type used to correctly read immutable object from JSON representation.
	 * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
	 */
	@Deprecated
	@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
	static final class Json<A extends IBaseTimeManagementConfig, B extends IGroupInfo> extends RegardlessGroupAwareConfig<A, B> {
		/**
		 * Null means the JSON omitted the property or held null. Jackson does not bind these
		 * fields directly and fills them only through the annotated setters.
		 */
		@Nullable
		B groupInfo;
		@Nullable
		A config;
		@JsonProperty("groupInfo")
		public void setGroupInfo(B groupInfo) {
			this.groupInfo = groupInfo;
		}
		@JsonProperty("config")
		public void setConfig(A config) {
			this.config = config;
		}
		/**
		 * Always throws, so Json instances are unusable as a source for copyOf or Builder.from.
		 */
		@Override
		public B getGroupInfo() { throw new UnsupportedOperationException(); }
		@Override
		public A getConfig() { throw new UnsupportedOperationException(); }
	}

	/**
	 * @param json A JSON-bindable data structure
	 * @return An immutable value type
	 * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
	 */
	@Deprecated
	@JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static <A extends IBaseTimeManagementConfig, B extends IGroupInfo> ImmutableRegardlessGroupAwareConfig<A, B> fromJson(Json<A, B> json) {
    	// Jackson binds a Json value first and then delegates to this method. Null fields are
    	// skipped, so build() reports them, for example throwing IllegalStateException with
    	// [groupInfo] when only config arrived.
    	Builder<A, B> builder = ImmutableRegardlessGroupAwareConfig.builder();
		if (json.groupInfo != null) {
			builder.groupInfo(json.groupInfo);
		}
		if (json.config != null) {
			builder.config(json.config);
		}
		return builder.build();
	}

	/**
	 * Creates an immutable copy of a {@link RegardlessGroupAwareConfig} value.
	 * Uses accessors to get values to initialize the new immutable instance.
	 * If an instance is already immutable, it is returned as is.
	 * @param instance The instance to copy
	 * @return A copied immutable RegardlessGroupAwareConfig instance
	 */
	public static <A extends IBaseTimeManagementConfig, B extends IGroupInfo> ImmutableRegardlessGroupAwareConfig<A, B> copyOf(RegardlessGroupAwareConfig<A, B> instance) {
		// Already immutable input is returned as it is. The cast is unchecked because type
		// arguments are erased at run time.
		if (instance instanceof ImmutableRegardlessGroupAwareConfig<?, ?>) {
			return (ImmutableRegardlessGroupAwareConfig<A, B>) instance;
		}
		return ImmutableRegardlessGroupAwareConfig.<A, B>builder()
			.from(instance)
			.build();
	}

	/**
	 * Creates a builder for {@link ImmutableRegardlessGroupAwareConfig ImmutableRegardlessGroupAwareConfig}.
	 * <pre>
	 * ImmutableRegardlessGroupAwareConfig.&lt;A, B&gt;builder()
	 *    .groupInfo(B) // required {@link RegardlessGroupAwareConfig#getGroupInfo() groupInfo}
	 *    .config(A) // required {@link RegardlessGroupAwareConfig#getConfig() config}
	 *    .build();
	 * </pre>
	 * @return A new ImmutableRegardlessGroupAwareConfig builder
	 */
	public static <A extends IBaseTimeManagementConfig, B extends IGroupInfo> Builder<A, B> builder() {
		return new Builder<A, B>();
	}

	/**
	 * Builds instances of type {@link ImmutableRegardlessGroupAwareConfig ImmutableRegardlessGroupAwareConfig}.
	 * Initialize attributes and then invoke the {@link #build()} method to create an
	 * immutable instance.
	 * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
	 * but instead used immediately to create instances.</em>
	 */
	@NotThreadSafe
	public static final class Builder<A extends IBaseTimeManagementConfig, B extends IGroupInfo> {
		private static final long INIT_BIT_GROUP_INFO = 0x1L;
		private static final long INIT_BIT_CONFIG = 0x2L;
		/**
		 * 0x3 holds one bit for groupInfo (0x1) and one for config (0x2), both initially missing.
		 * A setter clears its bit, and build() accepts only 0.
		 */
		private long initBits = 0x3L;

		@Nullable
		private B groupInfo;
		@Nullable
		private A config;

		private Builder() {
		}

		/**
		 * Fill a builder with attribute values from the provided {@code RegardlessGroupAwareConfig} instance.
		 * Regular attribute values will be replaced with those from the given instance.
		 * Absent optional values will not replace present values.
		 * Collection elements and entries will be added, not replaced.
		 * @param instance The instance from which to copy values
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		public final Builder<A, B> from(RegardlessGroupAwareConfig<A, B> instance) {
			Objects.requireNonNull(instance, "instance");
			// Each setter rejects null. A source returning null from a getter makes from() throw
			// with the earlier attributes already copied into this builder.
			groupInfo(instance.getGroupInfo());
			config(instance.getConfig());
			return this;
		}

		/**
		 * Initializes the value for the {@link RegardlessGroupAwareConfig#getGroupInfo() groupInfo} attribute.
		 * @param groupInfo The value for groupInfo 
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		public final Builder<A, B> groupInfo(B groupInfo) {
			this.groupInfo = Objects.requireNonNull(groupInfo, "groupInfo");
			// Clearing an already cleared bit has no effect, so calling the setter again just
			// overwrites the value.
			initBits &= ~INIT_BIT_GROUP_INFO;
			return this;
		}

		/**
		 * Initializes the value for the {@link RegardlessGroupAwareConfig#getConfig() config} attribute.
		 * @param config The value for config 
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		public final Builder<A, B> config(A config) {
			this.config = Objects.requireNonNull(config, "config");
			initBits &= ~INIT_BIT_CONFIG;
			return this;
		}

		/**
		 * Builds a new {@link ImmutableRegardlessGroupAwareConfig ImmutableRegardlessGroupAwareConfig}.
		 * @return An immutable instance of RegardlessGroupAwareConfig
		 * @throws IllegalStateException if any required attributes are missing
		 */
		public ImmutableRegardlessGroupAwareConfig<A, B> build() {
			// For example, after only config was set, initBits is 0x1 and the message ends with
			// [groupInfo].
			if (initBits != 0) {
				throw new IllegalStateException(formatRequiredAttributesMessage());
			}
			return new ImmutableRegardlessGroupAwareConfig<A, B>(groupInfo, config);
		}

		private String formatRequiredAttributesMessage() {
			List<String> attributes = new ArrayList<>();
			if ((initBits & INIT_BIT_GROUP_INFO) != 0) attributes.add("groupInfo");
			if ((initBits & INIT_BIT_CONFIG) != 0) attributes.add("config");
			return "Cannot build RegardlessGroupAwareConfig, some of required attributes are not set " + attributes;
		}
	}
}
