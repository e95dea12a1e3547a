package de.telranix.pasw.graphql.model.entity.costCenterAssignment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.metadata.api.EAssignObjectType;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;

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
 * Immutable implementation of {@link ICostCenterAssignment}.
 * <p>
 * Use the builder to create immutable instances: {@code CostCenterAssignment.builder()}.
 */
@Generated(from = "ICostCenterAssignment", generator = "Immutables")
@ParametersAreNonnullByDefault
@JsonIgnoreProperties(ignoreUnknown = true)
@javax.annotation.concurrent.Immutable
@CheckReturnValue
public final class CostCenterAssignment implements ICostCenterAssignment {
  private final @GraphQLID String id;
  private final String costCenterId;
  private final EAssignObjectType assignObjectType;
  private final String assignObjectId;
  private final Double percentage;

  private CostCenterAssignment(
      @GraphQLID String id,
      String costCenterId,
      EAssignObjectType assignObjectType,
      String assignObjectId,
      Double percentage) {
    this.id = id;
    this.costCenterId = costCenterId;
    this.assignObjectType = assignObjectType;
    this.assignObjectId = assignObjectId;
    this.percentage = percentage;
  }

  /**
   * @return The value of the {@code id} attribute
   */
  @GraphQLField
  @GraphQLNonNull
  @Override
  public @GraphQLID String id() {
    return id;
  }

  /**
   * @return The value of the {@code costCenterId} attribute
   */
  @Override
  public String costCenterId() {
    return costCenterId;
  }

  /**
   * @return The value of the {@code assignObjectType} attribute
   */
  @GraphQLField
  @GraphQLNonNull
  @Override
  public EAssignObjectType assignObjectType() {
    return assignObjectType;
  }

  /**
   * @return The value of the {@code assignObjectId} attribute
   */
  @GraphQLField
  @GraphQLNonNull
  @Override
  public String assignObjectId() {
    return assignObjectId;
  }

