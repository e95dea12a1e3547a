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

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "IVirtualMeasuringPointBaseDataList", generator = "Immutables")
@Immutable
public final class VirtualMeasuringPointBaseDataList implements IVirtualMeasuringPointBaseDataList {
  private final IVirtualMeasuringPointBaseData[] devices;

  private VirtualMeasuringPointBaseDataList(IVirtualMeasuringPointBaseData[] devices) {
    this.devices = devices;
  }

  @JsonProperty("devices")
  @Override
  public IVirtualMeasuringPointBaseData[] devices() {
    return devices.clone();
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IVirtualMeasuringPointBaseDataList#devices() devices}.
   * The array is cloned before being saved as attribute values.
   * @param elements The non-null elements for devices
   * @return A modified copy of {@code this} object
   */
  public final VirtualMeasuringPointBaseDataList withDevices(IVirtualMeasuringPointBaseData... elements) {
    IVirtualMeasuringPointBaseData[] newValue = elements.clone();
    return new VirtualMeasuringPointBaseDataList(newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof VirtualMeasuringPointBaseDataList
        && equalTo(0, (VirtualMeasuringPointBaseDataList) another);
  }

  private boolean equalTo(int synthetic, VirtualMeasuringPointBaseDataList another) {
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
   * Prints the immutable value {@code VirtualMeasuringPointBaseDataList} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "VirtualMeasuringPointBaseDataList{"
        + "devices=" + java.util.Arrays.toString(devices)
        + "}";
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "IVirtualMeasuringPointBaseDataList", generator = "Immutables")
  static final class Json implements IVirtualMeasuringPointBaseDataList {
    @Nullable IVirtualMeasuringPointBaseData[] devices;
    @JsonProperty("devices")
    public void setDevices(IVirtualMeasuringPointBaseData[] devices) {
      this.devices = devices;
    }
    @Override
    public IVirtualMeasuringPointBaseData[] devices() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static VirtualMeasuringPointBaseDataList fromJson(Json json) {
    VirtualMeasuringPointBaseDataList.Builder builder = VirtualMeasuringPointBaseDataList.builder();
    if (json.devices != null) {
      builder.devices(json.devices);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link IVirtualMeasuringPointBaseDataList} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable VirtualMeasuringPointBaseDataList instance
   */
  public static VirtualMeasuringPointBaseDataList copyOf(IVirtualMeasuringPointBaseDataList instance) {
    if (instance instanceof VirtualMeasuringPointBaseDataList) {
      return (VirtualMeasuringPointBaseDataList) instance;
    }
    return VirtualMeasuringPointBaseDataList.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link VirtualMeasuringPointBaseDataList VirtualMeasuringPointBaseDataList}.
   * <pre>
   * VirtualMeasuringPointBaseDataList.builder()
   *    .devices(IVirtualMeasuringPointBaseData...) // required {@link IVirtualMeasuringPointBaseDataList#devices() devices}
   *    .build();
   * </pre>
   * @return A new VirtualMeasuringPointBaseDataList builder
   */
  public static VirtualMeasuringPointBaseDataList.Builder builder() {
    return new VirtualMeasuringPointBaseDataList.Builder();
  }

  /**
   * Builds instances of type {@link VirtualMeasuringPointBaseDataList VirtualMeasuringPointBaseDataList}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IVirtualMeasuringPointBaseDataList", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_DEVICES = 0x1L;
    private long initBits = 0x1L;

    private @Nullable IVirtualMeasuringPointBaseData[] devices;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IVirtualMeasuringPointBaseDataList} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final VirtualMeasuringPointBaseDataList.Builder from(IVirtualMeasuringPointBaseDataList instance) {
      Objects.requireNonNull(instance, "instance");
      devices(instance.devices());
      return this;
    }

    /**
     * Sets the elements of the {@link IVirtualMeasuringPointBaseDataList#devices() devices} array, replacing any previous ones.
     * @param elements The variadic array of elements for devices
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("devices")
    @CanIgnoreReturnValue 
    public final VirtualMeasuringPointBaseDataList.Builder devices(IVirtualMeasuringPointBaseData... elements) {
      this.devices = elements.clone();
      initBits &= ~INIT_BIT_DEVICES;
      return this;
    }

    /**
     * Builds a new {@link VirtualMeasuringPointBaseDataList VirtualMeasuringPointBaseDataList}.
     * @return An immutable instance of VirtualMeasuringPointBaseDataList
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public VirtualMeasuringPointBaseDataList build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new VirtualMeasuringPointBaseDataList(devices);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_DEVICES) != 0) attributes.add("devices");
      return "Cannot build VirtualMeasuringPointBaseDataList, some of required attributes are not set " + attributes;
    }
  }
}
