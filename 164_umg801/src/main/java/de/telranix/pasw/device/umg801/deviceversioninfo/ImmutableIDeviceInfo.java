package de.telranix.pasw.device.umg801.deviceversioninfo;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.primitives.Booleans;
import com.google.common.primitives.Longs;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.vdurmont.semver4j.Semver;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.virtualmeter.EVirtualMeterState;

import java.util.List;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable implementation of {@link IDeviceInfo}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableIDeviceInfo.builder()}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
@SuppressWarnings({"all"})
public final class ImmutableIDeviceInfo implements IDeviceInfo {
  // All fields except macAddress are non-null in every instance, because each path into the
  // constructor rejects null first. equals, hashCode and toString rely on this and dereference
  // these fields directly.
  private final IDevice device;
  private final boolean isBaseDevice;
  private final String basePath;
  private final long serialNumber;
  private final long hardwareRelease;
  private final Semver firmwareRelease;
  // Absence is stored as null and is only exposed through the Optional returned by getMacAddress.
  private final @Nullable String macAddress;
  private final String status;
  private final String measurementGroupModes;
  private final EVirtualMeterState virtualMeterState;

  // Performs no checks of its own, so the builder and the with-methods must validate every
  // argument before calling it.
  private ImmutableIDeviceInfo(
      IDevice device,
      boolean isBaseDevice,
      String basePath,
      long serialNumber,
      long hardwareRelease,
      Semver firmwareRelease,
      @Nullable String macAddress,
      String status,
      String measurementGroupModes,
      EVirtualMeterState virtualMeterState) {
    this.device = device;
    this.isBaseDevice = isBaseDevice;
    this.basePath = basePath;
    this.serialNumber = serialNumber;
    this.hardwareRelease = hardwareRelease;
    this.firmwareRelease = firmwareRelease;
    this.macAddress = macAddress;
    this.status = status;
    this.measurementGroupModes = measurementGroupModes;
    this.virtualMeterState = virtualMeterState;
  }

  /**
   * @return The value of the {@code device} attribute
   */
  @Override
  public IDevice getDevice() {
    return device;
  }

  /**
   * @return The value of the {@code isBaseDevice} attribute
   */
  @Override
  public boolean isBaseDevice() {
    return isBaseDevice;
  }

  /**
   * @return The value of the {@code basePath} attribute
   */
  @Override
  public String getBasePath() {
    return basePath;
  }

  /**
   * @return The value of the {@code serialNumber} attribute
   */
  @Override
  public long getSerialNumber() {
    return serialNumber;
  }

  /**
   * @return The value of the {@code hardwareRelease} attribute
   */
  @Override
  public long getHardwareRelease() {
    return hardwareRelease;
  }

  /**
   * @return The value of the {@code firmwareRelease} attribute
   */
  @Override
  public Semver getFirmwareRelease() {
    return firmwareRelease;
  }

  /**
   * @return The value of the {@code macAddress} attribute
   */
  @Override
  public Optional<String> getMacAddress() {
    // Wraps on each call; an empty Optional means no MAC address was set or it was cleared.
    return Optional.ofNullable(macAddress);
  }

  /**
   * @return The value of the {@code status} attribute
   */
  @Override
  public String getStatus() {
    return status;
  }

  /**
   * @return The value of the {@code measurementGroupModes} attribute
   */
  @Override
  public String getMeasurementGroupModes() {
    return measurementGroupModes;
  }

