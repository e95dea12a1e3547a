package de.telranix.pasw.energy.wars.rest.model.jaxb.common;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import org.immutables.value.Generated;

/**
 * Immutables generates the immutable implementation from these two accessors, and Jackson
 * serializes it. Changing an accessor changes both.
 */
@Generated(from = "IConvertedGlobalValue", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class ConvertedGlobalValue
    implements IConvertedGlobalValue {
  private final String type;
  private final String value;

  private ConvertedGlobalValue(String type, String value) {
    this.type = type;
    this.value = value;
  }

  /**
   * @return The value of the {@code type} attribute
   */
  @JsonProperty(value = "type", required = true)
  @Override
  public String getType() {
    return type;
  }

  /**
   * @return The value of the {@code value} attribute
   */
  @JsonProperty(value = "value", required = true)
  @Override
  public String getValue() {
    return value;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IConvertedGlobalValue#getType() type} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for type
   * @return A modified copy or the {@code this} object
   */
  public final ConvertedGlobalValue withType(String value) {
    String newValue = Objects.requireNonNull(value, "type");
    if (this.type.equals(newValue)) return this;
    return new ConvertedGlobalValue(newValue, this.value);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IConvertedGlobalValue#getValue() value} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for value
   * @return A modified copy or the {@code this} object
   */
  public final ConvertedGlobalValue withValue(String value) {
    String newValue = Objects.requireNonNull(value, "value");
    if (this.value.equals(newValue)) return this;
    return new ConvertedGlobalValue(this.type, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ConvertedGlobalValue} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ConvertedGlobalValue
        && equalsByValue((ConvertedGlobalValue) another);
  }

  private boolean equalsByValue(ConvertedGlobalValue another) {
    return type.equals(another.type)
        && value.equals(another.value);
  }

  /**
   * Computes a hash code from attributes: {@code type}, {@code value}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + type.hashCode();
    h += (h << 5) + value.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ConvertedGlobalValue} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("ConvertedGlobalValue")
        .omitNullValues()
        .add("type", type)
        .add("value", value)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Generated(from = "IConvertedGlobalValue", generator = "Immutables")
  @Deprecated
  @SuppressWarnings("Immutable")
  static final class Json implements IConvertedGlobalValue {
    @JsonIgnore @Nullable String _type;
    @JsonIgnore @Nullable String _value;

    @JsonProperty(value = "type", required = true)
    public void setType(String type) {
      this._type = type;
    }

    @JsonProperty(value = "value", required = true)
    public void setValue(String value) {
      this._value = value;
    }

    @Override
    public String getType() { throw new UnsupportedOperationException(); }

    @Override
    public String getValue() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ConvertedGlobalValue fromJson(Json json) {
    ConvertedGlobalValue.Builder builder = ConvertedGlobalValue.builder();
    if (json._type != null) {
      builder.type(json._type);
    }
    if (json._value != null) {
      builder.value(json._value);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link IConvertedGlobalValue} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ConvertedGlobalValue instance
   */
  public static ConvertedGlobalValue copyOf(IConvertedGlobalValue instance) {
    if (instance instanceof ConvertedGlobalValue) {
      return (ConvertedGlobalValue) instance;
    }
    return ConvertedGlobalValue.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ConvertedGlobalValue ConvertedGlobalValue}.
   * <pre>
   * ConvertedGlobalValue.builder()
   *    .type(String) // required {@link IConvertedGlobalValue#getType() type}
   *    .value(String) // required {@link IConvertedGlobalValue#getValue() value}
   *    .build();
   * </pre>
   * @return A new ConvertedGlobalValue builder
   */
  public static ConvertedGlobalValue.Builder builder() {
    return new ConvertedGlobalValue.Builder();
  }

  /**
   * Builds instances of type {@link ConvertedGlobalValue ConvertedGlobalValue}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IConvertedGlobalValue", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_TYPE = 0x1L;
    private static final long INIT_BIT_VALUE = 0x2L;
    private long initBits = 0x3L;

    private @Nullable String type;
    private @Nullable String value;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IConvertedGlobalValue} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IConvertedGlobalValue instance) {
      Objects.requireNonNull(instance, "instance");
      this.type(instance.getType());
      this.value(instance.getValue());
      return this;
    }

    /**
     * Initializes the value for the {@link IConvertedGlobalValue#getType() type} attribute.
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
     * Initializes the value for the {@link IConvertedGlobalValue#getValue() value} attribute.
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
     * Builds a new {@link ConvertedGlobalValue ConvertedGlobalValue}.
     * @return An immutable instance of ConvertedGlobalValue
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ConvertedGlobalValue build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ConvertedGlobalValue(type, value);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_TYPE) != 0) attributes.add("type");
      if ((initBits & INIT_BIT_VALUE) != 0) attributes.add("value");
      return "Cannot build ConvertedGlobalValue, some of required attributes are not set " + attributes;
    }
  }
}
