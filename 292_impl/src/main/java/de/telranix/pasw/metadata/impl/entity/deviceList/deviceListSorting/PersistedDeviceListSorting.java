package de.telranix.pasw.metadata.impl.entity.deviceList.deviceListSorting;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListSorting.EDeviceListSortingOrder;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListSorting.IPersistedDeviceListSorting;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * {@link IPersistedDeviceListSorting}
 */
@Generated(
		from = "AbstractPersistedDeviceListSorting",
		generator = "Immutables"
)
@ParametersAreNonnullByDefault
@JsonIgnoreProperties(ignoreUnknown = true)
@Immutable
@CheckReturnValue
public final class PersistedDeviceListSorting extends AbstractPersistedDeviceListSorting {
	private final String deviceListColumnAssignmentId;
	private final Integer position;
	private final EDeviceListSortingOrder order;
	private final String id;

	private PersistedDeviceListSorting(PersistedDeviceListSorting.Builder builder) {
		this.deviceListColumnAssignmentId = builder.deviceListColumnAssignmentId;
		this.position = builder.position;
		this.order = builder.order;
		if (builder.id != null) {
			this.id = builder.id;
		} else {
			this.id = Objects.requireNonNull(super.id(), "id");
		}

	}

	private PersistedDeviceListSorting(String deviceListColumnAssignmentId, Integer position, EDeviceListSortingOrder order, String id) {
		this.deviceListColumnAssignmentId = deviceListColumnAssignmentId;
		this.position = position;
		this.order = order;
		this.id = id;
	}

	/**
	 * {@See IPersistedDeviceListSorting#deviceListColumnAssignmentId()}
	 *
	 * <p>
	 * @return The value of the {@code deviceListColumnAssignmentId} attribute
	 */
	@JsonProperty("deviceListColumnAssignmentId")
	public String deviceListColumnAssignmentId() {
		return this.deviceListColumnAssignmentId;
	}

	/**
	 * {@See IPersistedDeviceListSorting#position()}
	 *
	 * <p>
	 * @return The value of the {@code position} attribute
	 */
	@JsonProperty("position")
	public Integer position() {
		return this.position;
	}

	/**
	 * {@See IPersistedDeviceListSorting#order()}
	 *
	 * <p>
	 * @return The value of the {@code order} attribute
	 */
	@JsonProperty("order")
	public EDeviceListSortingOrder order() {
		return this.order;
	}

	/**
	 * {@See IPersistedDeviceListSorting#id()}
	 *
	 * <p>
	 * @return The value of the {@code id} attribute
	 */
	@JsonProperty("id")
	public String id() {
		return this.id;
	}

	/**
	 * Creates a copy of this {@code PersistedDeviceListSorting} with a new value for the {@link IPersistedDeviceListSorting#deviceListColumnAssignmentId() deviceListColumnAssignmentId} attribute; null-safety checked.
	 *
	 * <p>
	 * @param value The new value for deviceListColumnAssignmentId
	 * @return A copy of this {@code PersistedDeviceListSorting} with the {@code deviceListColumnAssignmentId} attribute changed if it differs from
	 * the current attribute value
	 */
	public final PersistedDeviceListSorting withDeviceListColumnAssignmentId(String value) {
		String newValue = Objects.requireNonNull(value, "deviceListColumnAssignmentId");
		return this.deviceListColumnAssignmentId.equals(newValue) ? this : new PersistedDeviceListSorting(newValue, this.position, this.order, this.id);
	}

	/**
	 * Creates a copy of this {@code PersistedDeviceListSorting} with a new value for the {@link IPersistedDeviceListSorting#position() position} attribute; null-safety checked.
	 *
	 * <p>
	 * @param value The new value for position
	 * @return A copy of this {@code PersistedDeviceListSorting} with the {@code position} attribute changed if it differs from
	 * the current attribute value
	 */
	public final PersistedDeviceListSorting withPosition(Integer value) {
		Integer newValue = Objects.requireNonNull(value, "position");
		return this.position.equals(newValue) ? this : new PersistedDeviceListSorting(this.deviceListColumnAssignmentId, newValue, this.order, this.id);
	}

