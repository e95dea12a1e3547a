package de.telranix.pasw.metadata.impl.entity.energyContract.energyContractConditionFee;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.metadata.api.EReferencePeriod;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionFee.IPersistedEnergyContractConditionFee;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link IPersistedEnergyContractConditionFee}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code PersistedEnergyContractConditionFee.builder()}.
 */
@Generated(from = "AbstractPersistedEnergyContractConditionFee", generator = "Immutables")
@SuppressWarnings({ "all", "processing" })
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@ParametersAreNonnullByDefault
@JsonIgnoreProperties(ignoreUnknown = true)
@Immutable
@CheckReturnValue
public final class PersistedEnergyContractConditionFee extends AbstractPersistedEnergyContractConditionFee {

	private final String name;
	private final Double price;
	private final EReferencePeriod referencePeriod;
	private final String energyContractConditionId;
	private final String createdByUserId;
	private final String createdAt;
	private final @Nullable String lastUpdatedAt;
	private final String id;

	private PersistedEnergyContractConditionFee(Builder builder) {

		this.name = builder.name;
		this.price = builder.price;
		this.referencePeriod = builder.referencePeriod;
		this.energyContractConditionId = builder.energyContractConditionId;
		this.createdByUserId = builder.createdByUserId;
		this.createdAt = builder.createdAt;
		this.lastUpdatedAt = builder.lastUpdatedAt;
		this.id = builder.id != null ? builder.id : Objects.requireNonNull(super.id(), "id");
	}

	private PersistedEnergyContractConditionFee(String name, Double price, EReferencePeriod referencePeriod,
			String energyContractConditionId, String createdByUserId, String createdAt,
			@Nullable String lastUpdatedAt, String id) {

		this.name = name;
		this.price = price;
		this.referencePeriod = referencePeriod;
		this.energyContractConditionId = energyContractConditionId;
		this.createdByUserId = createdByUserId;
		this.createdAt = createdAt;
		this.lastUpdatedAt = lastUpdatedAt;
		this.id = id;
	}

	/**
	 * Name of fee calculation.
	 *
	 */
	@JsonProperty("name")
	@Override
	public String name() {

		return name;
	}

	/**
	 * Price.
	 *
	 */
	@JsonProperty("price")
	@Override
	public Double price() {

		return price;
	}

	/**
	 * Duration of fee calculation.
	 *
	 */
	@JsonProperty("referencePeriod")
	@Override
	public EReferencePeriod referencePeriod() {

		return referencePeriod;
	}

	/**
	 * Associated energy contract condition.
	 *
	 */
	@JsonProperty("energyContractConditionId")
	@Override
	public String energyContractConditionId() {

		return energyContractConditionId;
	}

	@JsonProperty("createdByUserId")
	@Override
	public String createdByUserId() {

		return createdByUserId;
	}

	@JsonProperty("createdAt")
	@Override
	public String createdAt() {

		return createdAt;
	}

	@JsonProperty("lastUpdatedAt")
	@Override
	public Optional<String> lastUpdatedAt() {

		return Optional.ofNullable(lastUpdatedAt);
	}

	/**
	 * See {@link IAbstractPersistedEntity#id()}.
	 */
	@JsonProperty("id")
	@Override
	public String id() {

		return id;
	}

	/**
	 * Copy the current immutable object by setting a value for the
	 * {@link IPersistedEnergyContractConditionFee#name() name} attribute. An
	 * equality check is used to prevent copying of the same
	 * value by returning {@code this}.
	 *
	 * @param value
	 *            A new value for name
	 * @return A modified copy of the {@code this} object
	 */
	public final PersistedEnergyContractConditionFee withName(String value) {
		String newValue = Objects.requireNonNull(value, "name");
		if (this.name.equals(newValue)) {
			return this;
		}
		return new PersistedEnergyContractConditionFee(newValue, this.price, this.referencePeriod,
				this.energyContractConditionId, this.createdByUserId, this.createdAt, this.lastUpdatedAt, this.id);
	}

