package de.telranix.pasw.metadata.impl.entity.customMetadata.customBooleanMetadata;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.customMetadata.IPersistedCustomMetadata;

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
 * Immutable implementation of {@link AbstractPersistedCustomBooleanMetadata}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code PersistedCustomBooleanMetadata.builder()}.
 */
@Generated(from = "AbstractPersistedCustomBooleanMetadata", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
@JsonIgnoreProperties(
    ignoreUnknown = true
)
public final class PersistedCustomBooleanMetadata extends AbstractPersistedCustomBooleanMetadata {
  private final String name;
  private final String id;

  private PersistedCustomBooleanMetadata(PersistedCustomBooleanMetadata.Builder builder) {
    this.name = builder.name;
    this.id = builder.id != null
        ? builder.id
        : Objects.requireNonNull(super.id(), "id");
  }

  private PersistedCustomBooleanMetadata(String name, String id) {
    this.name = name;
    this.id = id;
  }

  /**
   * name attribute.
   */
  @JsonProperty("name")
  public String name() {
    return name;
  }

  /**
   * id attribute.
   */
  @JsonProperty("id")
  @Override
  public String id() {
    return id;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IPersistedCustomMetadata#name() name} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for name
   * @return A modified copy of the {@code this} object
   */
  public final PersistedCustomBooleanMetadata withName(String value) {
    String newValue = Objects.requireNonNull(value, "name");
    if (this.name.equals(newValue)) return this;
    return new PersistedCustomBooleanMetadata(newValue, this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAbstractPersistedEntity#id() id} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final PersistedCustomBooleanMetadata withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new PersistedCustomBooleanMetadata(this.name, newValue);
  }

  /**
   * This instance is equal to all instances of {@code PersistedCustomBooleanMetadata} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof PersistedCustomBooleanMetadata
        && equalTo(0, (PersistedCustomBooleanMetadata) another);
  }

  private boolean equalTo(int synthetic, PersistedCustomBooleanMetadata another) {
    return name.equals(another.name)
        && id.equals(another.id);
  }

  /**
   * Computes a hash code from attributes: {@code name}, {@code id}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + name.hashCode();
    h += (h << 5) + id.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code PersistedCustomBooleanMetadata} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "PersistedCustomBooleanMetadata{"
        + "name=" + name
        + ", id=" + id
        + "}";
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Generated(from = "AbstractPersistedCustomBooleanMetadata", generator = "Immutables")
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class Json extends AbstractPersistedCustomBooleanMetadata {
    @Nullable String name;
    @Nullable String id;
    @JsonProperty("name")
    public void setName(String name) {
      this.name = name;
    }
    @JsonProperty("id")
    public void setId(String id) {
      this.id = id;
    }
    public String name() { throw new UnsupportedOperationException(); }
    @Override
    public String id() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(
      mode = JsonCreator.Mode.DELEGATING
  )
  static PersistedCustomBooleanMetadata fromJson(Json json) {
    PersistedCustomBooleanMetadata.Builder builder = PersistedCustomBooleanMetadata.builder();
    if (json.name != null) {
      builder.name(json.name);
    }
    if (json.id != null) {
      builder.id(json.id);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link AbstractPersistedCustomBooleanMetadata} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PersistedCustomBooleanMetadata instance
   */
  public static PersistedCustomBooleanMetadata copyOf(AbstractPersistedCustomBooleanMetadata instance) {
    if (instance instanceof PersistedCustomBooleanMetadata) {
      return (PersistedCustomBooleanMetadata) instance;
    }
    return PersistedCustomBooleanMetadata.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link PersistedCustomBooleanMetadata PersistedCustomBooleanMetadata}.
   * <pre>
   * PersistedCustomBooleanMetadata.builder()
   *    .name(String) // required {@link IPersistedCustomMetadata#name() name}
   *    .id(String) // optional {@link IAbstractPersistedEntity#id() id}
   *    .build();
   * </pre>
   * @return A new PersistedCustomBooleanMetadata builder
   */
  public static PersistedCustomBooleanMetadata.Builder builder() {
    return new PersistedCustomBooleanMetadata.Builder();
  }

  /**
   * Builds instances of type {@link PersistedCustomBooleanMetadata PersistedCustomBooleanMetadata}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractPersistedCustomBooleanMetadata", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_NAME = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String name;
    private @Nullable String id;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AbstractPersistedCustomBooleanMetadata} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(AbstractPersistedCustomBooleanMetadata instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code IAbstractPersistedEntity} instance.
     * Regular attribute values will be replaced with those from the given instance.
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
     * Fill a builder with attribute values from the provided {@code IPersistedCustomMetadata} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IPersistedCustomMetadata instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof AbstractPersistedCustomBooleanMetadata) {
        AbstractPersistedCustomBooleanMetadata instance = (AbstractPersistedCustomBooleanMetadata) object;
        if ((bits & 0x1L) == 0) {
          id(instance.id());
          bits |= 0x1L;
        }
      }
      if (object instanceof IAbstractPersistedEntity) {
        IAbstractPersistedEntity instance = (IAbstractPersistedEntity) object;
        if ((bits & 0x1L) == 0) {
          id(instance.id());
          bits |= 0x1L;
        }
      }
      if (object instanceof IPersistedCustomMetadata) {
        IPersistedCustomMetadata instance = (IPersistedCustomMetadata) object;
        name(instance.name());
      }
    }

    /**
     * Initializes the value for the {@link IPersistedCustomMetadata#name() name} attribute.
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("name")
    @CanIgnoreReturnValue 
    public final Builder name(String name) {
      this.name = Objects.requireNonNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link IAbstractPersistedEntity#id() id} attribute.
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
     * Builds a new {@link PersistedCustomBooleanMetadata PersistedCustomBooleanMetadata}.
     * @return An immutable instance of PersistedCustomBooleanMetadata
     * @throws IllegalStateException if any required attributes are missing
     */
    public PersistedCustomBooleanMetadata build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new PersistedCustomBooleanMetadata(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      return "Cannot build PersistedCustomBooleanMetadata, some of required attributes are not set " + attributes;
    }
  }
}
