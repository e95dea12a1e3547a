package de.telranix.pasw.metadata.impl.entity.customMetadata.customStringMetadata.assignment;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.customMetadata.ECustomMetadataAssigneeType;
import de.telranix.pasw.metadata.api.entity.customMetadata.IPersistedCustomMetadataAssignment;
import de.telranix.pasw.metadata.api.entity.customMetadata.customStringMetadata.assignment.IPersistedCustomStringMetadataAssignment;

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
 * Immutable implementation of
 * {@link AbstractPersistedCustomStringMetadataAssignment}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code PersistedCustomStringMetadataAssignment.builder()}.
 */
@ParametersAreNonnullByDefault
@JsonIgnoreProperties(ignoreUnknown = true)
@Generated(from = "AbstractPersistedCustomStringMetadataAssignment", generator = "Immutables")
@Immutable
@CheckReturnValue
public final class PersistedCustomStringMetadataAssignment extends AbstractPersistedCustomStringMetadataAssignment {
	private final String metadataId;
	private final ECustomMetadataAssigneeType assigneeType;
	private final String assigneeId;
	private final String value;
	private final String id;

	private PersistedCustomStringMetadataAssignment(final Builder builder) {
		this.metadataId = builder.metadataId;
		this.assigneeType = builder.assigneeType;
		this.assigneeId = builder.assigneeId;
		this.value = builder.value;
		if (builder.id != null) {
			this.id = builder.id;
		} else {
			this.id = Objects.requireNonNull(super.id(), "id");
		}
	}

	private PersistedCustomStringMetadataAssignment(
			final String metadataId,
			final ECustomMetadataAssigneeType assigneeType,
			final String assigneeId,
			final String value,
			final String id) {
		this.metadataId = metadataId;
		this.assigneeType = assigneeType;
		this.assigneeId = assigneeId;
		this.value = value;
		this.id = id;
	}

	@JsonProperty("metadataId")
	public String metadataId() {
		return this.metadataId;
	}

	@JsonProperty("assigneeType")
	public ECustomMetadataAssigneeType assigneeType() {
		return this.assigneeType;
	}

	@JsonProperty("assigneeId")
	public String assigneeId() {
		return this.assigneeId;
	}

	@JsonProperty("value")
	@Override
	public String value() {
		return this.value;
	}

