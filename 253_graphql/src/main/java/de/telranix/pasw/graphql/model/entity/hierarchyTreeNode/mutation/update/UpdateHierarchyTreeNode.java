package de.telranix.pasw.graphql.model.entity.hierarchyTreeNode.mutation.update;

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

@Generated(from = "IUpdateHierarchyTreeNode", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
@JsonIgnoreProperties(ignoreUnknown = true)
public final class UpdateHierarchyTreeNode
    implements IUpdateHierarchyTreeNode {
  private final UpdateHierarchyTreeNodeInput input;

  private UpdateHierarchyTreeNode(UpdateHierarchyTreeNodeInput input) {
    this.input = input;
  }

  /**
   * @return The value of the {@code input} attribute
   */
  @GraphQLField
  @GraphQLNonNull
  @Override
  public UpdateHierarchyTreeNodeInput input() {
    return input;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IUpdateHierarchyTreeNode#input() input} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for input
   * @return A modified copy of the {@code this} object
   */
  public final UpdateHierarchyTreeNode withInput(UpdateHierarchyTreeNodeInput value) {
    if (this.input == value) return this;
    UpdateHierarchyTreeNodeInput newValue = Objects.requireNonNull(value, "input");
    return new UpdateHierarchyTreeNode(newValue);
  }

  /**
   * This instance is equal to all instances of {@code UpdateHierarchyTreeNode} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof UpdateHierarchyTreeNode
        && equalTo(0, (UpdateHierarchyTreeNode) another);
  }

  private boolean equalTo(int synthetic, UpdateHierarchyTreeNode another) {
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
   * Prints the immutable value {@code UpdateHierarchyTreeNode} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "UpdateHierarchyTreeNode{"
        + "input=" + input
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link IUpdateHierarchyTreeNode} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable UpdateHierarchyTreeNode instance
   */
  public static UpdateHierarchyTreeNode copyOf(IUpdateHierarchyTreeNode instance) {
    if (instance instanceof UpdateHierarchyTreeNode) {
      return (UpdateHierarchyTreeNode) instance;
    }
    return UpdateHierarchyTreeNode.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link UpdateHierarchyTreeNode UpdateHierarchyTreeNode}.
   * <pre>
   * UpdateHierarchyTreeNode.builder()
   *    .input(de.telranix.pasw.graphql.model.entity.hierarchyTreeNode.mutation.update.UpdateHierarchyTreeNodeInput) // required {@link IUpdateHierarchyTreeNode#input() input}
   *    .build();
   * </pre>
   * @return A new UpdateHierarchyTreeNode builder
   */
  public static UpdateHierarchyTreeNode.Builder builder() {
    return new UpdateHierarchyTreeNode.Builder();
  }

  /**
   * Builds instances of type {@link UpdateHierarchyTreeNode UpdateHierarchyTreeNode}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IUpdateHierarchyTreeNode", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_INPUT = 0x1L;
    private long initBits = 0x1L;

    private @Nullable UpdateHierarchyTreeNodeInput input;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IUpdateHierarchyTreeNode} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final UpdateHierarchyTreeNode.Builder from(IUpdateHierarchyTreeNode instance) {
      Objects.requireNonNull(instance, "instance");
      input(instance.input());
      return this;
    }

    /**
     * Initializes the value for the {@link IUpdateHierarchyTreeNode#input() input} attribute.
     * @param input The value for input 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final UpdateHierarchyTreeNode.Builder input(UpdateHierarchyTreeNodeInput input) {
      this.input = Objects.requireNonNull(input, "input");
      initBits &= ~INIT_BIT_INPUT;
      return this;
    }

    /**
     * Builds a new {@link UpdateHierarchyTreeNode UpdateHierarchyTreeNode}.
     * @return An immutable instance of UpdateHierarchyTreeNode
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public UpdateHierarchyTreeNode build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new UpdateHierarchyTreeNode(input);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_INPUT) != 0) attributes.add("input");
      return "Cannot build UpdateHierarchyTreeNode, some of required attributes are not set " + attributes;
    }
  }
}