	/**
	 * Creates a copy of this {@code PersistedDeviceListSorting} with a new value for the {@link IPersistedDeviceListSorting#order() order} attribute; null-safety checked.
	 *
	 * <p>
	 * @param value The new value for order
	 * @return A copy of this {@code PersistedDeviceListSorting} with the {@code order} attribute changed if it differs from
	 * the current attribute value
	 */
	public final PersistedDeviceListSorting withOrder(EDeviceListSortingOrder value) {
		EDeviceListSortingOrder newValue = Objects.requireNonNull(value, "order");
		return this.order == newValue ? this : new PersistedDeviceListSorting(this.deviceListColumnAssignmentId, this.position, newValue, this.id);
	}

	/**
	 * Creates a copy of this {@code PersistedDeviceListSorting} with a new value for the {@link IPersistedDeviceListSorting#id() id} attribute; null-safety checked.
	 *
	 * <p>
	 * @param value The new value for id
	 * @return A copy of this {@code PersistedDeviceListSorting} with the {@code id} attribute changed if it differs from
	 * the current attribute value
	 */
	public final PersistedDeviceListSorting withId(String value) {
		String newValue = Objects.requireNonNull(value, "id");
		return this.id.equals(newValue) ? this : new PersistedDeviceListSorting(this.deviceListColumnAssignmentId, this.position, this.order, newValue);
	}

	@Override
	public boolean equals(@Nullable Object another) {
		if (this == another) {
			return true;
		} else {
			return another instanceof PersistedDeviceListSorting && this.equalTo(0, (PersistedDeviceListSorting)another);
		}
	}

	private boolean equalTo(int synthetic, PersistedDeviceListSorting another) {
		return this.deviceListColumnAssignmentId.equals(another.deviceListColumnAssignmentId) && this.position.equals(another.position) && this.order.equals(another.order) && this.id.equals(another.id);
	}

	@Override
	public int hashCode() {
		int h = 5381;
		h += (h << 5) + this.deviceListColumnAssignmentId.hashCode();
		h += (h << 5) + this.position.hashCode();
		h += (h << 5) + this.order.hashCode();
		h += (h << 5) + this.id.hashCode();
		return h;
	}

	@Override
	public String toString() {
		return "PersistedDeviceListSorting{deviceListColumnAssignmentId=" + this.deviceListColumnAssignmentId + ", position=" + this.position + ", order=" + this.order + ", id=" + this.id + "}";
	}

	@Deprecated
	@JsonDeserialize
	@JsonAutoDetect(
			fieldVisibility = JsonAutoDetect.Visibility.NONE
	)
	@Generated(
			from = "AbstractPersistedDeviceListSorting",
			generator = "Immutables"
	)
	static final class Json extends AbstractPersistedDeviceListSorting {
		@Nullable
		String deviceListColumnAssignmentId;
		@Nullable
		Integer position;
		@Nullable
		EDeviceListSortingOrder order;
		@Nullable
		String id;

		Json() {
		}

		@JsonProperty("deviceListColumnAssignmentId")
		public void setDeviceListColumnAssignmentId(String deviceListColumnAssignmentId) {
			this.deviceListColumnAssignmentId = deviceListColumnAssignmentId;
		}

		@JsonProperty("position")
		public void setPosition(Integer position) {
			this.position = position;
		}

		@JsonProperty("order")
		public void setOrder(EDeviceListSortingOrder order) {
			this.order = order;
		}

		@JsonProperty("id")
		public void setId(String id) {
			this.id = id;
		}

		public String deviceListColumnAssignmentId() {
			throw new UnsupportedOperationException();
		}

		public Integer position() {
			throw new UnsupportedOperationException();
		}

		public EDeviceListSortingOrder order() {
			throw new UnsupportedOperationException();
		}

		public String id() {
			throw new UnsupportedOperationException();
		}
	}

	@Deprecated
	@JsonCreator(
			mode = JsonCreator.Mode.DELEGATING
	)
	static PersistedDeviceListSorting fromJson(PersistedDeviceListSorting.Json json) {
		PersistedDeviceListSorting.Builder builder = builder();
		if (json.deviceListColumnAssignmentId != null) {
			builder.deviceListColumnAssignmentId(json.deviceListColumnAssignmentId);
		}

		if (json.position != null) {
			builder.position(json.position);
		}

		if (json.order != null) {
			builder.order(json.order);
		}

		if (json.id != null) {
			builder.id(json.id);
		}

		return builder.build();
	}

