package de.telranix.pasw.graphql.model.entity.hierarchyTreeNode.mutation.update;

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

@Generated(from = "IUpdateHierarchyTreeNodeInput", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
@JsonIgnoreProperties(ignoreUnknown = true)
public final class UpdateHierarchyTreeNodeInput
  implements IUpdateHierarchyTreeNodeInput {
  private final String id;
  private final UpdateHierarchyTreeNodeInputPatch patch;

  private UpdateHierarchyTreeNodeInput(String id, UpdateHierarchyTreeNodeInputPatch patch) {
    this.id = id;
    this.patch = patch;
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
   * @return The value of the {@code patch} attribute
   */
  @JsonProperty("patch")
  @GraphQLField
  @GraphQLNonNull
  @Override
  public UpdateHierarchyTreeNodeInputPatch patch() {
    return patch;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IUpdateHierarchyTreeNodeInput#id() id} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final UpdateHierarchyTreeNodeInput withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new UpdateHierarchyTreeNodeInput(newValue, this.patch);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IUpdateHierarchyTreeNodeInput#patch() patch} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for patch
   * @return A modified copy of the {@code this} object
   */
  public final UpdateHierarchyTreeNodeInput withPatch(UpdateHierarchyTreeNodeInputPatch value) {
    if (this.patch == value) return this;
    UpdateHierarchyTreeNodeInputPatch newValue = Objects.requireNonNull(value, "patch");
    return new UpdateHierarchyTreeNodeInput(this.id, newValue);
  }

  /**
   * This instance is equal to all instances of {@code UpdateHierarchyTreeNodeInput} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof UpdateHierarchyTreeNodeInput
        && equalTo(0, (UpdateHierarchyTreeNodeInput) another);
  }

  private boolean equalTo(int synthetic, UpdateHierarchyTreeNodeInput another) {
    return id.equals(another.id)
        && patch.equals(another.patch);
  }

  /**
   * Computes a hash code from attributes: {@code id}, {@code patch}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + id.hashCode();
    h += (h << 5) + patch.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code UpdateHierarchyTreeNodeInput} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "UpdateHierarchyTreeNodeInput{"
        + "id=" + id
        + ", patch=" + patch
        + "}";
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @Generated(from = "IUpdateHierarchyTreeNodeInput", generator = "Immutables")
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class Json implements IUpdateHierarchyTreeNodeInput {
    @Nullable String id;
    @Nullable UpdateHierarchyTreeNodeInputPatch patch;
    @JsonProperty("id")
    @GraphQLField
    @GraphQLNonNull
    public void setId(String id) {
      this.id = id;
    }
    @JsonProperty("patch")
    @GraphQLField
    @GraphQLNonNull
    public void setPatch(UpdateHierarchyTreeNodeInputPatch patch) {
      this.patch = patch;
    }
    @Override
    public String id() { throw new UnsupportedOperationException(); }
    @Override
    public UpdateHierarchyTreeNodeInputPatch patch() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static UpdateHierarchyTreeNodeInput fromJson(Json json) {
    UpdateHierarchyTreeNodeInput.Builder builder = UpdateHierarchyTreeNodeInput.builder();
    if (json.id != null) {
      builder.id(json.id);
    }
    if (json.patch != null) {
      builder.patch(json.patch);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link IUpdateHierarchyTreeNodeInput} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable UpdateHierarchyTreeNodeInput instance
   */
  public static UpdateHierarchyTreeNodeInput copyOf(IUpdateHierarchyTreeNodeInput instance) {
    if (instance instanceof UpdateHierarchyTreeNodeInput) {
      return (UpdateHierarchyTreeNodeInput) instance;
    }
    return UpdateHierarchyTreeNodeInput.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link UpdateHierarchyTreeNodeInput UpdateHierarchyTreeNodeInput}.
   * <pre>
   * UpdateHierarchyTreeNodeInput.builder()
   *    .id(String) // required {@link IUpdateHierarchyTreeNodeInput#id() id}
   *    .patch(de.telranix.pasw.graphql.model.entity.hierarchyTreeNode.mutation.update.UpdateHierarchyTreeNodeInputPatch) // required {@link IUpdateHierarchyTreeNodeInput#patch() patch}
   *    .build();
   * </pre>
   * @return A new UpdateHierarchyTreeNodeInput builder
   */
  public static UpdateHierarchyTreeNodeInput.Builder builder() {
    return new UpdateHierarchyTreeNodeInput.Builder();
  }

  /**
   * Builds instances of type {@link UpdateHierarchyTreeNodeInput UpdateHierarchyTreeNodeInput}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IUpdateHierarchyTreeNodeInput", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_ID = 0x1L;
    private static final long INIT_BIT_PATCH = 0x2L;
    private long initBits = 0x3L;

    private @Nullable String id;
    private @Nullable UpdateHierarchyTreeNodeInputPatch patch;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IUpdateHierarchyTreeNodeInput} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final UpdateHierarchyTreeNodeInput.Builder from(IUpdateHierarchyTreeNodeInput instance) {
      Objects.requireNonNull(instance, "instance");
      id(instance.id());
      patch(instance.patch());
      return this;
    }

    /**
     * Initializes the value for the {@link IUpdateHierarchyTreeNodeInput#id() id} attribute.
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("id")
    @CanIgnoreReturnValue 
    public final UpdateHierarchyTreeNodeInput.Builder id(String id) {
      this.id = Objects.requireNonNull(id, "id");
      initBits &= ~INIT_BIT_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link IUpdateHierarchyTreeNodeInput#patch() patch} attribute.
     * @param patch The value for patch 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("patch")
    @CanIgnoreReturnValue 
    public final UpdateHierarchyTreeNodeInput.Builder patch(UpdateHierarchyTreeNodeInputPatch patch) {
      this.patch = Objects.requireNonNull(patch, "patch");
      initBits &= ~INIT_BIT_PATCH;
      return this;
    }

    /**
     * Builds a new {@link UpdateHierarchyTreeNodeInput UpdateHierarchyTreeNodeInput}.
     * @return An immutable instance of UpdateHierarchyTreeNodeInput
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public UpdateHierarchyTreeNodeInput build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new UpdateHierarchyTreeNodeInput(id, patch);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      if ((initBits & INIT_BIT_PATCH) != 0) attributes.add("patch");
      return "Cannot build UpdateHierarchyTreeNodeInput, some of required attributes are not set " + attributes;
    }
  }
}
