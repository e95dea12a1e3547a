package de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBooleanAssignment.mutation.delete;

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

/**
 * Represents the generated values.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@org.immutables.value.Generated(from = "IDeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput", generator = "Immutables")
@Immutable
@CheckReturnValue
@JsonIgnoreProperties(ignoreUnknown = true)
public final class DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput implements IDeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput {
  private final String id;

  private DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput(String id) {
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
   * Copy the current immutable object by setting a value for the {@link IDeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput#id() id} attribute.
   * An equals check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput(newValue);
  }

  /**
   * This instance is equal to all instances of {@code DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput
        && equalTo(0, (DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput) another);
  }

  private boolean equalTo(int synthetic, DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput another) {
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
   * Prints the immutable value {@code DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput{"
        + "id=" + id
        + "}";
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @org.immutables.value.Generated(from = "IDeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput", generator = "Immutables")
  static final class Json implements IDeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput {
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

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput fromJson(Json json) {
    DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput.Builder builder = DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput.builder();
    if (json.id != null) {
      builder.id(json.id);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link IDeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput} value.
   * @param instance The instance to copy
   * @return A copied immutable DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput instance
   */
  public static DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput copyOf(IDeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput instance) {
    if (instance instanceof DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput) {
      return (DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput) instance;
    }
    return DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput}.
   * <pre>
   * DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput.builder()
   *    .id(String) // required {@link IDeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput#id() id}
   *    .build();
   * </pre>
   * @return A new DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput builder
   */
  public static DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput.Builder builder() {
    return new DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput.Builder();
  }

  /**
   * Builds instances of type {@link DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @org.immutables.value.Generated(from = "IDeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_ID = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String id;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(IDeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput instance) {
      Objects.requireNonNull(instance, "instance");
      id(instance.id());
      return this;
    }

    /**
     * Initializes the value for the {@link IDeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput#id() id} attribute.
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
     * Builds a new {@link DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput}.
     * @return An immutable instance of DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput(id);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      return "Cannot build DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput, some of required attributes are not set " + attributes;
    }
  }
}
