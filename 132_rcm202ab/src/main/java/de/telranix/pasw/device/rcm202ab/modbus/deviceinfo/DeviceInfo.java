package de.telranix.pasw.device.rcm202ab.modbus.deviceinfo;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.device.rcm202ab.firmwarerelease.IFirmwareReleaseSupply;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable implementation of {@link IDeviceInfo}.
 * Use the builder to create immutable instances of {@code:
 * DeviceInfo.builder()}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class DeviceInfo implements IDeviceInfo {
  // None of the five String fields is ever null. Every path into the constructor passes each
  // string through requireNonNull, either in a builder setter or in a with method.
  private final String firmwareVersionString;
  private final String hWVersion;
  private final String serenum;
  private final String lastTestDeviceTimeStamp;
  private final String nextTestDeviceTimeStamp;
  private final int firmwareVersionMajor;
  private final int firmwareVersionMinor;
  private final int firmwareVersionPatch;
  private final int firmwareVersionBuild;

  // Performs no checks itself. equalTo, hashCode and the with methods call methods on the string
  // fields and depend on callers never passing null.
  private DeviceInfo(
      String firmwareVersionString,
      String hWVersion,
      String serenum,
      String lastTestDeviceTimeStamp,
      String nextTestDeviceTimeStamp,
      int firmwareVersionMajor,
      int firmwareVersionMinor,
      int firmwareVersionPatch,
      int firmwareVersionBuild) {
    this.firmwareVersionString = firmwareVersionString;
    this.hWVersion = hWVersion;
    this.serenum = serenum;
    this.lastTestDeviceTimeStamp = lastTestDeviceTimeStamp;
    this.nextTestDeviceTimeStamp = nextTestDeviceTimeStamp;
    this.firmwareVersionMajor = firmwareVersionMajor;
    this.firmwareVersionMinor = firmwareVersionMinor;
    this.firmwareVersionPatch = firmwareVersionPatch;
    this.firmwareVersionBuild = firmwareVersionBuild;
  }

  @Override
  public String getFirmwareVersionString() {
    return firmwareVersionString;
  }

  @Override
  public String getHWVersion() {
    return hWVersion;
  }

  @Override
  public String getSerenum() {
    return serenum;
  }

  @Override
  public String getLastTestDeviceTimeStamp() {
    return lastTestDeviceTimeStamp;
  }

  @Override
  public String getNextTestDeviceTimeStamp() {
    return nextTestDeviceTimeStamp;
  }

  @Override
  public int getFirmwareVersionMajor() {
    return firmwareVersionMajor;
  }

  @Override
  public int getFirmwareVersionMinor() {
    return firmwareVersionMinor;
  }

  @Override
  public int getFirmwareVersionPatch() {
    return firmwareVersionPatch;
  }

  @Override
  public int getFirmwareVersionBuild() {
    return firmwareVersionBuild;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceInfo#getFirmwareVersionString() firmwareVersionString} attribute.
   * An equals check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for firmwareVersionString
   * @return A modified copy of the {@code this} object
   */
  public final DeviceInfo withFirmwareVersionString(String value) {
    // A null argument fails this check, because String.equals(null) is false, and requireNonNull
    // then throws NullPointerException naming the attribute. An equal value returns this, so
    // callers cannot count on getting a new instance.
    if (this.firmwareVersionString.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "firmwareVersionString");
    return new DeviceInfo(
        newValue,
        this.hWVersion,
        this.serenum,
        this.lastTestDeviceTimeStamp,
        this.nextTestDeviceTimeStamp,
        this.firmwareVersionMajor,
        this.firmwareVersionMinor,
        this.firmwareVersionPatch,
        this.firmwareVersionBuild);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceInfo#getHWVersion() hWVersion} attribute.
   * An equals check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for hWVersion
   * @return A modified copy of the {@code this} object
   */
  public final DeviceInfo withHWVersion(String value) {
    if (this.hWVersion.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "hWVersion");
    return new DeviceInfo(
        this.firmwareVersionString,
        newValue,
        this.serenum,
        this.lastTestDeviceTimeStamp,
        this.nextTestDeviceTimeStamp,
        this.firmwareVersionMajor,
        this.firmwareVersionMinor,
        this.firmwareVersionPatch,
        this.firmwareVersionBuild);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceInfo#getSerenum() serenum} attribute.
   * An equals check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for serenum
   * @return A modified copy of the {@code this} object
   */
  public final DeviceInfo withSerenum(String value) {
    if (this.serenum.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "serenum");
    return new DeviceInfo(
        this.firmwareVersionString,
        this.hWVersion,
        newValue,
        this.lastTestDeviceTimeStamp,
        this.nextTestDeviceTimeStamp,
        this.firmwareVersionMajor,
        this.firmwareVersionMinor,
        this.firmwareVersionPatch,
        this.firmwareVersionBuild);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceInfo#getLastTestDeviceTimeStamp() lastTestDeviceTimeStamp} attribute.
   * An equals check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for lastTestDeviceTimeStamp
   * @return A modified copy of the {@code this} object
   */
  public final DeviceInfo withLastTestDeviceTimeStamp(String value) {
    if (this.lastTestDeviceTimeStamp.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "lastTestDeviceTimeStamp");
    return new DeviceInfo(
        this.firmwareVersionString,
        this.hWVersion,
        this.serenum,
        newValue,
        this.nextTestDeviceTimeStamp,
        this.firmwareVersionMajor,
        this.firmwareVersionMinor,
        this.firmwareVersionPatch,
        this.firmwareVersionBuild);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceInfo#getNextTestDeviceTimeStamp() nextTestDeviceTimeStamp} attribute.
   * An equals check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for nextTestDeviceTimeStamp
   * @return A modified copy of the {@code this} object
   */
  public final DeviceInfo withNextTestDeviceTimeStamp(String value) {
    if (this.nextTestDeviceTimeStamp.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "nextTestDeviceTimeStamp");
    return new DeviceInfo(
        this.firmwareVersionString,
        this.hWVersion,
        this.serenum,
        this.lastTestDeviceTimeStamp,
        newValue,
        this.firmwareVersionMajor,
        this.firmwareVersionMinor,
        this.firmwareVersionPatch,
        this.firmwareVersionBuild);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceInfo#getFirmwareVersionMajor() firmwareVersionMajor} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for firmwareVersionMajor
   * @return A modified copy of the {@code this} object
   */
  public final DeviceInfo withFirmwareVersionMajor(int value) {
    // Plain == compares ints exactly. An unchanged value returns this instead of a copy.
    if (this.firmwareVersionMajor == value) return this;
    return new DeviceInfo(
        this.firmwareVersionString,
        this.hWVersion,
        this.serenum,
        this.lastTestDeviceTimeStamp,
        this.nextTestDeviceTimeStamp,
        value,
        this.firmwareVersionMinor,
        this.firmwareVersionPatch,
        this.firmwareVersionBuild);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceInfo#getFirmwareVersionMinor() firmwareVersionMinor} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for firmwareVersionMinor
   * @return A modified copy of the {@code this} object
   */
  public final DeviceInfo withFirmwareVersionMinor(int value) {
    if (this.firmwareVersionMinor == value) return this;
    return new DeviceInfo(
        this.firmwareVersionString,
        this.hWVersion,
        this.serenum,
        this.lastTestDeviceTimeStamp,
        this.nextTestDeviceTimeStamp,
        this.firmwareVersionMajor,
        value,
        this.firmwareVersionPatch,
        this.firmwareVersionBuild);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceInfo#getFirmwareVersionPatch() firmwareVersionPatch} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for firmwareVersionPatch
   * @return A modified copy of the {@code this} object
   */
  public final DeviceInfo withFirmwareVersionPatch(int value) {
    if (this.firmwareVersionPatch == value) return this;
    return new DeviceInfo(
        this.firmwareVersionString,
        this.hWVersion,
        this.serenum,
        this.lastTestDeviceTimeStamp,
        this.nextTestDeviceTimeStamp,
        this.firmwareVersionMajor,
        this.firmwareVersionMinor,
        value,
        this.firmwareVersionBuild);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceInfo#getFirmwareVersionBuild() firmwareVersionBuild} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for firmwareVersionBuild
   * @return A modified copy of the {@code this} object
   */
  public final DeviceInfo withFirmwareVersionBuild(int value) {
    if (this.firmwareVersionBuild == value) return this;
    return new DeviceInfo(
        this.firmwareVersionString,
        this.hWVersion,
        this.serenum,
        this.lastTestDeviceTimeStamp,
        this.nextTestDeviceTimeStamp,
        this.firmwareVersionMajor,
        this.firmwareVersionMinor,
        this.firmwareVersionPatch,
        value);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    // Identity shortcut. instanceof is false for null, so equals(null) returns false. Because the
    // class is final, instanceof matches only DeviceInfo itself.
    if (this == another) return true;
    return another instanceof DeviceInfo
        && equalTo((DeviceInfo) another);
  }

  // Must compare the same nine fields that hashCode mixes, so that equal objects always produce
  // equal hashes.
  private boolean equalTo(DeviceInfo another) {
    return firmwareVersionString.equals(another.firmwareVersionString)
        && hWVersion.equals(another.hWVersion)
        && serenum.equals(another.serenum)
        && lastTestDeviceTimeStamp.equals(another.lastTestDeviceTimeStamp)
        && nextTestDeviceTimeStamp.equals(another.nextTestDeviceTimeStamp)
        && firmwareVersionMajor == another.firmwareVersionMajor
        && firmwareVersionMinor == another.firmwareVersionMinor
        && firmwareVersionPatch == another.firmwareVersionPatch
        && firmwareVersionBuild == another.firmwareVersionBuild;
  }

  /**
   * Computes a hash code from attributes: {@code firmwareVersionString}, {@code hWVersion}, {@code serenum}, {@code lastTestDeviceTimeStamp}, {@code nextTestDeviceTimeStamp}, {@code firmwareVersionMajor}, {@code firmwareVersionMinor}, {@code firmwareVersionPatch}, {@code firmwareVersionBuild}.
   */
  @Override
  public int hashCode() {
    // Each step computes h = 33 * h + next value, since h << 5 is 32 * h. The first step gives
    // 5381 * 33 = 177573 plus the first string's hash. Overflow wraps silently in int arithmetic.
    // Reordering the fields changes the resulting numbers but keeps equal objects hashing alike.
    int h = 5381;
    h += (h << 5) + firmwareVersionString.hashCode();
    h += (h << 5) + hWVersion.hashCode();
    h += (h << 5) + serenum.hashCode();
    h += (h << 5) + lastTestDeviceTimeStamp.hashCode();
    h += (h << 5) + nextTestDeviceTimeStamp.hashCode();
    h += (h << 5) + firmwareVersionMajor;
    h += (h << 5) + firmwareVersionMinor;
    h += (h << 5) + firmwareVersionPatch;
    h += (h << 5) + firmwareVersionBuild;
    return h;
  }

  /**
   * Prints the immutable value {@code DeviceInfo} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // Prints every field exactly as stored, including serenum and both timestamps.
    return "DeviceInfo{"
        + "firmwareVersionString=" + firmwareVersionString
        + ", hWVersion=" + hWVersion
        + ", serenum=" + serenum
        + ", lastTestDeviceTimeStamp=" + lastTestDeviceTimeStamp
        + ", nextTestDeviceTimeStamp=" + nextTestDeviceTimeStamp
        + ", firmwareVersionMajor=" + firmwareVersionMajor
        + ", firmwareVersionMinor=" + firmwareVersionMinor
        + ", firmwareVersionPatch=" + firmwareVersionPatch
        + ", firmwareVersionBuild=" + firmwareVersionBuild
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link IDeviceInfo} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable DeviceInfo instance
   */
  public static DeviceInfo copyOf(IDeviceInfo instance) {
    // An existing DeviceInfo is returned unchanged, not copied. Otherwise the four firmware
    // numbers are taken only if the instance is also an IFirmwareReleaseSupply; if they end up
    // unset, build() throws IllegalStateException naming them.
    if (instance instanceof DeviceInfo) {
      return (DeviceInfo) instance;
    }
    return DeviceInfo.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link DeviceInfo DeviceInfo}.
   * <pre>
   * DeviceInfo.builder()
   *    .firmwareVersionString(String) // required {@link IDeviceInfo#getFirmwareVersionString() firmwareVersionString}
   *    .hWVersion(String) // required {@link IDeviceInfo#getHWVersion() hWVersion}
   *    .serenum(String) // required {@link IDeviceInfo#getSerenum() serenum}
   *    .lastTestDeviceTimeStamp(String) // required {@link IDeviceInfo#getLastTestDeviceTimeStamp() lastTestDeviceTimeStamp}
   *    .nextTestDeviceTimeStamp(String) // required {@link IDeviceInfo#getNextTestDeviceTimeStamp() nextTestDeviceTimeStamp}
   *    .firmwareVersionMajor(int) // required {@link IDeviceInfo#getFirmwareVersionMajor() firmwareVersionMajor}
   *    .firmwareVersionMinor(int) // required {@link IDeviceInfo#getFirmwareVersionMinor() firmwareVersionMinor}
   *    .firmwareVersionPatch(int) // required {@link IDeviceInfo#getFirmwareVersionPatch() firmwareVersionPatch}
   *    .firmwareVersionBuild(int) // required {@link IDeviceInfo#getFirmwareVersionBuild() firmwareVersionBuild}
   *    .build();
   * </pre>
   * @return A new DeviceInfo builder
   */
  public static DeviceInfo.Builder builder() {
    // Each call returns a new builder with all nine init bits set.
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
    private static final long INIT_BIT_FIRMWARE_VERSION_STRING = 0x1L;
    private static final long INIT_BIT_H_W_VERSION = 0x2L;
    private static final long INIT_BIT_SERENUM = 0x4L;
    private static final long INIT_BIT_LAST_TEST_DEVICE_TIME_STAMP = 0x8L;
    private static final long INIT_BIT_NEXT_TEST_DEVICE_TIME_STAMP = 0x10L;
    private static final long INIT_BIT_FIRMWARE_VERSION_MAJOR = 0x20L;
    private static final long INIT_BIT_FIRMWARE_VERSION_MINOR = 0x40L;
    private static final long INIT_BIT_FIRMWARE_VERSION_PATCH = 0x80L;
    private static final long INIT_BIT_FIRMWARE_VERSION_BUILD = 0x100L;
    /**
     * Holds one bit per required attribute, 0x1 through 0x100; with all nine set the value is
     * 0x1ff = 511. Each setter clears its own bit, and build() accepts only zero.
     */
    private long initBits = 0x1ffL;

    private @Nullable String firmwareVersionString;
    private @Nullable String hWVersion;
    private @Nullable String serenum;
    private @Nullable String lastTestDeviceTimeStamp;
    private @Nullable String nextTestDeviceTimeStamp;
    /**
     * The int fields default to 0, so an unset value cannot be told apart from an explicit 0 by
     * the field. Only initBits records whether a setter ran.
     */
    private int firmwareVersionMajor;
    private int firmwareVersionMinor;
    private int firmwareVersionPatch;
    private int firmwareVersionBuild;

    /**
     * Private, so builders can be obtained only through builder().
     */
    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IDeviceInfo} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IDeviceInfo instance) {
      // A null instance is rejected here, with the message "instance".
      Objects.requireNonNull(instance, "instance");
      // The cast to Object selects the private overload. Without it, this call would resolve to
      // this same method and recurse until StackOverflowError.
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code IFirmwareReleaseSupply} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IFirmwareReleaseSupply instance) {
      Objects.requireNonNull(instance, "instance");
      // The cast to Object is needed here for the same reason, to avoid calling this overload
      // again.
      from((Object) instance);
      return this;
    }

    /**
     * An object implementing both interfaces fills all nine attributes in one call. One
     * implementing only one interface leaves the other group's init bits set, so build() then
     * fails unless they are set separately. Repeated calls overwrite earlier values.
     */
    private void from(Object object) {
      if (object instanceof IDeviceInfo) {
        IDeviceInfo instance = (IDeviceInfo) object;
        hWVersion(instance.getHWVersion());
        firmwareVersionString(instance.getFirmwareVersionString());
        serenum(instance.getSerenum());
        nextTestDeviceTimeStamp(instance.getNextTestDeviceTimeStamp());
        lastTestDeviceTimeStamp(instance.getLastTestDeviceTimeStamp());
      }
      if (object instanceof IFirmwareReleaseSupply) {
        IFirmwareReleaseSupply instance = (IFirmwareReleaseSupply) object;
        firmwareVersionPatch(instance.getFirmwareVersionPatch());
        firmwareVersionMinor(instance.getFirmwareVersionMinor());
        firmwareVersionMajor(instance.getFirmwareVersionMajor());
        firmwareVersionBuild(instance.getFirmwareVersionBuild());
      }
    }

    /**
     * Initializes the value for the {@link IDeviceInfo#getFirmwareVersionString() firmwareVersionString} attribute.
     * @param firmwareVersionString The value for firmwareVersionString 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder firmwareVersionString(String firmwareVersionString) {
      // requireNonNull runs before the bit is cleared, so a rejected null leaves the attribute
      // unset. Calling a setter again replaces the earlier value.
      this.firmwareVersionString = Objects.requireNonNull(firmwareVersionString, "firmwareVersionString");
      initBits &= ~INIT_BIT_FIRMWARE_VERSION_STRING;
      return this;
    }

    /**
     * Initializes the value for the {@link IDeviceInfo#getHWVersion() hWVersion} attribute.
     * @param hWVersion The value for hWVersion 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder hWVersion(String hWVersion) {
      this.hWVersion = Objects.requireNonNull(hWVersion, "hWVersion");
      initBits &= ~INIT_BIT_H_W_VERSION;
      return this;
    }

    /**
     * Initializes the value for the {@link IDeviceInfo#getSerenum() serenum} attribute.
     * @param serenum The value for serenum 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder serenum(String serenum) {
      this.serenum = Objects.requireNonNull(serenum, "serenum");
      initBits &= ~INIT_BIT_SERENUM;
      return this;
    }

    /**
     * Initializes the value for the {@link IDeviceInfo#getLastTestDeviceTimeStamp() lastTestDeviceTimeStamp} attribute.
     * @param lastTestDeviceTimeStamp The value for lastTestDeviceTimeStamp 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder lastTestDeviceTimeStamp(String lastTestDeviceTimeStamp) {
      this.lastTestDeviceTimeStamp = Objects.requireNonNull(lastTestDeviceTimeStamp, "lastTestDeviceTimeStamp");
      initBits &= ~INIT_BIT_LAST_TEST_DEVICE_TIME_STAMP;
      return this;
    }

    /**
     * Initializes the value for the {@link IDeviceInfo#getNextTestDeviceTimeStamp() nextTestDeviceTimeStamp} attribute.
     * @param nextTestDeviceTimeStamp The value for nextTestDeviceTimeStamp 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder nextTestDeviceTimeStamp(String nextTestDeviceTimeStamp) {
      this.nextTestDeviceTimeStamp = Objects.requireNonNull(nextTestDeviceTimeStamp, "nextTestDeviceTimeStamp");
      initBits &= ~INIT_BIT_NEXT_TEST_DEVICE_TIME_STAMP;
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
     * Initializes the value for the {@link IDeviceInfo#getFirmwareVersionPatch() firmwareVersionPatch} attribute.
     * @param firmwareVersionPatch The value for firmwareVersionPatch 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder firmwareVersionPatch(int firmwareVersionPatch) {
      this.firmwareVersionPatch = firmwareVersionPatch;
      initBits &= ~INIT_BIT_FIRMWARE_VERSION_PATCH;
      return this;
    }

    /**
     * Initializes the value for the {@link IDeviceInfo#getFirmwareVersionBuild() firmwareVersionBuild} attribute.
     * @param firmwareVersionBuild The value for firmwareVersionBuild 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder firmwareVersionBuild(int firmwareVersionBuild) {
      this.firmwareVersionBuild = firmwareVersionBuild;
      initBits &= ~INIT_BIT_FIRMWARE_VERSION_BUILD;
      return this;
    }

    /**
     * Builds a new {@link DeviceInfo DeviceInfo}.
     * @return An immutable instance of DeviceInfo
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public DeviceInfo build() {
      // A non-zero value means at least one setter was never called.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new DeviceInfo(
          firmwareVersionString,
          hWVersion,
          serenum,
          lastTestDeviceTimeStamp,
          nextTestDeviceTimeStamp,
          firmwareVersionMajor,
          firmwareVersionMinor,
          firmwareVersionPatch,
          firmwareVersionBuild);
    }

    /**
     * Lists the unset attributes in declaration order. For example, initBits 0x104 yields
     * "[serenum, firmwareVersionBuild]".
     */
    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_FIRMWARE_VERSION_STRING) != 0) attributes.add("firmwareVersionString");
      if ((initBits & INIT_BIT_H_W_VERSION) != 0) attributes.add("hWVersion");
      if ((initBits & INIT_BIT_SERENUM) != 0) attributes.add("serenum");
      if ((initBits & INIT_BIT_LAST_TEST_DEVICE_TIME_STAMP) != 0) attributes.add("lastTestDeviceTimeStamp");
      if ((initBits & INIT_BIT_NEXT_TEST_DEVICE_TIME_STAMP) != 0) attributes.add("nextTestDeviceTimeStamp");
      if ((initBits & INIT_BIT_FIRMWARE_VERSION_MAJOR) != 0) attributes.add("firmwareVersionMajor");
      if ((initBits & INIT_BIT_FIRMWARE_VERSION_MINOR) != 0) attributes.add("firmwareVersionMinor");
      if ((initBits & INIT_BIT_FIRMWARE_VERSION_PATCH) != 0) attributes.add("firmwareVersionPatch");
      if ((initBits & INIT_BIT_FIRMWARE_VERSION_BUILD) != 0) attributes.add("firmwareVersionBuild");
      return "Cannot build DeviceInfo, some of required attributes are not set " + attributes;
    }
  }
}
