package de.telranix.pasw.tm.impl.base.jaxb.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimePeriodConfig;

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
public final class ImmutableGroupAwareTPConfig<A extends ITimePeriodConfig, B extends IGroupInfo>
		extends GroupAwareTPConfig<A, B> {
	/**
	 * Never null. The only callers of the private constructor are build(), which runs after both
	 * setters' null checks, and the with-methods, which check their argument. equals, hashCode and
	 * toString rely on this and skip null checks.
	 */
	private final B groupInfo;
	private final A config;

	private ImmutableGroupAwareTPConfig(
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
	 * Copy the current immutable object by setting a value for the {@link GroupAwareTPConfig#getGroupInfo() groupInfo} attribute.
	 * A reference equality check is used to prevent copying of the same value by returning {@code this}.
	 * @param value A new value for groupInfo
	 * @return A modified copy of the {@code this} object
	 */
	public final ImmutableGroupAwareTPConfig<A, B> withGroupInfo(B value) {
		// The identity check runs before the null check, so passing the current reference returns
		// this without allocating. A null argument always fails, because the field itself is never
		// null.
		if (this.groupInfo == value) return this;
		final B newValue = Objects.requireNonNull(value, "groupInfo");
		return new ImmutableGroupAwareTPConfig<A, B>(newValue, this.config);
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link GroupAwareTPConfig#getConfig() config} attribute.
	 * A reference equality check is used to prevent copying of the same value by returning {@code this}.
	 * @param value A new value for config
	 * @return A modified copy of the {@code this} object
	 */
	public final ImmutableGroupAwareTPConfig<A, B> withConfig(A value) {
		if (this.config == value) return this;
		final A newValue = Objects.requireNonNull(value, "config");
		return new ImmutableGroupAwareTPConfig<A, B>(this.groupInfo, newValue);
	}

	/**
	 * This instance is equal to all instances of {@code ImmutableGroupAwareTPConfig} that have equal attribute values.
	 * @return {@code true} if {@code this} is equal to {@code another} instance
	 */
	@Override
	public boolean equals(@Nullable Object another) {
		if (this == another) return true;
		// instanceof ignores type arguments and rejects any other GroupAwareTPConfig subclass.
		// Only immutable instances with equal groupInfo and config compare equal.
		return another instanceof ImmutableGroupAwareTPConfig
			&& equalTo((ImmutableGroupAwareTPConfig<?, ?>) another);
	}

	private boolean equalTo(ImmutableGroupAwareTPConfig<?, ?> another) {
		return groupInfo.equals(another.groupInfo)
			&& config.equals(another.config);
	}

	/**
	 * Computes a hash code from attributes: {@code groupInfo}, {@code config}.
	 * @return hashCode value
	 */
	@Override
	public int hashCode() {
		// Each step works out to h * 33 + attribute hash, seeded with 5381 and wrapping on int
		// overflow. If groupInfo hashes to 0, the first step gives 5381 * 33 = 177573. Reordering
		// the attributes changes every result.
		int h = 5381;
		h += (h << 5) + groupInfo.hashCode();
		h += (h << 5) + config.hashCode();
		return h;
	}

	/**
	 * Prints the immutable value {@code GroupAwareTPConfig} with attribute values.
	 * @return A string representation of the value
	 */
	@Override
	public String toString() {
		return "GroupAwareTPConfig{"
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
	static final class Json<A extends ITimePeriodConfig, B extends IGroupInfo> extends GroupAwareTPConfig<A, B> {
		/**
		 * Stays null when the JSON lacks the property or holds null. With field visibility NONE,
		 * Jackson fills these fields only through the annotated setters.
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
		 * These getters always throw, so a Json instance must never reach copyOf or Builder.from,
		 * which read through them.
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
    static <A extends ITimePeriodConfig, B extends IGroupInfo> ImmutableGroupAwareTPConfig<A, B> fromJson(Json<A, B> json) {
    	// Jackson fills a whole Json value first and then delegates here. Any attribute still null
    	// keeps its bit set, so build() throws IllegalStateException, for example listing [config]
    	// when config is absent.
    	Builder<A, B> builder = ImmutableGroupAwareTPConfig.builder();
		if (json.groupInfo != null) {
			builder.groupInfo(json.groupInfo);
		}
		if (json.config != null) {
			builder.config(json.config);
		}
		return builder.build();
	}

	/**
	 * Creates an immutable copy of a {@link GroupAwareTPConfig} value.
	 * Uses accessors to get values to initialize the new immutable instance.
	 * If an instance is already immutable, it is returned as is.
	 * @param instance The instance to copy
	 * @return A copied immutable GroupAwareTPConfig instance
	 */
	public static <A extends ITimePeriodConfig, B extends IGroupInfo> ImmutableGroupAwareTPConfig<A, B> copyOf(GroupAwareTPConfig<A, B> instance) {
		// The cast is unchecked because type arguments are erased at run time, so the caller's A
		// and B are taken on trust.
		if (instance instanceof ImmutableGroupAwareTPConfig<?, ?>) {
			return (ImmutableGroupAwareTPConfig<A, B>) instance;
		}
		return ImmutableGroupAwareTPConfig.<A, B>builder()
			.from(instance)
			.build();
	}

	/**
	 * Creates a builder for {@link ImmutableGroupAwareTPConfig ImmutableGroupAwareTPConfig}.
	 * <pre>
	 * ImmutableGroupAwareTPConfig.&lt;A, B&gt;builder()
	 *    .groupInfo(B) // required {@link GroupAwareTPConfig#getGroupInfo() groupInfo}
	 *    .config(A) // required {@link GroupAwareTPConfig#getConfig() config}
	 *    .build();
	 * </pre>
	 * @return A new ImmutableGroupAwareTPConfig builder
	 */
	public static <A extends ITimePeriodConfig, B extends IGroupInfo> Builder<A, B> builder() {
		return new Builder<A, B>();
	}

	/**
	 * Builds instances of type {@link ImmutableGroupAwareTPConfig ImmutableGroupAwareTPConfig}.
	 * Initialize attributes and then invoke the {@link #build()} method to create an
	 * immutable instance.
	 * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
	 * but instead used immediately to create instances.</em>
	 */
	@NotThreadSafe
	public static final class Builder<A extends ITimePeriodConfig, B extends IGroupInfo> {
		private static final long INIT_BIT_GROUP_INFO = 0x1L;
		private static final long INIT_BIT_CONFIG = 0x2L;
		/**
		 * A set bit marks a required attribute not yet supplied, so 0x3 means both groupInfo and
		 * config are missing. build() succeeds only when every bit has been cleared.
		 */
		private long initBits = 0x3L;

		@Nullable
		private B groupInfo;
		@Nullable
		private A config;

		private Builder() {
		}

		/**
		 * Fill a builder with attribute values from the provided {@code GroupAwareTPConfig} instance.
		 * Regular attribute values will be replaced with those from the given instance.
		 * Absent optional values will not replace present values.
		 * Collection elements and entries will be added, not replaced.
		 * @param instance The instance from which to copy values
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		public final Builder<A, B> from(GroupAwareTPConfig<A, B> instance) {
			Objects.requireNonNull(instance, "instance");
			// Each setter rejects null, so a null getter result makes from() throw, leaving values
			// copied before it in this builder.
			groupInfo(instance.getGroupInfo());
			config(instance.getConfig());
			return this;
		}

		/**
		 * Initializes the value for the {@link GroupAwareTPConfig#getGroupInfo() groupInfo} attribute.
		 * @param groupInfo The value for groupInfo 
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		public final Builder<A, B> groupInfo(B groupInfo) {
			this.groupInfo = Objects.requireNonNull(groupInfo, "groupInfo");
			// Clearing an already cleared bit changes nothing, so a repeated call only replaces
			// the stored value.
			initBits &= ~INIT_BIT_GROUP_INFO;
			return this;
		}

		/**
		 * Initializes the value for the {@link GroupAwareTPConfig#getConfig() config} attribute.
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
		 * Builds a new {@link ImmutableGroupAwareTPConfig ImmutableGroupAwareTPConfig}.
		 * @return An immutable instance of GroupAwareTPConfig
		 * @throws IllegalStateException if any required attributes are missing
		 */
		public ImmutableGroupAwareTPConfig<A, B> build() {
			// With only groupInfo set, initBits is 0x2 and the message ends with [config].
			if (initBits != 0) {
				throw new IllegalStateException(formatRequiredAttributesMessage());
			}
			return new ImmutableGroupAwareTPConfig<A, B>(groupInfo, config);
		}

		private String formatRequiredAttributesMessage() {
			List<String> attributes = new ArrayList<>();
			if ((initBits & INIT_BIT_GROUP_INFO) != 0) attributes.add("groupInfo");
			if ((initBits & INIT_BIT_CONFIG) != 0) attributes.add("config");
			return "Cannot build GroupAwareTPConfig, some of required attributes are not set " + attributes;
		}
	}
}
