package de.telranix.pasw.graphql.service.deviceList.column.primitive;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.primitiveDeviceListColumnMeta.EPrimitiveDeviceListColumnProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable implementation of {@link IUpdatePrimitiveColumnInput}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code UpdatePrimitiveColumnInput.builder()}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@org.immutables.value.Generated(from = "IUpdatePrimitiveColumnInput", generator = "Immutables")
@Immutable
@CheckReturnValue
public final class UpdatePrimitiveColumnInput implements IUpdatePrimitiveColumnInput {
  private final String id;
  private final @Nullable String name;
  private final @Nullable EPrimitiveDeviceListColumnProperty property;

  private UpdatePrimitiveColumnInput(
      String id,
      @Nullable String name,
      @Nullable EPrimitiveDeviceListColumnProperty property) {
    this.id = id;
    this.name = name;
    this.property = property;
  }

  /**
   * @return The value of the {@code id} attribute
   */
  @Override
  public String id() {
    return id;
  }

  /**
   * @return The value of the {@code name} attribute
   */
  @Override
  public Optional<String> name() {
    return Optional.ofNullable(name);
  }

  /**
   * @return The value of the {@code property} attribute
   */
  @Override
  public Optional<EPrimitiveDeviceListColumnProperty> property() {
    return Optional.ofNullable(property);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IUpdatePrimitiveColumnInput#id() id} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final UpdatePrimitiveColumnInput withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new UpdatePrimitiveColumnInput(newValue, this.name, this.property);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link IUpdatePrimitiveColumnInput#name() name} attribute.
   * @param value The value for name
   * @return A modified copy of {@code this} object
   */
  public final UpdatePrimitiveColumnInput withName(String value) {
    String newValue = Objects.requireNonNull(value, "name");
    if (Objects.equals(this.name, newValue)) return this;
    return new UpdatePrimitiveColumnInput(this.id, newValue, this.property);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IUpdatePrimitiveColumnInput#name() name} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for name
   * @return A modified copy of {@code this} object
   */
  public final UpdatePrimitiveColumnInput withName(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.name, value)) return this;
    return new UpdatePrimitiveColumnInput(this.id, value, this.property);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link IUpdatePrimitiveColumnInput#property() property} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for property
   * @return A modified copy of {@code this} object
   */
  public final UpdatePrimitiveColumnInput withProperty(EPrimitiveDeviceListColumnProperty value) {
    EPrimitiveDeviceListColumnProperty newValue = Objects.requireNonNull(value, "property");
    if (this.property == newValue) return this;
    return new UpdatePrimitiveColumnInput(this.id, this.name, newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IUpdatePrimitiveColumnInput#property() property} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for property
   * @return A modified copy of {@code this} object
   */
  public final UpdatePrimitiveColumnInput withProperty(Optional<? extends EPrimitiveDeviceListColumnProperty> optional) {
    EPrimitiveDeviceListColumnProperty value = optional.orElse(null);
    if (this.property == value) return this;
    return new UpdatePrimitiveColumnInput(this.id, this.name, value);
  }

  /**
   * This instance is equal to all instances of {@code UpdatePrimitiveColumnInput} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof UpdatePrimitiveColumnInput
        && equalTo(0, (UpdatePrimitiveColumnInput) another);
  }

  private boolean equalTo(int synthetic, UpdatePrimitiveColumnInput another) {
    return id.equals(another.id)
        && Objects.equals(name, another.name)
        && Objects.equals(property, another.property);
  }

  /**
   * Computes a hash code from attributes: {@code id}, {@code name}, {@code property}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + id.hashCode();
    h += (h << 5) + Objects.hashCode(name);
    h += (h << 5) + Objects.hashCode(property);
    return h;
  }

  /**
   * Prints the immutable value {@code UpdatePrimitiveColumnInput} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("UpdatePrimitiveColumnInput{");
    builder.append("id=").append(id);
    if (name != null) {
      builder.append(", ");
      builder.append("name=").append(name);
    }
    if (property != null) {
      builder.append(", ");
      builder.append("property=").append(property);
    }
    return builder.append("}").toString();
  }

  /**
   * Construct a new immutable {@code UpdatePrimitiveColumnInput} instance.
   * @param instance The instance to copy
   * @return A copied immutable UpdatePrimitiveColumnInput instance
   */
  public static UpdatePrimitiveColumnInput copyOf(IUpdatePrimitiveColumnInput instance) {
    if (instance instanceof UpdatePrimitiveColumnInput) {
      return (UpdatePrimitiveColumnInput) instance;
    }
    return UpdatePrimitiveColumnInput.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link UpdatePrimitiveColumnInput UpdatePrimitiveColumnInput}.
   * <pre>
   * UpdatePrimitiveColumnInput.builder()
   *    .id(String) // required {@link IUpdatePrimitiveColumnInput#id() id}
   *    .name(String) // optional {@link IUpdatePrimitiveColumnInput#name() name}
   *    .property(de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.primitiveDeviceListColumnMeta.EPrimitiveDeviceListColumnProperty) // optional {@link IUpdatePrimitiveColumnInput#property() property}
   *    .build();
   * </pre>
   * @return A new UpdatePrimitiveColumnInput builder
   */
  public static UpdatePrimitiveColumnInput.Builder builder() {
    return new UpdatePrimitiveColumnInput.Builder();
  }

  /**
   * Builds instances of type {@link UpdatePrimitiveColumnInput UpdatePrimitiveColumnInput}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @org.immutables.value.Generated(from = "IUpdatePrimitiveColumnInput", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_ID = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String id;
    private @Nullable String name;
    private @Nullable EPrimitiveDeviceListColumnProperty property;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IUpdatePrimitiveColumnInput} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(IUpdatePrimitiveColumnInput instance) {
      Objects.requireNonNull(instance, "instance");
      id(instance.id());
      Optional<String> nameOptional = instance.name();
      if (nameOptional.isPresent()) {
        name(nameOptional);
      }
      Optional<EPrimitiveDeviceListColumnProperty> propertyOptional = instance.property();
      if (propertyOptional.isPresent()) {
        property(propertyOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link IUpdatePrimitiveColumnInput#id() id} attribute.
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
     * Initializes the optional value {@link IUpdatePrimitiveColumnInput#name() name} to name.
     * @param name The value for name
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder name(String name) {
      this.name = Objects.requireNonNull(name, "name");
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdatePrimitiveColumnInput#name() name} to name.
     * @param name The value for name
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder name(Optional<String> name) {
      this.name = name.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdatePrimitiveColumnInput#property() property} to property.
     * @param property The value for property
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder property(EPrimitiveDeviceListColumnProperty property) {
      this.property = Objects.requireNonNull(property, "property");
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdatePrimitiveColumnInput#property() property} to property.
     * @param property The value for property
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder property(Optional<? extends EPrimitiveDeviceListColumnProperty> property) {
      this.property = property.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link UpdatePrimitiveColumnInput UpdatePrimitiveColumnInput}.
     * @return An immutable instance of UpdatePrimitiveColumnInput
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public UpdatePrimitiveColumnInput build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new UpdatePrimitiveColumnInput(id, name, property);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      return "Cannot build UpdatePrimitiveColumnInput, some of required attributes are not set " + attributes;
    }
  }
}
