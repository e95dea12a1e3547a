package de.telranix.pasw.server.wars.loading;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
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
 * Holds basic Device Information, as needed for the initial scanning, when looking for devices in the local network and letting the user select devices to actually load from
 */

@SuppressWarnings("all")
@Generated(from = "IDiscoveredDevice", generator = "Immutables")
@Immutable
@CheckReturnValue
@ParametersAreNonnullByDefault
public final class DiscoveredDevice implements IDiscoveredDevice {
  private final String manufacturer;
  private final String deviceType;
  private final String firmwareVersion;
  private final String serialNumber;
  private final String deviceName;
  private final String ipAddress;

  private DiscoveredDevice(
      String manufacturer,
      String deviceType,
      String firmwareVersion,
      String serialNumber,
      String deviceName,
      String ipAddress) {
    this.manufacturer = manufacturer;
    this.deviceType = deviceType;
    this.firmwareVersion = firmwareVersion;
    this.serialNumber = serialNumber;
    this.deviceName = deviceName;
    this.ipAddress = ipAddress;
  }

  /**
   * @return manufacturer of the Device
   */
  @JsonProperty("manufacturer")
  @Override
  public String manufacturer() {
    return manufacturer;
  }

  /**
   * @return type of the Device, e.g. "UMG 512-PRO"
   */
  @JsonProperty("deviceType")
  @Override
  public String deviceType() {
    return deviceType;
  }

  /**
   * @return firmware Version of the Device, e.g. "1.220.0"
   */
  @JsonProperty("firmwareVersion")
  @Override
  public String firmwareVersion() {
    return firmwareVersion;
  }

  /**
   * @return serial number of the device
   */
  @JsonProperty("serialNumber")
  @Override
  public String serialNumber() {
    return serialNumber;
  }

  /**
   * @return name of the device, e.g. "Device ABC"
   */
  @JsonProperty("deviceName")
  @Override
  public String deviceName() {
    return deviceName;
  }

