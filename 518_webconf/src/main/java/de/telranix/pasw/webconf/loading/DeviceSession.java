package de.telranix.pasw.webconf.loading;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import org.immutables.value.Generated;

/**
 * What the web page shows about the device (or module) of a segment: its type, name, article
 * number, the details of its system information and the paths of its sub devices.
 */
@Generated(from = "IDeviceSession", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class DeviceSession implements IDeviceSession {
  private final String sessionType;
  private final String deviceTypeDisplayName;
  private final String deviceType;
  private final String deviceName;
  private final String deviceArticleNumber;
  private final ImmutableMap<String, String> details;
  private final ImmutableMap<String, List<Integer>> subDeviceIds;

  private DeviceSession(
      String sessionType,
      String deviceTypeDisplayName,
      String deviceType,
      String deviceName,
      String deviceArticleNumber,
      ImmutableMap<String, String> details,
      ImmutableMap<String, List<Integer>> subDeviceIds) {
    this.sessionType = sessionType;
    this.deviceTypeDisplayName = deviceTypeDisplayName;
    this.deviceType = deviceType;
    this.deviceName = deviceName;
    this.deviceArticleNumber = deviceArticleNumber;
    this.details = details;
    this.subDeviceIds = subDeviceIds;
  }

  /**
   * @return "device" for the base device, "module" for a module
   */
  @Override
  public String sessionType() {
    return sessionType;
  }

  /**
   * @return The value of the {@code deviceTypeDisplayName} attribute
   */
  @Override
  public String deviceTypeDisplayName() {
    return deviceTypeDisplayName;
  }

  /**
   * @return The value of the {@code deviceType} attribute
   */
  @Override
  public String deviceType() {
    return deviceType;
  }

  /**
   * @return The value of the {@code deviceName} attribute
   */
  @Override
  public String deviceName() {
    return deviceName;
  }

  /**
   * @return The value of the {@code deviceArticleNumber} attribute
   */
  @Override
  public String deviceArticleNumber() {
    return deviceArticleNumber;
  }

  /**
   * @return system information item id to value, plus the module host flags
   */
  @Override
  public ImmutableMap<String, String> details() {
    return details;
  }

  /**
   * @return device id of each sub device to its path of positions below the session device
   */
  @Override
  public ImmutableMap<String, List<Integer>> subDeviceIds() {
    return subDeviceIds;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceSession#sessionType() sessionType} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for sessionType
   * @return A modified copy or the {@code this} object
   */
  public final DeviceSession withSessionType(String value) {
    String newValue = Objects.requireNonNull(value, "sessionType");
    if (this.sessionType.equals(newValue)) return this;
    return new DeviceSession(
        newValue,
        this.deviceTypeDisplayName,
        this.deviceType,
        this.deviceName,
        this.deviceArticleNumber,
        this.details,
        this.subDeviceIds);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceSession#deviceTypeDisplayName() deviceTypeDisplayName} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for deviceTypeDisplayName
   * @return A modified copy or the {@code this} object
   */
  public final DeviceSession withDeviceTypeDisplayName(String value) {
    String newValue = Objects.requireNonNull(value, "deviceTypeDisplayName");
    if (this.deviceTypeDisplayName.equals(newValue)) return this;
    return new DeviceSession(
        this.sessionType,
        newValue,
        this.deviceType,
        this.deviceName,
        this.deviceArticleNumber,
        this.details,
        this.subDeviceIds);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceSession#deviceType() deviceType} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for deviceType
   * @return A modified copy or the {@code this} object
   */
  public final DeviceSession withDeviceType(String value) {
    String newValue = Objects.requireNonNull(value, "deviceType");
    if (this.deviceType.equals(newValue)) return this;
    return new DeviceSession(
        this.sessionType,
        this.deviceTypeDisplayName,
        newValue,
        this.deviceName,
        this.deviceArticleNumber,
        this.details,
        this.subDeviceIds);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceSession#deviceName() deviceName} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for deviceName
   * @return A modified copy or the {@code this} object
   */
  public final DeviceSession withDeviceName(String value) {
    String newValue = Objects.requireNonNull(value, "deviceName");
    if (this.deviceName.equals(newValue)) return this;
    return new DeviceSession(
        this.sessionType,
        this.deviceTypeDisplayName,
        this.deviceType,
        newValue,
        this.deviceArticleNumber,
        this.details,
        this.subDeviceIds);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceSession#deviceArticleNumber() deviceArticleNumber} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for deviceArticleNumber
   * @return A modified copy or the {@code this} object
   */
  public final DeviceSession withDeviceArticleNumber(String value) {
    String newValue = Objects.requireNonNull(value, "deviceArticleNumber");
    if (this.deviceArticleNumber.equals(newValue)) return this;
    return new DeviceSession(
        this.sessionType,
        this.deviceTypeDisplayName,
        this.deviceType,
        this.deviceName,
        newValue,
        this.details,
        this.subDeviceIds);
  }

  /**
   * Copy the current immutable object by replacing the {@link IDeviceSession#details() details} map with the specified map.
   * Nulls are not permitted as keys or values.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to replace the details map
   * @return A modified copy or {@code this} if not changed
   */
  public final DeviceSession withDetails(Map<String, ? extends String> entries) {
    if (this.details == entries) return this;
    ImmutableMap<String, String> newValue = ImmutableMap.copyOf(entries);
    return new DeviceSession(
        this.sessionType,
        this.deviceTypeDisplayName,
        this.deviceType,
        this.deviceName,
        this.deviceArticleNumber,
        newValue,
        this.subDeviceIds);
  }

  /**
   * Copy the current immutable object by replacing the {@link IDeviceSession#subDeviceIds() subDeviceIds} map with the specified map.
   * Nulls are not permitted as keys or values.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to replace the subDeviceIds map
   * @return A modified copy or {@code this} if not changed
   */
  public final DeviceSession withSubDeviceIds(Map<String, ? extends List<Integer>> entries) {
    if (this.subDeviceIds == entries) return this;
    ImmutableMap<String, List<Integer>> newValue = ImmutableMap.copyOf(entries);
    return new DeviceSession(
        this.sessionType,
        this.deviceTypeDisplayName,
        this.deviceType,
        this.deviceName,
        this.deviceArticleNumber,
        this.details,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code DeviceSession} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof DeviceSession
        && equalsByValue((DeviceSession) another);
  }

  private boolean equalsByValue(DeviceSession another) {
    return sessionType.equals(another.sessionType)
        && deviceTypeDisplayName.equals(another.deviceTypeDisplayName)
        && deviceType.equals(another.deviceType)
        && deviceName.equals(another.deviceName)
        && deviceArticleNumber.equals(another.deviceArticleNumber)
        && details.equals(another.details)
        && subDeviceIds.equals(another.subDeviceIds);
  }

  /**
   * Computes a hash code from attributes: {@code sessionType}, {@code deviceTypeDisplayName}, {@code deviceType}, {@code deviceName}, {@code deviceArticleNumber}, {@code details}, {@code subDeviceIds}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + sessionType.hashCode();
    h += (h << 5) + deviceTypeDisplayName.hashCode();
    h += (h << 5) + deviceType.hashCode();
    h += (h << 5) + deviceName.hashCode();
    h += (h << 5) + deviceArticleNumber.hashCode();
    h += (h << 5) + details.hashCode();
    h += (h << 5) + subDeviceIds.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code DeviceSession} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("DeviceSession")
        .omitNullValues()
        .add("sessionType", sessionType)
        .add("deviceTypeDisplayName", deviceTypeDisplayName)
        .add("deviceType", deviceType)
        .add("deviceName", deviceName)
        .add("deviceArticleNumber", deviceArticleNumber)
        .add("details", details)
        .add("subDeviceIds", subDeviceIds)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link IDeviceSession} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable DeviceSession instance
   */
  public static DeviceSession copyOf(IDeviceSession instance) {
    if (instance instanceof DeviceSession) {
      return (DeviceSession) instance;
    }
    return DeviceSession.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link DeviceSession DeviceSession}.
   * <pre>
   * DeviceSession.builder()
   *    .sessionType(String) // required {@link IDeviceSession#sessionType() sessionType}
   *    .deviceTypeDisplayName(String) // required {@link IDeviceSession#deviceTypeDisplayName() deviceTypeDisplayName}
   *    .deviceType(String) // required {@link IDeviceSession#deviceType() deviceType}
   *    .deviceName(String) // required {@link IDeviceSession#deviceName() deviceName}
   *    .deviceArticleNumber(String) // required {@link IDeviceSession#deviceArticleNumber() deviceArticleNumber}
   *    .putDetails|putAllDetails(String =&gt; String) // {@link IDeviceSession#details() details} mappings
   *    .putSubDeviceIds|putAllSubDeviceIds(String =&gt; List&lt;Integer&gt;) // {@link IDeviceSession#subDeviceIds() subDeviceIds} mappings
   *    .build();
   * </pre>
   * @return A new DeviceSession builder
   */
  public static DeviceSession.Builder builder() {
    return new DeviceSession.Builder();
  }

  /**
   * Builds instances of type {@link DeviceSession DeviceSession}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IDeviceSession", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_SESSION_TYPE = 0x1L;
    private static final long INIT_BIT_DEVICE_TYPE_DISPLAY_NAME = 0x2L;
    private static final long INIT_BIT_DEVICE_TYPE = 0x4L;
    private static final long INIT_BIT_DEVICE_NAME = 0x8L;
    private static final long INIT_BIT_DEVICE_ARTICLE_NUMBER = 0x10L;
    private long initBits = 0x1fL;

    private @Nullable String sessionType;
    private @Nullable String deviceTypeDisplayName;
    private @Nullable String deviceType;
    private @Nullable String deviceName;
    private @Nullable String deviceArticleNumber;
    private ImmutableMap.Builder<String, String> details = ImmutableMap.builder();
    private ImmutableMap.Builder<String, List<Integer>> subDeviceIds = ImmutableMap.builder();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IDeviceSession} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IDeviceSession instance) {
      Objects.requireNonNull(instance, "instance");
      this.sessionType(instance.sessionType());
      this.deviceTypeDisplayName(instance.deviceTypeDisplayName());
      this.deviceType(instance.deviceType());
      this.deviceName(instance.deviceName());
      this.deviceArticleNumber(instance.deviceArticleNumber());
      putAllDetails(instance.details());
      putAllSubDeviceIds(instance.subDeviceIds());
      return this;
    }

    /**
     * Initializes the value for the {@link IDeviceSession#sessionType() sessionType} attribute.
     * @param sessionType The value for sessionType 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder sessionType(String sessionType) {
      this.sessionType = Objects.requireNonNull(sessionType, "sessionType");
      initBits &= ~INIT_BIT_SESSION_TYPE;
      return this;
    }

    /**
     * Initializes the value for the {@link IDeviceSession#deviceTypeDisplayName() deviceTypeDisplayName} attribute.
     * @param deviceTypeDisplayName The value for deviceTypeDisplayName 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder deviceTypeDisplayName(String deviceTypeDisplayName) {
      this.deviceTypeDisplayName = Objects.requireNonNull(deviceTypeDisplayName, "deviceTypeDisplayName");
      initBits &= ~INIT_BIT_DEVICE_TYPE_DISPLAY_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link IDeviceSession#deviceType() deviceType} attribute.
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
     * Initializes the value for the {@link IDeviceSession#deviceName() deviceName} attribute.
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
     * Initializes the value for the {@link IDeviceSession#deviceArticleNumber() deviceArticleNumber} attribute.
     * @param deviceArticleNumber The value for deviceArticleNumber 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder deviceArticleNumber(String deviceArticleNumber) {
      this.deviceArticleNumber = Objects.requireNonNull(deviceArticleNumber, "deviceArticleNumber");
      initBits &= ~INIT_BIT_DEVICE_ARTICLE_NUMBER;
      return this;
    }

    /**
     * Put one entry to the {@link IDeviceSession#details() details} map.
     * @param key The key in the details map
     * @param value The associated value in the details map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putDetails(String key, String value) {
      this.details.put(key, value);
      return this;
    }

    /**
     * Put one entry to the {@link IDeviceSession#details() details} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putDetails(Map.Entry<String, ? extends String> entry) {
      this.details.put(entry);
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link IDeviceSession#details() details} map. Nulls are not permitted
     * @param entries The entries that will be added to the details map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder details(Map<String, ? extends String> entries) {
      this.details = ImmutableMap.builder();
      return putAllDetails(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link IDeviceSession#details() details} map. Nulls are not permitted
     * @param entries The entries that will be added to the details map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putAllDetails(Map<String, ? extends String> entries) {
      this.details.putAll(entries);
      return this;
    }

    /**
     * Put one entry to the {@link IDeviceSession#subDeviceIds() subDeviceIds} map.
     * @param key The key in the subDeviceIds map
     * @param value The associated value in the subDeviceIds map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putSubDeviceIds(String key, List<Integer> value) {
      this.subDeviceIds.put(key, value);
      return this;
    }

    /**
     * Put one entry to the {@link IDeviceSession#subDeviceIds() subDeviceIds} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putSubDeviceIds(Map.Entry<String, ? extends List<Integer>> entry) {
      this.subDeviceIds.put(entry);
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link IDeviceSession#subDeviceIds() subDeviceIds} map. Nulls are not permitted
     * @param entries The entries that will be added to the subDeviceIds map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder subDeviceIds(Map<String, ? extends List<Integer>> entries) {
      this.subDeviceIds = ImmutableMap.builder();
      return putAllSubDeviceIds(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link IDeviceSession#subDeviceIds() subDeviceIds} map. Nulls are not permitted
     * @param entries The entries that will be added to the subDeviceIds map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putAllSubDeviceIds(Map<String, ? extends List<Integer>> entries) {
      this.subDeviceIds.putAll(entries);
      return this;
    }

    /**
     * Builds a new {@link DeviceSession DeviceSession}.
     * @return An immutable instance of DeviceSession
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public DeviceSession build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new DeviceSession(
          sessionType,
          deviceTypeDisplayName,
          deviceType,
          deviceName,
          deviceArticleNumber,
          details.build(),
          subDeviceIds.build());
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_SESSION_TYPE) != 0) attributes.add("sessionType");
      if ((initBits & INIT_BIT_DEVICE_TYPE_DISPLAY_NAME) != 0) attributes.add("deviceTypeDisplayName");
      if ((initBits & INIT_BIT_DEVICE_TYPE) != 0) attributes.add("deviceType");
      if ((initBits & INIT_BIT_DEVICE_NAME) != 0) attributes.add("deviceName");
      if ((initBits & INIT_BIT_DEVICE_ARTICLE_NUMBER) != 0) attributes.add("deviceArticleNumber");
      return "Cannot build DeviceSession, some of required attributes are not set " + attributes;
    }
  }
}
