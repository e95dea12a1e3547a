package de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBoolean.mutation.delete;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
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
@Generated(from = "IDeleteCustomMetadataDefinitionOfTypeBoolean", generator = "Immutables")
@Immutable
public final class DeleteCustomMetadataDefinitionOfTypeBoolean implements IDeleteCustomMetadataDefinitionOfTypeBoolean {

	private final DeleteCustomMetadataDefinitionOfTypeBooleanInput input;

	private DeleteCustomMetadataDefinitionOfTypeBoolean(DeleteCustomMetadataDefinitionOfTypeBooleanInput input) {
		this.input = input;
	}

	@Override
	@GraphQLField
	@GraphQLNonNull
	public DeleteCustomMetadataDefinitionOfTypeBooleanInput input() {
		return input;
	}

	public final DeleteCustomMetadataDefinitionOfTypeBoolean withInput(DeleteCustomMetadataDefinitionOfTypeBooleanInput value) {
		if (input == value) {
			return this;
		}
		DeleteCustomMetadataDefinitionOfTypeBooleanInput newValue = Objects.requireNonNull(value, "input");
		return new DeleteCustomMetadataDefinitionOfTypeBoolean(newValue);
	}

	@Override
	public boolean equals(@Nullable Object another) {
		if (this == another) {
			return true;
		}
		return another instanceof DeleteCustomMetadataDefinitionOfTypeBoolean
				&& equalTo(0, (DeleteCustomMetadataDefinitionOfTypeBoolean) another);
	}

	private boolean equalTo(int synthetic, DeleteCustomMetadataDefinitionOfTypeBoolean another) {
		return input.equals(another.input);
	}

	@Override
	public int hashCode() {
		int h = 5381;
		h += (h << 5) + input.hashCode();
		return h;
	}

	@Override
	public String toString() {
		return "DeleteCustomMetadataDefinitionOfTypeBoolean{input=" + input + "}";
	}

	public static DeleteCustomMetadataDefinitionOfTypeBoolean copyOf(IDeleteCustomMetadataDefinitionOfTypeBoolean instance) {
		if (instance instanceof DeleteCustomMetadataDefinitionOfTypeBoolean) {
			return (DeleteCustomMetadataDefinitionOfTypeBoolean) instance;
		}
		return builder().from(instance).build();
	}

	public static Builder builder() {
		return new Builder();
	}

	@Generated(from = "IDeleteCustomMetadataDefinitionOfTypeBoolean", generator = "Immutables")
	@NotThreadSafe
	public static final class Builder {
		private static final long INIT_BIT_INPUT = 1L;
		private long initBits = INIT_BIT_INPUT;
		@Nullable
		private DeleteCustomMetadataDefinitionOfTypeBooleanInput input;

		private Builder() {}

		@CanIgnoreReturnValue
		public final Builder from(IDeleteCustomMetadataDefinitionOfTypeBoolean instance) {
			Objects.requireNonNull(instance, "instance");
			input(instance.input());
			return this;
		}

		@CanIgnoreReturnValue
		public final Builder input(DeleteCustomMetadataDefinitionOfTypeBooleanInput input) {
			this.input = Objects.requireNonNull(input, "input");
			initBits &= ~INIT_BIT_INPUT;
			return this;
		}

		public DeleteCustomMetadataDefinitionOfTypeBoolean build() {
			if (initBits != 0L) {
				throw new IllegalStateException(formatRequiredAttributesMessage());
			}
			return new DeleteCustomMetadataDefinitionOfTypeBoolean(input);
		}

		private String formatRequiredAttributesMessage() {
			List<String> attributes = new ArrayList<>();
			if ((initBits & INIT_BIT_INPUT) != 0L) {
				attributes.add("input");
			}
			return "Cannot build DeleteCustomMetadataDefinitionOfTypeBoolean, some of required attributes are not set "
					+ attributes;
		}
	}
}