	/**
	 * Copy the current immutable object by setting a value for the
	 * {@link IPersistedEnergyContractConditionFee#price() price} attribute. An
	 * equality check is used to prevent copying of the
	 * same value by returning {@code this}.
	 *
	 * @param value
	 *            A new value for price
	 * @return A modified copy of the {@code this} object
	 */
	public final PersistedEnergyContractConditionFee withPrice(Double value) {
		Double newValue = Objects.requireNonNull(value, "price");
		if (this.price.equals(newValue)) {
			return this;
		}
		return new PersistedEnergyContractConditionFee(this.name, newValue, this.referencePeriod,
				this.energyContractConditionId, this.createdByUserId, this.createdAt, this.lastUpdatedAt, this.id);
	}

	/**
	 * Copy the current immutable object by setting a value for the
	 * {@link IPersistedEnergyContractConditionFee#referencePeriod()
	 * referencePeriod} attribute. A reference equality check is
	 * used to prevent copying of the same value by returning
	 * {@code this}.
	 *
	 * @param value
	 *            A new value for referencePeriod
	 * @return A modified copy of the {@code this} object
	 */
	public final PersistedEnergyContractConditionFee withReferencePeriod(EReferencePeriod value) {
		EReferencePeriod newValue = Objects.requireNonNull(value, "referencePeriod");
		if (this.referencePeriod == newValue) {
			return this;
		}
		return new PersistedEnergyContractConditionFee(this.name, this.price, newValue,
				this.energyContractConditionId, this.createdByUserId, this.createdAt, this.lastUpdatedAt, this.id);
	}

	/**
	 * Copy the current immutable object by setting a value for the
	 * {@link IPersistedEnergyContractConditionFee#energyContractConditionId()
	 * energyContractConditionId} attribute. An equality
	 * check is used to prevent copying of the same value by returning
	 * {@code this}.
	 *
	 * @param value
	 *            A new value for energyContractConditionId
	 * @return A modified copy of the {@code this} object
	 */
	public final PersistedEnergyContractConditionFee withEnergyContractConditionId(String value) {
		String newValue = Objects.requireNonNull(value, "energyContractConditionId");
		if (this.energyContractConditionId.equals(newValue)) {
			return this;
		}
		return new PersistedEnergyContractConditionFee(this.name, this.price, this.referencePeriod, newValue,
				this.createdByUserId, this.createdAt, this.lastUpdatedAt, this.id);
	}

	/**
	 * Copy the current immutable object by setting a value for the
	 * {@link IPersistedEnergyContractConditionFee#createdByUserId()
	 * createdByUserId} attribute. An equality check is
	 * used to prevent copying of the same value by returning
	 * {@code this}.
	 *
	 * @param value
	 *            A new value for createdByUserId
	 * @return A modified copy of the {@code this} object
	 */
	public final PersistedEnergyContractConditionFee withCreatedByUserId(String value) {
		String newValue = Objects.requireNonNull(value, "createdByUserId");
		if (this.createdByUserId.equals(newValue)) {
			return this;
		}
		return new PersistedEnergyContractConditionFee(this.name, this.price, this.referencePeriod,
				this.energyContractConditionId, newValue, this.createdAt, this.lastUpdatedAt, this.id);
	}

	/**
	 * Copy the current immutable object by setting a value for the
	 * {@link IPersistedEnergyContractConditionFee#createdAt() createdAt}
	 * attribute. An equality check is used to prevent
	 * copying of the same value by returning {@code this}.
	 *
	 * @param value
	 *            A new value for createdAt
	 * @return A modified copy of the {@code this} object
	 */
	public final PersistedEnergyContractConditionFee withCreatedAt(String value) {
		String newValue = Objects.requireNonNull(value, "createdAt");
		if (this.createdAt.equals(newValue)) {
			return this;
		}
		return new PersistedEnergyContractConditionFee(this.name, this.price, this.referencePeriod,
				this.energyContractConditionId, this.createdByUserId, newValue, this.lastUpdatedAt, this.id);
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link IPersistedEnergyContractConditionFee#lastUpdatedAt()
	 * lastUpdatedAt} attribute. An equality check is
	 * used to prevent copying of the same value by returning
	 * {@code this}.
	 *
	 * @param value
	 *            A new value for lastUpdatedAt
	 * @return A modified copy of the {@code this} object
	 */
	public final PersistedEnergyContractConditionFee withLastUpdatedAt(String value) {
		String newValue = Objects.requireNonNull(value, "lastUpdatedAt");
		if (Objects.equals(this.lastUpdatedAt, newValue)) {
			return this;
		}
		return new PersistedEnergyContractConditionFee(this.name, this.price, this.referencePeriod,
				this.energyContractConditionId, this.createdByUserId, this.createdAt, newValue, this.id);
	}