  /**
   * @return IP-Address of the device, e.g. "192.168.131.1"
   */
  @JsonProperty("ipAddress")
  @Override
  public String ipAddress() {
    return ipAddress;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDiscoveredDevice#manufacturer() manufacturer} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for manufacturer
   * @return A modified copy of the {@code this} object
   */
  public final DiscoveredDevice withManufacturer(String value) {
    String newValue = Objects.requireNonNull(value, "manufacturer");
    if (this.manufacturer.equals(newValue)) return this;
    return new DiscoveredDevice(newValue, this.deviceType, this.firmwareVersion, this.serialNumber, this.deviceName, this.ipAddress);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDiscoveredDevice#deviceType() deviceType} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for deviceType
   * @return A modified copy of the {@code this} object
   */
  public final DiscoveredDevice withDeviceType(String value) {
    String newValue = Objects.requireNonNull(value, "deviceType");
    if (this.deviceType.equals(newValue)) return this;
    return new DiscoveredDevice(this.manufacturer, newValue, this.firmwareVersion, this.serialNumber, this.deviceName, this.ipAddress);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDiscoveredDevice#firmwareVersion() firmwareVersion} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for firmwareVersion
   * @return A modified copy of the {@code this} object
   */
  public final DiscoveredDevice withFirmwareVersion(String value) {
    String newValue = Objects.requireNonNull(value, "firmwareVersion");
    if (this.firmwareVersion.equals(newValue)) return this;
    return new DiscoveredDevice(this.manufacturer, this.deviceType, newValue, this.serialNumber, this.deviceName, this.ipAddress);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDiscoveredDevice#serialNumber() serialNumber} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for serialNumber
   * @return A modified copy of the {@code this} object
   */
  public final DiscoveredDevice withSerialNumber(String value) {
    String newValue = Objects.requireNonNull(value, "serialNumber");
    if (this.serialNumber.equals(newValue)) return this;
    return new DiscoveredDevice(this.manufacturer, this.deviceType, this.firmwareVersion, newValue, this.deviceName, this.ipAddress);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDiscoveredDevice#deviceName() deviceName} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for deviceName
   * @return A modified copy of the {@code this} object
   */
  public final DiscoveredDevice withDeviceName(String value) {
    String newValue = Objects.requireNonNull(value, "deviceName");
    if (this.deviceName.equals(newValue)) return this;
    return new DiscoveredDevice(this.manufacturer, this.deviceType, this.firmwareVersion, this.serialNumber, newValue, this.ipAddress);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDiscoveredDevice#ipAddress() ipAddress} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for ipAddress
   * @return A modified copy of the {@code this} object
   */
  public final DiscoveredDevice withIpAddress(String value) {
    String newValue = Objects.requireNonNull(value, "ipAddress");
    if (this.ipAddress.equals(newValue)) return this;
    return new DiscoveredDevice(this.manufacturer, this.deviceType, this.firmwareVersion, this.serialNumber, this.deviceName, newValue);
  }

  /**
   * This instance is equal to all instances of {@code DiscoveredDevice} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof DiscoveredDevice
        && equalTo((DiscoveredDevice) another);
  }

  private boolean equalTo(DiscoveredDevice another) {
    return manufacturer.equals(another.manufacturer)
        && deviceType.equals(another.deviceType)
        && firmwareVersion.equals(another.firmwareVersion)
        && serialNumber.equals(another.serialNumber)
        && deviceName.equals(another.deviceName)
        && ipAddress.equals(another.ipAddress);
  }

  /**
   * Computes a hash code from attributes: {@code manufacturer}, {@code deviceType}, {@code firmwareVersion}, {@code serialNumber}, {@code deviceName}, {@code ipAddress}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + manufacturer.hashCode();
    h += (h << 5) + deviceType.hashCode();
    h += (h << 5) + firmwareVersion.hashCode();
    h += (h << 5) + serialNumber.hashCode();
    h += (h << 5) + deviceName.hashCode();
    h += (h << 5) + ipAddress.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code DiscoveredDevice} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "DiscoveredDevice{"
        + "manufacturer=" + manufacturer
        + ", deviceType=" + deviceType
        + ", firmwareVersion=" + firmwareVersion
        + ", serialNumber=" + serialNumber
        + ", deviceName=" + deviceName
        + ", ipAddress=" + ipAddress
        + "}";
  }

  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "IDiscoveredDevice", generator = "Immutables")
  static final class Json implements IDiscoveredDevice {
    @Nullable String manufacturer;
    @Nullable String deviceType;
    @Nullable String firmwareVersion;
    @Nullable String serialNumber;
    @Nullable String deviceName;
    @Nullable String ipAddress;
    @JsonProperty("manufacturer")
    public void setManufacturer(String manufacturer) {
      this.manufacturer = manufacturer;
    }
    @JsonProperty("deviceType")
    public void setDeviceType(String deviceType) {
      this.deviceType = deviceType;
    }
    @JsonProperty("firmwareVersion")
    public void setFirmwareVersion(String firmwareVersion) {
      this.firmwareVersion = firmwareVersion;
    }
    @JsonProperty("serialNumber")
    public void setSerialNumber(String serialNumber) {
      this.serialNumber = serialNumber;
    }
    @JsonProperty("deviceName")
    public void setDeviceName(String deviceName) {
      this.deviceName = deviceName;
    }
    @JsonProperty("ipAddress")
    public void setIpAddress(String ipAddress) {
      this.ipAddress = ipAddress;
    }
    @Override
    public String manufacturer() { throw new UnsupportedOperationException(); }
    @Override
    public String deviceType() { throw new UnsupportedOperationException(); }
    @Override
    public String firmwareVersion() { throw new UnsupportedOperationException(); }
    @Override
    public String serialNumber() { throw new UnsupportedOperationException(); }
    @Override
    public String deviceName() { throw new UnsupportedOperationException(); }
    @Override
    public String ipAddress() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated This creator is only for Jackson, don't use directly!
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static DiscoveredDevice fromJson(Json json) {
    DiscoveredDevice.Builder builder = DiscoveredDevice.builder();
    if (json.manufacturer != null) {
      builder.manufacturer(json.manufacturer);
    }
    if (json.deviceType != null) {
      builder.deviceType(json.deviceType);
    }
    if (json.firmwareVersion != null) {
      builder.firmwareVersion(json.firmwareVersion);
    }
    if (json.serialNumber != null) {
      builder.serialNumber(json.serialNumber);
    }
    if (json.deviceName != null) {
      builder.deviceName(json.deviceName);
    }
    if (json.ipAddress != null) {
      builder.ipAddress(json.ipAddress);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link IDiscoveredDevice} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable DiscoveredDevice instance
   */
  public static DiscoveredDevice copyOf(IDiscoveredDevice instance) {
    if (instance instanceof DiscoveredDevice) {
      return (DiscoveredDevice) instance;
    }
    return DiscoveredDevice.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link DiscoveredDevice DiscoveredDevice}.
   * <pre>
   * DiscoveredDevice.builder()
   *    .manufacturer(String) // required {@link IDiscoveredDevice#manufacturer() manufacturer}
   *    .deviceType(String) // required {@link IDiscoveredDevice#deviceType() deviceType}
   *    .firmwareVersion(String) // required {@link IDiscoveredDevice#firmwareVersion() firmwareVersion}
   *    .serialNumber(String) // required {@link IDiscoveredDevice#serialNumber() serialNumber}
   *    .deviceName(String) // required {@link IDiscoveredDevice#deviceName() deviceName}
   *    .ipAddress(String) // required {@link IDiscoveredDevice#ipAddress() ipAddress}
   *    .build();
   * </pre>
   * @return A new DiscoveredDevice builder
   */
  public static DiscoveredDevice.Builder builder() {
    return new DiscoveredDevice.Builder();
  }

  /**
   * Builds instances of type {@link DiscoveredDevice DiscoveredDevice}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IDiscoveredDevice", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_MANUFACTURER = 0x1L;
    private static final long INIT_BIT_DEVICE_TYPE = 0x2L;
    private static final long INIT_BIT_FIRMWARE_VERSION = 0x4L;
    private static final long INIT_BIT_SERIAL_NUMBER = 0x8L;
    private static final long INIT_BIT_DEVICE_NAME = 0x10L;
    private static final long INIT_BIT_IP_ADDRESS = 0x20L;
    private long initBits = 0x3fL;

    private @Nullable String manufacturer;
    private @Nullable String deviceType;
    private @Nullable String firmwareVersion;
    private @Nullable String serialNumber;
    private @Nullable String deviceName;
    private @Nullable String ipAddress;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IDiscoveredDevice} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IDiscoveredDevice instance) {
      Objects.requireNonNull(instance, "instance");
      manufacturer(instance.manufacturer());
      deviceType(instance.deviceType());
      firmwareVersion(instance.firmwareVersion());
      serialNumber(instance.serialNumber());
      deviceName(instance.deviceName());
      ipAddress(instance.ipAddress());
      return this;
    }

    /**
     * Initializes the value for the {@link IDiscoveredDevice#manufacturer() manufacturer} attribute.
     * @param manufacturer The value for manufacturer 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder manufacturer(String manufacturer) {
      this.manufacturer = Objects.requireNonNull(manufacturer, "manufacturer");
      initBits &= ~INIT_BIT_MANUFACTURER;
      return this;
    }

    /**
     * Initializes the value for the {@link IDiscoveredDevice#deviceType() deviceType} attribute.
     * @param deviceType The value for deviceType 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder deviceType(String deviceType) {
      this.deviceType = Objects.requireNonNull(deviceType, "deviceType");
      initBits &= ~INIT_BIT_DEVICE_TYPE;
      return this;
    }

    /**
     * Initializes the value for the {@link IDiscoveredDevice#firmwareVersion() firmwareVersion} attribute.
     * @param firmwareVersion The value for firmwareVersion 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder firmwareVersion(String firmwareVersion) {
      this.firmwareVersion = Objects.requireNonNull(firmwareVersion, "firmwareVersion");
      initBits &= ~INIT_BIT_FIRMWARE_VERSION;
      return this;
    }

    /**
     * Initializes the value for the {@link IDiscoveredDevice#serialNumber() serialNumber} attribute.
     * @param serialNumber The value for serialNumber 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder serialNumber(String serialNumber) {
      this.serialNumber = Objects.requireNonNull(serialNumber, "serialNumber");
      initBits &= ~INIT_BIT_SERIAL_NUMBER;
      return this;
    }

    /**
     * Initializes the value for the {@link IDiscoveredDevice#deviceName() deviceName} attribute.
     * @param deviceName The value for deviceName 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder deviceName(String deviceName) {
      this.deviceName = Objects.requireNonNull(deviceName, "deviceName");
      initBits &= ~INIT_BIT_DEVICE_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link IDiscoveredDevice#ipAddress() ipAddress} attribute.
     * @param ipAddress The value for ipAddress 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder ipAddress(String ipAddress) {
      this.ipAddress = Objects.requireNonNull(ipAddress, "ipAddress");
      initBits &= ~INIT_BIT_IP_ADDRESS;
      return this;
    }

    /**
     * Builds a new {@link DiscoveredDevice DiscoveredDevice}.
     * @return An immutable instance of DiscoveredDevice
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public DiscoveredDevice build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new DiscoveredDevice(manufacturer, deviceType, firmwareVersion, serialNumber, deviceName, ipAddress);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_MANUFACTURER) != 0) attributes.add("manufacturer");
      if ((initBits & INIT_BIT_DEVICE_TYPE) != 0) attributes.add("deviceType");
      if ((initBits & INIT_BIT_FIRMWARE_VERSION) != 0) attributes.add("firmwareVersion");
      if ((initBits & INIT_BIT_SERIAL_NUMBER) != 0) attributes.add("serialNumber");
      if ((initBits & INIT_BIT_DEVICE_NAME) != 0) attributes.add("deviceName");
      if ((initBits & INIT_BIT_IP_ADDRESS) != 0) attributes.add("ipAddress");
      return "Cannot build DiscoveredDevice, some of required attributes are not set " + attributes;
    }
  }
}
