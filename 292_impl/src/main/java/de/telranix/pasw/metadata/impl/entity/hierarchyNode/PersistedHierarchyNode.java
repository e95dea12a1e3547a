package de.telranix.pasw.metadata.impl.entity.hierarchyNode;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.hierarchyNode.EHierarchyNodeObjectType;
import de.telranix.pasw.metadata.api.entity.hierarchyNode.IPersistedHierarchyNode;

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
 * Immutable implementation of {@link AbstractPersistedHierarchyNode}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code PersistedHierarchyNode.builder()}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@JsonIgnoreProperties(ignoreUnknown = true)
@Generated(from = "AbstractPersistedHierarchyNode", generator = "Immutables")
@Immutable
public final class PersistedHierarchyNode
    extends AbstractPersistedHierarchyNode {
  private final @Nullable String parentId;
  private final Integer position;
  private final EHierarchyNodeObjectType objectType;
  private final String objectId;
  private final String createdByUserId;
  private final String createdAt;
  private final @Nullable String lastUpdatedAt;
  private final String id;

  private PersistedHierarchyNode(Builder builder) {
    this.parentId = builder.parentId;
    this.position = builder.position;
    this.objectType = builder.objectType;
    this.objectId = builder.objectId;
    this.createdByUserId = builder.createdByUserId;
    this.createdAt = builder.createdAt;
    this.lastUpdatedAt = builder.lastUpdatedAt;
    this.id = builder.id != null
        ? builder.id
        : Objects.requireNonNull(super.id(), "id");
  }

  private PersistedHierarchyNode(
      @Nullable String parentId,
      Integer position,
      EHierarchyNodeObjectType objectType,
      String objectId,
      String createdByUserId,
      String createdAt,
      @Nullable String lastUpdatedAt,
      String id) {
    this.parentId = parentId;
    this.position = position;
    this.objectType = objectType;
    this.objectId = objectId;
    this.createdByUserId = createdByUserId;
    this.createdAt = createdAt;
    this.lastUpdatedAt = lastUpdatedAt;
    this.id = id;
  }

  /**
   * @return The value of the {@code parentId} attribute
   */
  @JsonProperty("parentId")
  @Override
  public Optional<String> parentId() {
    return Optional.ofNullable(parentId);
  }

  /**
   * @return The value of the {@code position} attribute
   */
  @JsonProperty("position")
  @Override
  public Integer position() {
    return position;
  }

  /**
   * @return The value of the {@code objectType} attribute
   */
  @JsonProperty("objectType")
  @Override
  public EHierarchyNodeObjectType objectType() {
    return objectType;
  }

  /**
   * @return The value of the {@code objectId} attribute
   */
  @JsonProperty("objectId")
  @Override
  public String objectId() {
    return objectId;
  }

  /**
   * @return The value of the {@code createdByUserId} attribute
   */
  @JsonProperty("createdByUserId")
  @Override
  public String createdByUserId() {
    return createdByUserId;
  }

  /**
   * @return The value of the {@code createdAt} attribute
   */
  @JsonProperty("createdAt")
  @Override
  public String createdAt() {
    return createdAt;
  }

  /**
   * @return The value of the {@code lastUpdatedAt} attribute
   */
  @JsonProperty("lastUpdatedAt")
  @Override
  public Optional<String> lastUpdatedAt() {
    return Optional.ofNullable(lastUpdatedAt);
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
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedHierarchyNode#parentId() parentId} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for parentId
   * @return A modified copy of the {@code this} object
   */
  public final PersistedHierarchyNode withParentId(String value) {
    @Nullable String newValue = Objects.requireNonNull(value, "parentId");
    if (Objects.equals(this.parentId, newValue)) return this;
    return new PersistedHierarchyNode(
        newValue,
        this.position,
        this.objectType,
        this.objectId,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        this.id);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link AbstractPersistedHierarchyNode#parentId() parentId} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for parentId
   * @return A modified copy of {@code this} object
   */
  public final PersistedHierarchyNode withParentId(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.parentId, value)) return this;
    return new PersistedHierarchyNode(
        value,
        this.position,
        this.objectType,
        this.objectId,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedHierarchyNode#position() position} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for position
   * @return A modified copy of the {@code this} object
   */
  public final PersistedHierarchyNode withPosition(Integer value) {
    @Nullable Integer newValue = Objects.requireNonNull(value, "position");
    if (this.position.equals(newValue)) return this;
    return new PersistedHierarchyNode(
        this.parentId,
        newValue,
        this.objectType,
        this.objectId,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedHierarchyNode#objectType() objectType} attribute.
   * A value strict equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for objectType
   * @return A modified copy of the {@code this} object
   */
  public final PersistedHierarchyNode withObjectType(EHierarchyNodeObjectType value) {
    EHierarchyNodeObjectType newValue = Objects.requireNonNull(value, "objectType");
    if (this.objectType == newValue) return this;
    return new PersistedHierarchyNode(
        this.parentId,
        this.position,
        newValue,
        this.objectId,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedHierarchyNode#objectId() objectId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for objectId
   * @return A modified copy of the {@code this} object
   */
  public final PersistedHierarchyNode withObjectId(String value) {
    String newValue = Objects.requireNonNull(value, "objectId");
    if (this.objectId.equals(newValue)) return this;
    return new PersistedHierarchyNode(
        this.parentId,
        this.position,
        this.objectType,
        newValue,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedHierarchyNode#createdByUserId() createdByUserId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for createdByUserId
   * @return A modified copy of the {@code this} object
   */
  public final PersistedHierarchyNode withCreatedByUserId(String value) {
    String newValue = Objects.requireNonNull(value, "createdByUserId");
    if (this.createdByUserId.equals(newValue)) return this;
    return new PersistedHierarchyNode(
        this.parentId,
        this.position,
        this.objectType,
        this.objectId,
        newValue,
        this.createdAt,
        this.lastUpdatedAt,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedHierarchyNode#createdAt() createdAt} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for createdAt
   * @return A modified copy of the {@code this} object
   */
  public final PersistedHierarchyNode withCreatedAt(String value) {
    String newValue = Objects.requireNonNull(value, "createdAt");
    if (this.createdAt.equals(newValue)) return this;
    return new PersistedHierarchyNode(
        this.parentId,
        this.position,
        this.objectType,
        this.objectId,
        this.createdByUserId,
        newValue,
        this.lastUpdatedAt,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link AbstractPersistedHierarchyNode#lastUpdatedAt() lastUpdatedAt} attribute.
   * @param value The value for lastUpdatedAt
   * @return A modified copy of {@code this} object
   */
  public final PersistedHierarchyNode withLastUpdatedAt(String value) {
    @Nullable String newValue = Objects.requireNonNull(value, "lastUpdatedAt");
    if (Objects.equals(this.lastUpdatedAt, newValue)) return this;
    return new PersistedHierarchyNode(
        this.parentId,
        this.position,
        this.objectType,
        this.objectId,
        this.createdByUserId,
        this.createdAt,
        newValue,
        this.id);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link AbstractPersistedHierarchyNode#lastUpdatedAt() lastUpdatedAt} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for lastUpdatedAt
   * @return A modified copy of {@code this} object
   */
  public final PersistedHierarchyNode withLastUpdatedAt(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.lastUpdatedAt, value)) return this;
    return new PersistedHierarchyNode(
        this.parentId,
        this.position,
        this.objectType,
        this.objectId,
        this.createdByUserId,
        this.createdAt,
        value,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedHierarchyNode#id() id} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final PersistedHierarchyNode withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new PersistedHierarchyNode(
        this.parentId,
        this.position,
        this.objectType,
        this.objectId,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code PersistedHierarchyNode} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof PersistedHierarchyNode
        && equalTo(0, (PersistedHierarchyNode) another);
  }

  private boolean equalTo(int synthetic, PersistedHierarchyNode another) {
    return Objects.equals(parentId, another.parentId)
        && position.equals(another.position)
        && objectType.equals(another.objectType)
        && objectId.equals(another.objectId)
        && createdByUserId.equals(another.createdByUserId)
        && createdAt.equals(another.createdAt)
        && Objects.equals(lastUpdatedAt, another.lastUpdatedAt)
        && id.equals(another.id);
  }

  /**
   * Computes a hash code from attributes: {@code parentId}, {@code position}, {@code objectType}, {@code objectId}, {@code createdByUserId}, {@code createdAt}, {@code lastUpdatedAt}, {@code id}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(parentId);
    h += (h << 5) + position.hashCode();
    h += (h << 5) + objectType.hashCode();
    h += (h << 5) + objectId.hashCode();
    h += (h << 5) + createdByUserId.hashCode();
    h += (h << 5) + createdAt.hashCode();
    h += (h << 5) + Objects.hashCode(lastUpdatedAt);
    h += (h << 5) + id.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code PersistedHierarchyNode} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("PersistedHierarchyNode{");
    if (parentId != null) {
      builder.append("parentId=").append(parentId);
    }
    if (builder.length() > 23) builder.append(", ");
    builder.append("position=").append(position);
    builder.append(", ");
    builder.append("objectType=").append(objectType);
    builder.append(", ");
    builder.append("objectId=").append(objectId);
    builder.append(", ");
    builder.append("createdByUserId=").append(createdByUserId);
    builder.append(", ");
    builder.append("createdAt=").append(createdAt);
    if (lastUpdatedAt != null) {
      builder.append(", ");
      builder.append("lastUpdatedAt=").append(lastUpdatedAt);
    }
    builder.append(", ");
    builder.append("id=").append(id);
    return builder.append("}").toString();
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "AbstractPersistedHierarchyNode", generator = "Immutables")
  static final class Json
      extends AbstractPersistedHierarchyNode {
    @Nullable Optional<String> parentId = Optional.empty();
    @Nullable Integer position;
    @Nullable EHierarchyNodeObjectType objectType;
    @Nullable String objectId;
    @Nullable String createdByUserId;
    @Nullable String createdAt;
    @Nullable Optional<String> lastUpdatedAt = Optional.empty();
    @Nullable String id;

    @JsonProperty("parentId")
    public void setParentId(Optional<String> parentId) {
      this.parentId = parentId;
    }

    @JsonProperty("position")
    public void setPosition(Integer position) {
      this.position = position;
    }

    @JsonProperty("objectType")
    public void setObjectType(EHierarchyNodeObjectType objectType) {
      this.objectType = objectType;
    }

    @JsonProperty("objectId")
    public void setObjectId(String objectId) {
      this.objectId = objectId;
    }

    @JsonProperty("createdByUserId")
    public void setCreatedByUserId(String createdByUserId) {
      this.createdByUserId = createdByUserId;
    }

    @JsonProperty("createdAt")
    public void setCreatedAt(String createdAt) {
      this.createdAt = createdAt;
    }

    @JsonProperty("lastUpdatedAt")
    public void setLastUpdatedAt(Optional<String> lastUpdatedAt) {
      this.lastUpdatedAt = lastUpdatedAt;
    }

    @JsonProperty("id")
    public void setId(String id) {
      this.id = id;
    }

    @Override
    public Optional<String> parentId() { throw new UnsupportedOperationException(); } // Method is not supposed to be called

    @Override
    public Integer position() { throw new UnsupportedOperationException(); } // Method is not supposed to be called

    @Override
    public EHierarchyNodeObjectType objectType() { throw new UnsupportedOperationException(); } // Method is not supposed to be called

    @Override
    public String objectId() { throw new UnsupportedOperationException(); } // Method is not supposed to be called

    @Override
    public String createdByUserId() { throw new UnsupportedOperationException(); } // Method is not supposed to be called

    @Override
    public String createdAt() { throw new UnsupportedOperationException(); } // Method is not supposed to be called

    @Override
    public Optional<String> lastUpdatedAt() { throw new UnsupportedOperationException(); } // Method is not supposed to be called

    @Override
    public String id() { throw new UnsupportedOperationException(); } // Method is not supposed to be called

  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static PersistedHierarchyNode fromJson(Json json) {
    Builder builder = PersistedHierarchyNode.builder();
    if (json.parentId != null) {
      builder.parentId(json.parentId);
    }
    if (json.position != null) {
      builder.position(json.position);
    }
    if (json.objectType != null) {
      builder.objectType(json.objectType);
    }
    if (json.objectId != null) {
      builder.objectId(json.objectId);
    }
    if (json.createdByUserId != null) {
      builder.createdByUserId(json.createdByUserId);
    }
    if (json.createdAt != null) {
      builder.createdAt(json.createdAt);
    }
    if (json.lastUpdatedAt != null) {
      builder.lastUpdatedAt(json.lastUpdatedAt);
    }
    if (json.id != null) {
      builder.id(json.id);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link AbstractPersistedHierarchyNode} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PersistedHierarchyNode instance
   */
  public static PersistedHierarchyNode copyOf(AbstractPersistedHierarchyNode instance) {
    if (instance instanceof PersistedHierarchyNode) {
      return (PersistedHierarchyNode) instance;
    }
    return PersistedHierarchyNode.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link PersistedHierarchyNode PersistedHierarchyNode}.
   * <pre>
   * PersistedHierarchyNode.builder()
   *    .parentId(String) // optional {@link AbstractPersistedHierarchyNode#parentId() parentId}
   *    .position(Integer) // required {@link AbstractPersistedHierarchyNode#position() position}
   *    .objectType(de.telranix.pasw.metadata.api.entity.hierarchyNode.EHierarchyNodeObjectType) // required {@link AbstractPersistedHierarchyNode#objectType() objectType}
   *    .objectId(String) // required {@link AbstractPersistedHierarchyNode#objectId() objectId}
   *    .createdByUserId(String) // required {@link AbstractPersistedHierarchyNode#createdByUserId() createdByUserId}
   *    .createdAt(String) // required {@link AbstractPersistedHierarchyNode#createdAt() createdAt}
   *    .lastUpdatedAt(String) // optional {@link AbstractPersistedHierarchyNode#lastUpdatedAt() lastUpdatedAt}
   *    .id(String) // optional {@link AbstractPersistedHierarchyNode#id() id}
   *    .build();
   * </pre>
   * @return A new PersistedHierarchyNode builder
   */
  public static PersistedHierarchyNode.Builder builder() {
    return new PersistedHierarchyNode.Builder();
  }

  /**
   * Builds instances of type {@link PersistedHierarchyNode PersistedHierarchyNode}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractPersistedHierarchyNode", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_POSITION = 0x1L;
    private static final long INIT_BIT_OBJECT_TYPE = 0x2L;
    private static final long INIT_BIT_OBJECT_ID = 0x4L;
    private static final long INIT_BIT_CREATED_BY_USER_ID = 0x8L;
    private static final long INIT_BIT_CREATED_AT = 0x10L;
    private long initBits = 0x1fL;

    private @Nullable String parentId;
    private @Nullable Integer position;
    private @Nullable EHierarchyNodeObjectType objectType;
    private @Nullable String objectId;
    private @Nullable String createdByUserId;
    private @Nullable String createdAt;
    private @Nullable String lastUpdatedAt;
    private @Nullable String id;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IPersistedHierarchyNode} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IPersistedHierarchyNode instance) {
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
     * Fill a builder with attribute values from the provided {@code AbstractPersistedHierarchyNode} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(AbstractPersistedHierarchyNode instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof IPersistedHierarchyNode) {
        IPersistedHierarchyNode instance = (IPersistedHierarchyNode) object;
        createdByUserId(instance.createdByUserId());
        createdAt(instance.createdAt());
        Optional<String> lastUpdatedAtOptional = instance.lastUpdatedAt();
        if (lastUpdatedAtOptional.isPresent()) {
          lastUpdatedAt(lastUpdatedAtOptional);
        }
        position(instance.position());
        Optional<String> parentIdOptional = instance.parentId();
        if (parentIdOptional.isPresent()) {
          parentId(parentIdOptional);
        }
        objectId(instance.objectId());
        objectType(instance.objectType());
      }
      if (object instanceof IAbstractPersistedEntity) {
        IAbstractPersistedEntity instance = (IAbstractPersistedEntity) object;
        if ((bits & 0x1L) == 0) {
          id(instance.id());
          bits |= 0x1L;
        }
      }
      if (object instanceof AbstractPersistedHierarchyNode) {
        AbstractPersistedHierarchyNode instance = (AbstractPersistedHierarchyNode) object;
        if ((bits & 0x1L) == 0) {
          id(instance.id());
          bits |= 0x1L;
        }
      }
    }

    /**
     * Initializes the value for the {@link AbstractPersistedHierarchyNode#parentId() parentId} attribute.
     * @param parentId The value for parentId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder parentId(String parentId) {
      this.parentId = Objects.requireNonNull(parentId, "parentId");
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractPersistedHierarchyNode#parentId() parentId} to parentId.
     * @param parentId The value for parentId
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("parentId")
    @CanIgnoreReturnValue 
    public final Builder parentId(Optional<String> parentId) {
      this.parentId = parentId.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedHierarchyNode#position() position} attribute.
     * @param position The value for position 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("position")
    @CanIgnoreReturnValue 
    public final Builder position(Integer position) {
      this.position = Objects.requireNonNull(position, "position");
      initBits &= ~INIT_BIT_POSITION;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedHierarchyNode#objectType() objectType} attribute.
     * @param objectType The value for objectType 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("objectType")
    @CanIgnoreReturnValue 
    public final Builder objectType(EHierarchyNodeObjectType objectType) {
      this.objectType = Objects.requireNonNull(objectType, "objectType");
      initBits &= ~INIT_BIT_OBJECT_TYPE;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedHierarchyNode#objectId() objectId} attribute.
     * @param objectId The value for objectId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("objectId")
    @CanIgnoreReturnValue 
    public final Builder objectId(String objectId) {
      this.objectId = Objects.requireNonNull(objectId, "objectId");
      initBits &= ~INIT_BIT_OBJECT_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedHierarchyNode#createdByUserId() createdByUserId} attribute.
     * @param createdByUserId The value for createdByUserId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("createdByUserId")
    @CanIgnoreReturnValue 
    public final Builder createdByUserId(String createdByUserId) {
      this.createdByUserId = Objects.requireNonNull(createdByUserId, "createdByUserId");
      initBits &= ~INIT_BIT_CREATED_BY_USER_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedHierarchyNode#createdAt() createdAt} attribute.
     * @param createdAt The value for createdAt 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("createdAt")
    @CanIgnoreReturnValue 
    public final Builder createdAt(String createdAt) {
      this.createdAt = Objects.requireNonNull(createdAt, "createdAt");
      initBits &= ~INIT_BIT_CREATED_AT;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedHierarchyNode#lastUpdatedAt() lastUpdatedAt} attribute.
     * @param lastUpdatedAt The value for lastUpdatedAt 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder lastUpdatedAt(String lastUpdatedAt) {
      this.lastUpdatedAt = Objects.requireNonNull(lastUpdatedAt, "lastUpdatedAt");
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractPersistedHierarchyNode#lastUpdatedAt() lastUpdatedAt} to lastUpdatedAt.
     * @param lastUpdatedAt The value for lastUpdatedAt
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("lastUpdatedAt")
    @CanIgnoreReturnValue 
    public final Builder lastUpdatedAt(Optional<String> lastUpdatedAt) {
      this.lastUpdatedAt = lastUpdatedAt.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedHierarchyNode#id() id} attribute.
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
     * Builds a new {@link PersistedHierarchyNode PersistedHierarchyNode}.
     * @return An immutable instance of PersistedHierarchyNode
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public PersistedHierarchyNode build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new PersistedHierarchyNode(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_POSITION) != 0) attributes.add("position");
      if ((initBits & INIT_BIT_OBJECT_TYPE) != 0) attributes.add("objectType");
      if ((initBits & INIT_BIT_OBJECT_ID) != 0) attributes.add("objectId");
      if ((initBits & INIT_BIT_CREATED_BY_USER_ID) != 0) attributes.add("createdByUserId");
      if ((initBits & INIT_BIT_CREATED_AT) != 0) attributes.add("createdAt");
      return "Cannot build PersistedHierarchyNode, some of required attributes are not set " + attributes;
    }
  }
}