	/**
	 * Copy the current immutable object by setting an optional value for the {@link IPersistedEnergyContractConditionFee#lastUpdatedAt()
	 * lastUpdatedAt} attribute.
	 *
	 * @param optional
	 *            A value for lastUpdatedAt
	 * @return A modified copy of {@code this} object
	 */
	public final PersistedEnergyContractConditionFee withLastUpdatedAt(Optional<String> optional) {
		String value = optional.orElse(null);
		if (Objects.equals(this.lastUpdatedAt, value)) {
			return this;
		}
		return new PersistedEnergyContractConditionFee(this.name, this.price, this.referencePeriod,
				this.energyContractConditionId, this.createdByUserId, this.createdAt, value, this.id);
	}

	/**
	 * Copy the current immutable object by setting a value for the
	 * {@link IPersistedEnergyContractConditionFee#id() id} attribute. An
	 * equality check is used to prevent copying of the
	 * same value by returning {@code this}.
	 *
	 * @param value
	 *            A new value for id
	 * @return A modified copy of the {@code this} object
	 */
	public final PersistedEnergyContractConditionFee withId(String value) {
		String newValue = Objects.requireNonNull(value, "id");
		if (this.id.equals(newValue)) {
			return this;
		}
		return new PersistedEnergyContractConditionFee(this.name, this.price, this.referencePeriod,
				this.energyContractConditionId, this.createdByUserId, this.createdAt, this.lastUpdatedAt, newValue);
	}

	/**
	 * This instance is equal to all instances of {@code PersistedEnergyContractConditionFee} that have equal
	 * attribute values.
	 * 
	 * @return {@code true} if {@code this} is equal to {@code another} instance
	 */
	@Override
	public boolean equals(@Nullable Object another) {
		if (this == another) {
			return true;
		}
		return another instanceof PersistedEnergyContractConditionFee
				&& equalTo(0, (PersistedEnergyContractConditionFee) another);
	}

	private boolean equalTo(int synthetic, PersistedEnergyContractConditionFee another) {
		return this.name.equals(another.name) && this.price.equals(another.price)
				&& this.referencePeriod.equals(another.referencePeriod)
				&& this.energyContractConditionId.equals(another.energyContractConditionId)
				&& this.createdByUserId.equals(another.createdByUserId) && this.createdAt.equals(another.createdAt)
				&& Objects.equals(this.lastUpdatedAt, another.lastUpdatedAt) && this.id.equals(another.id);
	}

	/**
	 * Computes a hash code from attributes: {@code name}, {@code price},
	 * {@code referencePeriod}, {@code energyContractConditionId},
	 * {@code createdByUserId}, {@code createdAt},
	 * {@code lastUpdatedAt}, {@code id}.
	 * 
	 * @return hashCode value
	 */
	@Override
	public int hashCode() {
		int h = 5381;
		h += (h << 5) + this.name.hashCode();
		h += (h << 5) + this.price.hashCode();
		h += (h << 5) + this.referencePeriod.hashCode();
		h += (h << 5) + this.energyContractConditionId.hashCode();
		h += (h << 5) + this.createdByUserId.hashCode();
		h += (h << 5) + this.createdAt.hashCode();
		h += (h << 5) + Objects.hashCode(this.lastUpdatedAt);
		h += (h << 5) + this.id.hashCode();
		return h;
	}

