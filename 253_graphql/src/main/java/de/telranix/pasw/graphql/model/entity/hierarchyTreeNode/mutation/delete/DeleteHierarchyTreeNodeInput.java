package de.telranix.pasw.graphql.model.entity.hierarchyTreeNode.mutation.delete;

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

@JsonIgnoreProperties(ignoreUnknown = true)
@Generated(from = "IDeleteHierarchyTreeNodeInput", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class DeleteHierarchyTreeNodeInput implements IDeleteHierarchyTreeNodeInput {
  private final String id;

  private DeleteHierarchyTreeNodeInput(String id) {
    this.id = id;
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
   * Copy the current immutable object by setting a value for the {@link IDeleteHierarchyTreeNodeInput#id() id} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final DeleteHierarchyTreeNodeInput withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new DeleteHierarchyTreeNodeInput(newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof DeleteHierarchyTreeNodeInput
        && equalTo(0, (DeleteHierarchyTreeNodeInput) another);
  }

  private boolean equalTo(int synthetic, DeleteHierarchyTreeNodeInput another) {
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
   * Prints the immutable value {@code DeleteHierarchyTreeNodeInput} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "DeleteHierarchyTreeNodeInput{"
        + "id=" + id
        + "}";
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "IDeleteHierarchyTreeNodeInput", generator = "Immutables")
  static final class Json implements IDeleteHierarchyTreeNodeInput {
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
  static DeleteHierarchyTreeNodeInput fromJson(Json json) {
    DeleteHierarchyTreeNodeInput.Builder builder = DeleteHierarchyTreeNodeInput.builder();
    if (json.id != null) {
      builder.id(json.id);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link IDeleteHierarchyTreeNodeInput} value.
   * If the instance is already a {@code DeleteHierarchyTreeNodeInput}, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable DeleteHierarchyTreeNodeInput instance
   */
  public static DeleteHierarchyTreeNodeInput copyOf(IDeleteHierarchyTreeNodeInput instance) {
    if (instance instanceof DeleteHierarchyTreeNodeInput) {
      return (DeleteHierarchyTreeNodeInput) instance;
    }
    return DeleteHierarchyTreeNodeInput.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link DeleteHierarchyTreeNodeInput DeleteHierarchyTreeNodeInput}.
   * <pre>
   * DeleteHierarchyTreeNodeInput.builder()
   *    .id(String) // required {@link IDeleteHierarchyTreeNodeInput#id() id}
   *    .build();
   * </pre>
   * @return A new DeleteHierarchyTreeNodeInput builder
   */
  public static DeleteHierarchyTreeNodeInput.Builder builder() {
    return new DeleteHierarchyTreeNodeInput.Builder();
  }

  /**
   * Builds instances of type {@link DeleteHierarchyTreeNodeInput DeleteHierarchyTreeNodeInput}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IDeleteHierarchyTreeNodeInput", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_ID = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String id;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IDeleteHierarchyTreeNodeInput} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IDeleteHierarchyTreeNodeInput instance) {
      Objects.requireNonNull(instance, "instance");
      id(instance.id());
      return this;
    }

    /**
     * Initializes the value for the {@link IDeleteHierarchyTreeNodeInput#id() id} attribute.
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
     * Builds a new {@link DeleteHierarchyTreeNodeInput DeleteHierarchyTreeNodeInput}.
     * @return An immutable instance of DeleteHierarchyTreeNodeInput
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public DeleteHierarchyTreeNodeInput build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new DeleteHierarchyTreeNodeInput(id);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      return "Cannot build DeleteHierarchyTreeNodeInput, some of required attributes are not set " + attributes;
    }
  }
}
