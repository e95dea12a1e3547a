package de.telranix.pasw.graphql.model.entity.costCenter.mutation.delete;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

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
@Generated(from = "IDeleteCostCenterOutput", generator = "Immutables")
@Immutable
public final class DeleteCostCenterOutput
    implements IDeleteCostCenterOutput
{
        private DeleteCostCenterOutput(DeleteCostCenterOutput.Builder builder) {
        }

        /**
         * This instance is equal to all instances of {@code DeleteCostCenterOutput} that have equal attribute values.
         * @return {@code true} if {@code this} is equal to {@code another} instance
         */
        @Override
        public boolean equals(@Nullable Object another) {
            if (this == another) return true;
            return another instanceof DeleteCostCenterOutput
                && equalTo(0, (DeleteCostCenterOutput) another);
        }

        private boolean equalTo(int synthetic, DeleteCostCenterOutput another) {
            return true;
        }

        /**
         * Returns a constant hash code value.
         * @return hashCode value
         */
        @Override
        public int hashCode() {
            return -135250330;
        }

        /**
         * Prints the immutable value {@code DeleteCostCenterOutput}.
         * @return A string representation of the value
         */
        @Override
        public String toString() {
            return "DeleteCostCenterOutput{"
                + "}";
        }

        /**
         * Creates an immutable copy of a {@link IDeleteCostCenterOutput} value.
         * Uses accessors to get values to initialize the new immutable instance.
         * If an instance is already immutable, it is returned as is.
         * @param instance The instance to copy
         * @return A copied immutable DeleteCostCenterOutput instance
         */
        public static DeleteCostCenterOutput copyOf(IDeleteCostCenterOutput instance) {
            if (instance instanceof DeleteCostCenterOutput) {
                return (DeleteCostCenterOutput) instance;
            }
            return DeleteCostCenterOutput.builder()
                .from(instance)
                .build();
        }

        /**
         * Creates a builder for {@link DeleteCostCenterOutput DeleteCostCenterOutput}.
         * <pre>
         * DeleteCostCenterOutput.builder()
         *    .build();
         * </pre>
         * @return A new DeleteCostCenterOutput builder
         */
        public static DeleteCostCenterOutput.Builder builder() {
            return new DeleteCostCenterOutput.Builder();
        }

        /**
         * Builds instances of type {@link DeleteCostCenterOutput DeleteCostCenterOutput}.
         * Invoke the {@link #build()} method to create an immutable instance.
         * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
         * but instead used immediately to create instances.</em>
         */
        @Generated(from = "IDeleteCostCenterOutput", generator = "Immutables")
        @NotThreadSafe
        public static final class Builder {

            private Builder() {
            }

            /**
             * Fill a builder from the provided {@code IDeleteCostCenterOutput} instance.
             * There are no attributes to copy; only the instance is checked for null.
             * @param instance The instance from which to copy values
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final DeleteCostCenterOutput.Builder from(IDeleteCostCenterOutput instance) {
                Objects.requireNonNull(instance, "instance");
                return this;
            }

            /**
             * Builds a new {@link DeleteCostCenterOutput DeleteCostCenterOutput}.
             * @return An immutable instance of DeleteCostCenterOutput
             */
            public DeleteCostCenterOutput build() {
                return new DeleteCostCenterOutput(this);
            }
        }
}
