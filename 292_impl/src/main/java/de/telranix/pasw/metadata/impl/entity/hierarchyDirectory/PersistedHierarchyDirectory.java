package de.telranix.pasw.metadata.impl.entity.hierarchyDirectory;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.hierarchyDirectory.IPersistedHierarchyDirectory;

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
 * Immutable implementation of {@link AbstractPersistedHierarchyDirectory}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@JsonIgnoreProperties(ignoreUnknown = true)
@Immutable
@Generated(from = "AbstractPersistedHierarchyDirectory", generator = "Immutables")
public final class PersistedHierarchyDirectory extends AbstractPersistedHierarchyDirectory {
  private final String name;
  private final Boolean isPublic;
  private final Boolean isDeleted;
  private final String createdByUserId;
  private final String createdAt;
  private final @Nullable String lastUpdatedAt;
  private final String id;

  private PersistedHierarchyDirectory(PersistedHierarchyDirectory.Builder builder) {
    this.name = builder.name;
    this.isPublic = builder.isPublic;
    this.isDeleted = builder.isDeleted;
    this.createdByUserId = builder.createdByUserId;
    this.createdAt = builder.createdAt;
    this.lastUpdatedAt = builder.lastUpdatedAt;
    this.id = builder.id != null
        ? builder.id
        : Objects.requireNonNull(super.id(), "id");
  }

  private PersistedHierarchyDirectory(
      String name,
      Boolean isPublic,
      Boolean isDeleted,
      String createdByUserId,
      String createdAt,
      @Nullable String lastUpdatedAt,
      String id) {
    this.name = name;
    this.isPublic = isPublic;
    this.isDeleted = isDeleted;
    this.createdByUserId = createdByUserId;
    this.createdAt = createdAt;
    this.lastUpdatedAt = lastUpdatedAt;
    this.id = id;
  }

  /**
   * @return The value of the {@code name} attribute
   */
  @JsonProperty("name")
  @Override
  public String name() {
    return name;
  }

  /**
   * Shows if this entity is public for all users.
   * @return The value of the {@code isPublic} attribute
   */
  @JsonProperty("isPublic")
  @Override
  public Boolean isPublic() {
    return isPublic;
  }

  @JsonProperty("isDeleted")
  @Override
  public Boolean isDeleted() {
    return isDeleted;
  }

  @JsonProperty("createdByUserId")
  @Override
  public String createdByUserId() {
    return createdByUserId;
  }

  @JsonProperty("createdAt")
  @Override
  public String createdAt() {
    return createdAt;
  }

  @JsonProperty("lastUpdatedAt")
  @Override
  public Optional<String> lastUpdatedAt() {
    return Optional.ofNullable(lastUpdatedAt);
  }

