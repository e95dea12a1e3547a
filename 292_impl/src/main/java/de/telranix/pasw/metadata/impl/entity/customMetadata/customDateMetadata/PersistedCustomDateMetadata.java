package de.telranix.pasw.metadata.impl.entity.customMetadata.customDateMetadata;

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

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "AbstractPersistedCustomDateMetadata", generator = "Immutables")
@SuppressWarnings({"all"})
@Immutable
@JsonIgnoreProperties(ignoreUnknown=true)
public final class PersistedCustomDateMetadata
    extends AbstractPersistedCustomDateMetadata {
  private final String name;
  private final String id;

  private PersistedCustomDateMetadata(Builder builder) {
    this.name = builder.name;
    this.id = builder.id != null
        ? builder.id
        : Objects.requireNonNull(super.id(), "id");
  }

  private PersistedCustomDateMetadata(
      String name,
      String id) {
    this.name = name;
    this.id = id;
  }

  /**
   * The name of the metadata
   * @return The value of the {@code name} attribute
   */
  @JsonProperty("name")
  public String name() {
    return name;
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
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedCustomDateMetadata#name() name} attribute.
   * A value is required for name
   * @param value A new value for name
   * @return A modified copy of the {@code this} object
   */
  public final PersistedCustomDateMetadata withName(String value) {
    String newValue = Objects.requireNonNull(value, "name");
    if (this.name.equals(newValue)) return this;
    return new PersistedCustomDateMetadata(newValue, this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedCustomDateMetadata#id() id} attribute.
   * A value is required for id
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final PersistedCustomDateMetadata withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new PersistedCustomDateMetadata(this.name, newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof PersistedCustomDateMetadata
        && equalTo(0, (PersistedCustomDateMetadata) another);
  }

  private boolean equalTo(int synthetic,
      PersistedCustomDateMetadata another) {
    return name.equals(another.name)
        && id.equals(another.id);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + name.hashCode();
    h += (h << 5) + id.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "PersistedCustomDateMetadata{"
        + "name=" + name
        + ", id=" + id
        + "}";
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "AbstractPersistedCustomDateMetadata", generator = "Immutables")
  static final class Json
      extends AbstractPersistedCustomDateMetadata {
    @Nullable
    String name;
    @Nullable
    String id;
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

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static PersistedCustomDateMetadata fromJson(Json json) {
    Builder builder = PersistedCustomDateMetadata.builder();
    if (json.name != null) {
      builder.name(json.name);
    }
    if (json.id != null) {
      builder.id(json.id);
    }
    return builder.build();
  }

  /**
   * This instance is equal to all instances of {@code PersistedCustomDateMetadata} that have equal attribute values.
   * @return A copied immutable PersistedCustomDateMetadata instance
   */
  public static PersistedCustomDateMetadata copyOf(AbstractPersistedCustomDateMetadata instance) {
    if (instance instanceof PersistedCustomDateMetadata) {
      return (PersistedCustomDateMetadata) instance;
    }
    return PersistedCustomDateMetadata.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link PersistedCustomDateMetadata PersistedCustomDateMetadata}.
   * <pre>
   * PersistedCustomDateMetadata.builder()
   *    .name(String) // required {@link AbstractPersistedCustomDateMetadata#name() name}
   *    .id(String) // optional {@link AbstractPersistedCustomDateMetadata#id() id}
   *    .build();
   * </pre>
   * @return A new PersistedCustomDateMetadata builder
   */
  public static PersistedCustomDateMetadata.Builder builder() {
    return new PersistedCustomDateMetadata.Builder();
  }

  /**
   * Builds instances of type {@link PersistedCustomDateMetadata PersistedCustomDateMetadata}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractPersistedCustomDateMetadata", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_NAME = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String name;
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
     * Fill a builder with attribute values from the provided {@code AbstractPersistedCustomDateMetadata} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(AbstractPersistedCustomDateMetadata instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code IPersistedCustomMetadata} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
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
      if (object instanceof IAbstractPersistedEntity) {
        IAbstractPersistedEntity instance = (IAbstractPersistedEntity) object;
        if ((bits & 0x1L) == 0) {
          id(instance.id());
          bits |= 0x1L;
        }
      }
      if (object instanceof AbstractPersistedCustomDateMetadata) {
        AbstractPersistedCustomDateMetadata instance = (AbstractPersistedCustomDateMetadata) object;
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
     * Initializes the value for the {@link AbstractPersistedCustomDateMetadata#name() name} attribute.
     * The name of the metadata
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @JsonProperty("name")
    public final Builder name(String name) {
      this.name = Objects.requireNonNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedCustomDateMetadata#id() id} attribute.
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
     * Builds a new {@link PersistedCustomDateMetadata PersistedCustomDateMetadata}.
     * @return An immutable instance of PersistedCustomDateMetadata
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public PersistedCustomDateMetadata build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new PersistedCustomDateMetadata(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      return "Cannot build PersistedCustomDateMetadata, some of required attributes are not set " + attributes;
    }
  }
}
