package de.telranix.pasw.rest.protomarker;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link IParameterEntity}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ParameterEntity.builder()}.
 */
@Generated(from = "IParameterEntity", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class ParameterEntity implements IParameterEntity {
  private final String id;
  private final String type;
  private final String value;
  private final String description;
  private final String expert;

  private ParameterEntity(
      String id,
      String type,
      String value,
      String description,
      String expert) {
    this.id = id;
    this.type = type;
    this.value = value;
    this.description = description;
    this.expert = expert;
  }

  /**
   * @return The value of the {@code id} attribute
   */
  @JsonProperty(value = "id", required = true)
  @Override
  public String id() {
    return id;
  }

  /**
   * @return The value of the {@code type} attribute
   */
  @JsonProperty(value = "type", required = true)
  @Override
  public String type() {
    return type;
  }

  /**
   * @return The value of the {@code value} attribute
   */
  @JsonProperty(value = "value", required = true)
  @Override
  public String value() {
    return value;
  }

  /**
   * @return The value of the {@code description} attribute
   */
  @JsonProperty(value = "description", required = true)
  @Override
  public String description() {
    return description;
  }

  /**
   * @return The value of the {@code expert} attribute
   */
  @JsonProperty(value = "expert", required = true)
  @Override
  public String expert() {
    return expert;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IParameterEntity#id() id} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy or the {@code this} object
   */
  public final ParameterEntity withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new ParameterEntity(newValue, this.type, this.value, this.description, this.expert);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IParameterEntity#type() type} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for type
   * @return A modified copy or the {@code this} object
   */
  public final ParameterEntity withType(String value) {
    String newValue = Objects.requireNonNull(value, "type");
    if (this.type.equals(newValue)) return this;
    return new ParameterEntity(this.id, newValue, this.value, this.description, this.expert);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IParameterEntity#value() value} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for value
   * @return A modified copy or the {@code this} object
   */
  public final ParameterEntity withValue(String value) {
    String newValue = Objects.requireNonNull(value, "value");
    if (this.value.equals(newValue)) return this;
    return new ParameterEntity(this.id, this.type, newValue, this.description, this.expert);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IParameterEntity#description() description} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for description
   * @return A modified copy or the {@code this} object
   */
  public final ParameterEntity withDescription(String value) {
    String newValue = Objects.requireNonNull(value, "description");
    if (this.description.equals(newValue)) return this;
    return new ParameterEntity(this.id, this.type, this.value, newValue, this.expert);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IParameterEntity#expert() expert} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for expert
   * @return A modified copy or the {@code this} object
   */
  public final ParameterEntity withExpert(String value) {
    String newValue = Objects.requireNonNull(value, "expert");
    if (this.expert.equals(newValue)) return this;
    return new ParameterEntity(this.id, this.type, this.value, this.description, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ParameterEntity} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ParameterEntity
        && equalsByValue((ParameterEntity) another);
  }

  private boolean equalsByValue(ParameterEntity another) {
    return id.equals(another.id)
        && type.equals(another.type)
        && value.equals(another.value)
        && description.equals(another.description)
        && expert.equals(another.expert);
  }

  /**
   * Computes a hash code from attributes: {@code id}, {@code type}, {@code value}, {@code description}, {@code expert}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + id.hashCode();
    h += (h << 5) + type.hashCode();
    h += (h << 5) + value.hashCode();
    h += (h << 5) + description.hashCode();
    h += (h << 5) + expert.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ParameterEntity} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("ParameterEntity")
        .omitNullValues()
        .add("id", id)
        .add("type", type)
        .add("value", value)
        .add("description", description)
        .add("expert", expert)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Generated(from = "IParameterEntity", generator = "Immutables")
  @Deprecated
  @SuppressWarnings("Immutable")
  static final class Json implements IParameterEntity {
    @JsonIgnore @Nullable String _id;
    @JsonIgnore @Nullable String _type;
    @JsonIgnore @Nullable String _value;
    @JsonIgnore @Nullable String _description;
    @JsonIgnore @Nullable String _expert;

    @JsonProperty(value = "id", required = true)
    public void setId(String id) {
      this._id = id;
    }

    @JsonProperty(value = "type", required = true)
    public void setType(String type) {
      this._type = type;
    }

    @JsonProperty(value = "value", required = true)
    public void setValue(String value) {
      this._value = value;
    }

    @JsonProperty(value = "description", required = true)
    public void setDescription(String description) {
      this._description = description;
    }

    @JsonProperty(value = "expert", required = true)
    public void setExpert(String expert) {
      this._expert = expert;
    }

    @Override
    public String id() { throw new UnsupportedOperationException(); }

    @Override
    public String type() { throw new UnsupportedOperationException(); }

    @Override
    public String value() { throw new UnsupportedOperationException(); }

    @Override
    public String description() { throw new UnsupportedOperationException(); }

    @Override
    public String expert() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ParameterEntity fromJson(Json json) {
    ParameterEntity.Builder builder = ParameterEntity.builder();
    if (json._id != null) {
      builder.id(json._id);
    }
    if (json._type != null) {
      builder.type(json._type);
    }
    if (json._value != null) {
      builder.value(json._value);
    }
    if (json._description != null) {
      builder.description(json._description);
    }
    if (json._expert != null) {
      builder.expert(json._expert);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link IParameterEntity} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ParameterEntity instance
   */
  public static ParameterEntity copyOf(IParameterEntity instance) {
    if (instance instanceof ParameterEntity) {
      return (ParameterEntity) instance;
    }
    return ParameterEntity.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ParameterEntity ParameterEntity}.
   * <pre>
   * ParameterEntity.builder()
   *    .id(String) // required {@link IParameterEntity#id() id}
   *    .type(String) // required {@link IParameterEntity#type() type}
   *    .value(String) // required {@link IParameterEntity#value() value}
   *    .description(String) // required {@link IParameterEntity#description() description}
   *    .expert(String) // required {@link IParameterEntity#expert() expert}
   *    .build();
   * </pre>
   * @return A new ParameterEntity builder
   */
  public static ParameterEntity.Builder builder() {
    return new ParameterEntity.Builder();
  }

  /**
   * Builds instances of type {@link ParameterEntity ParameterEntity}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IParameterEntity", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_ID = 0x1L;
    private static final long INIT_BIT_TYPE = 0x2L;
    private static final long INIT_BIT_VALUE = 0x4L;
    private static final long INIT_BIT_DESCRIPTION = 0x8L;
    private static final long INIT_BIT_EXPERT = 0x10L;
    private long initBits = 0x1fL;

    private @Nullable String id;
    private @Nullable String type;
    private @Nullable String value;
    private @Nullable String description;
    private @Nullable String expert;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IParameterEntity} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IParameterEntity instance) {
      Objects.requireNonNull(instance, "instance");
      this.id(instance.id());
      this.type(instance.type());
      this.value(instance.value());
      this.description(instance.description());
      this.expert(instance.expert());
      return this;
    }

    /**
     * Initializes the value for the {@link IParameterEntity#id() id} attribute.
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
     * Initializes the value for the {@link IParameterEntity#type() type} attribute.
     * @param type The value for type 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder type(String type) {
      this.type = Objects.requireNonNull(type, "type");
      initBits &= ~INIT_BIT_TYPE;
      return this;
    }

    /**
     * Initializes the value for the {@link IParameterEntity#value() value} attribute.
     * @param value The value for value 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder value(String value) {
      this.value = Objects.requireNonNull(value, "value");
      initBits &= ~INIT_BIT_VALUE;
      return this;
    }

    /**
     * Initializes the value for the {@link IParameterEntity#description() description} attribute.
     * @param description The value for description 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder description(String description) {
      this.description = Objects.requireNonNull(description, "description");
      initBits &= ~INIT_BIT_DESCRIPTION;
      return this;
    }

    /**
     * Initializes the value for the {@link IParameterEntity#expert() expert} attribute.
     * @param expert The value for expert 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder expert(String expert) {
      this.expert = Objects.requireNonNull(expert, "expert");
      initBits &= ~INIT_BIT_EXPERT;
      return this;
    }

    /**
     * Builds a new {@link ParameterEntity ParameterEntity}.
     * @return An immutable instance of ParameterEntity
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ParameterEntity build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ParameterEntity(id, type, value, description, expert);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      if ((initBits & INIT_BIT_TYPE) != 0) attributes.add("type");
      if ((initBits & INIT_BIT_VALUE) != 0) attributes.add("value");
      if ((initBits & INIT_BIT_DESCRIPTION) != 0) attributes.add("description");
      if ((initBits & INIT_BIT_EXPERT) != 0) attributes.add("expert");
      return "Cannot build ParameterEntity, some of required attributes are not set " + attributes;
    }
  }
}
