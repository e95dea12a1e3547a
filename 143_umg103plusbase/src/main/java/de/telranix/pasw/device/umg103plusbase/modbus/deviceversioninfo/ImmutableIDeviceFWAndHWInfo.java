package de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable implementation of {@link IDeviceFWAndHWInfo}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableIDeviceFWAndHWInfo.builder()}.
 */
@CheckReturnValue
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableIDeviceFWAndHWInfo implements IDeviceFWAndHWInfo {
  private final int serialNumber;
  private final int fWRelease;
  /**
   * Null means the optional attribute is absent. The matching getter turns it into
   * Optional.empty().
   */
  private final @Nullable Integer fWReleaseExt;
  /**
   * Never null: every constructor call passes an ImmutableMap, possibly empty.
   */
  private final ImmutableMap<String, String> fWBetaReleaseInfos;
  private final boolean coreOnly;
  private final int bLRelease;
  private final int hWRelease;
  private final @Nullable String additionalHWInfo;
  private final @Nullable Boolean extensionComError;
  private final @Nullable IDeviceModule deviceModule;
  private final @Nullable IDeviceExtensionFWAndHWInfo extensionInfo;
  private final @Nullable Long macAddress;
  private final @Nullable SoftwareVariant softwareVariant;

  /**
   * Performs no checks of its own. Every call in this class passes a non-null ImmutableMap, and
   * the with* methods and the builder check their non-null inputs before calling it.
   */
  private ImmutableIDeviceFWAndHWInfo(
      int serialNumber,
      int fWRelease,
      @Nullable Integer fWReleaseExt,
      ImmutableMap<String, String> fWBetaReleaseInfos,
      boolean coreOnly,
      int bLRelease,
      int hWRelease,
      @Nullable String additionalHWInfo,
      @Nullable Boolean extensionComError,
      @Nullable IDeviceModule deviceModule,
      @Nullable IDeviceExtensionFWAndHWInfo extensionInfo,
      @Nullable Long macAddress,
      @Nullable SoftwareVariant softwareVariant) {
    this.serialNumber = serialNumber;
    this.fWRelease = fWRelease;
    this.fWReleaseExt = fWReleaseExt;
    this.fWBetaReleaseInfos = fWBetaReleaseInfos;
    this.coreOnly = coreOnly;
    this.bLRelease = bLRelease;
    this.hWRelease = hWRelease;
    this.additionalHWInfo = additionalHWInfo;
    this.extensionComError = extensionComError;
    this.deviceModule = deviceModule;
    this.extensionInfo = extensionInfo;
    this.macAddress = macAddress;
    this.softwareVariant = softwareVariant;
  }

  @Override
  public int getSerialNumber() {
    return serialNumber;
  }

  @Override
  public int getFWRelease() {
    return fWRelease;
  }

  @Override
  public Optional<Integer> getFWReleaseExt() {
    // Wraps the stored value on every call, so a new Optional is returned each time.
    return Optional.ofNullable(fWReleaseExt);
  }

  @Override
  public ImmutableMap<String, String> getFWBetaReleaseInfos() {
    return fWBetaReleaseInfos;
  }

  @Override
  public boolean coreOnly() {
    return coreOnly;
  }

  @Override
  public int getBLRelease() {
    return bLRelease;
  }

  @Override
  public int getHWRelease() {
    return hWRelease;
  }

  @Override
  public Optional<String> getAdditionalHWInfo() {
    return Optional.ofNullable(additionalHWInfo);
  }

  @Override
  public Optional<Boolean> getExtensionComError() {
    return Optional.ofNullable(extensionComError);
  }

  @Override
  public Optional<IDeviceModule> getDeviceModule() {
    return Optional.ofNullable(deviceModule);
  }

  @Override
  public Optional<IDeviceExtensionFWAndHWInfo> getExtensionInfo() {
    return Optional.ofNullable(extensionInfo);
  }

  @Override
  public Optional<Long> getMacAddress() {
    return Optional.ofNullable(macAddress);
  }

  @Override
  public Optional<SoftwareVariant> getSoftwareVariant() {
    return Optional.ofNullable(softwareVariant);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceFWAndHWInfo#getSerialNumber() serialNumber} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for serialNumber
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableIDeviceFWAndHWInfo withSerialNumber(int value) {
    // For a primitive, == compares values, so passing the current value returns this without
    // allocating.
    if (this.serialNumber == value) return this;
    return new ImmutableIDeviceFWAndHWInfo(
        value,
        this.fWRelease,
        this.fWReleaseExt,
        this.fWBetaReleaseInfos,
        this.coreOnly,
        this.bLRelease,
        this.hWRelease,
        this.additionalHWInfo,
        this.extensionComError,
        this.deviceModule,
        this.extensionInfo,
        this.macAddress,
        this.softwareVariant);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceFWAndHWInfo#getFWRelease() fWRelease} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for fWRelease
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableIDeviceFWAndHWInfo withFWRelease(int value) {
    if (this.fWRelease == value) return this;
    return new ImmutableIDeviceFWAndHWInfo(
        this.serialNumber,
        value,
        this.fWReleaseExt,
        this.fWBetaReleaseInfos,
        this.coreOnly,
        this.bLRelease,
        this.hWRelease,
        this.additionalHWInfo,
        this.extensionComError,
        this.deviceModule,
        this.extensionInfo,
        this.macAddress,
        this.softwareVariant);
  }

  /**
   * Copy the current immutable object with a value for {@link IDeviceFWAndHWInfo#getFWReleaseExt() fWReleaseExt} attribute set.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for fWReleaseExt
   * @return A modified copy of {@code this} object
   */
  public final ImmutableIDeviceFWAndHWInfo withFWReleaseExt(int value) {
    // Boxes the int so it can be compared by value with the nullable field. An absent field never
    // equals a present value, so this always copies when fWReleaseExt was absent.
    @Nullable Integer newValue = value;
    if (Objects.equal(this.fWReleaseExt, newValue)) return this;
    return new ImmutableIDeviceFWAndHWInfo(
        this.serialNumber,
        this.fWRelease,
        newValue,
        this.fWBetaReleaseInfos,
        this.coreOnly,
        this.bLRelease,
        this.hWRelease,
        this.additionalHWInfo,
        this.extensionComError,
        this.deviceModule,
        this.extensionInfo,
        this.macAddress,
        this.softwareVariant);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IDeviceFWAndHWInfo#getFWReleaseExt() fWReleaseExt} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for fWReleaseExt
   * @return A modified copy of {@code this} object
   */
  public final ImmutableIDeviceFWAndHWInfo withFWReleaseExt(Optional<Integer> optional) {
    // An empty Optional clears fWReleaseExt. If it is already absent, this is returned.
    @Nullable Integer value = optional.orElse(null);
    if (Objects.equal(this.fWReleaseExt, value)) return this;
    return new ImmutableIDeviceFWAndHWInfo(
        this.serialNumber,
        this.fWRelease,
        value,
        this.fWBetaReleaseInfos,
        this.coreOnly,
        this.bLRelease,
        this.hWRelease,
        this.additionalHWInfo,
        this.extensionComError,
        this.deviceModule,
        this.extensionInfo,
        this.macAddress,
        this.softwareVariant);
  }

  /**
   * Copy the current immutable object by replacing the {@link IDeviceFWAndHWInfo#getFWBetaReleaseInfos() fWBetaReleaseInfos} map with the specified map.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to be added to the fWBetaReleaseInfos map
   * @return A modified copy of {@code this} object
   */
  public final ImmutableIDeviceFWAndHWInfo withFWBetaReleaseInfos(Map<String, ? extends String> entries) {
    // Only the identical map instance returns this. An equal but distinct map still produces a new
    // object. ImmutableMap.copyOf throws NullPointerException if the map holds a null key or
    // value.
    if (this.fWBetaReleaseInfos == entries) return this;
    ImmutableMap<String, String> newValue = ImmutableMap.copyOf(entries);
    return new ImmutableIDeviceFWAndHWInfo(
        this.serialNumber,
        this.fWRelease,
        this.fWReleaseExt,
        newValue,
        this.coreOnly,
        this.bLRelease,
        this.hWRelease,
        this.additionalHWInfo,
        this.extensionComError,
        this.deviceModule,
        this.extensionInfo,
        this.macAddress,
        this.softwareVariant);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceFWAndHWInfo#coreOnly() coreOnly} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for coreOnly
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableIDeviceFWAndHWInfo withCoreOnly(boolean value) {
    if (this.coreOnly == value) return this;
    return new ImmutableIDeviceFWAndHWInfo(
        this.serialNumber,
        this.fWRelease,
        this.fWReleaseExt,
        this.fWBetaReleaseInfos,
        value,
        this.bLRelease,
        this.hWRelease,
        this.additionalHWInfo,
        this.extensionComError,
        this.deviceModule,
        this.extensionInfo,
        this.macAddress,
        this.softwareVariant);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceFWAndHWInfo#getBLRelease() bLRelease} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for bLRelease
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableIDeviceFWAndHWInfo withBLRelease(int value) {
    if (this.bLRelease == value) return this;
    return new ImmutableIDeviceFWAndHWInfo(
        this.serialNumber,
        this.fWRelease,
        this.fWReleaseExt,
        this.fWBetaReleaseInfos,
        this.coreOnly,
        value,
        this.hWRelease,
        this.additionalHWInfo,
        this.extensionComError,
        this.deviceModule,
        this.extensionInfo,
        this.macAddress,
        this.softwareVariant);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceFWAndHWInfo#getHWRelease() hWRelease} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for hWRelease
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableIDeviceFWAndHWInfo withHWRelease(int value) {
    if (this.hWRelease == value) return this;
    return new ImmutableIDeviceFWAndHWInfo(
        this.serialNumber,
        this.fWRelease,
        this.fWReleaseExt,
        this.fWBetaReleaseInfos,
        this.coreOnly,
        this.bLRelease,
        value,
        this.additionalHWInfo,
        this.extensionComError,
        this.deviceModule,
        this.extensionInfo,
        this.macAddress,
        this.softwareVariant);
  }

  /**
   * Copy the current immutable object with a value for {@link IDeviceFWAndHWInfo#getAdditionalHWInfo() additionalHWInfo} attribute set.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for additionalHWInfo
   * @return A modified copy of {@code this} object
   */
  public final ImmutableIDeviceFWAndHWInfo withAdditionalHWInfo(String value) {
    // A null argument throws NullPointerException. To clear the value, use the Optional overload
    // with Optional.empty().
    @Nullable String newValue = Preconditions.checkNotNull(value, "additionalHWInfo");
    if (Objects.equal(this.additionalHWInfo, newValue)) return this;
    return new ImmutableIDeviceFWAndHWInfo(
        this.serialNumber,
        this.fWRelease,
        this.fWReleaseExt,
        this.fWBetaReleaseInfos,
        this.coreOnly,
        this.bLRelease,
        this.hWRelease,
        newValue,
        this.extensionComError,
        this.deviceModule,
        this.extensionInfo,
        this.macAddress,
        this.softwareVariant);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IDeviceFWAndHWInfo#getAdditionalHWInfo() additionalHWInfo} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for additionalHWInfo
   * @return A modified copy of {@code this} object
   */
  public final ImmutableIDeviceFWAndHWInfo withAdditionalHWInfo(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equal(this.additionalHWInfo, value)) return this;
    return new ImmutableIDeviceFWAndHWInfo(
        this.serialNumber,
        this.fWRelease,
        this.fWReleaseExt,
        this.fWBetaReleaseInfos,
        this.coreOnly,
        this.bLRelease,
        this.hWRelease,
        value,
        this.extensionComError,
        this.deviceModule,
        this.extensionInfo,
        this.macAddress,
        this.softwareVariant);
  }

  /**
   * Copy the current immutable object with a value for {@link IDeviceFWAndHWInfo#getExtensionComError() extensionComError} attribute set.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for extensionComError
   * @return A modified copy of {@code this} object
   */
  public final ImmutableIDeviceFWAndHWInfo withExtensionComError(boolean value) {
    @Nullable Boolean newValue = value;
    if (Objects.equal(this.extensionComError, newValue)) return this;
    return new ImmutableIDeviceFWAndHWInfo(
        this.serialNumber,
        this.fWRelease,
        this.fWReleaseExt,
        this.fWBetaReleaseInfos,
        this.coreOnly,
        this.bLRelease,
        this.hWRelease,
        this.additionalHWInfo,
        newValue,
        this.deviceModule,
        this.extensionInfo,
        this.macAddress,
        this.softwareVariant);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IDeviceFWAndHWInfo#getExtensionComError() extensionComError} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for extensionComError
   * @return A modified copy of {@code this} object
   */
  public final ImmutableIDeviceFWAndHWInfo withExtensionComError(Optional<Boolean> optional) {
    // An empty Optional clears extensionComError. If it is already absent, this is returned.
    @Nullable Boolean value = optional.orElse(null);
    if (Objects.equal(this.extensionComError, value)) return this;
    return new ImmutableIDeviceFWAndHWInfo(
        this.serialNumber,
        this.fWRelease,
        this.fWReleaseExt,
        this.fWBetaReleaseInfos,
        this.coreOnly,
        this.bLRelease,
        this.hWRelease,
        this.additionalHWInfo,
        value,
        this.deviceModule,
        this.extensionInfo,
        this.macAddress,
        this.softwareVariant);
  }

  /**
   * Copy the current immutable object with a value for {@link IDeviceFWAndHWInfo#getDeviceModule() deviceModule} attribute set.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for deviceModule
   * @return A modified copy of {@code this} object
   */
  public final ImmutableIDeviceFWAndHWInfo withDeviceModule(IDeviceModule value) {
    IDeviceModule newValue = Preconditions.checkNotNull(value, "deviceModule");
    // Compares by reference, so an equal but distinct module still yields a new copy, even though
    // equals() would call the two results equal.
    if (this.deviceModule == newValue) return this;
    return new ImmutableIDeviceFWAndHWInfo(
        this.serialNumber,
        this.fWRelease,
        this.fWReleaseExt,
        this.fWBetaReleaseInfos,
        this.coreOnly,
        this.bLRelease,
        this.hWRelease,
        this.additionalHWInfo,
        this.extensionComError,
        newValue,
        this.extensionInfo,
        this.macAddress,
        this.softwareVariant);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IDeviceFWAndHWInfo#getDeviceModule() deviceModule} attribute.
   * A shallow reference equality check is used on unboxed value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for deviceModule
   * @return A modified copy of {@code this} object
   */
  public final ImmutableIDeviceFWAndHWInfo withDeviceModule(Optional<? extends IDeviceModule> optional) {
    @Nullable IDeviceModule value = optional.orElse(null);
    // Optional.empty() becomes null here and clears the attribute. If the attribute is already
    // absent, this is returned unchanged.
    if (this.deviceModule == value) return this;
    return new ImmutableIDeviceFWAndHWInfo(
        this.serialNumber,
        this.fWRelease,
        this.fWReleaseExt,
        this.fWBetaReleaseInfos,
        this.coreOnly,
        this.bLRelease,
        this.hWRelease,
        this.additionalHWInfo,
        this.extensionComError,
        value,
        this.extensionInfo,
        this.macAddress,
        this.softwareVariant);
  }

  /**
   * Copy the current immutable object with a value for {@link IDeviceFWAndHWInfo#getExtensionInfo() extensionInfo} attribute set.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for extensionInfo
   * @return A modified copy of {@code this} object
   */
  public final ImmutableIDeviceFWAndHWInfo withExtensionInfo(IDeviceExtensionFWAndHWInfo value) {
    IDeviceExtensionFWAndHWInfo newValue = Preconditions.checkNotNull(value, "extensionInfo");
    if (this.extensionInfo == newValue) return this;
    return new ImmutableIDeviceFWAndHWInfo(
        this.serialNumber,
        this.fWRelease,
        this.fWReleaseExt,
        this.fWBetaReleaseInfos,
        this.coreOnly,
        this.bLRelease,
        this.hWRelease,
        this.additionalHWInfo,
        this.extensionComError,
        this.deviceModule,
        newValue,
        this.macAddress,
        this.softwareVariant);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IDeviceFWAndHWInfo#getExtensionInfo() extensionInfo} attribute.
   * A shallow reference equality check is used on unboxed value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for extensionInfo
   * @return A modified copy of {@code this} object
   */
  public final ImmutableIDeviceFWAndHWInfo withExtensionInfo(Optional<? extends IDeviceExtensionFWAndHWInfo> optional) {
    @Nullable IDeviceExtensionFWAndHWInfo value = optional.orElse(null);
    // Same reference rule as withExtensionInfo(IDeviceExtensionFWAndHWInfo). An empty Optional
    // clears the attribute, and this is returned only if it was already absent.
    if (this.extensionInfo == value) return this;
    return new ImmutableIDeviceFWAndHWInfo(
        this.serialNumber,
        this.fWRelease,
        this.fWReleaseExt,
        this.fWBetaReleaseInfos,
        this.coreOnly,
        this.bLRelease,
        this.hWRelease,
        this.additionalHWInfo,
        this.extensionComError,
        this.deviceModule,
        value,
        this.macAddress,
        this.softwareVariant);
  }

  /**
   * Copy the current immutable object with a value for {@link IDeviceFWAndHWInfo#getMacAddress() macAddress} attribute set.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for macAddress
   * @return A modified copy of {@code this} object
   */
  public final ImmutableIDeviceFWAndHWInfo withMacAddress(long value) {
    @Nullable Long newValue = value;
    // Compares the boxed values by equals, not by reference. A different Long object holding the
    // same number therefore returns this.
    if (Objects.equal(this.macAddress, newValue)) return this;
    return new ImmutableIDeviceFWAndHWInfo(
        this.serialNumber,
        this.fWRelease,
        this.fWReleaseExt,
        this.fWBetaReleaseInfos,
        this.coreOnly,
        this.bLRelease,
        this.hWRelease,
        this.additionalHWInfo,
        this.extensionComError,
        this.deviceModule,
        this.extensionInfo,
        newValue,
        this.softwareVariant);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IDeviceFWAndHWInfo#getMacAddress() macAddress} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for macAddress
   * @return A modified copy of {@code this} object
   */
  public final ImmutableIDeviceFWAndHWInfo withMacAddress(Optional<Long> optional) {
    @Nullable Long value = optional.orElse(null);
    if (Objects.equal(this.macAddress, value)) return this;
    return new ImmutableIDeviceFWAndHWInfo(
        this.serialNumber,
        this.fWRelease,
        this.fWReleaseExt,
        this.fWBetaReleaseInfos,
        this.coreOnly,
        this.bLRelease,
        this.hWRelease,
        this.additionalHWInfo,
        this.extensionComError,
        this.deviceModule,
        this.extensionInfo,
        value,
        this.softwareVariant);
  }

  /**
   * Copy the current immutable object with a value for {@link IDeviceFWAndHWInfo#getSoftwareVariant() softwareVariant} attribute set.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for softwareVariant
   * @return A modified copy of {@code this} object
   */
  public final ImmutableIDeviceFWAndHWInfo withSoftwareVariant(SoftwareVariant value) {
    // Uses equals, unlike deviceModule and extensionInfo, which compare references.
    @Nullable SoftwareVariant newValue = Preconditions.checkNotNull(value, "softwareVariant");
    if (Objects.equal(this.softwareVariant, newValue)) return this;
    return new ImmutableIDeviceFWAndHWInfo(
        this.serialNumber,
        this.fWRelease,
        this.fWReleaseExt,
        this.fWBetaReleaseInfos,
        this.coreOnly,
        this.bLRelease,
        this.hWRelease,
        this.additionalHWInfo,
        this.extensionComError,
        this.deviceModule,
        this.extensionInfo,
        this.macAddress,
        newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IDeviceFWAndHWInfo#getSoftwareVariant() softwareVariant} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for softwareVariant
   * @return A modified copy of {@code this} object
   */
  public final ImmutableIDeviceFWAndHWInfo withSoftwareVariant(Optional<? extends SoftwareVariant> optional) {
    @Nullable SoftwareVariant value = optional.orElse(null);
    if (Objects.equal(this.softwareVariant, value)) return this;
    return new ImmutableIDeviceFWAndHWInfo(
        this.serialNumber,
        this.fWRelease,
        this.fWReleaseExt,
        this.fWBetaReleaseInfos,
        this.coreOnly,
        this.bLRelease,
        this.hWRelease,
        this.additionalHWInfo,
        this.extensionComError,
        this.deviceModule,
        this.extensionInfo,
        this.macAddress,
        value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableIDeviceFWAndHWInfo} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    // The class is final, so instanceof here accepts only this exact class. Any other
    // implementation of IDeviceFWAndHWInfo is never equal, even with identical values.
    if (this == another) return true;
    return another instanceof ImmutableIDeviceFWAndHWInfo
        && equalTo((ImmutableIDeviceFWAndHWInfo) another);
  }

  private boolean equalTo(ImmutableIDeviceFWAndHWInfo another) {
    // Primitive attributes compare with ==, nullable ones with the null-safe Objects.equal, and
    // the map by content. Two absent optionals count as equal.
    return serialNumber == another.serialNumber
        && fWRelease == another.fWRelease
        && Objects.equal(fWReleaseExt, another.fWReleaseExt)
        && fWBetaReleaseInfos.equals(another.fWBetaReleaseInfos)
        && coreOnly == another.coreOnly
        && bLRelease == another.bLRelease
        && hWRelease == another.hWRelease
        && Objects.equal(additionalHWInfo, another.additionalHWInfo)
        && Objects.equal(extensionComError, another.extensionComError)
        && Objects.equal(deviceModule, another.deviceModule)
        && Objects.equal(extensionInfo, another.extensionInfo)
        && Objects.equal(macAddress, another.macAddress)
        && Objects.equal(softwareVariant, another.softwareVariant);
  }

  /**
   * Computes a hash code from attributes: {@code serialNumber}, {@code fWRelease}, {@code fWReleaseExt}, {@code fWBetaReleaseInfos}, {@code coreOnly}, {@code bLRelease}, {@code hWRelease}, {@code additionalHWInfo}, {@code extensionComError}, {@code deviceModule}, {@code extensionInfo}, {@code macAddress}, {@code softwareVariant}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Starts from 5381 and folds in each attribute with h += (h << 5) + x, which equals h = h * 33
    // + x. For example, serialNumber 7 gives 5381 * 33 + 7 = 177580 after the first step. Int
    // overflow wraps silently, which is acceptable for a hash. The attributes hashed here must
    // stay the same set as those compared in equalTo, so that equal instances keep equal hash
    // codes.
    int h = 5381;
    h += (h << 5) + serialNumber;
    h += (h << 5) + fWRelease;
    // Objects.hashCode accepts null, so an absent optional still adds a fixed contribution instead
    // of throwing.
    h += (h << 5) + Objects.hashCode(fWReleaseExt);
    h += (h << 5) + fWBetaReleaseInfos.hashCode();
    // Booleans.hashCode gives 1231 for true and 1237 for false, the same values as
    // Boolean.hashCode.
    h += (h << 5) + Booleans.hashCode(coreOnly);
    h += (h << 5) + bLRelease;
    h += (h << 5) + hWRelease;
    h += (h << 5) + Objects.hashCode(additionalHWInfo);
    h += (h << 5) + Objects.hashCode(extensionComError);
    h += (h << 5) + Objects.hashCode(deviceModule);
    h += (h << 5) + Objects.hashCode(extensionInfo);
    h += (h << 5) + Objects.hashCode(macAddress);
    h += (h << 5) + Objects.hashCode(softwareVariant);
    return h;
  }

  /**
   * Prints the immutable value {@code IDeviceFWAndHWInfo} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // omitNullValues leaves absent optional attributes out of the output. Primitives and the map,
    // even when empty, are always printed.
    return MoreObjects.toStringHelper("IDeviceFWAndHWInfo")
        .omitNullValues()
        .add("serialNumber", serialNumber)
        .add("fWRelease", fWRelease)
        .add("fWReleaseExt", fWReleaseExt)
        .add("fWBetaReleaseInfos", fWBetaReleaseInfos)
        .add("coreOnly", coreOnly)
        .add("bLRelease", bLRelease)
        .add("hWRelease", hWRelease)
        .add("additionalHWInfo", additionalHWInfo)
        .add("extensionComError", extensionComError)
        .add("deviceModule", deviceModule)
        .add("extensionInfo", extensionInfo)
        .add("macAddress", macAddress)
        .add("softwareVariant", softwareVariant)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link IDeviceFWAndHWInfo} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable IDeviceFWAndHWInfo instance
   */
  public static ImmutableIDeviceFWAndHWInfo copyOf(IDeviceFWAndHWInfo instance) {
    // An instance of this class is returned as is, not copied.
    if (instance instanceof ImmutableIDeviceFWAndHWInfo) {
      return (ImmutableIDeviceFWAndHWInfo) instance;
    }
    // For other implementations each accessor is read once through the builder. The result does
    // not follow later changes to the source.
    return ImmutableIDeviceFWAndHWInfo.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableIDeviceFWAndHWInfo ImmutableIDeviceFWAndHWInfo}.
   * <pre>
   * ImmutableIDeviceFWAndHWInfo.builder()
   *    .serialNumber(int) // required {@link IDeviceFWAndHWInfo#getSerialNumber() serialNumber}
   *    .fWRelease(int) // required {@link IDeviceFWAndHWInfo#getFWRelease() fWRelease}
   *    .fWReleaseExt(Integer) // optional {@link IDeviceFWAndHWInfo#getFWReleaseExt() fWReleaseExt}
   *    .putFWBetaReleaseInfos|putAllFWBetaReleaseInfos(String =&gt; String) // {@link IDeviceFWAndHWInfo#getFWBetaReleaseInfos() fWBetaReleaseInfos} mappings
   *    .coreOnly(boolean) // required {@link IDeviceFWAndHWInfo#coreOnly() coreOnly}
   *    .bLRelease(int) // required {@link IDeviceFWAndHWInfo#getBLRelease() bLRelease}
   *    .hWRelease(int) // required {@link IDeviceFWAndHWInfo#getHWRelease() hWRelease}
   *    .additionalHWInfo(String) // optional {@link IDeviceFWAndHWInfo#getAdditionalHWInfo() additionalHWInfo}
   *    .extensionComError(Boolean) // optional {@link IDeviceFWAndHWInfo#getExtensionComError() extensionComError}
   *    .deviceModule(de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule) // optional {@link IDeviceFWAndHWInfo#getDeviceModule() deviceModule}
   *    .extensionInfo(de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceExtensionFWAndHWInfo) // optional {@link IDeviceFWAndHWInfo#getExtensionInfo() extensionInfo}
   *    .macAddress(Long) // optional {@link IDeviceFWAndHWInfo#getMacAddress() macAddress}
   *    .softwareVariant(de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.SoftwareVariant) // optional {@link IDeviceFWAndHWInfo#getSoftwareVariant() softwareVariant}
   *    .build();
   * </pre>
   * @return A new ImmutableIDeviceFWAndHWInfo builder
   */
  public static ImmutableIDeviceFWAndHWInfo.Builder builder() {
    return new ImmutableIDeviceFWAndHWInfo.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableIDeviceFWAndHWInfo ImmutableIDeviceFWAndHWInfo}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_SERIAL_NUMBER = 0x1L;
    private static final long INIT_BIT_F_W_RELEASE = 0x2L;
    private static final long INIT_BIT_CORE_ONLY = 0x4L;
    private static final long INIT_BIT_B_L_RELEASE = 0x8L;
    private static final long INIT_BIT_H_W_RELEASE = 0x10L;
    /**
     * Each of the five required attributes owns one bit, 0x1 through 0x10, so all of them together
     * give 0x1f (31). A new builder starts with every bit set. Each required setter clears its own
     * bit, and build() succeeds only once the value reaches zero. A new required attribute needs
     * its own bit constant, a wider start mask and an entry in formatRequiredAttributesMessage.
     * Optional attributes and the map have no bit because leaving them unset is allowed.
     */
    private long initBits = 0x1f;

    private int serialNumber;
    private int fWRelease;
    private @Nullable Integer fWReleaseExt;
    /**
     * Starts empty, so an instance built without any map calls has an empty map, never null.
     */
    private ImmutableMap.Builder<String, String> fWBetaReleaseInfos = ImmutableMap.builder();
    private boolean coreOnly;
    private int bLRelease;
    private int hWRelease;
    private @Nullable String additionalHWInfo;
    private @Nullable Boolean extensionComError;
    private @Nullable IDeviceModule deviceModule;
    private @Nullable IDeviceExtensionFWAndHWInfo extensionInfo;
    private @Nullable Long macAddress;
    private @Nullable SoftwareVariant softwareVariant;

    /**
     * Private, so builders can be obtained only through builder().
     */
    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IDeviceFWAndHWInfo} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IDeviceFWAndHWInfo instance) {
      Preconditions.checkNotNull(instance, "instance");
      // All five required setters below always run. So after from() every init bit is cleared, and
      // a following build() cannot fail for missing attributes.
      serialNumber(instance.getSerialNumber());
      fWRelease(instance.getFWRelease());
      Optional<Integer> fWReleaseExtOptional = instance.getFWReleaseExt();
      // Absent optional values are skipped rather than cleared. A value set earlier on this
      // builder therefore survives copying from an instance where that value is absent. Required
      // attributes, in contrast, are always overwritten.
      if (fWReleaseExtOptional.isPresent()) {
        fWReleaseExt(fWReleaseExtOptional);
      }
      // Entries are added to whatever the builder already holds; they do not replace it. If the
      // builder already has any of these keys, build() fails on the duplicates. Call
      // fWBetaReleaseInfos(Map) first to start from an empty map.
      putAllFWBetaReleaseInfos(instance.getFWBetaReleaseInfos());
      coreOnly(instance.coreOnly());
      bLRelease(instance.getBLRelease());
      hWRelease(instance.getHWRelease());
      Optional<String> additionalHWInfoOptional = instance.getAdditionalHWInfo();
      if (additionalHWInfoOptional.isPresent()) {
        additionalHWInfo(additionalHWInfoOptional);
      }
      Optional<Boolean> extensionComErrorOptional = instance.getExtensionComError();
      if (extensionComErrorOptional.isPresent()) {
        extensionComError(extensionComErrorOptional);
      }
      Optional<IDeviceModule> deviceModuleOptional = instance.getDeviceModule();
      if (deviceModuleOptional.isPresent()) {
        deviceModule(deviceModuleOptional);
      }
      Optional<IDeviceExtensionFWAndHWInfo> extensionInfoOptional = instance.getExtensionInfo();
      if (extensionInfoOptional.isPresent()) {
        extensionInfo(extensionInfoOptional);
      }
      Optional<Long> macAddressOptional = instance.getMacAddress();
      if (macAddressOptional.isPresent()) {
        macAddress(macAddressOptional);
      }
      Optional<SoftwareVariant> softwareVariantOptional = instance.getSoftwareVariant();
      if (softwareVariantOptional.isPresent()) {
        softwareVariant(softwareVariantOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link IDeviceFWAndHWInfo#getSerialNumber() serialNumber} attribute.
     * @param serialNumber The value for serialNumber 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder serialNumber(int serialNumber) {
      this.serialNumber = serialNumber;
      // Clears only this attribute's bit. Calling the setter again leaves the bit cleared and just
      // replaces the value.
      initBits &= ~INIT_BIT_SERIAL_NUMBER;
      return this;
    }

    /**
     * Initializes the value for the {@link IDeviceFWAndHWInfo#getFWRelease() fWRelease} attribute.
     * @param fWRelease The value for fWRelease 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder fWRelease(int fWRelease) {
      this.fWRelease = fWRelease;
      initBits &= ~INIT_BIT_F_W_RELEASE;
      return this;
    }

    /**
     * Initializes the optional value {@link IDeviceFWAndHWInfo#getFWReleaseExt() fWReleaseExt} to fWReleaseExt.
     * @param fWReleaseExt The value for fWReleaseExt
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder fWReleaseExt(int fWReleaseExt) {
      // Optional setters have no init bit and may be called any number of times; the last call
      // wins. A present value can be removed again only through the Optional overload with
      // Optional.empty().
      this.fWReleaseExt = fWReleaseExt;
      return this;
    }

    /**
     * Initializes the optional value {@link IDeviceFWAndHWInfo#getFWReleaseExt() fWReleaseExt} to fWReleaseExt.
     * @param fWReleaseExt The value for fWReleaseExt
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder fWReleaseExt(Optional<Integer> fWReleaseExt) {
      // Optional.empty() clears any value set earlier on this builder.
      this.fWReleaseExt = fWReleaseExt.orElse(null);
      return this;
    }

    /**
     * Put one entry to the {@link IDeviceFWAndHWInfo#getFWBetaReleaseInfos() fWBetaReleaseInfos} map.
     * @param key The key in the fWBetaReleaseInfos map
     * @param value The associated value in the fWBetaReleaseInfos map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putFWBetaReleaseInfos(String key, String value) {
      // ImmutableMap.Builder rejects a null key or value with a NullPointerException at the moment
      // of the put.
      this.fWBetaReleaseInfos.put(key, value);
      return this;
    }

    /**
     * Put one entry to the {@link IDeviceFWAndHWInfo#getFWBetaReleaseInfos() fWBetaReleaseInfos} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putFWBetaReleaseInfos(Map.Entry<String, ? extends String> entry) {
      this.fWBetaReleaseInfos.put(entry);
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link IDeviceFWAndHWInfo#getFWBetaReleaseInfos() fWBetaReleaseInfos} map. Nulls are not permitted
     * @param entries The entries that will be added to the fWBetaReleaseInfos map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder fWBetaReleaseInfos(Map<String, ? extends String> entries) {
      // Replaces the map builder entirely and discards all earlier puts. This is the only builder
      // method that can drop entries already added.
      this.fWBetaReleaseInfos = ImmutableMap.builder();
      return putAllFWBetaReleaseInfos(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link IDeviceFWAndHWInfo#getFWBetaReleaseInfos() fWBetaReleaseInfos} map. Nulls are not permitted
     * @param entries The entries that will be added to the fWBetaReleaseInfos map
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder putAllFWBetaReleaseInfos(Map<String, ? extends String> entries) {
      // Duplicate keys, within one call or across calls, are not caught here. They surface only
      // when build() runs.
      this.fWBetaReleaseInfos.putAll(entries);
      return this;
    }

    /**
     * Initializes the value for the {@link IDeviceFWAndHWInfo#coreOnly() coreOnly} attribute.
     * @param coreOnly The value for coreOnly 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder coreOnly(boolean coreOnly) {
      this.coreOnly = coreOnly;
      initBits &= ~INIT_BIT_CORE_ONLY;
      return this;
    }

    /**
     * Initializes the value for the {@link IDeviceFWAndHWInfo#getBLRelease() bLRelease} attribute.
     * @param bLRelease The value for bLRelease 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder bLRelease(int bLRelease) {
      this.bLRelease = bLRelease;
      initBits &= ~INIT_BIT_B_L_RELEASE;
      return this;
    }

    /**
     * Initializes the value for the {@link IDeviceFWAndHWInfo#getHWRelease() hWRelease} attribute.
     * @param hWRelease The value for hWRelease 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder hWRelease(int hWRelease) {
      this.hWRelease = hWRelease;
      initBits &= ~INIT_BIT_H_W_RELEASE;
      return this;
    }

    /**
     * Initializes the optional value {@link IDeviceFWAndHWInfo#getAdditionalHWInfo() additionalHWInfo} to additionalHWInfo.
     * @param additionalHWInfo The value for additionalHWInfo
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder additionalHWInfo(String additionalHWInfo) {
      // Unlike the Optional overload, a null here throws NullPointerException at once rather than
      // leaving the attribute absent.
      this.additionalHWInfo = Preconditions.checkNotNull(additionalHWInfo, "additionalHWInfo");
      return this;
    }

    /**
     * Initializes the optional value {@link IDeviceFWAndHWInfo#getAdditionalHWInfo() additionalHWInfo} to additionalHWInfo.
     * @param additionalHWInfo The value for additionalHWInfo
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder additionalHWInfo(Optional<String> additionalHWInfo) {
      this.additionalHWInfo = additionalHWInfo.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IDeviceFWAndHWInfo#getExtensionComError() extensionComError} to extensionComError.
     * @param extensionComError The value for extensionComError
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder extensionComError(boolean extensionComError) {
      this.extensionComError = extensionComError;
      return this;
    }

    /**
     * Initializes the optional value {@link IDeviceFWAndHWInfo#getExtensionComError() extensionComError} to extensionComError.
     * @param extensionComError The value for extensionComError
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder extensionComError(Optional<Boolean> extensionComError) {
      this.extensionComError = extensionComError.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IDeviceFWAndHWInfo#getDeviceModule() deviceModule} to deviceModule.
     * @param deviceModule The value for deviceModule
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder deviceModule(IDeviceModule deviceModule) {
      // Null is rejected here. To clear the value, pass Optional.empty() to the other overload.
      this.deviceModule = Preconditions.checkNotNull(deviceModule, "deviceModule");
      return this;
    }

    /**
     * Initializes the optional value {@link IDeviceFWAndHWInfo#getDeviceModule() deviceModule} to deviceModule.
     * @param deviceModule The value for deviceModule
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder deviceModule(Optional<? extends IDeviceModule> deviceModule) {
      // Accepts an empty Optional and stores null, so the built instance reports deviceModule as
      // absent.
      this.deviceModule = deviceModule.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IDeviceFWAndHWInfo#getExtensionInfo() extensionInfo} to extensionInfo.
     * @param extensionInfo The value for extensionInfo
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder extensionInfo(IDeviceExtensionFWAndHWInfo extensionInfo) {
      this.extensionInfo = Preconditions.checkNotNull(extensionInfo, "extensionInfo");
      return this;
    }

    /**
     * Initializes the optional value {@link IDeviceFWAndHWInfo#getExtensionInfo() extensionInfo} to extensionInfo.
     * @param extensionInfo The value for extensionInfo
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder extensionInfo(Optional<? extends IDeviceExtensionFWAndHWInfo> extensionInfo) {
      this.extensionInfo = extensionInfo.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IDeviceFWAndHWInfo#getMacAddress() macAddress} to macAddress.
     * @param macAddress The value for macAddress
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder macAddress(long macAddress) {
      // The long is boxed. From here on only its value matters, for equals and for the with*
      // comparisons.
      this.macAddress = macAddress;
      return this;
    }

    /**
     * Initializes the optional value {@link IDeviceFWAndHWInfo#getMacAddress() macAddress} to macAddress.
     * @param macAddress The value for macAddress
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder macAddress(Optional<Long> macAddress) {
      this.macAddress = macAddress.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IDeviceFWAndHWInfo#getSoftwareVariant() softwareVariant} to softwareVariant.
     * @param softwareVariant The value for softwareVariant
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder softwareVariant(SoftwareVariant softwareVariant) {
      this.softwareVariant = Preconditions.checkNotNull(softwareVariant, "softwareVariant");
      return this;
    }

    /**
     * Initializes the optional value {@link IDeviceFWAndHWInfo#getSoftwareVariant() softwareVariant} to softwareVariant.
     * @param softwareVariant The value for softwareVariant
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder softwareVariant(Optional<? extends SoftwareVariant> softwareVariant) {
      this.softwareVariant = softwareVariant.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link ImmutableIDeviceFWAndHWInfo ImmutableIDeviceFWAndHWInfo}.
     * @return An immutable instance of IDeviceFWAndHWInfo
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableIDeviceFWAndHWInfo build() {
      // Any bit still set means a required setter was never called. Its field would then hold the
      // Java default of 0 or false, so failing here keeps such defaults from passing as read
      // values.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      // fWBetaReleaseInfos.build() throws IllegalArgumentException if the same key was put more
      // than once. Repeated keys therefore fail here instead of overwriting earlier entries. That
      // includes calling from() twice, or mixing put calls with from() on overlapping keys.
      return new ImmutableIDeviceFWAndHWInfo(serialNumber, fWRelease, fWReleaseExt, fWBetaReleaseInfos.build(), coreOnly, bLRelease, hWRelease, additionalHWInfo, extensionComError, deviceModule, extensionInfo, macAddress, softwareVariant);
    }

    /**
     * Names the missing attributes in fixed bit order. For example, if only serialNumber and
     * coreOnly were set, initBits is 0x1f & ~0x1 & ~0x4 = 0x1a, and the message names fWRelease,
     * bLRelease and hWRelease.
     */
    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_SERIAL_NUMBER) != 0) attributes.add("serialNumber");
      if ((initBits & INIT_BIT_F_W_RELEASE) != 0) attributes.add("fWRelease");
      if ((initBits & INIT_BIT_CORE_ONLY) != 0) attributes.add("coreOnly");
      if ((initBits & INIT_BIT_B_L_RELEASE) != 0) attributes.add("bLRelease");
      if ((initBits & INIT_BIT_H_W_RELEASE) != 0) attributes.add("hWRelease");
      return "Cannot build IDeviceFWAndHWInfo, some of required attributes are not set " + attributes;
    }
  }
}
