package de.telranix.pasw.metadata.impl.entity.deviceList.deviceListColumnAssignment;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumnAssignment.IPersistedDeviceListColumnAssignment;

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
 * Immutable implementation of {@link IPersistedDeviceListColumnAssignment}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code PersistedDeviceListColumnAssignment.builder()}.
 */
@Generated(from = "AbstractPersistedDeviceListColumnAssignment", generator = "Immutables")
@ParametersAreNonnullByDefault
@JsonIgnoreProperties(ignoreUnknown = true)
@Immutable
@CheckReturnValue
public final class PersistedDeviceListColumnAssignment
		extends
		AbstractPersistedDeviceListColumnAssignment
{

	private final String deviceListId;
	private final String deviceListColumnId;
	private final Integer position;
	private final String id;

	private PersistedDeviceListColumnAssignment(Builder builder)
	{
		this.deviceListId = builder.deviceListId;
		this.deviceListColumnId = builder.deviceListColumnId;
		this.position = builder.position;
		this.id = builder.id != null
				? builder.id
				: Objects.requireNonNull(super.id(), "id");
	}

	private PersistedDeviceListColumnAssignment(String deviceListId,
			String deviceListColumnId,
			Integer position,
			String id)
	{
		this.deviceListId = deviceListId;
		this.deviceListColumnId = deviceListColumnId;
		this.position = position;
		this.id = id;
	}

	/**
	 * @return The value of the {@code deviceListId} attribute
	 */
	@JsonProperty("deviceListId")
	@Override
	public String deviceListId()
	{
		return deviceListId;
	}

	/**
	 * @return The value of the {@code deviceListColumnId} attribute
	 */
	@JsonProperty("deviceListColumnId")
	@Override
	public String deviceListColumnId()
	{
		return deviceListColumnId;
	}

	/**
	 * @return The value of the {@code position} attribute
	 */
	@JsonProperty("position")
	@Override
	public Integer position()
	{
		return position;
	}

	/**
	 * @return The value of the {@code id} attribute
	 */
	@JsonProperty("id")
	@Override
	public String id()
	{
		return id;
	}

	/**
	 * Copy the current immutable object by setting a value for the
	 * {@link IPersistedDeviceListColumnAssignment#deviceListId() deviceListId} attribute. An equals
	 * check used to prevent copying of the same value by returning
	 * {@code this}.
	 * 
	 * @param value A new value for deviceListId
	 * @return A modified copy of the {@code this} object
	 */
	public final PersistedDeviceListColumnAssignment withDeviceListId(String value)
	{
		var newValue = Objects.requireNonNull(value, "deviceListId");
		if (this.deviceListId.equals(newValue))
		{
			return this;
		}
		return new PersistedDeviceListColumnAssignment(newValue,
				this.deviceListColumnId,
				this.position,
				this.id);
	}

	/**
	 * Copy the current immutable object by setting a value for the
	 * {@link IPersistedDeviceListColumnAssignment#deviceListColumnId() deviceListColumnId} attribute.
	 * An equals check used to prevent copying of the same value by returning {@code this}.
	 * 
	 * @param value A new value for deviceListColumnId
	 * @return A modified copy of the {@code this} object
	 */
	public final PersistedDeviceListColumnAssignment withDeviceListColumnId(String value)
	{
		var newValue = Objects.requireNonNull(value, "deviceListColumnId");
		if (this.deviceListColumnId.equals(newValue))
		{
			return this;
		}
		return new PersistedDeviceListColumnAssignment(this.deviceListId,
				newValue,
				this.position,
				this.id);
	}

	/**
	 * Copy the current immutable object by setting a value for the
	 * {@link IPersistedDeviceListColumnAssignment#position() position} attribute. An equals
	 * check is used to prevent copying of the same value by returning
	 * {@code this}.
	 * 
	 * @param value A new value for position
	 * @return A modified copy of the {@code this} object
	 */
	public final PersistedDeviceListColumnAssignment withPosition(Integer value)
	{
		var newValue = Objects.requireNonNull(value, "position");
		if (this.position.equals(newValue))
		{
			return this;
		}
		return new PersistedDeviceListColumnAssignment(this.deviceListId,
				this.deviceListColumnId,
				newValue,
				this.id);
	}

	/**
	 * Copy the current immutable object by setting a value for the
	 * {@link IPersistedDeviceListColumnAssignment#id() id} attribute. An equals check used to
	 * prevent copying of the same value by returning {@code this}.
	 * 
	 * @param value A new value for id
	 * @return A modified copy of the {@code this} object
	 */
	public final PersistedDeviceListColumnAssignment withId(String value)
	{
		var newValue = Objects.requireNonNull(value, "id");
		if (this.id.equals(newValue))
		{
			return this;
		}
		return new PersistedDeviceListColumnAssignment(this.deviceListId,
				this.deviceListColumnId,
				this.position,
				newValue);
	}

	/**
	 * This instance is equal to all instances of {@code PersistedDeviceListColumnAssignment} that
	 * have equal attribute values.
	 * 
	 * @return {@code true} if {@code this} is equal to {@code another} instance
	 */
	@Override
	public boolean equals(@Nullable Object another)
	{
		if (this == another)
		{
			return true;
		}
		return another instanceof PersistedDeviceListColumnAssignment
				&& equalTo(0, (PersistedDeviceListColumnAssignment) another);
	}

	private boolean equalTo(int synthetic, PersistedDeviceListColumnAssignment another)
	{
		return deviceListId.equals(another.deviceListId)
				&& deviceListColumnId.equals(another.deviceListColumnId)
				&& position.equals(another.position)
				&& id.equals(another.id);
	}

	/**
	 * Computes a hash code from attributes: {@code deviceListId}, {@code deviceListColumnId}, {@code position}, {@code id}.
	 * 
	 * @return hashCode value
	 */
	@Override
	public int hashCode()
	{
		int h = 5381;
		h += (h << 5) + deviceListId.hashCode();
		h += (h << 5) + deviceListColumnId.hashCode();
		h += (h << 5) + position.hashCode();
		h += (h << 5) + id.hashCode();
		return h;
	}

	/**
	 * Prints the immutable value {@code PersistedDeviceListColumnAssignment} with attribute values.
	 * 
	 * @return A string representation of the value
	 */
	@Override
	public String toString()
	{
		return "PersistedDeviceListColumnAssignment{" + "deviceListId=" + deviceListId
				+ ", deviceListColumnId=" + deviceListColumnId
				+ ", position=" + position
				+ ", id=" + id
				+ "}";
	}

	/**
	 * Used by Jackson deserialization.
	 * 
	 * @deprecated Do not use this type, it exists only to enable
	 *             Jackson deserialization.
	 */
	@Deprecated
	@JsonDeserialize
	@JsonAutoDetect(
			fieldVisibility = JsonAutoDetect.Visibility.NONE)
	@Generated(from = "AbstractPersistedDeviceListColumnAssignment", generator = "Immutables")
	static final class Json
			extends
			AbstractPersistedDeviceListColumnAssignment
	{
		@Nullable
		String deviceListId;
		@Nullable
		String deviceListColumnId;
		@Nullable
		Integer position;
		@Nullable
		String id;

		@JsonProperty("deviceListId")
		public void setDeviceListId(String deviceListId)
		{
			this.deviceListId = deviceListId;
		}

		@JsonProperty("deviceListColumnId")
		public void setDeviceListColumnId(String deviceListColumnId)
		{
			this.deviceListColumnId = deviceListColumnId;
		}

		@JsonProperty("position")
		public void setPosition(Integer position)
		{
			this.position = position;
		}

		@JsonProperty("id")
		public void setId(String id)
		{
			this.id = id;
		}

		@Override
		public String deviceListId()
		{
			throw new UnsupportedOperationException();
		}

		@Override
		public String deviceListColumnId()
		{
			throw new UnsupportedOperationException();
		}

		@Override
		public Integer position()
		{
			throw new UnsupportedOperationException();
		}

		@Override
		public String id()
		{
			throw new UnsupportedOperationException();
		}
	}

	/**
	 * @param json A JSON-bindable data structure
	 * @return An immutable value type
	 * @deprecated Do not use this method, it is a part of JSON representation
	 *             support.
	 */
	@Deprecated
	@JsonCreator(
			mode = JsonCreator.Mode.DELEGATING)
	static PersistedDeviceListColumnAssignment fromJson(Json json)
	{
		var builder = PersistedDeviceListColumnAssignment.builder();
		if (json.deviceListId != null)
		{
			builder.deviceListId(json.deviceListId);
		}
		if (json.deviceListColumnId != null)
		{
			builder.deviceListColumnId(json.deviceListColumnId);
		}
		if (json.position != null)
		{
			builder.position(json.position);
		}
		if (json.id != null)
		{
			builder.id(json.id);
		}
		return builder.build();
	}

	/**
	 * Creates an immutable copy of a {@link AbstractPersistedDeviceListColumnAssignment} value.
	 * Uses accessors to get values to initialize the new immutable instance.
	 * If an instance is already immutable, it is returned as is.
	 * 
	 * @param instance The instance to copy
	 * @return A copied immutable PersistedDeviceListColumnAssignment instance
	 */
	public static PersistedDeviceListColumnAssignment copyOf(AbstractPersistedDeviceListColumnAssignment instance)
	{
		if (instance instanceof PersistedDeviceListColumnAssignment)
		{
			return (PersistedDeviceListColumnAssignment) instance;
		}
		return PersistedDeviceListColumnAssignment.builder()
				.from(instance)
				.build();
	}

	/**
	 * Creates a builder for {@link PersistedDeviceListColumnAssignment
	 * PersistedDeviceListColumnAssignment}.
	 * 
	 * <pre>
	 * PersistedDeviceListColumnAssignment.builder()
	 * 	.deviceListId(String) // required {@link IPersistedDeviceListColumnAssignment#deviceListId() deviceListId}
	 * 	.deviceListColumnId(String) // required {@link IPersistedDeviceListColumnAssignment#deviceListColumnId() deviceListColumnId}
	 * 	.position(Integer) // required {@link IPersistedDeviceListColumnAssignment#position() position}
	 * 	.id(String) // optional {@link IPersistedDeviceListColumnAssignment#id() id}
	 * 	.build();
	 * </pre>
	 * 
	 * @return A new PersistedDeviceListColumnAssignment builder
	 */
	public static Builder builder()
	{
		return new Builder();
	}

	/**
	 * Builds instances of type {@link PersistedDeviceListColumnAssignment PersistedDeviceListColumnAssignment}.
	 * Initialize attributes and then invoke the {@link #build()} method to create an
	 * immutable instance.
	 * <p>
	 * <em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
	 * but instead used immediately to create instances.</em>
	 */
	@Generated(from = "AbstractPersistedDeviceListColumnAssignment", generator = "Immutables")
	@NotThreadSafe
	public static final class Builder
	{
		private static final long INIT_BIT_DEVICE_LIST_ID = 0x1L;
		private static final long INIT_BIT_DEVICE_LIST_COLUMN_ID = 0x2L;
		private static final long INIT_BIT_POSITION = 0x4L;
		private long initBits = 0x7L;

		@Nullable
		private String deviceListId;
		@Nullable
		private String deviceListColumnId;
		@Nullable
		private Integer position;
		@Nullable
		private String id;

		private Builder()
		{
		}

		/**
		 * Fill a builder with attribute values from the provided {@code
		 * AbstractPersistedDeviceListColumnAssignment} instance.
		 * Regular attribute values will be replaced with those from the given instance.
		 * 
		 * @param instance The instance from which to copy values
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		public final Builder from(AbstractPersistedDeviceListColumnAssignment instance)
		{
			Objects.requireNonNull(instance, "instance");
			from((Object) instance);
			return this;
		}

		/**
		 * Fill a builder with attribute values from the provided {@code IAbstractPersistedEntity} instance.
		 * Regular attribute values will be replaced with those from the given instance.
		 * 
		 * @param instance The instance from which to copy values
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		public final Builder from(IAbstractPersistedEntity instance)
		{
			Objects.requireNonNull(instance, "instance");
			from((Object) instance);
			return this;
		}

		/**
		 * Fill a builder with attribute values from the provided {@code IPersistedDeviceListColumnAssignment} instance.
		 * Regular attribute values will be replaced with those from the given instance.
		 * 
		 * @param instance The instance from which to copy values
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		public final Builder from(IPersistedDeviceListColumnAssignment instance)
		{
			Objects.requireNonNull(instance, "instance");
			from((Object) instance);
			return this;
		}

		private void from(Object object)
		{
			long bits = 0;
			if (object instanceof AbstractPersistedDeviceListColumnAssignment
					&& (bits & 0x1L) == 0)
			{
				AbstractPersistedDeviceListColumnAssignment instance = (AbstractPersistedDeviceListColumnAssignment) object;
				id(instance.id());
				bits |= 0x1L;
			}
			if (object instanceof IAbstractPersistedEntity && (bits & 0x1L) == 0)
			{
				IAbstractPersistedEntity instance = (IAbstractPersistedEntity) object;
				id(instance.id());
				bits |= 0x1L;
			}
			if (object instanceof IPersistedDeviceListColumnAssignment)
			{
				IPersistedDeviceListColumnAssignment instance = (IPersistedDeviceListColumnAssignment) object;
				deviceListId(instance.deviceListId());
				deviceListColumnId(instance.deviceListColumnId());
				position(instance.position());
			}
		}

		/**
		 * Initializes the value for the {@link IPersistedDeviceListColumnAssignment#deviceListId() deviceListId} attribute.
		 * 
		 * @param deviceListId The value for deviceListId
		 * @return {@code this} builder for use in a chained invocation
		 */
		@JsonProperty("deviceListId")
		@CanIgnoreReturnValue
		public final Builder deviceListId(String deviceListId)
		{
			this.deviceListId = Objects.requireNonNull(deviceListId, "deviceListId");
			initBits &= ~INIT_BIT_DEVICE_LIST_ID;
			return this;
		}

		/**
		 * Initializes the value for the {@link IPersistedDeviceListColumnAssignment#deviceListColumnId() deviceListColumnId} attribute.
		 * 
		 * @param deviceListColumnId The value for deviceListColumnId
		 * @return {@code this} builder for use in a chained invocation
		 */
		@JsonProperty("deviceListColumnId")
		@CanIgnoreReturnValue
		public final Builder deviceListColumnId(String deviceListColumnId)
		{
			this.deviceListColumnId = Objects.requireNonNull(deviceListColumnId, "deviceListColumnId");
			initBits &= ~INIT_BIT_DEVICE_LIST_COLUMN_ID;
			return this;
		}

		/**
		 * Initializes the value for the {@link IPersistedDeviceListColumnAssignment#position() position} attribute.
		 * 
		 * @param position The value for position
		 * @return {@code this} builder for use in a chained invocation
		 */
		@JsonProperty("position")
		@CanIgnoreReturnValue
		public final Builder position(Integer position)
		{
			this.position = Objects.requireNonNull(position, "position");
			initBits &= ~INIT_BIT_POSITION;
			return this;
		}

		/**
		 * Initializes the value for the {@link IPersistedDeviceListColumnAssignment#id() id} attribute.
		 * 
		 * @param id The value for id
		 * @return {@code this} builder for use in a chained invocation
		 */
		@JsonProperty("id")
		@CanIgnoreReturnValue
		public final Builder id(String id)
		{
			this.id = Objects.requireNonNull(id, "id");
			return this;
		}

		/**
		 * Builds a new {@link PersistedDeviceListColumnAssignment PersistedDeviceListColumnAssignment}.
		 * 
		 * @return An immutable instance of PersistedDeviceListColumnAssignment
		 * @throws java.lang.IllegalStateException if any required attributes are missing
		 */
		public PersistedDeviceListColumnAssignment build()
		{
			if (initBits != 0)
			{
				throw new IllegalStateException(formatRequiredAttributesMessage());
			}
			return new PersistedDeviceListColumnAssignment(this);
		}

		private String formatRequiredAttributesMessage()
		{
			List<String> attributes = new ArrayList<>();
			if ((initBits & INIT_BIT_DEVICE_LIST_ID) != 0)
			{
				attributes.add("deviceListId");
			}
			if ((initBits & INIT_BIT_DEVICE_LIST_COLUMN_ID) != 0)
			{
				attributes.add("deviceListColumnId");
			}
			if ((initBits & INIT_BIT_POSITION) != 0)
			{
				attributes.add("position");
			}
			return "Cannot build PersistedDeviceListColumnAssignment, some of required attributes are not set " + attributes;
		}
	}
}
