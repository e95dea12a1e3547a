package de.telranix.pasw.server.wars.rest.common;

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
 * Immutable implementation of {@link IDeviceDiscoverEnt}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code DeviceDiscoverEnt.builder()}.
 */
@ParametersAreNonnullByDefault
@Generated(from = "IDeviceDiscoverEnt", generator = "Immutables")
@Immutable
@CheckReturnValue
public final class DeviceDiscoverEnt implements IDeviceDiscoverEnt {
  private final String startIp;
  private final String endIp;

  private DeviceDiscoverEnt(String startIp, String endIp) {
    this.startIp = startIp;
    this.endIp = endIp;
  }

  /**
   * @return The value of the {@code startIp} attribute
   */
  @JsonProperty("startIp")
  @Override
  public String startIp() {
    return startIp;
  }

  /**
   * @return The value of the {@code endIp} attribute
   */
  @JsonProperty("endIp")
  @Override
  public String endIp() {
    return endIp;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceDiscoverEnt#startIp() startIp} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for startIp
   * @return A modified copy of the {@code this} object
   */
  public final DeviceDiscoverEnt withStartIp(String value) {
    String newValue = Objects.requireNonNull(value, "startIp");
    if (this.startIp.equals(newValue)) return this;
    return new DeviceDiscoverEnt(newValue, this.endIp);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceDiscoverEnt#endIp() endIp} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for endIp
   * @return A modified copy of the {@code this} object
   */
  public final DeviceDiscoverEnt withEndIp(String value) {
    String newValue = Objects.requireNonNull(value, "endIp");
    if (this.endIp.equals(newValue)) return this;
    return new DeviceDiscoverEnt(this.startIp, newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof DeviceDiscoverEnt
        && equalTo((DeviceDiscoverEnt) another);
  }

  private boolean equalTo(DeviceDiscoverEnt another) {
    return startIp.equals(another.startIp)
        && endIp.equals(another.endIp);
  }

  /**
   * Computes a hash code from attributes: {@code startIp}, {@code endIp}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + startIp.hashCode();
    h += (h << 5) + endIp.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code DeviceDiscoverEnt} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "DeviceDiscoverEnt{"
        + "startIp=" + startIp
        + ", endIp=" + endIp
        + "}";
  }

  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "IDeviceDiscoverEnt", generator = "Immutables")
  static final class Json implements IDeviceDiscoverEnt {
    @Nullable String startIp;
    @Nullable String endIp;
    @JsonProperty("startIp")
    public void setStartIp(String startIp) {
      this.startIp = startIp;
    }
    @JsonProperty("endIp")
    public void setEndIp(String endIp) {
      this.endIp = endIp;
    }
    @Override
    public String startIp() { throw new UnsupportedOperationException(); }
    @Override
    public String endIp() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type instance
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static DeviceDiscoverEnt fromJson(Json json) {
    DeviceDiscoverEnt.Builder builder = DeviceDiscoverEnt.builder();
    if (json.startIp != null) {
      builder.startIp(json.startIp);
    }
    if (json.endIp != null) {
      builder.endIp(json.endIp);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link IDeviceDiscoverEnt} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable DeviceDiscoverEnt instance
   */
  public static DeviceDiscoverEnt copyOf(IDeviceDiscoverEnt instance) {
    if (instance instanceof DeviceDiscoverEnt) {
      return (DeviceDiscoverEnt) instance;
    }
    return DeviceDiscoverEnt.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link DeviceDiscoverEnt DeviceDiscoverEnt}.
   * @return A new DeviceDiscoverEnt builder
   */
  public static DeviceDiscoverEnt.Builder builder() {
    return new DeviceDiscoverEnt.Builder();
  }

  /**
   * Builds instances of type {@link DeviceDiscoverEnt DeviceDiscoverEnt}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IDeviceDiscoverEnt", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_START_IP = 0x1L;
    private static final long INIT_BIT_END_IP = 0x2L;
    private long initBits = 0x3L;

    private @Nullable String startIp;
    private @Nullable String endIp;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IDeviceDiscoverEnt} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(IDeviceDiscoverEnt instance) {
      Objects.requireNonNull(instance, "instance");
      startIp(instance.startIp());
      endIp(instance.endIp());
      return this;
    }

    /**
     * Initializes the value for the {@link IDeviceDiscoverEnt#startIp() startIp} attribute.
     * @param startIp The value for startIp 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder startIp(String startIp) {
      this.startIp = Objects.requireNonNull(startIp, "startIp");
      initBits &= ~INIT_BIT_START_IP;
      return this;
    }

    /**
     * Initializes the value for the {@link IDeviceDiscoverEnt#endIp() endIp} attribute.
     * @param endIp The value for endIp 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder endIp(String endIp) {
      this.endIp = Objects.requireNonNull(endIp, "endIp");
      initBits &= ~INIT_BIT_END_IP;
      return this;
    }

    /**
     * Builds a new {@link DeviceDiscoverEnt DeviceDiscoverEnt}.
     * @return An immutable instance of DeviceDiscoverEnt
     * @throws IllegalStateException if any required attributes are missing
     */
    public DeviceDiscoverEnt build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new DeviceDiscoverEnt(startIp, endIp);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_START_IP) != 0) attributes.add("startIp");
      if ((initBits & INIT_BIT_END_IP) != 0) attributes.add("endIp");
      return "Cannot build DeviceDiscoverEnt, some of required attributes are not set " + attributes;
    }
  }
}
