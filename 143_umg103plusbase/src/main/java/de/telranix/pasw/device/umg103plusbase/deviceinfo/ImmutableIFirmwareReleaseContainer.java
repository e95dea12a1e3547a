package de.telranix.pasw.device.umg103plusbase.deviceinfo;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import java.util.Optional;

@SuppressWarnings({"all"})
public final class ImmutableIFirmwareReleaseContainer implements IFirmwareReleaseContainer {
  private final Float firmwareRelease;

  // Private, so instances come only from the builder, copyOf or the with methods. A null field
  // means the release is absent.
  private ImmutableIFirmwareReleaseContainer(Float firmwareRelease) {
    this.firmwareRelease = firmwareRelease;
  }

  /**
   * @return The value of the {@code firmwareRelease} attribute
   */
  @Override
  public Optional<Float> getFirmwareRelease() {
    return Optional.ofNullable(firmwareRelease);
  }

  /**
   * Copy current immutable object with a present value for the optional {@link IFirmwareReleaseContainer#getFirmwareRelease() firmwareRelease} attribute.
   * @param value The value for firmwareRelease
   * @return A modified copy of {@code this} object
   */
  public final ImmutableIFirmwareReleaseContainer withFirmwareRelease(float value) {
    // Boxing first lets Float.equals decide sameness: NaN matches NaN, while 0.0 and -0.0 count as
    // different.
    Float newValue = Float.valueOf(value);
    // An unchanged value returns this instead of allocating a copy.
    if (Objects.equal(this.firmwareRelease, newValue)) return this;
    return new ImmutableIFirmwareReleaseContainer(newValue);
  }

  /**
   * Copy current immutable object with an optional value for the {@link IFirmwareReleaseContainer#getFirmwareRelease() firmwareRelease} attribute.
   * A simple null-safe assignment to {@code firmwareRelease} attribute.
   * @param optional A value for firmwareRelease
   * @return A modified copy of {@code this} object
   */
  public final ImmutableIFirmwareReleaseContainer withFirmwareRelease(Optional<Float> optional) {
    // An empty Optional clears the value. A null Optional throws NullPointerException.
    Float value = optional.orElse(null);
    if (Objects.equal(this.firmwareRelease, value)) return this;
    return new ImmutableIFirmwareReleaseContainer(value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableIFirmwareReleaseContainer} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableIFirmwareReleaseContainer
        && equalTo((ImmutableIFirmwareReleaseContainer) another);
  }

  private boolean equalTo(ImmutableIFirmwareReleaseContainer another) {
    return Objects.equal(firmwareRelease, another.firmwareRelease);
  }

  /**
   * Computes a hash code from attributes: {@code firmwareRelease}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // The result is 5381 + (5381 << 5) = 5381 * 33 = 177573 plus Guava's hash of the value, so
    // equal values hash alike.
    int h = 5381;
    h += (h << 5) + Objects.hashCode(firmwareRelease);
    return h;
  }

  /**
   * Prints the immutable value {@code IFirmwareReleaseContainer} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // An absent release is omitted, giving "IFirmwareReleaseContainer{}".
    return MoreObjects.toStringHelper("IFirmwareReleaseContainer")
        .omitNullValues()
        .add("firmwareRelease", firmwareRelease)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link IFirmwareReleaseContainer} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable IFirmwareReleaseContainer instance
   */
  public static ImmutableIFirmwareReleaseContainer copyOf(IFirmwareReleaseContainer instance) {
    // No copy is made for an instance that is already immutable. A null instance fails in
    // Builder.from with NullPointerException.
    if (instance instanceof ImmutableIFirmwareReleaseContainer) {
      return (ImmutableIFirmwareReleaseContainer) instance;
    }
    return ImmutableIFirmwareReleaseContainer.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableIFirmwareReleaseContainer ImmutableIFirmwareReleaseContainer}.
   * @return A new ImmutableIFirmwareReleaseContainer builder
   */
  public static ImmutableIFirmwareReleaseContainer.Builder builder() {
    return new ImmutableIFirmwareReleaseContainer.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableIFirmwareReleaseContainer ImmutableIFirmwareReleaseContainer}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    /**
     * Null until set, so build() alone yields an absent release.
     */
    private Float firmwareRelease;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IFirmwareReleaseContainer} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return A modified {@code Builder} object
     */
    public final Builder from(IFirmwareReleaseContainer instance) {
      Preconditions.checkNotNull(instance, "instance");
      Optional<Float> firmwareReleaseOptional = instance.getFirmwareRelease();
      // An absent value leaves any release set earlier in place rather than clearing it.
      if (firmwareReleaseOptional.isPresent()) {
        firmwareRelease(firmwareReleaseOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link IFirmwareReleaseContainer#getFirmwareRelease() firmwareRelease} attribute.
     * @param firmwareRelease The value for firmwareRelease
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder firmwareRelease(float firmwareRelease) {
      this.firmwareRelease = Float.valueOf(firmwareRelease);
      return this;
    }

    /**
     * Initializes the optional value {@link IFirmwareReleaseContainer#getFirmwareRelease() firmwareRelease} to firmwareRelease.
     * A simple null-safe assignment to {@code firmwareRelease}.
     * @param firmwareRelease The value for firmwareRelease
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder firmwareRelease(Optional<Float> firmwareRelease) {
      // An empty Optional resets a previously set value to absent.
      this.firmwareRelease = firmwareRelease.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link ImmutableIFirmwareReleaseContainer ImmutableIFirmwareReleaseContainer}.
     * @return An immutable instance of IFirmwareReleaseContainer
     */
    public ImmutableIFirmwareReleaseContainer build() {
      // The builder keeps its state, so repeated calls yield equal instances.
      return new ImmutableIFirmwareReleaseContainer(firmwareRelease);
    }
  }
}
