package de.telranix.pasw.metadata.impl.entity.customMetadataDefinitionOfTypeBooleanAssignment;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.metadata.api.EAssignObjectType;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.customMetadataDefinitionOfTypeBooleanAssignment.IPersistedCustomMetadataDefinitionOfTypeBooleanAssignment;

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
 * {@link AbstractPersistedCustomMetadataDefinitionOfTypeBooleanAssignment}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code PersistedCustomMetadataDefinitionOfTypeBooleanAssignment.builder()}.
 */
@Generated(from = "AbstractPersistedCustomMetadataDefinitionOfTypeBooleanAssignment", generator = "Immutables")
@Immutable
@CheckReturnValue
@ParametersAreNonnullByDefault
@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressWarnings({ "all" })
public final class PersistedCustomMetadataDefinitionOfTypeBooleanAssignment
		extends AbstractPersistedCustomMetadataDefinitionOfTypeBooleanAssignment {
	private final String customMetadataDefinitionOfTypeBooleanId;
	private final EAssignObjectType assignObjectType;
	private final String assignObjectId;
	private final Boolean value;
	private final String id;

	private PersistedCustomMetadataDefinitionOfTypeBooleanAssignment(Builder builder) {
		this.customMetadataDefinitionOfTypeBooleanId = builder.customMetadataDefinitionOfTypeBooleanId;
		this.assignObjectType = builder.assignObjectType;
		this.assignObjectId = builder.assignObjectId;
		this.value = builder.value;
		if (builder.id != null) {
			this.id = builder.id;
		} else {
			this.id = Objects.requireNonNull(super.id(), "id");
		}
	}

	private PersistedCustomMetadataDefinitionOfTypeBooleanAssignment(String customMetadataDefinitionOfTypeBooleanId,
			EAssignObjectType assignObjectType, String assignObjectId, Boolean value, String id) {
		this.customMetadataDefinitionOfTypeBooleanId = customMetadataDefinitionOfTypeBooleanId;
		this.assignObjectType = assignObjectType;
		this.assignObjectId = assignObjectId;
		this.value = value;
		this.id = id;
	}

	/**
	 * @return The value of the {@code customMetadataDefinitionOfTypeBooleanId}
	 *         attribute
	 */
	@JsonProperty("customMetadataDefinitionOfTypeBooleanId")
	@Override
	public String customMetadataDefinitionOfTypeBooleanId() {
		return customMetadataDefinitionOfTypeBooleanId;
	}

	/**
	 * @return The value of the {@code assignObjectType} attribute
	 */
	@JsonProperty("assignObjectType")
	@Override
	public EAssignObjectType assignObjectType() {
		return assignObjectType;
	}

	/**
	 * @return The value of the {@code assignObjectId} attribute
	 */
	@JsonProperty("assignObjectId")
	@Override
	public String assignObjectId() {
		return assignObjectId;
	}

	/**
	 * @return The value of the {@code value} attribute
	 */
	@JsonProperty("value")
	@Override
	public Boolean value() {
		return value;
	}

	/**
	 * @return The value of the {@code id} attribute
	 */
	@JsonProperty("id")
	@Override
	public String id() {
		return id;
	}

	/**
	 * Copy the current immutable object by setting a new value for the
	 * {@link IPersistedCustomMetadataDefinitionOfTypeBooleanAssignment#customMetadataDefinitionOfTypeBooleanId() customMetadataDefinitionOfTypeBooleanId}
	 * attribute. A value equality check is used to prevent copying if the value
	 * is not actually changed.
	 * 
	 * @param value
	 *            A new value for customMetadataDefinitionOfTypeBooleanId
	 * @return A modified copy of the {@code this} object
	 */
	public final PersistedCustomMetadataDefinitionOfTypeBooleanAssignment withCustomMetadataDefinitionOfTypeBooleanId(
			String value) {
		String newValue = Objects.requireNonNull(value, "customMetadataDefinitionOfTypeBooleanId");
		if (this.customMetadataDefinitionOfTypeBooleanId.equals(newValue))
			return this;
		return new PersistedCustomMetadataDefinitionOfTypeBooleanAssignment(newValue, this.assignObjectType,
				this.assignObjectId, this.value, this.id);
	}

	/**
	 * Copy the current immutable object by setting a value for the
	 * {@link IPersistedCustomMetadataDefinitionOfTypeBooleanAssignment#assignObjectType() assignObjectType}
	 * attribute. A value strict equality check is used to prevent copying if the
	 * value is not actually changed.
	 * 
	 * @param value
	 *            A new value for assignObjectType
	 * @return A modified copy of the {@code this} object
	 */
	public final PersistedCustomMetadataDefinitionOfTypeBooleanAssignment withAssignObjectType(EAssignObjectType value) {
		EAssignObjectType newValue = Objects.requireNonNull(value, "assignObjectType");
		if (this.assignObjectType == newValue)
			return this;
		return new PersistedCustomMetadataDefinitionOfTypeBooleanAssignment(this.customMetadataDefinitionOfTypeBooleanId,
				newValue, this.assignObjectId, this.value, this.id);
	}

	/**
	 * Copy the current immutable object by setting a new value for the
	 * {@link IPersistedCustomMetadataDefinitionOfTypeBooleanAssignment#assignObjectId() assignObjectId}
	 * attribute. A value equality check is used to prevent copying if the value
	 * is not actually changed.
	 * 
	 * @param value
	 *            A new value for assignObjectId
	 * @return A modified copy of the {@code this} object
	 */
	public final PersistedCustomMetadataDefinitionOfTypeBooleanAssignment withAssignObjectId(String value) {
		String newValue = Objects.requireNonNull(value, "assignObjectId");
		if (this.assignObjectId.equals(newValue))
			return this;
		return new PersistedCustomMetadataDefinitionOfTypeBooleanAssignment(this.customMetadataDefinitionOfTypeBooleanId,
				this.assignObjectType, newValue, this.value, this.id);
	}

	/**
	 * Copy the current immutable object by setting a new value for the
	 * {@link IPersistedCustomMetadataDefinitionOfTypeBooleanAssignment#value()
	 * value} attribute. A value equality check is used to prevent copying if
	 * the value is not actually changed.
	 * 
	 * @param value
	 *            A new value for value
	 * @return A modified copy of the {@code this} object
	 */
	public final PersistedCustomMetadataDefinitionOfTypeBooleanAssignment withValue(Boolean value) {
		Boolean newValue = Objects.requireNonNull(value, "value");
		if (this.value.equals(newValue))
			return this;
		return new PersistedCustomMetadataDefinitionOfTypeBooleanAssignment(this.customMetadataDefinitionOfTypeBooleanId,
				this.assignObjectType, this.assignObjectId, newValue, this.id);
	}

	/**
	 * Copy the current immutable object by setting a new value for the
	 * {@link IPersistedCustomMetadataDefinitionOfTypeBooleanAssignment#id() id}
	 * attribute. A value equality check is used to prevent copying if the value
	 * is not actually changed.
	 * 
	 * @param value
	 *            A new value for id
	 * @return A modified copy of the {@code this} object
	 */
	public final PersistedCustomMetadataDefinitionOfTypeBooleanAssignment withId(String value) {
		String newValue = Objects.requireNonNull(value, "id");
		if (this.id.equals(newValue))
			return this;
		return new PersistedCustomMetadataDefinitionOfTypeBooleanAssignment(this.customMetadataDefinitionOfTypeBooleanId,
				this.assignObjectType, this.assignObjectId, this.value, newValue);
	}

	/**
	 * This instance is equal to all instances of
	 * {@code PersistedCustomMetadataDefinitionOfTypeBooleanAssignment} that have
	 * equal attribute values.
	 * 
	 * @return {@code true} if {@code this} is equal to {@code another} instance
	 */
	@Override
	public boolean equals(@Nullable Object another) {
		if (this == another)
			return true;
		return another instanceof PersistedCustomMetadataDefinitionOfTypeBooleanAssignment
				&& equalTo(0, (PersistedCustomMetadataDefinitionOfTypeBooleanAssignment) another);
	}

	private boolean equalTo(int synthetic,
			PersistedCustomMetadataDefinitionOfTypeBooleanAssignment another) {
		return customMetadataDefinitionOfTypeBooleanId.equals(another.customMetadataDefinitionOfTypeBooleanId)
				&& assignObjectType.equals(another.assignObjectType) && assignObjectId.equals(another.assignObjectId)
				&& value.equals(another.value) && id.equals(another.id);
	}

	/**
	 * Computes a hash code from attributes: {@code customMetadataDefinitionOfTypeBooleanId},
	 * {@code assignObjectType}, {@code assignObjectId}, {@code value}, {@code id}.
	 * 
	 * @return hashCode value
	 */
	@Override
	public int hashCode() {
		int h = 5381;
		h += (h << 5) + customMetadataDefinitionOfTypeBooleanId.hashCode();
		h += (h << 5) + assignObjectType.hashCode();
		h += (h << 5) + assignObjectId.hashCode();
		h += (h << 5) + value.hashCode();
		h += (h << 5) + id.hashCode();
		return h;
	}

	/**
	 * Prints the immutable value {@code PersistedCustomMetadataDefinitionOfTypeBooleanAssignment} with attribute values.
	 * 
	 * @return A string representation of the value
	 */
	@Override
	public String toString() {
		return "PersistedCustomMetadataDefinitionOfTypeBooleanAssignment{" + "customMetadataDefinitionOfTypeBooleanId="
				+ customMetadataDefinitionOfTypeBooleanId + ", assignObjectType=" + assignObjectType + ", assignObjectId="
				+ assignObjectId + ", value=" + value + ", id=" + id + "}";
	}

	/**
	 * Utility type used to correctly read immutable object from JSON representation.
	 * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
	 */
	@Deprecated
	@JsonDeserialize
	@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
	@Generated(from = "AbstractPersistedCustomMetadataDefinitionOfTypeBooleanAssignment", generator = "Immutables")
	static final class Json extends AbstractPersistedCustomMetadataDefinitionOfTypeBooleanAssignment {
		@Nullable
		String customMetadataDefinitionOfTypeBooleanId;
		@Nullable
		EAssignObjectType assignObjectType;
		@Nullable
		String assignObjectId;
		@Nullable
		Boolean value;
		@Nullable
		String id;

		@JsonProperty("customMetadataDefinitionOfTypeBooleanId")
		public void setCustomMetadataDefinitionOfTypeBooleanId(String customMetadataDefinitionOfTypeBooleanId) {
			this.customMetadataDefinitionOfTypeBooleanId = customMetadataDefinitionOfTypeBooleanId;
		}

		@JsonProperty("assignObjectType")
		public void setAssignObjectType(EAssignObjectType assignObjectType) {
			this.assignObjectType = assignObjectType;
		}

		@JsonProperty("assignObjectId")
		public void setAssignObjectId(String assignObjectId) {
			this.assignObjectId = assignObjectId;
		}

		@JsonProperty("value")
		public void setValue(Boolean value) {
			this.value = value;
		}

		@JsonProperty("id")
		public void setId(String id) {
			this.id = id;
		}

		@Override
		public String customMetadataDefinitionOfTypeBooleanId() {
			throw new UnsupportedOperationException();
		}

		@Override
		public EAssignObjectType assignObjectType() {
			throw new UnsupportedOperationException();
		}

		@Override
		public String assignObjectId() {
			throw new UnsupportedOperationException();
		}

		@Override
		public Boolean value() {
			throw new UnsupportedOperationException();
		}

		@Override
		public String id() {
			throw new UnsupportedOperationException();
		}
	}

	/**
	 * @param json A JSON-bindable data structure
	 * @return An immutable value type
	 * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
	 */
	@Deprecated
	@JsonCreator(mode = JsonCreator.Mode.DELEGATING)
	static PersistedCustomMetadataDefinitionOfTypeBooleanAssignment fromJson(Json json) {
		Builder builder = PersistedCustomMetadataDefinitionOfTypeBooleanAssignment.builder();
		if (json.customMetadataDefinitionOfTypeBooleanId != null) {
			builder.customMetadataDefinitionOfTypeBooleanId(json.customMetadataDefinitionOfTypeBooleanId);
		}
		if (json.assignObjectType != null) {
			builder.assignObjectType(json.assignObjectType);
		}
		if (json.assignObjectId != null) {
			builder.assignObjectId(json.assignObjectId);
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
	 * Creates an immutable copy of a {@link AbstractPersistedCustomMetadataDefinitionOfTypeBooleanAssignment} value.
	 * Uses accessors to get values to initialize the new immutable instance.
	 * If an instance is already immutable, it is returned as is.
	 * @param instance The instance to copy
	 * @return A copied immutable PersistedCustomMetadataDefinitionOfTypeBooleanAssignment instance
	 */
	public static PersistedCustomMetadataDefinitionOfTypeBooleanAssignment copyOf(AbstractPersistedCustomMetadataDefinitionOfTypeBooleanAssignment instance) {
		if (instance instanceof PersistedCustomMetadataDefinitionOfTypeBooleanAssignment) {
			return (PersistedCustomMetadataDefinitionOfTypeBooleanAssignment) instance;
		}
		return PersistedCustomMetadataDefinitionOfTypeBooleanAssignment.builder()
			.from(instance)
			.build();
	}

	/**
	 * Creates a builder for {@link PersistedCustomMetadataDefinitionOfTypeBooleanAssignment PersistedCustomMetadataDefinitionOfTypeBooleanAssignment}.
	 * <pre>
	 * PersistedCustomMetadataDefinitionOfTypeBooleanAssignment.builder()
	 *    .customMetadataDefinitionOfTypeBooleanId(java.lang.String) // required {@link IPersistedCustomMetadataDefinitionOfTypeBooleanAssignment#customMetadataDefinitionOfTypeBooleanId() customMetadataDefinitionOfTypeBooleanId}
	 *    .assignObjectType(de.telranix.pasw.metadata.api.EAssignObjectType) // required {@link IPersistedCustomMetadataDefinitionOfTypeBooleanAssignment#assignObjectType() assignObjectType}
	 *    .assignObjectId(java.lang.String) // required {@link IPersistedCustomMetadataDefinitionOfTypeBooleanAssignment#assignObjectId() assignObjectId}
	 *    .value(Boolean) // required {@link IPersistedCustomMetadataDefinitionOfTypeBooleanAssignment#value() value}
	 *    .id(String) // optional {@link IAbstractPersistedEntity#id() id}
	 *    .build();
	 * </pre>
	 * @return A new PersistedCustomMetadataDefinitionOfTypeBooleanAssignment builder
	 */
	public static PersistedCustomMetadataDefinitionOfTypeBooleanAssignment.Builder builder() {
		return new PersistedCustomMetadataDefinitionOfTypeBooleanAssignment.Builder();
	}

	/**
	 * Builds instances of type {@link PersistedCustomMetadataDefinitionOfTypeBooleanAssignment PersistedCustomMetadataDefinitionOfTypeBooleanAssignment}.
	 * Initialize attributes and then invoke the {@link #build()} method to create an
	 * immutable instance.
	 * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
	 * but instead used immediately to create instances.</em>
	 */
	@Generated(from = "AbstractPersistedCustomMetadataDefinitionOfTypeBooleanAssignment", generator = "Immutables")
	@NotThreadSafe
	public static final class Builder {
		private static final long INIT_BIT_CUSTOM_METADATA_DEFINITION_OF_TYPE_BOOLEAN_ID = 0x1L;
		private static final long INIT_BIT_ASSIGN_OBJECT_TYPE = 0x2L;
		private static final long INIT_BIT_ASSIGN_OBJECT_ID = 0x4L;
		private static final long INIT_BIT_VALUE = 0x8L;
		private long initBits = 0xfL;

		private @Nullable String customMetadataDefinitionOfTypeBooleanId;
		private @Nullable EAssignObjectType assignObjectType;
		private @Nullable String assignObjectId;
		private @Nullable Boolean value;
		private @Nullable String id;

		private Builder() {
		}

		/**
		 * Fill a builder with attribute values from the provided {@code de.telranix.pasw.metadata.api.entity.customMetadataDefinitionOfTypeBooleanAssignment.IPersistedCustomMetadataDefinitionOfTypeBooleanAssignment} instance.
		 * Regular attribute values will be replaced with those from the given instance.
		 * @param instance The instance from which to copy values
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue 
		public final Builder from(IPersistedCustomMetadataDefinitionOfTypeBooleanAssignment instance) {
			Objects.requireNonNull(instance, "instance");
			from((Object) instance);
			return this;
		}

		/**
		 * Fill a builder with attribute values from the provided {@code de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity} instance.
		 * Regular attribute values will be replaced with those from the given instance.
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
		 * Fill a builder with attribute values from the provided {@code de.telranix.pasw.metadata.impl.entity.customMetadataDefinitionOfTypeBooleanAssignment.AbstractPersistedCustomMetadataDefinitionOfTypeBooleanAssignment} instance.
		 * Regular attribute values will be replaced with those from the given instance.
		 * @param instance The instance from which to copy values
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue 
		public final Builder from(AbstractPersistedCustomMetadataDefinitionOfTypeBooleanAssignment instance) {
			Objects.requireNonNull(instance, "instance");
			from((Object) instance);
			return this;
		}

		private void from(Object object) {
			long bits = 0;
			if (object instanceof IPersistedCustomMetadataDefinitionOfTypeBooleanAssignment) {
				IPersistedCustomMetadataDefinitionOfTypeBooleanAssignment instance = (IPersistedCustomMetadataDefinitionOfTypeBooleanAssignment) object;
				assignObjectId(instance.assignObjectId());
				assignObjectType(instance.assignObjectType());
				value(instance.value());
				customMetadataDefinitionOfTypeBooleanId(instance.customMetadataDefinitionOfTypeBooleanId());
			}
			if (object instanceof IAbstractPersistedEntity) {
				IAbstractPersistedEntity instance = (IAbstractPersistedEntity) object;
				if ((bits & 0x1L) == 0) {
					id(instance.id());
					bits |= 0x1L;
				}
			}
			if (object instanceof AbstractPersistedCustomMetadataDefinitionOfTypeBooleanAssignment) {
				AbstractPersistedCustomMetadataDefinitionOfTypeBooleanAssignment instance = (AbstractPersistedCustomMetadataDefinitionOfTypeBooleanAssignment) object;
				if ((bits & 0x1L) == 0) {
					id(instance.id());
					bits |= 0x1L;
				}
			}
		}

		/**
		 * Initializes the value for the {@link IPersistedCustomMetadataDefinitionOfTypeBooleanAssignment#customMetadataDefinitionOfTypeBooleanId() customMetadataDefinitionOfTypeBooleanId} attribute.
		 * @param customMetadataDefinitionOfTypeBooleanId The value for customMetadataDefinitionOfTypeBooleanId 
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue 
		@JsonProperty("customMetadataDefinitionOfTypeBooleanId")
		public final Builder customMetadataDefinitionOfTypeBooleanId(String customMetadataDefinitionOfTypeBooleanId) {
			this.customMetadataDefinitionOfTypeBooleanId = Objects.requireNonNull(customMetadataDefinitionOfTypeBooleanId, "customMetadataDefinitionOfTypeBooleanId");
			initBits &= ~INIT_BIT_CUSTOM_METADATA_DEFINITION_OF_TYPE_BOOLEAN_ID;
			return this;
		}

		/**
		 * Initializes the value for the {@link IPersistedCustomMetadataDefinitionOfTypeBooleanAssignment#assignObjectType() assignObjectType} attribute.
		 * @param assignObjectType The value for assignObjectType 
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue 
		@JsonProperty("assignObjectType")
		public final Builder assignObjectType(EAssignObjectType assignObjectType) {
			this.assignObjectType = Objects.requireNonNull(assignObjectType, "assignObjectType");
			initBits &= ~INIT_BIT_ASSIGN_OBJECT_TYPE;
			return this;
		}

		/**
		 * Initializes the value for the {@link IPersistedCustomMetadataDefinitionOfTypeBooleanAssignment#assignObjectId() assignObjectId} attribute.
		 * @param assignObjectId The value for assignObjectId 
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue 
		@JsonProperty("assignObjectId")
		public final Builder assignObjectId(String assignObjectId) {
			this.assignObjectId = Objects.requireNonNull(assignObjectId, "assignObjectId");
			initBits &= ~INIT_BIT_ASSIGN_OBJECT_ID;
			return this;
		}

		/**
		 * Initializes the value for the {@link IPersistedCustomMetadataDefinitionOfTypeBooleanAssignment#value() value} attribute.
		 * @param value The value for value 
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue 
		@JsonProperty("value")
		public final Builder value(Boolean value) {
			this.value = Objects.requireNonNull(value, "value");
			initBits &= ~INIT_BIT_VALUE;
			return this;
		}

		/**
		 * Initializes the value for the {@link IPersistedCustomMetadataDefinitionOfTypeBooleanAssignment#id() id} attribute.
		 * @param id The value for id 
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue 
		@JsonProperty("id")
		public final Builder id(String id) {
			this.id = Objects.requireNonNull(id, "id");
			return this;
		}

		/**
		 * Builds a new {@link PersistedCustomMetadataDefinitionOfTypeBooleanAssignment PersistedCustomMetadataDefinitionOfTypeBooleanAssignment}.
		 * @return An immutable instance of PersistedCustomMetadataDefinitionOfTypeBooleanAssignment
		 * @throws java.lang.IllegalStateException if any required attributes are missing
		 */
		public PersistedCustomMetadataDefinitionOfTypeBooleanAssignment build() {
			if (initBits != 0) {
				throw new IllegalStateException(formatRequiredAttributesMessage());
			}
			return new PersistedCustomMetadataDefinitionOfTypeBooleanAssignment(this);
		}

		private String formatRequiredAttributesMessage() {
			List<String> attributes = new ArrayList<>();
			if ((initBits & INIT_BIT_CUSTOM_METADATA_DEFINITION_OF_TYPE_BOOLEAN_ID) != 0) attributes.add("customMetadataDefinitionOfTypeBooleanId");
			if ((initBits & INIT_BIT_ASSIGN_OBJECT_TYPE) != 0) attributes.add("assignObjectType");
			if ((initBits & INIT_BIT_ASSIGN_OBJECT_ID) != 0) attributes.add("assignObjectId");
			if ((initBits & INIT_BIT_VALUE) != 0) attributes.add("value");
			return "Cannot build PersistedCustomMetadataDefinitionOfTypeBooleanAssignment, some of required attributes are not set " + attributes;
		}
	}
}