	@JsonProperty("id")
	@Override
	public String id() {
		return this.id;
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link
	 * IPersistedCustomMetadataAssignment#metadataId() metadataId} attribute. A
	 * value equality check is used to prevent copying of the same
	 * value by returning {@code this}.
	 * 
	 * @param value
	 *            A new value for metadataId
	 * @return A modified copy of the {@code this} object
	 */
	public final PersistedCustomStringMetadataAssignment withMetadataId(final String value) {
		final String newValue = Objects.requireNonNull(value, "metadataId");
		if (this.metadataId.equals(newValue)) {
			return this;
		}
		return new PersistedCustomStringMetadataAssignment(newValue, this.assigneeType, this.assigneeId, this.value, this.id);
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link
	 * IPersistedCustomMetadataAssignment#assigneeType() assigneeType}
	 * attribute. A shallow reference equality check is used to prevent copying
	 * of the same value by returning {@code this}.
	 * 
	 * @param value
	 *            A new value for assigneeType
	 * @return A modified copy of the {@code this} object
	 */
	public final PersistedCustomStringMetadataAssignment withAssigneeType(final ECustomMetadataAssigneeType value) {
		final ECustomMetadataAssigneeType newValue = Objects.requireNonNull(value, "assigneeType");
		if (this.assigneeType == newValue) {
			return this;
		}
		return new PersistedCustomStringMetadataAssignment(this.metadataId, newValue, this.assigneeId, this.value, this.id);
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link
	 * IPersistedCustomMetadataAssignment#assigneeId() assigneeId} attribute. A
	 * value equality check is used to prevent copying of the same
	 * value by returning {@code this}.
	 * 
	 * @param value
	 *            A new value for assigneeId
	 * @return A modified copy of the {@code this} object
	 */
	public final PersistedCustomStringMetadataAssignment withAssigneeId(final String value) {
		final String newValue = Objects.requireNonNull(value, "assigneeId");
		if (this.assigneeId.equals(newValue)) {
			return this;
		}
		return new PersistedCustomStringMetadataAssignment(this.metadataId, this.assigneeType, newValue, this.value, this.id);
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link
	 * IPersistedCustomStringMetadataAssignment#value() value} attribute. A
	 * value equality check is used to prevent copying of the same
	 * value by returning {@code this}.
	 * 
	 * @param value
	 *            A new value for value
	 * @return A modified copy of the {@code this} object
	 */
	public final PersistedCustomStringMetadataAssignment withValue(final String value) {
		final String newValue = Objects.requireNonNull(value, "value");
		if (this.value.equals(newValue)) {
			return this;
		}
		return new PersistedCustomStringMetadataAssignment(this.metadataId, this.assigneeType, this.assigneeId, newValue, this.id);
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link
	 * IAbstractPersistedEntity#id() id} attribute. A value equality
	 * check is used to prevent copying of the same value by returning
	 * {@code this}.
	 * 
	 * @param value
	 *            A new value for id
	 * @return A modified copy of the {@code this} object
	 */
	public final PersistedCustomStringMetadataAssignment withId(final String value) {
		final String newValue = Objects.requireNonNull(value, "id");
		if (this.id.equals(newValue)) {
			return this;
		}
		return new PersistedCustomStringMetadataAssignment(this.metadataId, this.assigneeType, this.assigneeId, this.value, newValue);
	}

	/**
	 * This instance is equal to all instances of
	 * {@code PersistedCustomStringMetadataAssignment} that have equal attribute
	 * values.
	 * 
	 * @return {@code true} if {@code this} is equal to {@code another}
	 *         instance
	 */
	@Override
	public boolean equals(@Nullable final Object another) {
		if (this == another) {
			return true;
		}
		return (another instanceof PersistedCustomStringMetadataAssignment)
				&& this.equalTo(0, (PersistedCustomStringMetadataAssignment) another);
	}

	private boolean equalTo(final int synthetic, final PersistedCustomStringMetadataAssignment another) {
		return this.metadataId.equals(another.metadataId) && this.assigneeType.equals(another.assigneeType)
				&& this.assigneeId.equals(another.assigneeId) && this.value.equals(another.value) && this.id.equals(another.id);
	}

	/**
	 * Computes a hash code from attributes: {@code metadataId},
	 * {@code assigneeType}, {@code assigneeId}, {@code value}, {@code id}.
	 * 
	 * @return hashCode value
	 */
	@Override
	public int hashCode() {
		int h = 5381;
		h += (h << 5) + this.metadataId.hashCode();
		h += (h << 5) + this.assigneeType.hashCode();
		h += (h << 5) + this.assigneeId.hashCode();
		h += (h << 5) + this.value.hashCode();
		h += (h << 5) + this.id.hashCode();
		return h;
	}

	/**
	 * Prints the immutable value {@code PersistedCustomStringMetadataAssignment}
	 * with attribute values.
	 * 
	 * @return A string representation of the value
	 */
	@Override
	public String toString() {
		return "PersistedCustomStringMetadataAssignment{" + "metadataId=" + this.metadataId + ", assigneeType=" + this.assigneeType
				+ ", assigneeId=" + this.assigneeId + ", value=" + this.value + ", id=" + this.id + "}";
	}

	/**
	 * Utility type used to correctly read immutable object from JSON
	 * representation. @Deprecated This type is not meant to be used directly.
	 */
	@Generated(from = "AbstractPersistedCustomStringMetadataAssignment", generator = "Immutables")
	@Deprecated
	@JsonDeserialize
	@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
	static final class Json extends AbstractPersistedCustomStringMetadataAssignment {
		@Nullable
		String metadataId;
		@Nullable
		ECustomMetadataAssigneeType assigneeType;
		@Nullable
		String assigneeId;
		@Nullable
		String value;
		@Nullable
		String id;

		@JsonProperty("metadataId")
		public void setMetadataId(final String metadataId) {
			this.metadataId = metadataId;
		}

		@JsonProperty("assigneeType")
		public void setAssigneeType(final ECustomMetadataAssigneeType assigneeType) {
			this.assigneeType = assigneeType;
		}

		@JsonProperty("assigneeId")
		public void setAssigneeId(final String assigneeId) {
			this.assigneeId = assigneeId;
		}

		@JsonProperty("value")
		public void setValue(final String value) {
			this.value = value;
		}

		@JsonProperty("id")
		public void setId(final String id) {
			this.id = id;
		}

		public String metadataId() {
			throw new UnsupportedOperationException();
		}

		public ECustomMetadataAssigneeType assigneeType() {
			throw new UnsupportedOperationException();
		}

		public String assigneeId() {
			throw new UnsupportedOperationException();
		}

		@Override
		public String value() {
			throw new UnsupportedOperationException();
		}

		@Override
		public String id() {
			throw new UnsupportedOperationException();
		}
	}

	/**
	 * @param json
	 *            A JSON-bindable data structure
	 * @return An immutable value type @Deprecated This method is not meant to
	 *         be used directly.
	 */
	@JsonCreator(mode = JsonCreator.Mode.DELEGATING)
	@Deprecated
	static PersistedCustomStringMetadataAssignment fromJson(final Json json) {
		final Builder builder = PersistedCustomStringMetadataAssignment.builder();
		if (json.metadataId != null) {
			builder.metadataId(json.metadataId);
		}
		if (json.assigneeType != null) {
			builder.assigneeType(json.assigneeType);
		}
		if (json.assigneeId != null) {
			builder.assigneeId(json.assigneeId);
		}
		if (json.value != null) {
			builder.value(json.value);
		}
		if (json.id != null) {
			builder.id(json.id);
		}
		return builder.build();
	}

	/**
	 * Creates an immutable copy of a
	 * {@link AbstractPersistedCustomStringMetadataAssignment} value. Uses
	 * accessors to get values to initialize the new immutable instance. If an
	 * instance is already immutable, it is returned as is.
	 * 
	 * @param instance
	 *            The instance to copy
	 * @return A copied immutable PersistedCustomStringMetadataAssignment
	 *         instance
	 */
	public static PersistedCustomStringMetadataAssignment copyOf(final AbstractPersistedCustomStringMetadataAssignment instance) {
		if (instance instanceof PersistedCustomStringMetadataAssignment) {
			return (PersistedCustomStringMetadataAssignment) instance;
		}
		return PersistedCustomStringMetadataAssignment.builder().from(instance).build();
	}

	/**
	 * Creates a builder for {@link PersistedCustomStringMetadataAssignment
	 * PersistedCustomStringMetadataAssignment}.
	 * 
	 * <pre>
	 * PersistedCustomStringMetadataAssignment.builder()
	 *     .metadataId(String) // required {@link IPersistedCustomMetadataAssignment#metadataId() metadataId}
	 *     .assigneeType(de.telranix.pasw.metadata.api.entity.customMetadata.ECustomMetadataAssigneeType) // required {@link IPersistedCustomMetadataAssignment#assigneeType() assigneeType}
	 *     .assigneeId(String) // required {@link IPersistedCustomMetadataAssignment#assigneeId() assigneeId}
	 *     .value(String) // required {@link IPersistedCustomStringMetadataAssignment#value() value}
	 *     .id(String) // optional {@link IAbstractPersistedEntity#id() id}
	 *     .build();
	 * </pre>
	 * 
	 * @return A new PersistedCustomStringMetadataAssignment builder
	 */
	public static PersistedCustomStringMetadataAssignment.Builder builder() {
		return new PersistedCustomStringMetadataAssignment.Builder();
	}

	/**
	 * Builds instances of type {@link PersistedCustomStringMetadataAssignment
	 * PersistedCustomStringMetadataAssignment}. Initialize attributes and then
	 * invoke the {@link #build()} method to create an immutable instance.
	 * <p>
	 * <em>{@code Builder} is not thread-safe and generally should not be stored
	 * in a field or collection, but instead used immediately to create
	 * instances.</em>
	 */
	@Generated(from = "AbstractPersistedCustomStringMetadataAssignment", generator = "Immutables")
	@NotThreadSafe
	public static final class Builder {
		private static final long INIT_BIT_METADATA_ID = 0x1L;
		private static final long INIT_BIT_ASSIGNEE_TYPE = 0x2L;
		private static final long INIT_BIT_ASSIGNEE_ID = 0x4L;
		private static final long INIT_BIT_VALUE = 0x8L;
		private long initBits = 0xfL;

		private @Nullable String metadataId;
		private @Nullable ECustomMetadataAssigneeType assigneeType;
		private @Nullable String assigneeId;
		private @Nullable String value;
		private @Nullable String id;

		private Builder() {
		}

		/**
		 * Fill a builder with attribute values from the provided
		 * {@code IPersistedCustomStringMetadataAssignment} instance. Regular
		 * attribute values will be replaced with those from the given instance.
		 * Absent optional values will not replace present values.
		 * 
		 * @param instance
		 *            The instance from which to copy values
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		public final Builder from(final IPersistedCustomStringMetadataAssignment instance) {
			Objects.requireNonNull(instance, "instance");
			this.from((Object) instance);
			return this;
		}

		/**
		 * Fill a builder with attribute values from the provided
		 * {@link IAbstractPersistedEntity} instance. Regular attribute values
		 * will be replaced with those from the given instance. Absent optional
		 * values will not replace present values.
		 * 
		 * @param instance
		 *            The instance from which to copy values
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		public final Builder from(final IAbstractPersistedEntity instance) {
			Objects.requireNonNull(instance, "instance");
			this.from((Object) instance);
			return this;
		}

		/**
		 * Fill a builder with attribute values from the provided
		 * {@link IPersistedCustomMetadataAssignment} instance. Regular
		 * attribute values will be replaced with those from the given instance.
		 * Absent optional values will not replace present values.
		 * 
		 * @param instance
		 *            The instance from which to copy values
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		public final Builder from(final IPersistedCustomMetadataAssignment instance) {
			Objects.requireNonNull(instance, "instance");
			this.from((Object) instance);
			return this;
		}

		/**
		 * Fill a builder with attribute values from the provided
		 * {@code AbstractPersistedCustomStringMetadataAssignment} instance.
		 * Regular attribute values will be replaced with those from the given
		 * instance. Absent optional values will not replace present values.
		 * 
		 * @param instance
		 *            The instance from which to copy values
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		public final Builder from(final AbstractPersistedCustomStringMetadataAssignment instance) {
			Objects.requireNonNull(instance, "instance");
			this.from((Object) instance);
			return this;
		}

		private void from(final Object object) {
			long bits = 0;
			if (object instanceof IPersistedCustomStringMetadataAssignment) {
				final IPersistedCustomStringMetadataAssignment instance = (IPersistedCustomStringMetadataAssignment) object;
				this.value(instance.value());
			}
			if (object instanceof IAbstractPersistedEntity) {
				final IAbstractPersistedEntity instance = (IAbstractPersistedEntity) object;
				if ((bits & 0x1L) == 0) {
					this.id(instance.id());
					bits |= 0x1L;
				}
			}
			if (object instanceof IPersistedCustomMetadataAssignment) {
				final IPersistedCustomMetadataAssignment instance = (IPersistedCustomMetadataAssignment) object;
				this.metadataId(instance.metadataId());
				this.assigneeId(instance.assigneeId());
				this.assigneeType(instance.assigneeType());
			}
			if (object instanceof AbstractPersistedCustomStringMetadataAssignment) {
				final AbstractPersistedCustomStringMetadataAssignment instance = (AbstractPersistedCustomStringMetadataAssignment) object;
				if ((bits & 0x1L) == 0) {
					this.id(instance.id());
					bits |= 0x1L;
				}
			}
		}

		/**
		 * Initializes the value for the {@link IPersistedCustomMetadataAssignment#metadataId()
		 * metadataId} attribute.
		 * 
		 * @param metadataId
		 *            The value for metadataId
		 * @return {@code this} builder for use in a chained invocation
		 */
		@JsonProperty("metadataId")
		@CanIgnoreReturnValue
		public final Builder metadataId(final String metadataId) {
			this.metadataId = Objects.requireNonNull(metadataId, "metadataId");
			this.initBits &= ~INIT_BIT_METADATA_ID;
			return this;
		}

		/**
		 * Initializes the value for the {@link IPersistedCustomMetadataAssignment#assigneeType()
		 * assigneeType} attribute.
		 * 
		 * @param assigneeType
		 *            The value for assigneeType
		 * @return {@code this} builder for use in a chained invocation
		 */
		@JsonProperty("assigneeType")
		@CanIgnoreReturnValue
		public final Builder assigneeType(final ECustomMetadataAssigneeType assigneeType) {
			this.assigneeType = Objects.requireNonNull(assigneeType, "assigneeType");
			this.initBits &= ~INIT_BIT_ASSIGNEE_TYPE;
			return this;
		}

		/**
		 * Initializes the value for the {@link IPersistedCustomMetadataAssignment#assigneeId()
		 * assigneeId} attribute.
		 * 
		 * @param assigneeId
		 *            The value for assigneeId
		 * @return {@code this} builder for use in a chained invocation
		 */
		@JsonProperty("assigneeId")
		@CanIgnoreReturnValue
		public final Builder assigneeId(final String assigneeId) {
			this.assigneeId = Objects.requireNonNull(assigneeId, "assigneeId");
			this.initBits &= ~INIT_BIT_ASSIGNEE_ID;
			return this;
		}

		/**
		 * Initializes the value for the {@link IPersistedCustomStringMetadataAssignment#value()
		 * value} attribute.
		 * 
		 * @param value
		 *            The value for value
		 * @return {@code this} builder for use in a chained invocation
		 */
		@JsonProperty("value")
		@CanIgnoreReturnValue
		public final Builder value(final String value) {
			this.value = Objects.requireNonNull(value, "value");
			this.initBits &= ~INIT_BIT_VALUE;
			return this;
		}

		/**
		 * Initializes the value for the {@link IAbstractPersistedEntity#id() id} attribute.
		 * 
		 * @param id
		 *            The value for id
		 * @return {@code this} builder for use in a chained invocation
		 */
		@JsonProperty("id")
		@CanIgnoreReturnValue
		public final Builder id(final String id) {
			this.id = Objects.requireNonNull(id, "id");
			return this;
		}

		/**
		 * Builds a new {@link PersistedCustomStringMetadataAssignment
		 * PersistedCustomStringMetadataAssignment}.
		 * 
		 * @return An immutable instance of PersistedCustomStringMetadataAssignment
		 * @throws java.lang.IllegalStateException
		 *             if any required attributes are missing
		 */
		public PersistedCustomStringMetadataAssignment build() {
			if (this.initBits != 0) {
				throw new IllegalStateException(this.formatRequiredAttributesMessage());
			}
			return new PersistedCustomStringMetadataAssignment(this);
		}

		private String formatRequiredAttributesMessage() {
			final List<String> attributes = new ArrayList<>();
			if ((this.initBits & INIT_BIT_METADATA_ID) != 0) {
				attributes.add("metadataId");
			}
			if ((this.initBits & INIT_BIT_ASSIGNEE_TYPE) != 0) {
				attributes.add("assigneeType");
			}
			if ((this.initBits & INIT_BIT_ASSIGNEE_ID) != 0) {
				attributes.add("assigneeId");
			}
			if ((this.initBits & INIT_BIT_VALUE) != 0) {
				attributes.add("value");
			}
			return "Cannot build PersistedCustomStringMetadataAssignment, some of required attributes are not set "
					+ attributes;
		}
	}
}
