package de.telranix.pasw.metadata.impl.entity.customMetadata.customNumberMetadata.assignment;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.customMetadata.ECustomMetadataAssigneeType;
import de.telranix.pasw.metadata.api.entity.customMetadata.IPersistedCustomMetadataAssignment;
import de.telranix.pasw.metadata.api.entity.customMetadata.customNumberMetadata.assignment.IPersistedCustomNumberMetadataAssignment;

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
@Generated(from = "AbstractPersistedCustomNumberMetadataAssignment", generator = "Immutables")
@Immutable
public final class PersistedCustomNumberMetadataAssignment extends AbstractPersistedCustomNumberMetadataAssignment
{
  private final String metadataId;
  private final ECustomMetadataAssigneeType assigneeType;
  private final String assigneeId;
  private final Double value;
  private final String id;

  private PersistedCustomNumberMetadataAssignment(PersistedCustomNumberMetadataAssignment.Builder builder)
  {
    this.metadataId = builder.metadataId;
    this.assigneeType = builder.assigneeType;
    this.assigneeId = builder.assigneeId;
    this.value = builder.value;
    this.id = builder.id != null
        ? builder.id
        : Objects.requireNonNull(super.id(), "id");
  }

  private PersistedCustomNumberMetadataAssignment(
      String metadataId,
      ECustomMetadataAssigneeType assigneeType,
      String assigneeId,
      Double value,
      String id)
  {
    this.metadataId = metadataId;
    this.assigneeType = assigneeType;
    this.assigneeId = assigneeId;
    this.value = value;
    this.id = id;
  }

  @JsonProperty("metadataId")
  @Override
  public String metadataId()
  {
    return metadataId;
  }

  @JsonProperty("assigneeType")
  @Override
  public ECustomMetadataAssigneeType assigneeType()
  {
    return assigneeType;
  }

  @JsonProperty("assigneeId")
  @Override
  public String assigneeId()
  {
    return assigneeId;
  }

  @JsonProperty("value")
  @Override
  public Double value()
  {
    return value;
  }

  @JsonProperty("id")
  @Override
  public String id()
  {
    return id;
  }

  public final PersistedCustomNumberMetadataAssignment withMetadataId(String value)
  {
    String newValue = Objects.requireNonNull(value, "metadataId");
    if (this.metadataId.equals(newValue)) return this;
    return new PersistedCustomNumberMetadataAssignment(
        newValue,
        this.assigneeType,
        this.assigneeId,
        this.value,
        this.id);
  }

  public final PersistedCustomNumberMetadataAssignment withAssigneeType(ECustomMetadataAssigneeType value)
  {
    ECustomMetadataAssigneeType newValue = Objects.requireNonNull(value, "assigneeType");
    if (this.assigneeType == newValue) return this;
    return new PersistedCustomNumberMetadataAssignment(
        this.metadataId,
        newValue,
        this.assigneeId,
        this.value,
        this.id);
  }

  public final PersistedCustomNumberMetadataAssignment withAssigneeId(String value)
  {
    String newValue = Objects.requireNonNull(value, "assigneeId");
    if (this.assigneeId.equals(newValue)) return this;
    return new PersistedCustomNumberMetadataAssignment(
        this.metadataId,
        this.assigneeType,
        newValue,
        this.value,
        this.id);
  }

  public final PersistedCustomNumberMetadataAssignment withValue(Double value)
  {
    Double newValue = Objects.requireNonNull(value, "value");
    if (this.value.equals(newValue)) return this;
    return new PersistedCustomNumberMetadataAssignment(
        this.metadataId,
        this.assigneeType,
        this.assigneeId,
        newValue,
        this.id);
  }

  public final PersistedCustomNumberMetadataAssignment withId(String value)
  {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new PersistedCustomNumberMetadataAssignment(
        this.metadataId,
        this.assigneeType,
        this.assigneeId,
        this.value,
        newValue);
  }

  @Override
  public boolean equals(@Nullable Object another)
  {
    if (this == another) return true;
    return another instanceof PersistedCustomNumberMetadataAssignment
        && equalTo(0, (PersistedCustomNumberMetadataAssignment) another);
  }

  private boolean equalTo(int synthetic, PersistedCustomNumberMetadataAssignment another)
  {
    return metadataId.equals(another.metadataId)
        && assigneeType.equals(another.assigneeType)
        && assigneeId.equals(another.assigneeId)
        && value.equals(another.value)
        && id.equals(another.id);
  }

