package de.telranix.pasw.device.rcm201rogo.modbus.deviceinfo;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Container for retrieved device info.
 */
@CheckReturnValue
@Immutable
@ParametersAreNonnullByDefault
@SuppressWarnings({"immutables:multiple", "immutables:subtype"})
public final class DeviceInfo implements IDeviceInfo {
  // When built through Builder, both strings are non-null and the run-state set is unmodifiable.
  private final String firmwareVersion;
  private final String hardwareVersion;
  private final int firmwareVersionMajor;
  private final int firmwareVersionMinor;
  private final Set<DeviceRunState> deviceRunState;
  private final boolean isInBootloaderMode;

  // Stores the arguments as given. Every caller passes a set from createUnmodifiableEnumSet or an
  // existing instance, which keeps instances immutable.
  private DeviceInfo(
      String firmwareVersion,
      String hardwareVersion,
      int firmwareVersionMajor,
      int firmwareVersionMinor,
      Set<DeviceRunState> deviceRunState,
      boolean isInBootloaderMode) {
    this.firmwareVersion = firmwareVersion;
    this.hardwareVersion = hardwareVersion;
    this.firmwareVersionMajor = firmwareVersionMajor;
    this.firmwareVersionMinor = firmwareVersionMinor;
    this.deviceRunState = deviceRunState;
    this.isInBootloaderMode = isInBootloaderMode;
  }

  /**
   * Retrieved firmware version.
   * @return The value of the {@code firmwareVersion} attribute
   */
  @Override
  public String firmwareVersion() {
    return firmwareVersion;
  }

  /**
   * Retrieved hardware version.
   * @return The value of the {@code hardwareVersion} attribute
   */
  @Override
  public String hardwareVersion() {
    return hardwareVersion;
  }

  /**
   * Major firmware version.
   * @return The value of the {@code firmwareVersionMajor} attribute
   */
  @Override
  public int getFirmwareVersionMajor() {
    return firmwareVersionMajor;
  }

  /**
   * Minor firmware version.
   * @return The value of the {@code firmwareVersionMinor} attribute
   */
  @Override
  public int getFirmwareVersionMinor() {
    return firmwareVersionMinor;
  }

  /**
   * Parsed device run state.
   * @return The value of the {@code deviceRunState} attribute
   */
  @Override
  public Set<DeviceRunState> deviceRunState() {
    return deviceRunState;
  }

