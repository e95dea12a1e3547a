package de.telranix.pasw.metadata.impl.entity.customMetadata.customStringMetadata;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.customMetadata.IPersistedCustomMetadata;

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
 * Immutable implementation of {@link AbstractPersistedCustomStringMetadata}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code PersistedCustomStringMetadata.builder()}.
 */
@ParametersAreNonnullByDefault
@JsonIgnoreProperties(ignoreUnknown = true)
@Generated(from = "AbstractPersistedCustomStringMetadata", generator = "Immutables")
@Immutable
@CheckReturnValue
public final class PersistedCustomStringMetadata extends AbstractPersistedCustomStringMetadata {
	private final String name;
	private final String id;

	private PersistedCustomStringMetadata(final Builder builder) {
		this.name = builder.name;
		if (builder.id != null) {
			this.id = builder.id;
		} else {
			this.id = Objects.requireNonNull(super.id(), "id");
		}
	}

	private PersistedCustomStringMetadata(final String name, final String id) {
		this.name = name;
		this.id = id;
	}

	@JsonProperty("name")
	public String name() {
		return this.name;
	}

	@JsonProperty("id")
	@Override
	public String id() {
		return this.id;
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link IPersistedCustomMetadata#name()
	 * name} attribute. A value equality check is used to prevent copying of the same value by
	 * returning {@code this}.
	 * 
	 * @param value
	 *            A new value for name
	 * @return A modified copy of the {@code this} object
	 */
	public final PersistedCustomStringMetadata withName(final String value) {
		final String newValue = Objects.requireNonNull(value, "name");
		if (this.name.equals(newValue)) {
			return this;
		}
		return new PersistedCustomStringMetadata(newValue, this.id);
	}

	/**
	 * Copy the current immutable object by setting a value for the
	 * {@link IAbstractPersistedEntity#id() id} attribute. A value equality check is used to
	 * prevent copying of the same value by returning {@code this}.
	 * 
	 * @param value
	 *            A new value for id
	 * @return A modified copy of the {@code this} object
	 */
	public final PersistedCustomStringMetadata withId(final String value) {
		final String newValue = Objects.requireNonNull(value, "id");
		if (this.id.equals(newValue)) {
			return this;
		}
		return new PersistedCustomStringMetadata(this.name, newValue);
	}

	/**
	 * This instance is equal to all instances of {@code PersistedCustomStringMetadata} that have equal
	 * attribute values.
	 * 
	 * @return {@code true} if {@code this} is equal to {@code another} instance
	 */
	@Override
	public boolean equals(@Nullable final Object another) {
		if (this == another) {
			return true;
		}
		return (another instanceof PersistedCustomStringMetadata)
				&& equalTo(0, (PersistedCustomStringMetadata) another);
	}

	private boolean equalTo(final int synthetic, final PersistedCustomStringMetadata another) {
		return this.name.equals(another.name) && this.id.equals(another.id);
	}

	/**
	 * Computes a hash code from attributes: {@code name}, {@code id}.
	 * 
	 * @return hashCode value
	 */
	@Override
	public int hashCode() {
		int h = 5381;
		h += (h << 5) + this.name.hashCode();
		h += (h << 5) + this.id.hashCode();
		return h;
	}

	/**
	 * Prints the immutable value {@code PersistedCustomStringMetadata} with attribute values.
	 * 
	 * @return A string representation of the value
	 */
	@Override
	public String toString() {
		return "PersistedCustomStringMetadata{" + "name=" + this.name + ", id=" + this.id + "}";
	}

	/**
	 * Utility type used to correctly read immutable object from JSON representation. @Deprecated This
	 * type is not meant to be used directly.
	 */
	@Generated(from = "AbstractPersistedCustomStringMetadata", generator = "Immutables")
	@Deprecated
	@JsonDeserialize
	@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
	static final class Json extends AbstractPersistedCustomStringMetadata {
		@Nullable
		String name;
		@Nullable
		String id;

		@JsonProperty("name")
		public void setName(final String name) {
			this.name = name;
		}

		@JsonProperty("id")
		public void setId(final String id) {
			this.id = id;
		}