  @Override
  public int hashCode()
  {
    int h = 5381;
    h += (h << 5) + metadataId.hashCode();
    h += (h << 5) + assigneeType.hashCode();
    h += (h << 5) + assigneeId.hashCode();
    h += (h << 5) + value.hashCode();
    h += (h << 5) + id.hashCode();
    return h;
  }

  @Override
  public String toString()
  {
    return "PersistedCustomNumberMetadataAssignment{"
        + "metadataId=" + metadataId
        + ", assigneeType=" + assigneeType
        + ", assigneeId=" + assigneeId
        + ", value=" + value
        + ", id=" + id
        + "}";
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "AbstractPersistedCustomNumberMetadataAssignment", generator = "Immutables")
  static final class Json extends AbstractPersistedCustomNumberMetadataAssignment
  {
    @Nullable String metadataId;
    @Nullable ECustomMetadataAssigneeType assigneeType;
    @Nullable String assigneeId;
    @Nullable Double value;
    @Nullable String id;
    @JsonProperty("metadataId")
    public void setMetadataId(String metadataId)
    {
      this.metadataId = metadataId;
    }

    @JsonProperty("assigneeType")
    public void setAssigneeType(ECustomMetadataAssigneeType assigneeType)
    {
      this.assigneeType = assigneeType;
    }

    @JsonProperty("assigneeId")
    public void setAssigneeId(String assigneeId)
    {
      this.assigneeId = assigneeId;
    }

    @JsonProperty("value")
    public void setValue(Double value)
    {
      this.value = value;
    }

    @JsonProperty("id")
    public void setId(String id)
    {
      this.id = id;
    }

    @Override
    public String metadataId()
    {
      throw new UnsupportedOperationException();
    }

    @Override
    public ECustomMetadataAssigneeType assigneeType()
    {
      throw new UnsupportedOperationException();
    }

    @Override
    public String assigneeId()
    {
      throw new UnsupportedOperationException();
    }

