package de.telranix.pasw.metadata.impl.entity.customMetadata.customDateMetadata.assignment;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.customMetadata.ECustomMetadataAssigneeType;
import de.telranix.pasw.metadata.api.entity.customMetadata.IPersistedCustomMetadataAssignment;
import de.telranix.pasw.metadata.api.entity.customMetadata.customDateMetadata.assignment.IPersistedCustomDateMetadataAssignment;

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
@Generated(from = "AbstractPersistedCustomDateMetadataAssignment", generator = "Immutables")
@SuppressWarnings({"all"})
@Immutable
@JsonIgnoreProperties(ignoreUnknown=true)
public final class PersistedCustomDateMetadataAssignment
    extends AbstractPersistedCustomDateMetadataAssignment {
  private final String metadataId;
  private final ECustomMetadataAssigneeType assigneeType;
  private final String assigneeId;
  private final String value;
  private final String id;

  private PersistedCustomDateMetadataAssignment(Builder builder) {
    this.metadataId = builder.metadataId;
    this.assigneeType = builder.assigneeType;
    this.assigneeId = builder.assigneeId;
    this.value = builder.value;
    this.id = builder.id != null
        ? builder.id
        : Objects.requireNonNull(super.id(), "id");
  }

  private PersistedCustomDateMetadataAssignment(
      String metadataId,
      ECustomMetadataAssigneeType assigneeType,
      String assigneeId,
      String value,
      String id) {
    this.metadataId = metadataId;
    this.assigneeType = assigneeType;
    this.assigneeId = assigneeId;
    this.value = value;
    this.id = id;
  }

  /**
   * @return The value of the {@code metadataId} attribute
   */
  @JsonProperty("metadataId")
  public String metadataId() {
    return metadataId;
  }

  /**
   * @return The value of the {@code assigneeType} attribute
   */
  @JsonProperty("assigneeType")
  public ECustomMetadataAssigneeType assigneeType() {
    return assigneeType;
  }

  /**
   * @return The value of the {@code assigneeId} attribute
   */
  @JsonProperty("assigneeId")
  public String assigneeId() {
    return assigneeId;
  }

  /**
   * @return The value of the {@code value} attribute
   */
  @JsonProperty("value")
  @Override
  public String value() {
    return value;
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
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedCustomDateMetadataAssignment#metadataId() metadataId} attribute.
   * A value is required for metadataId
   * @param value A new value for metadataId
   * @return A modified copy of the {@code this} object
   */
  public final PersistedCustomDateMetadataAssignment withMetadataId(String value) {
    String newValue = Objects.requireNonNull(value, "metadataId");
    if (this.metadataId.equals(newValue)) return this;
    return new PersistedCustomDateMetadataAssignment(newValue, this.assigneeType, this.assigneeId, this.value, this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedCustomDateMetadataAssignment#assigneeType() assigneeType} attribute.
   * A value is required for assigneeType
   * @param value A new value for assigneeType
   * @return A modified copy of the {@code this} object
   */
  public final PersistedCustomDateMetadataAssignment withAssigneeType(ECustomMetadataAssigneeType value) {
    ECustomMetadataAssigneeType newValue = Objects.requireNonNull(value, "assigneeType");
    if (this.assigneeType == newValue) return this;
    return new PersistedCustomDateMetadataAssignment(this.metadataId, newValue, this.assigneeId, this.value, this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedCustomDateMetadataAssignment#assigneeId() assigneeId} attribute.
   * A value is required for assigneeId
   * @param value A new value for assigneeId
   * @return A modified copy of the {@code this} object
   */
  public final PersistedCustomDateMetadataAssignment withAssigneeId(String value) {
    String newValue = Objects.requireNonNull(value, "assigneeId");
    if (this.assigneeId.equals(newValue)) return this;
    return new PersistedCustomDateMetadataAssignment(this.metadataId, this.assigneeType, newValue, this.value, this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedCustomDateMetadataAssignment#value() value} attribute.
   * A value is required for value
   * @param value A new value for value
   * @return A modified copy of the {@code this} object
   */
  public final PersistedCustomDateMetadataAssignment withValue(String value) {
    String newValue = Objects.requireNonNull(value, "value");
    if (this.value.equals(newValue)) return this;
    return new PersistedCustomDateMetadataAssignment(this.metadataId, this.assigneeType, this.assigneeId, newValue, this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedCustomDateMetadataAssignment#id() id} attribute.
   * A value is required for id
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final PersistedCustomDateMetadataAssignment withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new PersistedCustomDateMetadataAssignment(this.metadataId, this.assigneeType, this.assigneeId, this.value, newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof PersistedCustomDateMetadataAssignment
        && equalTo(0, (PersistedCustomDateMetadataAssignment) another);
  }

  private boolean equalTo(int synthetic,
      PersistedCustomDateMetadataAssignment another) {
    return metadataId.equals(another.metadataId)
        && assigneeType.equals(another.assigneeType)
        && assigneeId.equals(another.assigneeId)
        && value.equals(another.value)
        && id.equals(another.id);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + metadataId.hashCode();
    h += (h << 5) + assigneeType.hashCode();
    h += (h << 5) + assigneeId.hashCode();
    h += (h << 5) + value.hashCode();
    h += (h << 5) + id.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "PersistedCustomDateMetadataAssignment{"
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
  @Generated(from = "AbstractPersistedCustomDateMetadataAssignment", generator = "Immutables")
  static final class Json
      extends AbstractPersistedCustomDateMetadataAssignment {
    @Nullable
    String metadataId;
    @Nullable
    ECustomMetadataAssigneeType assigneeType;
    @Nullable
    String assigneeId;
    @Nullable
    String value;
    @Nullable
    String id;
    @JsonProperty("metadataId")
    public void setMetadataId(String metadataId) {
      this.metadataId = metadataId;
    }
    @JsonProperty("assigneeType")
    public void setAssigneeType(ECustomMetadataAssigneeType assigneeType) {
      this.assigneeType = assigneeType;
    }
    @JsonProperty("assigneeId")
    public void setAssigneeId(String assigneeId) {
      this.assigneeId = assigneeId;
    }
    @JsonProperty("value")
    public void setValue(String value) {
      this.value = value;
    }
    @JsonProperty("id")
    public void setId(String id) {
      this.id = id;
    }
    public String metadataId() { throw new UnsupportedOperationException(); }
    public ECustomMetadataAssigneeType assigneeType() { throw new UnsupportedOperationException(); }
    public String assigneeId() { throw new UnsupportedOperationException(); }
    @Override
    public String value() { throw new UnsupportedOperationException(); }
    @Override
    public String id() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static PersistedCustomDateMetadataAssignment fromJson(Json json) {
    Builder builder = PersistedCustomDateMetadataAssignment.builder();
    if (json.metadataId != null) {
      builder.metadataId(json.metadataId);
    }
    if (json.assigneeType != null) {
      builder.assigneeType(json.assigneeType);
    }
    if (json.assigneeId != null) {
      builder.assigneeId(json.assigneeId);
    }
    if (json.value != null) {
      builder.value(json.value);
    }
    if (json.id != null) {
      builder.id(json.id);
    }
    return builder.build();
  }

  /**
   * This instance is equal to all instances of {@code PersistedCustomDateMetadataAssignment} that have equal attribute values.
   * @return A copied immutable PersistedCustomDateMetadataAssignment instance
   */
  public static PersistedCustomDateMetadataAssignment copyOf(AbstractPersistedCustomDateMetadataAssignment instance) {
    if (instance instanceof PersistedCustomDateMetadataAssignment) {
      return (PersistedCustomDateMetadataAssignment) instance;
    }
    return PersistedCustomDateMetadataAssignment.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link PersistedCustomDateMetadataAssignment PersistedCustomDateMetadataAssignment}.
   * <pre>
   * PersistedCustomDateMetadataAssignment.builder()
   *    .metadataId(String) // required {@link AbstractPersistedCustomDateMetadataAssignment#metadataId() metadataId}
   *    .assigneeType(de.telranix.pasw.metadata.api.entity.customMetadata.ECustomMetadataAssigneeType) // required {@link AbstractPersistedCustomDateMetadataAssignment#assigneeType() assigneeType}
   *    .assigneeId(String) // required {@link AbstractPersistedCustomDateMetadataAssignment#assigneeId() assigneeId}
   *    .value(String) // required {@link AbstractPersistedCustomDateMetadataAssignment#value() value}
   *    .id(String) // optional {@link AbstractPersistedCustomDateMetadataAssignment#id() id}
   *    .build();
   * </pre>
   * @return A new PersistedCustomDateMetadataAssignment builder
   */
  public static PersistedCustomDateMetadataAssignment.Builder builder() {
    return new PersistedCustomDateMetadataAssignment.Builder();
  }

  /**
   * Builds instances of type {@link PersistedCustomDateMetadataAssignment PersistedCustomDateMetadataAssignment}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractPersistedCustomDateMetadataAssignment", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_METADATA_ID = 0x1L;
    private static final long INIT_BIT_ASSIGNEE_TYPE = 0x2L;
    private static final long INIT_BIT_ASSIGNEE_ID = 0x4L;
    private static final long INIT_BIT_VALUE = 0x8L;
    private long initBits = 0xfL;

    private @Nullable String metadataId;
    private @Nullable ECustomMetadataAssigneeType assigneeType;
    private @Nullable String assigneeId;
    private @Nullable String value;
    private @Nullable String id;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IPersistedCustomDateMetadataAssignment} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(IPersistedCustomDateMetadataAssignment instance) {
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
     * Fill a builder with attribute values from the provided {@code IPersistedCustomMetadataAssignment} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(IPersistedCustomMetadataAssignment instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code AbstractPersistedCustomDateMetadataAssignment} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(AbstractPersistedCustomDateMetadataAssignment instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof IPersistedCustomDateMetadataAssignment) {
        IPersistedCustomDateMetadataAssignment instance = (IPersistedCustomDateMetadataAssignment) object;
        value(instance.value());
      }
      if (object instanceof IAbstractPersistedEntity) {
        IAbstractPersistedEntity instance = (IAbstractPersistedEntity) object;
        if ((bits & 0x1L) == 0) {
          id(instance.id());
          bits |= 0x1L;
        }
      }
      if (object instanceof IPersistedCustomMetadataAssignment) {
        IPersistedCustomMetadataAssignment instance = (IPersistedCustomMetadataAssignment) object;
        metadataId(instance.metadataId());
        assigneeId(instance.assigneeId());
        assigneeType(instance.assigneeType());
      }
      if (object instanceof AbstractPersistedCustomDateMetadataAssignment) {
        AbstractPersistedCustomDateMetadataAssignment instance = (AbstractPersistedCustomDateMetadataAssignment) object;
        if ((bits & 0x1L) == 0) {
          id(instance.id());
          bits |= 0x1L;
        }
      }
    }

    /**
     * Initializes the value for the {@link AbstractPersistedCustomDateMetadataAssignment#metadataId() metadataId} attribute.
     * @param metadataId The value for metadataId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @JsonProperty("metadataId")
    public final Builder metadataId(String metadataId) {
      this.metadataId = Objects.requireNonNull(metadataId, "metadataId");
      initBits &= ~INIT_BIT_METADATA_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedCustomDateMetadataAssignment#assigneeType() assigneeType} attribute.
     * @param assigneeType The value for assigneeType 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @JsonProperty("assigneeType")
    public final Builder assigneeType(ECustomMetadataAssigneeType assigneeType) {
      this.assigneeType = Objects.requireNonNull(assigneeType, "assigneeType");
      initBits &= ~INIT_BIT_ASSIGNEE_TYPE;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedCustomDateMetadataAssignment#assigneeId() assigneeId} attribute.
     * @param assigneeId The value for assigneeId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @JsonProperty("assigneeId")
    public final Builder assigneeId(String assigneeId) {
      this.assigneeId = Objects.requireNonNull(assigneeId, "assigneeId");
      initBits &= ~INIT_BIT_ASSIGNEE_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedCustomDateMetadataAssignment#value() value} attribute.
     * @param value The value for value 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    @JsonProperty("value")
    public final Builder value(String value) {
      this.value = Objects.requireNonNull(value, "value");
      initBits &= ~INIT_BIT_VALUE;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedCustomDateMetadataAssignment#id() id} attribute.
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
     * Builds a new {@link PersistedCustomDateMetadataAssignment PersistedCustomDateMetadataAssignment}.
     * @return An immutable instance of PersistedCustomDateMetadataAssignment
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public PersistedCustomDateMetadataAssignment build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new PersistedCustomDateMetadataAssignment(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_METADATA_ID) != 0) attributes.add("metadataId");
      if ((initBits & INIT_BIT_ASSIGNEE_TYPE) != 0) attributes.add("assigneeType");
      if ((initBits & INIT_BIT_ASSIGNEE_ID) != 0) attributes.add("assigneeId");
      if ((initBits & INIT_BIT_VALUE) != 0) attributes.add("value");
      return "Cannot build PersistedCustomDateMetadataAssignment, some of required attributes are not set " + attributes;
    }
  }
}
