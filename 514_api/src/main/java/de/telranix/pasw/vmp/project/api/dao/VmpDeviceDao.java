package de.telranix.pasw.vmp.project.api.dao;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link IVmpDeviceDao}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code VmpDeviceDao.builder()}.
 */
@SuppressWarnings("all")
@ParametersAreNonnullByDefault
@Generated(from = "IVmpDeviceDao", generator = "Immutables")
@Immutable
@CheckReturnValue
public final class VmpDeviceDao implements IVmpDeviceDao {
  private final Double substituteValue;
  private final VmpSubDeviceDao[] subDevices;
  private final @Nullable String[] selectedPhases;

  private VmpDeviceDao(
      Double substituteValue,
      VmpSubDeviceDao[] subDevices,
      @Nullable String[] selectedPhases) {
    this.substituteValue = substituteValue;
    this.subDevices = subDevices;
    this.selectedPhases = selectedPhases;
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
   * @return A cloned {@code subDevices} array
   */
  @JsonProperty("subDevices")
  @Override
  public VmpSubDeviceDao[] subDevices() {
    return subDevices.clone();
  }

  /**
   * @return The value of the {@code selectedPhases} attribute
   */
  @JsonProperty("selectedPhases")
  @Override
  public @Nullable String[] selectedPhases() {
    return selectedPhases;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IVmpDeviceDao#substituteValue() substituteValue} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for substituteValue (not null)
   * @return A modified copy of the {@code this} object
   */
  public final VmpDeviceDao withSubstituteValue(Double value) {
    Double newValue = Objects.requireNonNull(value, "substituteValue");
    if (this.substituteValue.equals(newValue)) return this;
    return new VmpDeviceDao(newValue, this.subDevices, this.selectedPhases);
  }

  /**
   * Copy the current immutable object by replacing the {@link IVmpDeviceDao#subDevices() subDevices} array with the specified array.
   * @param elements The non-null elements for the array
   * @return A modified copy of {@code this} object
   */
  public final VmpDeviceDao withSubDevices(VmpSubDeviceDao... elements) {
    VmpSubDeviceDao[] newValue = elements.clone();
    return new VmpDeviceDao(this.substituteValue, newValue, this.selectedPhases);
  }

  /**
   * Copy the current immutable object by replacing the {@link IVmpDeviceDao#selectedPhases() selectedPhases} array with the specified array.
   * @param elements The elements for the array; may be null
   * @return A modified copy of {@code this} object
   */
  public final VmpDeviceDao withSelectedPhases(@Nullable String... elements) {
    @Nullable String[] newValue = elements == null ? null : elements.clone();
    return new VmpDeviceDao(this.substituteValue, this.subDevices, newValue);
  }

  /**
   * This instance is equal to all instances of {@code VmpDeviceDao} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof VmpDeviceDao
        && equalTo(0, (VmpDeviceDao) another);
  }

  private boolean equalTo(int synthetic, VmpDeviceDao another) {
    return substituteValue.equals(another.substituteValue)
        && Arrays.equals(subDevices, another.subDevices)
        && Arrays.equals(selectedPhases, another.selectedPhases);
  }

  /**
   * Computes a hash code from attributes: {@code substituteValue}, {@code subDevices}, {@code selectedPhases}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + substituteValue.hashCode();
    h += (h << 5) + Arrays.hashCode(subDevices);
    h += (h << 5) + Arrays.hashCode(selectedPhases);
    return h;
  }

  /**
   * Prints the immutable value {@code VmpDeviceDao} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "VmpDeviceDao{"
        + "substituteValue=" + substituteValue
        + ", subDevices=" + Arrays.toString(subDevices)
        + ", selectedPhases=" + Arrays.toString(selectedPhases)
        + "}";
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "IVmpDeviceDao", generator = "Immutables")
  static final class Json implements IVmpDeviceDao {
    @Nullable Double substituteValue;
    @Nullable VmpSubDeviceDao[] subDevices;
    @Nullable String[] selectedPhases;
    @JsonProperty("substituteValue")
    public void setSubstituteValue(Double substituteValue) {
      this.substituteValue = substituteValue;
    }
    @JsonProperty("subDevices")
    public void setSubDevices(VmpSubDeviceDao[] subDevices) {
      this.subDevices = subDevices;
    }
    @JsonProperty("selectedPhases")
    public void setSelectedPhases(@Nullable String[] selectedPhases) {
      this.selectedPhases = selectedPhases;
    }
    @Override
    public Double substituteValue() { throw new UnsupportedOperationException(); }
    @Override
    public VmpSubDeviceDao[] subDevices() { throw new UnsupportedOperationException(); }
    @Override
    public String[] selectedPhases() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static VmpDeviceDao fromJson(Json json) {
    VmpDeviceDao.Builder builder = VmpDeviceDao.builder();
    if (json.substituteValue != null) {
      builder.substituteValue(json.substituteValue);
    }
    if (json.subDevices != null) {
      builder.subDevices(json.subDevices);
    }
    if (json.selectedPhases != null) {
      builder.selectedPhases(json.selectedPhases);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link IVmpDeviceDao} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable VmpDeviceDao instance
   */
  public static VmpDeviceDao copyOf(IVmpDeviceDao instance) {
    if (instance instanceof VmpDeviceDao) {
      return (VmpDeviceDao) instance;
    }
    return VmpDeviceDao.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link VmpDeviceDao VmpDeviceDao}.
   * <pre>
   * VmpDeviceDao.builder()
   *    .substituteValue(Double) // required {@link IVmpDeviceDao#substituteValue() substituteValue}
   *    .subDevices(VmpSubDeviceDao...) // required {@link IVmpDeviceDao#subDevices() subDevices} elements
   *    .selectedPhases(String...) // {@link IVmpDeviceDao#selectedPhases() selectedPhases} elements
   *    .build();
   * </pre>
   * @return A new VmpDeviceDao builder
   */
  public static VmpDeviceDao.Builder builder() {
    return new VmpDeviceDao.Builder();
  }

  /**
   * Builds instances of type {@link VmpDeviceDao VmpDeviceDao}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IVmpDeviceDao", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_SUBSTITUTE_VALUE = 0x1L;
    private static final long INIT_BIT_SUB_DEVICES = 0x2L;
    private long initBits = 0x3L;

    private @Nullable Double substituteValue;
    private @Nullable VmpSubDeviceDao[] subDevices;
    private @Nullable String[] selectedPhases;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IVmpDeviceDao} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(IVmpDeviceDao instance) {
      Objects.requireNonNull(instance, "instance");
      substituteValue(instance.substituteValue());
      subDevices(instance.subDevices());
      @Nullable String[] selectedPhasesValue = instance.selectedPhases();
      if (selectedPhasesValue != null) {
        selectedPhases(selectedPhasesValue);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link IVmpDeviceDao#substituteValue() substituteValue} attribute.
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
     * Sets or replaces all elements for {@link IVmpDeviceDao#subDevices() subDevices} array.
     * @param subDevices The elements for subDevices
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("subDevices")
    @CanIgnoreReturnValue 
    public final Builder subDevices(VmpSubDeviceDao... subDevices) {
      this.subDevices = subDevices.clone();
      initBits &= ~INIT_BIT_SUB_DEVICES;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link IVmpDeviceDao#selectedPhases() selectedPhases} array.
     * @param selectedPhases The elements for selectedPhases
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("selectedPhases")
    @CanIgnoreReturnValue 
    public final Builder selectedPhases(String... selectedPhases) {
      this.selectedPhases = selectedPhases;
      return this;
    }

    /**
     * Builds a new {@link VmpDeviceDao VmpDeviceDao}.
     * @return An immutable instance of VmpDeviceDao
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public VmpDeviceDao build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new VmpDeviceDao(substituteValue, subDevices, selectedPhases);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_SUBSTITUTE_VALUE) != 0) attributes.add("substituteValue");
      if ((initBits & INIT_BIT_SUB_DEVICES) != 0) attributes.add("subDevices");
      return "Cannot build VmpDeviceDao, some of required attributes are not set " + attributes;
    }
  }
}