	/**
	 * Prints the immutable value {@code PersistedEnergyContractConditionFee} with attribute values.
	 * 
	 * @return A string representation of the value
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("PersistedEnergyContractConditionFee").append("{");
		builder.append("name=").append(this.name);
		builder.append(", ");
		builder.append("price=").append(this.price);
		builder.append(", ");
		builder.append("referencePeriod=").append(this.referencePeriod);
		builder.append(", ");
		builder.append("energyContractConditionId=").append(this.energyContractConditionId);
		builder.append(", ");
		builder.append("createdByUserId=").append(this.createdByUserId);
		builder.append(", ");
		builder.append("createdAt=").append(this.createdAt);
		if (this.lastUpdatedAt != null) {
			builder.append(", ");
			builder.append("lastUpdatedAt=").append(this.lastUpdatedAt);
		}
		builder.append(", ");
		builder.append("id=").append(this.id);
		return builder.append("}").toString();
	}

	/**
	 * Utility type used to correctly read immutable object from JSON representation.
	 * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
	 */
	@JsonDeserialize
	@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
	@Generated(from = "AbstractPersistedEnergyContractConditionFee", generator = "Immutables")
	@Deprecated
	@SuppressWarnings("Immutable")
	static final class Json extends AbstractPersistedEnergyContractConditionFee {
		@Nullable
		String name;
		@Nullable
		Double price;
		@Nullable
		EReferencePeriod referencePeriod;
		@Nullable
		String energyContractConditionId;
		@Nullable
		String createdByUserId;
		@Nullable
		String createdAt;
		@Nullable
		Optional<String> lastUpdatedAt = Optional.empty();
		@Nullable
		String id;
		@JsonProperty("name")
		public void setName(String name) {
			this.name = name;
		}
		@JsonProperty("price")
		public void setPrice(Double price) {
			this.price = price;
		}
		@JsonProperty("referencePeriod")
		public void setReferencePeriod(EReferencePeriod referencePeriod) {
			this.referencePeriod = referencePeriod;
		}
		@JsonProperty("energyContractConditionId")
		public void setEnergyContractConditionId(String energyContractConditionId) {
			this.energyContractConditionId = energyContractConditionId;
		}
		@JsonProperty("createdByUserId")
		public void setCreatedByUserId(String createdByUserId) {
			this.createdByUserId = createdByUserId;
		}
		@JsonProperty("createdAt")
		public void setCreatedAt(String createdAt) {
			this.createdAt = createdAt;
		}
		@JsonProperty("lastUpdatedAt")
		public void setLastUpdatedAt(Optional<String> lastUpdatedAt) {
			this.lastUpdatedAt = lastUpdatedAt;
		}
		@JsonProperty("id")
		public void setId(String id) {
			this.id = id;
		}
		@Override
		public String name() { throw new UnsupportedOperationException(); }
		@Override
		public Double price() { throw new UnsupportedOperationException(); }
		@Override
		public EReferencePeriod referencePeriod() { throw new UnsupportedOperationException(); }
		@Override
		public String energyContractConditionId() { throw new UnsupportedOperationException(); }
		@Override
		public String createdByUserId() { throw new UnsupportedOperationException(); }
		@Override
		public String createdAt() { throw new UnsupportedOperationException(); }
		@Override
		public Optional<String> lastUpdatedAt() { throw new UnsupportedOperationException(); }
		@Override
		public String id() { throw new UnsupportedOperationException(); }
	}

	/**
	 * @param json A JSON-bindable data structure
	 * @return An immutable value type
	 * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
	 */
	@Deprecated
	@JsonCreator(mode = JsonCreator.Mode.DELEGATING)
	static PersistedEnergyContractConditionFee fromJson(Json json) {
		PersistedEnergyContractConditionFee.Builder builder = PersistedEnergyContractConditionFee.builder();
		if (json.name != null) {
			builder.name(json.name);
		}
		if (json.price != null) {
			builder.price(json.price);
		}
		if (json.referencePeriod != null) {
			builder.referencePeriod(json.referencePeriod);
		}
		if (json.energyContractConditionId != null) {
			builder.energyContractConditionId(json.energyContractConditionId);
		}
		if (json.createdByUserId != null) {
			builder.createdByUserId(json.createdByUserId);
		}
		if (json.createdAt != null) {
			builder.createdAt(json.createdAt);
		}
		if (json.lastUpdatedAt != null) {
			builder.lastUpdatedAt(json.lastUpdatedAt);
		}
		if (json.id != null) {
			builder.id(json.id);
		}
		return builder.build();
	}

