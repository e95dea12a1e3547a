package de.telranix.pasw.device.umg806.modbus.deviceinfo;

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
 * Immutable implementation of {@link IDeviceInfo}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code DeviceInfo.builder()}.
 */
@SuppressWarnings("all")
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class DeviceInfo
    implements de.telranix.pasw.device.umg806.modbus.deviceinfo.IDeviceInfo {
  /**
   * The builder rejects null for all three strings, which lets equals, hashCode and the
   * with-methods dereference them without checks.
   */
  private final int firmwareVersionMajor;
  private final int firmwareVersionMinor;
  private final int firmwareVersionPatch;
  private final String hardwareVersion;
  private final String macAddress;
  private final String serenum;

  private DeviceInfo(
      int firmwareVersionMajor,
      int firmwareVersionMinor,
      int firmwareVersionPatch,
      String hardwareVersion,
      String macAddress,
      String serenum) {
    this.firmwareVersionMajor = firmwareVersionMajor;
    this.firmwareVersionMinor = firmwareVersionMinor;
    this.firmwareVersionPatch = firmwareVersionPatch;
    this.hardwareVersion = hardwareVersion;
    this.macAddress = macAddress;
    this.serenum = serenum;
  }

  /**
   * @return The value of the {@code firmwareVersionMajor} attribute
   */
  @Override
  public int getFirmwareVersionMajor() {
    return firmwareVersionMajor;
  }

  /**
   * @return The value of the {@code firmwareVersionMinor} attribute
   */
  @Override
  public int getFirmwareVersionMinor() {
    return firmwareVersionMinor;
  }

  /**
   * @return The value of the {@code firmwareVersionPatch} attribute
   */
  @Override
  public int getFirmwareVersionPatch() {
    return firmwareVersionPatch;
  }

  /**
   * @return The value of the {@code hardwareVersion} attribute
   */
  @Override
  public String getHardwareVersion() {
    return hardwareVersion;
  }

  /**
   * @return The value of the {@code macAddress} attribute
   */
  @Override
  public String getMacAddress() {
    return macAddress;
  }

  /**
   * @return The value of the {@code serenum} attribute
   */
  @Override
  public String getSerenum() {
    return serenum;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceInfo#getFirmwareVersionMajor() firmwareVersionMajor} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for firmwareVersionMajor
   * @return A modified copy or the {@code this} object
   */
  public final DeviceInfo withFirmwareVersionMajor(int value) {
    // Returns the same instance when the value is unchanged, so callers cannot rely on getting a
    // new object.
    if (this.firmwareVersionMajor == value) return this;
    return new DeviceInfo(value, this.firmwareVersionMinor, this.firmwareVersionPatch, this.hardwareVersion, this.macAddress, this.serenum);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceInfo#getFirmwareVersionMinor() firmwareVersionMinor} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for firmwareVersionMinor
   * @return A modified copy or the {@code this} object
   */
  public final DeviceInfo withFirmwareVersionMinor(int value) {
    if (this.firmwareVersionMinor == value) return this;
    return new DeviceInfo(this.firmwareVersionMajor, value, this.firmwareVersionPatch, this.hardwareVersion, this.macAddress, this.serenum);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceInfo#getFirmwareVersionPatch() firmwareVersionPatch} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for firmwareVersionPatch
   * @return A modified copy or the {@code this} object
   */
  public final DeviceInfo withFirmwareVersionPatch(int value) {
    if (this.firmwareVersionPatch == value) return this;
    return new DeviceInfo(this.firmwareVersionMajor, this.firmwareVersionMinor, value, this.hardwareVersion, this.macAddress, this.serenum);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceInfo#getHardwareVersion() hardwareVersion} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for hardwareVersion
   * @return A modified copy or the {@code this} object
   */
  public final DeviceInfo withHardwareVersion(String value) {
    // A null value fails equals and then throws NullPointerException on the next line. The current
    // value is never null.
    if (this.hardwareVersion.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "hardwareVersion");
    return new DeviceInfo(this.firmwareVersionMajor, this.firmwareVersionMinor, this.firmwareVersionPatch, newValue, this.macAddress, this.serenum);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceInfo#getMacAddress() macAddress} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for macAddress
   * @return A modified copy or the {@code this} object
   */
  public final DeviceInfo withMacAddress(String value) {
    // Null handling is the same as in withHardwareVersion.
    if (this.macAddress.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "macAddress");
    return new DeviceInfo(this.firmwareVersionMajor, this.firmwareVersionMinor, this.firmwareVersionPatch, this.hardwareVersion, newValue, this.serenum);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceInfo#getSerenum() serenum} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for serenum
   * @return A modified copy or the {@code this} object
   */
  public final DeviceInfo withSerenum(String value) {
    if (this.serenum.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "serenum");
    return new DeviceInfo(this.firmwareVersionMajor, this.firmwareVersionMinor, this.firmwareVersionPatch, this.hardwareVersion, this.macAddress, newValue);
  }

  /**
   * This instance is equal to all instances of {@code DeviceInfo} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    // Only a DeviceInfo can be equal. Another IDeviceInfo implementation with identical values is
    // not, so pass it through copyOf before comparing.
    return another instanceof DeviceInfo
        && equalTo(((DeviceInfo) another));
  }

  private boolean equalTo(DeviceInfo another) {
    return firmwareVersionMajor == another.firmwareVersionMajor
        && firmwareVersionMinor == another.firmwareVersionMinor
        && firmwareVersionPatch == another.firmwareVersionPatch
        && hardwareVersion.equals(another.hardwareVersion)
        && macAddress.equals(another.macAddress)
        && serenum.equals(another.serenum);
  }

  /**
   * Computes a hash code from attributes: {@code firmwareVersionMajor}, {@code firmwareVersionMinor}, {@code firmwareVersionPatch}, {@code hardwareVersion}, {@code macAddress}, {@code serenum}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step computes h = h * 33 + field, since h << 5 adds 32h. Example: 5381 * 33 + 2 =
    // 177575 for major 2. Overflow wraps silently and only mixes the bits.
    int h = 5381;
    h += (h << 5) + firmwareVersionMajor;
    h += (h << 5) + firmwareVersionMinor;
    h += (h << 5) + firmwareVersionPatch;
    h += (h << 5) + hardwareVersion.hashCode();
    h += (h << 5) + macAddress.hashCode();
    h += (h << 5) + serenum.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code DeviceInfo} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "DeviceInfo{"
        + "firmwareVersionMajor=" + firmwareVersionMajor
        + ", firmwareVersionMinor=" + firmwareVersionMinor
        + ", firmwareVersionPatch=" + firmwareVersionPatch
        + ", hardwareVersion=" + hardwareVersion
        + ", macAddress=" + macAddress
        + ", serenum=" + serenum
        + "}";
  }

  /**
   * Construct a new immutable {@code DeviceInfo} instance.
   * @param instance The instance to copy
   * @return A copied immutable DeviceInfo instance
   */
  public static DeviceInfo copyOf(IDeviceInfo instance) {
    // The instance is already immutable, so it is returned as is instead of being copied.
    if (instance instanceof DeviceInfo) {
      return (DeviceInfo) instance;
    }
    return DeviceInfo.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link DeviceInfo DeviceInfo}.
   * @return A new DeviceInfo builder
   */
  public static DeviceInfo.Builder builder() {
    return new DeviceInfo.Builder();
  }


  /**
   * Builds instances of type {@link DeviceInfo DeviceInfo}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    /**
     * Each flag must be a distinct power of two inside the 0x3f start mask.
     */
    private static final long INIT_BIT_FIRMWARE_VERSION_MAJOR = 0x1L;
    private static final long INIT_BIT_FIRMWARE_VERSION_MINOR = 0x2L;
    private static final long INIT_BIT_FIRMWARE_VERSION_PATCH = 0x4L;
    private static final long INIT_BIT_HARDWARE_VERSION = 0x8L;
    private static final long INIT_BIT_MAC_ADDRESS = 0x10L;
    private static final long INIT_BIT_SERENUM = 0x20L;
    /**
     * 0x3f sets all six flags and each setter clears its own. Zero therefore means every attribute
     * was set at least once.
     */
    private long initBits = 0x3fL;

    private int firmwareVersionMajor;
    private int firmwareVersionMinor;
    private int firmwareVersionPatch;
    private @Nullable String hardwareVersion;
    private @Nullable String macAddress;
    private @Nullable String serenum;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.device.umg806.modbus.deviceinfo.IDeviceInfo} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * 
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IDeviceInfo instance) {
      // A null string from any getter throws partway through and leaves the builder partly filled.
      Objects.requireNonNull(instance, "instance");
      this.firmwareVersionMajor(instance.getFirmwareVersionMajor());
      this.firmwareVersionMinor(instance.getFirmwareVersionMinor());
      this.firmwareVersionPatch(instance.getFirmwareVersionPatch());
      this.hardwareVersion(instance.getHardwareVersion());
      this.macAddress(instance.getMacAddress());
      this.serenum(instance.getSerenum());
      return this;
    }

    /**
     * Initializes the value for the {@link IDeviceInfo#getFirmwareVersionMajor() firmwareVersionMajor} attribute.
     * @param firmwareVersionMajor The value for firmwareVersionMajor 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder firmwareVersionMajor(int firmwareVersionMajor) {
      this.firmwareVersionMajor = firmwareVersionMajor;
      // Setting an attribute again only overwrites the value; the bit stays cleared.
      initBits &= ~INIT_BIT_FIRMWARE_VERSION_MAJOR;
      return this;
    }

    /**
     * Initializes the value for the {@link IDeviceInfo#getFirmwareVersionMinor() firmwareVersionMinor} attribute.
     * @param firmwareVersionMinor The value for firmwareVersionMinor 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder firmwareVersionMinor(int firmwareVersionMinor) {
      this.firmwareVersionMinor = firmwareVersionMinor;
      initBits &= ~INIT_BIT_FIRMWARE_VERSION_MINOR;
      return this;
    }

    /**
     * Initializes the value for the {@link IDeviceInfo#getFirmwareVersionPatch() firmwareVersionPatch} attribute.
     * @param firmwareVersionPatch The value for firmwareVersionPatch 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder firmwareVersionPatch(int firmwareVersionPatch) {
      this.firmwareVersionPatch = firmwareVersionPatch;
      initBits &= ~INIT_BIT_FIRMWARE_VERSION_PATCH;
      return this;
    }

    /**
     * Initializes the value for the {@link IDeviceInfo#getHardwareVersion() hardwareVersion} attribute.
     * @param hardwareVersion The value for hardwareVersion 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder hardwareVersion(String hardwareVersion) {
      this.hardwareVersion = Objects.requireNonNull(hardwareVersion, "hardwareVersion");
      initBits &= ~INIT_BIT_HARDWARE_VERSION;
      return this;
    }

    /**
     * Initializes the value for the {@link IDeviceInfo#getMacAddress() macAddress} attribute.
     * @param macAddress The value for macAddress 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder macAddress(String macAddress) {
      this.macAddress = Objects.requireNonNull(macAddress, "macAddress");
      initBits &= ~INIT_BIT_MAC_ADDRESS;
      return this;
    }

    /**
     * Initializes the value for the {@link IDeviceInfo#getSerenum() serenum} attribute.
     * @param serenum The value for serenum 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder serenum(String serenum) {
      this.serenum = Objects.requireNonNull(serenum, "serenum");
      initBits &= ~INIT_BIT_SERENUM;
      return this;
    }

    /**
     * Builds a new {@link DeviceInfo DeviceInfo}.
     * @return An immutable instance of DeviceInfo
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public DeviceInfo build() {
      // Example: after only the three firmware setters, initBits is 0x38, and the message lists
      // hardwareVersion, macAddress and serenum.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new DeviceInfo(firmwareVersionMajor, firmwareVersionMinor, firmwareVersionPatch, hardwareVersion, macAddress, serenum);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      // Missing names are listed in this fixed order, whatever order the setters were called in.
      if ((initBits & INIT_BIT_FIRMWARE_VERSION_MAJOR) != 0) attributes.add("firmwareVersionMajor");
      if ((initBits & INIT_BIT_FIRMWARE_VERSION_MINOR) != 0) attributes.add("firmwareVersionMinor");
      if ((initBits & INIT_BIT_FIRMWARE_VERSION_PATCH) != 0) attributes.add("firmwareVersionPatch");
      if ((initBits & INIT_BIT_HARDWARE_VERSION) != 0) attributes.add("hardwareVersion");
      if ((initBits & INIT_BIT_MAC_ADDRESS) != 0) attributes.add("macAddress");
      if ((initBits & INIT_BIT_SERENUM) != 0) attributes.add("serenum");
      return "Cannot build DeviceInfo, some of required attributes are not set " + attributes;
    }
  }
}