	/**
	 * Creates an immutable copy of a {@link AbstractPersistedDeviceListSorting} value.
	 * Uses accessors to get values to initialize the new immutable instance.
	 * If an instance is already immutable, it is returned as is.
	 *
	 * <p>
	 * @param instance The instance to copy
	 * @return A copied immutable PersistedDeviceListSorting instance
	 */
	public static PersistedDeviceListSorting copyOf(AbstractPersistedDeviceListSorting instance) {
		return instance instanceof PersistedDeviceListSorting ? (PersistedDeviceListSorting)instance : builder().from(instance).build();
	}

	/**
	 * Creates a builder for {@link PersistedDeviceListSorting PersistedDeviceListSorting}.
	 * <pre>
	 * PersistedDeviceListSorting.builder()
	 *    .deviceListColumnAssignmentId(String) // required {@link IPersistedDeviceListSorting#deviceListColumnAssignmentId() deviceListColumnAssignmentId}
	 *    .position(Integer) // required {@link IPersistedDeviceListSorting#position() position}
	 *    .order(de.telranix.pasw.metadata.api.entity.deviceList.deviceListSorting.EDeviceListSortingOrder) // required {@link IPersistedDeviceListSorting#order() order}
	 *    .id(String) // optional {@link IPersistedDeviceListSorting#id() id}
	 *    .build();
	 * </pre>
	 * @return A new PersistedDeviceListSorting builder
	 */
	public static PersistedDeviceListSorting.Builder builder() {
		return new PersistedDeviceListSorting.Builder();
	}

	/**
	 * Builds instances of type {@link PersistedDeviceListSorting PersistedDeviceListSorting}.
	 * Initialize attributes and then invoke the {@link #build()} method to create an
	 * immutable instance.
	 * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
	 * but instead used immediately to create instances.</em>
	 */
	@Generated(
			from = "AbstractPersistedDeviceListSorting",
			generator = "Immutables"
	)
	@NotThreadSafe
	public static final class Builder {
		private static final long INIT_BIT_DEVICE_LIST_COLUMN_ASSIGNMENT_ID = 1L;
		private static final long INIT_BIT_POSITION = 2L;
		private static final long INIT_BIT_ORDER = 4L;
		private long initBits = 7L;
		@Nullable
		private String deviceListColumnAssignmentId;
		@Nullable
		private Integer position;
		@Nullable
		private EDeviceListSortingOrder order;
		@Nullable
		private String id;

		private Builder() {
		}

		/**
		 * Fill a builder with attribute values from the provided {@code AbstractPersistedDeviceListSorting} instance.
		 * Regular attribute values will be replaced with those from the given instance.
		 * <p><em>In case of {@link IAbstractPersistedEntity#id()} attribute,
		 * its value will be reused and treated as an initialized attribute value.</em>
		 *
		 * <p>
		 * @param instance The instance from which to copy values
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		public final PersistedDeviceListSorting.Builder from(AbstractPersistedDeviceListSorting instance) {
			Objects.requireNonNull(instance, "instance");
			this.from((Object)instance);
			return this;
		}

		/**
		 * Fill a builder with attribute values from the provided {@code IAbstractPersistedEntity} instance.
		 * Regular attribute values will be replaced with those from the given instance.
		 * <p><em>In case of {@link IAbstractPersistedEntity#id()} attribute,
		 * its value will be reused and treated as an initialized attribute value.</em>
		 *
		 * <p>
		 * @param instance The instance from which to copy values
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		public final PersistedDeviceListSorting.Builder from(IAbstractPersistedEntity instance) {
			Objects.requireNonNull(instance, "instance");
			this.from((Object)instance);
			return this;
		}

		/**
		 * Fill a builder with attribute values from the provided {@code IPersistedDeviceListSorting} instance.
		 * Regular attribute values will be replaced with those from the given instance.
		 *
		 * <p>
		 * @param instance The instance from which to copy values
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		public final PersistedDeviceListSorting.Builder from(IPersistedDeviceListSorting instance) {
			Objects.requireNonNull(instance, "instance");
			this.from((Object)instance);
			return this;
		}

		private void from(Object object) {
			long bits = 0L;
			if (object instanceof AbstractPersistedDeviceListSorting) {
				AbstractPersistedDeviceListSorting instance = (AbstractPersistedDeviceListSorting)object;
				if ((bits & 1L) == 0L) {
					this.id(instance.id());
					bits |= 1L;
				}
			}

			if (object instanceof IAbstractPersistedEntity) {
				IAbstractPersistedEntity instance = (IAbstractPersistedEntity)object;
				if ((bits & 1L) == 0L) {
					this.id(instance.id());
					bits |= 1L;
				}
			}

			if (object instanceof IPersistedDeviceListSorting) {
				IPersistedDeviceListSorting instance = (IPersistedDeviceListSorting)object;
				this.deviceListColumnAssignmentId(instance.deviceListColumnAssignmentId());
				this.position(instance.position());
				this.order(instance.order());
			}

		}

		/**
		 * Initializes the value for the {@link IPersistedDeviceListSorting#deviceListColumnAssignmentId() deviceListColumnAssignmentId} attribute.
		 *
		 * <p><em>If not set, this attribute must be set prior to building.</em>
		 *
		 * <p>
		 * @param deviceListColumnAssignmentId The value for deviceListColumnAssignmentId
		 * @return {@code this} builder for use in a chained invocation
		 */
		@JsonProperty("deviceListColumnAssignmentId")
		@CanIgnoreReturnValue
		public final PersistedDeviceListSorting.Builder deviceListColumnAssignmentId(String deviceListColumnAssignmentId) {
			this.deviceListColumnAssignmentId = Objects.requireNonNull(deviceListColumnAssignmentId, "deviceListColumnAssignmentId");
			this.initBits &= -2L;
			return this;
		}