  /**
   * @return The value of the {@code virtualMeterState} attribute
   */
  @Override
  public EVirtualMeterState getVirtualMeterState() {
    return virtualMeterState;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceInfo#getDevice() device} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for device
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableIDeviceInfo withDevice(IDevice value) {
    // Reference comparison is enough here. A null argument can never match the non-null field, so
    // it always falls through to the null check below.
    if (this.device == value) return this;
    IDevice newValue = Preconditions.checkNotNull(value, "device");
    return new ImmutableIDeviceInfo(
        newValue,
        this.isBaseDevice,
        this.basePath,
        this.serialNumber,
        this.hardwareRelease,
        this.firmwareRelease,
        this.macAddress,
        this.status,
        this.measurementGroupModes,
        this.virtualMeterState);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceInfo#isBaseDevice() isBaseDevice} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isBaseDevice
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableIDeviceInfo withIsBaseDevice(boolean value) {
    if (this.isBaseDevice == value) return this;
    return new ImmutableIDeviceInfo(
        this.device,
        value,
        this.basePath,
        this.serialNumber,
        this.hardwareRelease,
        this.firmwareRelease,
        this.macAddress,
        this.status,
        this.measurementGroupModes,
        this.virtualMeterState);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceInfo#getBasePath() basePath} attribute.
   * A value strict equality check (using {@link Object#equals(Object)}) is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for basePath
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableIDeviceInfo withBasePath(String value) {
    // equals(null) is false, so a null value is not mistaken for "unchanged" and still reaches the
    // null check that throws.
    if (this.basePath.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "basePath");
    return new ImmutableIDeviceInfo(
        this.device,
        this.isBaseDevice,
        newValue,
        this.serialNumber,
        this.hardwareRelease,
        this.firmwareRelease,
        this.macAddress,
        this.status,
        this.measurementGroupModes,
        this.virtualMeterState);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceInfo#getSerialNumber() serialNumber} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for serialNumber
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableIDeviceInfo withSerialNumber(long value) {
    if (this.serialNumber == value) return this;
    return new ImmutableIDeviceInfo(
        this.device,
        this.isBaseDevice,
        this.basePath,
        value,
        this.hardwareRelease,
        this.firmwareRelease,
        this.macAddress,
        this.status,
        this.measurementGroupModes,
        this.virtualMeterState);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceInfo#getHardwareRelease() hardwareRelease} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for hardwareRelease
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableIDeviceInfo withHardwareRelease(long value) {
    if (this.hardwareRelease == value) return this;
    return new ImmutableIDeviceInfo(
        this.device,
        this.isBaseDevice,
        this.basePath,
        this.serialNumber,
        value,
        this.firmwareRelease,
        this.macAddress,
        this.status,
        this.measurementGroupModes,
        this.virtualMeterState);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceInfo#getFirmwareRelease() firmwareRelease} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for firmwareRelease
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableIDeviceInfo withFirmwareRelease(Semver value) {
    // As in withDevice, a null value fails the reference test and is then rejected by
    // checkNotNull.
    if (this.firmwareRelease == value) return this;
    Semver newValue = Preconditions.checkNotNull(value, "firmwareRelease");
    return new ImmutableIDeviceInfo(
        this.device,
        this.isBaseDevice,
        this.basePath,
        this.serialNumber,
        this.hardwareRelease,
        newValue,
        this.macAddress,
        this.status,
        this.measurementGroupModes,
        this.virtualMeterState);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link IDeviceInfo#getMacAddress() macAddress} attribute.
   * @param value The value for macAddress
   * @return A modified copy of {@code this} object
   */
  public final ImmutableIDeviceInfo withMacAddress(String value) {
    // Unlike the Optional overload, this one refuses null, so it can only set an address and never
    // clear it.
    @Nullable String newValue = Preconditions.checkNotNull(value, "macAddress");
    if (Objects.equal(this.macAddress, newValue)) return this;
    return new ImmutableIDeviceInfo(
        this.device,
        this.isBaseDevice,
        this.basePath,
        this.serialNumber,
        this.hardwareRelease,
        this.firmwareRelease,
        newValue,
        this.status,
        this.measurementGroupModes,
        this.virtualMeterState);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IDeviceInfo#getMacAddress() macAddress} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for macAddress
   * @return A modified copy of {@code this} object
   */
  public final ImmutableIDeviceInfo withMacAddress(Optional<String> optional) {
    // An empty Optional clears the address. This returns this only when the stored value is
    // already absent or equal.
    @Nullable String value = optional.orElse(null);
    if (Objects.equal(this.macAddress, value)) return this;
    return new ImmutableIDeviceInfo(
        this.device,
        this.isBaseDevice,
        this.basePath,
        this.serialNumber,
        this.hardwareRelease,
        this.firmwareRelease,
        value,
        this.status,
        this.measurementGroupModes,
        this.virtualMeterState);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceInfo#getStatus() status} attribute.
   * A value strict equality check (using {@link Object#equals(Object)}) is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for status
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableIDeviceInfo withStatus(String value) {
    if (this.status.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "status");
    return new ImmutableIDeviceInfo(
        this.device,
        this.isBaseDevice,
        this.basePath,
        this.serialNumber,
        this.hardwareRelease,
        this.firmwareRelease,
        this.macAddress,
        newValue,
        this.measurementGroupModes,
        this.virtualMeterState);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceInfo#getMeasurementGroupModes() measurementGroupModes} attribute.
   * A value strict equality check (using {@link Object#equals(Object)}) is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for measurementGroupModes
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableIDeviceInfo withMeasurementGroupModes(String value) {
    if (this.measurementGroupModes.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "measurementGroupModes");
    return new ImmutableIDeviceInfo(
        this.device,
        this.isBaseDevice,
        this.basePath,
        this.serialNumber,
        this.hardwareRelease,
        this.firmwareRelease,
        this.macAddress,
        this.status,
        newValue,
        this.virtualMeterState);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceInfo#getVirtualMeterState() virtualMeterState} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for virtualMeterState
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableIDeviceInfo withVirtualMeterState(EVirtualMeterState value) {
    // Enum constants are singletons, so reference comparison gives the same result as equals here.
    if (this.virtualMeterState == value) return this;
    EVirtualMeterState newValue = Preconditions.checkNotNull(value, "virtualMeterState");
    return new ImmutableIDeviceInfo(
        this.device,
        this.isBaseDevice,
        this.basePath,
        this.serialNumber,
        this.hardwareRelease,
        this.firmwareRelease,
        this.macAddress,
        this.status,
        this.measurementGroupModes,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableIDeviceInfo} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    // Only other ImmutableIDeviceInfo instances can compare equal. A different IDeviceInfo
    // implementation with the same values yields false.
    return another instanceof ImmutableIDeviceInfo
        && equalTo((ImmutableIDeviceInfo) another);
  }

  private boolean equalTo(ImmutableIDeviceInfo another) {
    // macAddress is the only attribute compared null-safely, since it is the only one allowed to
    // be null.
    return device.equals(another.device)
        && isBaseDevice == another.isBaseDevice
        && basePath.equals(another.basePath)
        && serialNumber == another.serialNumber
        && hardwareRelease == another.hardwareRelease
        && firmwareRelease.equals(another.firmwareRelease)
        && Objects.equal(macAddress, another.macAddress)
        && status.equals(another.status)
        && measurementGroupModes.equals(another.measurementGroupModes)
        && virtualMeterState.equals(another.virtualMeterState);
  }

  /**
   * Computes a hash code from attributes: {@code device}, {@code isBaseDevice}, {@code basePath}, {@code serialNumber}, {@code hardwareRelease}, {@code firmwareRelease}, {@code macAddress}, {@code status}, {@code measurementGroupModes}, {@code virtualMeterState}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step computes h = h * 33 + value, because (h << 5) + h is h * 32 + h, and int overflow
    // wraps silently. For example, the first step turns 5381 into 177573 plus the device hash.
    // Adding, reordering or removing a term changes every hash value, and equals must cover the
    // same attributes as this method.
    int h = 5381;
    h += (h << 5) + device.hashCode();
    // Booleans.hashCode gives 1231 for true and 1237 for false, matching Boolean.hashCode.
    h += (h << 5) + Booleans.hashCode(isBaseDevice);
    h += (h << 5) + basePath.hashCode();
    // Longs.hashCode folds the upper 32 bits into the lower 32 with XOR, so values that differ
    // only in the high half still hash differently.
    h += (h << 5) + Longs.hashCode(serialNumber);
    h += (h << 5) + Longs.hashCode(hardwareRelease);
    h += (h << 5) + firmwareRelease.hashCode();
    h += (h << 5) + Objects.hashCode(macAddress);
    h += (h << 5) + status.hashCode();
    h += (h << 5) + measurementGroupModes.hashCode();
    h += (h << 5) + virtualMeterState.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code IDeviceInfo} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // omitNullValues only affects macAddress, so an absent address is left out of the output
    // rather than printed as null.
    return MoreObjects.toStringHelper("IDeviceInfo")
        .omitNullValues()
        .add("device", device)
        .add("isBaseDevice", isBaseDevice)
        .add("basePath", basePath)
        .add("serialNumber", serialNumber)
        .add("hardwareRelease", hardwareRelease)
        .add("firmwareRelease", firmwareRelease)
        .add("macAddress", macAddress)
        .add("status", status)
        .add("measurementGroupModes", measurementGroupModes)
        .add("virtualMeterState", virtualMeterState)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link IDeviceInfo} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable IDeviceInfo instance
   */
  public static ImmutableIDeviceInfo copyOf(IDeviceInfo instance) {
    // Returns the same object instead of a copy, which is valid only because instances never
    // change.
    if (instance instanceof ImmutableIDeviceInfo) {
      return (ImmutableIDeviceInfo) instance;
    }
    // If a required accessor of the source returns null, the builder throws a NullPointerException
    // naming that attribute.
    return ImmutableIDeviceInfo.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableIDeviceInfo ImmutableIDeviceInfo}.
   * <pre>
   * ImmutableIDeviceInfo.builder()
   *    .device(de.telranix.pasw.device.core.api.IDevice) // required {@link IDeviceInfo#getDevice() device}
   *    .isBaseDevice(boolean) // required {@link IDeviceInfo#isBaseDevice() isBaseDevice}
   *    .basePath(String) // required {@link IDeviceInfo#getBasePath() basePath}
   *    .serialNumber(long) // required {@link IDeviceInfo#getSerialNumber() serialNumber}
   *    .hardwareRelease(long) // required {@link IDeviceInfo#getHardwareRelease() hardwareRelease}
   *    .firmwareRelease(com.vdurmont.semver4j.Semver) // required {@link IDeviceInfo#getFirmwareRelease() firmwareRelease}
   *    .macAddress(String) // optional {@link IDeviceInfo#getMacAddress() macAddress}
   *    .status(String) // required {@link IDeviceInfo#getStatus() status}
   *    .measurementGroupModes(String) // required {@link IDeviceInfo#getMeasurementGroupModes() measurementGroupModes}
   *    .virtualMeterState(de.telranix.pasw.device.core.config.ext.api.configuration.virtualmeter.EVirtualMeterState) // required {@link IDeviceInfo#getVirtualMeterState() virtualMeterState}
   *    .build();
   * </pre>
   * @return A new ImmutableIDeviceInfo builder
   */
  public static ImmutableIDeviceInfo.Builder builder() {
    return new ImmutableIDeviceInfo.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableIDeviceInfo ImmutableIDeviceInfo}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_DEVICE = 0x1L;
    private static final long INIT_BIT_IS_BASE_DEVICE = 0x2L;
    private static final long INIT_BIT_BASE_PATH = 0x4L;
    private static final long INIT_BIT_SERIAL_NUMBER = 0x8L;
    private static final long INIT_BIT_HARDWARE_RELEASE = 0x10L;
    private static final long INIT_BIT_FIRMWARE_RELEASE = 0x20L;
    private static final long INIT_BIT_STATUS = 0x40L;
    private static final long INIT_BIT_MEASUREMENT_GROUP_MODES = 0x80L;
    private static final long INIT_BIT_VIRTUAL_METER_STATE = 0x100L;
    /**
     * There is one bit per required attribute, and the nine bits 0x1 through 0x100 together make
     * 0x1ff. Each setter clears its bit, and build() succeeds only when all bits are cleared.
     * macAddress has no bit because it is optional. A new required attribute needs its own
     * constant, an extra bit in this mask, and a line in formatRequiredAttributesMessage.
     */
    private long initBits = 0x1ff;

    private @Nullable IDevice device;
    /**
     * Primitive defaults such as false or 0 are never taken as values, because build() still
     * demands that the matching init bit be cleared.
     */
    private boolean isBaseDevice;
    private @Nullable String basePath;
    private long serialNumber;
    private long hardwareRelease;
    private @Nullable Semver firmwareRelease;
    private @Nullable String macAddress;
    private @Nullable String status;
    private @Nullable String measurementGroupModes;
    private @Nullable EVirtualMeterState virtualMeterState;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IDeviceInfo} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IDeviceInfo instance) {
      Preconditions.checkNotNull(instance, "instance");
      device(instance.getDevice());
      isBaseDevice(instance.isBaseDevice());
      basePath(instance.getBasePath());
      serialNumber(instance.getSerialNumber());
      hardwareRelease(instance.getHardwareRelease());
      firmwareRelease(instance.getFirmwareRelease());
      // An absent address is skipped rather than applied, so a macAddress set earlier on this
      // builder survives. Required attributes are always overwritten.
      Optional<String> macAddressOptional = instance.getMacAddress();
      if (macAddressOptional.isPresent()) {
        macAddress(macAddressOptional);
      }
      status(instance.getStatus());
      measurementGroupModes(instance.getMeasurementGroupModes());
      virtualMeterState(instance.getVirtualMeterState());
      return this;
    }

    /**
     * Initializes the value for the {@link IDeviceInfo#getDevice() device} attribute.
     * @param device The value for device 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder device(IDevice device) {
      // The null check runs before the bit is cleared, so a rejected call leaves the attribute
      // marked missing and build() still fails.
      this.device = Preconditions.checkNotNull(device, "device");
      initBits &= ~INIT_BIT_DEVICE;
      return this;
    }

    /**
     * Initializes the value for the {@link IDeviceInfo#isBaseDevice() isBaseDevice} attribute.
     * @param isBaseDevice The value for isBaseDevice 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isBaseDevice(boolean isBaseDevice) {
      this.isBaseDevice = isBaseDevice;
      initBits &= ~INIT_BIT_IS_BASE_DEVICE;
      return this;
    }

    /**
     * Initializes the value for the {@link IDeviceInfo#getBasePath() basePath} attribute.
     * @param basePath The value for basePath 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder basePath(String basePath) {
      this.basePath = Preconditions.checkNotNull(basePath, "basePath");
      initBits &= ~INIT_BIT_BASE_PATH;
      return this;
    }

    /**
     * Initializes the value for the {@link IDeviceInfo#getSerialNumber() serialNumber} attribute.
     * @param serialNumber The value for serialNumber 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder serialNumber(long serialNumber) {
      this.serialNumber = serialNumber;
      initBits &= ~INIT_BIT_SERIAL_NUMBER;
      return this;
    }

    /**
     * Initializes the value for the {@link IDeviceInfo#getHardwareRelease() hardwareRelease} attribute.
     * @param hardwareRelease The value for hardwareRelease 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder hardwareRelease(long hardwareRelease) {
      this.hardwareRelease = hardwareRelease;
      initBits &= ~INIT_BIT_HARDWARE_RELEASE;
      return this;
    }

    /**
     * Initializes the value for the {@link IDeviceInfo#getFirmwareRelease() firmwareRelease} attribute.
     * @param firmwareRelease The value for firmwareRelease 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder firmwareRelease(Semver firmwareRelease) {
      this.firmwareRelease = Preconditions.checkNotNull(firmwareRelease, "firmwareRelease");
      initBits &= ~INIT_BIT_FIRMWARE_RELEASE;
      return this;
    }

    /**
     * Initializes the optional value {@link IDeviceInfo#getMacAddress() macAddress} to macAddress.
     * @param macAddress The value for macAddress
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder macAddress(String macAddress) {
      // Rejects null; use the Optional overload to clear a previously set address.
      this.macAddress = Preconditions.checkNotNull(macAddress, "macAddress");
      return this;
    }

    /**
     * Initializes the optional value {@link IDeviceInfo#getMacAddress() macAddress} to macAddress.
     * @param macAddress The value for macAddress
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder macAddress(Optional<String> macAddress) {
      // An empty Optional resets the address to absent, unlike from(), which ignores absent
      // values.
      this.macAddress = macAddress.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link IDeviceInfo#getStatus() status} attribute.
     * @param status The value for status 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder status(String status) {
      this.status = Preconditions.checkNotNull(status, "status");
      initBits &= ~INIT_BIT_STATUS;
      return this;
    }

    /**
     * Initializes the value for the {@link IDeviceInfo#getMeasurementGroupModes() measurementGroupModes} attribute.
     * @param measurementGroupModes The value for measurementGroupModes 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder measurementGroupModes(String measurementGroupModes) {
      this.measurementGroupModes = Preconditions.checkNotNull(measurementGroupModes, "measurementGroupModes");
      initBits &= ~INIT_BIT_MEASUREMENT_GROUP_MODES;
      return this;
    }

    /**
     * Initializes the value for the {@link IDeviceInfo#getVirtualMeterState() virtualMeterState} attribute.
     * @param virtualMeterState The value for virtualMeterState 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder virtualMeterState(EVirtualMeterState virtualMeterState) {
      this.virtualMeterState = Preconditions.checkNotNull(virtualMeterState, "virtualMeterState");
      initBits &= ~INIT_BIT_VIRTUAL_METER_STATE;
      return this;
    }

    /**
     * Builds a new {@link ImmutableIDeviceInfo ImmutableIDeviceInfo}.
     * @return An immutable instance of IDeviceInfo
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableIDeviceInfo build() {
      // For example, if only device was set, initBits is 0x1fe and the message lists the other
      // eight required attributes.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      // Every reference passed here is non-null, because a cleared bit means its setter stored a
      // checked value.
      return new ImmutableIDeviceInfo(
          device,
          isBaseDevice,
          basePath,
          serialNumber,
          hardwareRelease,
          firmwareRelease,
          macAddress,
          status,
          measurementGroupModes,
          virtualMeterState);
    }

    /**
     * Names are listed in bit order, not in the order the setters were called.
     */
    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_DEVICE) != 0) attributes.add("device");
      if ((initBits & INIT_BIT_IS_BASE_DEVICE) != 0) attributes.add("isBaseDevice");
      if ((initBits & INIT_BIT_BASE_PATH) != 0) attributes.add("basePath");
      if ((initBits & INIT_BIT_SERIAL_NUMBER) != 0) attributes.add("serialNumber");
      if ((initBits & INIT_BIT_HARDWARE_RELEASE) != 0) attributes.add("hardwareRelease");
      if ((initBits & INIT_BIT_FIRMWARE_RELEASE) != 0) attributes.add("firmwareRelease");
      if ((initBits & INIT_BIT_STATUS) != 0) attributes.add("status");
      if ((initBits & INIT_BIT_MEASUREMENT_GROUP_MODES) != 0) attributes.add("measurementGroupModes");
      if ((initBits & INIT_BIT_VIRTUAL_METER_STATE) != 0) attributes.add("virtualMeterState");
      return "Cannot build IDeviceInfo, some of required attributes are not set " + attributes;
    }
  }
}
