package de.telranix.pasw.premo.impl.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.premo.api.ESyncStatus;
import de.telranix.pasw.premo.api.ESyncType;
import de.telranix.pasw.premo.api.ETestLicenseState;
import de.telranix.pasw.premo.api.IProjectLicenseInformation;
import de.telranix.pasw.premo.edition.EPremoEdition;

import java.util.ArrayList;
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
@Generated(from = "AbstractProjectLicenseInformation.AbstractLicenseInfo", generator = "Immutables")
@Immutable
public final class LicenseInfo extends AbstractProjectLicenseInformation.AbstractLicenseInfo {
  private final EPremoEdition edition;
  private final String licenseName;
  private final ESyncType syncType;
  private final ESyncStatus syncStatus;
  private final long lastSyncTimeUTC;
  private final long activationTimeUTC;
  private final long expirationTimeUTC;
  private final long shortId;
  private final String lastInstallableGridVisVersion;
  private final String telranixIdName;
  private final String licenseId;
  private final long testLicenseExpirationTimeUTC;
  private final ETestLicenseState testLicenseState;

  private LicenseInfo(
      EPremoEdition edition,
      String licenseName,
      ESyncType syncType,
      ESyncStatus syncStatus,
      long lastSyncTimeUTC,
      long activationTimeUTC,
      long expirationTimeUTC,
      long shortId,
      String lastInstallableGridVisVersion,
      String telranixIdName,
      String licenseId,
      long testLicenseExpirationTimeUTC,
      ETestLicenseState testLicenseState) {
    this.edition = edition;
    this.licenseName = licenseName;
    this.syncType = syncType;
    this.syncStatus = syncStatus;
    this.lastSyncTimeUTC = lastSyncTimeUTC;
    this.activationTimeUTC = activationTimeUTC;
    this.expirationTimeUTC = expirationTimeUTC;
    this.shortId = shortId;
    this.lastInstallableGridVisVersion = lastInstallableGridVisVersion;
    this.telranixIdName = telranixIdName;
    this.licenseId = licenseId;
    this.testLicenseExpirationTimeUTC = testLicenseExpirationTimeUTC;
    this.testLicenseState = testLicenseState;
  }

  /**
   * @return The value of the {@code edition} attribute
   */
  @JsonProperty("edition")
  @Override
  public EPremoEdition edition() {
    return edition;
  }

  /**
   * @return The value of the {@code licenseName} attribute
   */
  @JsonProperty("licenseName")
  @Override
  public String licenseName() {
    return licenseName;
  }

  /**
   * @return The value of the {@code syncType} attribute
   */
  @JsonProperty("syncType")
  @Override
  public ESyncType syncType() {
    return syncType;
  }

  /**
   * @return The value of the {@code syncStatus} attribute
   */
  @JsonProperty("syncStatus")
  @Override
  public ESyncStatus syncStatus() {
    return syncStatus;
  }

  /**
   * @return The value of the {@code lastSyncTimeUTC} attribute
   */
  @JsonProperty("lastSyncTimeUTC")
  @Override
  public long lastSyncTimeUTC() {
    return lastSyncTimeUTC;
  }

  /**
   * @return The value of the {@code activationTimeUTC} attribute
   */
  @JsonProperty("activationTimeUTC")
  @Override
  public long activationTimeUTC() {
    return activationTimeUTC;
  }

  /**
   * @return The value of the {@code expirationTimeUTC} attribute
   */
  @JsonProperty("expirationTimeUTC")
  @Override
  public long expirationTimeUTC() {
    return expirationTimeUTC;
  }

  /**
   * @return The value of the {@code shortId} attribute
   */
  @JsonProperty("shortId")
  @Override
  public long shortId() {
    return shortId;
  }

  /**
   * @return The value of the {@code lastInstallableGridVisVersion} attribute
   */
  @JsonProperty("lastInstallableGridVisVersion")
  @Override
  public String lastInstallableGridVisVersion() {
    return lastInstallableGridVisVersion;
  }

  /**
   * @return The value of the {@code telranixIdName} attribute
   */
  @JsonProperty("telranixIdName")
  @Override
  public String telranixIdName() {
    return telranixIdName;
  }

  /**
   * @return The value of the {@code licenseId} attribute
   */
  @JsonProperty("licenseId")
  @Override
  public String licenseId() {
    return licenseId;
  }

  /**
   * @return The value of the {@code testLicenseExpirationTimeUTC} attribute
   */
  @JsonProperty("testLicenseExpirationTimeUTC")
  @Override
  public long testLicenseExpirationTimeUTC() {
    return testLicenseExpirationTimeUTC;
  }

