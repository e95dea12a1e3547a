package de.telranix.pasw.graphql.model.entity.costCenter.mutation.delete;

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
@Generated(from = "IDeleteCostCenterInput", generator = "Immutables")
@Immutable
public final class DeleteCostCenterInput
    implements IDeleteCostCenterInput
{

        private final String id;

        private DeleteCostCenterInput(String id) {
            this.id = id;
        }

        /**
         * The value for required attribute {@code id}.
         */
        @Override
        @JsonProperty("id")
        @GraphQLField
        @GraphQLNonNull
        public String id() {
            return id;
        }

        /**
         * Copy the current immutable object by setting a value for the {@link IDeleteCostCenterInput#id() id} attribute.
         * A value strict equality check (equals) is used to prevent copying of the same value by returning the same object.
         * @param value A new value for id
         * @return A modified copy or the {@code this} object
         */
        public final DeleteCostCenterInput withId(String value) {
            String newValue = Objects.requireNonNull(value, "id");
            if (this.id.equals(newValue)) return this;
            return new DeleteCostCenterInput(newValue);
        }

        /**
         * This instance is equal to all instances of {@code DeleteCostCenterInput} that have equal attribute values.
         * @return {@code true} if {@code this} is equal to {@code another} instance
         */
        @Override
        public boolean equals(@Nullable Object another) {
            if (this == another) return true;
            return another instanceof DeleteCostCenterInput
                && equalTo(0, (DeleteCostCenterInput) another);
        }

        private boolean equalTo(int synthetic, DeleteCostCenterInput another) {
            return id.equals(another.id);
        }

        /**
         * Computes a hash code from attributes: {@code id}.
         * @return hashCode value
         */
        @Override
        public int hashCode() {
            int h = 5381;
            h += (h << 5) + id.hashCode();
            return h;
        }

        /**
         * Prints the immutable value {@code DeleteCostCenterInput} with attribute values.
         * @return A string representation of the value
         */
        @Override
        public String toString() {
            return "DeleteCostCenterInput{"
                + "id=" + id
                + "}";
        }

        @Deprecated
        @JsonDeserialize
        @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
        @Generated(from = "IDeleteCostCenterInput", generator = "Immutables")
        static final class Json implements IDeleteCostCenterInput {
            @Nullable String id;

            @JsonProperty("id")
            @GraphQLField
            @GraphQLNonNull
            public void setId(String id) {
                this.id = id;
            }

            @Override
            public String id() { throw new UnsupportedOperationException(); }
        }

        @Deprecated
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        static DeleteCostCenterInput fromJson(Json json) {
            DeleteCostCenterInput.Builder builder = DeleteCostCenterInput.builder();
            if (json.id != null) {
                builder.id(json.id);
            }
            return builder.build();
        }

        /**
         * Creates an immutable copy of a {@link IDeleteCostCenterInput} value.
         * Uses accessors to get values to initialize the new immutable instance.
         * If an instance is already immutable, it is returned as is.
         * @param instance The instance to copy
         * @return A copied immutable DeleteCostCenterInput instance
         */
        public static DeleteCostCenterInput copyOf(IDeleteCostCenterInput instance) {
            if (instance instanceof DeleteCostCenterInput) {
                return (DeleteCostCenterInput) instance;
            }
            return DeleteCostCenterInput.builder()
                .from(instance)
                .build();
        }

        /**
         * Creates a builder for {@link DeleteCostCenterInput DeleteCostCenterInput}.
         * <pre>
         * DeleteCostCenterInput.builder()
         *    .id(String) // required {@link IDeleteCostCenterInput#id() id}
         *    .build();
         * </pre>
         * @return A new DeleteCostCenterInput builder
         */
        public static Builder builder() {
            return new Builder();
        }

        /**
         * Builds instances of type {@link DeleteCostCenterInput DeleteCostCenterInput}.
         * Initialize attributes and then invoke the {@link #build()} method to create an
         * immutable instance.
         * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
         * but instead used immediately to create instances.</em>
         */
        @Generated(from = "IDeleteCostCenterInput", generator = "Immutables")
        @NotThreadSafe
        public static final class Builder {
            private static final long INIT_BIT_ID = 0x1L;
            private long initBits = 0x1L;

            private @Nullable String id;

            private Builder() {
            }

            /**
             * Fill a builder with attribute values from the provided {@code IDeleteCostCenterInput} instance.
             * Regular attribute values will be replaced with those from the given instance.
             * Absent optional values will not replace present values.
             * @param instance The instance from which to copy values
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final Builder from(IDeleteCostCenterInput instance) {
                Objects.requireNonNull(instance, "instance");
                id(instance.id());
                return this;
            }

            /**
             * Initializes the value for the {@link IDeleteCostCenterInput#id() id} attribute.
             * @param id The value for id 
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty("id")
            @CanIgnoreReturnValue
            public final Builder id(String id) {
                this.id = Objects.requireNonNull(id, "id");
                initBits &= ~INIT_BIT_ID;
                return this;
            }

            /**
             * Builds a new {@link DeleteCostCenterInput DeleteCostCenterInput}.
             * @return An immutable instance of DeleteCostCenterInput
             * @throws IllegalStateException if any required attributes are missing
             */
            public DeleteCostCenterInput build() {
                if (initBits != 0) {
                    throw new IllegalStateException(formatRequiredAttributesMessage());
                }
                return new DeleteCostCenterInput(id);
            }

            private String formatRequiredAttributesMessage() {
                List<String> attributes = new ArrayList<>();
                if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
                return "Cannot build DeleteCostCenterInput, some of required attributes are not set " + attributes;
            }
        }
}
