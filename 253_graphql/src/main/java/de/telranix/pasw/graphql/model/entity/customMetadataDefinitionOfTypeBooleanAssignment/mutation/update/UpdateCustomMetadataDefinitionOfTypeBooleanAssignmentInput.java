package de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBooleanAssignment.mutation.update;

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

@Generated(from = "IUpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
@JsonIgnoreProperties(ignoreUnknown=true)
public final class UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput implements IUpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput {
  private final String id;
  private final UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInputPatch patch;

  private UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput(
      String id,
      UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInputPatch patch) {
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
  public UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInputPatch patch() {
    return patch;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IUpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput#id() id} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput(newValue, this.patch);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IUpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput#patch() patch} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for patch
   * @return A modified copy of the {@code this} object
   */
  public final UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput withPatch(UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInputPatch value) {
    if (this.patch == value) return this;
    UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInputPatch newValue = Objects.requireNonNull(value, "patch");
    return new UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput(this.id, newValue);
  }

  /**
   * This instance is equal to all instances of {@code UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput
        && equalTo(0, (UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput) another);
  }

  private boolean equalTo(int synthetic, UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput another) {
    return id.equals(another.id)
        && patch.equals(another.patch);
  }

  /**
   * Returns a hash code value for the object. This is equal to the hash code of the attribute values.
   * @return hashcode
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + id.hashCode();
    h += (h << 5) + patch.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput{"
        + "id=" + id
        + ", patch=" + patch
        + "}";
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility=JsonAutoDetect.Visibility.NONE)
  @Generated(from = "IUpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput", generator = "Immutables")
  static final class Json implements IUpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput {
    @Nullable String id;
    @Nullable UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInputPatch patch;
    @JsonProperty("id")
    @GraphQLField
    @GraphQLNonNull
    public void setId(String id) {
      this.id = id;
    }
    @JsonProperty("patch")
    @GraphQLField
    @GraphQLNonNull
    public void setPatch(UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInputPatch patch) {
      this.patch = patch;
    }
    @Override
    public String id() { throw new UnsupportedOperationException(); }
    @Override
    public UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInputPatch patch() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bind-compatible instance
   * @return An immutable instance of UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput fromJson(Json json) {
    UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput.Builder builder = UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput.builder();
    if (json.id != null) {
      builder.id(json.id);
    }
    if (json.patch != null) {
      builder.patch(json.patch);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link IUpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput instance
   */
  public static UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput copyOf(IUpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput instance) {
    if (instance instanceof UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput) {
      return (UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput) instance;
    }
    return UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput}.
   * <pre>
   * UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput.builder()
   *    .id(String) // required {@link IUpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput#id() id}
   *    .patch(de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBooleanAssignment.mutation.update.UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInputPatch) // required {@link IUpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput#patch() patch}
   *    .build();
   * </pre>
   * @return A new UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IUpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_ID = 0x1L;
    private static final long INIT_BIT_PATCH = 0x2L;
    private long initBits = 0x3L;

    private @Nullable String id;
    private @Nullable UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInputPatch patch;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IUpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(IUpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput instance) {
      Objects.requireNonNull(instance, "instance");
      id(instance.id());
      patch(instance.patch());
      return this;
    }

    /**
     * Initializes the value for the {@link IUpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput#id() id} attribute.
     * @param id The value for id 
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("id")
    @CanIgnoreReturnValue
    public final Builder id(String id) {
      this.id = Objects.requireNonNull(id, "id");
      initBits &= ~INIT_BIT_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link IUpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput#patch() patch} attribute.
     * @param patch The value for patch 
     * @return {@code this} builder for chained invocation
     */
    @JsonProperty("patch")
    @CanIgnoreReturnValue
    public final Builder patch(UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInputPatch patch) {
      this.patch = Objects.requireNonNull(patch, "patch");
      initBits &= ~INIT_BIT_PATCH;
      return this;
    }

    /**
     * Builds a new {@link UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput}.
     * @return An immutable instance of UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput(id, patch);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      if ((initBits & INIT_BIT_PATCH) != 0) attributes.add("patch");
      return "Cannot build UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput, some of required attributes are not set " + attributes;
    }
  }
}
