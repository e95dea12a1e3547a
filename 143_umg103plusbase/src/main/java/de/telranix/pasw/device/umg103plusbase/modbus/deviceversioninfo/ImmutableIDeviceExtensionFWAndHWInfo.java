package de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo;

import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link IDeviceExtensionFWAndHWInfo}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableIDeviceExtensionFWAndHWInfo.builder()}.
 */
@Generated(from = "IDeviceExtensionFWAndHWInfo", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class ImmutableIDeviceExtensionFWAndHWInfo
    implements IDeviceExtensionFWAndHWInfo {
  private final int extensionFWRelease;
  private final int extensionSerialNumber;

  private ImmutableIDeviceExtensionFWAndHWInfo(int extensionFWRelease, int extensionSerialNumber) {
    this.extensionFWRelease = extensionFWRelease;
    this.extensionSerialNumber = extensionSerialNumber;
  }

  /**
   * @return The value of the {@code extensionFWRelease} attribute
   */
  @Override
  public int getExtensionFWRelease() {
    return extensionFWRelease;
  }

  /**
   * @return The value of the {@code extensionSerialNumber} attribute
   */
  @Override
  public int getExtensionSerialNumber() {
    return extensionSerialNumber;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceExtensionFWAndHWInfo#getExtensionFWRelease() extensionFWRelease} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for extensionFWRelease
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableIDeviceExtensionFWAndHWInfo withExtensionFWRelease(int value) {
    if (this.extensionFWRelease == value) return this;
    return new ImmutableIDeviceExtensionFWAndHWInfo(value, this.extensionSerialNumber);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceExtensionFWAndHWInfo#getExtensionSerialNumber() extensionSerialNumber} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for extensionSerialNumber
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableIDeviceExtensionFWAndHWInfo withExtensionSerialNumber(int value) {
    if (this.extensionSerialNumber == value) return this;
    return new ImmutableIDeviceExtensionFWAndHWInfo(this.extensionFWRelease, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableIDeviceExtensionFWAndHWInfo} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableIDeviceExtensionFWAndHWInfo
        && equalsByValue((ImmutableIDeviceExtensionFWAndHWInfo) another);
  }

  private boolean equalsByValue(ImmutableIDeviceExtensionFWAndHWInfo another) {
    return extensionFWRelease == another.extensionFWRelease
        && extensionSerialNumber == another.extensionSerialNumber;
  }

  /**
   * Computes a hash code from attributes: {@code extensionFWRelease}, {@code extensionSerialNumber}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + extensionFWRelease;
    h += (h << 5) + extensionSerialNumber;
    return h;
  }

  /**
   * Prints the immutable value {@code IDeviceExtensionFWAndHWInfo} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("IDeviceExtensionFWAndHWInfo")
        .omitNullValues()
        .add("extensionFWRelease", extensionFWRelease)
        .add("extensionSerialNumber", extensionSerialNumber)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link IDeviceExtensionFWAndHWInfo} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable IDeviceExtensionFWAndHWInfo instance
   */
  public static ImmutableIDeviceExtensionFWAndHWInfo copyOf(IDeviceExtensionFWAndHWInfo instance) {
    if (instance instanceof ImmutableIDeviceExtensionFWAndHWInfo) {
      return (ImmutableIDeviceExtensionFWAndHWInfo) instance;
    }
    return ImmutableIDeviceExtensionFWAndHWInfo.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableIDeviceExtensionFWAndHWInfo ImmutableIDeviceExtensionFWAndHWInfo}.
   * <pre>
   * ImmutableIDeviceExtensionFWAndHWInfo.builder()
   *    .extensionFWRelease(int) // required {@link IDeviceExtensionFWAndHWInfo#getExtensionFWRelease() extensionFWRelease}
   *    .extensionSerialNumber(int) // required {@link IDeviceExtensionFWAndHWInfo#getExtensionSerialNumber() extensionSerialNumber}
   *    .build();
   * </pre>
   * @return A new ImmutableIDeviceExtensionFWAndHWInfo builder
   */
  public static ImmutableIDeviceExtensionFWAndHWInfo.Builder builder() {
    return new ImmutableIDeviceExtensionFWAndHWInfo.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableIDeviceExtensionFWAndHWInfo ImmutableIDeviceExtensionFWAndHWInfo}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IDeviceExtensionFWAndHWInfo", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_EXTENSION_F_W_RELEASE = 0x1L;
    private static final long INIT_BIT_EXTENSION_SERIAL_NUMBER = 0x2L;
    private long initBits = 0x3L;

    private int extensionFWRelease;
    private int extensionSerialNumber;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IDeviceExtensionFWAndHWInfo} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IDeviceExtensionFWAndHWInfo instance) {
      Objects.requireNonNull(instance, "instance");
      this.extensionFWRelease(instance.getExtensionFWRelease());
      this.extensionSerialNumber(instance.getExtensionSerialNumber());
      return this;
    }

    /**
     * Initializes the value for the {@link IDeviceExtensionFWAndHWInfo#getExtensionFWRelease() extensionFWRelease} attribute.
     * @param extensionFWRelease The value for extensionFWRelease 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder extensionFWRelease(int extensionFWRelease) {
      this.extensionFWRelease = extensionFWRelease;
      initBits &= ~INIT_BIT_EXTENSION_F_W_RELEASE;
      return this;
    }

    /**
     * Initializes the value for the {@link IDeviceExtensionFWAndHWInfo#getExtensionSerialNumber() extensionSerialNumber} attribute.
     * @param extensionSerialNumber The value for extensionSerialNumber 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder extensionSerialNumber(int extensionSerialNumber) {
      this.extensionSerialNumber = extensionSerialNumber;
      initBits &= ~INIT_BIT_EXTENSION_SERIAL_NUMBER;
      return this;
    }

    /**
     * Builds a new {@link ImmutableIDeviceExtensionFWAndHWInfo ImmutableIDeviceExtensionFWAndHWInfo}.
     * @return An immutable instance of IDeviceExtensionFWAndHWInfo
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableIDeviceExtensionFWAndHWInfo build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableIDeviceExtensionFWAndHWInfo(extensionFWRelease, extensionSerialNumber);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_EXTENSION_F_W_RELEASE) != 0) attributes.add("extensionFWRelease");
      if ((initBits & INIT_BIT_EXTENSION_SERIAL_NUMBER) != 0) attributes.add("extensionSerialNumber");
      return "Cannot build IDeviceExtensionFWAndHWInfo, some of required attributes are not set " + attributes;
    }
  }
}
