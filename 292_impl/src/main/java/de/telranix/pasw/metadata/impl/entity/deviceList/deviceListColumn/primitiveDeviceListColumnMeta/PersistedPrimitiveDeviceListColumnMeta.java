package de.telranix.pasw.metadata.impl.entity.deviceList.deviceListColumn.primitiveDeviceListColumnMeta;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.primitiveDeviceListColumnMeta.EPrimitiveDeviceListColumnProperty;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.primitiveDeviceListColumnMeta.IPersistedPrimitiveDeviceListColumnMeta;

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
 * Immutable implementation of {@link AbstractPersistedPrimitiveDeviceListColumnMeta}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code PersistedPrimitiveDeviceListColumnMeta.builder()}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Generated(from = "AbstractPersistedPrimitiveDeviceListColumnMeta", generator = "Immutables")
@Immutable
@CheckReturnValue
@JsonIgnoreProperties(
    ignoreUnknown = true
)
public final class PersistedPrimitiveDeviceListColumnMeta extends AbstractPersistedPrimitiveDeviceListColumnMeta {
  private final EPrimitiveDeviceListColumnProperty property;
  private final String id;

  private PersistedPrimitiveDeviceListColumnMeta(Builder builder) {
    this.property = builder.property;
    this.id = builder.id != null
        ? builder.id
        : Objects.requireNonNull(super.id(), "id");
  }

  private PersistedPrimitiveDeviceListColumnMeta(
      EPrimitiveDeviceListColumnProperty property,
      String id) {
    this.property = property;
    this.id = id;
  }

  /**
   * Returns the value of the {@code property} attribute.
   * @return A property
   */
  @JsonProperty("property")
  @Override
  public EPrimitiveDeviceListColumnProperty property() {
    return property;
  }

