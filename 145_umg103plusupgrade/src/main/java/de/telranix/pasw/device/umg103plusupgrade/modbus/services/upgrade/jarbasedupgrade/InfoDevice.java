package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.jarbasedupgrade;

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
 * Firmware releases read from the device before an upgrade from the shipped upgrade file.
 * Immutables generates InfoDevice from this interface.
 */
@Generated(from = "IInfoDevice", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class InfoDevice
    implements IInfoDevice {
  private final int fwRelease;
  private final @Nullable Integer fwReleaseModule;
  private final @Nullable IDeviceModule module;

  private InfoDevice(
      int fwRelease,
      @Nullable Integer fwReleaseModule,
      @Nullable IDeviceModule module) {
    this.fwRelease = fwRelease;
    this.fwReleaseModule = fwReleaseModule;
    this.module = module;
  }

  /**
   * @return firmware release of the base device (e.g. 210 for 2.10)
   */
  @Override
  public int getFwRelease() {
    return fwRelease;
  }

  /**
   * @return firmware release of the extension module, empty if the device has none
   */
  @Override
  public Optional<Integer> getFwReleaseModule() {
    return Optional.ofNullable(fwReleaseModule);
  }

  /**
   * @return the extension module of the device, if known
   */
  @Override
  public Optional<IDeviceModule> getModule() {
    return Optional.ofNullable(module);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IInfoDevice#getFwRelease() fwRelease} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for fwRelease
   * @return A modified copy or the {@code this} object
   */
  public final InfoDevice withFwRelease(int value) {
    if (this.fwRelease == value) return this;
    return new InfoDevice(value, this.fwReleaseModule, this.module);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IInfoDevice#getFwReleaseModule() fwReleaseModule} attribute.
   * @param value The value for fwReleaseModule
   * @return A modified copy or {@code this} if not changed
   */
  public final InfoDevice withFwReleaseModule(int value) {
    @Nullable Integer newValue = value;
    if (Objects.equals(this.fwReleaseModule, newValue)) return this;
    return new InfoDevice(this.fwRelease, newValue, this.module);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IInfoDevice#getFwReleaseModule() fwReleaseModule} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for fwReleaseModule
   * @return A modified copy or {@code this} if not changed
   */
  public final InfoDevice withFwReleaseModule(Optional<Integer> optional) {
    @Nullable Integer value = optional.orElse(null);
    if (Objects.equals(this.fwReleaseModule, value)) return this;
    return new InfoDevice(this.fwRelease, value, this.module);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IInfoDevice#getModule() module} attribute.
   * @param value The value for module
   * @return A modified copy or {@code this} if not changed
   */
  public final InfoDevice withModule(IDeviceModule value) {
    IDeviceModule newValue = Objects.requireNonNull(value, "module");
    if (this.module == newValue) return this;
    return new InfoDevice(this.fwRelease, this.fwReleaseModule, newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IInfoDevice#getModule() module} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for module
   * @return A modified copy or {@code this} if not changed
   */
  @SuppressWarnings("unchecked") // safe covariant cast
  public final InfoDevice withModule(Optional<? extends IDeviceModule> optional) {
    @Nullable IDeviceModule value = optional.orElse(null);
    if (this.module == value) return this;
    return new InfoDevice(this.fwRelease, this.fwReleaseModule, value);
  }

  /**
   * This instance is equal to all instances of {@code InfoDevice} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof InfoDevice
        && equalsByValue((InfoDevice) another);
  }

  private boolean equalsByValue(InfoDevice another) {
    return fwRelease == another.fwRelease
        && Objects.equals(fwReleaseModule, another.fwReleaseModule)
        && Objects.equals(module, another.module);
  }

  /**
   * Computes a hash code from attributes: {@code fwRelease}, {@code fwReleaseModule}, {@code module}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + fwRelease;
    h += (h << 5) + Objects.hashCode(fwReleaseModule);
    h += (h << 5) + Objects.hashCode(module);
    return h;
  }

  /**
   * Prints the immutable value {@code InfoDevice} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("InfoDevice")
        .omitNullValues()
        .add("fwRelease", fwRelease)
        .add("fwReleaseModule", fwReleaseModule)
        .add("module", module)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link IInfoDevice} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable InfoDevice instance
   */
  public static InfoDevice copyOf(IInfoDevice instance) {
    if (instance instanceof InfoDevice) {
      return (InfoDevice) instance;
    }
    return InfoDevice.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link InfoDevice InfoDevice}.
   * <pre>
   * InfoDevice.builder()
   *    .fwRelease(int) // required {@link IInfoDevice#getFwRelease() fwRelease}
   *    .fwReleaseModule(Optional&lt;Integer&gt;) // optional {@link IInfoDevice#getFwReleaseModule() fwReleaseModule}
   *    .module(Optional&lt;de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule&gt;) // optional {@link IInfoDevice#getModule() module}
   *    .build();
   * </pre>
   * @return A new InfoDevice builder
   */
  public static InfoDevice.Builder builder() {
    return new InfoDevice.Builder();
  }

  /**
   * Builds instances of type {@link InfoDevice InfoDevice}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IInfoDevice", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_FW_RELEASE = 0x1L;
    private long initBits = 0x1L;

    private int fwRelease;
    private @Nullable Integer fwReleaseModule;
    private @Nullable IDeviceModule module;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IInfoDevice} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IInfoDevice instance) {
      Objects.requireNonNull(instance, "instance");
      this.fwRelease(instance.getFwRelease());
      Optional<Integer> fwReleaseModuleOptional = instance.getFwReleaseModule();
      if (fwReleaseModuleOptional.isPresent()) {
        fwReleaseModule(fwReleaseModuleOptional);
      }
      Optional<IDeviceModule> moduleOptional = instance.getModule();
      if (moduleOptional.isPresent()) {
        module(moduleOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link IInfoDevice#getFwRelease() fwRelease} attribute.
     * @param fwRelease The value for fwRelease 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder fwRelease(int fwRelease) {
      this.fwRelease = fwRelease;
      initBits &= ~INIT_BIT_FW_RELEASE;
      return this;
    }

    /**
     * Initializes the optional value {@link IInfoDevice#getFwReleaseModule() fwReleaseModule} to fwReleaseModule.
     * @param fwReleaseModule The value for fwReleaseModule
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder fwReleaseModule(int fwReleaseModule) {
      this.fwReleaseModule = fwReleaseModule;
      return this;
    }

    /**
     * Initializes the optional value {@link IInfoDevice#getFwReleaseModule() fwReleaseModule} to fwReleaseModule.
     * @param fwReleaseModule The value for fwReleaseModule
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder fwReleaseModule(Optional<Integer> fwReleaseModule) {
      this.fwReleaseModule = fwReleaseModule.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IInfoDevice#getModule() module} to module.
     * @param module The value for module
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder module(IDeviceModule module) {
      this.module = Objects.requireNonNull(module, "module");
      return this;
    }

    /**
     * Initializes the optional value {@link IInfoDevice#getModule() module} to module.
     * @param module The value for module
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder module(Optional<? extends IDeviceModule> module) {
      this.module = module.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link InfoDevice InfoDevice}.
     * @return An immutable instance of InfoDevice
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public InfoDevice build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new InfoDevice(fwRelease, fwReleaseModule, module);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_FW_RELEASE) != 0) attributes.add("fwRelease");
      return "Cannot build InfoDevice, some of required attributes are not set " + attributes;
    }
  }
}
