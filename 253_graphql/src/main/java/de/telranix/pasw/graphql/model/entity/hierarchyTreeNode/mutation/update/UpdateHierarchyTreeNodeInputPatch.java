package de.telranix.pasw.graphql.model.entity.hierarchyTreeNode.mutation.update;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import graphql.annotations.annotationTypes.GraphQLField;

import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "IUpdateHierarchyTreeNodeInputPatch", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
@JsonIgnoreProperties(ignoreUnknown = true)
public final class UpdateHierarchyTreeNodeInputPatch
    implements IUpdateHierarchyTreeNodeInputPatch {
  private final @Nullable String name;
  private final @Nullable String parentId;

  private UpdateHierarchyTreeNodeInputPatch(
      @Nullable String name,
      @Nullable String parentId) {
    this.name = name;
    this.parentId = parentId;
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @Generated(from = "IUpdateHierarchyTreeNodeInputPatch", generator = "Immutables")
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class Json implements IUpdateHierarchyTreeNodeInputPatch {
    @Nullable java.util.Optional<String> name = java.util.Optional.empty();
    @Nullable java.util.Optional<String> parentId = java.util.Optional.empty();
    @JsonProperty("name")
    @GraphQLField
    public void setName(java.util.Optional<String> name) {
      this.name = name;
    }
    @JsonProperty("parentId")
    @GraphQLField
    public void setParentId(java.util.Optional<String> parentId) {
      this.parentId = parentId;
    }
    @Override
    public java.util.Optional<String> name() { throw new UnsupportedOperationException(); }
    @Override
    public java.util.Optional<String> parentId() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static UpdateHierarchyTreeNodeInputPatch fromJson(Json json) {
    UpdateHierarchyTreeNodeInputPatch.Builder builder = UpdateHierarchyTreeNodeInputPatch.builder();
    if (json.name != null) {
      builder.name(json.name);
    }
    if (json.parentId != null) {
      builder.parentId(json.parentId);
    }
    return builder.build();
  }

  /**
   * @return The value of the {@code name} attribute
   */
  @JsonProperty("name")
  @GraphQLField
  @Override
  public java.util.Optional<String> name() {
    return java.util.Optional.ofNullable(name);
  }

  /**
   * @return The value of the {@code parentId} attribute
   */
  @JsonProperty("parentId")
  @GraphQLField
  @Override
  public java.util.Optional<String> parentId() {
    return java.util.Optional.ofNullable(parentId);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link IUpdateHierarchyTreeNodeInputPatch#name() name} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param value The value for name
   * @return A modified copy of {@code this} object
   */
  public final UpdateHierarchyTreeNodeInputPatch withName(String value) {
    @Nullable String newValue = Objects.requireNonNull(value, "name");
    if (Objects.equals(this.name, newValue)) return this;
    return new UpdateHierarchyTreeNodeInputPatch(newValue, this.parentId);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IUpdateHierarchyTreeNodeInputPatch#name() name} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for name
   * @return A modified copy of {@code this} object
   */
  public final UpdateHierarchyTreeNodeInputPatch withName(java.util.Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.name, value)) return this;
    return new UpdateHierarchyTreeNodeInputPatch(value, this.parentId);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link IUpdateHierarchyTreeNodeInputPatch#parentId() parentId} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param value The value for parentId
   * @return A modified copy of {@code this} object
   */
  public final UpdateHierarchyTreeNodeInputPatch withParentId(String value) {
    @Nullable String newValue = Objects.requireNonNull(value, "parentId");
    if (Objects.equals(this.parentId, newValue)) return this;
    return new UpdateHierarchyTreeNodeInputPatch(this.name, newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IUpdateHierarchyTreeNodeInputPatch#parentId() parentId} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for parentId
   * @return A modified copy of {@code this} object
   */
  public final UpdateHierarchyTreeNodeInputPatch withParentId(java.util.Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.parentId, value)) return this;
    return new UpdateHierarchyTreeNodeInputPatch(this.name, value);
  }

  /**
   * This instance is equal to all instances of {@code UpdateHierarchyTreeNodeInputPatch} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof UpdateHierarchyTreeNodeInputPatch
        && equalTo(0, (UpdateHierarchyTreeNodeInputPatch) another);
  }

  private boolean equalTo(int synthetic, UpdateHierarchyTreeNodeInputPatch another) {
    return Objects.equals(name, another.name)
        && Objects.equals(parentId, another.parentId);
  }

  /**
   * Computes a hash code from attributes: {@code name}, {@code parentId}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(name);
    h += (h << 5) + Objects.hashCode(parentId);
    return h;
  }

  /**
   * Prints the immutable value {@code UpdateHierarchyTreeNodeInputPatch}.
   * Skipping attributes without a value.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("UpdateHierarchyTreeNodeInputPatch{");
    if (name != null) {
      builder.append("name=").append(name);
    }
    if (parentId != null) {
      if (builder.length() > 34) builder.append(", ");
      builder.append("parentId=").append(parentId);
    }
    return builder.append("}").toString();
  }

  /**
   * Creates an immutable copy of a {@link IUpdateHierarchyTreeNodeInputPatch} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable UpdateHierarchyTreeNodeInputPatch instance
   */
  public static UpdateHierarchyTreeNodeInputPatch copyOf(IUpdateHierarchyTreeNodeInputPatch instance) {
    if (instance instanceof UpdateHierarchyTreeNodeInputPatch) {
      return (UpdateHierarchyTreeNodeInputPatch) instance;
    }
    return UpdateHierarchyTreeNodeInputPatch.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link UpdateHierarchyTreeNodeInputPatch UpdateHierarchyTreeNodeInputPatch}.
   * <pre>
   * UpdateHierarchyTreeNodeInputPatch.builder()
   *    .name(String) // optional {@link IUpdateHierarchyTreeNodeInputPatch#name() name}
   *    .parentId(String) // optional {@link IUpdateHierarchyTreeNodeInputPatch#parentId() parentId}
   *    .build();
   * </pre>
   * @return A new UpdateHierarchyTreeNodeInputPatch builder
   */
  public static UpdateHierarchyTreeNodeInputPatch.Builder builder() {
    return new UpdateHierarchyTreeNodeInputPatch.Builder();
  }

  /**
   * Builds instances of type {@link UpdateHierarchyTreeNodeInputPatch UpdateHierarchyTreeNodeInputPatch}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IUpdateHierarchyTreeNodeInputPatch", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private @Nullable String name;
    private @Nullable String parentId;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IUpdateHierarchyTreeNodeInputPatch} instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final UpdateHierarchyTreeNodeInputPatch.Builder from(IUpdateHierarchyTreeNodeInputPatch instance) {
      Objects.requireNonNull(instance, "instance");
      Optional<String> nameOptional = instance.name();
      if (nameOptional.isPresent()) {
        name(nameOptional);
      }
      Optional<String> parentIdOptional = instance.parentId();
      if (parentIdOptional.isPresent()) {
        parentId(parentIdOptional);
      }
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateHierarchyTreeNodeInputPatch#name() name} to name.
     * @param name The value for name
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final UpdateHierarchyTreeNodeInputPatch.Builder name(String name) {
      this.name = Objects.requireNonNull(name, "name");
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateHierarchyTreeNodeInputPatch#name() name} to name.
     * @param name The value for name
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("name")
    @CanIgnoreReturnValue 
    public final UpdateHierarchyTreeNodeInputPatch.Builder name(java.util.Optional<String> name) {
      this.name = name.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateHierarchyTreeNodeInputPatch#parentId() parentId} to parentId.
     * @param parentId The value for parentId
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final UpdateHierarchyTreeNodeInputPatch.Builder parentId(String parentId) {
      this.parentId = Objects.requireNonNull(parentId, "parentId");
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateHierarchyTreeNodeInputPatch#parentId() parentId} to parentId.
     * @param parentId The value for parentId
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("parentId")
    @CanIgnoreReturnValue 
    public final UpdateHierarchyTreeNodeInputPatch.Builder parentId(java.util.Optional<String> parentId) {
      this.parentId = parentId.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link UpdateHierarchyTreeNodeInputPatch UpdateHierarchyTreeNodeInputPatch}.
     * @return An immutable instance of UpdateHierarchyTreeNodeInputPatch
     */
    public UpdateHierarchyTreeNodeInputPatch build() {
      return new UpdateHierarchyTreeNodeInputPatch(name, parentId);
    }
  }
}
