package de.telranix.pasw.vmp.project.api.dao;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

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
 * Immutable implementation of {@link IVmpSubDeviceDao}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code VmpSubDeviceDao.builder()}.
 */
@SuppressWarnings("all")
@ParametersAreNonnullByDefault
@Generated(from = "IVmpSubDeviceDao", generator = "Immutables")
@Immutable
@CheckReturnValue
public final class VmpSubDeviceDao implements IVmpSubDeviceDao {
  private final int subDeviceId;
  private final boolean isSubtracted;
  private final Double substituteValue;

  private VmpSubDeviceDao(int subDeviceId, boolean isSubtracted, Double substituteValue) {
    this.subDeviceId = subDeviceId;
    this.isSubtracted = isSubtracted;
    this.substituteValue = substituteValue;
  }

  /**
   * @return The value of the {@code subDeviceId} attribute
   */
  @JsonProperty("subDeviceId")
  @Override
  public int subDeviceId() {
    return subDeviceId;
  }

  /**
   * @return The value of the {@code isSubtracted} attribute
   */
  @JsonProperty("isSubtracted")
  @Override
  public boolean isSubtracted() {
    return isSubtracted;
  }

  /**
   * @return The value of the {@code substituteValue} attribute
   */
  @JsonProperty("substituteValue")
  @Override
  public Double substituteValue() {
    return substituteValue;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IVmpSubDeviceDao#subDeviceId() subDeviceId} attribute.
   * A value equality used to compare attribute values.
   * @param value A new value for subDeviceId
   * @return A modified copy of the {@code this} object
   */
  public final VmpSubDeviceDao withSubDeviceId(int value) {
    if (this.subDeviceId == value) return this;
    return new VmpSubDeviceDao(value, this.isSubtracted, this.substituteValue);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IVmpSubDeviceDao#isSubtracted() isSubtracted} attribute.
   * A value equality used to compare attribute values.
   * @param value A new value for isSubtracted
   * @return A modified copy of the {@code this} object
   */
  public final VmpSubDeviceDao withIsSubtracted(boolean value) {
    if (this.isSubtracted == value) return this;
    return new VmpSubDeviceDao(this.subDeviceId, value, this.substituteValue);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IVmpSubDeviceDao#substituteValue() substituteValue} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for substituteValue (not null)
   * @return A modified copy of the {@code this} object
   */
  public final VmpSubDeviceDao withSubstituteValue(Double value) {
    Double newValue = Objects.requireNonNull(value, "substituteValue");
    if (this.substituteValue.equals(newValue)) return this;
    return new VmpSubDeviceDao(this.subDeviceId, this.isSubtracted, newValue);
  }

  /**
   * This instance is equal to all instances of {@code VmpSubDeviceDao} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof VmpSubDeviceDao
        && equalTo(0, (VmpSubDeviceDao) another);
  }

  private boolean equalTo(int synthetic, VmpSubDeviceDao another) {
    return subDeviceId == another.subDeviceId
        && isSubtracted == another.isSubtracted
        && substituteValue.equals(another.substituteValue);
  }

  /**
   * Computes a hash code from attributes: {@code subDeviceId}, {@code isSubtracted}, {@code substituteValue}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + subDeviceId;
    h += (h << 5) + Boolean.hashCode(isSubtracted);
    h += (h << 5) + substituteValue.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code VmpSubDeviceDao} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "VmpSubDeviceDao{"
        + "subDeviceId=" + subDeviceId
        + ", isSubtracted=" + isSubtracted
        + ", substituteValue=" + substituteValue
        + "}";
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "IVmpSubDeviceDao", generator = "Immutables")
  static final class Json implements IVmpSubDeviceDao {
    int subDeviceId;
    boolean subDeviceIdIsSet;
    boolean isSubtracted;
    boolean isSubtractedIsSet;
    @Nullable Double substituteValue;
    @JsonProperty("subDeviceId")
    public void setSubDeviceId(int subDeviceId) {
      this.subDeviceId = subDeviceId;
      this.subDeviceIdIsSet = true;
    }
    @JsonProperty("isSubtracted")
    public void setIsSubtracted(boolean isSubtracted) {
      this.isSubtracted = isSubtracted;
      this.isSubtractedIsSet = true;
    }
    @JsonProperty("substituteValue")
    public void setSubstituteValue(Double substituteValue) {
      this.substituteValue = substituteValue;
    }
    @Override
    public int subDeviceId() { throw new UnsupportedOperationException(); }
    @Override
    public boolean isSubtracted() { throw new UnsupportedOperationException(); }
    @Override
    public Double substituteValue() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static VmpSubDeviceDao fromJson(Json json) {
    VmpSubDeviceDao.Builder builder = VmpSubDeviceDao.builder();
    if (json.subDeviceIdIsSet) {
      builder.subDeviceId(json.subDeviceId);
    }
    if (json.isSubtractedIsSet) {
      builder.isSubtracted(json.isSubtracted);
    }
    if (json.substituteValue != null) {
      builder.substituteValue(json.substituteValue);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link IVmpSubDeviceDao} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable VmpSubDeviceDao instance
   */
  public static VmpSubDeviceDao copyOf(IVmpSubDeviceDao instance) {
    if (instance instanceof VmpSubDeviceDao) {
      return (VmpSubDeviceDao) instance;
    }
    return VmpSubDeviceDao.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link VmpSubDeviceDao VmpSubDeviceDao}.
   * <pre>
   * VmpSubDeviceDao.builder()
   *    .subDeviceId(int) // required {@link IVmpSubDeviceDao#subDeviceId() subDeviceId}
   *    .isSubtracted(boolean) // required {@link IVmpSubDeviceDao#isSubtracted() isSubtracted}
   *    .substituteValue(Double) // required {@link IVmpSubDeviceDao#substituteValue() substituteValue}
   *    .build();
   * </pre>
   * @return A new VmpSubDeviceDao builder
   */
  public static VmpSubDeviceDao.Builder builder() {
    return new VmpSubDeviceDao.Builder();
  }

  /**
   * Builds instances of type {@link VmpSubDeviceDao VmpSubDeviceDao}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IVmpSubDeviceDao", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_SUB_DEVICE_ID = 0x1L;
    private static final long INIT_BIT_IS_SUBTRACTED = 0x2L;
    private static final long INIT_BIT_SUBSTITUTE_VALUE = 0x4L;
    private long initBits = 0x7L;

    private int subDeviceId;
    private boolean isSubtracted;
    private @Nullable Double substituteValue;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IVmpSubDeviceDao} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(IVmpSubDeviceDao instance) {
      Objects.requireNonNull(instance, "instance");
      subDeviceId(instance.subDeviceId());
      isSubtracted(instance.isSubtracted());
      substituteValue(instance.substituteValue());
      return this;
    }

    /**
     * Initializes the value for the {@link IVmpSubDeviceDao#subDeviceId() subDeviceId} attribute.
     * @param subDeviceId The value for subDeviceId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("subDeviceId")
    @CanIgnoreReturnValue 
    public final Builder subDeviceId(int subDeviceId) {
      this.subDeviceId = subDeviceId;
      initBits &= ~INIT_BIT_SUB_DEVICE_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link IVmpSubDeviceDao#isSubtracted() isSubtracted} attribute.
     * @param isSubtracted The value for isSubtracted 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isSubtracted")
    @CanIgnoreReturnValue 
    public final Builder isSubtracted(boolean isSubtracted) {
      this.isSubtracted = isSubtracted;
      initBits &= ~INIT_BIT_IS_SUBTRACTED;
      return this;
    }

    /**
     * Initializes the value for the {@link IVmpSubDeviceDao#substituteValue() substituteValue} attribute.
     * @param substituteValue The value for substituteValue 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("substituteValue")
    @CanIgnoreReturnValue 
    public final Builder substituteValue(Double substituteValue) {
      this.substituteValue = Objects.requireNonNull(substituteValue, "substituteValue");
      initBits &= ~INIT_BIT_SUBSTITUTE_VALUE;
      return this;
    }

    /**
     * Builds a new {@link VmpSubDeviceDao VmpSubDeviceDao}.
     * @return An immutable instance of VmpSubDeviceDao
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public VmpSubDeviceDao build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new VmpSubDeviceDao(subDeviceId, isSubtracted, substituteValue);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_SUB_DEVICE_ID) != 0) attributes.add("subDeviceId");
      if ((initBits & INIT_BIT_IS_SUBTRACTED) != 0) attributes.add("isSubtracted");
      if ((initBits & INIT_BIT_SUBSTITUTE_VALUE) != 0) attributes.add("substituteValue");
      return "Cannot build VmpSubDeviceDao, some of required attributes are not set " + attributes;
    }
  }
}