  /**
   * Returns {@code true} if the device is in bootloader mode.
   * @return The value of the {@code isInBootloaderMode} attribute
   */
  @Override
  public boolean isInBootloaderMode() {
    return isInBootloaderMode;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceInfo#firmwareVersion() firmwareVersion} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for firmwareVersion
   * @return A modified copy of the {@code this} object
   */
  public final DeviceInfo withFirmwareVersion(String value) {
    // A null value fails equals here, and requireNonNull then throws a NullPointerException naming
    // the attribute. An equal value returns this without allocating.
    if (this.firmwareVersion.equals(value)) {
      return this;
    }
    String newValue = Objects.requireNonNull(value, "firmwareVersion");
    return new DeviceInfo(
        newValue,
        this.hardwareVersion,
        this.firmwareVersionMajor,
        this.firmwareVersionMinor,
        this.deviceRunState,
        this.isInBootloaderMode);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceInfo#hardwareVersion() hardwareVersion} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for hardwareVersion
   * @return A modified copy of the {@code this} object
   */
  public final DeviceInfo withHardwareVersion(String value) {
    // Same rule as firmwareVersion: equal returns this, and null throws.
    if (this.hardwareVersion.equals(value)) {
      return this;
    }
    String newValue = Objects.requireNonNull(value, "hardwareVersion");
    return new DeviceInfo(
        this.firmwareVersion,
        newValue,
        this.firmwareVersionMajor,
        this.firmwareVersionMinor,
        this.deviceRunState,
        this.isInBootloaderMode);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceInfo#getFirmwareVersionMajor() firmwareVersionMajor} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for firmwareVersionMajor
   * @return A modified copy of the {@code this} object
   */
  public final DeviceInfo withFirmwareVersionMajor(int value) {
    // An equal primitive value returns this; any other value gives a new instance.
    if (this.firmwareVersionMajor == value) {
      return this;
    }
    return new DeviceInfo(
        this.firmwareVersion,
        this.hardwareVersion,
        value,
        this.firmwareVersionMinor,
        this.deviceRunState,
        this.isInBootloaderMode);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceInfo#getFirmwareVersionMinor() firmwareVersionMinor} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for firmwareVersionMinor
   * @return A modified copy of the {@code this} object
   */
  public final DeviceInfo withFirmwareVersionMinor(int value) {
    if (this.firmwareVersionMinor == value) {
      return this;
    }
    return new DeviceInfo(
        this.firmwareVersion,
        this.hardwareVersion,
        this.firmwareVersionMajor,
        value,
        this.deviceRunState,
        this.isInBootloaderMode);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IDeviceInfo#deviceRunState() deviceRunState}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final DeviceInfo withDeviceRunState(DeviceRunState... elements) {
    // The array form has no identity shortcut, so it always copies. A null element throws, and an
    // empty array gives an empty set.
    Set<DeviceRunState> newValue = createUnmodifiableEnumSet(Arrays.asList(elements));
    return new DeviceInfo(
        this.firmwareVersion,
        this.hardwareVersion,
        this.firmwareVersionMajor,
        this.firmwareVersionMinor,
        newValue,
        this.isInBootloaderMode);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IDeviceInfo#deviceRunState() deviceRunState}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of deviceRunState elements to set
   * @return A modified copy of {@code this} object
   */
  public final DeviceInfo withDeviceRunState(Iterable<DeviceRunState> elements) {
    // Only the very same object short-circuits. An equal but distinct collection is still copied
    // into a new instance.
    if (this.deviceRunState == elements) return this;
    // The copy keeps later changes to the caller's collection out of this instance.
    Set<DeviceRunState> newValue = createUnmodifiableEnumSet(elements);
    return new DeviceInfo(
        this.firmwareVersion,
        this.hardwareVersion,
        this.firmwareVersionMajor,
        this.firmwareVersionMinor,
        newValue,
        this.isInBootloaderMode);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceInfo#isInBootloaderMode() isInBootloaderMode} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isInBootloaderMode
   * @return A modified copy of the {@code this} object
   */
  public final DeviceInfo withIsInBootloaderMode(boolean value) {
    if (this.isInBootloaderMode == value) {
      return this;
    }
    return new DeviceInfo(
        this.firmwareVersion,
        this.hardwareVersion,
        this.firmwareVersionMajor,
        this.firmwareVersionMinor,
        this.deviceRunState,
        value);
  }

  /**
   * This instance is equal to all instances of {@code DeviceInfo} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    // Same reference first; other IDeviceInfo implementations are never equal, even with the same
    // values.
    if (this == another) return true;
    return another instanceof DeviceInfo
        && equalTo((DeviceInfo) another);
  }

  private boolean equalTo(DeviceInfo another) {
    // Run states are compared as sets, so order does not matter. An EnumSet, emptySet or singleton
    // with the same elements compare equal.
    return firmwareVersion.equals(another.firmwareVersion)
        && hardwareVersion.equals(another.hardwareVersion)
        && firmwareVersionMajor == another.firmwareVersionMajor
        && firmwareVersionMinor == another.firmwareVersionMinor
        && deviceRunState.equals(another.deviceRunState)
        && isInBootloaderMode == another.isInBootloaderMode;
  }

  /**
   * Computes a hash code from attributes: {@code firmwareVersion}, {@code hardwareVersion}, {@code firmwareVersionMajor}, {@code firmwareVersionMinor}, {@code deviceRunState}, {@code isInBootloaderMode}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step computes h = 33 * h + field, with int overflow wrapping. The first step gives 5381
    // * 33 = 177573 plus the firmware hash. The fields match those in equalTo, so equal objects
    // hash alike.
    int h = 5381;
    h += (h << 5) + firmwareVersion.hashCode();
    h += (h << 5) + hardwareVersion.hashCode();
    h += (h << 5) + firmwareVersionMajor;
    h += (h << 5) + firmwareVersionMinor;
    h += (h << 5) + deviceRunState.hashCode();
    h += (h << 5) + Boolean.hashCode(isInBootloaderMode);
    return h;
  }

  /**
   * Prints the immutable value {@code DeviceInfo} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "DeviceInfo{"
        + "firmwareVersion=" + firmwareVersion
        + ", hardwareVersion=" + hardwareVersion
        + ", firmwareVersionMajor=" + firmwareVersionMajor
        + ", firmwareVersionMinor=" + firmwareVersionMinor
        + ", deviceRunState=" + deviceRunState
        + ", isInBootloaderMode=" + isInBootloaderMode
        + "}";
  }

  /**
   * Construct a new immutable {@code DeviceInfo} instance.
   * @param instance The instance to copy
   * @return A copied immutable DeviceInfo instance
   */
  public static DeviceInfo copyOf(IDeviceInfo instance) {
    // An existing DeviceInfo is returned as is because it cannot change. Any other implementation
    // goes through the builder, which throws on null strings or elements.
    if (instance instanceof DeviceInfo) {
      return (DeviceInfo) instance;
    }
    return DeviceInfo.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link DeviceInfo DeviceInfo}.
   * @return A new DeviceInfo builder
   */
  public static DeviceInfo.Builder builder() {
    return new DeviceInfo.Builder();
  }

  /**
   * Builds instances of type {@link DeviceInfo DeviceInfo}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    /**
     * Each required attribute has one bit. initBits starts at 0x1f with all five set, and each
     * setter clears its own bit. After setting only the two versions, 0x1f & ~0x1 & ~0x2 = 0x1c,
     * so build reports major, minor and bootloader mode as missing.
     */
    private static final long INIT_BIT_FIRMWARE_VERSION = 0x1L;
    private static final long INIT_BIT_HARDWARE_VERSION = 0x2L;
    private static final long INIT_BIT_FIRMWARE_VERSION_MAJOR = 0x4L;
    private static final long INIT_BIT_FIRMWARE_VERSION_MINOR = 0x8L;
    private static final long INIT_BIT_IS_IN_BOOTLOADER_MODE = 0x10L;
    /**
     * The run-state set has no bit, so it is optional and defaults to empty.
     */
    private long initBits = 0x1f;

    @Nullable private String firmwareVersion;
    @Nullable private String hardwareVersion;
    private int firmwareVersionMajor;
    private int firmwareVersionMinor;
    /**
     * Mutable while building. build copies it, so later builder changes do not reach built
     * instances.
     */
    private EnumSet<DeviceRunState> deviceRunState = EnumSet.noneOf(DeviceRunState.class);
    private boolean isInBootloaderMode;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IDeviceInfo} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(IDeviceInfo instance) {
      // Scalar attributes are overwritten, but run states are added to the ones already in the
      // builder, not replaced.
      Objects.requireNonNull(instance, "instance");
      firmwareVersion(instance.firmwareVersion());
      hardwareVersion(instance.hardwareVersion());
      firmwareVersionMajor(instance.getFirmwareVersionMajor());
      firmwareVersionMinor(instance.getFirmwareVersionMinor());
      addAllDeviceRunState(instance.deviceRunState());
      isInBootloaderMode(instance.isInBootloaderMode());
      return this;
    }

    /**
     * Initializes the value for the {@link IDeviceInfo#firmwareVersion() firmwareVersion} attribute.
     * @param firmwareVersion The value for firmwareVersion 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder firmwareVersion(String firmwareVersion) {
      this.firmwareVersion = Objects.requireNonNull(firmwareVersion, "firmwareVersion");
      // Calling a setter again is allowed and overwrites the value; its bit simply stays cleared.
      initBits &= ~INIT_BIT_FIRMWARE_VERSION;
      return this;
    }

    /**
     * Initializes the value for the {@link IDeviceInfo#hardwareVersion() hardwareVersion} attribute.
     * @param hardwareVersion The value for hardwareVersion 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder hardwareVersion(String hardwareVersion) {
      this.hardwareVersion = Objects.requireNonNull(hardwareVersion, "hardwareVersion");
      initBits &= ~INIT_BIT_HARDWARE_VERSION;
      return this;
    }

    /**
     * Initializes the value for the {@link IDeviceInfo#getFirmwareVersionMajor() firmwareVersionMajor} attribute.
     * @param firmwareVersionMajor The value for firmwareVersionMajor 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder firmwareVersionMajor(int firmwareVersionMajor) {
      this.firmwareVersionMajor = firmwareVersionMajor;
      initBits &= ~INIT_BIT_FIRMWARE_VERSION_MAJOR;
      return this;
    }

    /**
     * Initializes the value for the {@link IDeviceInfo#getFirmwareVersionMinor() firmwareVersionMinor} attribute.
     * @param firmwareVersionMinor The value for firmwareVersionMinor 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder firmwareVersionMinor(int firmwareVersionMinor) {
      this.firmwareVersionMinor = firmwareVersionMinor;
      initBits &= ~INIT_BIT_FIRMWARE_VERSION_MINOR;
      return this;
    }

    /**
     * Adds one element to {@link IDeviceInfo#deviceRunState() deviceRunState} set.
     * @param element A deviceRunState element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder addDeviceRunState(DeviceRunState element) {
      // Null is rejected, and adding a state twice leaves one entry.
      deviceRunState.add(Objects.requireNonNull(element, "deviceRunState element"));
      return this;
    }

    /**
     * Adds elements to {@link IDeviceInfo#deviceRunState() deviceRunState} set.
     * @param elements An array of deviceRunState elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder addDeviceRunState(DeviceRunState... elements) {
      // If a later element is null, the elements before it stay added before the exception is
      // thrown.
      for (DeviceRunState element : elements) {
        deviceRunState.add(Objects.requireNonNull(element, "deviceRunState element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link IDeviceInfo#deviceRunState() deviceRunState} set.
     * @param elements An iterable of deviceRunState elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder deviceRunState(Iterable<DeviceRunState> elements) {
      // Clears first, so this replaces the states that addAllDeviceRunState would only extend.
      deviceRunState.clear();
      return addAllDeviceRunState(elements);
    }

    /**
     * Adds elements to {@link IDeviceInfo#deviceRunState() deviceRunState} set.
     * @param elements An iterable of deviceRunState elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder addAllDeviceRunState(Iterable<DeviceRunState> elements) {
      for (DeviceRunState element : elements) {
        deviceRunState.add(Objects.requireNonNull(element, "deviceRunState element"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link IDeviceInfo#isInBootloaderMode() isInBootloaderMode} attribute.
     * @param isInBootloaderMode The value for isInBootloaderMode 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder isInBootloaderMode(boolean isInBootloaderMode) {
      this.isInBootloaderMode = isInBootloaderMode;
      initBits &= ~INIT_BIT_IS_IN_BOOTLOADER_MODE;
      return this;
    }

    /**
     * Builds a new {@link DeviceInfo DeviceInfo}.
     * @return An immutable instance of DeviceInfo
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public DeviceInfo build() {
      // Any set bit means a required attribute was never given; the message lists every one that
      // is missing.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new DeviceInfo(
          firmwareVersion,
          hardwareVersion,
          firmwareVersionMajor,
          firmwareVersionMinor,
          createUnmodifiableEnumSet(deviceRunState),
          isInBootloaderMode);
    }

    /**
     * Names are listed in bit order, from firmwareVersion to isInBootloaderMode.
     */
    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_FIRMWARE_VERSION) != 0) attributes.add("firmwareVersion");
      if ((initBits & INIT_BIT_HARDWARE_VERSION) != 0) attributes.add("hardwareVersion");
      if ((initBits & INIT_BIT_FIRMWARE_VERSION_MAJOR) != 0) attributes.add("firmwareVersionMajor");
      if ((initBits & INIT_BIT_FIRMWARE_VERSION_MINOR) != 0) attributes.add("firmwareVersionMinor");
      if ((initBits & INIT_BIT_IS_IN_BOOTLOADER_MODE) != 0) attributes.add("isInBootloaderMode");
      return "Cannot build DeviceInfo, some of required attributes are not set " + attributes;
    }
  }

  // Copies into a new list. skipNulls is tested first, so with both flags set, nulls are dropped
  // rather than rejected. An empty collection returns the shared immutable empty list.
  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<>();
    } else {
      list = new ArrayList<>();
    }
    for (T element : iterable) {
      if (skipNulls && element == null) continue;
      if (checkNulls) Objects.requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }

  private static <T extends Enum<T>> Set<T> createUnmodifiableEnumSet(Iterable<T> iterable) {
    // EnumSet input takes a direct copy, which also works when it is empty.
    if (iterable instanceof EnumSet<?>) {
      return Collections.unmodifiableSet(EnumSet.copyOf((EnumSet<T>) iterable));
    }
    List<T> list = createSafeList(iterable, true, false);
    // The empty case must stay ahead of EnumSet.copyOf, which throws for an empty non-EnumSet
    // collection. Duplicate entries collapse, so a list of two equal states yields a one-element
    // set.
    switch (list.size()) {
      case 0: return Collections.emptySet();
      case 1: return Collections.singleton(list.get(0));
      default: return Collections.unmodifiableSet(EnumSet.copyOf(list));
    }
  }
}
