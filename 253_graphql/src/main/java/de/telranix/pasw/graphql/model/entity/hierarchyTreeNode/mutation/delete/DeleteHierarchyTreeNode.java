package de.telranix.pasw.graphql.model.entity.hierarchyTreeNode.mutation.delete;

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

@JsonIgnoreProperties(ignoreUnknown = true)
@Generated(from = "IDeleteHierarchyTreeNode", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class DeleteHierarchyTreeNode implements IDeleteHierarchyTreeNode {
  private final DeleteHierarchyTreeNodeInput input;

  private DeleteHierarchyTreeNode(DeleteHierarchyTreeNodeInput input) {
    this.input = input;
  }

  /**
   * @return The value of the {@code input} attribute
   */
  @GraphQLField
  @GraphQLNonNull
  @Override
  public DeleteHierarchyTreeNodeInput input() {
    return input;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeleteHierarchyTreeNode#input() input} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for input
   * @return A modified copy of the {@code this} object
   */
  public final DeleteHierarchyTreeNode withInput(DeleteHierarchyTreeNodeInput value) {
    if (this.input == value) return this;
    DeleteHierarchyTreeNodeInput newValue = Objects.requireNonNull(value, "input");
    return new DeleteHierarchyTreeNode(newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof DeleteHierarchyTreeNode
        && equalTo(0, (DeleteHierarchyTreeNode) another);
  }

  private boolean equalTo(int synthetic, DeleteHierarchyTreeNode another) {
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
   * Prints the immutable value {@code DeleteHierarchyTreeNode} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "DeleteHierarchyTreeNode{"
        + "input=" + input
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link IDeleteHierarchyTreeNode} value.
   * If the instance is already a {@code DeleteHierarchyTreeNode}, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable DeleteHierarchyTreeNode instance
   */
  public static DeleteHierarchyTreeNode copyOf(IDeleteHierarchyTreeNode instance) {
    if (instance instanceof DeleteHierarchyTreeNode) {
      return (DeleteHierarchyTreeNode) instance;
    }
    return DeleteHierarchyTreeNode.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link DeleteHierarchyTreeNode DeleteHierarchyTreeNode}.
   * <pre>
   * DeleteHierarchyTreeNode.builder()
   *    .input(de.telranix.pasw.graphql.model.entity.hierarchyTreeNode.mutation.delete.DeleteHierarchyTreeNodeInput) // required {@link IDeleteHierarchyTreeNode#input() input}
   *    .build();
   * </pre>
   * @return A new DeleteHierarchyTreeNode builder
   */
  public static DeleteHierarchyTreeNode.Builder builder() {
    return new DeleteHierarchyTreeNode.Builder();
  }

  /**
   * Builds instances of type {@link DeleteHierarchyTreeNode DeleteHierarchyTreeNode}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IDeleteHierarchyTreeNode", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_INPUT = 0x1L;
    private long initBits = 0x1L;

    private @Nullable DeleteHierarchyTreeNodeInput input;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IDeleteHierarchyTreeNode} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IDeleteHierarchyTreeNode instance) {
      Objects.requireNonNull(instance, "instance");
      input(instance.input());
      return this;
    }

    /**
     * Initializes the value for the {@link IDeleteHierarchyTreeNode#input() input} attribute.
     * @param input The value for input 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder input(DeleteHierarchyTreeNodeInput input) {
      this.input = Objects.requireNonNull(input, "input");
      initBits &= ~INIT_BIT_INPUT;
      return this;
    }

    /**
     * Builds a new {@link DeleteHierarchyTreeNode DeleteHierarchyTreeNode}.
     * @return An immutable instance of DeleteHierarchyTreeNode
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public DeleteHierarchyTreeNode build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new DeleteHierarchyTreeNode(input);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_INPUT) != 0) attributes.add("input");
      return "Cannot build DeleteHierarchyTreeNode, some of required attributes are not set " + attributes;
    }
  }
}
