package de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBoolean.mutation.update;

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

/**
 * Immutable implementation of {@link IUpdateCustomMetadataDefinitionOfTypeBooleanInput}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code UpdateCustomMetadataDefinitionOfTypeBooleanInput.builder()}.
 */
@Generated(from = "IUpdateCustomMetadataDefinitionOfTypeBooleanInput", generator = "Immutables")
@Immutable
@CheckReturnValue
@ParametersAreNonnullByDefault
@JsonIgnoreProperties(ignoreUnknown = true)
public final class UpdateCustomMetadataDefinitionOfTypeBooleanInput
    implements IUpdateCustomMetadataDefinitionOfTypeBooleanInput {
  private final String id;
  private final UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch patch;

  private UpdateCustomMetadataDefinitionOfTypeBooleanInput(
      String id,
      UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch patch) {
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
  public UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch patch() {
    return patch;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IUpdateCustomMetadataDefinitionOfTypeBooleanInput#id() id} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final UpdateCustomMetadataDefinitionOfTypeBooleanInput withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new UpdateCustomMetadataDefinitionOfTypeBooleanInput(newValue, this.patch);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IUpdateCustomMetadataDefinitionOfTypeBooleanInput#patch() patch} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for patch
   * @return A modified copy of the {@code this} object
   */
  public final UpdateCustomMetadataDefinitionOfTypeBooleanInput withPatch(UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch value) {
    if (this.patch == value) return this;
    UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch newValue = Objects.requireNonNull(value, "patch");
    return new UpdateCustomMetadataDefinitionOfTypeBooleanInput(this.id, newValue);
  }

  /**
   * This instance is equal to all instances of {@code UpdateCustomMetadataDefinitionOfTypeBooleanInput} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof UpdateCustomMetadataDefinitionOfTypeBooleanInput
        && equalTo(0, (UpdateCustomMetadataDefinitionOfTypeBooleanInput) another);
  }

  private boolean equalTo(int synthetic, UpdateCustomMetadataDefinitionOfTypeBooleanInput another) {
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
   * Prints the immutable value {@code UpdateCustomMetadataDefinitionOfTypeBooleanInput} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "UpdateCustomMetadataDefinitionOfTypeBooleanInput{"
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
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "IUpdateCustomMetadataDefinitionOfTypeBooleanInput", generator = "Immutables")
  static final class Json implements IUpdateCustomMetadataDefinitionOfTypeBooleanInput {
    @Nullable String id;
    @Nullable UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch patch;
    @JsonProperty("id")
    @GraphQLField
    @GraphQLNonNull
    public void setId(String id) {
      this.id = id;
    }
    @JsonProperty("patch")
    @GraphQLField
    @GraphQLNonNull
    public void setPatch(UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch patch) {
      this.patch = patch;
    }
    @Override
    public String id() { throw new UnsupportedOperationException(); }
    @Override
    public UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch patch() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static UpdateCustomMetadataDefinitionOfTypeBooleanInput fromJson(Json json) {
    UpdateCustomMetadataDefinitionOfTypeBooleanInput.Builder builder = UpdateCustomMetadataDefinitionOfTypeBooleanInput.builder();
    if (json.id != null) {
      builder.id(json.id);
    }
    if (json.patch != null) {
      builder.patch(json.patch);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link IUpdateCustomMetadataDefinitionOfTypeBooleanInput} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable UpdateCustomMetadataDefinitionOfTypeBooleanInput instance
   */
  public static UpdateCustomMetadataDefinitionOfTypeBooleanInput copyOf(IUpdateCustomMetadataDefinitionOfTypeBooleanInput instance) {
    if (instance instanceof UpdateCustomMetadataDefinitionOfTypeBooleanInput) {
      return (UpdateCustomMetadataDefinitionOfTypeBooleanInput) instance;
    }
    return UpdateCustomMetadataDefinitionOfTypeBooleanInput.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link UpdateCustomMetadataDefinitionOfTypeBooleanInput UpdateCustomMetadataDefinitionOfTypeBooleanInput}.
   * <pre>
   * UpdateCustomMetadataDefinitionOfTypeBooleanInput.builder()
   *    .id(String) // required {@link IUpdateCustomMetadataDefinitionOfTypeBooleanInput#id() id}
   *    .patch(de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBoolean.mutation.update.UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch) // required {@link IUpdateCustomMetadataDefinitionOfTypeBooleanInput#patch() patch}
   *    .build();
   * </pre>
   * @return A new UpdateCustomMetadataDefinitionOfTypeBooleanInput builder
   */
  public static UpdateCustomMetadataDefinitionOfTypeBooleanInput.Builder builder() {
    return new UpdateCustomMetadataDefinitionOfTypeBooleanInput.Builder();
  }

  /**
   * Builds instances of type {@link UpdateCustomMetadataDefinitionOfTypeBooleanInput UpdateCustomMetadataDefinitionOfTypeBooleanInput}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IUpdateCustomMetadataDefinitionOfTypeBooleanInput", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_ID = 0x1L;
    private static final long INIT_BIT_PATCH = 0x2L;
    private long initBits = 0x3L;

    @Nullable private String id;
    @Nullable private UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch patch;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IUpdateCustomMetadataDefinitionOfTypeBooleanInput} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IUpdateCustomMetadataDefinitionOfTypeBooleanInput instance) {
      Objects.requireNonNull(instance, "instance");
      id(instance.id());
      patch(instance.patch());
      return this;
    }

    /**
     * Initializes the value for the {@link IUpdateCustomMetadataDefinitionOfTypeBooleanInput#id() id} attribute.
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
     * Initializes the value for the {@link IUpdateCustomMetadataDefinitionOfTypeBooleanInput#patch() patch} attribute.
     * @param patch The value for patch 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("patch")
    @CanIgnoreReturnValue 
    public final Builder patch(UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch patch) {
      this.patch = Objects.requireNonNull(patch, "patch");
      initBits &= ~INIT_BIT_PATCH;
      return this;
    }

    /**
     * Builds a new {@link UpdateCustomMetadataDefinitionOfTypeBooleanInput UpdateCustomMetadataDefinitionOfTypeBooleanInput}.
     * @return An immutable instance of UpdateCustomMetadataDefinitionOfTypeBooleanInput
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public UpdateCustomMetadataDefinitionOfTypeBooleanInput build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new UpdateCustomMetadataDefinitionOfTypeBooleanInput(id, patch);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      if ((initBits & INIT_BIT_PATCH) != 0) attributes.add("patch");
      return "Cannot build UpdateCustomMetadataDefinitionOfTypeBooleanInput, some of required attributes are not set " + attributes;
    }
  }
}
