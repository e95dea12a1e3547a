package de.telranix.pasw.metadata.impl.entity.costCenter;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.costCenter.IPersistedCostCenter;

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
 * Immutable implementation of {@link AbstractPersistedCostCenter}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code PersistedCostCenter.builder()}.
 */
@Generated(from = "AbstractPersistedCostCenter", generator = "Immutables")
@Immutable
@CheckReturnValue
@ParametersAreNonnullByDefault
@JsonIgnoreProperties(ignoreUnknown = true)
public final class PersistedCostCenter extends AbstractPersistedCostCenter {
  private final String label;
  private final @Nullable String color;
  private final String id;

  private PersistedCostCenter(Builder builder) {
    this.label = builder.label;
    this.color = builder.color;
    this.id = builder.id != null
        ? builder.id
        : Objects.requireNonNull(super.id(), "id");
  }

  private PersistedCostCenter(
      String label,
      @Nullable String color,
      String id) {
    this.label = label;
    this.color = color;
    this.id = id;
  }

  /**
   * @return The value of the {@code label} attribute
   */
  @JsonProperty("label")
  @Override
  public String label() {
    return label;
  }

  /**
   * @return The value of the {@code color} attribute
   */
  @JsonProperty("color")
  @Override
  public Optional<String> color() {
    return Optional.ofNullable(color);
  }

  /**
   * @return The value of the {@code id} attribute
   */
  @JsonProperty("id")
  @Override
  public String id() {
    return id;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedCostCenter#label() label} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for label
   * @return A modified copy of the {@code this} object
   */
  public final PersistedCostCenter withLabel(String value) {
    String newValue = Objects.requireNonNull(value, "label");
    if (this.label.equals(newValue)) return this;
    return new PersistedCostCenter(newValue, this.color, this.id);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link AbstractPersistedCostCenter#color() color} attribute.
   * @param value The value for color
   * @return A modified copy of {@code this} object
   */
  public final PersistedCostCenter withColor(String value) {
    String newValue = Objects.requireNonNull(value, "color");
    if (Objects.equals(this.color, newValue)) return this;
    return new PersistedCostCenter(this.label, newValue, this.id);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link AbstractPersistedCostCenter#color() color} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for color
   * @return A modified copy of {@code this} object
   */
  public final PersistedCostCenter withColor(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.color, value)) return this;
    return new PersistedCostCenter(this.label, value, this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedCostCenter#id() id} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final PersistedCostCenter withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new PersistedCostCenter(this.label, this.color, newValue);
  }

  /**
   * This instance is equal to all instances of {@code PersistedCostCenter} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof PersistedCostCenter
        && equalTo(0, (PersistedCostCenter) another);
  }

  private boolean equalTo(int synthetic, PersistedCostCenter another) {
    return label.equals(another.label)
        && Objects.equals(color, another.color)
        && id.equals(another.id);
  }

  /**
   * Computes a hash code from attributes: {@code label}, {@code color}, {@code id}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + label.hashCode();
    h += (h << 5) + Objects.hashCode(color);
    h += (h << 5) + id.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code PersistedCostCenter} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("PersistedCostCenter{");
    builder.append("label=").append(label);
    if (color != null) {
      builder.append(", ");
      builder.append("color=").append(color);
    }
    builder.append(", ");
    builder.append("id=").append(id);
    return builder.append("}").toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "AbstractPersistedCostCenter", generator = "Immutables")
  static final class Json extends AbstractPersistedCostCenter {
    @Nullable
    String label;
    @Nullable
    Optional<String> color = Optional.empty();
    @Nullable
    String id;

    @JsonProperty("label")
    public void setLabel(String label) {
      this.label = label;
    }

    @JsonProperty("color")
    public void setColor(Optional<String> color) {
      this.color = color;
    }

    @JsonProperty("id")
    public void setId(String id) {
      this.id = id;
    }

    @Override
    public String label() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<String> color() { throw new UnsupportedOperationException(); }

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
  static PersistedCostCenter fromJson(Json json) {
    Builder builder = PersistedCostCenter.builder();
    if (json.label != null) {
      builder.label(json.label);
    }
    if (json.color != null) {
      builder.color(json.color);
    }
    if (json.id != null) {
      builder.id(json.id);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link AbstractPersistedCostCenter} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PersistedCostCenter instance
   */
  public static PersistedCostCenter copyOf(AbstractPersistedCostCenter instance) {
    if (instance instanceof PersistedCostCenter) {
      return (PersistedCostCenter) instance;
    }
    return PersistedCostCenter.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link PersistedCostCenter PersistedCostCenter}.
   * @return A new PersistedCostCenter builder
   */
  public static PersistedCostCenter.Builder builder() {
    return new PersistedCostCenter.Builder();
  }

  /**
   * Builds instances of type {@link PersistedCostCenter PersistedCostCenter}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractPersistedCostCenter", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_LABEL = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String label;
    private @Nullable String color;
    private @Nullable String id;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IPersistedCostCenter} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IPersistedCostCenter instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code IAbstractPersistedEntity} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IAbstractPersistedEntity instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code AbstractPersistedCostCenter} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(AbstractPersistedCostCenter instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof IPersistedCostCenter) {
        IPersistedCostCenter instance = (IPersistedCostCenter) object;
        Optional<String> colorOptional = instance.color();
        if (colorOptional.isPresent()) {
          color(colorOptional);
        }
        label(instance.label());
      }
      if (object instanceof IAbstractPersistedEntity) {
        IAbstractPersistedEntity instance = (IAbstractPersistedEntity) object;
        if ((bits & 0x1L) == 0) {
          id(instance.id());
          bits |= 0x1L;
        }
      }
      if (object instanceof AbstractPersistedCostCenter) {
        AbstractPersistedCostCenter instance = (AbstractPersistedCostCenter) object;
        if ((bits & 0x1L) == 0) {
          id(instance.id());
          bits |= 0x1L;
        }
      }
    }

    /**
     * Initializes the value for the {@link AbstractPersistedCostCenter#label() label} attribute.
     * @param label The value for label 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("label")
    @CanIgnoreReturnValue 
    public final Builder label(String label) {
      this.label = Objects.requireNonNull(label, "label");
      initBits &= ~INIT_BIT_LABEL;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedCostCenter#color() color} attribute.
     * @param color The value for color
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder color(String color) {
      this.color = Objects.requireNonNull(color, "color");
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractPersistedCostCenter#color() color} to color.
     * @param color The value for color
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("color")
    @CanIgnoreReturnValue 
    public final Builder color(Optional<String> color) {
      this.color = color.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedCostCenter#id() id} attribute.
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("id")
    @CanIgnoreReturnValue 
    public final Builder id(String id) {
      this.id = Objects.requireNonNull(id, "id");
      return this;
    }

    /**
     * Builds a new {@link PersistedCostCenter PersistedCostCenter}.
     * @return An immutable instance of PersistedCostCenter
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public PersistedCostCenter build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new PersistedCostCenter(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_LABEL) != 0) attributes.add("label");
      return "Cannot build PersistedCostCenter, some of required attributes are not set " + attributes;
    }
  }
}
