package de.telranix.pasw.device.core.api.devicescan.response;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link IParsedDiscoveryPortResponse}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ParsedDiscoveryPortResponse.builder()}.
 */
@Generated(from = "IParsedDiscoveryPortResponse", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
public final class ParsedDiscoveryPortResponse
    implements IParsedDiscoveryPortResponse {
  private final String manufacturer;
  private final @Nullable String firmwareVersion;
  private final @Nullable Long internalProductionID;
  private final @Nullable Long serialNumber;
  private final @Nullable String hwIndex;
  private final @Nullable String deviceName;
  private final @Nullable Integer modbusAddress;

  private ParsedDiscoveryPortResponse(
      String manufacturer,
      @Nullable String firmwareVersion,
      @Nullable Long internalProductionID,
      @Nullable Long serialNumber,
      @Nullable String hwIndex,
      @Nullable String deviceName,
      @Nullable Integer modbusAddress) {
    this.manufacturer = manufacturer;
    this.firmwareVersion = firmwareVersion;
    this.internalProductionID = internalProductionID;
    this.serialNumber = serialNumber;
    this.hwIndex = hwIndex;
    this.deviceName = deviceName;
    this.modbusAddress = modbusAddress;
  }

  /**
   * @return The value of the {@code manufacturer} attribute
   */
  @Override
  public String manufacturer() {
    return manufacturer;
  }

  /**
   * @return The value of the {@code firmwareVersion} attribute
   */
  @Override
  public Optional<String> firmwareVersion() {
    return Optional.ofNullable(firmwareVersion);
  }

  /**
   * @return The value of the {@code internalProductionID} attribute
   */
  @Override
  public Optional<Long> internalProductionID() {
    return Optional.ofNullable(internalProductionID);
  }

  /**
   * @return The value of the {@code serialNumber} attribute
   */
  @Override
  public Optional<Long> serialNumber() {
    return Optional.ofNullable(serialNumber);
  }

  /**
   * @return The value of the {@code hwIndex} attribute
   */
  @Override
  public Optional<String> hwIndex() {
    return Optional.ofNullable(hwIndex);
  }

  /**
   * @return The value of the {@code deviceName} attribute
   */
  @Override
  public Optional<String> deviceName() {
    return Optional.ofNullable(deviceName);
  }

  /**
   * @return The value of the {@code modbusAddress} attribute
   */
  @Override
  public Optional<Integer> modbusAddress() {
    return Optional.ofNullable(modbusAddress);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IParsedDiscoveryPortResponse#manufacturer() manufacturer} attribute.
   * A value is strict required for this attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for manufacturer
   * @return A modified copy of the {@code this} object
   */
  public final ParsedDiscoveryPortResponse withManufacturer(String value) {
    String newValue = Objects.requireNonNull(value, "manufacturer");
    if (this.manufacturer.equals(newValue)) return this;
    return new ParsedDiscoveryPortResponse(
        newValue,
        this.firmwareVersion,
        this.internalProductionID,
        this.serialNumber,
        this.hwIndex,
        this.deviceName,
        this.modbusAddress);
  }

  /**
   * Copy the current immutable object by setting a <i>non-null</i> value for the {@link IParsedDiscoveryPortResponse#firmwareVersion() firmwareVersion} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for firmwareVersion
   * @return A modified copy of the {@code this} object
   */
  public final ParsedDiscoveryPortResponse withFirmwareVersion(String value) {
    String newValue = Objects.requireNonNull(value, "firmwareVersion");
    if (Objects.equals(this.firmwareVersion, newValue)) return this;
    return new ParsedDiscoveryPortResponse(
        this.manufacturer,
        newValue,
        this.internalProductionID,
        this.serialNumber,
        this.hwIndex,
        this.deviceName,
        this.modbusAddress);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IParsedDiscoveryPortResponse#firmwareVersion() firmwareVersion} attribute.
   * An equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for firmwareVersion
   * @return A modified copy of {@code this} object
   */
  public final ParsedDiscoveryPortResponse withFirmwareVersion(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.firmwareVersion, value)) return this;
    return new ParsedDiscoveryPortResponse(
        this.manufacturer,
        value,
        this.internalProductionID,
        this.serialNumber,
        this.hwIndex,
        this.deviceName,
        this.modbusAddress);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link IParsedDiscoveryPortResponse#internalProductionID() internalProductionID} attribute.
   * @param value A new value for internalProductionID
   * @return A modified copy of {@code this} object
   */
  public final ParsedDiscoveryPortResponse withInternalProductionID(long value) {
    Long newValue = value;
    if (Objects.equals(this.internalProductionID, newValue)) return this;
    return new ParsedDiscoveryPortResponse(
        this.manufacturer,
        this.firmwareVersion,
        newValue,
        this.serialNumber,
        this.hwIndex,
        this.deviceName,
        this.modbusAddress);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IParsedDiscoveryPortResponse#internalProductionID() internalProductionID} attribute.
   * An equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for internalProductionID
   * @return A modified copy of {@code this} object
   */
  public final ParsedDiscoveryPortResponse withInternalProductionID(Optional<Long> optional) {
    @Nullable Long value = optional.orElse(null);
    if (Objects.equals(this.internalProductionID, value)) return this;
    return new ParsedDiscoveryPortResponse(
        this.manufacturer,
        this.firmwareVersion,
        value,
        this.serialNumber,
        this.hwIndex,
        this.deviceName,
        this.modbusAddress);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link IParsedDiscoveryPortResponse#serialNumber() serialNumber} attribute.
   * @param value A new value for serialNumber
   * @return A modified copy of {@code this} object
   */
  public final ParsedDiscoveryPortResponse withSerialNumber(long value) {
    Long newValue = value;
    if (Objects.equals(this.serialNumber, newValue)) return this;
    return new ParsedDiscoveryPortResponse(
        this.manufacturer,
        this.firmwareVersion,
        this.internalProductionID,
        newValue,
        this.hwIndex,
        this.deviceName,
        this.modbusAddress);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IParsedDiscoveryPortResponse#serialNumber() serialNumber} attribute.
   * An equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for serialNumber
   * @return A modified copy of {@code this} object
   */
  public final ParsedDiscoveryPortResponse withSerialNumber(Optional<Long> optional) {
    @Nullable Long value = optional.orElse(null);
    if (Objects.equals(this.serialNumber, value)) return this;
    return new ParsedDiscoveryPortResponse(
        this.manufacturer,
        this.firmwareVersion,
        this.internalProductionID,
        value,
        this.hwIndex,
        this.deviceName,
        this.modbusAddress);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IParsedDiscoveryPortResponse#hwIndex() hwIndex} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for hwIndex
   * @return A modified copy of the {@code this} object
   */
  public final ParsedDiscoveryPortResponse withHwIndex(String value) {
    String newValue = Objects.requireNonNull(value, "hwIndex");
    if (Objects.equals(this.hwIndex, newValue)) return this;
    return new ParsedDiscoveryPortResponse(
        this.manufacturer,
        this.firmwareVersion,
        this.internalProductionID,
        this.serialNumber,
        newValue,
        this.deviceName,
        this.modbusAddress);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IParsedDiscoveryPortResponse#hwIndex() hwIndex} attribute.
   * An equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for hwIndex
   * @return A modified copy of {@code this} object
   */
  public final ParsedDiscoveryPortResponse withHwIndex(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.hwIndex, value)) return this;
    return new ParsedDiscoveryPortResponse(
        this.manufacturer,
        this.firmwareVersion,
        this.internalProductionID,
        this.serialNumber,
        value,
        this.deviceName,
        this.modbusAddress);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IParsedDiscoveryPortResponse#deviceName() deviceName} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for deviceName
   * @return A modified copy of the {@code this} object
   */
  public final ParsedDiscoveryPortResponse withDeviceName(String value) {
    String newValue = Objects.requireNonNull(value, "deviceName");
    if (Objects.equals(this.deviceName, newValue)) return this;
    return new ParsedDiscoveryPortResponse(
        this.manufacturer,
        this.firmwareVersion,
        this.internalProductionID,
        this.serialNumber,
        this.hwIndex,
        newValue,
        this.modbusAddress);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IParsedDiscoveryPortResponse#deviceName() deviceName} attribute.
   * An equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for deviceName
   * @return A modified copy of {@code this} object
   */
  public final ParsedDiscoveryPortResponse withDeviceName(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.deviceName, value)) return this;
    return new ParsedDiscoveryPortResponse(
        this.manufacturer,
        this.firmwareVersion,
        this.internalProductionID,
        this.serialNumber,
        this.hwIndex,
        value,
        this.modbusAddress);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link IParsedDiscoveryPortResponse#modbusAddress() modbusAddress} attribute.
   * @param value A new value for modbusAddress
   * @return A modified copy of {@code this} object
   */
  public final ParsedDiscoveryPortResponse withModbusAddress(int value) {
    Integer newValue = value;
    if (Objects.equals(this.modbusAddress, newValue)) return this;
    return new ParsedDiscoveryPortResponse(
        this.manufacturer,
        this.firmwareVersion,
        this.internalProductionID,
        this.serialNumber,
        this.hwIndex,
        this.deviceName,
        newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IParsedDiscoveryPortResponse#modbusAddress() modbusAddress} attribute.
   * An equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for modbusAddress
   * @return A modified copy of {@code this} object
   */
  public final ParsedDiscoveryPortResponse withModbusAddress(Optional<Integer> optional) {
    @Nullable Integer value = optional.orElse(null);
    if (Objects.equals(this.modbusAddress, value)) return this;
    return new ParsedDiscoveryPortResponse(
        this.manufacturer,
        this.firmwareVersion,
        this.internalProductionID,
        this.serialNumber,
        this.hwIndex,
        this.deviceName,
        value);
  }

  /**
   * This instance is equal to all instances of {@code ParsedDiscoveryPortResponse} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ParsedDiscoveryPortResponse
        && equalTo((ParsedDiscoveryPortResponse) another);
  }

  private boolean equalTo(ParsedDiscoveryPortResponse another) {
    return manufacturer.equals(another.manufacturer)
        && Objects.equals(firmwareVersion, another.firmwareVersion)
        && Objects.equals(internalProductionID, another.internalProductionID)
        && Objects.equals(serialNumber, another.serialNumber)
        && Objects.equals(hwIndex, another.hwIndex)
        && Objects.equals(deviceName, another.deviceName)
        && Objects.equals(modbusAddress, another.modbusAddress);
  }

  /**
   * Computes a hash code from attributes: {@code manufacturer}, {@code firmwareVersion}, {@code internalProductionID}, {@code serialNumber}, {@code hwIndex}, {@code deviceName}, {@code modbusAddress}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + manufacturer.hashCode();
    h += (h << 5) + Objects.hashCode(firmwareVersion);
    h += (h << 5) + Objects.hashCode(internalProductionID);
    h += (h << 5) + Objects.hashCode(serialNumber);
    h += (h << 5) + Objects.hashCode(hwIndex);
    h += (h << 5) + Objects.hashCode(deviceName);
    h += (h << 5) + Objects.hashCode(modbusAddress);
    return h;
  }

  /**
   * Prints the immutable value {@code ParsedDiscoveryPortResponse} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("ParsedDiscoveryPortResponse{");
    builder.append("manufacturer=").append(manufacturer);
    if (firmwareVersion != null) {
      builder.append(", ");
      builder.append("firmwareVersion=").append(firmwareVersion);
    }
    if (internalProductionID != null) {
      builder.append(", ");
      builder.append("internalProductionID=").append(internalProductionID);
    }
    if (serialNumber != null) {
      builder.append(", ");
      builder.append("serialNumber=").append(serialNumber);
    }
    if (hwIndex != null) {
      builder.append(", ");
      builder.append("hwIndex=").append(hwIndex);
    }
    if (deviceName != null) {
      builder.append(", ");
      builder.append("deviceName=").append(deviceName);
    }
    if (modbusAddress != null) {
      builder.append(", ");
      builder.append("modbusAddress=").append(modbusAddress);
    }
    return builder.append("}").toString();
  }

  /**
   * Creates an immutable copy of a {@link IParsedDiscoveryPortResponse} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ParsedDiscoveryPortResponse instance
   */
  public static ParsedDiscoveryPortResponse copyOf(IParsedDiscoveryPortResponse instance) {
    if (instance instanceof ParsedDiscoveryPortResponse) {
      return (ParsedDiscoveryPortResponse) instance;
    }
    return ParsedDiscoveryPortResponse.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ParsedDiscoveryPortResponse ParsedDiscoveryPortResponse}.
   * <pre>
   * ParsedDiscoveryPortResponse.builder()
   *    .manufacturer(String) // required {@link IParsedDiscoveryPortResponse#manufacturer() manufacturer}
   *    .firmwareVersion(String) // optional {@link IParsedDiscoveryPortResponse#firmwareVersion() firmwareVersion}
   *    .internalProductionID(long) // optional {@link IParsedDiscoveryPortResponse#internalProductionID() internalProductionID}
   *    .serialNumber(long) // optional {@link IParsedDiscoveryPortResponse#serialNumber() serialNumber}
   *    .hwIndex(String) // optional {@link IParsedDiscoveryPortResponse#hwIndex() hwIndex}
   *    .deviceName(String) // optional {@link IParsedDiscoveryPortResponse#deviceName() deviceName}
   *    .modbusAddress(int) // optional {@link IParsedDiscoveryPortResponse#modbusAddress() modbusAddress}
   *    .build();
   * </pre>
   * @return A new ParsedDiscoveryPortResponse builder
   */
  public static ParsedDiscoveryPortResponse.Builder builder() {
    return new ParsedDiscoveryPortResponse.Builder();
  }

  /**
   * Builds instances of type {@link ParsedDiscoveryPortResponse ParsedDiscoveryPortResponse}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IParsedDiscoveryPortResponse", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_MANUFACTURER = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String manufacturer;
    private @Nullable String firmwareVersion;
    private @Nullable Long internalProductionID;
    private @Nullable Long serialNumber;
    private @Nullable String hwIndex;
    private @Nullable String deviceName;
    private @Nullable Integer modbusAddress;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IParsedDiscoveryPortResponse} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IParsedDiscoveryPortResponse instance) {
      Objects.requireNonNull(instance, "instance");
      manufacturer(instance.manufacturer());
      Optional<String> firmwareVersionOptional = instance.firmwareVersion();
      if (firmwareVersionOptional.isPresent()) {
        firmwareVersion(firmwareVersionOptional);
      }
      Optional<Long> internalProductionIDOptional = instance.internalProductionID();
      if (internalProductionIDOptional.isPresent()) {
        internalProductionID(internalProductionIDOptional);
      }
      Optional<Long> serialNumberOptional = instance.serialNumber();
      if (serialNumberOptional.isPresent()) {
        serialNumber(serialNumberOptional);
      }
      Optional<String> hwIndexOptional = instance.hwIndex();
      if (hwIndexOptional.isPresent()) {
        hwIndex(hwIndexOptional);
      }
      Optional<String> deviceNameOptional = instance.deviceName();
      if (deviceNameOptional.isPresent()) {
        deviceName(deviceNameOptional);
      }
      Optional<Integer> modbusAddressOptional = instance.modbusAddress();
      if (modbusAddressOptional.isPresent()) {
        modbusAddress(modbusAddressOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link IParsedDiscoveryPortResponse#manufacturer() manufacturer} attribute.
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
     * Initializes the value for the {@link IParsedDiscoveryPortResponse#firmwareVersion() firmwareVersion} attribute.
     * @param firmwareVersion The value for firmwareVersion
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder firmwareVersion(String firmwareVersion) {
      this.firmwareVersion = Objects.requireNonNull(firmwareVersion, "firmwareVersion");
      return this;
    }

    /**
     * Initializes the optional value {@link IParsedDiscoveryPortResponse#firmwareVersion() firmwareVersion} to firmwareVersion.
     * @param firmwareVersion The value for firmwareVersion
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder firmwareVersion(Optional<String> firmwareVersion) {
      this.firmwareVersion = firmwareVersion.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IParsedDiscoveryPortResponse#internalProductionID() internalProductionID} to internalProductionID.
     * @param internalProductionID The value for internalProductionID
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder internalProductionID(long internalProductionID) {
      this.internalProductionID = internalProductionID;
      return this;
    }

    /**
     * Initializes the optional value {@link IParsedDiscoveryPortResponse#internalProductionID() internalProductionID} to internalProductionID.
     * @param internalProductionID The value for internalProductionID
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder internalProductionID(Optional<Long> internalProductionID) {
      this.internalProductionID = internalProductionID.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IParsedDiscoveryPortResponse#serialNumber() serialNumber} to serialNumber.
     * @param serialNumber The value for serialNumber
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder serialNumber(long serialNumber) {
      this.serialNumber = serialNumber;
      return this;
    }

    /**
     * Initializes the optional value {@link IParsedDiscoveryPortResponse#serialNumber() serialNumber} to serialNumber.
     * @param serialNumber The value for serialNumber
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder serialNumber(Optional<Long> serialNumber) {
      this.serialNumber = serialNumber.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link IParsedDiscoveryPortResponse#hwIndex() hwIndex} attribute.
     * @param hwIndex The value for hwIndex
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder hwIndex(String hwIndex) {
      this.hwIndex = Objects.requireNonNull(hwIndex, "hwIndex");
      return this;
    }

    /**
     * Initializes the optional value {@link IParsedDiscoveryPortResponse#hwIndex() hwIndex} to hwIndex.
     * @param hwIndex The value for hwIndex
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder hwIndex(Optional<String> hwIndex) {
      this.hwIndex = hwIndex.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link IParsedDiscoveryPortResponse#deviceName() deviceName} attribute.
     * @param deviceName The value for deviceName
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder deviceName(String deviceName) {
      this.deviceName = Objects.requireNonNull(deviceName, "deviceName");
      return this;
    }

    /**
     * Initializes the optional value {@link IParsedDiscoveryPortResponse#deviceName() deviceName} to deviceName.
     * @param deviceName The value for deviceName
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder deviceName(Optional<String> deviceName) {
      this.deviceName = deviceName.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IParsedDiscoveryPortResponse#modbusAddress() modbusAddress} to modbusAddress.
     * @param modbusAddress The value for modbusAddress
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder modbusAddress(int modbusAddress) {
      this.modbusAddress = modbusAddress;
      return this;
    }

    /**
     * Initializes the optional value {@link IParsedDiscoveryPortResponse#modbusAddress() modbusAddress} to modbusAddress.
     * @param modbusAddress The value for modbusAddress
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder modbusAddress(Optional<Integer> modbusAddress) {
      this.modbusAddress = modbusAddress.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link ParsedDiscoveryPortResponse ParsedDiscoveryPortResponse}.
     * @return An immutable instance of ParsedDiscoveryPortResponse
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ParsedDiscoveryPortResponse build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ParsedDiscoveryPortResponse(
          manufacturer,
          firmwareVersion,
          internalProductionID,
          serialNumber,
          hwIndex,
          deviceName,
          modbusAddress);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_MANUFACTURER) != 0) attributes.add("manufacturer");
      return "Cannot build ParsedDiscoveryPortResponse, some of required attributes are not set " + attributes;
    }
  }
}
