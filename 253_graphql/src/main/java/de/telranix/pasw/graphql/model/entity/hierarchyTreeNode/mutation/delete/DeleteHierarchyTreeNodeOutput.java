package de.telranix.pasw.graphql.model.entity.hierarchyTreeNode.mutation.delete;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@JsonIgnoreProperties(ignoreUnknown = true)
@Generated(from = "IDeleteHierarchyTreeNodeOutput", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class DeleteHierarchyTreeNodeOutput implements IDeleteHierarchyTreeNodeOutput {
  private DeleteHierarchyTreeNodeOutput(DeleteHierarchyTreeNodeOutput.Builder builder) {
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof DeleteHierarchyTreeNodeOutput
        && equalTo(0, (DeleteHierarchyTreeNodeOutput) another);
  }

  private boolean equalTo(int synthetic, DeleteHierarchyTreeNodeOutput another) {
    return true;
  }

  /**
   * Returns a constant hash code value, as the type has no attributes.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return 1809827250;
  }

  /**
   * Prints the immutable value {@code DeleteHierarchyTreeNodeOutput}.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "DeleteHierarchyTreeNodeOutput{"
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link IDeleteHierarchyTreeNodeOutput} value.
   * If the instance is already a {@code DeleteHierarchyTreeNodeOutput}, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable DeleteHierarchyTreeNodeOutput instance
   */
  public static DeleteHierarchyTreeNodeOutput copyOf(IDeleteHierarchyTreeNodeOutput instance) {
    if (instance instanceof DeleteHierarchyTreeNodeOutput) {
      return (DeleteHierarchyTreeNodeOutput) instance;
    }
    return DeleteHierarchyTreeNodeOutput.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link DeleteHierarchyTreeNodeOutput DeleteHierarchyTreeNodeOutput}.
   * <pre>
   * DeleteHierarchyTreeNodeOutput.builder()
   *    .build();
   * </pre>
   * @return A new DeleteHierarchyTreeNodeOutput builder
   */
  public static DeleteHierarchyTreeNodeOutput.Builder builder() {
    return new DeleteHierarchyTreeNodeOutput.Builder();
  }

  /**
   * Builds instances of type {@link DeleteHierarchyTreeNodeOutput DeleteHierarchyTreeNodeOutput}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IDeleteHierarchyTreeNodeOutput", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IDeleteHierarchyTreeNodeOutput} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IDeleteHierarchyTreeNodeOutput instance) {
      Objects.requireNonNull(instance, "instance");
      return this;
    }

    /**
     * Builds a new {@link DeleteHierarchyTreeNodeOutput DeleteHierarchyTreeNodeOutput}.
     * @return An immutable instance of DeleteHierarchyTreeNodeOutput
     */
    public DeleteHierarchyTreeNodeOutput build() {
      return new DeleteHierarchyTreeNodeOutput(this);
    }
  }
}
