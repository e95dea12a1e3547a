package de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBoolean.mutation.update;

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

/**
 * Immutable implementation of {@link IUpdateCustomMetadataDefinitionOfTypeBoolean}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code UpdateCustomMetadataDefinitionOfTypeBoolean.builder()}.
 */
@Generated(from = "IUpdateCustomMetadataDefinitionOfTypeBoolean", generator = "Immutables")
@Immutable
@CheckReturnValue
@ParametersAreNonnullByDefault
@JsonIgnoreProperties(ignoreUnknown = true)
public final class UpdateCustomMetadataDefinitionOfTypeBoolean
    implements IUpdateCustomMetadataDefinitionOfTypeBoolean {
  private final UpdateCustomMetadataDefinitionOfTypeBooleanInput input;

  private UpdateCustomMetadataDefinitionOfTypeBoolean(UpdateCustomMetadataDefinitionOfTypeBooleanInput input) {
    this.input = input;
  }

  /**
   * @return The value of the {@code input} attribute
   */
  @GraphQLField
  @GraphQLNonNull
  @Override
  public UpdateCustomMetadataDefinitionOfTypeBooleanInput input() {
    return input;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IUpdateCustomMetadataDefinitionOfTypeBoolean#input() input} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for input
   * @return A modified copy of the {@code this} object
   */
  public final UpdateCustomMetadataDefinitionOfTypeBoolean withInput(UpdateCustomMetadataDefinitionOfTypeBooleanInput value) {
    if (this.input == value) return this;
    UpdateCustomMetadataDefinitionOfTypeBooleanInput newValue = Objects.requireNonNull(value, "input");
    return new UpdateCustomMetadataDefinitionOfTypeBoolean(newValue);
  }

  /**
   * This instance is equal to all instances of {@code UpdateCustomMetadataDefinitionOfTypeBoolean} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof UpdateCustomMetadataDefinitionOfTypeBoolean
        && equalTo(0, (UpdateCustomMetadataDefinitionOfTypeBoolean) another);
  }

  private boolean equalTo(int synthetic, UpdateCustomMetadataDefinitionOfTypeBoolean another) {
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
   * Prints the immutable value {@code UpdateCustomMetadataDefinitionOfTypeBoolean} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "UpdateCustomMetadataDefinitionOfTypeBoolean{"
        + "input=" + input
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link IUpdateCustomMetadataDefinitionOfTypeBoolean} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable UpdateCustomMetadataDefinitionOfTypeBoolean instance
   */
  public static UpdateCustomMetadataDefinitionOfTypeBoolean copyOf(IUpdateCustomMetadataDefinitionOfTypeBoolean instance) {
    if (instance instanceof UpdateCustomMetadataDefinitionOfTypeBoolean) {
      return (UpdateCustomMetadataDefinitionOfTypeBoolean) instance;
    }
    return UpdateCustomMetadataDefinitionOfTypeBoolean.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link UpdateCustomMetadataDefinitionOfTypeBoolean UpdateCustomMetadataDefinitionOfTypeBoolean}.
   * <pre>
   * UpdateCustomMetadataDefinitionOfTypeBoolean.builder()
   *    .input(de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBoolean.mutation.update.UpdateCustomMetadataDefinitionOfTypeBooleanInput) // required {@link IUpdateCustomMetadataDefinitionOfTypeBoolean#input() input}
   *    .build();
   * </pre>
   * @return A new UpdateCustomMetadataDefinitionOfTypeBoolean builder
   */
  public static UpdateCustomMetadataDefinitionOfTypeBoolean.Builder builder() {
    return new UpdateCustomMetadataDefinitionOfTypeBoolean.Builder();
  }

  /**
   * Builds instances of type {@link UpdateCustomMetadataDefinitionOfTypeBoolean UpdateCustomMetadataDefinitionOfTypeBoolean}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IUpdateCustomMetadataDefinitionOfTypeBoolean", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_INPUT = 0x1L;
    private long initBits = 0x1L;

    @Nullable private UpdateCustomMetadataDefinitionOfTypeBooleanInput input;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IUpdateCustomMetadataDefinitionOfTypeBoolean} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IUpdateCustomMetadataDefinitionOfTypeBoolean instance) {
      Objects.requireNonNull(instance, "instance");
      input(instance.input());
      return this;
    }

    /**
     * Initializes the value for the {@link IUpdateCustomMetadataDefinitionOfTypeBoolean#input() input} attribute.
     * @param input The value for input 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder input(UpdateCustomMetadataDefinitionOfTypeBooleanInput input) {
      this.input = Objects.requireNonNull(input, "input");
      initBits &= ~INIT_BIT_INPUT;
      return this;
    }

    /**
     * Builds a new {@link UpdateCustomMetadataDefinitionOfTypeBoolean UpdateCustomMetadataDefinitionOfTypeBoolean}.
     * @return An immutable instance of UpdateCustomMetadataDefinitionOfTypeBoolean
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public UpdateCustomMetadataDefinitionOfTypeBoolean build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new UpdateCustomMetadataDefinitionOfTypeBoolean(input);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_INPUT) != 0) attributes.add("input");
      return "Cannot build UpdateCustomMetadataDefinitionOfTypeBoolean, some of required attributes are not set " + attributes;
    }
  }
}
