package de.telranix.pasw.metadata.impl.entity.customMetadata.customNumberMetadata;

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
@JsonIgnoreProperties(ignoreUnknown = true)
@Generated(from = "AbstractPersistedCustomNumberMetadata", generator = "Immutables")
@Immutable
public final class PersistedCustomNumberMetadata extends AbstractPersistedCustomNumberMetadata
{
  private final String name;
  private final String id;

  private PersistedCustomNumberMetadata(PersistedCustomNumberMetadata.Builder builder)
  {
    this.name = builder.name;
    this.id = builder.id != null
        ? builder.id
        : Objects.requireNonNull(super.id(), "id");
  }

  private PersistedCustomNumberMetadata(String name, String id)
  {
    this.name = name;
    this.id = id;
  }

  @JsonProperty("name")
  @Override
  public String name()
  {
    return name;
  }

  @JsonProperty("id")
  @Override
  public String id()
  {
    return id;
  }

  public final PersistedCustomNumberMetadata withName(String value)
  {
    String newValue = Objects.requireNonNull(value, "name");
    if (this.name.equals(newValue)) return this;
    return new PersistedCustomNumberMetadata(newValue, this.id);
  }

  public final PersistedCustomNumberMetadata withId(String value)
  {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new PersistedCustomNumberMetadata(this.name, newValue);
  }

  @Override
  public boolean equals(@Nullable Object another)
  {
    if (this == another) return true;
    return another instanceof PersistedCustomNumberMetadata
        && equalTo(0, (PersistedCustomNumberMetadata) another);
  }

  private boolean equalTo(int synthetic, PersistedCustomNumberMetadata another)
  {
    return name.equals(another.name)
        && id.equals(another.id);
  }

  @Override
  public int hashCode()
  {
    int h = 5381;
    h += (h << 5) + name.hashCode();
    h += (h << 5) + id.hashCode();
    return h;
  }

  @Override
  public String toString()
  {
    return "PersistedCustomNumberMetadata{"
        + "name=" + name
        + ", id=" + id
        + "}";
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "AbstractPersistedCustomNumberMetadata", generator = "Immutables")
  static final class Json extends AbstractPersistedCustomNumberMetadata
  {
    @Nullable String name;
    @Nullable String id;
    @JsonProperty("name")
    public void setName(String name)
    {
      this.name = name;
    }

    @JsonProperty("id")
    public void setId(String id)
    {
      this.id = id;
    }

    @Override
    public String name()
    {
      throw new UnsupportedOperationException();
    }

    @Override
    public String id()
    {
      throw new UnsupportedOperationException();
    }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static PersistedCustomNumberMetadata fromJson(PersistedCustomNumberMetadata.Json json)
  {
    PersistedCustomNumberMetadata.Builder builder = builder();
    if (json.name != null)
    {
      builder.name(json.name);
    }
    if (json.id != null)
    {
      builder.id(json.id);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link AbstractPersistedCustomNumberMetadata} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PersistedCustomNumberMetadata instance
   */
  public static PersistedCustomNumberMetadata copyOf(AbstractPersistedCustomNumberMetadata instance)
  {
    if (instance instanceof PersistedCustomNumberMetadata)
    {
      return (PersistedCustomNumberMetadata) instance;
    }
    return PersistedCustomNumberMetadata.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link PersistedCustomNumberMetadata PersistedCustomNumberMetadata}.
   * <pre>
   * PersistedCustomNumberMetadata.builder()
   *    .name(String) // required {@link AbstractPersistedCustomNumberMetadata#name() name}
   *    .id(String) // optional {@link AbstractPersistedCustomNumberMetadata#id() id}
   *    .build();
   * </pre>
   * @return A new PersistedCustomNumberMetadata builder
   */
  public static PersistedCustomNumberMetadata.Builder builder()
  {
    return new PersistedCustomNumberMetadata.Builder();
  }

  /**
   * Builds instances of type {@link PersistedCustomNumberMetadata PersistedCustomNumberMetadata}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractPersistedCustomNumberMetadata", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder
  {
    private static final long INIT_BIT_NAME = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String name;
    private @Nullable String id;

    private Builder()
    {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AbstractPersistedCustomNumberMetadata} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(AbstractPersistedCustomNumberMetadata instance)
    {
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
    public final Builder from(IAbstractPersistedEntity instance)
    {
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
    public final Builder from(IPersistedCustomMetadata instance)
    {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object)
    {
      long bits = 0;
      if (object instanceof AbstractPersistedCustomNumberMetadata
          && ((bits & 0x1L) == 0))
      {
        this.id(((AbstractPersistedCustomNumberMetadata) object).id());
        bits |= 0x1L;
      }
      if (object instanceof IAbstractPersistedEntity
          && ((bits & 0x1L) == 0))
      {
        this.id(((IAbstractPersistedEntity) object).id());
        bits |= 0x1L;
      }
      if (object instanceof IPersistedCustomMetadata)
      {
        IPersistedCustomMetadata instance = (IPersistedCustomMetadata) object;
        this.name(instance.name());
      }
    }

    /**
     * Initializes the value for the {@link AbstractPersistedCustomNumberMetadata#name() name} attribute.
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("name")
    @CanIgnoreReturnValue
    public final Builder name(String name)
    {
      this.name = Objects.requireNonNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedCustomNumberMetadata#id() id} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link AbstractPersistedCustomNumberMetadata#id() id}.</em>
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("id")
    @CanIgnoreReturnValue
    public final Builder id(String id)
    {
      this.id = Objects.requireNonNull(id, "id");
      return this;
    }

    /**
     * Builds a new {@link PersistedCustomNumberMetadata PersistedCustomNumberMetadata}.
     * @return An immutable instance of PersistedCustomNumberMetadata
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public PersistedCustomNumberMetadata build()
    {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new PersistedCustomNumberMetadata(this);
    }

    private String formatRequiredAttributesMessage()
    {
      List<String> attributes = new ArrayList<>();
      if ((initBits & 0x1L) != 0) attributes.add("name");
      return "Cannot build PersistedCustomNumberMetadata, some of required attributes are not set " + attributes;
    }
  }
}
