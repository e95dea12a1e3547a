package de.telranix.pasw.graphql.model.entity.costCenterAssignment.mutation.update;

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
@Generated(from = "IUpdateCostCenterAssignmentInput", generator = "Immutables")
@Immutable
public final class UpdateCostCenterAssignmentInput implements IUpdateCostCenterAssignmentInput {
    private final String id;
    private final UpdateCostCenterAssignmentInputPatch patch;

    private UpdateCostCenterAssignmentInput(String id, UpdateCostCenterAssignmentInputPatch patch) {
        this.id = id;
        this.patch = patch;
    }

    /**
     * @return The value of the {@code id} attribute
     */
    @JsonProperty("id")
    @GraphQLField
    @GraphQLNonNull
    @Override
    public String id() {
        return id;
    }

    /**
     * @return The value of the {@code patch} attribute
     */
    @JsonProperty("patch")
    @GraphQLField
    @GraphQLNonNull
    @Override
    public UpdateCostCenterAssignmentInputPatch patch() {
        return patch;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IUpdateCostCenterAssignmentInput#id() id} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for id
     * @return A modified copy of the {@code this} object
     */
    public final UpdateCostCenterAssignmentInput withId(String value) {
        String newValue = Objects.requireNonNull(value, "id");
        if (this.id.equals(newValue)) return this;
        return new UpdateCostCenterAssignmentInput(newValue, this.patch);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link IUpdateCostCenterAssignmentInput#patch() patch} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for patch
     * @return A modified copy of the {@code this} object
     */
    public final UpdateCostCenterAssignmentInput withPatch(UpdateCostCenterAssignmentInputPatch value) {
        if (this.patch == value) return this;
        UpdateCostCenterAssignmentInputPatch newValue = Objects.requireNonNull(value, "patch");
        return new UpdateCostCenterAssignmentInput(this.id, newValue);
    }

    /**
     * This instance is equal to all instances of {@code UpdateCostCenterAssignmentInput} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof UpdateCostCenterAssignmentInput
                && equalTo(0, (UpdateCostCenterAssignmentInput) another);
    }

    private boolean equalTo(int synthetic, UpdateCostCenterAssignmentInput another) {
        return id.equals(another.id)
                && patch.equals(another.patch);
    }

    /**
     * Computes a hash code from attributes: {@code id}, {@code patch}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + id.hashCode();
        h += (h << 5) + patch.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code UpdateCostCenterAssignmentInput} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "UpdateCostCenterAssignmentInput{"
                + "id=" + id
                + ", patch=" + patch
                + "}";
    }

    /**
     * Helper type that Jackson fills when reading the immutable object from JSON.
     */
    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "IUpdateCostCenterAssignmentInput", generator = "Immutables")
    static final class Json implements IUpdateCostCenterAssignmentInput {
        @Nullable
        String id;

        @Nullable
        UpdateCostCenterAssignmentInputPatch patch;

        @JsonProperty("id")
        @GraphQLField
        @GraphQLNonNull
        public void setId(String id) {
            this.id = id;
        }

        @JsonProperty("patch")
        @GraphQLField
        @GraphQLNonNull
        public void setPatch(UpdateCostCenterAssignmentInputPatch patch) {
            this.patch = patch;
        }

        @Override
        public String id() {
            throw new UnsupportedOperationException(); // not used
        }

        @Override
        public UpdateCostCenterAssignmentInputPatch patch() {
            throw new UnsupportedOperationException(); // not used
        }
    }

    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static UpdateCostCenterAssignmentInput fromJson(UpdateCostCenterAssignmentInput.Json json) {
        UpdateCostCenterAssignmentInput.Builder builder = UpdateCostCenterAssignmentInput.builder();
        if (json.id != null) {
            builder.id(json.id);
        }
        if (json.patch != null) {
            builder.patch(json.patch);
        }
        return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link IUpdateCostCenterAssignmentInput} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     *
     * @param instance The instance to copy
     * @return A copied immutable UpdateCostCenterAssignmentInput instance
     */
    public static UpdateCostCenterAssignmentInput copyOf(IUpdateCostCenterAssignmentInput instance) {
        if (instance instanceof UpdateCostCenterAssignmentInput) {
            return (UpdateCostCenterAssignmentInput) instance;
        }
        return UpdateCostCenterAssignmentInput.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link UpdateCostCenterAssignmentInput UpdateCostCenterAssignmentInput}.
     * <pre>
     * UpdateCostCenterAssignmentInput.builder()
     *    .id(String) // required {@link IUpdateCostCenterAssignmentInput#id() id}
     *    .patch(de.telranix.pasw.graphql.model.entity.costCenterAssignment.mutation.update.UpdateCostCenterAssignmentInputPatch) // required {@link IUpdateCostCenterAssignmentInput#patch() patch}
     *    .build();
     * </pre>
     *
     * @return A new UpdateCostCenterAssignmentInput builder
     */
    public static UpdateCostCenterAssignmentInput.Builder builder() {
        return new UpdateCostCenterAssignmentInput.Builder();
    }

    /**
     * Builds instances of type {@link UpdateCostCenterAssignmentInput UpdateCostCenterAssignmentInput}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "IUpdateCostCenterAssignmentInput", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder {
        private static final long INIT_BIT_ID = 0x1L;
        private static final long INIT_BIT_PATCH = 0x2L;
        private long initBits = 0x3L;

        private @Nullable
        String id;
        private @Nullable
        UpdateCostCenterAssignmentInputPatch patch;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code IUpdateCostCenterAssignmentInput} instance.
         * Regular attribute values will be replaced with those from the given instance.
         *
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final UpdateCostCenterAssignmentInput.Builder from(IUpdateCostCenterAssignmentInput instance) {
            Objects.requireNonNull(instance, "instance");
            id(instance.id());
            patch(instance.patch());
            return this;
        }

        /**
         * Initializes the value for the {@link IUpdateCostCenterAssignmentInput#id() id} attribute.
         *
         * @param id The value for id
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("id")
        @CanIgnoreReturnValue
        public final UpdateCostCenterAssignmentInput.Builder id(String id) {
            this.id = Objects.requireNonNull(id, "id");
            initBits &= ~INIT_BIT_ID;
            return this;
        }

        /**
         * Initializes the value for the {@link IUpdateCostCenterAssignmentInput#patch() patch} attribute.
         *
         * @param patch The value for patch
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("patch")
        @CanIgnoreReturnValue
        public final UpdateCostCenterAssignmentInput.Builder patch(UpdateCostCenterAssignmentInputPatch patch) {
            this.patch = Objects.requireNonNull(patch, "patch");
            initBits &= ~INIT_BIT_PATCH;
            return this;
        }

        /**
         * Builds a new {@link UpdateCostCenterAssignmentInput UpdateCostCenterAssignmentInput}.
         *
         * @return An immutable instance of UpdateCostCenterAssignmentInput
         * @throws IllegalStateException if any required attributes are missing
         */
        public UpdateCostCenterAssignmentInput build() {

            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new UpdateCostCenterAssignmentInput(id, patch);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_ID) != 0) {
                attributes.add("id");
            }
            if ((initBits & INIT_BIT_PATCH) != 0) {
                attributes.add("patch");
            }
            return "Cannot build UpdateCostCenterAssignmentInput, some of required attributes are not set " + attributes;
        }
    }
}