	/**
	 * Creates an immutable copy of a {@link AbstractPersistedEnergyContractConditionFee} value.
	 * Uses accessors to get values to initialize the new immutable instance.
	 * If an instance is already immutable, it is returned as is.
	 * @param instance The instance to copy
	 * @return A copied immutable PersistedEnergyContractConditionFee instance
	 */
	public static PersistedEnergyContractConditionFee copyOf(AbstractPersistedEnergyContractConditionFee instance) {
		if (instance instanceof PersistedEnergyContractConditionFee) {
			return (PersistedEnergyContractConditionFee) instance;
		}
		return PersistedEnergyContractConditionFee.builder()
			.from(instance)
			.build();
	}

	/**
	 * Creates a builder for {@link PersistedEnergyContractConditionFee PersistedEnergyContractConditionFee}.
	 * <pre>
	 * PersistedEnergyContractConditionFee.builder()
	 *    .name(String) // required {@link IPersistedEnergyContractConditionFee#name() name}
	 *    .price(Double) // required {@link IPersistedEnergyContractConditionFee#price() price}
	 *    .referencePeriod(de.telranix.pasw.metadata.api.EReferencePeriod) // required {@link IPersistedEnergyContractConditionFee#referencePeriod() referencePeriod}
	 *    .energyContractConditionId(String) // required {@link IPersistedEnergyContractConditionFee#energyContractConditionId() energyContractConditionId}
	 *    .createdByUserId(String) // required {@link IPersistedEnergyContractConditionFee#createdByUserId() createdByUserId}
	 *    .createdAt(String) // required {@link IPersistedEnergyContractConditionFee#createdAt() createdAt}
	 *    .lastUpdatedAt(String) // optional {@link IPersistedEnergyContractConditionFee#lastUpdatedAt() lastUpdatedAt}
	 *    .id(String) // optional {@link IPersistedEnergyContractConditionFee#id() id}
	 *    .build();
	 * </pre>
	 * @return A new PersistedEnergyContractConditionFee builder
	 */
	public static PersistedEnergyContractConditionFee.Builder builder() {
		return new PersistedEnergyContractConditionFee.Builder();
	}

	/**
	 * Builds instances of type {@link PersistedEnergyContractConditionFee PersistedEnergyContractConditionFee}.
	 * Initialize attributes and then invoke the {@link #build()} method to create an
	 * immutable instance.
	 * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
	 * but instead used immediately to create instances.</em>
	 */
	@Generated(from = "AbstractPersistedEnergyContractConditionFee", generator = "Immutables")
	@NotThreadSafe
	public static final class Builder {
		private static final long INIT_BIT_NAME = 0x1L;
		private static final long INIT_BIT_PRICE = 0x2L;
		private static final long INIT_BIT_REFERENCE_PERIOD = 0x4L;
		private static final long INIT_BIT_ENERGY_CONTRACT_CONDITION_ID = 0x8L;
		private static final long INIT_BIT_CREATED_BY_USER_ID = 0x10L;
		private static final long INIT_BIT_CREATED_AT = 0x20L;
		private long initBits = 0x3fL;

		private @Nullable String name;
		private @Nullable Double price;
		private @Nullable EReferencePeriod referencePeriod;
		private @Nullable String energyContractConditionId;
		private @Nullable String createdByUserId;
		private @Nullable String createdAt;
		private @Nullable String lastUpdatedAt;
		private @Nullable String id;

		private Builder() {
		}

