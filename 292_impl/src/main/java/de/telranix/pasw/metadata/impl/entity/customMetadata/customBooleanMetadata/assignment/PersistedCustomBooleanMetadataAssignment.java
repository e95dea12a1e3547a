package de.telranix.pasw.metadata.impl.entity.customMetadata.customBooleanMetadata.assignment;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.customMetadata.ECustomMetadataAssigneeType;
import de.telranix.pasw.metadata.api.entity.customMetadata.IPersistedCustomMetadataAssignment;
import de.telranix.pasw.metadata.api.entity.customMetadata.customBooleanMetadata.assignment.IPersistedCustomBooleanMetadataAssignment;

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
 * Entity representing the assignment of a custom boolean metadata value to an
 * {@link de.telranix.pasw.metadata.api.entity.customMetadata.ECustomMetadataAssigneeType assignee}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@JsonIgnoreProperties(ignoreUnknown = true)
@Generated(from = "AbstractPersistedCustomBooleanMetadataAssignment", generator = "Immutables")
@SuppressWarnings({ "all" })
@Immutable
public final class PersistedCustomBooleanMetadataAssignment
    extends AbstractPersistedCustomBooleanMetadataAssignment {
  private final String metadataId;
  private final ECustomMetadataAssigneeType assigneeType;
  private final String assigneeId;
  private final Boolean value;
  private final String id;

  /**
   * Construct a new immutable {@code PersistedCustomBooleanMetadataAssignment} instance.
   * @param metadataId The value for the {@code metadataId} attribute
   * @param assigneeType The value for the {@code assigneeType} attribute
   * @param assigneeId The value for the {@code assigneeId} attribute
   * @param value The value for the {@code value} attribute
   * @param id The value for the {@code id} attribute
   */
  private PersistedCustomBooleanMetadataAssignment(
      String metadataId,
      ECustomMetadataAssigneeType assigneeType,
      String assigneeId,
      Boolean value,
      String id) {
    this.metadataId = metadataId;
    this.assigneeType = assigneeType;
    this.assigneeId = assigneeId;
    this.value = value;
    this.id = id;
  }

  private PersistedCustomBooleanMetadataAssignment(Builder builder) {
    this.metadataId = builder.metadataId;
    this.assigneeType = builder.assigneeType;
    this.assigneeId = builder.assigneeId;
    this.value = builder.value;
    this.id = builder.id != null
        ? builder.id
        : Objects.requireNonNull(super.id(), "id");
  }

  /**
   * The ID of the metadata that we assign to an assignee.
   * @return The value of the {@code metadataId} attribute
   */
  @JsonProperty("metadataId")
  public String metadataId() {
    return metadataId;
  }

  /**
   * The type of the assignee we assign a metadata to.
   * @return The value of the {@code assigneeType} attribute
   */
  @JsonProperty("assigneeType")
  public ECustomMetadataAssigneeType assigneeType() {
    return assigneeType;
  }

  /**
   * The ID of the assignee we assign a metadata to.
   * @return The value of the {@code assigneeId} attribute
   */
  @JsonProperty("assigneeId")
  public String assigneeId() {
    return assigneeId;
  }

  /**
   * The boolean value of the assigned metadata.
   * @return The value of the {@code value} attribute
   */
  @JsonProperty("value")
  @Override
  public Boolean value() {
    return value;
  }

  /**
   * The ID of this entity.
   * @return The value of the {@code id} attribute
   */
  @JsonProperty("id")
  @Override
  public String id() {
    return id;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IPersistedCustomMetadataAssignment#metadataId() metadataId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for metadataId
   * @return A modified copy of the {@code this} object
   */
  public final PersistedCustomBooleanMetadataAssignment withMetadataId(String value) {
    String newValue = Objects.requireNonNull(value, "metadataId");
    if (this.metadataId.equals(newValue)) return this;
    return new PersistedCustomBooleanMetadataAssignment(
        newValue,
        this.assigneeType,
        this.assigneeId,
        this.value,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IPersistedCustomMetadataAssignment#assigneeType() assigneeType} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for assigneeType
   * @return A modified copy of the {@code this} object
   */
  public final PersistedCustomBooleanMetadataAssignment withAssigneeType(ECustomMetadataAssigneeType value) {
    ECustomMetadataAssigneeType newValue = Objects.requireNonNull(value, "assigneeType");
    if (this.assigneeType == newValue) return this;
    return new PersistedCustomBooleanMetadataAssignment(
        this.metadataId,
        newValue,
        this.assigneeId,
        this.value,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IPersistedCustomMetadataAssignment#assigneeId() assigneeId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for assigneeId
   * @return A modified copy of the {@code this} object
   */
  public final PersistedCustomBooleanMetadataAssignment withAssigneeId(String value) {
    String newValue = Objects.requireNonNull(value, "assigneeId");
    if (this.assigneeId.equals(newValue)) return this;
    return new PersistedCustomBooleanMetadataAssignment(
        this.metadataId,
        this.assigneeType,
        newValue,
        this.value,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IPersistedCustomBooleanMetadataAssignment#value() value} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for value
   * @return A modified copy of the {@code this} object
   */
  public final PersistedCustomBooleanMetadataAssignment withValue(Boolean value) {
    Boolean newValue = Objects.requireNonNull(value, "value");
    if (this.value.equals(newValue)) return this;
    return new PersistedCustomBooleanMetadataAssignment(
        this.metadataId,
        this.assigneeType,
        this.assigneeId,
        newValue,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAbstractPersistedEntity#id() id} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final PersistedCustomBooleanMetadataAssignment withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new PersistedCustomBooleanMetadataAssignment(
        this.metadataId,
        this.assigneeType,
        this.assigneeId,
        this.value,
        newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof PersistedCustomBooleanMetadataAssignment
        && equalTo(0, (PersistedCustomBooleanMetadataAssignment) another);
  }

  private boolean equalTo(int synthetic, PersistedCustomBooleanMetadataAssignment another) {
    return metadataId.equals(another.metadataId)
        && assigneeType.equals(another.assigneeType)
        && assigneeId.equals(another.assigneeId)
        && value.equals(another.value)
        && id.equals(another.id);
  }

  /**
   * Computes a hash code from attributes: {@code metadataId}, {@code assigneeType}, {@code assigneeId}, {@code value}, {@code id}.
   * @return hashCode value
   */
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

  /**
   * Prints the immutable value {@code PersistedCustomBooleanMetadataAssignment} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "PersistedCustomBooleanMetadataAssignment{"
        + "metadataId=" + metadataId
        + ", assigneeType=" + assigneeType
        + ", assigneeId=" + assigneeId
        + ", value=" + value
        + ", id=" + id
        + "}";
  }

  /**
   * Type used to read an immutable object from its JSON representation.
   * @deprecated Do not use this type directly, for use by JSON serialization only
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "AbstractPersistedCustomBooleanMetadataAssignment", generator = "Immutables")
  static final class Json extends AbstractPersistedCustomBooleanMetadataAssignment {
    @Nullable
    String metadataId;
    @Nullable
    ECustomMetadataAssigneeType assigneeType;
    @Nullable
    String assigneeId;
    @Nullable
    Boolean value;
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
    public void setValue(Boolean value) {
      this.value = value;
    }
    @JsonProperty("id")
    public void setId(String id) {
      this.id = id;
    }
    @Override
    public String metadataId() { throw new UnsupportedOperationException(); }
    @Override
    public ECustomMetadataAssigneeType assigneeType() { throw new UnsupportedOperationException(); }
    @Override
    public String assigneeId() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean value() { throw new UnsupportedOperationException(); }
    @Override
    public String id() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method, for use by JSON serialization only
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static PersistedCustomBooleanMetadataAssignment fromJson(Json json) {
    Builder builder = PersistedCustomBooleanMetadataAssignment.builder();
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
   * Creates an immutable copy of a {@link AbstractPersistedCustomBooleanMetadataAssignment} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PersistedCustomBooleanMetadataAssignment instance
   */
  public static PersistedCustomBooleanMetadataAssignment copyOf(AbstractPersistedCustomBooleanMetadataAssignment instance) {
    if (instance instanceof PersistedCustomBooleanMetadataAssignment) {
      return (PersistedCustomBooleanMetadataAssignment) instance;
    }
    return PersistedCustomBooleanMetadataAssignment.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link PersistedCustomBooleanMetadataAssignment PersistedCustomBooleanMetadataAssignment}.
   * <pre>
   * PersistedCustomBooleanMetadataAssignment.builder()
   *    .metadataId(String) // required {@link IPersistedCustomMetadataAssignment#metadataId() metadataId}
   *    .assigneeType(de.telranix.pasw.metadata.api.entity.customMetadata.ECustomMetadataAssigneeType) // required {@link IPersistedCustomMetadataAssignment#assigneeType() assigneeType}
   *    .assigneeId(String) // required {@link IPersistedCustomMetadataAssignment#assigneeId() assigneeId}
   *    .value(Boolean) // required {@link IPersistedCustomBooleanMetadataAssignment#value() value}
   *    .id(String) // optional {@link IAbstractPersistedEntity#id() id}
   *    .build();
   * </pre>
   * @return A new PersistedCustomBooleanMetadataAssignment builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link PersistedCustomBooleanMetadataAssignment PersistedCustomBooleanMetadataAssignment}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractPersistedCustomBooleanMetadataAssignment", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_METADATA_ID = 0x1L;
    private static final long INIT_BIT_ASSIGNEE_TYPE = 0x2L;
    private static final long INIT_BIT_ASSIGNEE_ID = 0x4L;
    private static final long INIT_BIT_VALUE = 0x8L;
    private long initBits = 0xfL;

    @Nullable
    private String metadataId;
    @Nullable
    private ECustomMetadataAssigneeType assigneeType;
    @Nullable
    private String assigneeId;
    @Nullable
    private Boolean value;
    @Nullable
    private String id;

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
     * Fill a builder with attribute values from the provided {@code IPersistedCustomBooleanMetadataAssignment} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IPersistedCustomBooleanMetadataAssignment instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code IPersistedCustomMetadataAssignment} instance.
     * Regular attribute values will be replaced with those from the given instance.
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
     * Fill a builder with attribute values from the provided {@code AbstractPersistedCustomBooleanMetadataAssignment} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(AbstractPersistedCustomBooleanMetadataAssignment instance) {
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
      if (object instanceof IPersistedCustomBooleanMetadataAssignment) {
        IPersistedCustomBooleanMetadataAssignment instance = (IPersistedCustomBooleanMetadataAssignment) object;
        value(instance.value());
      }
      if (object instanceof IPersistedCustomMetadataAssignment) {
        IPersistedCustomMetadataAssignment instance = (IPersistedCustomMetadataAssignment) object;
        metadataId(instance.metadataId());
        assigneeId(instance.assigneeId());
        assigneeType(instance.assigneeType());
      }
      if (object instanceof AbstractPersistedCustomBooleanMetadataAssignment) {
        AbstractPersistedCustomBooleanMetadataAssignment instance = (AbstractPersistedCustomBooleanMetadataAssignment) object;
        if ((bits & 0x1L) == 0) {
          id(instance.id());
        }
      }
    }

    /**
     * Initializes the value for the {@link IPersistedCustomMetadataAssignment#metadataId() metadataId} attribute.
     * @param metadataId The value for metadataId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("metadataId")
    @CanIgnoreReturnValue 
    public final Builder metadataId(String metadataId) {
      this.metadataId = Objects.requireNonNull(metadataId, "metadataId");
      initBits &= ~INIT_BIT_METADATA_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link IPersistedCustomMetadataAssignment#assigneeType() assigneeType} attribute.
     * @param assigneeType The value for assigneeType 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("assigneeType")
    @CanIgnoreReturnValue 
    public final Builder assigneeType(ECustomMetadataAssigneeType assigneeType) {
      this.assigneeType = Objects.requireNonNull(assigneeType, "assigneeType");
      initBits &= ~INIT_BIT_ASSIGNEE_TYPE;
      return this;
    }

    /**
     * Initializes the value for the {@link IPersistedCustomMetadataAssignment#assigneeId() assigneeId} attribute.
     * @param assigneeId The value for assigneeId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("assigneeId")
    @CanIgnoreReturnValue 
    public final Builder assigneeId(String assigneeId) {
      this.assigneeId = Objects.requireNonNull(assigneeId, "assigneeId");
      initBits &= ~INIT_BIT_ASSIGNEE_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link IPersistedCustomBooleanMetadataAssignment#value() value} attribute.
     * @param value The value for value 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("value")
    @CanIgnoreReturnValue 
    public final Builder value(Boolean value) {
      this.value = Objects.requireNonNull(value, "value");
      initBits &= ~INIT_BIT_VALUE;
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
     * Builds a new {@link PersistedCustomBooleanMetadataAssignment PersistedCustomBooleanMetadataAssignment}.
     * @return An immutable instance of PersistedCustomBooleanMetadataAssignment
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public PersistedCustomBooleanMetadataAssignment build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new PersistedCustomBooleanMetadataAssignment(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_METADATA_ID) != 0) attributes.add("metadataId");
      if ((initBits & INIT_BIT_ASSIGNEE_TYPE) != 0) attributes.add("assigneeType");
      if ((initBits & INIT_BIT_ASSIGNEE_ID) != 0) attributes.add("assigneeId");
      if ((initBits & INIT_BIT_VALUE) != 0) attributes.add("value");
      return "Cannot build PersistedCustomBooleanMetadataAssignment, some of required attributes are not set " + attributes;
    }
  }
}
