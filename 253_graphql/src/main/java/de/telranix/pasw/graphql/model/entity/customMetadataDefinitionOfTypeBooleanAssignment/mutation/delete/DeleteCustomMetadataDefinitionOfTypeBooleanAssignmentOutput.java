package de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBooleanAssignment.mutation.delete;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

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
@org.immutables.value.Generated(from = "IDeleteCustomMetadataDefinitionOfTypeBooleanAssignmentOutput", generator = "Immutables")
@Immutable
@CheckReturnValue
@JsonIgnoreProperties(ignoreUnknown = true)
public final class DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentOutput implements IDeleteCustomMetadataDefinitionOfTypeBooleanAssignmentOutput {

  private DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentOutput(Builder builder) {
  }

  /**
   * This instance is equal to all instances of {@code DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentOutput} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentOutput
        && equalTo(0, (DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentOutput) another);
  }

  private boolean equalTo(int synthetic, DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentOutput another) {
    return true;
  }

  /**
   * Returns a constant hash code value.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return 981892082;
  }

  /**
   * Prints the immutable value {@code DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentOutput}.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentOutput{"
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link IDeleteCustomMetadataDefinitionOfTypeBooleanAssignmentOutput} value.
   * @param instance The instance to copy
   * @return A copied immutable DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentOutput instance
   */
  public static DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentOutput copyOf(IDeleteCustomMetadataDefinitionOfTypeBooleanAssignmentOutput instance) {
    if (instance instanceof DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentOutput) {
      return (DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentOutput) instance;
    }
    return DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentOutput.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentOutput DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentOutput}.
   * <pre>
   * DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentOutput.builder()
   *    .build();
   * </pre>
   * @return A new DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentOutput builder
   */
  public static DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentOutput.Builder builder() {
    return new DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentOutput.Builder();
  }

  /**
   * Builds instances of type {@link DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentOutput DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentOutput}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @org.immutables.value.Generated(from = "IDeleteCustomMetadataDefinitionOfTypeBooleanAssignmentOutput", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentOutput} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(IDeleteCustomMetadataDefinitionOfTypeBooleanAssignmentOutput instance) {
      Objects.requireNonNull(instance, "instance");
      return this;
    }

    /**
     * Builds a new {@link DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentOutput DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentOutput}.
     * @return An immutable instance of DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentOutput
     */
    public DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentOutput build() {
      return new DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentOutput(this);
    }
  }
}