  /**
   * @return The value of the {@code percentage} attribute
   */
  @GraphQLField
  @GraphQLNonNull
  @Override
  public Double percentage() {
    return percentage;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ICostCenterAssignment#id() id} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final CostCenterAssignment withId(@GraphQLID String value) {
    @GraphQLID String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new CostCenterAssignment(newValue, this.costCenterId, this.assignObjectType, this.assignObjectId, this.percentage);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ICostCenterAssignment#costCenterId() costCenterId} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for costCenterId
   * @return A modified copy of the {@code this} object
   */
  public final CostCenterAssignment withCostCenterId(String value) {
    String newValue = Objects.requireNonNull(value, "costCenterId");
    if (this.costCenterId.equals(newValue)) return this;
    return new CostCenterAssignment(this.id, newValue, this.assignObjectType, this.assignObjectId, this.percentage);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ICostCenterAssignment#assignObjectType() assignObjectType} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for assignObjectType
   * @return A modified copy of the {@code this} object
   */
  public final CostCenterAssignment withAssignObjectType(EAssignObjectType value) {
    EAssignObjectType newValue = Objects.requireNonNull(value, "assignObjectType");
    if (this.assignObjectType == newValue) return this;
    return new CostCenterAssignment(this.id, this.costCenterId, newValue, this.assignObjectId, this.percentage);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ICostCenterAssignment#assignObjectId() assignObjectId} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for assignObjectId
   * @return A modified copy of the {@code this} object
   */
  public final CostCenterAssignment withAssignObjectId(String value) {
    String newValue = Objects.requireNonNull(value, "assignObjectId");
    if (this.assignObjectId.equals(newValue)) return this;
    return new CostCenterAssignment(this.id, this.costCenterId, this.assignObjectType, newValue, this.percentage);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ICostCenterAssignment#percentage() percentage} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for percentage
   * @return A modified copy of the {@code this} object
   */
  public final CostCenterAssignment withPercentage(Double value) {
    Double newValue = Objects.requireNonNull(value, "percentage");
    if (this.percentage.equals(newValue)) return this;
    return new CostCenterAssignment(this.id, this.costCenterId, this.assignObjectType, this.assignObjectId, newValue);
  }

  /**
   * This instance is equal to all instances of {@code CostCenterAssignment} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof CostCenterAssignment
        && equalTo(0, (CostCenterAssignment) another);
  }

  private boolean equalTo(int synthetic, CostCenterAssignment another) {
    return id.equals(another.id)
        && costCenterId.equals(another.costCenterId)
        && assignObjectType.equals(another.assignObjectType)
        && assignObjectId.equals(another.assignObjectId)
        && percentage.equals(another.percentage);
  }

  /**
   * Computes a hash code from attributes: {@code id}, {@code costCenterId}, {@code assignObjectType}, {@code assignObjectId}, {@code percentage}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + id.hashCode();
    h += (h << 5) + costCenterId.hashCode();
    h += (h << 5) + assignObjectType.hashCode();
    h += (h << 5) + assignObjectId.hashCode();
    h += (h << 5) + percentage.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code CostCenterAssignment} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "CostCenterAssignment{"
        + "id=" + id
        + ", costCenterId=" + costCenterId
        + ", assignObjectType=" + assignObjectType
        + ", assignObjectId=" + assignObjectId
        + ", percentage=" + percentage
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link ICostCenterAssignment} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CostCenterAssignment instance
   */
  public static CostCenterAssignment copyOf(ICostCenterAssignment instance) {
    if (instance instanceof CostCenterAssignment) {
      return (CostCenterAssignment) instance;
    }
    return CostCenterAssignment.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link CostCenterAssignment CostCenterAssignment}.
   * <pre>
   * CostCenterAssignment.builder()
   *    .id(String) // required {@link ICostCenterAssignment#id() id}
   *    .costCenterId(String) // required {@link ICostCenterAssignment#costCenterId() costCenterId}
   *    .assignObjectType(de.telranix.pasw.metadata.api.EAssignObjectType) // required {@link ICostCenterAssignment#assignObjectType() assignObjectType}
   *    .assignObjectId(String) // required {@link ICostCenterAssignment#assignObjectId() assignObjectId}
   *    .percentage(Double) // required {@link ICostCenterAssignment#percentage() percentage}
   *    .build();
   * </pre>
   * @return A new CostCenterAssignment builder
   */
  public static CostCenterAssignment.Builder builder() {
    return new CostCenterAssignment.Builder();
  }

  /**
   * Builds instances of type {@link CostCenterAssignment CostCenterAssignment}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ICostCenterAssignment", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_ID = 0x1L;
    private static final long INIT_BIT_COST_CENTER_ID = 0x2L;
    private static final long INIT_BIT_ASSIGN_OBJECT_TYPE = 0x4L;
    private static final long INIT_BIT_ASSIGN_OBJECT_ID = 0x8L;
    private static final long INIT_BIT_PERCENTAGE = 0x10L;
    private long initBits = 0x1fL;

    private @Nullable @GraphQLID String id;
    private @Nullable String costCenterId;
    private @Nullable EAssignObjectType assignObjectType;
    private @Nullable String assignObjectId;
    private @Nullable Double percentage;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ICostCenterAssignment} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(ICostCenterAssignment instance) {
      Objects.requireNonNull(instance, "instance");
      this.id(instance.id());
      this.costCenterId(instance.costCenterId());
      this.assignObjectType(instance.assignObjectType());
      this.assignObjectId(instance.assignObjectId());
      this.percentage(instance.percentage());
      return this;
    }

    /**
     * Initializes the value for the {@link ICostCenterAssignment#id() id} attribute.
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder id(@GraphQLID String id) {
      this.id = Objects.requireNonNull(id, "id");
      initBits &= ~INIT_BIT_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link ICostCenterAssignment#costCenterId() costCenterId} attribute.
     * @param costCenterId The value for costCenterId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder costCenterId(String costCenterId) {
      this.costCenterId = Objects.requireNonNull(costCenterId, "costCenterId");
      initBits &= ~INIT_BIT_COST_CENTER_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link ICostCenterAssignment#assignObjectType() assignObjectType} attribute.
     * @param assignObjectType The value for assignObjectType 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder assignObjectType(EAssignObjectType assignObjectType) {
      this.assignObjectType = Objects.requireNonNull(assignObjectType, "assignObjectType");
      initBits &= ~INIT_BIT_ASSIGN_OBJECT_TYPE;
      return this;
    }

    /**
     * Initializes the value for the {@link ICostCenterAssignment#assignObjectId() assignObjectId} attribute.
     * @param assignObjectId The value for assignObjectId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder assignObjectId(String assignObjectId) {
      this.assignObjectId = Objects.requireNonNull(assignObjectId, "assignObjectId");
      initBits &= ~INIT_BIT_ASSIGN_OBJECT_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link ICostCenterAssignment#percentage() percentage} attribute.
     * @param percentage The value for percentage 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder percentage(Double percentage) {
      this.percentage = Objects.requireNonNull(percentage, "percentage");
      initBits &= ~INIT_BIT_PERCENTAGE;
      return this;
    }

    /**
     * Builds a new {@link CostCenterAssignment CostCenterAssignment}.
     * @return An immutable instance of CostCenterAssignment
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public CostCenterAssignment build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new CostCenterAssignment(id, costCenterId, assignObjectType, assignObjectId, percentage);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      if ((initBits & INIT_BIT_COST_CENTER_ID) != 0) attributes.add("costCenterId");
      if ((initBits & INIT_BIT_ASSIGN_OBJECT_TYPE) != 0) attributes.add("assignObjectType");
      if ((initBits & INIT_BIT_ASSIGN_OBJECT_ID) != 0) attributes.add("assignObjectId");
      if ((initBits & INIT_BIT_PERCENTAGE) != 0) attributes.add("percentage");
      return "Cannot build CostCenterAssignment, some of required attributes are not set " + attributes;
    }
  }
}
