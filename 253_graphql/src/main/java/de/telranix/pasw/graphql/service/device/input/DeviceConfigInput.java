package de.telranix.pasw.graphql.service.device.input;

import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import de.telranix.pasw.graphql.service.deviceConnectionType.input.IDeviceConnectionTypeConfigInput;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import org.immutables.value.Generated;

/**
 * Configuration of a device to create (or to build as a template device), taken from the GraphQL
 * input.
 */
@Generated(from = "IDeviceConfigInput", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class DeviceConfigInput
    implements IDeviceConfigInput {
  private final String name;
  private final String typeUniqueName;
  private final IDeviceConnectionTypeConfigInput deviceConnectionTypeConfig;
  private final @Nullable Integer pollingTimeMs;
  private final @Nullable String deviceName;
  private final @Nullable String deviceDescription;

  private DeviceConfigInput(
      String name,
      String typeUniqueName,
      IDeviceConnectionTypeConfigInput deviceConnectionTypeConfig,
      @Nullable Integer pollingTimeMs,
      @Nullable String deviceName,
      @Nullable String deviceDescription) {
    this.name = name;
    this.typeUniqueName = typeUniqueName;
    this.deviceConnectionTypeConfig = deviceConnectionTypeConfig;
    this.pollingTimeMs = pollingTimeMs;
    this.deviceName = deviceName;
    this.deviceDescription = deviceDescription;
  }

  /**
   * @return The value of the {@code name} attribute
   */
  @Override
  public String name() {
    return name;
  }

  /**
   * The device type, compared with IDeviceInformation.getType().
   */
  @Override
  public String typeUniqueName() {
    return typeUniqueName;
  }

  /**
   * @return The value of the {@code deviceConnectionTypeConfig} attribute
   */
  @Override
  public IDeviceConnectionTypeConfigInput deviceConnectionTypeConfig() {
    return deviceConnectionTypeConfig;
  }

  /**
   * Null keeps the default polling time of the device.
   */
  @Override
  public @Nullable Integer pollingTimeMs() {
    return pollingTimeMs;
  }

  /**
   * Name written into the device after its creation.
   */
  @Override
  public Optional<String> deviceName() {
    return Optional.ofNullable(deviceName);
  }

  /**
   * Description written into the device after its creation.
   */
  @Override
  public Optional<String> deviceDescription() {
    return Optional.ofNullable(deviceDescription);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceConfigInput#name() name} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for name
   * @return A modified copy or the {@code this} object
   */
  public final DeviceConfigInput withName(String value) {
    String newValue = Objects.requireNonNull(value, "name");
    if (this.name.equals(newValue)) return this;
    return new DeviceConfigInput(
        newValue,
        this.typeUniqueName,
        this.deviceConnectionTypeConfig,
        this.pollingTimeMs,
        this.deviceName,
        this.deviceDescription);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceConfigInput#typeUniqueName() typeUniqueName} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for typeUniqueName
   * @return A modified copy or the {@code this} object
   */
  public final DeviceConfigInput withTypeUniqueName(String value) {
    String newValue = Objects.requireNonNull(value, "typeUniqueName");
    if (this.typeUniqueName.equals(newValue)) return this;
    return new DeviceConfigInput(
        this.name,
        newValue,
        this.deviceConnectionTypeConfig,
        this.pollingTimeMs,
        this.deviceName,
        this.deviceDescription);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceConfigInput#deviceConnectionTypeConfig() deviceConnectionTypeConfig} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for deviceConnectionTypeConfig
   * @return A modified copy or the {@code this} object
   */
  public final DeviceConfigInput withDeviceConnectionTypeConfig(IDeviceConnectionTypeConfigInput value) {
    if (this.deviceConnectionTypeConfig == value) return this;
    IDeviceConnectionTypeConfigInput newValue = Objects.requireNonNull(value, "deviceConnectionTypeConfig");
    return new DeviceConfigInput(
        this.name,
        this.typeUniqueName,
        newValue,
        this.pollingTimeMs,
        this.deviceName,
        this.deviceDescription);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceConfigInput#pollingTimeMs() pollingTimeMs} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for pollingTimeMs (can be {@code null})
   * @return A modified copy or the {@code this} object
   */
  public final DeviceConfigInput withPollingTimeMs(@Nullable Integer value) {
    if (Objects.equals(this.pollingTimeMs, value)) return this;
    return new DeviceConfigInput(
        this.name,
        this.typeUniqueName,
        this.deviceConnectionTypeConfig,
        value,
        this.deviceName,
        this.deviceDescription);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IDeviceConfigInput#deviceName() deviceName} attribute.
   * @param value The value for deviceName
   * @return A modified copy or {@code this} if not changed
   */
  public final DeviceConfigInput withDeviceName(String value) {
    String newValue = Objects.requireNonNull(value, "deviceName");
    if (Objects.equals(this.deviceName, newValue)) return this;
    return new DeviceConfigInput(
        this.name,
        this.typeUniqueName,
        this.deviceConnectionTypeConfig,
        this.pollingTimeMs,
        newValue,
        this.deviceDescription);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IDeviceConfigInput#deviceName() deviceName} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for deviceName
   * @return A modified copy or {@code this} if not changed
   */
  public final DeviceConfigInput withDeviceName(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.deviceName, value)) return this;
    return new DeviceConfigInput(
        this.name,
        this.typeUniqueName,
        this.deviceConnectionTypeConfig,
        this.pollingTimeMs,
        value,
        this.deviceDescription);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IDeviceConfigInput#deviceDescription() deviceDescription} attribute.
   * @param value The value for deviceDescription
   * @return A modified copy or {@code this} if not changed
   */
  public final DeviceConfigInput withDeviceDescription(String value) {
    String newValue = Objects.requireNonNull(value, "deviceDescription");
    if (Objects.equals(this.deviceDescription, newValue)) return this;
    return new DeviceConfigInput(
        this.name,
        this.typeUniqueName,
        this.deviceConnectionTypeConfig,
        this.pollingTimeMs,
        this.deviceName,
        newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IDeviceConfigInput#deviceDescription() deviceDescription} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for deviceDescription
   * @return A modified copy or {@code this} if not changed
   */
  public final DeviceConfigInput withDeviceDescription(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.deviceDescription, value)) return this;
    return new DeviceConfigInput(
        this.name,
        this.typeUniqueName,
        this.deviceConnectionTypeConfig,
        this.pollingTimeMs,
        this.deviceName,
        value);
  }

  /**
   * This instance is equal to all instances of {@code DeviceConfigInput} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof DeviceConfigInput
        && equalsByValue((DeviceConfigInput) another);
  }

  private boolean equalsByValue(DeviceConfigInput another) {
    return name.equals(another.name)
        && typeUniqueName.equals(another.typeUniqueName)
        && deviceConnectionTypeConfig.equals(another.deviceConnectionTypeConfig)
        && Objects.equals(pollingTimeMs, another.pollingTimeMs)
        && Objects.equals(deviceName, another.deviceName)
        && Objects.equals(deviceDescription, another.deviceDescription);
  }

  /**
   * Computes a hash code from attributes: {@code name}, {@code typeUniqueName}, {@code deviceConnectionTypeConfig}, {@code pollingTimeMs}, {@code deviceName}, {@code deviceDescription}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + name.hashCode();
    h += (h << 5) + typeUniqueName.hashCode();
    h += (h << 5) + deviceConnectionTypeConfig.hashCode();
    h += (h << 5) + Objects.hashCode(pollingTimeMs);
    h += (h << 5) + Objects.hashCode(deviceName);
    h += (h << 5) + Objects.hashCode(deviceDescription);
    return h;
  }

  /**
   * Prints the immutable value {@code DeviceConfigInput} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("DeviceConfigInput")
        .omitNullValues()
        .add("name", name)
        .add("typeUniqueName", typeUniqueName)
        .add("deviceConnectionTypeConfig", deviceConnectionTypeConfig)
        .add("pollingTimeMs", pollingTimeMs)
        .add("deviceName", deviceName)
        .add("deviceDescription", deviceDescription)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link IDeviceConfigInput} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable DeviceConfigInput instance
   */
  public static DeviceConfigInput copyOf(IDeviceConfigInput instance) {
    if (instance instanceof DeviceConfigInput) {
      return (DeviceConfigInput) instance;
    }
    return DeviceConfigInput.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link DeviceConfigInput DeviceConfigInput}.
   * <pre>
   * DeviceConfigInput.builder()
   *    .name(String) // required {@link IDeviceConfigInput#name() name}
   *    .typeUniqueName(String) // required {@link IDeviceConfigInput#typeUniqueName() typeUniqueName}
   *    .deviceConnectionTypeConfig(de.telranix.pasw.graphql.service.deviceConnectionType.input.IDeviceConnectionTypeConfigInput) // required {@link IDeviceConfigInput#deviceConnectionTypeConfig() deviceConnectionTypeConfig}
   *    .pollingTimeMs(Integer | null) // nullable {@link IDeviceConfigInput#pollingTimeMs() pollingTimeMs}
   *    .deviceName(Optional&lt;String&gt;) // optional {@link IDeviceConfigInput#deviceName() deviceName}
   *    .deviceDescription(Optional&lt;String&gt;) // optional {@link IDeviceConfigInput#deviceDescription() deviceDescription}
   *    .build();
   * </pre>
   * @return A new DeviceConfigInput builder
   */
  public static DeviceConfigInput.Builder builder() {
    return new DeviceConfigInput.Builder();
  }

  /**
   * Builds instances of type {@link DeviceConfigInput DeviceConfigInput}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IDeviceConfigInput", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_NAME = 0x1L;
    private static final long INIT_BIT_TYPE_UNIQUE_NAME = 0x2L;
    private static final long INIT_BIT_DEVICE_CONNECTION_TYPE_CONFIG = 0x4L;
    private long initBits = 0x7L;

    private @Nullable String name;
    private @Nullable String typeUniqueName;
    private @Nullable IDeviceConnectionTypeConfigInput deviceConnectionTypeConfig;
    private @Nullable Integer pollingTimeMs;
    private @Nullable String deviceName;
    private @Nullable String deviceDescription;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IDeviceConfigInput} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IDeviceConfigInput instance) {
      Objects.requireNonNull(instance, "instance");
      this.name(instance.name());
      this.typeUniqueName(instance.typeUniqueName());
      this.deviceConnectionTypeConfig(instance.deviceConnectionTypeConfig());
      @Nullable Integer pollingTimeMsValue = instance.pollingTimeMs();
      if (pollingTimeMsValue != null) {
        pollingTimeMs(pollingTimeMsValue);
      }
      Optional<String> deviceNameOptional = instance.deviceName();
      if (deviceNameOptional.isPresent()) {
        deviceName(deviceNameOptional);
      }
      Optional<String> deviceDescriptionOptional = instance.deviceDescription();
      if (deviceDescriptionOptional.isPresent()) {
        deviceDescription(deviceDescriptionOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link IDeviceConfigInput#name() name} attribute.
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder name(String name) {
      this.name = Objects.requireNonNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link IDeviceConfigInput#typeUniqueName() typeUniqueName} attribute.
     * @param typeUniqueName The value for typeUniqueName 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder typeUniqueName(String typeUniqueName) {
      this.typeUniqueName = Objects.requireNonNull(typeUniqueName, "typeUniqueName");
      initBits &= ~INIT_BIT_TYPE_UNIQUE_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link IDeviceConfigInput#deviceConnectionTypeConfig() deviceConnectionTypeConfig} attribute.
     * @param deviceConnectionTypeConfig The value for deviceConnectionTypeConfig 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder deviceConnectionTypeConfig(IDeviceConnectionTypeConfigInput deviceConnectionTypeConfig) {
      this.deviceConnectionTypeConfig = Objects.requireNonNull(deviceConnectionTypeConfig, "deviceConnectionTypeConfig");
      initBits &= ~INIT_BIT_DEVICE_CONNECTION_TYPE_CONFIG;
      return this;
    }

    /**
     * Initializes the value for the {@link IDeviceConfigInput#pollingTimeMs() pollingTimeMs} attribute.
     * @param pollingTimeMs The value for pollingTimeMs (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder pollingTimeMs(@Nullable Integer pollingTimeMs) {
      this.pollingTimeMs = pollingTimeMs;
      return this;
    }

    /**
     * Initializes the optional value {@link IDeviceConfigInput#deviceName() deviceName} to deviceName.
     * @param deviceName The value for deviceName
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder deviceName(String deviceName) {
      this.deviceName = Objects.requireNonNull(deviceName, "deviceName");
      return this;
    }

    /**
     * Initializes the optional value {@link IDeviceConfigInput#deviceName() deviceName} to deviceName.
     * @param deviceName The value for deviceName
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder deviceName(Optional<String> deviceName) {
      this.deviceName = deviceName.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IDeviceConfigInput#deviceDescription() deviceDescription} to deviceDescription.
     * @param deviceDescription The value for deviceDescription
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder deviceDescription(String deviceDescription) {
      this.deviceDescription = Objects.requireNonNull(deviceDescription, "deviceDescription");
      return this;
    }

    /**
     * Initializes the optional value {@link IDeviceConfigInput#deviceDescription() deviceDescription} to deviceDescription.
     * @param deviceDescription The value for deviceDescription
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder deviceDescription(Optional<String> deviceDescription) {
      this.deviceDescription = deviceDescription.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link DeviceConfigInput DeviceConfigInput}.
     * @return An immutable instance of DeviceConfigInput
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public DeviceConfigInput build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new DeviceConfigInput(
          name,
          typeUniqueName,
          deviceConnectionTypeConfig,
          pollingTimeMs,
          deviceName,
          deviceDescription);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      if ((initBits & INIT_BIT_TYPE_UNIQUE_NAME) != 0) attributes.add("typeUniqueName");
      if ((initBits & INIT_BIT_DEVICE_CONNECTION_TYPE_CONFIG) != 0) attributes.add("deviceConnectionTypeConfig");
      return "Cannot build DeviceConfigInput, some of required attributes are not set " + attributes;
    }
  }
}
