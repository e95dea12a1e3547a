package de.telranix.pasw.metadata.impl.entity.deviceList.deviceListColumn;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.EDeviceListColumnType;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.IPersistedDeviceListColumn;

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
 * An immutable class reflecting {@link IPersistedDeviceListColumn}.
 *
 * @see IPersistedDeviceListColumn
 */
@Immutable
@Generated(
    from = "AbstractPersistedDeviceListColumn",
    generator = "Immutables"
)
@CheckReturnValue
@ParametersAreNonnullByDefault
@JsonIgnoreProperties(
    ignoreUnknown = true
)
public final class PersistedDeviceListColumn extends AbstractPersistedDeviceListColumn {
  private final @Nullable String name;
  private final EDeviceListColumnType type;
  private final String metaId;
  private final String id;

  private PersistedDeviceListColumn(Builder builder) {
    this.name = builder.name;
    this.type = builder.type;
    this.metaId = builder.metaId;
    this.id = builder.id != null
        ? builder.id
        : Objects.requireNonNull(super.id(), "id");
  }

  private PersistedDeviceListColumn(
      @Nullable String name,
      EDeviceListColumnType type,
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
  public EDeviceListColumnType type() {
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
   * Copy of {@link #name} with a new or equal value.
   * @param value new value for {@link #name}
   * @return resulting copy of {@code this} if attribute is changed or {@code this} otherwise
   */
  public final PersistedDeviceListColumn withName(String value) {
    @Nullable String newValue = Objects.requireNonNull(value, "name");
    if (Objects.equals(this.name, newValue)) return this;
    return new PersistedDeviceListColumn(newValue, this.type, this.metaId, this.id);
  }

  /**
   * Copy of {@link #name} with a new or equal optional value.
   * @param optional new optional value for {@link #name}
   * @return resulting copy of {@code this} if attribute is changed or {@code this} otherwise
   */
  public final PersistedDeviceListColumn withName(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.name, value)) return this;
    return new PersistedDeviceListColumn(value, this.type, this.metaId, this.id);
  }

  /**
   * Copy of {@link #type} with a new or equal value.
   * @param value new value for {@link #type}
   * @return resulting copy of {@code this} if attribute is changed or {@code this} otherwise
   */
  public final PersistedDeviceListColumn withType(EDeviceListColumnType value) {
    EDeviceListColumnType newValue = Objects.requireNonNull(value, "type");
    if (this.type == newValue) return this;
    return new PersistedDeviceListColumn(this.name, newValue, this.metaId, this.id);
  }

  /**
   * Copy of {@link #metaId} with a new or equal value.
   * @param value new value for {@link #metaId}
   * @return resulting copy of {@code this} if attribute is changed or {@code this} otherwise
   */
  public final PersistedDeviceListColumn withMetaId(String value) {
    String newValue = Objects.requireNonNull(value, "metaId");
    if (this.metaId.equals(newValue)) return this;
    return new PersistedDeviceListColumn(this.name, this.type, newValue, this.id);
  }

  /**
   * Copy of {@link #id} with a new or equal value.
   * @param value new value for {@link #id}
   * @return resulting copy of {@code this} if attribute is changed or {@code this} otherwise
   */
  public final PersistedDeviceListColumn withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new PersistedDeviceListColumn(this.name, this.type, this.metaId, newValue);
  }

  /**
   * This instance is equal to all instances of {@code PersistedDeviceListColumn} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof PersistedDeviceListColumn
        && equalTo(0, (PersistedDeviceListColumn) another);
  }

  private boolean equalTo(int synthetic, PersistedDeviceListColumn another) {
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
   * Prints the immutable value {@code PersistedDeviceListColumn} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("PersistedDeviceListColumn{");
    if (name != null) {
      builder.append("name=").append(name);
    }
    if (builder.length() > 26) builder.append(", ");
    builder.append("type=").append(type);
    builder.append(", ");
    builder.append("metaId=").append(metaId);
    builder.append(", ");
    builder.append("id=").append(id);
    return builder.append("}").toString();
  }

  /**
   * Helper type that collects the JSON properties before they are turned into an immutable instance.
   * Only meant for the Jackson binding, not for direct use.
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(
      from = "AbstractPersistedDeviceListColumn",
      generator = "Immutables"
  )
  static final class Json extends AbstractPersistedDeviceListColumn {
    @Nullable Optional<String> name = Optional.empty();
    @Nullable EDeviceListColumnType type;
    @Nullable String metaId;
    @Nullable String id;
    @JsonProperty("name")
    public void setName(Optional<String> name) {
      this.name = name;
    }
    @JsonProperty("type")
    public void setType(EDeviceListColumnType type) {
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
    public EDeviceListColumnType type() { throw new UnsupportedOperationException(); }
    @Override
    public String metaId() { throw new UnsupportedOperationException(); }
    @Override
    public String id() { throw new UnsupportedOperationException(); }
  }

  /**
   * Creates an immutable instance from the values collected during JSON deserialization.
   * Only meant for the Jackson binding, not for direct use.
   * @param json The collected JSON values
   * @return An immutable PersistedDeviceListColumn instance
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static PersistedDeviceListColumn fromJson(Json json) {
    Builder builder = builder();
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
   * Creates an immutable copy of a {@link AbstractPersistedDeviceListColumn} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PersistedDeviceListColumn instance
   */
  public static PersistedDeviceListColumn copyOf(AbstractPersistedDeviceListColumn instance) {
    if (instance instanceof PersistedDeviceListColumn) {
      return (PersistedDeviceListColumn) instance;
    }
    return PersistedDeviceListColumn.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link PersistedDeviceListColumn PersistedDeviceListColumn}.
   * <pre>
   * PersistedDeviceListColumn.builder()
   *    .name(Optional&lt;String&gt;) // optional {@link AbstractPersistedDeviceListColumn#name() name}
   *    .type(de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.EDeviceListColumnType) // required {@link AbstractPersistedDeviceListColumn#type() type}
   *    .metaId(String) // required {@link AbstractPersistedDeviceListColumn#metaId() metaId}
   *    .id(String) // optional {@link AbstractPersistedDeviceListColumn#id() id}
   *    .build();
   * </pre>
   * @return A new PersistedDeviceListColumn builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link PersistedDeviceListColumn PersistedDeviceListColumn}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(
      from = "AbstractPersistedDeviceListColumn",
      generator = "Immutables"
  )
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_TYPE = 0x1L;
    private static final long INIT_BIT_META_ID = 0x2L;
    private long initBits = 0x3L;