		public String name() {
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
	 * @return An immutable value type @Deprecated This method is not meant to be used directly.
	 */
	@JsonCreator(mode = JsonCreator.Mode.DELEGATING)
	@Deprecated
	static PersistedCustomStringMetadata fromJson(final Json json) {
		final Builder builder = PersistedCustomStringMetadata.builder();
		if (json.name != null) {
			builder.name(json.name);
		}
		if (json.id != null) {
			builder.id(json.id);
		}
		return builder.build();
	}

	/**
	 * Creates an immutable copy of a {@link AbstractPersistedCustomStringMetadata} value. Uses accessors
	 * to get values to initialize the new immutable instance. If an instance is already immutable, it is
	 * returned as is.
	 * 
	 * @param instance
	 *            The instance to copy
	 * @return A copied immutable PersistedCustomStringMetadata instance
	 */
	public static PersistedCustomStringMetadata copyOf(
			final AbstractPersistedCustomStringMetadata instance) {
		if (instance instanceof PersistedCustomStringMetadata) {
			return (PersistedCustomStringMetadata) instance;
		}
		return PersistedCustomStringMetadata.builder().from(instance).build();
	}

	/**
	 * Creates a builder for {@link PersistedCustomStringMetadata
	 * PersistedCustomStringMetadata}.
	 * 
	 * <pre>
	 * PersistedCustomStringMetadata.builder()
	 *     .name(String) // required {@link IPersistedCustomMetadata#name() name}
	 *     .id(String) // optional {@link IAbstractPersistedEntity#id() id}
	 *     .build();
	 * </pre>
	 * 
	 * @return A new PersistedCustomStringMetadata builder
	 */
	public static PersistedCustomStringMetadata.Builder builder() {
		return new PersistedCustomStringMetadata.Builder();
	}

	/**
	 * Builds instances of type {@link PersistedCustomStringMetadata
	 * PersistedCustomStringMetadata}. Initialize attributes and then invoke the {@link #build()} method
	 * to create an immutable instance.
	 * <p>
	 * <em>{@code Builder} is not thread-safe and generally should not be stored in a field or
	 * collection, but instead used immediately to create instances.</em>
	 */
	@Generated(from = "AbstractPersistedCustomStringMetadata", generator = "Immutables")
	@NotThreadSafe
	public static final class Builder {
		private static final long INIT_BIT_NAME = 0x1L;
		private long initBits = 0x1L;

		private @Nullable String name;
		private @Nullable String id;

		private Builder() {
		}

		/**
		 * Fill a builder with attribute values from the provided
		 * {@code AbstractPersistedCustomStringMetadata} instance. Regular attribute values will be
		 * replaced with those from the given instance. Absent optional values will not replace present
		 * values.
		 * 
		 * @param instance
		 *            The instance from which to copy values
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		public final Builder from(final AbstractPersistedCustomStringMetadata instance) {
			Objects.requireNonNull(instance, "instance");
			this.from((Object) instance);
			return this;
		}

		/**
		 * Fill a builder with attribute values from the provided
		 * {@link IAbstractPersistedEntity} instance. Regular attribute values will be replaced with those
		 * from the given instance. Absent optional values will not replace present values.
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
		 * Fill a builder with attribute values from the provided {@link IPersistedCustomMetadata}
		 * instance. Regular attribute values will be replaced with those from the given instance. Absent
		 * optional values will not replace present values.
		 * 
		 * @param instance
		 *            The instance from which to copy values
		 * @return {@code this} builder for use in a chained invocation
		 */
		@CanIgnoreReturnValue
		public final Builder from(final IPersistedCustomMetadata instance) {
			Objects.requireNonNull(instance, "instance");
			this.from((Object) instance);
			return this;
		}

		private void from(final Object object) {
			long bits = 0;
			if (object instanceof AbstractPersistedCustomStringMetadata) {
				final AbstractPersistedCustomStringMetadata instance = (AbstractPersistedCustomStringMetadata) object;
				if ((bits & 0x1L) == 0) {
					this.id(instance.id());
					bits |= 0x1L;
				}
			}
			if (object instanceof IAbstractPersistedEntity) {
				final IAbstractPersistedEntity instance = (IAbstractPersistedEntity) object;
				if ((bits & 0x1L) == 0) {
					this.id(instance.id());
					bits |= 0x1L;
				}
			}
			if (object instanceof IPersistedCustomMetadata) {
				final IPersistedCustomMetadata instance = (IPersistedCustomMetadata) object;
				this.name(instance.name());
			}
		}

		/**
		 * Initializes the value for the {@link IPersistedCustomMetadata#name() name} attribute.
		 * 
		 * @param name
		 *            The value for name
		 * @return {@code this} builder for use in a chained invocation
		 */
		@JsonProperty("name")
		@CanIgnoreReturnValue
		public final Builder name(final String name) {
			this.name = Objects.requireNonNull(name, "name");
			this.initBits &= ~INIT_BIT_NAME;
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
		 * Builds a new {@link PersistedCustomStringMetadata PersistedCustomStringMetadata}.
		 * 
		 * @return An immutable instance of PersistedCustomStringMetadata
		 * @throws java.lang.IllegalStateException
		 *             if any required attributes are missing
		 */
		public PersistedCustomStringMetadata build() {
			if (this.initBits != 0) {
				throw new IllegalStateException(this.formatRequiredAttributesMessage());
			}
			return new PersistedCustomStringMetadata(this);
		}

		private String formatRequiredAttributesMessage() {
			final List<String> attributes = new ArrayList<>();
			if ((this.initBits & INIT_BIT_NAME) != 0) {
				attributes.add("name");
			}
			return "Cannot build PersistedCustomStringMetadata, some of required attributes are not set "
					+ attributes;
		}
	}
}
