package de.telranix.pasw.tm.impl.base.jaxb.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.tm.core.internalapi.jaxb.model.IBaseTimeManagementConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IRepeatingItem;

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
public final class ImmutableGroupConfigAwareItem<A extends IBaseTimeManagementConfig, B extends IRepeatingItem>
		extends GroupConfigAwareItem<A, B> {
	/**
	 * Never null, like config and item. Every constructor call passes values that have gone
	 * through requireNonNull, which lets equals, hashCode and toString use the fields directly.
	 * Unlike config and item, this field is not a type parameter, so any IGroupInfo is accepted.
	 */
	private final IGroupInfo groupInfo;
	private final A config;
	private final B item;

	private ImmutableGroupConfigAwareItem(
			IGroupInfo groupInfo,
			A config,
			B item) {
		this.groupInfo = groupInfo;
		this.config = config;
		this.item = item;
	}

	/**
	 * @return The value of the {@code groupInfo} attribute
	 */
	@JsonProperty("groupInfo")
	@Override
	public IGroupInfo getGroupInfo() {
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
	 * @return The value of the {@code item} attribute
	 */
	@JsonProperty("item")
	@Override
	public B getItem() {
		return item;
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link GroupConfigAwareItem#getGroupInfo() groupInfo} attribute.
	 * A reference equality check is used to prevent copying of the same value by returning {@code this}.
	 * @param value A new value for groupInfo
	 * @return A modified copy of the {@code this} object
	 */
	public final ImmutableGroupConfigAwareItem<A, B> withGroupInfo(IGroupInfo value) {
		// Identity is checked first, so the same reference returns this without a copy. Null then
		// always fails, since the field is never null.
		if (this.groupInfo == value) return this;
		final IGroupInfo newValue = Objects.requireNonNull(value, "groupInfo");
		return new ImmutableGroupConfigAwareItem<A, B>(newValue, this.config, this.item);
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link GroupConfigAwareItem#getConfig() config} attribute.
	 * A reference equality check is used to prevent copying of the same value by returning {@code this}.
	 * @param value A new value for config
	 * @return A modified copy of the {@code this} object
	 */
	public final ImmutableGroupConfigAwareItem<A, B> withConfig(A value) {
		if (this.config == value) return this;
		final A newValue = Objects.requireNonNull(value, "config");
		return new ImmutableGroupConfigAwareItem<A, B>(this.groupInfo, newValue, this.item);
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link GroupConfigAwareItem#getItem() item} attribute.
	 * A reference equality check is used to prevent copying of the same value by returning {@code this}.
	 * @param value A new value for item
	 * @return A modified copy of the {@code this} object
	 */
	public final ImmutableGroupConfigAwareItem<A, B> withItem(B value) {
		if (this.item == value) return this;
		final B newValue = Objects.requireNonNull(value, "item");
		return new ImmutableGroupConfigAwareItem<A, B>(this.groupInfo, this.config, newValue);
	}

	/**
	 * This instance is equal to all instances of {@code ImmutableGroupConfigAwareItem} that have equal attribute values.
	 * @return {@code true} if {@code this} is equal to {@code another} instance
	 */
	@Override
	public boolean equals(@Nullable Object another) {
		if (this == another) return true;
		// instanceof ignores type arguments and accepts only this class. Another
		// GroupConfigAwareItem subclass holding equal values is never equal to it.
		return another instanceof ImmutableGroupConfigAwareItem
			&& equalTo((ImmutableGroupConfigAwareItem<?, ?>) another);
	}

	private boolean equalTo(ImmutableGroupConfigAwareItem<?, ?> another) {
		return groupInfo.equals(another.groupInfo)
			&& config.equals(another.config)
			&& item.equals(another.item);
	}

	/**
	 * Computes a hash code from attributes: {@code groupInfo}, {@code config}, {@code item}.
	 * @return hashCode value
	 */
	@Override
	public int hashCode() {
		// Each step works out to h * 33 + attribute hash, seeded with 5381, with overflow wrapping
		// silently. If all three hashes are 0, the result is 177573, then 5859909, then 193376997.
		// Reordering the lines changes every hash.
		int h = 5381;
		h += (h << 5) + groupInfo.hashCode();
		h += (h << 5) + config.hashCode();
		h += (h << 5) + item.hashCode();
		return h;
	}

	/**
	 * Prints the immutable value {@code GroupConfigAwareItem} with attribute values.
	 * @return A string representation of the value
	 */
	@Override
	public String toString() {
		return "GroupConfigAwareItem{"
			+ "groupInfo=" + groupInfo
			+ ", config=" + config
			+ ", item=" + item
			+ "}";
	}

	/**
	 * Utility type used to correctly read immutable object from JSON representation.
	 * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
	 */
	@Deprecated
	@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
	static final class Json<A extends IBaseTimeManagementConfig, B extends IRepeatingItem> extends GroupConfigAwareItem<A, B> {
		/**
		 * These fields stay null when a property is absent or explicitly null in the JSON. Field
		 * visibility NONE restricts Jackson to the annotated setters.
		 */
		@Nullable
		IGroupInfo groupInfo;
		@Nullable
		A config;
		@Nullable
		B item;
		@JsonProperty("groupInfo")
		public void setGroupInfo(IGroupInfo groupInfo) {
			this.groupInfo = groupInfo;
		}
		@JsonProperty("config")
		public void setConfig(A config) {
			this.config = config;
		}
		@JsonProperty("item")
		public void setItem(B item) {
			this.item = item;
		}
		/**
		 * These getters always throw, so a Json instance must not be handed to copyOf or
		 * Builder.from, both of which call them.
		 */
		@Override
		public IGroupInfo getGroupInfo() { throw new UnsupportedOperationException(); }
		@Override
		public A getConfig() { throw new UnsupportedOperationException(); }
		@Override
		public B getItem() { throw new UnsupportedOperationException(); }
	}

	/**
	 * @param json A JSON-bindable data structure
	 * @return An immutable value type
	 * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
	 */
	@Deprecated
	@JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static <A extends IBaseTimeManagementConfig, B extends IRepeatingItem> ImmutableGroupConfigAwareItem<A, B> fromJson(Json<A, B> json) {
    	// A null field keeps its builder bit set instead of reaching a setter. With item absent,
    	// build() throws IllegalStateException listing [item]; with nothing present, it lists
    	// [groupInfo, config, item].
    	Builder<A, B> builder = ImmutableGroupConfigAwareItem.builder();
		if (json.groupInfo != null) {
			builder.groupInfo(json.groupInfo);
		}
		if (json.config != null) {
			builder.config(json.config);
		}
		if (json.item != null) {
			builder.item(json.item);
		}
		return builder.build();
	}

	/**
	 * Creates an immutable copy of a {@link GroupConfigAwareItem} value.
	 * Uses accessors to get values to initialize the new immutable instance.
	 * If an instance is already immutable, it is returned as is.
	 * @param instance The instance to copy
	 * @return A copied immutable GroupConfigAwareItem instance
	 */
	public static <A extends IBaseTimeManagementConfig, B extends IRepeatingItem> ImmutableGroupConfigAwareItem<A, B> copyOf(GroupConfigAwareItem<A, B> instance) {
		// Instances are returned as they are without copying. The cast is unchecked because type
		// arguments are erased.
		if (instance instanceof ImmutableGroupConfigAwareItem<?, ?>) {
			return (ImmutableGroupConfigAwareItem<A, B>) instance;
		}
		return ImmutableGroupConfigAwareItem.<A, B>builder()
			.from(instance)
			.build();
	}

	/**
	 * Creates a builder for {@link ImmutableGroupConfigAwareItem ImmutableGroupConfigAwareItem}.
	 * <pre>
	 * ImmutableGroupConfigAwareItem.&lt;A, B&gt;builder()
	 *    .groupInfo(de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo) // required {@link GroupConfigAwareItem#getGroupInfo() groupInfo}
	 *    .config(A) // required {@link GroupConfigAwareItem#getConfig() config}
	 *    .item(B) // required {@link GroupConfigAwareItem#getItem() item}
	 *    .build();
	 * </pre>
	 * @return A new ImmutableGroupConfigAwareItem builder
	 */
	public static <A extends IBaseTimeManagementConfig, B extends IRepeatingItem> Builder<A, B> builder() {
		return new Builder<A, B>();
	}

	/**
	 * Builds instances of type {@link ImmutableGroupConfigAwareItem ImmutableGroupConfigAwareItem}.
	 * Initialize attributes and then invoke the {@link #build()} method to create an
	 * immutable instance.
	 * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
	 * but instead used immediately to create instances.</em>
	 */
	@NotThreadSafe
	public static final class Builder<A extends IBaseTimeManagementConfig, B extends IRepeatingItem> {
		private static final long INIT_BIT_GROUP_INFO = 0x1L;
		private static final long INIT_BIT_CONFIG = 0x2L;
		private static final long INIT_BIT_ITEM = 0x4L;
		/**
		 * One bit per required attribute: 0x1 groupInfo, 0x2 config, 0x4 item. A starting value of
		 * 0x7 means all three are missing, and build() needs it to reach 0.
		 */
		private long initBits = 0x7L;

		@Nullable
		private IGroupInfo groupInfo;
		@Nullable
		private A config;
		@Nullable
		private B item;

		private Builder() {
		}

		/**
		 * Fill a builder with attribute values from the provided {@code GroupConfigAwareItem} instance.
		 * Regular attribute values will be replaced with those from the given instance.
		 * Absent optional values will not replace present values.
		 * Collection elements and entries will be added, not replaced.
		 * @param instance The instance from which to copy values
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		public final Builder<A, B> from(GroupConfigAwareItem<A, B> instance) {
			Objects.requireNonNull(instance, "instance");
			// The setters run in order and each rejects null. A null getter result throws at that
			// point, and the attributes copied before it stay in this builder.
			groupInfo(instance.getGroupInfo());
			config(instance.getConfig());
			item(instance.getItem());
			return this;
		}

		/**
		 * Initializes the value for the {@link GroupConfigAwareItem#getGroupInfo() groupInfo} attribute.
		 * @param groupInfo The value for groupInfo 
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		public final Builder<A, B> groupInfo(IGroupInfo groupInfo) {
			this.groupInfo = Objects.requireNonNull(groupInfo, "groupInfo");
			// Clearing is idempotent, so setting an attribute twice keeps the last value and
			// leaves the bits correct.
			initBits &= ~INIT_BIT_GROUP_INFO;
			return this;
		}

		/**
		 * Initializes the value for the {@link GroupConfigAwareItem#getConfig() config} attribute.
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
		 * Initializes the value for the {@link GroupConfigAwareItem#getItem() item} attribute.
		 * @param item The value for item 
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		public final Builder<A, B> item(B item) {
			this.item = Objects.requireNonNull(item, "item");
			initBits &= ~INIT_BIT_ITEM;
			return this;
		}

		/**
		 * Builds a new {@link ImmutableGroupConfigAwareItem ImmutableGroupConfigAwareItem}.
		 * @return An immutable instance of GroupConfigAwareItem
		 * @throws IllegalStateException if any required attributes are missing
		 */
		public ImmutableGroupConfigAwareItem<A, B> build() {
			// After only groupInfo and config are set, initBits is 0x4 and the message names
			// [item].
			if (initBits != 0) {
				throw new IllegalStateException(formatRequiredAttributesMessage());
			}
			return new ImmutableGroupConfigAwareItem<A, B>(groupInfo, config, item);
		}

		private String formatRequiredAttributesMessage() {
			List<String> attributes = new ArrayList<>();
			// Missing names are always listed in the order groupInfo, config, item.
			if ((initBits & INIT_BIT_GROUP_INFO) != 0) attributes.add("groupInfo");
			if ((initBits & INIT_BIT_CONFIG) != 0) attributes.add("config");
			if ((initBits & INIT_BIT_ITEM) != 0) attributes.add("item");
			return "Cannot build GroupConfigAwareItem, some of required attributes are not set " + attributes;
		}
	}
}
