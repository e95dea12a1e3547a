package de.telranix.pasw.device.umg801.services;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg801.opc.model.datatypes.Tag;

import java.util.List;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable implementation of {@link LookupCallerService.DeviceAndTagKey}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableDeviceAndTagKey.builder()}.
 */
@SuppressWarnings("all")
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
public final class ImmutableDeviceAndTagKey implements LookupCallerService.DeviceAndTagKey {
  /**
   * Both fields are never null: the builder and the with-methods reject null, so equals, hashCode
   * and toString dereference them without checks.
   */
  private final IDevice device;
  private final Tag tag;

  private ImmutableDeviceAndTagKey(IDevice device, Tag tag) {
    this.device = device;
    this.tag = tag;
  }

  /**
   * @return The value of the {@code device} attribute
   */
  @Override
  public IDevice device() {
    return device;
  }

  /**
   * @return The value of the {@code tag} attribute
   */
  @Override
  public Tag tag() {
    return tag;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LookupCallerService.DeviceAndTagKey#device() device} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for device
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableDeviceAndTagKey withDevice(IDevice value) {
    // The identity check comes first, so passing the current device returns this; any other value,
    // including null, goes on to the null check.
    if (this.device == value) return this;
    IDevice newValue = Preconditions.checkNotNull(value, "device");
    return new ImmutableDeviceAndTagKey(newValue, this.tag);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LookupCallerService.DeviceAndTagKey#tag() tag} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for tag
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableDeviceAndTagKey withTag(Tag value) {
    if (this.tag == value) return this;
    Tag newValue = Preconditions.checkNotNull(value, "tag");
    return new ImmutableDeviceAndTagKey(this.device, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableDeviceAndTagKey} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableDeviceAndTagKey
        && equalTo((ImmutableDeviceAndTagKey) another);
  }

  private boolean equalTo(ImmutableDeviceAndTagKey another) {
    // Keys match when both device and tag are equal, so cache entries are shared across key
    // instances only as far as IDevice.equals allows.
    return device.equals(another.device)
        && tag.equals(another.tag);
  }

  /**
   * Computes a hash code from attributes: {@code device}, {@code tag}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step computes h * 33 + field hash, with int overflow wrapping. Example: with both field
    // hashes 0, h goes 5381, 177573, 5859909. It must use the same fields as equalTo so that equal
    // keys hash equally.
    int h = 5381;
    h += (h << 5) + device.hashCode();
    h += (h << 5) + tag.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code DeviceAndTagKey} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // omitNullValues never drops anything here, because both fields are never null.
    return MoreObjects.toStringHelper("DeviceAndTagKey")
        .omitNullValues()
        .add("device", device)
        .add("tag", tag)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link LookupCallerService.DeviceAndTagKey} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable DeviceAndTagKey instance
   */
  public static ImmutableDeviceAndTagKey copyOf(LookupCallerService.DeviceAndTagKey instance) {
    // Already-immutable instances are returned as they are; others are copied through the builder,
    // which throws NullPointerException if either accessor returns null.
    if (instance instanceof ImmutableDeviceAndTagKey) {
      return (ImmutableDeviceAndTagKey) instance;
    }
    return ImmutableDeviceAndTagKey.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableDeviceAndTagKey ImmutableDeviceAndTagKey}.
   * @return A new ImmutableDeviceAndTagKey builder
   */
  public static ImmutableDeviceAndTagKey.Builder builder() {
    return new ImmutableDeviceAndTagKey.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableDeviceAndTagKey ImmutableDeviceAndTagKey}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_DEVICE = 0x1L;
    private static final long INIT_BIT_TAG = 0x2L;
    /**
     * One bit per required attribute: 0x1 for device, 0x2 for tag. Setters clear their bit, so
     * build succeeds only once initBits reaches 0. Setting an attribute twice keeps the last
     * value.
     */
    private long initBits = 0x3L;

    private @Nullable IDevice device;
    private @Nullable Tag tag;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code DeviceAndTagKey} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(LookupCallerService.DeviceAndTagKey instance) {
      Preconditions.checkNotNull(instance, "instance");
      // Both attributes are required, so from overwrites both.
      device(instance.device());
      tag(instance.tag());
      return this;
    }

    /**
     * Initializes the value for the {@link LookupCallerService.DeviceAndTagKey#device() device} attribute.
     * @param device The value for device 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder device(IDevice device) {
      this.device = Preconditions.checkNotNull(device, "device");
      initBits &= ~INIT_BIT_DEVICE;
      return this;
    }

    /**
     * Initializes the value for the {@link LookupCallerService.DeviceAndTagKey#tag() tag} attribute.
     * @param tag The value for tag 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder tag(Tag tag) {
      this.tag = Preconditions.checkNotNull(tag, "tag");
      initBits &= ~INIT_BIT_TAG;
      return this;
    }

    /**
     * Builds a new {@link ImmutableDeviceAndTagKey ImmutableDeviceAndTagKey}.
     * @return An immutable instance of DeviceAndTagKey
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableDeviceAndTagKey build() {
      // Example: after only device(...) initBits is 0x2, and the message lists [tag].
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableDeviceAndTagKey(device, tag);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_DEVICE) != 0) attributes.add("device");
      if ((initBits & INIT_BIT_TAG) != 0) attributes.add("tag");
      return "Cannot build DeviceAndTagKey, some of required attributes are not set " + attributes;
    }
  }
}
