package de.telranix.pasw.metadata.impl.entity.costCenterAssignment;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.metadata.api.EAssignObjectType;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.costCenterAssignment.IPersistedCostCenterAssignment;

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
 * Immutable implementation of {@link AbstractPersistedCostCenterAssignment}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code PersistedCostCenterAssignment.builder()}.
 */
@Generated(from = "AbstractPersistedCostCenterAssignment", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
@JsonIgnoreProperties(
    ignoreUnknown = true
)
public final class PersistedCostCenterAssignment extends AbstractPersistedCostCenterAssignment {
  private final String costCenterId;
  private final EAssignObjectType assignObjectType;
  private final String assignObjectId;
  private final Double percentage;
  private final String id;

  private PersistedCostCenterAssignment(PersistedCostCenterAssignment.Builder builder) {
    this.costCenterId = builder.costCenterId;
    this.assignObjectType = builder.assignObjectType;
    this.assignObjectId = builder.assignObjectId;
    this.percentage = builder.percentage;
    this.id = builder.id != null
        ? builder.id
        : Objects.requireNonNull(super.id(), "id");
  }

  private PersistedCostCenterAssignment(
      String costCenterId,
      EAssignObjectType assignObjectType,
      String assignObjectId,
      Double percentage,
      String id) {
    this.costCenterId = costCenterId;
    this.assignObjectType = assignObjectType;
    this.assignObjectId = assignObjectId;
    this.percentage = percentage;
    this.id = id;
  }

  /**
   * costCenterId attribute.
   */
  @JsonProperty("costCenterId")
  @Override
  public String costCenterId() {
    return costCenterId;
  }

  /**
   * assignObjectType attribute.
   */
  @JsonProperty("assignObjectType")
  @Override
  public EAssignObjectType assignObjectType() {
    return assignObjectType;
  }

  /**
   * assignObjectId attribute.
   */
  @JsonProperty("assignObjectId")
  @Override
  public String assignObjectId() {
    return assignObjectId;
  }

  /**
   * percentage attribute.
   */
  @JsonProperty("percentage")
  @Override
  public Double percentage() {
    return percentage;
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
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedCostCenterAssignment#costCenterId() costCenterId} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for costCenterId
   * @return A modified copy of the {@code this} object
   */
  public final PersistedCostCenterAssignment withCostCenterId(String value) {
    String newValue = Objects.requireNonNull(value, "costCenterId");
    if (this.costCenterId.equals(newValue)) return this;
    return new PersistedCostCenterAssignment(newValue, this.assignObjectType, this.assignObjectId, this.percentage, this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedCostCenterAssignment#assignObjectType() assignObjectType} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for assignObjectType
   * @return A modified copy of the {@code this} object
   */
  public final PersistedCostCenterAssignment withAssignObjectType(EAssignObjectType value) {
    EAssignObjectType newValue = Objects.requireNonNull(value, "assignObjectType");
    if (this.assignObjectType == newValue) return this;
    return new PersistedCostCenterAssignment(this.costCenterId, newValue, this.assignObjectId, this.percentage, this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedCostCenterAssignment#assignObjectId() assignObjectId} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for assignObjectId
   * @return A modified copy of the {@code this} object
   */
  public final PersistedCostCenterAssignment withAssignObjectId(String value) {
    String newValue = Objects.requireNonNull(value, "assignObjectId");
    if (this.assignObjectId.equals(newValue)) return this;
    return new PersistedCostCenterAssignment(this.costCenterId, this.assignObjectType, newValue, this.percentage, this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedCostCenterAssignment#percentage() percentage} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for percentage
   * @return A modified copy of the {@code this} object
   */
  public final PersistedCostCenterAssignment withPercentage(Double value) {
    Double newValue = Objects.requireNonNull(value, "percentage");
    if (this.percentage.equals(newValue)) return this;
    return new PersistedCostCenterAssignment(this.costCenterId, this.assignObjectType, this.assignObjectId, newValue, this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedCostCenterAssignment#id() id} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final PersistedCostCenterAssignment withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new PersistedCostCenterAssignment(this.costCenterId, this.assignObjectType, this.assignObjectId, this.percentage, newValue);
  }

  /**
   * This instance is equal to all instances of {@code PersistedCostCenterAssignment} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof PersistedCostCenterAssignment
        && equalTo(0, (PersistedCostCenterAssignment) another);
  }

  private boolean equalTo(int synthetic, PersistedCostCenterAssignment another) {
    return costCenterId.equals(another.costCenterId)
        && assignObjectType.equals(another.assignObjectType)
        && assignObjectId.equals(another.assignObjectId)
        && percentage.equals(another.percentage)
        && id.equals(another.id);
  }

  /**
   * Computes a hash code from attributes: {@code costCenterId}, {@code assignObjectType}, {@code assignObjectId}, {@code percentage}, {@code id}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + costCenterId.hashCode();
    h += (h << 5) + assignObjectType.hashCode();
    h += (h << 5) + assignObjectId.hashCode();
    h += (h << 5) + percentage.hashCode();
    h += (h << 5) + id.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code PersistedCostCenterAssignment} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "PersistedCostCenterAssignment{"
        + "costCenterId=" + costCenterId
        + ", assignObjectType=" + assignObjectType
        + ", assignObjectId=" + assignObjectId
        + ", percentage=" + percentage
        + ", id=" + id
        + "}";
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Generated(from = "AbstractPersistedCostCenterAssignment", generator = "Immutables")
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class Json extends AbstractPersistedCostCenterAssignment {
    @Nullable String costCenterId;
    @Nullable EAssignObjectType assignObjectType;
    @Nullable String assignObjectId;
    @Nullable Double percentage;
    @Nullable String id;
    @JsonProperty("costCenterId")
    public void setCostCenterId(String costCenterId) {
      this.costCenterId = costCenterId;
    }
    @JsonProperty("assignObjectType")
    public void setAssignObjectType(EAssignObjectType assignObjectType) {
      this.assignObjectType = assignObjectType;
    }
    @JsonProperty("assignObjectId")
    public void setAssignObjectId(String assignObjectId) {
      this.assignObjectId = assignObjectId;
    }
    @JsonProperty("percentage")
    public void setPercentage(Double percentage) {
      this.percentage = percentage;
    }
    @JsonProperty("id")
    public void setId(String id) {
      this.id = id;
    }
    @Override
    public String costCenterId() { throw new UnsupportedOperationException(); }
    @Override
    public EAssignObjectType assignObjectType() { throw new UnsupportedOperationException(); }
    @Override
    public String assignObjectId() { throw new UnsupportedOperationException(); }
    @Override
    public Double percentage() { throw new UnsupportedOperationException(); }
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
  static PersistedCostCenterAssignment fromJson(Json json) {
    PersistedCostCenterAssignment.Builder builder = PersistedCostCenterAssignment.builder();
    if (json.costCenterId != null) {
      builder.costCenterId(json.costCenterId);
    }
    if (json.assignObjectType != null) {
      builder.assignObjectType(json.assignObjectType);
    }
    if (json.assignObjectId != null) {
      builder.assignObjectId(json.assignObjectId);
    }
    if (json.percentage != null) {
      builder.percentage(json.percentage);
    }
    if (json.id != null) {
      builder.id(json.id);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link AbstractPersistedCostCenterAssignment} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PersistedCostCenterAssignment instance
   */
  public static PersistedCostCenterAssignment copyOf(AbstractPersistedCostCenterAssignment instance) {
    if (instance instanceof PersistedCostCenterAssignment) {
      return (PersistedCostCenterAssignment) instance;
    }
    return PersistedCostCenterAssignment.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link PersistedCostCenterAssignment PersistedCostCenterAssignment}.
   * <pre>
   * PersistedCostCenterAssignment.builder()
   *    .costCenterId(String) // required {@link AbstractPersistedCostCenterAssignment#costCenterId() costCenterId}
   *    .assignObjectType(de.telranix.pasw.metadata.api.EAssignObjectType) // required {@link AbstractPersistedCostCenterAssignment#assignObjectType() assignObjectType}
   *    .assignObjectId(String) // required {@link AbstractPersistedCostCenterAssignment#assignObjectId() assignObjectId}
   *    .percentage(Double) // required {@link AbstractPersistedCostCenterAssignment#percentage() percentage}
   *    .id(String) // optional {@link AbstractPersistedCostCenterAssignment#id() id}
   *    .build();
   * </pre>
   * @return A new PersistedCostCenterAssignment builder
   */
  public static PersistedCostCenterAssignment.Builder builder() {
    return new PersistedCostCenterAssignment.Builder();
  }

  /**
   * Builds instances of type {@link PersistedCostCenterAssignment PersistedCostCenterAssignment}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractPersistedCostCenterAssignment", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_COST_CENTER_ID = 0x1L;
    private static final long INIT_BIT_ASSIGN_OBJECT_TYPE = 0x2L;
    private static final long INIT_BIT_ASSIGN_OBJECT_ID = 0x4L;
    private static final long INIT_BIT_PERCENTAGE = 0x8L;
    private long initBits = 0xfL;

    private @Nullable String costCenterId;
    private @Nullable EAssignObjectType assignObjectType;
    private @Nullable String assignObjectId;
    private @Nullable Double percentage;
    private @Nullable String id;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AbstractPersistedCostCenterAssignment} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(AbstractPersistedCostCenterAssignment instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code IPersistedCostCenterAssignment} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IPersistedCostCenterAssignment instance) {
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

    private void from(Object object) {
      long bits = 0;
      if (object instanceof AbstractPersistedCostCenterAssignment) {
        AbstractPersistedCostCenterAssignment instance = (AbstractPersistedCostCenterAssignment) object;
        if ((bits & 0x1L) == 0) {
          id(instance.id());
          bits |= 0x1L;
        }
      }
      if (object instanceof IPersistedCostCenterAssignment) {
        IPersistedCostCenterAssignment instance = (IPersistedCostCenterAssignment) object;
        assignObjectId(instance.assignObjectId());
        assignObjectType(instance.assignObjectType());
        costCenterId(instance.costCenterId());
        percentage(instance.percentage());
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
     * Initializes the value for the {@link AbstractPersistedCostCenterAssignment#costCenterId() costCenterId} attribute.
     * @param costCenterId The value for costCenterId
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("costCenterId")
    @CanIgnoreReturnValue 
    public final Builder costCenterId(String costCenterId) {
      this.costCenterId = Objects.requireNonNull(costCenterId, "costCenterId");
      initBits &= ~INIT_BIT_COST_CENTER_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedCostCenterAssignment#assignObjectType() assignObjectType} attribute.
     * @param assignObjectType The value for assignObjectType
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("assignObjectType")
    @CanIgnoreReturnValue 
    public final Builder assignObjectType(EAssignObjectType assignObjectType) {
      this.assignObjectType = Objects.requireNonNull(assignObjectType, "assignObjectType");
      initBits &= ~INIT_BIT_ASSIGN_OBJECT_TYPE;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedCostCenterAssignment#assignObjectId() assignObjectId} attribute.
     * @param assignObjectId The value for assignObjectId
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("assignObjectId")
    @CanIgnoreReturnValue 
    public final Builder assignObjectId(String assignObjectId) {
      this.assignObjectId = Objects.requireNonNull(assignObjectId, "assignObjectId");
      initBits &= ~INIT_BIT_ASSIGN_OBJECT_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedCostCenterAssignment#percentage() percentage} attribute.
     * @param percentage The value for percentage
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("percentage")
    @CanIgnoreReturnValue 
    public final Builder percentage(Double percentage) {
      this.percentage = Objects.requireNonNull(percentage, "percentage");
      initBits &= ~INIT_BIT_PERCENTAGE;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedCostCenterAssignment#id() id} attribute.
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
     * Builds a new {@link PersistedCostCenterAssignment PersistedCostCenterAssignment}.
     * @return An immutable instance of PersistedCostCenterAssignment
     * @throws IllegalStateException if any required attributes are missing
     */
    public PersistedCostCenterAssignment build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new PersistedCostCenterAssignment(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_COST_CENTER_ID) != 0) attributes.add("costCenterId");
      if ((initBits & INIT_BIT_ASSIGN_OBJECT_TYPE) != 0) attributes.add("assignObjectType");
      if ((initBits & INIT_BIT_ASSIGN_OBJECT_ID) != 0) attributes.add("assignObjectId");
      if ((initBits & INIT_BIT_PERCENTAGE) != 0) attributes.add("percentage");
      return "Cannot build PersistedCostCenterAssignment, some of required attributes are not set " + attributes;
    }
  }
}