  @JsonProperty("id")
  @Override
  public String id() {
    return id;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IPersistedHierarchyDirectory#name() name} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for name
   * @return A modified copy of the {@code this} object
   */
  public final PersistedHierarchyDirectory withName(String value) {
    String newValue = Objects.requireNonNull(value, "name");
    if (this.name.equals(newValue)) return this;
    return new PersistedHierarchyDirectory(newValue, this.isPublic, this.isDeleted, this.createdByUserId, this.createdAt, this.lastUpdatedAt, this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IPersistedHierarchyDirectory#isPublic() isPublic} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isPublic
   * @return A modified copy of the {@code this} object
   */
  public final PersistedHierarchyDirectory withIsPublic(Boolean value) {
    Boolean newValue = Objects.requireNonNull(value, "isPublic");
    if (this.isPublic.equals(newValue)) return this;
    return new PersistedHierarchyDirectory(this.name, newValue, this.isDeleted, this.createdByUserId, this.createdAt, this.lastUpdatedAt, this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IPersistedHierarchyDirectory#isDeleted() isDeleted} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isDeleted
   * @return A modified copy of the {@code this} object
   */
  public final PersistedHierarchyDirectory withIsDeleted(Boolean value) {
    Boolean newValue = Objects.requireNonNull(value, "isDeleted");
    if (this.isDeleted.equals(newValue)) return this;
    return new PersistedHierarchyDirectory(this.name, this.isPublic, newValue, this.createdByUserId, this.createdAt, this.lastUpdatedAt, this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IPersistedHierarchyDirectory#createdByUserId() createdByUserId} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for createdByUserId
   * @return A modified copy of the {@code this} object
   */
  public final PersistedHierarchyDirectory withCreatedByUserId(String value) {
    String newValue = Objects.requireNonNull(value, "createdByUserId");
    if (this.createdByUserId.equals(newValue)) return this;
    return new PersistedHierarchyDirectory(this.name, this.isPublic, this.isDeleted, newValue, this.createdAt, this.lastUpdatedAt, this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IPersistedHierarchyDirectory#createdAt() createdAt} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for createdAt
   * @return A modified copy of the {@code this} object
   */
  public final PersistedHierarchyDirectory withCreatedAt(String value) {
    String newValue = Objects.requireNonNull(value, "createdAt");
    if (this.createdAt.equals(newValue)) return this;
    return new PersistedHierarchyDirectory(this.name, this.isPublic, this.isDeleted, this.createdByUserId, newValue, this.lastUpdatedAt, this.id);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link IPersistedHierarchyDirectory#lastUpdatedAt() lastUpdatedAt} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value The value for lastUpdatedAt
   * @return A modified copy of {@code this} object
   */
  public final PersistedHierarchyDirectory withLastUpdatedAt(String value) {
    String newValue = Objects.requireNonNull(value, "lastUpdatedAt");
    if (Objects.equals(this.lastUpdatedAt, newValue)) return this;
    return new PersistedHierarchyDirectory(this.name, this.isPublic, this.isDeleted, this.createdByUserId, this.createdAt, newValue, this.id);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IPersistedHierarchyDirectory#lastUpdatedAt() lastUpdatedAt} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for lastUpdatedAt
   * @return A modified copy of {@code this} object
   */
  public final PersistedHierarchyDirectory withLastUpdatedAt(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.lastUpdatedAt, value)) return this;
    return new PersistedHierarchyDirectory(this.name, this.isPublic, this.isDeleted, this.createdByUserId, this.createdAt, value, this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAbstractPersistedEntity#id() id} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final PersistedHierarchyDirectory withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new PersistedHierarchyDirectory(this.name, this.isPublic, this.isDeleted, this.createdByUserId, this.createdAt, this.lastUpdatedAt, newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof PersistedHierarchyDirectory
        && equalTo(0, (PersistedHierarchyDirectory) another);
  }

  private boolean equalTo(int synthetic, PersistedHierarchyDirectory another) {
    return name.equals(another.name)
        && isPublic.equals(another.isPublic)
        && isDeleted.equals(another.isDeleted)
        && createdByUserId.equals(another.createdByUserId)
        && createdAt.equals(another.createdAt)
        && Objects.equals(lastUpdatedAt, another.lastUpdatedAt)
        && id.equals(another.id);
  }

  /**
   * Computes a hash code from attributes: {@code name}, {@code isPublic}, {@code isDeleted}, {@code createdByUserId}, {@code createdAt}, {@code lastUpdatedAt}, {@code id}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + name.hashCode();
    h += (h << 5) + isPublic.hashCode();
    h += (h << 5) + isDeleted.hashCode();
    h += (h << 5) + createdByUserId.hashCode();
    h += (h << 5) + createdAt.hashCode();
    h += (h << 5) + Objects.hashCode(lastUpdatedAt);
    h += (h << 5) + id.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code PersistedHierarchyDirectory} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("PersistedHierarchyDirectory{");
    builder.append("name=").append(name);
    builder.append(", ");
    builder.append("isPublic=").append(isPublic);
    builder.append(", ");
    builder.append("isDeleted=").append(isDeleted);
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

  /**
   * JSON-bindable data structure used for deserialization
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "AbstractPersistedHierarchyDirectory", generator = "Immutables")
  static final class Json extends AbstractPersistedHierarchyDirectory {
    @Nullable String name;
    @Nullable Boolean isPublic;
    @Nullable Boolean isDeleted;
    @Nullable String createdByUserId;
    @Nullable String createdAt;
    @Nullable Optional<String> lastUpdatedAt = Optional.empty();
    @Nullable String id;
    @JsonProperty("name")
    public void setName(String name) {
      this.name = name;
    }
    @JsonProperty("isPublic")
    public void setIsPublic(Boolean isPublic) {
      this.isPublic = isPublic;
    }
    @JsonProperty("isDeleted")
    public void setIsDeleted(Boolean isDeleted) {
      this.isDeleted = isDeleted;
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
    public String name() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean isPublic() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean isDeleted() { throw new UnsupportedOperationException(); }
    @Override
    public String createdByUserId() { throw new UnsupportedOperationException(); }
    @Override
    public String createdAt() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<String> lastUpdatedAt() { throw new UnsupportedOperationException(); }
    @Override
    public String id() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static PersistedHierarchyDirectory fromJson(Json json) {
    PersistedHierarchyDirectory.Builder builder = PersistedHierarchyDirectory.builder();
    if (json.name != null) {
      builder.name(json.name);
    }
    if (json.isPublic != null) {
      builder.isPublic(json.isPublic);
    }
    if (json.isDeleted != null) {
      builder.isDeleted(json.isDeleted);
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
   * Creates an immutable copy of a {@link AbstractPersistedHierarchyDirectory} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PersistedHierarchyDirectory instance
   */
  public static PersistedHierarchyDirectory copyOf(AbstractPersistedHierarchyDirectory instance) {
    if (instance instanceof PersistedHierarchyDirectory) {
      return (PersistedHierarchyDirectory) instance;
    }
    return PersistedHierarchyDirectory.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link PersistedHierarchyDirectory PersistedHierarchyDirectory}.
   * @return A new PersistedHierarchyDirectory builder
   */
  public static PersistedHierarchyDirectory.Builder builder() {
    return new PersistedHierarchyDirectory.Builder();
  }

  /**
   * Builds instances of type {@link PersistedHierarchyDirectory PersistedHierarchyDirectory}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractPersistedHierarchyDirectory", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_NAME = 0x1L;
    private static final long INIT_BIT_IS_PUBLIC = 0x2L;
    private static final long INIT_BIT_IS_DELETED = 0x4L;
    private static final long INIT_BIT_CREATED_BY_USER_ID = 0x8L;
    private static final long INIT_BIT_CREATED_AT = 0x10L;
    private long initBits = 0x1fL;

    private @Nullable String name;
    private @Nullable Boolean isPublic;
    private @Nullable Boolean isDeleted;
    private @Nullable String createdByUserId;
    private @Nullable String createdAt;
    private @Nullable String lastUpdatedAt;
    private @Nullable String id;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AbstractPersistedHierarchyDirectory} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(AbstractPersistedHierarchyDirectory instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code IPersistedHierarchyDirectory} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IPersistedHierarchyDirectory instance) {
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

    private void from(Object object) {
      long bits = 0;
      if (object instanceof AbstractPersistedHierarchyDirectory) {
        AbstractPersistedHierarchyDirectory instance = (AbstractPersistedHierarchyDirectory) object;
        if ((bits & 0x1L) == 0) {
          id(instance.id());
          bits |= 0x1L;
        }
      }
      if (object instanceof IPersistedHierarchyDirectory) {
        IPersistedHierarchyDirectory instance = (IPersistedHierarchyDirectory) object;
        name(instance.name());
        createdByUserId(instance.createdByUserId());
        createdAt(instance.createdAt());
        isPublic(instance.isPublic());
        isDeleted(instance.isDeleted());
        Optional<String> lastUpdatedAtOptional = instance.lastUpdatedAt();
        if (lastUpdatedAtOptional.isPresent()) {
          lastUpdatedAt(lastUpdatedAtOptional);
        }
      }
      if (object instanceof IAbstractPersistedEntity) {
        IAbstractPersistedEntity instance = (IAbstractPersistedEntity) object;
        if ((bits & 0x1L) == 0) {
          id(instance.id());
          bits |= 0x1L;
        }
      }
    }

    /**
     * Initializes the value for the {@link IPersistedHierarchyDirectory#name() name} attribute.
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
     * Initializes the value for the {@link IPersistedHierarchyDirectory#isPublic() isPublic} attribute.
     * @param isPublic The value for isPublic 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isPublic")
    @CanIgnoreReturnValue 
    public final Builder isPublic(Boolean isPublic) {
      this.isPublic = Objects.requireNonNull(isPublic, "isPublic");
      initBits &= ~INIT_BIT_IS_PUBLIC;
      return this;
    }

    /**
     * Initializes the value for the {@link IPersistedHierarchyDirectory#isDeleted() isDeleted} attribute.
     * @param isDeleted The value for isDeleted 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isDeleted")
    @CanIgnoreReturnValue 
    public final Builder isDeleted(Boolean isDeleted) {
      this.isDeleted = Objects.requireNonNull(isDeleted, "isDeleted");
      initBits &= ~INIT_BIT_IS_DELETED;
      return this;
    }

    /**
     * Initializes the value for the {@link IPersistedHierarchyDirectory#createdByUserId() createdByUserId} attribute.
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
     * Initializes the value for the {@link IPersistedHierarchyDirectory#createdAt() createdAt} attribute.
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
     * Initializes the optional value {@link IPersistedHierarchyDirectory#lastUpdatedAt() lastUpdatedAt} to lastUpdatedAt.
     * @param lastUpdatedAt The value for lastUpdatedAt
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder lastUpdatedAt(String lastUpdatedAt) {
      this.lastUpdatedAt = Objects.requireNonNull(lastUpdatedAt, "lastUpdatedAt");
      return this;
    }

    /**
     * Initializes the optional value {@link IPersistedHierarchyDirectory#lastUpdatedAt() lastUpdatedAt} to lastUpdatedAt.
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
     * Initializes the value for the {@link IAbstractPersistedEntity#id() id} attribute.
     * <p><em>If not set, this attribute will have a generated value with the {@link org.immutables.value.Value.Default @Default} generator.</em>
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
     * Builds a new {@link PersistedHierarchyDirectory PersistedHierarchyDirectory}.
     * @return An immutable instance of PersistedHierarchyDirectory
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public PersistedHierarchyDirectory build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new PersistedHierarchyDirectory(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      if ((initBits & INIT_BIT_IS_PUBLIC) != 0) attributes.add("isPublic");
      if ((initBits & INIT_BIT_IS_DELETED) != 0) attributes.add("isDeleted");
      if ((initBits & INIT_BIT_CREATED_BY_USER_ID) != 0) attributes.add("createdByUserId");
      if ((initBits & INIT_BIT_CREATED_AT) != 0) attributes.add("createdAt");
      return "Cannot build PersistedHierarchyDirectory, some of required attributes are not set " + attributes;
    }
  }
}