		/**
		 * Fill a builder with attribute values from the provided {@code IPersistedEnergyContractConditionFee} instance.
		 * Regular attribute values will be replaced with those from the given instance.
		 * Absent optional values will not replace present values.
		 * @param instance The instance from which to copy values
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		public final Builder from(IPersistedEnergyContractConditionFee instance) {
			Objects.requireNonNull(instance, "instance");
			from((Object) instance);
			return this;
		}

		/**
		 * Fill a builder with attribute values from the provided {@code IAbstractPersistedEntity} instance.
		 * Regular attribute values will be replaced with those from the given instance.
		 * Absent optional values will not replace present values.
		 * @param instance The instance from which to copy values
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		public final Builder from(IAbstractPersistedEntity instance) {
			Objects.requireNonNull(instance, "instance");
			from((Object) instance);
			return this;
		}

		/**
		 * Fill a builder with attribute values from the provided {@code AbstractPersistedEnergyContractConditionFee} instance.
		 * Regular attribute values will be replaced with those from the given instance.
		 * Absent optional values will not replace present values.
		 * @param instance The instance from which to copy values
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		public final Builder from(AbstractPersistedEnergyContractConditionFee instance) {
			Objects.requireNonNull(instance, "instance");
			from((Object) instance);
			return this;
		}

		private void from(Object object) {
			long bits = 0;
			if (object instanceof IPersistedEnergyContractConditionFee) {
				IPersistedEnergyContractConditionFee instance = (IPersistedEnergyContractConditionFee) object;
				createdByUserId(instance.createdByUserId());
				createdAt(instance.createdAt());
				Optional<String> lastUpdatedAtOptional = instance.lastUpdatedAt();
				if (lastUpdatedAtOptional.isPresent()) {
					lastUpdatedAt(lastUpdatedAtOptional);
				}
				price(instance.price());
				referencePeriod(instance.referencePeriod());
				name(instance.name());
				energyContractConditionId(instance.energyContractConditionId());
			}
			if (object instanceof IAbstractPersistedEntity) {
				IAbstractPersistedEntity instance = (IAbstractPersistedEntity) object;
				if ((bits & 0x1L) == 0) {
					id(instance.id());
					bits |= 0x1L;
				}
			}
			if (object instanceof AbstractPersistedEnergyContractConditionFee) {
				AbstractPersistedEnergyContractConditionFee instance = (AbstractPersistedEnergyContractConditionFee) object;
				if ((bits & 0x1L) == 0) {
					id(instance.id());
					bits |= 0x1L;
				}
			}
		}

		/**
		 * Initializes the value for the {@link IPersistedEnergyContractConditionFee#name() name} attribute.
		 * @param name The value for name 
		 * @return {@code this} builder for use in a chained invocation
		 */
		@JsonProperty("name")
		@CanIgnoreReturnValue
		public final Builder name(String name) {
			this.name = Objects.requireNonNull(name, "name");
			initBits &= ~INIT_BIT_NAME;
			return this;
		}

		/**
		 * Initializes the value for the {@link IPersistedEnergyContractConditionFee#price() price} attribute.
		 * @param price The value for price 
		 * @return {@code this} builder for use in a chained invocation
		 */
		@JsonProperty("price")
		@CanIgnoreReturnValue
		public final Builder price(Double price) {
			this.price = Objects.requireNonNull(price, "price");
			initBits &= ~INIT_BIT_PRICE;
			return this;
		}

		/**
		 * Initializes the value for the {@link IPersistedEnergyContractConditionFee#referencePeriod() referencePeriod} attribute.
		 * @param referencePeriod The value for referencePeriod 
		 * @return {@code this} builder for use in a chained invocation
		 */
		@JsonProperty("referencePeriod")
		@CanIgnoreReturnValue
		public final Builder referencePeriod(EReferencePeriod referencePeriod) {
			this.referencePeriod = Objects.requireNonNull(referencePeriod, "referencePeriod");
			initBits &= ~INIT_BIT_REFERENCE_PERIOD;
			return this;
		}

		/**
		 * Initializes the value for the {@link IPersistedEnergyContractConditionFee#energyContractConditionId() energyContractConditionId} attribute.
		 * @param energyContractConditionId The value for energyContractConditionId 
		 * @return {@code this} builder for use in a chained invocation
		 */
		@JsonProperty("energyContractConditionId")
		@CanIgnoreReturnValue
		public final Builder energyContractConditionId(String energyContractConditionId) {
			this.energyContractConditionId = Objects.requireNonNull(energyContractConditionId, "energyContractConditionId");
			initBits &= ~INIT_BIT_ENERGY_CONTRACT_CONDITION_ID;
			return this;
		}

