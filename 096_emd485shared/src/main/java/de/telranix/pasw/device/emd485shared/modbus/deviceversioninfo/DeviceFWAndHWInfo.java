package de.telranix.pasw.device.emd485shared.modbus.deviceversioninfo;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Value object for the serial number and the firmware and hardware releases. There are no setters;
 * each with* method returns this or a new instance.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class DeviceFWAndHWInfo
    implements IDeviceFWAndHWInfo {

  private final int serialNumber;
  private final int fWRelease;
  private final int hWRelease;

  private DeviceFWAndHWInfo(
      int serialNumber,
      int fWRelease,
      int hWRelease) {
    this.serialNumber = serialNumber;
    this.fWRelease = fWRelease;
    this.hWRelease = hWRelease;
  }

  /**
   * @return The value of the {@code serialNumber} attribute
   */
  @Override
  public int getSerialNumber() {
    return serialNumber;
  }

  /**
   * @return The value of the {@code fWRelease} attribute
   */
  @Override
  public int getFWRelease() {
    return fWRelease;
  }

  /**
   * @return The value of the {@code hWRelease} attribute
   */
  @Override
  public int getHWRelease() {
    return hWRelease;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IBaseDeviceFWAndHWInfo#getSerialNumber() serialNumber} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for serialNumber
   * @return A modified copy of the {@code this} object
   */
  public final DeviceFWAndHWInfo withSerialNumber(int value) {
    // An unchanged value returns the same instance, so callers must not rely on getting a distinct
    // object.
    if (this.serialNumber == value) return this;
    return new DeviceFWAndHWInfo(value, this.fWRelease, this.hWRelease);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IBaseDeviceFWAndHWInfo#getFWRelease() fWRelease} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for fWRelease
   * @return A modified copy of the {@code this} object
   */
  public final DeviceFWAndHWInfo withFWRelease(int value) {
    if (this.fWRelease == value) return this;
    return new DeviceFWAndHWInfo(this.serialNumber, value, this.hWRelease);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IBaseDeviceFWAndHWInfo#getHWRelease() hWRelease} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for hWRelease
   * @return A modified copy of the {@code this} object
   */
  public final DeviceFWAndHWInfo withHWRelease(int value) {
    if (this.hWRelease == value) return this;
    return new DeviceFWAndHWInfo(this.serialNumber, this.fWRelease, value);
  }

  /**
   * This instance is equal to all instances of {@code DeviceFWAndHWInfo} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    // Only exact DeviceFWAndHWInfo instances compare equal. Another IDeviceFWAndHWInfo with the
    // same values is not equal.
    if (this == another) return true;
    return another instanceof DeviceFWAndHWInfo
        && equalTo((DeviceFWAndHWInfo) another);
  }

  private boolean equalTo(DeviceFWAndHWInfo another) {
    return serialNumber == another.serialNumber
        && fWRelease == another.fWRelease
        && hWRelease == another.hWRelease;
  }

  /**
   * Computes a hash code from attributes: {@code serialNumber}, {@code fWRelease}, {@code hWRelease}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step computes h = 33*h + field, with int overflow wrapping. For all fields 0: 5381 ->
    // 177573 -> 5859909 -> 193376997.
    int h = 5381;
    h += (h << 5) + serialNumber;
    h += (h << 5) + fWRelease;
    h += (h << 5) + hWRelease;
    return h;
  }

  /**
   * Prints the immutable value {@code DeviceFWAndHWInfo} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "DeviceFWAndHWInfo{"
        + "serialNumber=" + serialNumber
        + ", fWRelease=" + fWRelease
        + ", hWRelease=" + hWRelease
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link IDeviceFWAndHWInfo} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable IDeviceFWAndHWInfo instance
   */
  public static DeviceFWAndHWInfo copyOf(IDeviceFWAndHWInfo instance) {
    // Already this immutable type, so it is returned without copying.
    if (instance instanceof DeviceFWAndHWInfo) {
      return (DeviceFWAndHWInfo) instance;
    }
    return DeviceFWAndHWInfo.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link DeviceFWAndHWInfo DeviceFWAndHWInfo}.
   * <pre>
   * DeviceFWAndHWInfo.builder()
   *    .serialNumber(int) // required {@link IBaseDeviceFWAndHWInfo#getSerialNumber() serialNumber}
   *    .fWRelease(int) // required {@link IBaseDeviceFWAndHWInfo#getFWRelease() fWRelease}
   *    .hWRelease(int) // required {@link IBaseDeviceFWAndHWInfo#getHWRelease() hWRelease}
   *    .build();
   * </pre>
   * @return A new DeviceFWAndHWInfo builder
   */
  public static DeviceFWAndHWInfo.Builder builder() {
    return new DeviceFWAndHWInfo.Builder();
  }

  /**
   * Builds instances of type {@link DeviceFWAndHWInfo DeviceFWAndHWInfo}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_SERIAL_NUMBER = 0x1L;
    private static final long INIT_BIT_F_W_RELEASE = 0x2L;
    private static final long INIT_BIT_H_W_RELEASE = 0x4L;
    /**
     * One bit per required attribute, all set at first. Each setter clears its bit, and build()
     * needs all of them cleared.
     */
    private long initBits = 0x7L;

    private int serialNumber;
    private int fWRelease;
    private int hWRelease;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IBaseDeviceFWAndHWInfo} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IBaseDeviceFWAndHWInfo instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code IDeviceFWAndHWInfo} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IDeviceFWAndHWInfo instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Copies all three attributes, which clears every init bit. Any object that is not an
     * IBaseDeviceFWAndHWInfo leaves the builder unchanged.
     */
    private void from(Object object) {
      if (object instanceof IBaseDeviceFWAndHWInfo) {
        IBaseDeviceFWAndHWInfo instance = (IBaseDeviceFWAndHWInfo) object;
        hWRelease(instance.getHWRelease());
        fWRelease(instance.getFWRelease());
        serialNumber(instance.getSerialNumber());
      }
    }

    /**
     * Initializes the value for the {@link IBaseDeviceFWAndHWInfo#getSerialNumber() serialNumber} attribute.
     * @param serialNumber The value for serialNumber 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder serialNumber(int serialNumber) {
      this.serialNumber = serialNumber;
      initBits &= ~INIT_BIT_SERIAL_NUMBER;
      return this;
    }

    /**
     * Initializes the value for the {@link IBaseDeviceFWAndHWInfo#getFWRelease() fWRelease} attribute.
     * @param fWRelease The value for fWRelease 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder fWRelease(int fWRelease) {
      this.fWRelease = fWRelease;
      initBits &= ~INIT_BIT_F_W_RELEASE;
      return this;
    }

    /**
     * Initializes the value for the {@link IBaseDeviceFWAndHWInfo#getHWRelease() hWRelease} attribute.
     * @param hWRelease The value for hWRelease 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder hWRelease(int hWRelease) {
      this.hWRelease = hWRelease;
      initBits &= ~INIT_BIT_H_W_RELEASE;
      return this;
    }

    /**
     * Builds a new {@link DeviceFWAndHWInfo DeviceFWAndHWInfo}.
     * @return An immutable instance of DeviceFWAndHWInfo
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public DeviceFWAndHWInfo build() {
      // A nonzero value means at least one attribute was never set. The message lists the missing
      // ones, e.g. initBits 0x5 gives [serialNumber, hWRelease].
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new DeviceFWAndHWInfo(serialNumber, fWRelease, hWRelease);
    }

    /**
     * Bit order matches the attribute order in the message.
     */
    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_SERIAL_NUMBER) != 0) attributes.add("serialNumber");
      if ((initBits & INIT_BIT_F_W_RELEASE) != 0) attributes.add("fWRelease");
      if ((initBits & INIT_BIT_H_W_RELEASE) != 0) attributes.add("hWRelease");
      return "Cannot build DeviceFWAndHWInfo, some of required attributes are not set " + attributes;
    }
  }
}
