package de.telranix.pasw.device.umg103plusbase.deviceinfo;

import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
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
 * Immutable. The short device information: firmware release (in hundredths) and, in the APP run
 * state, the extension module.
 */
@Generated(from = "IDeviceInfoShort", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class DeviceInfoShort
    implements IDeviceInfoShort {
  private final int firmwareRelease;
  private final @Nullable IDeviceModule module;

  private DeviceInfoShort(
      int firmwareRelease,
      @Nullable IDeviceModule module) {
    this.firmwareRelease = firmwareRelease;
    this.module = module;
  }

  /**
   * @return The value of the {@code firmwareRelease} attribute
   */
  @Override
  public int getFirmwareRelease() {
    return firmwareRelease;
  }

  /**
   * @return The value of the {@code module} attribute
   */
  @Override
  public Optional<IDeviceModule> getModule() {
    return Optional.ofNullable(module);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceInfoShort#getFirmwareRelease() firmwareRelease} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for firmwareRelease
   * @return A modified copy or the {@code this} object
   */
  public final DeviceInfoShort withFirmwareRelease(int value) {
    if (this.firmwareRelease == value) return this;
    return new DeviceInfoShort(value, this.module);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IDeviceInfoShort#getModule() module} attribute.
   * @param value The value for module
   * @return A modified copy or {@code this} if not changed
   */
  public final DeviceInfoShort withModule(IDeviceModule value) {
    IDeviceModule newValue = Objects.requireNonNull(value, "module");
    if (this.module == newValue) return this;
    return new DeviceInfoShort(this.firmwareRelease, newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IDeviceInfoShort#getModule() module} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for module
   * @return A modified copy or {@code this} if not changed
   */
  @SuppressWarnings("unchecked") // safe covariant cast
  public final DeviceInfoShort withModule(Optional<? extends IDeviceModule> optional) {
    @Nullable IDeviceModule value = optional.orElse(null);
    if (this.module == value) return this;
    return new DeviceInfoShort(this.firmwareRelease, value);
  }

  /**
   * This instance is equal to all instances of {@code DeviceInfoShort} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof DeviceInfoShort
        && equalsByValue((DeviceInfoShort) another);
  }

  private boolean equalsByValue(DeviceInfoShort another) {
    return firmwareRelease == another.firmwareRelease
        && Objects.equals(module, another.module);
  }

  /**
   * Computes a hash code from attributes: {@code firmwareRelease}, {@code module}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + firmwareRelease;
    h += (h << 5) + Objects.hashCode(module);
    return h;
  }

  /**
   * Prints the immutable value {@code DeviceInfoShort} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("DeviceInfoShort")
        .omitNullValues()
        .add("firmwareRelease", firmwareRelease)
        .add("module", module)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link IDeviceInfoShort} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable DeviceInfoShort instance
   */
  public static DeviceInfoShort copyOf(IDeviceInfoShort instance) {
    if (instance instanceof DeviceInfoShort) {
      return (DeviceInfoShort) instance;
    }
    return DeviceInfoShort.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link DeviceInfoShort DeviceInfoShort}.
   * <pre>
   * DeviceInfoShort.builder()
   *    .firmwareRelease(int) // required {@link IDeviceInfoShort#getFirmwareRelease() firmwareRelease}
   *    .module(Optional&lt;de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule&gt;) // optional {@link IDeviceInfoShort#getModule() module}
   *    .build();
   * </pre>
   * @return A new DeviceInfoShort builder
   */
  public static DeviceInfoShort.Builder builder() {
    return new DeviceInfoShort.Builder();
  }

  /**
   * Builds instances of type {@link DeviceInfoShort DeviceInfoShort}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IDeviceInfoShort", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_FIRMWARE_RELEASE = 0x1L;
    private long initBits = 0x1L;

    private int firmwareRelease;
    private @Nullable IDeviceModule module;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IDeviceInfoShort} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IDeviceInfoShort instance) {
      Objects.requireNonNull(instance, "instance");
      this.firmwareRelease(instance.getFirmwareRelease());
      Optional<IDeviceModule> moduleOptional = instance.getModule();
      if (moduleOptional.isPresent()) {
        module(moduleOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link IDeviceInfoShort#getFirmwareRelease() firmwareRelease} attribute.
     * @param firmwareRelease The value for firmwareRelease 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder firmwareRelease(int firmwareRelease) {
      this.firmwareRelease = firmwareRelease;
      initBits &= ~INIT_BIT_FIRMWARE_RELEASE;
      return this;
    }

    /**
     * Initializes the optional value {@link IDeviceInfoShort#getModule() module} to module.
     * @param module The value for module
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder module(IDeviceModule module) {
      this.module = Objects.requireNonNull(module, "module");
      return this;
    }

    /**
     * Initializes the optional value {@link IDeviceInfoShort#getModule() module} to module.
     * @param module The value for module
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder module(Optional<? extends IDeviceModule> module) {
      this.module = module.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link DeviceInfoShort DeviceInfoShort}.
     * @return An immutable instance of DeviceInfoShort
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public DeviceInfoShort build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new DeviceInfoShort(firmwareRelease, module);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_FIRMWARE_RELEASE) != 0) attributes.add("firmwareRelease");
      return "Cannot build DeviceInfoShort, some of required attributes are not set " + attributes;
    }
  }
}
