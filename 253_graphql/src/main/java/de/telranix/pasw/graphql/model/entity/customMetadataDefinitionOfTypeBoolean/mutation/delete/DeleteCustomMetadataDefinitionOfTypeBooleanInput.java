package de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBoolean.mutation.delete;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@JsonIgnoreProperties(ignoreUnknown = true)
@Generated(from = "IDeleteCustomMetadataDefinitionOfTypeBooleanInput", generator = "Immutables")
@Immutable
public final class DeleteCustomMetadataDefinitionOfTypeBooleanInput
		implements IDeleteCustomMetadataDefinitionOfTypeBooleanInput {

	private final String id;

	private DeleteCustomMetadataDefinitionOfTypeBooleanInput(String id) {
		this.id = id;
	}

	@Override
	@JsonProperty("id")
	@GraphQLField
	@GraphQLNonNull
	public String id() {
		return id;
	}

	public final DeleteCustomMetadataDefinitionOfTypeBooleanInput withId(String value) {
		String newValue = Objects.requireNonNull(value, "id");
		if (id.equals(newValue)) {
			return this;
		}
		return new DeleteCustomMetadataDefinitionOfTypeBooleanInput(newValue);
	}

	@Override
	public boolean equals(@Nullable Object another) {
		if (this == another) {
			return true;
		}
		return another instanceof DeleteCustomMetadataDefinitionOfTypeBooleanInput
				&& equalTo(0, (DeleteCustomMetadataDefinitionOfTypeBooleanInput) another);
	}

	private boolean equalTo(int synthetic, DeleteCustomMetadataDefinitionOfTypeBooleanInput another) {
		return id.equals(another.id);
	}

	@Override
	public int hashCode() {
		int h = 5381;
		h += (h << 5) + id.hashCode();
		return h;
	}

	@Override
	public String toString() {
		return "DeleteCustomMetadataDefinitionOfTypeBooleanInput{id=" + id + "}";
	}

	@Deprecated
	@JsonDeserialize
	@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
	@Generated(from = "IDeleteCustomMetadataDefinitionOfTypeBooleanInput", generator = "Immutables")
	static final class Json implements IDeleteCustomMetadataDefinitionOfTypeBooleanInput {
		@Nullable
		String id;

		@JsonProperty("id")
		@GraphQLField
		@GraphQLNonNull
		public void setId(String id) {
			this.id = id;
		}

		@Override
		public String id() {
			throw new UnsupportedOperationException();
		}
	}

	@Deprecated
	@JsonCreator(mode = JsonCreator.Mode.DELEGATING)
	static DeleteCustomMetadataDefinitionOfTypeBooleanInput fromJson(Json json) {
		Builder builder = builder();
		if (json.id != null) {
			builder.id(json.id);
		}
		return builder.build();
	}

	public static DeleteCustomMetadataDefinitionOfTypeBooleanInput copyOf(IDeleteCustomMetadataDefinitionOfTypeBooleanInput instance) {
		if (instance instanceof DeleteCustomMetadataDefinitionOfTypeBooleanInput) {
			return (DeleteCustomMetadataDefinitionOfTypeBooleanInput) instance;
		}
		return builder().from(instance).build();
	}

	public static Builder builder() {
		return new Builder();
	}

	@Generated(from = "IDeleteCustomMetadataDefinitionOfTypeBooleanInput", generator = "Immutables")
	@NotThreadSafe
	public static final class Builder {
		private static final long INIT_BIT_ID = 1L;
		private long initBits = INIT_BIT_ID;
		@Nullable
		private String id;

		private Builder() {}

		@CanIgnoreReturnValue
		public final Builder from(IDeleteCustomMetadataDefinitionOfTypeBooleanInput instance) {
			Objects.requireNonNull(instance, "instance");
			id(instance.id());
			return this;
		}

		@JsonProperty("id")
		@CanIgnoreReturnValue
		public final Builder id(String id) {
			this.id = Objects.requireNonNull(id, "id");
			initBits &= ~INIT_BIT_ID;
			return this;
		}

		public DeleteCustomMetadataDefinitionOfTypeBooleanInput build() {
			if (initBits != 0L) {
				throw new IllegalStateException(formatRequiredAttributesMessage());
			}
			return new DeleteCustomMetadataDefinitionOfTypeBooleanInput(id);
		}

		private String formatRequiredAttributesMessage() {
			List<String> attributes = new ArrayList<>();
			if ((initBits & INIT_BIT_ID) != 0L) {
				attributes.add("id");
			}
			return "Cannot build DeleteCustomMetadataDefinitionOfTypeBooleanInput, some of required attributes are not set "
					+ attributes;
		}
	}
}