  /**
   * Returns the value of the {@code id} attribute.
   * @return The value of the {@code id} attribute
   */
  @JsonProperty("id")
  @Override
  public String id() {
    return id;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IPersistedPrimitiveDeviceListColumnMeta#property() property} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for property
   * @return A modified copy of the {@code this} object
   */
  public final PersistedPrimitiveDeviceListColumnMeta withProperty(EPrimitiveDeviceListColumnProperty value) {
    EPrimitiveDeviceListColumnProperty newValue = Objects.requireNonNull(value, "property");
    if (this.property == newValue) return this;
    return new PersistedPrimitiveDeviceListColumnMeta(newValue, this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IPersistedPrimitiveDeviceListColumnMeta#id() id} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final PersistedPrimitiveDeviceListColumnMeta withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new PersistedPrimitiveDeviceListColumnMeta(this.property, newValue);
  }

  /**
   * This instance is equal to all instances of {@code PersistedPrimitiveDeviceListColumnMeta} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof PersistedPrimitiveDeviceListColumnMeta
        && equalTo(0, (PersistedPrimitiveDeviceListColumnMeta) another);
  }

  private boolean equalTo(int synthetic, PersistedPrimitiveDeviceListColumnMeta another) {
    return property.equals(another.property)
        && id.equals(another.id);
  }

  /**
   * Computes a hash code from attributes: {@code property}, {@code id}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + property.hashCode();
    h += (h << 5) + id.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code PersistedPrimitiveDeviceListColumnMeta} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "PersistedPrimitiveDeviceListColumnMeta{"
        + "property=" + property
        + ", id=" + id
        + "}";
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "AbstractPersistedPrimitiveDeviceListColumnMeta", generator = "Immutables")
  static final class Json extends AbstractPersistedPrimitiveDeviceListColumnMeta {
    @Nullable EPrimitiveDeviceListColumnProperty property;
    @Nullable String id;
    @JsonProperty("property")
    public void setProperty(EPrimitiveDeviceListColumnProperty property) {
      this.property = property;
    }
    @JsonProperty("id")
    public void setId(String id) {
      this.id = id;
    }
    @Override
    public EPrimitiveDeviceListColumnProperty property() { throw new UnsupportedOperationException(); }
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
  static PersistedPrimitiveDeviceListColumnMeta fromJson(Json json) {
    PersistedPrimitiveDeviceListColumnMeta.Builder builder = PersistedPrimitiveDeviceListColumnMeta.builder();
    if (json.property != null) {
      builder.property(json.property);
    }
    if (json.id != null) {
      builder.id(json.id);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link AbstractPersistedPrimitiveDeviceListColumnMeta} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PersistedPrimitiveDeviceListColumnMeta instance
   */
  public static PersistedPrimitiveDeviceListColumnMeta copyOf(AbstractPersistedPrimitiveDeviceListColumnMeta instance) {
    if (instance instanceof PersistedPrimitiveDeviceListColumnMeta) {
      return (PersistedPrimitiveDeviceListColumnMeta) instance;
    }
    return PersistedPrimitiveDeviceListColumnMeta.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link PersistedPrimitiveDeviceListColumnMeta PersistedPrimitiveDeviceListColumnMeta}.
   * <pre>
   * PersistedPrimitiveDeviceListColumnMeta.builder()
   *    .property(de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.primitiveDeviceListColumnMeta.EPrimitiveDeviceListColumnProperty) // required {@link IPersistedPrimitiveDeviceListColumnMeta#property() property}
   *    .id(String) // optional {@link IPersistedPrimitiveDeviceListColumnMeta#id() id}
   *    .build();
   * </pre>
   * @return A new PersistedPrimitiveDeviceListColumnMeta builder
   */
  public static PersistedPrimitiveDeviceListColumnMeta.Builder builder() {
    return new PersistedPrimitiveDeviceListColumnMeta.Builder();
  }

  /**
   * Builds instances of type {@link PersistedPrimitiveDeviceListColumnMeta PersistedPrimitiveDeviceListColumnMeta}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractPersistedPrimitiveDeviceListColumnMeta", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_PROPERTY = 0x1L;
    private long initBits = 0x1L;

    private @Nullable EPrimitiveDeviceListColumnProperty property;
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
     * Fill a builder with attribute values from the provided {@code AbstractPersistedPrimitiveDeviceListColumnMeta} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(AbstractPersistedPrimitiveDeviceListColumnMeta instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code IPersistedPrimitiveDeviceListColumnMeta} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IPersistedPrimitiveDeviceListColumnMeta instance) {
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
      if (object instanceof AbstractPersistedPrimitiveDeviceListColumnMeta) {
        AbstractPersistedPrimitiveDeviceListColumnMeta instance = (AbstractPersistedPrimitiveDeviceListColumnMeta) object;
        if ((bits & 0x1L) == 0) {
          id(instance.id());
          bits |= 0x1L;
        }
      }
      if (object instanceof IPersistedPrimitiveDeviceListColumnMeta) {
        IPersistedPrimitiveDeviceListColumnMeta instance = (IPersistedPrimitiveDeviceListColumnMeta) object;
        property(instance.property());
      }
    }

    /**
     * Initializes the value for the {@link IPersistedPrimitiveDeviceListColumnMeta#property() property} attribute.
     * @param property The value for property 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("property")
    @CanIgnoreReturnValue 
    public final Builder property(EPrimitiveDeviceListColumnProperty property) {
      this.property = Objects.requireNonNull(property, "property");
      initBits &= ~INIT_BIT_PROPERTY;
      return this;
    }

    /**
     * Initializes the value for the {@link IPersistedPrimitiveDeviceListColumnMeta#id() id} attribute.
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
     * Builds a new {@link PersistedPrimitiveDeviceListColumnMeta PersistedPrimitiveDeviceListColumnMeta}.
     * @return An immutable instance of PersistedPrimitiveDeviceListColumnMeta
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public PersistedPrimitiveDeviceListColumnMeta build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new PersistedPrimitiveDeviceListColumnMeta(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_PROPERTY) != 0) attributes.add("property");
      return "Cannot build PersistedPrimitiveDeviceListColumnMeta, some of required attributes are not set " + attributes;
    }
  }
}
