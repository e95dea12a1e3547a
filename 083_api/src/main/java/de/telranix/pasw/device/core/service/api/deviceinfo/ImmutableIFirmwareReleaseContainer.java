package de.telranix.pasw.device.core.service.api.deviceinfo;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable implementation of {@link IFirmwareReleaseContainer}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableIFirmwareReleaseContainer.builder()}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
@SuppressWarnings({"all"})
public final class ImmutableIFirmwareReleaseContainer implements IFirmwareReleaseContainer {
  // Null stands for an absent attribute. The getters wrap it with Optional.ofNullable, so callers
  // always get an Optional and never see null.
  private final @Nullable Float firmwareRelease;
  private final @Nullable Float firmwareReleaseExtModule;

  private ImmutableIFirmwareReleaseContainer(
      @Nullable Float firmwareRelease,
      @Nullable Float firmwareReleaseExtModule) {
    this.firmwareRelease = firmwareRelease;
    this.firmwareReleaseExtModule = firmwareReleaseExtModule;
  }

  /**
   * The firmware release.
   * @return the firmware release
   */
  @Override
  public Optional<Float> getFirmwareRelease() {
    // Never returns null. An absent firmware release gives Optional.empty().
    return Optional.ofNullable(firmwareRelease);
  }

  /**
   * The firmware release of the extension module.
   * @return the firmware release of the extension module
   */
  @Override
  public Optional<Float> getFirmwareReleaseExtModule() {
    return Optional.ofNullable(firmwareReleaseExtModule);
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link IFirmwareReleaseContainer#getFirmwareRelease() firmwareRelease} attribute.
   * A value is required.
   *
   * @param value A new value for firmwareRelease
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableIFirmwareReleaseContainer withFirmwareRelease(float value) {
    // Autoboxing turns the primitive into a non-null Float, so this overload always leaves the
    // attribute present.
    @Nullable Float newValue = value;
    // Objects.equal compares through Float.equals, which compares bit patterns. NaN therefore
    // equals NaN and returns this. Replacing 0.0f with -0.0f counts as a change and creates a new
    // copy.
    if (Objects.equal(this.firmwareRelease, newValue)) return this;
    return new ImmutableIFirmwareReleaseContainer(newValue, this.firmwareReleaseExtModule);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IFirmwareReleaseContainer#getFirmwareRelease() firmwareRelease} attribute.
   * An equality check is used on inner value object to prevent copying of the same value by returning {@code this}.
   * @param optional A value for firmwareRelease
   * @return A modified copy of {@code this} object
   */
  public final ImmutableIFirmwareReleaseContainer withFirmwareRelease(Optional<Float> optional) {
    // An empty Optional clears the attribute back to absent. A null Optional reference throws
    // NullPointerException here.
    @Nullable Float value = optional.orElse(null);
    if (Objects.equal(this.firmwareRelease, value)) return this;
    return new ImmutableIFirmwareReleaseContainer(value, this.firmwareReleaseExtModule);
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link IFirmwareReleaseContainer#getFirmwareReleaseExtModule() firmwareReleaseExtModule} attribute.
   * A value is required.
   *
   * @param value A new value for firmwareReleaseExtModule
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableIFirmwareReleaseContainer withFirmwareReleaseExtModule(float value) {
    @Nullable Float newValue = value;
    if (Objects.equal(this.firmwareReleaseExtModule, newValue)) return this;
    return new ImmutableIFirmwareReleaseContainer(this.firmwareRelease, newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IFirmwareReleaseContainer#getFirmwareReleaseExtModule() firmwareReleaseExtModule} attribute.
   * An equality check is used on inner value object to prevent copying of the same value by returning {@code this}.
   * @param optional A value for firmwareReleaseExtModule
   * @return A modified copy of {@code this} object
   */
  public final ImmutableIFirmwareReleaseContainer withFirmwareReleaseExtModule(Optional<Float> optional) {
    @Nullable Float value = optional.orElse(null);
    if (Objects.equal(this.firmwareReleaseExtModule, value)) return this;
    return new ImmutableIFirmwareReleaseContainer(this.firmwareRelease, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableIFirmwareReleaseContainer} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    // Identity shortcut. The attribute comparison below is only reached for distinct objects.
    if (this == another) return true;
    // Only instances of this exact class can be equal. Another IFirmwareReleaseContainer
    // implementation with the same values is not equal, and null is never equal.
    return another instanceof ImmutableIFirmwareReleaseContainer
        && equalTo((ImmutableIFirmwareReleaseContainer) another);
  }

  // Two absent attributes compare equal, and an absent attribute never equals a present one.
  private boolean equalTo(ImmutableIFirmwareReleaseContainer another) {
    return Objects.equal(firmwareRelease, another.firmwareRelease)
        && Objects.equal(firmwareReleaseExtModule, another.firmwareReleaseExtModule);
  }

  /**
   * Computes a hash code from attributes: {@code firmwareRelease}, {@code firmwareReleaseExtModule}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step computes h * 33 plus the attribute's hash term, wrapping silently on int overflow.
    // Attribute order therefore matters, and swapping the two values usually changes the result.
    int h = 5381;
    h += (h << 5) + Objects.hashCode(firmwareRelease);
    h += (h << 5) + Objects.hashCode(firmwareReleaseExtModule);
    return h;
  }

  /**
   * Prints the immutable value {@code IFirmwareReleaseContainer} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // Absent attributes are left out of the text, e.g. only firmwareRelease is listed when the
    // extension module value is absent.
    return MoreObjects.toStringHelper("IFirmwareReleaseContainer")
        .omitNullValues()
        .add("firmwareRelease", firmwareRelease)
        .add("firmwareReleaseExtModule", firmwareReleaseExtModule)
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
    // No copy is made for an instance of this class. The same object is returned.
    if (instance instanceof ImmutableIFirmwareReleaseContainer) {
      return (ImmutableIFirmwareReleaseContainer) instance;
    }
    return ImmutableIFirmwareReleaseContainer.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableIFirmwareReleaseContainer ImmutableIFirmwareReleaseContainer}.
   * <pre>
   * ImmutableIFirmwareReleaseContainer.builder()
   *    .firmwareRelease(float) // optional {@link IFirmwareReleaseContainer#getFirmwareRelease() firmwareRelease}
   *    .firmwareReleaseExtModule(float) // optional {@link IFirmwareReleaseContainer#getFirmwareReleaseExtModule() firmwareReleaseExtModule}
   *    .build();
   * </pre>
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
  @NotThreadSafe
  public static final class Builder {
    private @Nullable Float firmwareRelease;
    private @Nullable Float firmwareReleaseExtModule;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IFirmwareReleaseContainer} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IFirmwareReleaseContainer instance) {
      // Throws NullPointerException with the message "instance" before any attribute is read.
      Preconditions.checkNotNull(instance, "instance");
      Optional<Float> firmwareReleaseOptional = instance.getFirmwareRelease();
      // Only present values are transferred. An absent value in the source leaves any value
      // already set on this builder unchanged.
      if (firmwareReleaseOptional.isPresent()) {
        firmwareRelease(firmwareReleaseOptional);
      }
      Optional<Float> firmwareReleaseExtModuleOptional = instance.getFirmwareReleaseExtModule();
      if (firmwareReleaseExtModuleOptional.isPresent()) {
        firmwareReleaseExtModule(firmwareReleaseExtModuleOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link IFirmwareReleaseContainer#getFirmwareRelease() firmwareRelease} attribute.
     * @param firmwareRelease The value for firmwareRelease 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder firmwareRelease(float firmwareRelease) {
      this.firmwareRelease = firmwareRelease;
      return this;
    }

    /**
     * Initializes the optional value {@link IFirmwareReleaseContainer#getFirmwareRelease() firmwareRelease} to firmwareRelease.
     * @param firmwareRelease The value for firmwareRelease
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder firmwareRelease(Optional<Float> firmwareRelease) {
      // An empty Optional resets the builder attribute to absent.
      this.firmwareRelease = firmwareRelease.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link IFirmwareReleaseContainer#getFirmwareReleaseExtModule() firmwareReleaseExtModule} attribute.
     * @param firmwareReleaseExtModule The value for firmwareReleaseExtModule 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder firmwareReleaseExtModule(float firmwareReleaseExtModule) {
      this.firmwareReleaseExtModule = firmwareReleaseExtModule;
      return this;
    }

    /**
     * Initializes the optional value {@link IFirmwareReleaseContainer#getFirmwareReleaseExtModule() firmwareReleaseExtModule} to firmwareReleaseExtModule.
     * @param firmwareReleaseExtModule The value for firmwareReleaseExtModule
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder firmwareReleaseExtModule(Optional<Float> firmwareReleaseExtModule) {
      // An empty Optional resets the builder attribute to absent.
      this.firmwareReleaseExtModule = firmwareReleaseExtModule.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link ImmutableIFirmwareReleaseContainer ImmutableIFirmwareReleaseContainer}.
     * @return An immutable instance of IFirmwareReleaseContainer
     */
    public ImmutableIFirmwareReleaseContainer build() {
      // Both attributes are optional, so build never fails. The builder keeps its state and can
      // build again.
      return new ImmutableIFirmwareReleaseContainer(
          firmwareRelease,
          firmwareReleaseExtModule);
    }
  }
}