		/**
		 * Initializes the value for the {@link IPersistedDeviceListSorting#position() position} attribute.
		 *
		 * <p><em>If not set, this attribute must be set prior to building.</em>
		 *
		 * <p>
		 * @param position The value for position
		 * @return {@code this} builder for use in a chained invocation
		 */
		@JsonProperty("position")
		@CanIgnoreReturnValue
		public final PersistedDeviceListSorting.Builder position(Integer position) {
			this.position = Objects.requireNonNull(position, "position");
			this.initBits &= -3L;
			return this;
		}

		/**
		 * Initializes the value for the {@link IPersistedDeviceListSorting#order() order} attribute.
		 *
		 * <p><em>If not set, this attribute must be set prior to building.</em>
		 *
		 * <p>
		 * @param order The value for order
		 * @return {@code this} builder for use in a chained invocation
		 */
		@JsonProperty("order")
		@CanIgnoreReturnValue
		public final PersistedDeviceListSorting.Builder order(EDeviceListSortingOrder order) {
			this.order = Objects.requireNonNull(order, "order");
			this.initBits &= -5L;
			return this;
		}

		/**
		 * Initializes the value for the {@link IPersistedDeviceListSorting#id() id} attribute.
		 *
		 * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link AbstractPersistedDeviceListSorting#id() id}.</em>
		 *
		 * <p>
		 * @param id The value for id
		 * @return {@code this} builder for use in a chained invocation
		 */
		@JsonProperty("id")
		@CanIgnoreReturnValue
		public final PersistedDeviceListSorting.Builder id(String id) {
			this.id = Objects.requireNonNull(id, "id");
			return this;
		}

		/**
		 * Builds a new {@link PersistedDeviceListSorting PersistedDeviceListSorting}.
		 *
		 * <p>
		 * @return An immutable instance of PersistedDeviceListSorting
		 * @throws IllegalStateException if any required attributes are missing
		 */
		public PersistedDeviceListSorting build() {
			if (this.initBits != 0L) {
				throw new IllegalStateException(this.formatRequiredAttributesMessage());
			} else {
				return new PersistedDeviceListSorting(this);
			}
		}

		private String formatRequiredAttributesMessage() {
			List<String> attributes = new ArrayList<>();
			if ((this.initBits & 1L) != 0L) {
				attributes.add("deviceListColumnAssignmentId");
			}

			if ((this.initBits & 2L) != 0L) {
				attributes.add("position");
			}

			if ((this.initBits & 4L) != 0L) {
				attributes.add("order");
			}

			return "Cannot build PersistedDeviceListSorting, some of required attributes are not set " + attributes;
		}
	}
}
