package de.telranix.pasw.graphql.service.project;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link IUpdateProjectMetaInput}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code UpdateProjectMetaInput.builder()}.
 */
@Generated(
    from = "IUpdateProjectMetaInput",
    generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
public final class UpdateProjectMetaInput
    implements IUpdateProjectMetaInput {
  private final String id;
  private final @Nullable Boolean isDevli1MigratingToDevli2;
  private final @Nullable Boolean isDevli1MigratedToDevli2;
  private final @Nullable Integer devli1MigratingToDevli2ByInstanceId;

  private UpdateProjectMetaInput(
      String id,
      @Nullable Boolean isDevli1MigratingToDevli2,
      @Nullable Boolean isDevli1MigratedToDevli2,
      @Nullable Integer devli1MigratingToDevli2ByInstanceId) {
    this.id = id;
    this.isDevli1MigratingToDevli2 = isDevli1MigratingToDevli2;
    this.isDevli1MigratedToDevli2 = isDevli1MigratedToDevli2;
    this.devli1MigratingToDevli2ByInstanceId = devli1MigratingToDevli2ByInstanceId;
  }

  /**
   * @return The value of the {@code id} attribute
   */
  @Override
  public String id() {
    return id;
  }

  /**
   * @return The value of the {@code isDevli1MigratingToDevli2} attribute
   */
  @Override
  public Optional<Boolean> isDevli1MigratingToDevli2() {
    return Optional.ofNullable(isDevli1MigratingToDevli2);
  }

  /**
   * @return The value of the {@code isDevli1MigratedToDevli2} attribute
   */
  @Override
  public Optional<Boolean> isDevli1MigratedToDevli2() {
    return Optional.ofNullable(isDevli1MigratedToDevli2);
  }

  /**
   * @return The value of the {@code devli1MigratingToDevli2ByInstanceId} attribute
   */
  @Override
  public Optional<Integer> devli1MigratingToDevli2ByInstanceId() {
    return Optional.ofNullable(devli1MigratingToDevli2ByInstanceId);
  }

  /**
   * Copy the current immutable object with a value for the {@link IUpdateProjectMetaInput#id() id} attribute.
   * An equality check is used on {@code id} to prevent copying of unchanged values.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final UpdateProjectMetaInput withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new UpdateProjectMetaInput(
        newValue,
        this.isDevli1MigratingToDevli2,
        this.isDevli1MigratedToDevli2,
        this.devli1MigratingToDevli2ByInstanceId);
  }

  /**
   * Copy the current immutable object with present optional value for the {@link IUpdateProjectMetaInput#isDevli1MigratingToDevli2() isDevli1MigratingToDevli2} attribute.
   * An equality check is used on {@code isDevli1MigratingToDevli2} to prevent copying of unchanged values.
   * @param value A new value for isDevli1MigratingToDevli2
   * @return A modified copy of the {@code this} object
   */
  public final UpdateProjectMetaInput withIsDevli1MigratingToDevli2(boolean value) {
    @Nullable Boolean newValue = value;
    if (Objects.equals(this.isDevli1MigratingToDevli2, newValue)) return this;
    return new UpdateProjectMetaInput(this.id, newValue, this.isDevli1MigratedToDevli2, this.devli1MigratingToDevli2ByInstanceId);
  }

  /**
   * Copy the current immutable object with an optional value for the {@link IUpdateProjectMetaInput#isDevli1MigratingToDevli2() isDevli1MigratingToDevli2} attribute.
   * An equality check is used on {@code isDevli1MigratingToDevli2} to prevent copying of unchanged values.
   * @param optional A value for isDevli1MigratingToDevli2
   * @return A modified copy of the {@code this} object
   */
  public final UpdateProjectMetaInput withIsDevli1MigratingToDevli2(Optional<Boolean> optional) {
    @Nullable Boolean value = optional.orElse(null);
    if (Objects.equals(this.isDevli1MigratingToDevli2, value)) return this;
    return new UpdateProjectMetaInput(this.id, value, this.isDevli1MigratedToDevli2, this.devli1MigratingToDevli2ByInstanceId);
  }

  /**
   * Copy the current immutable object with present optional value for the {@link IUpdateProjectMetaInput#isDevli1MigratedToDevli2() isDevli1MigratedToDevli2} attribute.
   * An equality check is used on {@code isDevli1MigratedToDevli2} to prevent copying of unchanged values.
   * @param value A new value for isDevli1MigratedToDevli2
   * @return A modified copy of the {@code this} object
   */
  public final UpdateProjectMetaInput withIsDevli1MigratedToDevli2(boolean value) {
    @Nullable Boolean newValue = value;
    if (Objects.equals(this.isDevli1MigratedToDevli2, newValue)) return this;
    return new UpdateProjectMetaInput(this.id, this.isDevli1MigratingToDevli2, newValue, this.devli1MigratingToDevli2ByInstanceId);
  }

  /**
   * Copy the current immutable object with an optional value for the {@link IUpdateProjectMetaInput#isDevli1MigratedToDevli2() isDevli1MigratedToDevli2} attribute.
   * An equality check is used on {@code isDevli1MigratedToDevli2} to prevent copying of unchanged values.
   * @param optional A value for isDevli1MigratedToDevli2
   * @return A modified copy of the {@code this} object
   */
  public final UpdateProjectMetaInput withIsDevli1MigratedToDevli2(Optional<Boolean> optional) {
    @Nullable Boolean value = optional.orElse(null);
    if (Objects.equals(this.isDevli1MigratedToDevli2, value)) return this;
    return new UpdateProjectMetaInput(this.id, this.isDevli1MigratingToDevli2, value, this.devli1MigratingToDevli2ByInstanceId);
  }

  /**
   * Copy the current immutable object with present optional value for the {@link IUpdateProjectMetaInput#devli1MigratingToDevli2ByInstanceId() devli1MigratingToDevli2ByInstanceId} attribute.
   * An equality check is used on {@code devli1MigratingToDevli2ByInstanceId} to prevent copying of unchanged values.
   * @param value A new value for devli1MigratingToDevli2ByInstanceId
   * @return A modified copy of the {@code this} object
   */
  public final UpdateProjectMetaInput withDevli1MigratingToDevli2ByInstanceId(int value) {
    @Nullable Integer newValue = value;
    if (Objects.equals(this.devli1MigratingToDevli2ByInstanceId, newValue)) return this;
    return new UpdateProjectMetaInput(this.id, this.isDevli1MigratingToDevli2, this.isDevli1MigratedToDevli2, newValue);
  }

  /**
   * Copy the current immutable object with an optional value for the {@link IUpdateProjectMetaInput#devli1MigratingToDevli2ByInstanceId() devli1MigratingToDevli2ByInstanceId} attribute.
   * An equality check is used on {@code devli1MigratingToDevli2ByInstanceId} to prevent copying of unchanged values.
   * @param optional A value for devli1MigratingToDevli2ByInstanceId
   * @return A modified copy of the {@code this} object
   */
  public final UpdateProjectMetaInput withDevli1MigratingToDevli2ByInstanceId(Optional<Integer> optional) {
    @Nullable Integer value = optional.orElse(null);
    if (Objects.equals(this.devli1MigratingToDevli2ByInstanceId, value)) return this;
    return new UpdateProjectMetaInput(this.id, this.isDevli1MigratingToDevli2, this.isDevli1MigratedToDevli2, value);
  }

  /**
   * This instance is equal to all instances of {@code UpdateProjectMetaInput} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof UpdateProjectMetaInput
        && equalTo(0, (UpdateProjectMetaInput) another);
  }

  private boolean equalTo(int synthetic, UpdateProjectMetaInput another) {
    return id.equals(another.id)
        && Objects.equals(isDevli1MigratingToDevli2, another.isDevli1MigratingToDevli2)
        && Objects.equals(isDevli1MigratedToDevli2, another.isDevli1MigratedToDevli2)
        && Objects.equals(devli1MigratingToDevli2ByInstanceId, another.devli1MigratingToDevli2ByInstanceId);
  }

  /**
   * Computes a hash code from attributes: {@code id}, {@code isDevli1MigratingToDevli2}, {@code isDevli1MigratedToDevli2}, {@code devli1MigratingToDevli2ByInstanceId}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + id.hashCode();
    h += (h << 5) + Objects.hashCode(isDevli1MigratingToDevli2);
    h += (h << 5) + Objects.hashCode(isDevli1MigratedToDevli2);
    h += (h << 5) + Objects.hashCode(devli1MigratingToDevli2ByInstanceId);
    return h;
  }

  /**
   * Prints the immutable value {@code UpdateProjectMetaInput} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("UpdateProjectMetaInput{");
    builder.append("id=").append(id);
    if (isDevli1MigratingToDevli2 != null) {
      builder.append(", ");
      builder.append("isDevli1MigratingToDevli2=").append(isDevli1MigratingToDevli2);
    }
    if (isDevli1MigratedToDevli2 != null) {
      builder.append(", ");
      builder.append("isDevli1MigratedToDevli2=").append(isDevli1MigratedToDevli2);
    }
    if (devli1MigratingToDevli2ByInstanceId != null) {
      builder.append(", ");
      builder.append("devli1MigratingToDevli2ByInstanceId=").append(devli1MigratingToDevli2ByInstanceId);
    }
    return builder.append("}").toString();
  }

  /**
   * Construct a new immutable {@code UpdateProjectMetaInput} instance.
   * @param instance The instance to copy
   * @return A copied immutable UpdateProjectMetaInput instance
   */
  public static UpdateProjectMetaInput copyOf(IUpdateProjectMetaInput instance) {
    if (instance instanceof UpdateProjectMetaInput) {
      return (UpdateProjectMetaInput) instance;
    }
    return UpdateProjectMetaInput.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link UpdateProjectMetaInput UpdateProjectMetaInput}.
   * <pre>
   * UpdateProjectMetaInput.builder()
   *    .id(String) // required {@link IUpdateProjectMetaInput#id() id}
   *    .isDevli1MigratingToDevli2(boolean) // optional {@link IUpdateProjectMetaInput#isDevli1MigratingToDevli2() isDevli1MigratingToDevli2}
   *    .isDevli1MigratedToDevli2(boolean) // optional {@link IUpdateProjectMetaInput#isDevli1MigratedToDevli2() isDevli1MigratedToDevli2}
   *    .devli1MigratingToDevli2ByInstanceId(int) // optional {@link IUpdateProjectMetaInput#devli1MigratingToDevli2ByInstanceId() devli1MigratingToDevli2ByInstanceId}
   *    .build();
   * </pre>
   * @return A new UpdateProjectMetaInput builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link UpdateProjectMetaInput UpdateProjectMetaInput}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(
      from = "IUpdateProjectMetaInput",
      generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_ID = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String id;
    private @Nullable Boolean isDevli1MigratingToDevli2;
    private @Nullable Boolean isDevli1MigratedToDevli2;
    private @Nullable Integer devli1MigratingToDevli2ByInstanceId;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IUpdateProjectMetaInput} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IUpdateProjectMetaInput instance) {
      Objects.requireNonNull(instance, "instance");
      id(instance.id());
      Optional<Boolean> isDevli1MigratingToDevli2Optional = instance.isDevli1MigratingToDevli2();
      if (isDevli1MigratingToDevli2Optional.isPresent()) {
        isDevli1MigratingToDevli2(isDevli1MigratingToDevli2Optional);
      }
      Optional<Boolean> isDevli1MigratedToDevli2Optional = instance.isDevli1MigratedToDevli2();
      if (isDevli1MigratedToDevli2Optional.isPresent()) {
        isDevli1MigratedToDevli2(isDevli1MigratedToDevli2Optional);
      }
      Optional<Integer> devli1MigratingToDevli2ByInstanceIdOptional = instance.devli1MigratingToDevli2ByInstanceId();
      if (devli1MigratingToDevli2ByInstanceIdOptional.isPresent()) {
        devli1MigratingToDevli2ByInstanceId(devli1MigratingToDevli2ByInstanceIdOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link IUpdateProjectMetaInput#id() id} attribute.
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder id(String id) {
      this.id = Objects.requireNonNull(id, "id");
      initBits &= ~INIT_BIT_ID;
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateProjectMetaInput#isDevli1MigratingToDevli2() isDevli1MigratingToDevli2} to isDevli1MigratingToDevli2.
     * @param isDevli1MigratingToDevli2 The value for isDevli1MigratingToDevli2
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isDevli1MigratingToDevli2(boolean isDevli1MigratingToDevli2) {
      this.isDevli1MigratingToDevli2 = isDevli1MigratingToDevli2;
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateProjectMetaInput#isDevli1MigratingToDevli2() isDevli1MigratingToDevli2} to isDevli1MigratingToDevli2.
     * @param isDevli1MigratingToDevli2 The value for isDevli1MigratingToDevli2
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isDevli1MigratingToDevli2(Optional<Boolean> isDevli1MigratingToDevli2) {
      this.isDevli1MigratingToDevli2 = isDevli1MigratingToDevli2.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateProjectMetaInput#isDevli1MigratedToDevli2() isDevli1MigratedToDevli2} to isDevli1MigratedToDevli2.
     * @param isDevli1MigratedToDevli2 The value for isDevli1MigratedToDevli2
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isDevli1MigratedToDevli2(boolean isDevli1MigratedToDevli2) {
      this.isDevli1MigratedToDevli2 = isDevli1MigratedToDevli2;
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateProjectMetaInput#isDevli1MigratedToDevli2() isDevli1MigratedToDevli2} to isDevli1MigratedToDevli2.
     * @param isDevli1MigratedToDevli2 The value for isDevli1MigratedToDevli2
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isDevli1MigratedToDevli2(Optional<Boolean> isDevli1MigratedToDevli2) {
      this.isDevli1MigratedToDevli2 = isDevli1MigratedToDevli2.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateProjectMetaInput#devli1MigratingToDevli2ByInstanceId() devli1MigratingToDevli2ByInstanceId} to devli1MigratingToDevli2ByInstanceId.
     * @param devli1MigratingToDevli2ByInstanceId The value for devli1MigratingToDevli2ByInstanceId
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder devli1MigratingToDevli2ByInstanceId(int devli1MigratingToDevli2ByInstanceId) {
      this.devli1MigratingToDevli2ByInstanceId = devli1MigratingToDevli2ByInstanceId;
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateProjectMetaInput#devli1MigratingToDevli2ByInstanceId() devli1MigratingToDevli2ByInstanceId} to devli1MigratingToDevli2ByInstanceId.
     * @param devli1MigratingToDevli2ByInstanceId The value for devli1MigratingToDevli2ByInstanceId
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder devli1MigratingToDevli2ByInstanceId(Optional<Integer> devli1MigratingToDevli2ByInstanceId) {
      this.devli1MigratingToDevli2ByInstanceId = devli1MigratingToDevli2ByInstanceId.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link UpdateProjectMetaInput UpdateProjectMetaInput}.
     * @return An immutable instance of UpdateProjectMetaInput
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public UpdateProjectMetaInput build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new UpdateProjectMetaInput(
          id,
          isDevli1MigratingToDevli2,
          isDevli1MigratedToDevli2,
          devli1MigratingToDevli2ByInstanceId);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      return "Cannot build UpdateProjectMetaInput, some of required attributes are not set " + attributes;
    }
  }
}
