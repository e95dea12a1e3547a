package de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBoolean.mutation.update;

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

/**
 * Immutable implementation of {@link IUpdateCustomMetadataDefinitionOfTypeBooleanInputPatch}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch.builder()}.
 */
@Generated(from = "IUpdateCustomMetadataDefinitionOfTypeBooleanInputPatch", generator = "Immutables")
@Immutable
@CheckReturnValue
@ParametersAreNonnullByDefault
@JsonIgnoreProperties(ignoreUnknown = true)
public final class UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch
    implements IUpdateCustomMetadataDefinitionOfTypeBooleanInputPatch {
  @Nullable private final String label;

  private UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch(@Nullable String label) {
    this.label = label;
  }

  /**
   * @return The value of the {@code label} attribute
   */
  @JsonProperty("label")
  @GraphQLField
  @Override
  public Optional<String> label() {
    return Optional.ofNullable(label);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link IUpdateCustomMetadataDefinitionOfTypeBooleanInputPatch#label() label} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for label
   * @return A modified copy of {@code this} object
   */
  public final UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch withLabel(String value) {
    String newValue = Objects.requireNonNull(value, "label");
    if (Objects.equals(this.label, newValue)) return this;
    return new UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch(newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IUpdateCustomMetadataDefinitionOfTypeBooleanInputPatch#label() label} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for label
   * @return A modified copy of {@code this} object
   */
  public final UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch withLabel(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.label, value)) return this;
    return new UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch(value);
  }

  /**
   * This instance is equal to all instances of {@code UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch
        && equalTo(0, (UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch) another);
  }

  private boolean equalTo(int synthetic, UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch another) {
    return Objects.equals(label, another.label);
  }

  /**
   * Computes a hash code from attributes: {@code label}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(label);
    return h;
  }

  /**
   * Prints the immutable value {@code UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch{");
    if (label != null) {
      builder.append("label=").append(label);
    }
    return builder.append("}").toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "IUpdateCustomMetadataDefinitionOfTypeBooleanInputPatch", generator = "Immutables")
  static final class Json implements IUpdateCustomMetadataDefinitionOfTypeBooleanInputPatch {
    @Nullable Optional<String> label = Optional.empty();
    @JsonProperty("label")
    @GraphQLField
    public void setLabel(Optional<String> label) {
      this.label = label;
    }
    @Override
    public Optional<String> label() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch fromJson(Json json) {
    UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch.Builder builder = UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch.builder();
    if (json.label != null) {
      builder.label(json.label);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link IUpdateCustomMetadataDefinitionOfTypeBooleanInputPatch} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch instance
   */
  public static UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch copyOf(IUpdateCustomMetadataDefinitionOfTypeBooleanInputPatch instance) {
    if (instance instanceof UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch) {
      return (UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch) instance;
    }
    return UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch}.
   * <pre>
   * UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch.builder()
   *    .label(String) // optional {@link IUpdateCustomMetadataDefinitionOfTypeBooleanInputPatch#label() label}
   *    .build();
   * </pre>
   * @return A new UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch builder
   */
  public static UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch.Builder builder() {
    return new UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch.Builder();
  }

  /**
   * Builds instances of type {@link UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IUpdateCustomMetadataDefinitionOfTypeBooleanInputPatch", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    @Nullable private String label;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IUpdateCustomMetadataDefinitionOfTypeBooleanInputPatch} instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IUpdateCustomMetadataDefinitionOfTypeBooleanInputPatch instance) {
      Objects.requireNonNull(instance, "instance");
      Optional<String> labelOptional = instance.label();
      if (labelOptional.isPresent()) {
        label(labelOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link IUpdateCustomMetadataDefinitionOfTypeBooleanInputPatch#label() label} attribute.
     * @param label The value for label
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder label(String label) {
      this.label = Objects.requireNonNull(label, "label");
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateCustomMetadataDefinitionOfTypeBooleanInputPatch#label() label} to label.
     * @param label The value for label
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("label")
    @CanIgnoreReturnValue 
    public final Builder label(Optional<String> label) {
      this.label = label.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch}.
     * @return An immutable instance of UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch
     */
    public UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch build() {
      return new UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch(label);
    }
  }
}
