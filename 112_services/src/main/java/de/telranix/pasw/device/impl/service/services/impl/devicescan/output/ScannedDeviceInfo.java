package de.telranix.pasw.device.impl.service.services.impl.devicescan.output;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.devicescan.response.IParsedDiscoveryPortResponse;

import java.net.InetAddress;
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
 * Immutable implementation of {@link IScannedDeviceInfo}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ScannedDeviceInfo.builder()}.
 */
@Generated(from = "IScannedDeviceInfo", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class ScannedDeviceInfo implements IScannedDeviceInfo {
  private final InetAddress ipAddress;
  private final IDeviceInformation deviceTypeInfo;
  private final IParsedDiscoveryPortResponse deviceResponse;

  private ScannedDeviceInfo(
      InetAddress ipAddress,
      IDeviceInformation deviceTypeInfo,
      IParsedDiscoveryPortResponse deviceResponse) {
    this.ipAddress = ipAddress;
    this.deviceTypeInfo = deviceTypeInfo;
    this.deviceResponse = deviceResponse;
  }

  /**
   * @return The value of the {@code ipAddress} attribute
   */
  @Override
  public InetAddress ipAddress() {
    return ipAddress;
  }

  /**
   * @return The value of the {@code deviceTypeInfo} attribute
   */
  @Override
  public IDeviceInformation deviceTypeInfo() {
    return deviceTypeInfo;
  }

  /**
   * @return The value of the {@code deviceResponse} attribute
   */
  @Override
  public IParsedDiscoveryPortResponse deviceResponse() {
    return deviceResponse;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IScannedDeviceInfo#ipAddress() ipAddress} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for ipAddress
   * @return A modified copy of the {@code this} object
   */
  public final ScannedDeviceInfo withIpAddress(InetAddress value) {
    if (this.ipAddress == value) return this;
    InetAddress newValue = Objects.requireNonNull(value, "ipAddress");
    return new ScannedDeviceInfo(newValue, this.deviceTypeInfo, this.deviceResponse);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IScannedDeviceInfo#deviceTypeInfo() deviceTypeInfo} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for deviceTypeInfo
   * @return A modified copy of the {@code this} object
   */
  public final ScannedDeviceInfo withDeviceTypeInfo(IDeviceInformation value) {
    if (this.deviceTypeInfo == value) return this;
    IDeviceInformation newValue = Objects.requireNonNull(value, "deviceTypeInfo");
    return new ScannedDeviceInfo(this.ipAddress, newValue, this.deviceResponse);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IScannedDeviceInfo#deviceResponse() deviceResponse} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for deviceResponse
   * @return A modified copy of the {@code this} object
   */
  public final ScannedDeviceInfo withDeviceResponse(IParsedDiscoveryPortResponse value) {
    if (this.deviceResponse == value) return this;
    IParsedDiscoveryPortResponse newValue = Objects.requireNonNull(value, "deviceResponse");
    return new ScannedDeviceInfo(this.ipAddress, this.deviceTypeInfo, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ScannedDeviceInfo} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ScannedDeviceInfo
        && equalTo(0, (ScannedDeviceInfo) another);
  }

  private boolean equalTo(int synthetic, ScannedDeviceInfo another) {
    return ipAddress.equals(another.ipAddress)
        && deviceTypeInfo.equals(another.deviceTypeInfo)
        && deviceResponse.equals(another.deviceResponse);
  }

  /**
   * Computes a hash code from attributes: {@code ipAddress}, {@code deviceTypeInfo}, {@code deviceResponse}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + ipAddress.hashCode();
    h += (h << 5) + deviceTypeInfo.hashCode();
    h += (h << 5) + deviceResponse.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ScannedDeviceInfo} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ScannedDeviceInfo{"
        + "ipAddress=" + ipAddress
        + ", deviceTypeInfo=" + deviceTypeInfo
        + ", deviceResponse=" + deviceResponse
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link IScannedDeviceInfo} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ScannedDeviceInfo instance
   */
  public static ScannedDeviceInfo copyOf(IScannedDeviceInfo instance) {
    if (instance instanceof ScannedDeviceInfo) {
      return (ScannedDeviceInfo) instance;
    }
    return ScannedDeviceInfo.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ScannedDeviceInfo ScannedDeviceInfo}.
   * <pre>
   * ScannedDeviceInfo.builder()
   *    .ipAddress(java.net.InetAddress) // required {@link IScannedDeviceInfo#ipAddress() ipAddress}
   *    .deviceTypeInfo(de.telranix.pasw.device.core.api.IDeviceInformation) // required {@link IScannedDeviceInfo#deviceTypeInfo() deviceTypeInfo}
   *    .deviceResponse(de.telranix.pasw.device.core.api.devicescan.response.IParsedDiscoveryPortResponse) // required {@link IScannedDeviceInfo#deviceResponse() deviceResponse}
   *    .build();
   * </pre>
   * @return A new ScannedDeviceInfo builder
   */
  public static ScannedDeviceInfo.Builder builder() {
    return new ScannedDeviceInfo.Builder();
  }

  /**
   * Builds instances of type {@link ScannedDeviceInfo ScannedDeviceInfo}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IScannedDeviceInfo", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_IP_ADDRESS = 0x1L;
    private static final long INIT_BIT_DEVICE_TYPE_INFO = 0x2L;
    private static final long INIT_BIT_DEVICE_RESPONSE = 0x4L;
    private long initBits = 0x7L;

    private @Nullable InetAddress ipAddress;
    private @Nullable IDeviceInformation deviceTypeInfo;
    private @Nullable IParsedDiscoveryPortResponse deviceResponse;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IScannedDeviceInfo} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IScannedDeviceInfo instance) {
      Objects.requireNonNull(instance, "instance");
      ipAddress(instance.ipAddress());
      deviceTypeInfo(instance.deviceTypeInfo());
      deviceResponse(instance.deviceResponse());
      return this;
    }

    /**
     * Initializes the value for the {@link IScannedDeviceInfo#ipAddress() ipAddress} attribute.
     * @param ipAddress The value for ipAddress 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder ipAddress(InetAddress ipAddress) {
      this.ipAddress = Objects.requireNonNull(ipAddress, "ipAddress");
      initBits &= ~INIT_BIT_IP_ADDRESS;
      return this;
    }

    /**
     * Initializes the value for the {@link IScannedDeviceInfo#deviceTypeInfo() deviceTypeInfo} attribute.
     * @param deviceTypeInfo The value for deviceTypeInfo 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder deviceTypeInfo(IDeviceInformation deviceTypeInfo) {
      this.deviceTypeInfo = Objects.requireNonNull(deviceTypeInfo, "deviceTypeInfo");
      initBits &= ~INIT_BIT_DEVICE_TYPE_INFO;
      return this;
    }

    /**
     * Initializes the value for the {@link IScannedDeviceInfo#deviceResponse() deviceResponse} attribute.
     * @param deviceResponse The value for deviceResponse 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder deviceResponse(IParsedDiscoveryPortResponse deviceResponse) {
      this.deviceResponse = Objects.requireNonNull(deviceResponse, "deviceResponse");
      initBits &= ~INIT_BIT_DEVICE_RESPONSE;
      return this;
    }

    /**
     * Builds a new {@link ScannedDeviceInfo ScannedDeviceInfo}.
     * @return An immutable instance of ScannedDeviceInfo
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ScannedDeviceInfo build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ScannedDeviceInfo(ipAddress, deviceTypeInfo, deviceResponse);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_IP_ADDRESS) != 0) attributes.add("ipAddress");
      if ((initBits & INIT_BIT_DEVICE_TYPE_INFO) != 0) attributes.add("deviceTypeInfo");
      if ((initBits & INIT_BIT_DEVICE_RESPONSE) != 0) attributes.add("deviceResponse");
      return "Cannot build ScannedDeviceInfo, some of required attributes are not set " + attributes;
    }
  }
}
