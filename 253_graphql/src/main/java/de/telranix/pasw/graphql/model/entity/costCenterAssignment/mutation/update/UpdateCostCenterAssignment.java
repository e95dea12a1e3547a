package de.telranix.pasw.graphql.model.entity.costCenterAssignment.mutation.update;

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
@Generated(from = "IUpdateCostCenterAssignment", generator = "Immutables")
@Immutable
public final class UpdateCostCenterAssignment implements IUpdateCostCenterAssignment {
  private final UpdateCostCenterAssignmentInput input;

  private UpdateCostCenterAssignment(UpdateCostCenterAssignmentInput input) {
    this.input = input;
  }

  /**
   * @return The value of the {@code input} attribute
   */
  @GraphQLField
  @GraphQLNonNull
  @Override
  public UpdateCostCenterAssignmentInput input() {
    return input;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IUpdateCostCenterAssignment#input() input} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for input
   * @return A modified copy of the {@code this} object
   */
  public final UpdateCostCenterAssignment withInput(UpdateCostCenterAssignmentInput value) {
    if (this.input == value) return this;
    UpdateCostCenterAssignmentInput newValue = Objects.requireNonNull(value, "input");
    return new UpdateCostCenterAssignment(newValue);
  }

  /**
   * This instance is equal to all instances of {@code UpdateCostCenterAssignment} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof UpdateCostCenterAssignment
        && equalTo(0, (UpdateCostCenterAssignment) another);
  }

  private boolean equalTo(int synthetic, UpdateCostCenterAssignment another) {
    return input.equals(another.input);
  }

  /**
   * Computes a hash code from attributes: {@code input}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + input.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code UpdateCostCenterAssignment} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "UpdateCostCenterAssignment{"
        + "input=" + input
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link IUpdateCostCenterAssignment} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable UpdateCostCenterAssignment instance
   */
  public static UpdateCostCenterAssignment copyOf(IUpdateCostCenterAssignment instance) {
    if (instance instanceof UpdateCostCenterAssignment) {
      return (UpdateCostCenterAssignment) instance;
    }
    return UpdateCostCenterAssignment.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link UpdateCostCenterAssignment UpdateCostCenterAssignment}.
   * <pre>
   * UpdateCostCenterAssignment.builder()
   *    .input(de.telranix.pasw.graphql.model.entity.costCenterAssignment.mutation.update.UpdateCostCenterAssignmentInput) // required {@link IUpdateCostCenterAssignment#input() input}
   *    .build();
   * </pre>
   * @return A new UpdateCostCenterAssignment builder
   */
  public static UpdateCostCenterAssignment.Builder builder() {
    return new UpdateCostCenterAssignment.Builder();
  }

  /**
   * Builds instances of type {@link UpdateCostCenterAssignment UpdateCostCenterAssignment}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IUpdateCostCenterAssignment", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_INPUT = 0x1L;
    private long initBits = 0x1L;

    private @Nullable UpdateCostCenterAssignmentInput input;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IUpdateCostCenterAssignment} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IUpdateCostCenterAssignment instance) {
      Objects.requireNonNull(instance, "instance");
      input(instance.input());
      return this;
    }

    /**
     * Initializes the value for the {@link IUpdateCostCenterAssignment#input() input} attribute.
     * @param input The value for input 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder input(UpdateCostCenterAssignmentInput input) {
      this.input = Objects.requireNonNull(input, "input");
      initBits &= ~INIT_BIT_INPUT;
      return this;
    }

    /**
     * Builds a new {@link UpdateCostCenterAssignment UpdateCostCenterAssignment}.
     * @return An immutable instance of UpdateCostCenterAssignment
     * @throws IllegalStateException if any required attributes are missing
     */
    public UpdateCostCenterAssignment build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new UpdateCostCenterAssignment(input);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_INPUT) != 0) attributes.add("input");
      return "Cannot build UpdateCostCenterAssignment, some of required attributes are not set " + attributes;
    }
  }
}
