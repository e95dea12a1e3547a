package de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBoolean.mutation.delete;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * No need to satisfy the Relay spec completely, for now.
 * Deviation: no "clientMutationId: ID!".
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@JsonIgnoreProperties(ignoreUnknown = true)
@Generated(from = "IDeleteCustomMetadataDefinitionOfTypeBooleanOutput", generator = "Immutables")
@Immutable
public final class DeleteCustomMetadataDefinitionOfTypeBooleanOutput
		implements IDeleteCustomMetadataDefinitionOfTypeBooleanOutput {

	private DeleteCustomMetadataDefinitionOfTypeBooleanOutput(Builder builder) {}

	@Override
	public boolean equals(@Nullable Object another) {
		if (this == another) {
			return true;
		}
		return another instanceof DeleteCustomMetadataDefinitionOfTypeBooleanOutput
				&& equalTo(0, (DeleteCustomMetadataDefinitionOfTypeBooleanOutput) another);
	}

	private boolean equalTo(int synthetic, DeleteCustomMetadataDefinitionOfTypeBooleanOutput another) {
		return true;
	}

	@Override
	public int hashCode() {
		return -1554392430;
	}

	@Override
	public String toString() {
		return "DeleteCustomMetadataDefinitionOfTypeBooleanOutput{}";
	}

	public static DeleteCustomMetadataDefinitionOfTypeBooleanOutput copyOf(IDeleteCustomMetadataDefinitionOfTypeBooleanOutput instance) {
		if (instance instanceof DeleteCustomMetadataDefinitionOfTypeBooleanOutput) {
			return (DeleteCustomMetadataDefinitionOfTypeBooleanOutput) instance;
		}
		return builder().from(instance).build();
	}

	public static Builder builder() {
		return new Builder();
	}

	@Generated(from = "IDeleteCustomMetadataDefinitionOfTypeBooleanOutput", generator = "Immutables")
	@NotThreadSafe
	public static final class Builder {
		private Builder() {}

		@CanIgnoreReturnValue
		public final Builder from(IDeleteCustomMetadataDefinitionOfTypeBooleanOutput instance) {
			Objects.requireNonNull(instance, "instance");
			return this;
		}

		public DeleteCustomMetadataDefinitionOfTypeBooleanOutput build() {
			return new DeleteCustomMetadataDefinitionOfTypeBooleanOutput(this);
		}
	}
}
