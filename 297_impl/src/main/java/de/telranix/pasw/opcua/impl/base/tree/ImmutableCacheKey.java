package de.telranix.pasw.opcua.impl.base.tree;

import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import de.telranix.pasw.database.DeviceInformation;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link TreeCreator.CacheKey}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableCacheKey.builder()}.
 */
@Generated(from = "TreeCreator.CacheKey", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class ImmutableCacheKey implements TreeCreator.CacheKey {
  private final String configUUID;
  private final DeviceInformation deviceInformation;

  private ImmutableCacheKey(String configUUID, DeviceInformation deviceInformation) {
    this.configUUID = configUUID;
    this.deviceInformation = deviceInformation;
  }

  /**
   * @return The value of the {@code configUUID} attribute
   */
  @Override
  public String configUUID() {
    return configUUID;
  }

  /**
   * Immutables leaves auxiliary attributes out of equals and hashCode.
   */
  @Override
  public DeviceInformation deviceInformation() {
    return deviceInformation;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TreeCreator.CacheKey#configUUID() configUUID} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for configUUID
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableCacheKey withConfigUUID(String value) {
    String newValue = Objects.requireNonNull(value, "configUUID");
    if (this.configUUID.equals(newValue)) return this;
    return new ImmutableCacheKey(newValue, this.deviceInformation);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TreeCreator.CacheKey#deviceInformation() deviceInformation} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for deviceInformation
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableCacheKey withDeviceInformation(DeviceInformation value) {
    if (this.deviceInformation == value) return this;
    DeviceInformation newValue = Objects.requireNonNull(value, "deviceInformation");
    return new ImmutableCacheKey(this.configUUID, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableCacheKey} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableCacheKey
        && equalsByValue((ImmutableCacheKey) another);
  }

  private boolean equalsByValue(ImmutableCacheKey another) {
    return configUUID.equals(another.configUUID);
  }

  /**
   * Computes a hash code from attributes: {@code configUUID}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + configUUID.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code CacheKey} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("CacheKey")
        .omitNullValues()
        .add("configUUID", configUUID)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link TreeCreator.CacheKey} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CacheKey instance
   */
  public static ImmutableCacheKey copyOf(TreeCreator.CacheKey instance) {
    if (instance instanceof ImmutableCacheKey) {
      return (ImmutableCacheKey) instance;
    }
    return ImmutableCacheKey.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableCacheKey ImmutableCacheKey}.
   * <pre>
   * ImmutableCacheKey.builder()
   *    .configUUID(String) // required {@link TreeCreator.CacheKey#configUUID() configUUID}
   *    .deviceInformation(de.telranix.pasw.database.DeviceInformation) // required {@link TreeCreator.CacheKey#deviceInformation() deviceInformation}
   *    .build();
   * </pre>
   * @return A new ImmutableCacheKey builder
   */
  public static ImmutableCacheKey.Builder builder() {
    return new ImmutableCacheKey.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableCacheKey ImmutableCacheKey}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TreeCreator.CacheKey", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_CONFIG_U_U_I_D = 0x1L;
    private static final long INIT_BIT_DEVICE_INFORMATION = 0x2L;
    private long initBits = 0x3L;

    private @Nullable String configUUID;
    private @Nullable DeviceInformation deviceInformation;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code CacheKey} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(TreeCreator.CacheKey instance) {
      Objects.requireNonNull(instance, "instance");
      this.configUUID(instance.configUUID());
      this.deviceInformation(instance.deviceInformation());
      return this;
    }

    /**
     * Initializes the value for the {@link TreeCreator.CacheKey#configUUID() configUUID} attribute.
     * @param configUUID The value for configUUID 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder configUUID(String configUUID) {
      this.configUUID = Objects.requireNonNull(configUUID, "configUUID");
      initBits &= ~INIT_BIT_CONFIG_U_U_I_D;
      return this;
    }

    /**
     * Initializes the value for the {@link TreeCreator.CacheKey#deviceInformation() deviceInformation} attribute.
     * @param deviceInformation The value for deviceInformation 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder deviceInformation(DeviceInformation deviceInformation) {
      this.deviceInformation = Objects.requireNonNull(deviceInformation, "deviceInformation");
      initBits &= ~INIT_BIT_DEVICE_INFORMATION;
      return this;
    }

    /**
     * Builds a new {@link ImmutableCacheKey ImmutableCacheKey}.
     * @return An immutable instance of CacheKey
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableCacheKey build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableCacheKey(configUUID, deviceInformation);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_CONFIG_U_U_I_D) != 0) attributes.add("configUUID");
      if ((initBits & INIT_BIT_DEVICE_INFORMATION) != 0) attributes.add("deviceInformation");
      return "Cannot build CacheKey, some of required attributes are not set " + attributes;
    }
  }
}