  /**
   * @return The value of the {@code testLicenseState} attribute
   */
  @JsonProperty("testLicenseState")
  @Override
  public ETestLicenseState testLicenseState() {
    return testLicenseState;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractProjectLicenseInformation.AbstractLicenseInfo#edition() edition} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for edition
   * @return A modified copy of the {@code this} object
   */
  public final LicenseInfo withEdition(EPremoEdition value) {
    if (this.edition == value) return this;
    EPremoEdition newValue = Objects.requireNonNull(value, "edition");
    if (this.edition.equals(newValue)) return this;
    return new LicenseInfo(
        newValue,
        this.licenseName,
        this.syncType,
        this.syncStatus,
        this.lastSyncTimeUTC,
        this.activationTimeUTC,
        this.expirationTimeUTC,
        this.shortId,
        this.lastInstallableGridVisVersion,
        this.telranixIdName,
        this.licenseId,
        this.testLicenseExpirationTimeUTC,
        this.testLicenseState);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractProjectLicenseInformation.AbstractLicenseInfo#licenseName() licenseName} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for licenseName
   * @return A modified copy of the {@code this} object
   */
  public final LicenseInfo withLicenseName(String value) {
    String newValue = Objects.requireNonNull(value, "licenseName");
    if (this.licenseName.equals(newValue)) return this;
    return new LicenseInfo(
        this.edition,
        newValue,
        this.syncType,
        this.syncStatus,
        this.lastSyncTimeUTC,
        this.activationTimeUTC,
        this.expirationTimeUTC,
        this.shortId,
        this.lastInstallableGridVisVersion,
        this.telranixIdName,
        this.licenseId,
        this.testLicenseExpirationTimeUTC,
        this.testLicenseState);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractProjectLicenseInformation.AbstractLicenseInfo#syncType() syncType} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for syncType
   * @return A modified copy of the {@code this} object
   */
  public final LicenseInfo withSyncType(ESyncType value) {
    if (this.syncType == value) return this;
    ESyncType newValue = Objects.requireNonNull(value, "syncType");
    if (this.syncType.equals(newValue)) return this;
    return new LicenseInfo(
        this.edition,
        this.licenseName,
        newValue,
        this.syncStatus,
        this.lastSyncTimeUTC,
        this.activationTimeUTC,
        this.expirationTimeUTC,
        this.shortId,
        this.lastInstallableGridVisVersion,
        this.telranixIdName,
        this.licenseId,
        this.testLicenseExpirationTimeUTC,
        this.testLicenseState);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractProjectLicenseInformation.AbstractLicenseInfo#syncStatus() syncStatus} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for syncStatus
   * @return A modified copy of the {@code this} object
   */
  public final LicenseInfo withSyncStatus(ESyncStatus value) {
    if (this.syncStatus == value) return this;
    ESyncStatus newValue = Objects.requireNonNull(value, "syncStatus");
    if (this.syncStatus.equals(newValue)) return this;
    return new LicenseInfo(
        this.edition,
        this.licenseName,
        this.syncType,
        newValue,
        this.lastSyncTimeUTC,
        this.activationTimeUTC,
        this.expirationTimeUTC,
        this.shortId,
        this.lastInstallableGridVisVersion,
        this.telranixIdName,
        this.licenseId,
        this.testLicenseExpirationTimeUTC,
        this.testLicenseState);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractProjectLicenseInformation.AbstractLicenseInfo#lastSyncTimeUTC() lastSyncTimeUTC} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for lastSyncTimeUTC
   * @return A modified copy of the {@code this} object
   */
  public final LicenseInfo withLastSyncTimeUTC(long value) {
    if (this.lastSyncTimeUTC == value) return this;
    return new LicenseInfo(
        this.edition,
        this.licenseName,
        this.syncType,
        this.syncStatus,
        value,
        this.activationTimeUTC,
        this.expirationTimeUTC,
        this.shortId,
        this.lastInstallableGridVisVersion,
        this.telranixIdName,
        this.licenseId,
        this.testLicenseExpirationTimeUTC,
        this.testLicenseState);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractProjectLicenseInformation.AbstractLicenseInfo#activationTimeUTC() activationTimeUTC} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for activationTimeUTC
   * @return A modified copy of the {@code this} object
   */
  public final LicenseInfo withActivationTimeUTC(long value) {
    if (this.activationTimeUTC == value) return this;
    return new LicenseInfo(
        this.edition,
        this.licenseName,
        this.syncType,
        this.syncStatus,
        this.lastSyncTimeUTC,
        value,
        this.expirationTimeUTC,
        this.shortId,
        this.lastInstallableGridVisVersion,
        this.telranixIdName,
        this.licenseId,
        this.testLicenseExpirationTimeUTC,
        this.testLicenseState);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractProjectLicenseInformation.AbstractLicenseInfo#expirationTimeUTC() expirationTimeUTC} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for expirationTimeUTC
   * @return A modified copy of the {@code this} object
   */
  public final LicenseInfo withExpirationTimeUTC(long value) {
    if (this.expirationTimeUTC == value) return this;
    return new LicenseInfo(
        this.edition,
        this.licenseName,
        this.syncType,
        this.syncStatus,
        this.lastSyncTimeUTC,
        this.activationTimeUTC,
        value,
        this.shortId,
        this.lastInstallableGridVisVersion,
        this.telranixIdName,
        this.licenseId,
        this.testLicenseExpirationTimeUTC,
        this.testLicenseState);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractProjectLicenseInformation.AbstractLicenseInfo#shortId() shortId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for shortId
   * @return A modified copy of the {@code this} object
   */
  public final LicenseInfo withShortId(long value) {
    if (this.shortId == value) return this;
    return new LicenseInfo(
        this.edition,
        this.licenseName,
        this.syncType,
        this.syncStatus,
        this.lastSyncTimeUTC,
        this.activationTimeUTC,
        this.expirationTimeUTC,
        value,
        this.lastInstallableGridVisVersion,
        this.telranixIdName,
        this.licenseId,
        this.testLicenseExpirationTimeUTC,
        this.testLicenseState);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractProjectLicenseInformation.AbstractLicenseInfo#lastInstallableGridVisVersion() lastInstallableGridVisVersion} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for lastInstallableGridVisVersion
   * @return A modified copy of the {@code this} object
   */
  public final LicenseInfo withLastInstallableGridVisVersion(String value) {
    String newValue = Objects.requireNonNull(value, "lastInstallableGridVisVersion");
    if (this.lastInstallableGridVisVersion.equals(newValue)) return this;
    return new LicenseInfo(
        this.edition,
        this.licenseName,
        this.syncType,
        this.syncStatus,
        this.lastSyncTimeUTC,
        this.activationTimeUTC,
        this.expirationTimeUTC,
        this.shortId,
        newValue,
        this.telranixIdName,
        this.licenseId,
        this.testLicenseExpirationTimeUTC,
        this.testLicenseState);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractProjectLicenseInformation.AbstractLicenseInfo#telranixIdName() telranixIdName} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for telranixIdName
   * @return A modified copy of the {@code this} object
   */
  public final LicenseInfo withTelranixIdName(String value) {
    String newValue = Objects.requireNonNull(value, "telranixIdName");
    if (this.telranixIdName.equals(newValue)) return this;
    return new LicenseInfo(
        this.edition,
        this.licenseName,
        this.syncType,
        this.syncStatus,
        this.lastSyncTimeUTC,
        this.activationTimeUTC,
        this.expirationTimeUTC,
        this.shortId,
        this.lastInstallableGridVisVersion,
        newValue,
        this.licenseId,
        this.testLicenseExpirationTimeUTC,
        this.testLicenseState);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractProjectLicenseInformation.AbstractLicenseInfo#licenseId() licenseId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for licenseId
   * @return A modified copy of the {@code this} object
   */
  public final LicenseInfo withLicenseId(String value) {
    String newValue = Objects.requireNonNull(value, "licenseId");
    if (this.licenseId.equals(newValue)) return this;
    return new LicenseInfo(
        this.edition,
        this.licenseName,
        this.syncType,
        this.syncStatus,
        this.lastSyncTimeUTC,
        this.activationTimeUTC,
        this.expirationTimeUTC,
        this.shortId,
        this.lastInstallableGridVisVersion,
        this.telranixIdName,
        newValue,
        this.testLicenseExpirationTimeUTC,
        this.testLicenseState);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractProjectLicenseInformation.AbstractLicenseInfo#testLicenseExpirationTimeUTC() testLicenseExpirationTimeUTC} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for testLicenseExpirationTimeUTC
   * @return A modified copy of the {@code this} object
   */
  public final LicenseInfo withTestLicenseExpirationTimeUTC(long value) {
    if (this.testLicenseExpirationTimeUTC == value) return this;
    return new LicenseInfo(
        this.edition,
        this.licenseName,
        this.syncType,
        this.syncStatus,
        this.lastSyncTimeUTC,
        this.activationTimeUTC,
        this.expirationTimeUTC,
        this.shortId,
        this.lastInstallableGridVisVersion,
        this.telranixIdName,
        this.licenseId,
        value,
        this.testLicenseState);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractProjectLicenseInformation.AbstractLicenseInfo#testLicenseState() testLicenseState} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for testLicenseState
   * @return A modified copy of the {@code this} object
   */
  public final LicenseInfo withTestLicenseState(ETestLicenseState value) {
    if (this.testLicenseState == value) return this;
    ETestLicenseState newValue = Objects.requireNonNull(value, "testLicenseState");
    if (this.testLicenseState.equals(newValue)) return this;
    return new LicenseInfo(
        this.edition,
        this.licenseName,
        this.syncType,
        this.syncStatus,
        this.lastSyncTimeUTC,
        this.activationTimeUTC,
        this.expirationTimeUTC,
        this.shortId,
        this.lastInstallableGridVisVersion,
        this.telranixIdName,
        this.licenseId,
        this.testLicenseExpirationTimeUTC,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code LicenseInfo} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof LicenseInfo
        && equalTo((LicenseInfo) another);
  }

  private boolean equalTo(LicenseInfo another) {
    return edition.equals(another.edition)
        && licenseName.equals(another.licenseName)
        && syncType.equals(another.syncType)
        && syncStatus.equals(another.syncStatus)
        && lastSyncTimeUTC == another.lastSyncTimeUTC
        && activationTimeUTC == another.activationTimeUTC
        && expirationTimeUTC == another.expirationTimeUTC
        && shortId == another.shortId
        && lastInstallableGridVisVersion.equals(another.lastInstallableGridVisVersion)
        && telranixIdName.equals(another.telranixIdName)
        && licenseId.equals(another.licenseId)
        && testLicenseExpirationTimeUTC == another.testLicenseExpirationTimeUTC
        && testLicenseState.equals(another.testLicenseState);
  }

  /**
   * Computes a hash code from attributes: {@code edition}, {@code licenseName}, {@code syncType}, {@code syncStatus}, {@code lastSyncTimeUTC}, {@code activationTimeUTC}, {@code expirationTimeUTC}, {@code shortId}, {@code lastInstallableGridVisVersion}, {@code telranixIdName}, {@code licenseId}, {@code testLicenseExpirationTimeUTC}, {@code testLicenseState}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + edition.hashCode();
    h += (h << 5) + licenseName.hashCode();
    h += (h << 5) + syncType.hashCode();
    h += (h << 5) + syncStatus.hashCode();
    h += (h << 5) + Long.hashCode(lastSyncTimeUTC);
    h += (h << 5) + Long.hashCode(activationTimeUTC);
    h += (h << 5) + Long.hashCode(expirationTimeUTC);
    h += (h << 5) + Long.hashCode(shortId);
    h += (h << 5) + lastInstallableGridVisVersion.hashCode();
    h += (h << 5) + telranixIdName.hashCode();
    h += (h << 5) + licenseId.hashCode();
    h += (h << 5) + Long.hashCode(testLicenseExpirationTimeUTC);
    h += (h << 5) + testLicenseState.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code LicenseInfo} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "LicenseInfo{"
        + "edition=" + edition
        + ", licenseName=" + licenseName
        + ", syncType=" + syncType
        + ", syncStatus=" + syncStatus
        + ", lastSyncTimeUTC=" + lastSyncTimeUTC
        + ", activationTimeUTC=" + activationTimeUTC
        + ", expirationTimeUTC=" + expirationTimeUTC
        + ", shortId=" + shortId
        + ", lastInstallableGridVisVersion=" + lastInstallableGridVisVersion
        + ", telranixIdName=" + telranixIdName
        + ", licenseId=" + licenseId
        + ", testLicenseExpirationTimeUTC=" + testLicenseExpirationTimeUTC
        + ", testLicenseState=" + testLicenseState
        + "}";
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "AbstractProjectLicenseInformation.AbstractLicenseInfo", generator = "Immutables")
  static final class Json extends AbstractProjectLicenseInformation.AbstractLicenseInfo {
    @Nullable
    EPremoEdition edition;
    @Nullable
    String licenseName;
    @Nullable
    ESyncType syncType;
    @Nullable
    ESyncStatus syncStatus;
    long lastSyncTimeUTC;
    boolean lastSyncTimeUTCIsSet;
    long activationTimeUTC;
    boolean activationTimeUTCIsSet;
    long expirationTimeUTC;
    boolean expirationTimeUTCIsSet;
    long shortId;
    boolean shortIdIsSet;
    @Nullable
    String lastInstallableGridVisVersion;
    @Nullable
    String telranixIdName;
    @Nullable
    String licenseId;
    long testLicenseExpirationTimeUTC;
    boolean testLicenseExpirationTimeUTCIsSet;
    @Nullable
    ETestLicenseState testLicenseState;
    @JsonProperty("edition")
    public void setEdition(EPremoEdition edition) {
      this.edition = edition;
    }
    @JsonProperty("licenseName")
    public void setLicenseName(String licenseName) {
      this.licenseName = licenseName;
    }
    @JsonProperty("syncType")
    public void setSyncType(ESyncType syncType) {
      this.syncType = syncType;
    }
    @JsonProperty("syncStatus")
    public void setSyncStatus(ESyncStatus syncStatus) {
      this.syncStatus = syncStatus;
    }
    @JsonProperty("lastSyncTimeUTC")
    public void setLastSyncTimeUTC(long lastSyncTimeUTC) {
      this.lastSyncTimeUTC = lastSyncTimeUTC;
      this.lastSyncTimeUTCIsSet = true;
    }
    @JsonProperty("activationTimeUTC")
    public void setActivationTimeUTC(long activationTimeUTC) {
      this.activationTimeUTC = activationTimeUTC;
      this.activationTimeUTCIsSet = true;
    }
    @JsonProperty("expirationTimeUTC")
    public void setExpirationTimeUTC(long expirationTimeUTC) {
      this.expirationTimeUTC = expirationTimeUTC;
      this.expirationTimeUTCIsSet = true;
    }
    @JsonProperty("shortId")
    public void setShortId(long shortId) {
      this.shortId = shortId;
      this.shortIdIsSet = true;
    }
    @JsonProperty("lastInstallableGridVisVersion")
    public void setLastInstallableGridVisVersion(String lastInstallableGridVisVersion) {
      this.lastInstallableGridVisVersion = lastInstallableGridVisVersion;
    }
    @JsonProperty("telranixIdName")
    public void setTelranixIdName(String telranixIdName) {
      this.telranixIdName = telranixIdName;
    }
    @JsonProperty("licenseId")
    public void setLicenseId(String licenseId) {
      this.licenseId = licenseId;
    }
    @JsonProperty("testLicenseExpirationTimeUTC")
    public void setTestLicenseExpirationTimeUTC(long testLicenseExpirationTimeUTC) {
      this.testLicenseExpirationTimeUTC = testLicenseExpirationTimeUTC;
      this.testLicenseExpirationTimeUTCIsSet = true;
    }
    @JsonProperty("testLicenseState")
    public void setTestLicenseState(ETestLicenseState testLicenseState) {
      this.testLicenseState = testLicenseState;
    }
    @Override
    public EPremoEdition edition() { throw new UnsupportedOperationException(); }
    @Override
    public String licenseName() { throw new UnsupportedOperationException(); }
    @Override
    public ESyncType syncType() { throw new UnsupportedOperationException(); }
    @Override
    public ESyncStatus syncStatus() { throw new UnsupportedOperationException(); }
    @Override
    public long lastSyncTimeUTC() { throw new UnsupportedOperationException(); }
    @Override
    public long activationTimeUTC() { throw new UnsupportedOperationException(); }
    @Override
    public long expirationTimeUTC() { throw new UnsupportedOperationException(); }
    @Override
    public long shortId() { throw new UnsupportedOperationException(); }
    @Override
    public String lastInstallableGridVisVersion() { throw new UnsupportedOperationException(); }
    @Override
    public String telranixIdName() { throw new UnsupportedOperationException(); }
    @Override
    public String licenseId() { throw new UnsupportedOperationException(); }
    @Override
    public long testLicenseExpirationTimeUTC() { throw new UnsupportedOperationException(); }
    @Override
    public ETestLicenseState testLicenseState() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static LicenseInfo fromJson(Json json) {
    LicenseInfo.Builder builder = LicenseInfo.builder();
    if (json.edition != null) {
      builder.edition(json.edition);
    }
    if (json.licenseName != null) {
      builder.licenseName(json.licenseName);
    }
    if (json.syncType != null) {
      builder.syncType(json.syncType);
    }
    if (json.syncStatus != null) {
      builder.syncStatus(json.syncStatus);
    }
    if (json.lastSyncTimeUTCIsSet) {
      builder.lastSyncTimeUTC(json.lastSyncTimeUTC);
    }
    if (json.activationTimeUTCIsSet) {
      builder.activationTimeUTC(json.activationTimeUTC);
    }
    if (json.expirationTimeUTCIsSet) {
      builder.expirationTimeUTC(json.expirationTimeUTC);
    }
    if (json.shortIdIsSet) {
      builder.shortId(json.shortId);
    }
    if (json.lastInstallableGridVisVersion != null) {
      builder.lastInstallableGridVisVersion(json.lastInstallableGridVisVersion);
    }
    if (json.telranixIdName != null) {
      builder.telranixIdName(json.telranixIdName);
    }
    if (json.licenseId != null) {
      builder.licenseId(json.licenseId);
    }
    if (json.testLicenseExpirationTimeUTCIsSet) {
      builder.testLicenseExpirationTimeUTC(json.testLicenseExpirationTimeUTC);
    }
    if (json.testLicenseState != null) {
      builder.testLicenseState(json.testLicenseState);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link AbstractProjectLicenseInformation.AbstractLicenseInfo} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable LicenseInfo instance
   */
  public static LicenseInfo copyOf(AbstractProjectLicenseInformation.AbstractLicenseInfo instance) {
    if (instance instanceof LicenseInfo) {
      return (LicenseInfo) instance;
    }
    return LicenseInfo.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link LicenseInfo LicenseInfo}.
   * <pre>
   * LicenseInfo.builder()
   *    .edition(de.telranix.pasw.premo.edition.EPremoEdition) // required {@link AbstractProjectLicenseInformation.AbstractLicenseInfo#edition() edition}
   *    .licenseName(String) // required {@link AbstractProjectLicenseInformation.AbstractLicenseInfo#licenseName() licenseName}
   *    .syncType(de.telranix.pasw.premo.api.ESyncType) // required {@link AbstractProjectLicenseInformation.AbstractLicenseInfo#syncType() syncType}
   *    .syncStatus(de.telranix.pasw.premo.api.ESyncStatus) // required {@link AbstractProjectLicenseInformation.AbstractLicenseInfo#syncStatus() syncStatus}
   *    .lastSyncTimeUTC(long) // required {@link AbstractProjectLicenseInformation.AbstractLicenseInfo#lastSyncTimeUTC() lastSyncTimeUTC}
   *    .activationTimeUTC(long) // required {@link AbstractProjectLicenseInformation.AbstractLicenseInfo#activationTimeUTC() activationTimeUTC}
   *    .expirationTimeUTC(long) // required {@link AbstractProjectLicenseInformation.AbstractLicenseInfo#expirationTimeUTC() expirationTimeUTC}
   *    .shortId(long) // required {@link AbstractProjectLicenseInformation.AbstractLicenseInfo#shortId() shortId}
   *    .lastInstallableGridVisVersion(String) // required {@link AbstractProjectLicenseInformation.AbstractLicenseInfo#lastInstallableGridVisVersion() lastInstallableGridVisVersion}
   *    .telranixIdName(String) // required {@link AbstractProjectLicenseInformation.AbstractLicenseInfo#telranixIdName() telranixIdName}
   *    .licenseId(String) // required {@link AbstractProjectLicenseInformation.AbstractLicenseInfo#licenseId() licenseId}
   *    .testLicenseExpirationTimeUTC(long) // required {@link AbstractProjectLicenseInformation.AbstractLicenseInfo#testLicenseExpirationTimeUTC() testLicenseExpirationTimeUTC}
   *    .testLicenseState(de.telranix.pasw.premo.api.ETestLicenseState) // required {@link AbstractProjectLicenseInformation.AbstractLicenseInfo#testLicenseState() testLicenseState}
   *    .build();
   * </pre>
   * @return A new LicenseInfo builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link LicenseInfo LicenseInfo}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractProjectLicenseInformation.AbstractLicenseInfo", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_EDITION = 0x1L;
    private static final long INIT_BIT_LICENSE_NAME = 0x2L;
    private static final long INIT_BIT_SYNC_TYPE = 0x4L;
    private static final long INIT_BIT_SYNC_STATUS = 0x8L;
    private static final long INIT_BIT_LAST_SYNC_TIME_U_T_C = 0x10L;
    private static final long INIT_BIT_ACTIVATION_TIME_U_T_C = 0x20L;
    private static final long INIT_BIT_EXPIRATION_TIME_U_T_C = 0x40L;
    private static final long INIT_BIT_SHORT_ID = 0x80L;
    private static final long INIT_BIT_LAST_INSTALLABLE_GRID_VIS_VERSION = 0x100L;
    private static final long INIT_BIT_TELRANIX_ID_NAME = 0x200L;
    private static final long INIT_BIT_LICENSE_ID = 0x400L;
    private static final long INIT_BIT_TEST_LICENSE_EXPIRATION_TIME_U_T_C = 0x800L;
    private static final long INIT_BIT_TEST_LICENSE_STATE = 0x1000L;
    private long initBits = 0x1fffL;

    private @Nullable EPremoEdition edition;
    private @Nullable String licenseName;
    private @Nullable ESyncType syncType;
    private @Nullable ESyncStatus syncStatus;
    private long lastSyncTimeUTC;
    private long activationTimeUTC;
    private long expirationTimeUTC;
    private long shortId;
    private @Nullable String lastInstallableGridVisVersion;
    private @Nullable String telranixIdName;
    private @Nullable String licenseId;
    private long testLicenseExpirationTimeUTC;
    private @Nullable ETestLicenseState testLicenseState;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ILicenseInfo} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IProjectLicenseInformation.ILicenseInfo instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code AbstractLicenseInfo} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(AbstractProjectLicenseInformation.AbstractLicenseInfo instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      if (object instanceof IProjectLicenseInformation.ILicenseInfo) {
        IProjectLicenseInformation.ILicenseInfo instance = (IProjectLicenseInformation.ILicenseInfo) object;
        shortId(instance.shortId());
        testLicenseState(instance.testLicenseState());
        edition(instance.edition());
        testLicenseExpirationTimeUTC(instance.testLicenseExpirationTimeUTC());
        licenseName(instance.licenseName());
        expirationTimeUTC(instance.expirationTimeUTC());
        activationTimeUTC(instance.activationTimeUTC());
        lastSyncTimeUTC(instance.lastSyncTimeUTC());
        telranixIdName(instance.telranixIdName());
        syncType(instance.syncType());
        licenseId(instance.licenseId());
        syncStatus(instance.syncStatus());
        lastInstallableGridVisVersion(instance.lastInstallableGridVisVersion());
      }
    }

    /**
     * Initializes the value for the {@link AbstractProjectLicenseInformation.AbstractLicenseInfo#edition() edition} attribute.
     * @param edition The value for edition 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("edition")
    @CanIgnoreReturnValue 
    public final Builder edition(EPremoEdition edition) {
      this.edition = Objects.requireNonNull(edition, "edition");
      initBits &= ~INIT_BIT_EDITION;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractProjectLicenseInformation.AbstractLicenseInfo#licenseName() licenseName} attribute.
     * @param licenseName The value for licenseName 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("licenseName")
    @CanIgnoreReturnValue 
    public final Builder licenseName(String licenseName) {
      this.licenseName = Objects.requireNonNull(licenseName, "licenseName");
      initBits &= ~INIT_BIT_LICENSE_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractProjectLicenseInformation.AbstractLicenseInfo#syncType() syncType} attribute.
     * @param syncType The value for syncType 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("syncType")
    @CanIgnoreReturnValue 
    public final Builder syncType(ESyncType syncType) {
      this.syncType = Objects.requireNonNull(syncType, "syncType");
      initBits &= ~INIT_BIT_SYNC_TYPE;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractProjectLicenseInformation.AbstractLicenseInfo#syncStatus() syncStatus} attribute.
     * @param syncStatus The value for syncStatus 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("syncStatus")
    @CanIgnoreReturnValue 
    public final Builder syncStatus(ESyncStatus syncStatus) {
      this.syncStatus = Objects.requireNonNull(syncStatus, "syncStatus");
      initBits &= ~INIT_BIT_SYNC_STATUS;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractProjectLicenseInformation.AbstractLicenseInfo#lastSyncTimeUTC() lastSyncTimeUTC} attribute.
     * @param lastSyncTimeUTC The value for lastSyncTimeUTC 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("lastSyncTimeUTC")
    @CanIgnoreReturnValue 
    public final Builder lastSyncTimeUTC(long lastSyncTimeUTC) {
      this.lastSyncTimeUTC = lastSyncTimeUTC;
      initBits &= ~INIT_BIT_LAST_SYNC_TIME_U_T_C;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractProjectLicenseInformation.AbstractLicenseInfo#activationTimeUTC() activationTimeUTC} attribute.
     * @param activationTimeUTC The value for activationTimeUTC 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("activationTimeUTC")
    @CanIgnoreReturnValue 
    public final Builder activationTimeUTC(long activationTimeUTC) {
      this.activationTimeUTC = activationTimeUTC;
      initBits &= ~INIT_BIT_ACTIVATION_TIME_U_T_C;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractProjectLicenseInformation.AbstractLicenseInfo#expirationTimeUTC() expirationTimeUTC} attribute.
     * @param expirationTimeUTC The value for expirationTimeUTC 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("expirationTimeUTC")
    @CanIgnoreReturnValue 
    public final Builder expirationTimeUTC(long expirationTimeUTC) {
      this.expirationTimeUTC = expirationTimeUTC;
      initBits &= ~INIT_BIT_EXPIRATION_TIME_U_T_C;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractProjectLicenseInformation.AbstractLicenseInfo#shortId() shortId} attribute.
     * @param shortId The value for shortId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("shortId")
    @CanIgnoreReturnValue 
    public final Builder shortId(long shortId) {
      this.shortId = shortId;
      initBits &= ~INIT_BIT_SHORT_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractProjectLicenseInformation.AbstractLicenseInfo#lastInstallableGridVisVersion() lastInstallableGridVisVersion} attribute.
     * @param lastInstallableGridVisVersion The value for lastInstallableGridVisVersion 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("lastInstallableGridVisVersion")
    @CanIgnoreReturnValue 
    public final Builder lastInstallableGridVisVersion(String lastInstallableGridVisVersion) {
      this.lastInstallableGridVisVersion = Objects.requireNonNull(lastInstallableGridVisVersion, "lastInstallableGridVisVersion");
      initBits &= ~INIT_BIT_LAST_INSTALLABLE_GRID_VIS_VERSION;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractProjectLicenseInformation.AbstractLicenseInfo#telranixIdName() telranixIdName} attribute.
     * @param telranixIdName The value for telranixIdName 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("telranixIdName")
    @CanIgnoreReturnValue 
    public final Builder telranixIdName(String telranixIdName) {
      this.telranixIdName = Objects.requireNonNull(telranixIdName, "telranixIdName");
      initBits &= ~INIT_BIT_TELRANIX_ID_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractProjectLicenseInformation.AbstractLicenseInfo#licenseId() licenseId} attribute.
     * @param licenseId The value for licenseId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("licenseId")
    @CanIgnoreReturnValue 
    public final Builder licenseId(String licenseId) {
      this.licenseId = Objects.requireNonNull(licenseId, "licenseId");
      initBits &= ~INIT_BIT_LICENSE_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractProjectLicenseInformation.AbstractLicenseInfo#testLicenseExpirationTimeUTC() testLicenseExpirationTimeUTC} attribute.
     * @param testLicenseExpirationTimeUTC The value for testLicenseExpirationTimeUTC 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("testLicenseExpirationTimeUTC")
    @CanIgnoreReturnValue 
    public final Builder testLicenseExpirationTimeUTC(long testLicenseExpirationTimeUTC) {
      this.testLicenseExpirationTimeUTC = testLicenseExpirationTimeUTC;
      initBits &= ~INIT_BIT_TEST_LICENSE_EXPIRATION_TIME_U_T_C;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractProjectLicenseInformation.AbstractLicenseInfo#testLicenseState() testLicenseState} attribute.
     * @param testLicenseState The value for testLicenseState 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("testLicenseState")
    @CanIgnoreReturnValue 
    public final Builder testLicenseState(ETestLicenseState testLicenseState) {
      this.testLicenseState = Objects.requireNonNull(testLicenseState, "testLicenseState");
      initBits &= ~INIT_BIT_TEST_LICENSE_STATE;
      return this;
    }

    /**
     * Builds a new {@link LicenseInfo LicenseInfo}.
     * @return An immutable instance of LicenseInfo
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public LicenseInfo build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new LicenseInfo(
          edition,
          licenseName,
          syncType,
          syncStatus,
          lastSyncTimeUTC,
          activationTimeUTC,
          expirationTimeUTC,
          shortId,
          lastInstallableGridVisVersion,
          telranixIdName,
          licenseId,
          testLicenseExpirationTimeUTC,
          testLicenseState);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_EDITION) != 0) attributes.add("edition");
      if ((initBits & INIT_BIT_LICENSE_NAME) != 0) attributes.add("licenseName");
      if ((initBits & INIT_BIT_SYNC_TYPE) != 0) attributes.add("syncType");
      if ((initBits & INIT_BIT_SYNC_STATUS) != 0) attributes.add("syncStatus");
      if ((initBits & INIT_BIT_LAST_SYNC_TIME_U_T_C) != 0) attributes.add("lastSyncTimeUTC");
      if ((initBits & INIT_BIT_ACTIVATION_TIME_U_T_C) != 0) attributes.add("activationTimeUTC");
      if ((initBits & INIT_BIT_EXPIRATION_TIME_U_T_C) != 0) attributes.add("expirationTimeUTC");
      if ((initBits & INIT_BIT_SHORT_ID) != 0) attributes.add("shortId");
      if ((initBits & INIT_BIT_LAST_INSTALLABLE_GRID_VIS_VERSION) != 0) attributes.add("lastInstallableGridVisVersion");
      if ((initBits & INIT_BIT_TELRANIX_ID_NAME) != 0) attributes.add("telranixIdName");
      if ((initBits & INIT_BIT_LICENSE_ID) != 0) attributes.add("licenseId");
      if ((initBits & INIT_BIT_TEST_LICENSE_EXPIRATION_TIME_U_T_C) != 0) attributes.add("testLicenseExpirationTimeUTC");
      if ((initBits & INIT_BIT_TEST_LICENSE_STATE) != 0) attributes.add("testLicenseState");
      return "Cannot build LicenseInfo, some of required attributes are not set " + attributes;
    }
  }
}