		/**
		 * Initializes the value for the {@link IPersistedEnergyContractConditionFee#createdByUserId() createdByUserId} attribute.
		 * @param createdByUserId The value for createdByUserId 
		 * @return {@code this} builder for use in a chained invocation
		 */
		@JsonProperty("createdByUserId")
		@CanIgnoreReturnValue
		public final Builder createdByUserId(String createdByUserId) {
			this.createdByUserId = Objects.requireNonNull(createdByUserId, "createdByUserId");
			initBits &= ~INIT_BIT_CREATED_BY_USER_ID;
			return this;
		}

		/**
		 * Initializes the value for the {@link IPersistedEnergyContractConditionFee#createdAt() createdAt} attribute.
		 * @param createdAt The value for createdAt 
		 * @return {@code this} builder for use in a chained invocation
		 */
		@JsonProperty("createdAt")
		@CanIgnoreReturnValue
		public final Builder createdAt(String createdAt) {
			this.createdAt = Objects.requireNonNull(createdAt, "createdAt");
			initBits &= ~INIT_BIT_CREATED_AT;
			return this;
		}

		/**
		 * Initializes the value for the {@link IPersistedEnergyContractConditionFee#lastUpdatedAt() lastUpdatedAt} attribute.
		 * @param lastUpdatedAt The value for lastUpdatedAt 
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		public final Builder lastUpdatedAt(String lastUpdatedAt) {
			this.lastUpdatedAt = Objects.requireNonNull(lastUpdatedAt, "lastUpdatedAt");
			return this;
		}

		/**
		 * Initializes the optional value {@link IPersistedEnergyContractConditionFee#lastUpdatedAt() lastUpdatedAt} to lastUpdatedAt.
		 * @param lastUpdatedAt The value for lastUpdatedAt
		 * @return {@code this} builder for use in a chained invocation
		 */
		@JsonProperty("lastUpdatedAt")
		@CanIgnoreReturnValue
		public final Builder lastUpdatedAt(Optional<String> lastUpdatedAt) {
			this.lastUpdatedAt = lastUpdatedAt.orElse(null);
			return this;
		}

		/**
		 * Initializes the value for the {@link IPersistedEnergyContractConditionFee#id() id} attribute.
		 * @param id The value for id 
		 * @return {@code this} builder for use in a chained invocation
		 */
		@JsonProperty("id")
		@CanIgnoreReturnValue
		public final Builder id(String id) {
			this.id = Objects.requireNonNull(id, "id");
			return this;
		}

		/**
		 * Builds a new {@link PersistedEnergyContractConditionFee PersistedEnergyContractConditionFee}.
		 * @return An immutable instance of PersistedEnergyContractConditionFee
		 * @throws java.lang.IllegalStateException if any required attributes are missing
		 */
		public PersistedEnergyContractConditionFee build() {
			if (initBits != 0) {
				throw new IllegalStateException(formatRequiredAttributesMessage());
			}
			return new PersistedEnergyContractConditionFee(this);
		}

		private String formatRequiredAttributesMessage() {
			List<String> attributes = new ArrayList<>();
			if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
			if ((initBits & INIT_BIT_PRICE) != 0) attributes.add("price");
			if ((initBits & INIT_BIT_REFERENCE_PERIOD) != 0) attributes.add("referencePeriod");
			if ((initBits & INIT_BIT_ENERGY_CONTRACT_CONDITION_ID) != 0) attributes.add("energyContractConditionId");
			if ((initBits & INIT_BIT_CREATED_BY_USER_ID) != 0) attributes.add("createdByUserId");
			if ((initBits & INIT_BIT_CREATED_AT) != 0) attributes.add("createdAt");
			return "Cannot build PersistedEnergyContractConditionFee, some of required attributes are not set " + attributes;
		}
	}
}
