package de.telranix.pasw.virtual.measuringpoint.dto;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Immutable
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "IVirtualMeasuringPointList", generator = "Immutables")
public final class VirtualMeasuringPointList implements IVirtualMeasuringPointList {
  private final VirtualMeasuringPointDTO[] devices;

  private VirtualMeasuringPointList(VirtualMeasuringPointDTO[] devices) {
    this.devices = devices;
  }

  /**
   * List of all devices
   */
  @Override
  @JsonProperty("devices")
  public VirtualMeasuringPointDTO[] devices() {
    return devices.clone();
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IVirtualMeasuringPointList#devices() devices} attribute.
   * @param value A new value for devices
   * @return A modified copy of the {@code this} object
   */
  public final VirtualMeasuringPointList withDevices(VirtualMeasuringPointDTO... value) {
    VirtualMeasuringPointDTO[] newValue = value.clone();
    return new VirtualMeasuringPointList(newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof VirtualMeasuringPointList
        && equalTo(0, (VirtualMeasuringPointList) another);
  }

  private boolean equalTo(int synthetic, VirtualMeasuringPointList another) {
    return Arrays.equals(devices, another.devices);
  }

  /**
   * Computes a hash code from attributes: {@code devices}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Arrays.hashCode(devices);
    return h;
  }

  /**
   * Prints the immutable value {@code VirtualMeasuringPointList} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "VirtualMeasuringPointList{"
        + "devices=" + Arrays.toString(devices)
        + "}";
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "IVirtualMeasuringPointList", generator = "Immutables")
  static final class Json implements IVirtualMeasuringPointList {
    @Nullable VirtualMeasuringPointDTO[] devices;

    /**
     * List of all devices
     */
    @JsonProperty("devices")
    public void setDevices(VirtualMeasuringPointDTO[] devices) {
      this.devices = devices;
    }

    @Override
    public VirtualMeasuringPointDTO[] devices() {
      throw new UnsupportedOperationException();
    }

  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static VirtualMeasuringPointList fromJson(Json json) {
    VirtualMeasuringPointList.Builder builder = VirtualMeasuringPointList.builder();
    if (json.devices != null) {
      builder.devices(json.devices);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link IVirtualMeasuringPointList} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable VirtualMeasuringPointList instance
   */
  public static VirtualMeasuringPointList copyOf(IVirtualMeasuringPointList instance) {
    if (instance instanceof VirtualMeasuringPointList) {
      return (VirtualMeasuringPointList) instance;
    }
    return VirtualMeasuringPointList.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link VirtualMeasuringPointList VirtualMeasuringPointList}.
   * <pre>
   * VirtualMeasuringPointList.builder()
   *    .devices(Array&lt;de.telranix.pasw.virtual.measuringpoint.dto.VirtualMeasuringPointDTO&gt;) // required {@link IVirtualMeasuringPointList#devices() devices}
   *    .build();
   * </pre>
   * @return A new VirtualMeasuringPointList builder
   */
  public static VirtualMeasuringPointList.Builder builder() {
    return new VirtualMeasuringPointList.Builder();
  }

  /**
   * Builds instances of type {@link VirtualMeasuringPointList VirtualMeasuringPointList}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IVirtualMeasuringPointList", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_DEVICES = 0x1L;
    private long initBits = 0x1L;

    private @Nullable VirtualMeasuringPointDTO[] devices;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IVirtualMeasuringPointList} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(IVirtualMeasuringPointList instance) {
      Objects.requireNonNull(instance, "instance");
      devices(instance.devices());
      return this;
    }

    /**
     * Initializes the value for the {@link IVirtualMeasuringPointList#devices() devices} attribute.
     * @param devices The value for devices 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("devices")
    @CanIgnoreReturnValue
    public final Builder devices(VirtualMeasuringPointDTO... devices) {
      this.devices = devices.clone();
      initBits &= ~INIT_BIT_DEVICES;
      return this;
    }

    /**
     * Builds a new {@link VirtualMeasuringPointList VirtualMeasuringPointList}.
     * @return An immutable instance of VirtualMeasuringPointList
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public VirtualMeasuringPointList build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new VirtualMeasuringPointList(devices);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & 0x1L) != 0) attributes.add("devices");
      return "Cannot build VirtualMeasuringPointList, some of required attributes are not set " + attributes;
    }
  }
}
