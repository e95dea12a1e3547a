package de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBooleanAssignment.mutation.delete;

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

/**
 * Represents the generated values.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@org.immutables.value.Generated(from = "IDeleteCustomMetadataDefinitionOfTypeBooleanAssignment", generator = "Immutables")
@Immutable
@CheckReturnValue
@JsonIgnoreProperties(ignoreUnknown = true)
public final class DeleteCustomMetadataDefinitionOfTypeBooleanAssignment implements IDeleteCustomMetadataDefinitionOfTypeBooleanAssignment {
  private final DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput input;

  private DeleteCustomMetadataDefinitionOfTypeBooleanAssignment(
      DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput input) {
    this.input = input;
  }

  /**
   * @return The value of the {@code input} attribute
   */
  @GraphQLField
  @GraphQLNonNull
  @Override
  public DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput input() {
    return input;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeleteCustomMetadataDefinitionOfTypeBooleanAssignment#input() input} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for input
   * @return A modified copy of the {@code this} object
   */
  public final DeleteCustomMetadataDefinitionOfTypeBooleanAssignment withInput(DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput value) {
    if (this.input == value) return this;
    DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput newValue = Objects.requireNonNull(value, "input");
    return new DeleteCustomMetadataDefinitionOfTypeBooleanAssignment(newValue);
  }

  /**
   * This instance is equal to all instances of {@code DeleteCustomMetadataDefinitionOfTypeBooleanAssignment} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof DeleteCustomMetadataDefinitionOfTypeBooleanAssignment
        && equalTo(0, (DeleteCustomMetadataDefinitionOfTypeBooleanAssignment) another);
  }

  private boolean equalTo(int synthetic, DeleteCustomMetadataDefinitionOfTypeBooleanAssignment another) {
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
   * Prints the immutable value {@code DeleteCustomMetadataDefinitionOfTypeBooleanAssignment} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "DeleteCustomMetadataDefinitionOfTypeBooleanAssignment{"
        + "input=" + input
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link IDeleteCustomMetadataDefinitionOfTypeBooleanAssignment} value.
   * @param instance The instance to copy
   * @return A copied immutable DeleteCustomMetadataDefinitionOfTypeBooleanAssignment instance
   */
  public static DeleteCustomMetadataDefinitionOfTypeBooleanAssignment copyOf(IDeleteCustomMetadataDefinitionOfTypeBooleanAssignment instance) {
    if (instance instanceof DeleteCustomMetadataDefinitionOfTypeBooleanAssignment) {
      return (DeleteCustomMetadataDefinitionOfTypeBooleanAssignment) instance;
    }
    return DeleteCustomMetadataDefinitionOfTypeBooleanAssignment.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link DeleteCustomMetadataDefinitionOfTypeBooleanAssignment DeleteCustomMetadataDefinitionOfTypeBooleanAssignment}.
   * <pre>
   * DeleteCustomMetadataDefinitionOfTypeBooleanAssignment.builder()
   *    .input(de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBooleanAssignment.mutation.delete.DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput) // required {@link IDeleteCustomMetadataDefinitionOfTypeBooleanAssignment#input() input}
   *    .build();
   * </pre>
   * @return A new DeleteCustomMetadataDefinitionOfTypeBooleanAssignment builder
   */
  public static DeleteCustomMetadataDefinitionOfTypeBooleanAssignment.Builder builder() {
    return new DeleteCustomMetadataDefinitionOfTypeBooleanAssignment.Builder();
  }

  /**
   * Builds instances of type {@link DeleteCustomMetadataDefinitionOfTypeBooleanAssignment DeleteCustomMetadataDefinitionOfTypeBooleanAssignment}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @org.immutables.value.Generated(from = "IDeleteCustomMetadataDefinitionOfTypeBooleanAssignment", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_INPUT = 0x1L;
    private long initBits = 0x1L;

    private @Nullable DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput input;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code DeleteCustomMetadataDefinitionOfTypeBooleanAssignment} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(IDeleteCustomMetadataDefinitionOfTypeBooleanAssignment instance) {
      Objects.requireNonNull(instance, "instance");
      input(instance.input());
      return this;
    }

    /**
     * Initializes the value for the {@link IDeleteCustomMetadataDefinitionOfTypeBooleanAssignment#input() input} attribute.
     * @param input The value for input 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder input(DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput input) {
      this.input = Objects.requireNonNull(input, "input");
      initBits &= ~INIT_BIT_INPUT;
      return this;
    }

    /**
     * Builds a new {@link DeleteCustomMetadataDefinitionOfTypeBooleanAssignment DeleteCustomMetadataDefinitionOfTypeBooleanAssignment}.
     * @return An immutable instance of DeleteCustomMetadataDefinitionOfTypeBooleanAssignment
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public DeleteCustomMetadataDefinitionOfTypeBooleanAssignment build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new DeleteCustomMetadataDefinitionOfTypeBooleanAssignment(input);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_INPUT) != 0) attributes.add("input");
      return "Cannot build DeleteCustomMetadataDefinitionOfTypeBooleanAssignment, some of required attributes are not set " + attributes;
    }
  }
}