    private @Nullable String name;
    private @Nullable EDeviceListColumnType type;
    private @Nullable String metaId;
    private @Nullable String id;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IPersistedDeviceListColumn} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IPersistedDeviceListColumn instance) {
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
     * Fill a builder with attribute values from the provided {@code AbstractPersistedDeviceListColumn} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(AbstractPersistedDeviceListColumn instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof IPersistedDeviceListColumn) {
        IPersistedDeviceListColumn instance = (IPersistedDeviceListColumn) object;
        Optional<String> nameOptional = instance.name();
        if (nameOptional.isPresent()) {
          name(nameOptional);
        }
        type(instance.type());
        metaId(instance.metaId());
      }
      if (object instanceof IAbstractPersistedEntity) {
        IAbstractPersistedEntity instance = (IAbstractPersistedEntity) object;
        if ((bits & 0x1L) == 0) {
          id(instance.id());
          bits |= 0x1L;
        }
      }
      if (object instanceof AbstractPersistedDeviceListColumn) {
        AbstractPersistedDeviceListColumn instance = (AbstractPersistedDeviceListColumn) object;
        if ((bits & 0x1L) == 0) {
          id(instance.id());
          bits |= 0x1L;
        }
      }
    }

    /**
     * Initializes the value for the {@link AbstractPersistedDeviceListColumn#name() name} attribute.
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder name(String name) {
      this.name = Objects.requireNonNull(name, "name");
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractPersistedDeviceListColumn#name() name} to name.
     * @param name The value for name
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("name")
    @CanIgnoreReturnValue 
    public final Builder name(Optional<String> name) {
      this.name = name.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedDeviceListColumn#type() type} attribute.
     * @param type The value for type 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("type")
    @CanIgnoreReturnValue 
    public final Builder type(EDeviceListColumnType type) {
      this.type = Objects.requireNonNull(type, "type");
      initBits &= ~INIT_BIT_TYPE;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedDeviceListColumn#metaId() metaId} attribute.
     * @param metaId The value for metaId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("metaId")
    @CanIgnoreReturnValue 
    public final Builder metaId(String metaId) {
      this.metaId = Objects.requireNonNull(metaId, "metaId");
      initBits &= ~INIT_BIT_META_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedDeviceListColumn#id() id} attribute.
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
     * Builds a new {@link PersistedDeviceListColumn PersistedDeviceListColumn}.
     * @return An immutable instance of PersistedDeviceListColumn
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public PersistedDeviceListColumn build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new PersistedDeviceListColumn(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_TYPE) != 0) attributes.add("type");
      if ((initBits & INIT_BIT_META_ID) != 0) attributes.add("metaId");
      return "Cannot build PersistedDeviceListColumn, some of required attributes are not set " + attributes;
    }
  }
}