    @Override
    public Double value()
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
  static PersistedCustomNumberMetadataAssignment fromJson(PersistedCustomNumberMetadataAssignment.Json json)
  {
    PersistedCustomNumberMetadataAssignment.Builder builder = builder();
    if (json.metadataId != null)
    {
      builder.metadataId(json.metadataId);
    }
    if (json.assigneeType != null)
    {
      builder.assigneeType(json.assigneeType);
    }
    if (json.assigneeId != null)
    {
      builder.assigneeId(json.assigneeId);
    }
    if (json.value != null)
    {
      builder.value(json.value);
    }
    if (json.id != null)
    {
      builder.id(json.id);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link AbstractPersistedCustomNumberMetadataAssignment} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PersistedCustomNumberMetadataAssignment instance
   */
  public static PersistedCustomNumberMetadataAssignment copyOf(AbstractPersistedCustomNumberMetadataAssignment instance)
  {
    if (instance instanceof PersistedCustomNumberMetadataAssignment)
    {
      return (PersistedCustomNumberMetadataAssignment) instance;
    }
    return PersistedCustomNumberMetadataAssignment.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link PersistedCustomNumberMetadataAssignment PersistedCustomNumberMetadataAssignment}.
   * <pre>
   * PersistedCustomNumberMetadataAssignment.builder()
   *    .metadataId(String) // required {@link AbstractPersistedCustomNumberMetadataAssignment#metadataId() metadataId}
   *    .assigneeType(de.telranix.pasw.metadata.api.entity.customMetadata.ECustomMetadataAssigneeType) // required {@link AbstractPersistedCustomNumberMetadataAssignment#assigneeType() assigneeType}
   *    .assigneeId(String) // required {@link AbstractPersistedCustomNumberMetadataAssignment#assigneeId() assigneeId}
   *    .value(Double) // required {@link AbstractPersistedCustomNumberMetadataAssignment#value() value}
   *    .id(String) // optional {@link AbstractPersistedCustomNumberMetadataAssignment#id() id}
   *    .build();
   * </pre>
   * @return A new PersistedCustomNumberMetadataAssignment builder
   */
  public static PersistedCustomNumberMetadataAssignment.Builder builder()
  {
    return new PersistedCustomNumberMetadataAssignment.Builder();
  }

  /**
   * Builds instances of type {@link PersistedCustomNumberMetadataAssignment PersistedCustomNumberMetadataAssignment}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractPersistedCustomNumberMetadataAssignment", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder
  {
    private static final long INIT_BIT_METADATA_ID = 0x1L;
    private static final long INIT_BIT_ASSIGNEE_TYPE = 0x2L;
    private static final long INIT_BIT_ASSIGNEE_ID = 0x4L;
    private static final long INIT_BIT_VALUE = 0x8L;
    private long initBits = 0xfL;

    private @Nullable String metadataId;
    private @Nullable ECustomMetadataAssigneeType assigneeType;
    private @Nullable String assigneeId;
    private @Nullable Double value;
    private @Nullable String id;

    private Builder()
    {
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
     * Fill a builder with attribute values from the provided {@code IPersistedCustomMetadataAssignment} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(IPersistedCustomMetadataAssignment instance)
    {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code AbstractPersistedCustomNumberMetadataAssignment} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(AbstractPersistedCustomNumberMetadataAssignment instance)
    {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code IPersistedCustomNumberMetadataAssignment} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(IPersistedCustomNumberMetadataAssignment instance)
    {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object)
    {
      long bits = 0;
      if (object instanceof IAbstractPersistedEntity
          && ((bits & 0x1L) == 0))
      {
        this.id(((IAbstractPersistedEntity) object).id());
        bits |= 0x1L;
      }
      if (object instanceof IPersistedCustomMetadataAssignment)
      {
        IPersistedCustomMetadataAssignment instance = (IPersistedCustomMetadataAssignment) object;
        this.metadataId(instance.metadataId());
        this.assigneeId(instance.assigneeId());
        this.assigneeType(instance.assigneeType());
      }
      if (object instanceof AbstractPersistedCustomNumberMetadataAssignment
          && ((bits & 0x1L) == 0))
      {
        this.id(((AbstractPersistedCustomNumberMetadataAssignment) object).id());
        bits |= 0x1L;
      }
      if (object instanceof IPersistedCustomNumberMetadataAssignment)
      {
        IPersistedCustomNumberMetadataAssignment instance = (IPersistedCustomNumberMetadataAssignment) object;
        this.value(instance.value());
      }
    }

    /**
     * Initializes the value for the {@link AbstractPersistedCustomNumberMetadataAssignment#metadataId() metadataId} attribute.
     * @param metadataId The value for metadataId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("metadataId")
    @CanIgnoreReturnValue
    public final Builder metadataId(String metadataId)
    {
      this.metadataId = Objects.requireNonNull(metadataId, "metadataId");
      initBits &= ~INIT_BIT_METADATA_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedCustomNumberMetadataAssignment#assigneeType() assigneeType} attribute.
     * @param assigneeType The value for assigneeType 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("assigneeType")
    @CanIgnoreReturnValue
    public final Builder assigneeType(ECustomMetadataAssigneeType assigneeType)
    {
      this.assigneeType = Objects.requireNonNull(assigneeType, "assigneeType");
      initBits &= ~INIT_BIT_ASSIGNEE_TYPE;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedCustomNumberMetadataAssignment#assigneeId() assigneeId} attribute.
     * @param assigneeId The value for assigneeId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("assigneeId")
    @CanIgnoreReturnValue
    public final Builder assigneeId(String assigneeId)
    {
      this.assigneeId = Objects.requireNonNull(assigneeId, "assigneeId");
      initBits &= ~INIT_BIT_ASSIGNEE_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedCustomNumberMetadataAssignment#value() value} attribute.
     * @param value The value for value 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("value")
    @CanIgnoreReturnValue
    public final Builder value(Double value)
    {
      this.value = Objects.requireNonNull(value, "value");
      initBits &= ~INIT_BIT_VALUE;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedCustomNumberMetadataAssignment#id() id} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link AbstractPersistedCustomNumberMetadataAssignment#id() id}.</em>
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
     * Builds a new {@link PersistedCustomNumberMetadataAssignment PersistedCustomNumberMetadataAssignment}.
     * @return An immutable instance of PersistedCustomNumberMetadataAssignment
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public PersistedCustomNumberMetadataAssignment build()
    {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new PersistedCustomNumberMetadataAssignment(this);
    }

    private String formatRequiredAttributesMessage()
    {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_METADATA_ID) != 0) attributes.add("metadataId");
      if ((initBits & INIT_BIT_ASSIGNEE_TYPE) != 0) attributes.add("assigneeType");
      if ((initBits & INIT_BIT_ASSIGNEE_ID) != 0) attributes.add("assigneeId");
      if ((initBits & INIT_BIT_VALUE) != 0) attributes.add("value");
      return "Cannot build PersistedCustomNumberMetadataAssignment, some of required attributes are not set " + attributes;
    }
  }
}
