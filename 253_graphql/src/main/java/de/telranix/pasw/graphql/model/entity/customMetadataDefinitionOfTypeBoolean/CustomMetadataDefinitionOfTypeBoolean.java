package de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBoolean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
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

@ParametersAreNonnullByDefault
@CheckReturnValue
@JsonIgnoreProperties(ignoreUnknown = true)
@Generated(from = "ICustomMetadataDefinitionOfTypeBoolean", generator = "Immutables")
@SuppressWarnings({"all"})
@Immutable
public final class CustomMetadataDefinitionOfTypeBoolean implements ICustomMetadataDefinitionOfTypeBoolean {
  private final @GraphQLID String id;
  private final String label;

  private CustomMetadataDefinitionOfTypeBoolean(@GraphQLID String id, String label) {
    this.id = id;
    this.label = label;
  }

  /**
   * @return The value of the {@code id} attribute
   */
  @Override
  @GraphQLField
  @GraphQLNonNull
  public @GraphQLID String id() {
    return id;
  }

  /**
   * @return The value of the {@code label} attribute
   */
  @Override
  @GraphQLField
  @GraphQLNonNull
  public String label() {
    return label;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ICustomMetadataDefinitionOfTypeBoolean#id() id} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final CustomMetadataDefinitionOfTypeBoolean withId(@GraphQLID String value) {
    @GraphQLID String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new CustomMetadataDefinitionOfTypeBoolean(newValue, this.label);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ICustomMetadataDefinitionOfTypeBoolean#label() label} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for label
   * @return A modified copy of the {@code this} object
   */
  public final CustomMetadataDefinitionOfTypeBoolean withLabel(String value) {
    String newValue = Objects.requireNonNull(value, "label");
    if (this.label.equals(newValue)) return this;
    return new CustomMetadataDefinitionOfTypeBoolean(this.id, newValue);
  }

  /**
   * This instance is equal to all instances of {@code CustomMetadataDefinitionOfTypeBoolean} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof CustomMetadataDefinitionOfTypeBoolean
        && equalTo(0, (CustomMetadataDefinitionOfTypeBoolean) another);
  }

  private boolean equalTo(int synthetic, CustomMetadataDefinitionOfTypeBoolean another) {
    return id.equals(another.id)
        && label.equals(another.label);
  }

  /**
   * Computes a hash code from attributes: {@code id}, {@code label}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + id.hashCode();
    h += (h << 5) + label.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code CustomMetadataDefinitionOfTypeBoolean} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "CustomMetadataDefinitionOfTypeBoolean{"
        + "id=" + id
        + ", label=" + label
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link ICustomMetadataDefinitionOfTypeBoolean} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CustomMetadataDefinitionOfTypeBoolean instance
   */
  public static CustomMetadataDefinitionOfTypeBoolean copyOf(ICustomMetadataDefinitionOfTypeBoolean instance) {
    if (instance instanceof CustomMetadataDefinitionOfTypeBoolean) {
      return (CustomMetadataDefinitionOfTypeBoolean) instance;
    }
    return CustomMetadataDefinitionOfTypeBoolean.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link CustomMetadataDefinitionOfTypeBoolean CustomMetadataDefinitionOfTypeBoolean}.
   * <pre>
   * CustomMetadataDefinitionOfTypeBoolean.builder()
   *    .id(String) // required {@link ICustomMetadataDefinitionOfTypeBoolean#id() id}
   *    .label(String) // required {@link ICustomMetadataDefinitionOfTypeBoolean#label() label}
   *    .build();
   * </pre>
   * @return A new CustomMetadataDefinitionOfTypeBoolean builder
   */
  public static CustomMetadataDefinitionOfTypeBoolean.Builder builder() {
    return new CustomMetadataDefinitionOfTypeBoolean.Builder();
  }

  /**
   * Builds instances of type {@link CustomMetadataDefinitionOfTypeBoolean CustomMetadataDefinitionOfTypeBoolean}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ICustomMetadataDefinitionOfTypeBoolean", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_ID = 0x1L;
    private static final long INIT_BIT_LABEL = 0x2L;
    private long initBits = 0x3L;

    private @Nullable @GraphQLID String id;
    private @Nullable String label;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ICustomMetadataDefinitionOfTypeBoolean} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(ICustomMetadataDefinitionOfTypeBoolean instance) {
      Objects.requireNonNull(instance, "instance");
      id(instance.id());
      label(instance.label());
      return this;
    }

    /**
     * Initializes the value for the {@link ICustomMetadataDefinitionOfTypeBoolean#id() id} attribute.
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder id(@GraphQLID String id) {
      this.id = Objects.requireNonNull(id, "id");
      initBits &= ~INIT_BIT_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link ICustomMetadataDefinitionOfTypeBoolean#label() label} attribute.
     * @param label The value for label 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder label(String label) {
      this.label = Objects.requireNonNull(label, "label");
      initBits &= ~INIT_BIT_LABEL;
      return this;
    }

    /**
     * Builds a new {@link CustomMetadataDefinitionOfTypeBoolean CustomMetadataDefinitionOfTypeBoolean}.
     * @return An immutable instance of CustomMetadataDefinitionOfTypeBoolean
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public CustomMetadataDefinitionOfTypeBoolean build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new CustomMetadataDefinitionOfTypeBoolean(id, label);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      if ((initBits & INIT_BIT_LABEL) != 0) attributes.add("label");
      return "Cannot build CustomMetadataDefinitionOfTypeBoolean, some of required attributes are not set " + attributes;
    }
  }
}
