package de.telranix.pasw.metadata.impl.entity.deviceFilter.deviceRegexFilterMeta;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.deviceFilter.EDeviceFilterDeviceProperty;
import de.telranix.pasw.metadata.api.entity.deviceFilter.deviceRegexFilterMeta.IPersistedDeviceRegexFilterMeta;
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
 * Jackson reads and writes this type as the generated PersistedDeviceRegexFilterMeta; unknown JSON
 * fields are skipped rather than failing.
 */
@Generated(from = "AbstractPersistedDeviceRegexFilterMeta", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
@JsonIgnoreProperties(ignoreUnknown = true)
public final class PersistedDeviceRegexFilterMeta
    extends AbstractPersistedDeviceRegexFilterMeta {
  private final String regexString;
  private final ImmutableList<EDeviceFilterDeviceProperty> deviceProperties;
  private final String id;

  private PersistedDeviceRegexFilterMeta(PersistedDeviceRegexFilterMeta.Builder builder) {
    this.regexString = builder.regexString;
    this.deviceProperties = builder.deviceProperties.build();
    this.id = builder.id != null
        ? builder.id
        : Objects.requireNonNull(super.id(), "id");
  }

  private PersistedDeviceRegexFilterMeta(
      String regexString,
      ImmutableList<EDeviceFilterDeviceProperty> deviceProperties,
      String id) {
    this.regexString = regexString;
    this.deviceProperties = deviceProperties;
    this.id = id;
  }

  /**
   * @return The value of the {@code regexString} attribute
   */
  @JsonProperty(value = "regexString", required = true)
  @Override
  public String regexString() {
    return regexString;
  }

  /**
   * @return The value of the {@code deviceProperties} attribute
   */
  @JsonProperty(value = "deviceProperties")
  @Override
  public ImmutableList<EDeviceFilterDeviceProperty> deviceProperties() {
    return deviceProperties;
  }

  /**
   * Default behavior: a newly generated id is used unless one is set explicitly.
   */
  @JsonProperty(value = "id")
  @Override
  public String id() {
    return id;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedDeviceRegexFilterMeta#regexString() regexString} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for regexString
   * @return A modified copy or the {@code this} object
   */
  public final PersistedDeviceRegexFilterMeta withRegexString(String value) {
    String newValue = Objects.requireNonNull(value, "regexString");
    if (this.regexString.equals(newValue)) return this;
    return new PersistedDeviceRegexFilterMeta(newValue, this.deviceProperties, this.id);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AbstractPersistedDeviceRegexFilterMeta#deviceProperties() deviceProperties}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final PersistedDeviceRegexFilterMeta withDeviceProperties(EDeviceFilterDeviceProperty... elements) {
    ImmutableList<EDeviceFilterDeviceProperty> newValue = ImmutableList.copyOf(elements);
    return new PersistedDeviceRegexFilterMeta(this.regexString, newValue, this.id);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AbstractPersistedDeviceRegexFilterMeta#deviceProperties() deviceProperties}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of deviceProperties elements to set
   * @return A modified copy or {@code this} if not changed
   */
  public final PersistedDeviceRegexFilterMeta withDeviceProperties(Iterable<? extends EDeviceFilterDeviceProperty> elements) {
    if (this.deviceProperties == elements) return this;
    ImmutableList<EDeviceFilterDeviceProperty> newValue = ImmutableList.copyOf(elements);
    return new PersistedDeviceRegexFilterMeta(this.regexString, newValue, this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedDeviceRegexFilterMeta#id() id} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy or the {@code this} object
   */
  public final PersistedDeviceRegexFilterMeta withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new PersistedDeviceRegexFilterMeta(this.regexString, this.deviceProperties, newValue);
  }

  /**
   * This instance is equal to all instances of {@code PersistedDeviceRegexFilterMeta} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof PersistedDeviceRegexFilterMeta
        && equalsByValue((PersistedDeviceRegexFilterMeta) another);
  }

  private boolean equalsByValue(PersistedDeviceRegexFilterMeta another) {
    return regexString.equals(another.regexString)
        && deviceProperties.equals(another.deviceProperties)
        && id.equals(another.id);
  }

  /**
   * Computes a hash code from attributes: {@code regexString}, {@code deviceProperties}, {@code id}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + regexString.hashCode();
    h += (h << 5) + deviceProperties.hashCode();
    h += (h << 5) + id.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code PersistedDeviceRegexFilterMeta} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("PersistedDeviceRegexFilterMeta")
        .omitNullValues()
        .add("regexString", regexString)
        .add("deviceProperties", deviceProperties)
        .add("id", id)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Generated(from = "AbstractPersistedDeviceRegexFilterMeta", generator = "Immutables")
  @Deprecated
  @SuppressWarnings("Immutable")
  @JsonDeserialize
  static final class Json
      extends AbstractPersistedDeviceRegexFilterMeta {
    @JsonIgnore @Nullable String _regexString;
    @JsonIgnore @Nullable List<EDeviceFilterDeviceProperty> _deviceProperties = ImmutableList.of();
    @JsonIgnore @Nullable String _id;

    @JsonProperty(value = "regexString", required = true)
    public void setRegexString(String regexString) {
      this._regexString = regexString;
    }

    @JsonProperty(value = "deviceProperties")
    public void setDeviceProperties(List<EDeviceFilterDeviceProperty> deviceProperties) {
      this._deviceProperties = deviceProperties;
    }

    @JsonProperty(value = "id")
    public void setId(String id) {
      this._id = id;
    }

    @Override
    public String regexString() { throw new UnsupportedOperationException(); }

    @Override
    public List<EDeviceFilterDeviceProperty> deviceProperties() { throw new UnsupportedOperationException(); }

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
  static PersistedDeviceRegexFilterMeta fromJson(Json json) {
    PersistedDeviceRegexFilterMeta.Builder builder = PersistedDeviceRegexFilterMeta.builder();
    if (json._regexString != null) {
      builder.regexString(json._regexString);
    }
    if (json._deviceProperties != null) {
      builder.addAllDeviceProperties(json._deviceProperties);
    }
    if (json._id != null) {
      builder.id(json._id);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link AbstractPersistedDeviceRegexFilterMeta} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PersistedDeviceRegexFilterMeta instance
   */
  public static PersistedDeviceRegexFilterMeta copyOf(AbstractPersistedDeviceRegexFilterMeta instance) {
    if (instance instanceof PersistedDeviceRegexFilterMeta) {
      return (PersistedDeviceRegexFilterMeta) instance;
    }
    return PersistedDeviceRegexFilterMeta.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link PersistedDeviceRegexFilterMeta PersistedDeviceRegexFilterMeta}.
   * <pre>
   * PersistedDeviceRegexFilterMeta.builder()
   *    .regexString(String) // required {@link AbstractPersistedDeviceRegexFilterMeta#regexString() regexString}
   *    .addDeviceProperties|addAllDeviceProperties(de.telranix.pasw.metadata.api.entity.deviceFilter.EDeviceFilterDeviceProperty) // {@link AbstractPersistedDeviceRegexFilterMeta#deviceProperties() deviceProperties} elements
   *    .id(String) // optional {@link AbstractPersistedDeviceRegexFilterMeta#id() id}
   *    .build();
   * </pre>
   * @return A new PersistedDeviceRegexFilterMeta builder
   */
  public static PersistedDeviceRegexFilterMeta.Builder builder() {
    return new PersistedDeviceRegexFilterMeta.Builder();
  }

  /**
   * Builds instances of type {@link PersistedDeviceRegexFilterMeta PersistedDeviceRegexFilterMeta}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractPersistedDeviceRegexFilterMeta", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_REGEX_STRING = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String regexString;
    private ImmutableList.Builder<EDeviceFilterDeviceProperty> deviceProperties = ImmutableList.builder();
    private @Nullable String id;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IAbstractPersistedEntity instance) {
      Objects.requireNonNull(instance, "instance");
      mergeInternal(instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.metadata.api.entity.deviceFilter.deviceRegexFilterMeta.IPersistedDeviceRegexFilterMeta} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IPersistedDeviceRegexFilterMeta instance) {
      Objects.requireNonNull(instance, "instance");
      mergeInternal(instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.metadata.impl.entity.deviceFilter.deviceRegexFilterMeta.AbstractPersistedDeviceRegexFilterMeta} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(AbstractPersistedDeviceRegexFilterMeta instance) {
      Objects.requireNonNull(instance, "instance");
      mergeInternal(instance);
      return this;
    }

    private void mergeInternal(Object object) {
      @Var long bits = 0;
      if (object instanceof IAbstractPersistedEntity) {
        IAbstractPersistedEntity instance = (IAbstractPersistedEntity) object;
        if ((bits & 0x4L) == 0) {
          this.id(instance.id());
          bits |= 0x4L;
        }
      }
      if (object instanceof IPersistedDeviceRegexFilterMeta) {
        IPersistedDeviceRegexFilterMeta instance = (IPersistedDeviceRegexFilterMeta) object;
        if ((bits & 0x2L) == 0) {
          addAllDeviceProperties(instance.deviceProperties());
          bits |= 0x2L;
        }
        if ((bits & 0x1L) == 0) {
          this.regexString(instance.regexString());
          bits |= 0x1L;
        }
        if ((bits & 0x4L) == 0) {
          this.id(instance.id());
          bits |= 0x4L;
        }
      }
      if (object instanceof AbstractPersistedDeviceRegexFilterMeta) {
        AbstractPersistedDeviceRegexFilterMeta instance = (AbstractPersistedDeviceRegexFilterMeta) object;
        if ((bits & 0x2L) == 0) {
          addAllDeviceProperties(instance.deviceProperties());
          bits |= 0x2L;
        }
        if ((bits & 0x1L) == 0) {
          this.regexString(instance.regexString());
          bits |= 0x1L;
        }
      }
    }

    /**
     * Initializes the value for the {@link AbstractPersistedDeviceRegexFilterMeta#regexString() regexString} attribute.
     * @param regexString The value for regexString 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty(value = "regexString", required = true)
    public final Builder regexString(String regexString) {
      this.regexString = Objects.requireNonNull(regexString, "regexString");
      initBits &= ~INIT_BIT_REGEX_STRING;
      return this;
    }

    /**
     * Adds one element to {@link AbstractPersistedDeviceRegexFilterMeta#deviceProperties() deviceProperties} list.
     * @param element A deviceProperties element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addDeviceProperties(EDeviceFilterDeviceProperty element) {
      this.deviceProperties.add(element);
      return this;
    }

    /**
     * Adds elements to {@link AbstractPersistedDeviceRegexFilterMeta#deviceProperties() deviceProperties} list.
     * @param elements An array of deviceProperties elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addDeviceProperties(EDeviceFilterDeviceProperty... elements) {
      this.deviceProperties.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link AbstractPersistedDeviceRegexFilterMeta#deviceProperties() deviceProperties} list.
     * @param elements An iterable of deviceProperties elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty(value = "deviceProperties")
    public final Builder deviceProperties(Iterable<? extends EDeviceFilterDeviceProperty> elements) {
      this.deviceProperties = ImmutableList.builder();
      return addAllDeviceProperties(elements);
    }

    /**
     * Adds elements to {@link AbstractPersistedDeviceRegexFilterMeta#deviceProperties() deviceProperties} list.
     * @param elements An iterable of deviceProperties elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllDeviceProperties(Iterable<? extends EDeviceFilterDeviceProperty> elements) {
      this.deviceProperties.addAll(elements);
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedDeviceRegexFilterMeta#id() id} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link AbstractPersistedDeviceRegexFilterMeta#id() id}.</em>
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty(value = "id")
    public final Builder id(String id) {
      this.id = Objects.requireNonNull(id, "id");
      return this;
    }

    /**
     * Builds a new {@link PersistedDeviceRegexFilterMeta PersistedDeviceRegexFilterMeta}.
     * @return An immutable instance of PersistedDeviceRegexFilterMeta
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public PersistedDeviceRegexFilterMeta build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new PersistedDeviceRegexFilterMeta(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_REGEX_STRING) != 0) attributes.add("regexString");
      return "Cannot build PersistedDeviceRegexFilterMeta, some of required attributes are not set " + attributes;
    }
  }
}
