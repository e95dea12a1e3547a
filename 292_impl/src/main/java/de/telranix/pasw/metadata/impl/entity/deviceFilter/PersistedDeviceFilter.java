package de.telranix.pasw.metadata.impl.entity.deviceFilter;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.deviceFilter.EDeviceFilterType;
import de.telranix.pasw.metadata.api.entity.deviceFilter.IPersistedDeviceFilter;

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
 * Immutable implementation of {@link AbstractPersistedDeviceFilter}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code PersistedDeviceFilter.builder()}.
 */
@Generated(from = "AbstractPersistedDeviceFilter", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
@JsonIgnoreProperties(ignoreUnknown = true)
public final class PersistedDeviceFilter
    extends AbstractPersistedDeviceFilter {
  private final @Nullable String name;
  private final EDeviceFilterType type;
  private final String metaId;
  private final String id;

  private PersistedDeviceFilter(Builder builder) {
    this.name = builder.name;
    this.type = builder.type;
    this.metaId = builder.metaId;
    this.id = builder.id != null
        ? builder.id
        : Objects.requireNonNull(super.id(), "id");
  }

  private PersistedDeviceFilter(
      @Nullable String name,
      EDeviceFilterType type,
      String metaId,
      String id) {
    this.name = name;
    this.type = type;
    this.metaId = metaId;
    this.id = id;
  }

  /**
   * {@inheritDoc}
   */
  @JsonProperty("name")
  @Override
  public Optional<String> name() {
    return Optional.ofNullable(name);
  }

  /**
   * {@inheritDoc}
   */
  @JsonProperty("type")
  @Override
  public EDeviceFilterType type() {
    return type;
  }

  /**
   * {@inheritDoc}
   */
  @JsonProperty("metaId")
  @Override
  public String metaId() {
    return metaId;
  }

  /**
   * {@inheritDoc}
   */
  @JsonProperty("id")
  @Override
  public String id() {
    return id;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedDeviceFilter#name() name} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for name
   * @return A modified copy or the {@code this} object
   */
  public final PersistedDeviceFilter withName(String value) {
    @Nullable String newValue = Objects.requireNonNull(value, "name");
    if (Objects.equals(this.name, newValue)) return this;
    return new PersistedDeviceFilter(newValue, this.type, this.metaId, this.id);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link AbstractPersistedDeviceFilter#name() name} attribute.
   * @param optional A value for name
   * @return A modified copy of {@code this} object
   */
  public final PersistedDeviceFilter withName(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.name, value)) return this;
    return new PersistedDeviceFilter(value, this.type, this.metaId, this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedDeviceFilter#type() type} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for type
   * @return A modified copy or the {@code this} object
   */
  public final PersistedDeviceFilter withType(EDeviceFilterType value) {
    EDeviceFilterType newValue = Objects.requireNonNull(value, "type");
    if (this.type == newValue) return this;
    return new PersistedDeviceFilter(this.name, newValue, this.metaId, this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedDeviceFilter#metaId() metaId} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for metaId
   * @return A modified copy or the {@code this} object
   */
  public final PersistedDeviceFilter withMetaId(String value) {
    String newValue = Objects.requireNonNull(value, "metaId");
    if (this.metaId.equals(newValue)) return this;
    return new PersistedDeviceFilter(this.name, this.type, newValue, this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedDeviceFilter#id() id} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy or the {@code this} object
   */
  public final PersistedDeviceFilter withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new PersistedDeviceFilter(this.name, this.type, this.metaId, newValue);
  }

  /**
   * This instance is equal to all instances of {@code PersistedDeviceFilter} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof PersistedDeviceFilter
        && equalTo(0, (PersistedDeviceFilter) another);
  }

  private boolean equalTo(int synthetic, PersistedDeviceFilter another) {
    return Objects.equals(name, another.name)
        && type.equals(another.type)
        && metaId.equals(another.metaId)
        && id.equals(another.id);
  }

  /**
   * Computes a hash code from attributes: {@code name}, {@code type}, {@code metaId}, {@code id}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(name);
    h += (h << 5) + type.hashCode();
    h += (h << 5) + metaId.hashCode();
    h += (h << 5) + id.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code PersistedDeviceFilter} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("PersistedDeviceFilter{");
    if (name != null) {
      builder.append("name=").append(name);
    }
    if (builder.length() > 22) builder.append(", ");
    builder.append("type=").append(type);
    builder.append(", ");
    builder.append("metaId=").append(metaId);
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
  @JsonAutoDetect(fieldVisibility=JsonAutoDetect.Visibility.NONE)
  @Generated(from = "AbstractPersistedDeviceFilter", generator = "Immutables")
  static final class Json extends AbstractPersistedDeviceFilter {
    @Nullable Optional<String> name = Optional.empty();
    @Nullable EDeviceFilterType type;
    @Nullable String metaId;
    @Nullable String id;
    @JsonProperty("name")
    public void setName(Optional<String> name) {
      this.name = name;
    }
    @JsonProperty("type")
    public void setType(EDeviceFilterType type) {
      this.type = type;
    }
    @JsonProperty("metaId")
    public void setMetaId(String metaId) {
      this.metaId = metaId;
    }
    @JsonProperty("id")
    public void setId(String id) {
      this.id = id;
    }
    @Override
    public Optional<String> name() { throw new UnsupportedOperationException(); }
    @Override
    public EDeviceFilterType type() { throw new UnsupportedOperationException(); }
    @Override
    public String metaId() { throw new UnsupportedOperationException(); }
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
  static PersistedDeviceFilter fromJson(Json json) {
    Builder builder = PersistedDeviceFilter.builder();
    if (json.name != null) {
      builder.name(json.name);
    }
    if (json.type != null) {
      builder.type(json.type);
    }
    if (json.metaId != null) {
      builder.metaId(json.metaId);
    }
    if (json.id != null) {
      builder.id(json.id);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link AbstractPersistedDeviceFilter} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PersistedDeviceFilter instance
   */
  public static PersistedDeviceFilter copyOf(AbstractPersistedDeviceFilter instance) {
    if (instance instanceof PersistedDeviceFilter) {
      return (PersistedDeviceFilter) instance;
    }
    return PersistedDeviceFilter.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link PersistedDeviceFilter PersistedDeviceFilter}.
   * <pre>
   * PersistedDeviceFilter.builder()
   *    .name(String) // optional {@link AbstractPersistedDeviceFilter#name() name}
   *    .type(de.telranix.pasw.metadata.api.entity.deviceFilter.EDeviceFilterType) // required {@link AbstractPersistedDeviceFilter#type() type}
   *    .metaId(String) // required {@link AbstractPersistedDeviceFilter#metaId() metaId}
   *    .id(String) // optional {@link AbstractPersistedDeviceFilter#id() id}
   *    .build();
   * </pre>
   * @return A new PersistedDeviceFilter builder
   */
  public static PersistedDeviceFilter.Builder builder() {
    return new PersistedDeviceFilter.Builder();
  }

  /**
   * Builds instances of type {@link PersistedDeviceFilter PersistedDeviceFilter}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractPersistedDeviceFilter", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_TYPE = 0x1L;
    private static final long INIT_BIT_META_ID = 0x2L;
    private long initBits = 0x3L;

    private @Nullable String name;
    private @Nullable EDeviceFilterType type;
    private @Nullable String metaId;
    private @Nullable String id;

    private Builder() {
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
     * Fill a builder with attribute values from the provided {@code IPersistedDeviceFilter} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IPersistedDeviceFilter instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code AbstractPersistedDeviceFilter} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(AbstractPersistedDeviceFilter instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof IAbstractPersistedEntity) {
        IAbstractPersistedEntity instance = (IAbstractPersistedEntity) object;
        if ((bits & 0x1L) == 0) {
          id(instance.id());
          bits |= 0x1L;
        }
      }
      if (object instanceof IPersistedDeviceFilter) {
        IPersistedDeviceFilter instance = (IPersistedDeviceFilter) object;
        Optional<String> nameOptional = instance.name();
        if (nameOptional.isPresent()) {
          name(nameOptional);
        }
        type(instance.type());
        metaId(instance.metaId());
      }
      if (object instanceof AbstractPersistedDeviceFilter) {
        AbstractPersistedDeviceFilter instance = (AbstractPersistedDeviceFilter) object;
        if ((bits & 0x1L) == 0) {
          id(instance.id());
          bits |= 0x1L;
        }
      }
    }

    /**
     * Initializes the value for the {@link AbstractPersistedDeviceFilter#name() name} attribute.
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder name(String name) {
      this.name = Objects.requireNonNull(name, "name");
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractPersistedDeviceFilter#name() name} to name.
     * @param name The value for name
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty("name")
    public final Builder name(Optional<String> name) {
      this.name = name.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedDeviceFilter#type() type} attribute.
     * @param type The value for type 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty("type")
    public final Builder type(EDeviceFilterType type) {
      this.type = Objects.requireNonNull(type, "type");
      initBits &= ~INIT_BIT_TYPE;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedDeviceFilter#metaId() metaId} attribute.
     * @param metaId The value for metaId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty("metaId")
    public final Builder metaId(String metaId) {
      this.metaId = Objects.requireNonNull(metaId, "metaId");
      initBits &= ~INIT_BIT_META_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedDeviceFilter#id() id} attribute.
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty("id")
    public final Builder id(String id) {
      this.id = Objects.requireNonNull(id, "id");
      return this;
    }

    /**
     * Builds a new {@link PersistedDeviceFilter PersistedDeviceFilter}.
     * @return An immutable instance of PersistedDeviceFilter
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public PersistedDeviceFilter build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new PersistedDeviceFilter(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_TYPE) != 0) attributes.add("type");
      if ((initBits & INIT_BIT_META_ID) != 0) attributes.add("metaId");
      return "Cannot build PersistedDeviceFilter, some of required attributes are not set " + attributes;
    }
  }
}
