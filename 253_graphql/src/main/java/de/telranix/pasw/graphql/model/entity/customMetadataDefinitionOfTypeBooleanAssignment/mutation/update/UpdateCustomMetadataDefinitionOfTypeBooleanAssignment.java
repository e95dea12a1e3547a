package de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBooleanAssignment.mutation.update;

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

@Generated(from = "IUpdateCustomMetadataDefinitionOfTypeBooleanAssignment", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
@JsonIgnoreProperties(ignoreUnknown=true)
public final class UpdateCustomMetadataDefinitionOfTypeBooleanAssignment implements IUpdateCustomMetadataDefinitionOfTypeBooleanAssignment {
  private final UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput input;

  private UpdateCustomMetadataDefinitionOfTypeBooleanAssignment(
      UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput input) {
    this.input = input;
  }

  /**
   * @return The value of the {@code input} attribute
   */
  @GraphQLField
  @GraphQLNonNull
  @Override
  public UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput input() {
    return input;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IUpdateCustomMetadataDefinitionOfTypeBooleanAssignment#input() input} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for input
   * @return A modified copy of the {@code this} object
   */
  public final UpdateCustomMetadataDefinitionOfTypeBooleanAssignment withInput(UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput value) {
    if (this.input == value) return this;
    UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput newValue = Objects.requireNonNull(value, "input");
    return new UpdateCustomMetadataDefinitionOfTypeBooleanAssignment(newValue);
  }

  /**
   * This instance is equal to all instances of {@code UpdateCustomMetadataDefinitionOfTypeBooleanAssignment} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof UpdateCustomMetadataDefinitionOfTypeBooleanAssignment
        && equalTo(0, (UpdateCustomMetadataDefinitionOfTypeBooleanAssignment) another);
  }

  private boolean equalTo(int synthetic, UpdateCustomMetadataDefinitionOfTypeBooleanAssignment another) {
    return input.equals(another.input);
  }

  /**
   * Returns a hash code value for the object. This is equal to the hash code of the attribute values.
   * @return hashcode
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + input.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code UpdateCustomMetadataDefinitionOfTypeBooleanAssignment} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "UpdateCustomMetadataDefinitionOfTypeBooleanAssignment{"
        + "input=" + input
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link IUpdateCustomMetadataDefinitionOfTypeBooleanAssignment} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable UpdateCustomMetadataDefinitionOfTypeBooleanAssignment instance
   */
  public static UpdateCustomMetadataDefinitionOfTypeBooleanAssignment copyOf(IUpdateCustomMetadataDefinitionOfTypeBooleanAssignment instance) {
    if (instance instanceof UpdateCustomMetadataDefinitionOfTypeBooleanAssignment) {
      return (UpdateCustomMetadataDefinitionOfTypeBooleanAssignment) instance;
    }
    return UpdateCustomMetadataDefinitionOfTypeBooleanAssignment.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link UpdateCustomMetadataDefinitionOfTypeBooleanAssignment UpdateCustomMetadataDefinitionOfTypeBooleanAssignment}.
   * <pre>
   * UpdateCustomMetadataDefinitionOfTypeBooleanAssignment.builder()
   *    .input(de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBooleanAssignment.mutation.update.UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput) // required {@link IUpdateCustomMetadataDefinitionOfTypeBooleanAssignment#input() input}
   *    .build();
   * </pre>
   * @return A new UpdateCustomMetadataDefinitionOfTypeBooleanAssignment builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link UpdateCustomMetadataDefinitionOfTypeBooleanAssignment UpdateCustomMetadataDefinitionOfTypeBooleanAssignment}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IUpdateCustomMetadataDefinitionOfTypeBooleanAssignment", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_INPUT = 0x1L;
    private long initBits = 0x1L;

    private @Nullable UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput input;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IUpdateCustomMetadataDefinitionOfTypeBooleanAssignment} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(IUpdateCustomMetadataDefinitionOfTypeBooleanAssignment instance) {
      Objects.requireNonNull(instance, "instance");
      input(instance.input());
      return this;
    }

    /**
     * Initializes the value for the {@link IUpdateCustomMetadataDefinitionOfTypeBooleanAssignment#input() input} attribute.
     * @param input The value for input 
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder input(UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput input) {
      this.input = Objects.requireNonNull(input, "input");
      initBits &= ~INIT_BIT_INPUT;
      return this;
    }

    /**
     * Builds a new {@link UpdateCustomMetadataDefinitionOfTypeBooleanAssignment UpdateCustomMetadataDefinitionOfTypeBooleanAssignment}.
     * @return An immutable instance of UpdateCustomMetadataDefinitionOfTypeBooleanAssignment
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public UpdateCustomMetadataDefinitionOfTypeBooleanAssignment build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new UpdateCustomMetadataDefinitionOfTypeBooleanAssignment(input);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_INPUT) != 0) attributes.add("input");
      return "Cannot build UpdateCustomMetadataDefinitionOfTypeBooleanAssignment, some of required attributes are not set " + attributes;
    }
  }
}
