package de.telranix.pasw.gema.impl.app.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.gema.core.app.api.model.IProgramResourceInfo;

import java.util.List;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable value implementing AppDetails. Every field except programResourceInfo is non-null,
 * because instances come only from the Builder or a with method, and both reject null. The lists
 * are ImmutableList, so accessors hand them out directly. Instances are obtained through
 * builder(), copyOf, the with methods or the Jackson path in fromJson.
 */
@CheckReturnValue
@Immutable
@ParametersAreNonnullByDefault
public final class ImmutableAppDetails
    implements AppDetails {
  private final String articleNumber;
  private final String name;
  private final String shortDescription;
  private final String description;
  private final String version;
  /**
   * Nothing in this class checks the range of slotsUsed, so zero and negative values are accepted.
   */
  private final int slotsUsed;
  /**
   * This is stored as a nullable reference rather than an Optional. The accessor wraps it on each
   * call.
   */
  @Nullable
  private final IProgramResourceInfo programResourceInfo;
  private final boolean standalone;
  private final ImmutableList<CompDeviceInfo> devices;
  private final String company;
  private final String companyId;
  private final boolean installable;
  private final boolean feeBased;
  private final boolean encoded;
  private final ImmutableList<String> serials;
  private final ImmutableList<String> bullets;
  private final String icon;
  private final String preview;
  private final String id;

  /**
   * The constructor does no checks. Callers must pass non-null values for everything except
   * programResourceInfo, and every caller in this class does so.
   */
  private ImmutableAppDetails(
      String articleNumber,
      String name,
      String shortDescription,
      String description,
      String version,
      int slotsUsed,
      @Nullable IProgramResourceInfo programResourceInfo,
      boolean standalone,
      ImmutableList<CompDeviceInfo> devices,
      String company,
      String companyId,
      boolean installable,
      boolean feeBased,
      boolean encoded,
      ImmutableList<String> serials,
      ImmutableList<String> bullets,
      String icon,
      String preview,
      String id) {
    this.articleNumber = articleNumber;
    this.name = name;
    this.shortDescription = shortDescription;
    this.description = description;
    this.version = version;
    this.slotsUsed = slotsUsed;
    this.programResourceInfo = programResourceInfo;
    this.standalone = standalone;
    this.devices = devices;
    this.company = company;
    this.companyId = companyId;
    this.installable = installable;
    this.feeBased = feeBased;
    this.encoded = encoded;
    this.serials = serials;
    this.bullets = bullets;
    this.icon = icon;
    this.preview = preview;
    this.id = id;
  }

  /**
   * Die Artikelnummer der App
   */
  @JsonProperty("articleNumber")
  @Override
  public String articleNumber() {
    return articleNumber;
  }

  /**
   * Name der App
   */
  @JsonProperty("name")
  @Override
  public String name() {
    return name;
  }

  /**
   * Eine kurze Beschreibung der App
   */
  @JsonProperty("shortDescription")
  @Override
  public String shortDescription() {
    return shortDescription;
  }

  /**
   * Die App Beschreibung
   */
  @JsonProperty("description")
  @Override
  public String description() {
    return description;
  }

  /**
   * Die Version der App
   */
  @JsonProperty("version")
  @Override
  public String version() {
    return version;
  }

  /**
   * Anzahl der benötigten Slots
   */
  @JsonProperty("slotsUsed")
  @Override
  public int slotsUsed() {
    return slotsUsed;
  }

  @JsonProperty("programResourceInfo")
  @Override
  public Optional<IProgramResourceInfo> programResourceInfo() {
    // Returns a fresh Optional on every call, which is empty when the field is null.
    return Optional.ofNullable(programResourceInfo);
  }

  /**
   * Ob dies eine eigenständige App ist.
   */
  @JsonProperty("standalone")
  @Override
  public boolean standalone() {
    return standalone;
  }

  /**
   * Unterst&uuml;tzte Comp Devices.
   */
  @JsonProperty("devices")
  @Override
  public ImmutableList<CompDeviceInfo> devices() {
    return devices;
  }

  /**
   * Der Name der Firma, die diese App publiziert hat.
   */
  @JsonProperty("company")
  @Override
  public String company() {
    return company;
  }

  /**
   * Eine ID der Firma, die diese App publiziert hat.
   */
  @JsonProperty("companyId")
  @Override
  public String companyId() {
    return companyId;
  }

  /**
   * Ob die App installierbar ist
   */
  @JsonProperty("installable")
  @Override
  public boolean installable() {
    return installable;
  }

  /**
   * Ob die App kostenpflichtig ist
   */
  @JsonProperty("feeBased")
  @Override
  public boolean feeBased() {
    return feeBased;
  }

  /**
   * Ob diese App kodiert ist
   */
  @JsonProperty("encoded")
  @Override
  public boolean encoded() {
    return encoded;
  }

  @JsonProperty("serials")
  @Override
  public ImmutableList<String> serials() {
    return serials;
  }

  /**
   * Eine Liste von Stichpunkten zur App.
   */
  @JsonProperty("bullets")
  @Override
  public ImmutableList<String> bullets() {
    return bullets;
  }

  @JsonProperty("icon")
  @Override
  public String icon() {
    return icon;
  }

  @JsonProperty("preview")
  @Override
  public String preview() {
    return preview;
  }

  @JsonProperty("id")
  @Override
  public String id() {
    return id;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AppDetails#articleNumber() articleNumber} attribute. An equals
   * check used to prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for articleNumber
   *
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAppDetails withArticleNumber(String value) {
    // equals runs before the null check. A null argument makes equals return false, and
    // checkNotNull below then throws NullPointerException with the attribute name as its message.
    // An equal string returns this without allocating. Every String with method in this class
    // follows the same order.
    if (this.articleNumber.equals(value)) {
      return this;
    }
    String newValue = Preconditions.checkNotNull(value, "articleNumber");
    return new ImmutableAppDetails(
        newValue,
        this.name,
        this.shortDescription,
        this.description,
        this.version,
        this.slotsUsed,
        this.programResourceInfo,
        this.standalone,
        this.devices,
        this.company,
        this.companyId,
        this.installable,
        this.feeBased,
        this.encoded,
        this.serials,
        this.bullets,
        this.icon,
        this.preview,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AppDetails#name() name} attribute. An equals check used to prevent
   * copying of the same value by returning {@code this}.
   *
   * @param value A new value for name
   *
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAppDetails withName(String value) {
    if (this.name.equals(value)) {
      return this;
    }
    String newValue = Preconditions.checkNotNull(value, "name");
    return new ImmutableAppDetails(
        this.articleNumber,
        newValue,
        this.shortDescription,
        this.description,
        this.version,
        this.slotsUsed,
        this.programResourceInfo,
        this.standalone,
        this.devices,
        this.company,
        this.companyId,
        this.installable,
        this.feeBased,
        this.encoded,
        this.serials,
        this.bullets,
        this.icon,
        this.preview,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AppDetails#shortDescription() shortDescription} attribute. An equals
   * check used to prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for shortDescription
   *
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAppDetails withShortDescription(String value) {
    if (this.shortDescription.equals(value)) {
      return this;
    }
    String newValue = Preconditions.checkNotNull(value, "shortDescription");
    return new ImmutableAppDetails(
        this.articleNumber,
        this.name,
        newValue,
        this.description,
        this.version,
        this.slotsUsed,
        this.programResourceInfo,
        this.standalone,
        this.devices,
        this.company,
        this.companyId,
        this.installable,
        this.feeBased,
        this.encoded,
        this.serials,
        this.bullets,
        this.icon,
        this.preview,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AppDetails#description() description} attribute. An equals check used
   * to prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for description
   *
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAppDetails withDescription(String value) {
    if (this.description.equals(value)) {
      return this;
    }
    String newValue = Preconditions.checkNotNull(value, "description");
    return new ImmutableAppDetails(
        this.articleNumber,
        this.name,
        this.shortDescription,
        newValue,
        this.version,
        this.slotsUsed,
        this.programResourceInfo,
        this.standalone,
        this.devices,
        this.company,
        this.companyId,
        this.installable,
        this.feeBased,
        this.encoded,
        this.serials,
        this.bullets,
        this.icon,
        this.preview,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AppDetails#version() version} attribute. An equals check used to
   * prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for version
   *
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAppDetails withVersion(String value) {
    if (this.version.equals(value)) {
      return this;
    }
    String newValue = Preconditions.checkNotNull(value, "version");
    return new ImmutableAppDetails(
        this.articleNumber,
        this.name,
        this.shortDescription,
        this.description,
        newValue,
        this.slotsUsed,
        this.programResourceInfo,
        this.standalone,
        this.devices,
        this.company,
        this.companyId,
        this.installable,
        this.feeBased,
        this.encoded,
        this.serials,
        this.bullets,
        this.icon,
        this.preview,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AppDetails#slotsUsed() slotsUsed} attribute. A value equality check
   * used to prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for slotsUsed
   *
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAppDetails withSlotsUsed(int value) {
    if (this.slotsUsed == value) {
      return this;
    }
    return new ImmutableAppDetails(
        this.articleNumber,
        this.name,
        this.shortDescription,
        this.description,
        this.version,
        value,
        this.programResourceInfo,
        this.standalone,
        this.devices,
        this.company,
        this.companyId,
        this.installable,
        this.feeBased,
        this.encoded,
        this.serials,
        this.bullets,
        this.icon,
        this.preview,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link AppDetails#programResourceInfo() programResourceInfo}
   * attribute.
   *
   * @param value The value for programResourceInfo
   *
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAppDetails withProgramResourceInfo(IProgramResourceInfo value) {
    IProgramResourceInfo newValue = Preconditions.checkNotNull(value, "programResourceInfo");
    // This is a reference comparison, not equals, so an equal but distinct IProgramResourceInfo
    // still produces a new copy. The null check comes first, so this overload can never clear the
    // value. Passing Optional.empty() to the Optional overload does that.
    if (this.programResourceInfo == newValue) {
      return this;
    }
    return new ImmutableAppDetails(
        this.articleNumber,
        this.name,
        this.shortDescription,
        this.description,
        this.version,
        this.slotsUsed,
        newValue,
        this.standalone,
        this.devices,
        this.company,
        this.companyId,
        this.installable,
        this.feeBased,
        this.encoded,
        this.serials,
        this.bullets,
        this.icon,
        this.preview,
        this.id);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link AppDetails#programResourceInfo() programResourceInfo}
   * attribute. A reference equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   *
   * @param optional A value for programResourceInfo
   *
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAppDetails withProgramResourceInfo(
      Optional<? extends IProgramResourceInfo> optional) {
    // An empty Optional becomes null, which clears the attribute. If it was already absent, this
    // is returned unchanged.
    IProgramResourceInfo value = optional.orElse(null);
    if (this.programResourceInfo == value) {
      return this;
    }
    return new ImmutableAppDetails(
        this.articleNumber,
        this.name,
        this.shortDescription,
        this.description,
        this.version,
        this.slotsUsed,
        value,
        this.standalone,
        this.devices,
        this.company,
        this.companyId,
        this.installable,
        this.feeBased,
        this.encoded,
        this.serials,
        this.bullets,
        this.icon,
        this.preview,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AppDetails#standalone() standalone} attribute. A value equality check
   * used to prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for standalone
   *
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAppDetails withStandalone(boolean value) {
    if (this.standalone == value) {
      return this;
    }
    return new ImmutableAppDetails(
        this.articleNumber,
        this.name,
        this.shortDescription,
        this.description,
        this.version,
        this.slotsUsed,
        this.programResourceInfo,
        value,
        this.devices,
        this.company,
        this.companyId,
        this.installable,
        this.feeBased,
        this.encoded,
        this.serials,
        this.bullets,
        this.icon,
        this.preview,
        this.id);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AppDetails#devices() devices}.
   *
   * @param elements The elements to set
   *
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAppDetails withDevices(CompDeviceInfo... elements) {
    // This always builds a new instance, even when the elements match the current list. A null
    // element makes copyOf throw NullPointerException.
    ImmutableList<CompDeviceInfo> newValue = ImmutableList.copyOf(elements);
    return new ImmutableAppDetails(
        this.articleNumber,
        this.name,
        this.shortDescription,
        this.description,
        this.version,
        this.slotsUsed,
        this.programResourceInfo,
        this.standalone,
        newValue,
        this.company,
        this.companyId,
        this.installable,
        this.feeBased,
        this.encoded,
        this.serials,
        this.bullets,
        this.icon,
        this.preview,
        this.id);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AppDetails#devices() devices}. If the same
   * collection instance is passed, {@code this} is returned.
   *
   * @param elements An iterable of devices elements to set
   *
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAppDetails withDevices(Iterable<? extends CompDeviceInfo> elements) {
    // Only the very instance already stored short-circuits. An equal but different iterable is
    // still copied. ImmutableList.copyOf throws NullPointerException for a null element, so a list
    // holding null never reaches the constructor.
    if (this.devices == elements) {
      return this;
    }
    ImmutableList<CompDeviceInfo> newValue = ImmutableList.copyOf(elements);
    return new ImmutableAppDetails(
        this.articleNumber,
        this.name,
        this.shortDescription,
        this.description,
        this.version,
        this.slotsUsed,
        this.programResourceInfo,
        this.standalone,
        newValue,
        this.company,
        this.companyId,
        this.installable,
        this.feeBased,
        this.encoded,
        this.serials,
        this.bullets,
        this.icon,
        this.preview,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AppDetails#company() company} attribute. An equals check used to
   * prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for company
   *
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAppDetails withCompany(String value) {
    if (this.company.equals(value)) {
      return this;
    }
    String newValue = Preconditions.checkNotNull(value, "company");
    return new ImmutableAppDetails(
        this.articleNumber,
        this.name,
        this.shortDescription,
        this.description,
        this.version,
        this.slotsUsed,
        this.programResourceInfo,
        this.standalone,
        this.devices,
        newValue,
        this.companyId,
        this.installable,
        this.feeBased,
        this.encoded,
        this.serials,
        this.bullets,
        this.icon,
        this.preview,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AppDetails#companyId() companyId} attribute. An equals check used to
   * prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for companyId
   *
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAppDetails withCompanyId(String value) {
    if (this.companyId.equals(value)) {
      return this;
    }
    String newValue = Preconditions.checkNotNull(value, "companyId");
    return new ImmutableAppDetails(
        this.articleNumber,
        this.name,
        this.shortDescription,
        this.description,
        this.version,
        this.slotsUsed,
        this.programResourceInfo,
        this.standalone,
        this.devices,
        this.company,
        newValue,
        this.installable,
        this.feeBased,
        this.encoded,
        this.serials,
        this.bullets,
        this.icon,
        this.preview,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AppDetails#installable() installable} attribute. A value equality
   * check used to prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for installable
   *
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAppDetails withInstallable(boolean value) {
    if (this.installable == value) {
      return this;
    }
    return new ImmutableAppDetails(
        this.articleNumber,
        this.name,
        this.shortDescription,
        this.description,
        this.version,
        this.slotsUsed,
        this.programResourceInfo,
        this.standalone,
        this.devices,
        this.company,
        this.companyId,
        value,
        this.feeBased,
        this.encoded,
        this.serials,
        this.bullets,
        this.icon,
        this.preview,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AppDetails#feeBased() feeBased} attribute. A value equality check used
   * to prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for feeBased
   *
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAppDetails withFeeBased(boolean value) {
    if (this.feeBased == value) {
      return this;
    }
    return new ImmutableAppDetails(
        this.articleNumber,
        this.name,
        this.shortDescription,
        this.description,
        this.version,
        this.slotsUsed,
        this.programResourceInfo,
        this.standalone,
        this.devices,
        this.company,
        this.companyId,
        this.installable,
        value,
        this.encoded,
        this.serials,
        this.bullets,
        this.icon,
        this.preview,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AppDetails#encoded() encoded} attribute. A value equality check used
   * to prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for encoded
   *
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAppDetails withEncoded(boolean value) {
    if (this.encoded == value) {
      return this;
    }
    return new ImmutableAppDetails(
        this.articleNumber,
        this.name,
        this.shortDescription,
        this.description,
        this.version,
        this.slotsUsed,
        this.programResourceInfo,
        this.standalone,
        this.devices,
        this.company,
        this.companyId,
        this.installable,
        this.feeBased,
        value,
        this.serials,
        this.bullets,
        this.icon,
        this.preview,
        this.id);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AppDetails#serials() serials}.
   *
   * @param elements The elements to set
   *
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAppDetails withSerials(String... elements) {
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new ImmutableAppDetails(
        this.articleNumber,
        this.name,
        this.shortDescription,
        this.description,
        this.version,
        this.slotsUsed,
        this.programResourceInfo,
        this.standalone,
        this.devices,
        this.company,
        this.companyId,
        this.installable,
        this.feeBased,
        this.encoded,
        newValue,
        this.bullets,
        this.icon,
        this.preview,
        this.id);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AppDetails#serials() serials}. If the same
   * collection instance is passed, {@code this} is returned.
   *
   * @param elements An iterable of serials elements to set
   *
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAppDetails withSerials(Iterable<String> elements) {
    if (this.serials == elements) {
      return this;
    }
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new ImmutableAppDetails(
        this.articleNumber,
        this.name,
        this.shortDescription,
        this.description,
        this.version,
        this.slotsUsed,
        this.programResourceInfo,
        this.standalone,
        this.devices,
        this.company,
        this.companyId,
        this.installable,
        this.feeBased,
        this.encoded,
        newValue,
        this.bullets,
        this.icon,
        this.preview,
        this.id);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AppDetails#bullets() bullets}.
   *
   * @param elements The elements to set
   *
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAppDetails withBullets(String... elements) {
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new ImmutableAppDetails(
        this.articleNumber,
        this.name,
        this.shortDescription,
        this.description,
        this.version,
        this.slotsUsed,
        this.programResourceInfo,
        this.standalone,
        this.devices,
        this.company,
        this.companyId,
        this.installable,
        this.feeBased,
        this.encoded,
        this.serials,
        newValue,
        this.icon,
        this.preview,
        this.id);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AppDetails#bullets() bullets}. If the same
   * collection instance is passed, {@code this} is returned.
   *
   * @param elements An iterable of bullets elements to set
   *
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAppDetails withBullets(Iterable<String> elements) {
    if (this.bullets == elements) {
      return this;
    }
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new ImmutableAppDetails(
        this.articleNumber,
        this.name,
        this.shortDescription,
        this.description,
        this.version,
        this.slotsUsed,
        this.programResourceInfo,
        this.standalone,
        this.devices,
        this.company,
        this.companyId,
        this.installable,
        this.feeBased,
        this.encoded,
        this.serials,
        newValue,
        this.icon,
        this.preview,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AppDetails#icon() icon} attribute. An equals check used to prevent
   * copying of the same value by returning {@code this}.
   *
   * @param value A new value for icon
   *
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAppDetails withIcon(String value) {
    if (this.icon.equals(value)) {
      return this;
    }
    String newValue = Preconditions.checkNotNull(value, "icon");
    return new ImmutableAppDetails(
        this.articleNumber,
        this.name,
        this.shortDescription,
        this.description,
        this.version,
        this.slotsUsed,
        this.programResourceInfo,
        this.standalone,
        this.devices,
        this.company,
        this.companyId,
        this.installable,
        this.feeBased,
        this.encoded,
        this.serials,
        this.bullets,
        newValue,
        this.preview,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AppDetails#preview() preview} attribute. An equals check used to
   * prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for preview
   *
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAppDetails withPreview(String value) {
    if (this.preview.equals(value)) {
      return this;
    }
    String newValue = Preconditions.checkNotNull(value, "preview");
    return new ImmutableAppDetails(
        this.articleNumber,
        this.name,
        this.shortDescription,
        this.description,
        this.version,
        this.slotsUsed,
        this.programResourceInfo,
        this.standalone,
        this.devices,
        this.company,
        this.companyId,
        this.installable,
        this.feeBased,
        this.encoded,
        this.serials,
        this.bullets,
        this.icon,
        newValue,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AppDetails#id() id} attribute. An equals check used to prevent
   * copying of the same value by returning {@code this}.
   *
   * @param value A new value for id
   *
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAppDetails withId(String value) {
    if (this.id.equals(value)) {
      return this;
    }
    String newValue = Preconditions.checkNotNull(value, "id");
    return new ImmutableAppDetails(
        this.articleNumber,
        this.name,
        this.shortDescription,
        this.description,
        this.version,
        this.slotsUsed,
        this.programResourceInfo,
        this.standalone,
        this.devices,
        this.company,
        this.companyId,
        this.installable,
        this.feeBased,
        this.encoded,
        this.serials,
        this.bullets,
        this.icon,
        this.preview,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableAppDetails} that have equal attribute values.
   *
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) {
      return true;
    }
    // instanceof is false for null, so equals(null) returns false without a separate check.
    return another instanceof ImmutableAppDetails && equalTo((ImmutableAppDetails) another);
  }

  private boolean equalTo(ImmutableAppDetails another) {
    // Every field except programResourceInfo is non-null by construction, so plain equals is used
    // for them. Objects.equal handles the nullable one. This list must stay in step with hashCode.
    return articleNumber.equals(another.articleNumber)
        && name.equals(another.name)
        && shortDescription.equals(another.shortDescription)
        && description.equals(another.description)
        && version.equals(another.version)
        && slotsUsed == another.slotsUsed
        && Objects.equal(programResourceInfo, another.programResourceInfo)
        && standalone == another.standalone
        && devices.equals(another.devices)
        && company.equals(another.company)
        && companyId.equals(another.companyId)
        && installable == another.installable
        && feeBased == another.feeBased
        && encoded == another.encoded
        && serials.equals(another.serials)
        && bullets.equals(another.bullets)
        && icon.equals(another.icon)
        && preview.equals(another.preview)
        && id.equals(another.id);
  }

  /**
   * Computes a hash code from attributes: {@code articleNumber}, {@code name}, {@code shortDescription}, {@code description},
   * {@code version}, {@code slotsUsed}, {@code programResourceInfo}, {@code standalone}, {@code devices}, {@code company},
   * {@code companyId}, {@code installable}, {@code feeBased}, {@code encoded}, {@code serials}, {@code bullets}, {@code icon},
   * {@code preview}, {@code id}.
   *
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // This is the hash h = h * 33 + x, because h += (h << 5) + x adds h * 32 to h. Starting from
    // 5381, the first step gives 5381 * 33 + articleNumber.hashCode(), that is 177573 plus that
    // string's hash. int arithmetic wraps silently on overflow. The field order fixes the result,
    // so reordering changes every hash. It must cover exactly the fields compared in equalTo, so
    // that equal instances hash alike.
    int h = 5381;
    h += (h << 5) + articleNumber.hashCode();
    h += (h << 5) + name.hashCode();
    h += (h << 5) + shortDescription.hashCode();
    h += (h << 5) + description.hashCode();
    h += (h << 5) + version.hashCode();
    // The int is added as its own value, with no separate hashing step.
    h += (h << 5) + slotsUsed;
    h += (h << 5) + Objects.hashCode(programResourceInfo);
    // Booleans.hashCode gives 1231 for true and 1237 for false, the same values as
    // Boolean.hashCode.
    h += (h << 5) + Booleans.hashCode(standalone);
    h += (h << 5) + devices.hashCode();
    h += (h << 5) + company.hashCode();
    h += (h << 5) + companyId.hashCode();
    h += (h << 5) + Booleans.hashCode(installable);
    h += (h << 5) + Booleans.hashCode(feeBased);
    h += (h << 5) + Booleans.hashCode(encoded);
    h += (h << 5) + serials.hashCode();
    h += (h << 5) + bullets.hashCode();
    h += (h << 5) + icon.hashCode();
    h += (h << 5) + preview.hashCode();
    h += (h << 5) + id.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code AppDetails} with attribute values.
   *
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // omitNullValues affects only programResourceInfo, the one field that may be null. An absent
    // value simply drops that entry.
    return MoreObjects.toStringHelper("AppDetails")
        .omitNullValues()
        .add("articleNumber", articleNumber)
        .add("name", name)
        .add("shortDescription", shortDescription)
        .add("description", description)
        .add("version", version)
        .add("slotsUsed", slotsUsed)
        .add("programResourceInfo", programResourceInfo)
        .add("standalone", standalone)
        .add("devices", devices)
        .add("company", company)
        .add("companyId", companyId)
        .add("installable", installable)
        .add("feeBased", feeBased)
        .add("encoded", encoded)
        .add("serials", serials)
        .add("bullets", bullets)
        .add("id", id)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class Json
      implements AppDetails {
    /**
     * Field visibility is NONE, so Jackson fills these only through the annotated setters below. A
     * string stays null when its key is absent. The int and boolean fields cannot show absence
     * themselves, so each has an IsSet companion.
     */
    @Nullable String articleNumber;
    @Nullable String name;
    @Nullable String shortDescription;
    @Nullable String description;
    @Nullable String version;
    int slotsUsed;
    /**
     * This is set only by setSlotsUsed. fromJson relies on it to tell an absent key from an
     * explicit 0.
     */
    boolean slotsUsedIsSet;
    /**
     * The empty default means a missing key is read as absent, never as a null Optional.
     */
    Optional<IProgramResourceInfo> programResourceInfo = Optional.empty();
    boolean standalone;
    boolean standaloneIsSet;
    /**
     * The empty defaults let JSON without these keys build an instance with empty lists.
     */
    List<CompDeviceInfo> devices = ImmutableList.of();
    @Nullable String company;
    @Nullable String companyId;
    boolean installable;
    boolean installableIsSet;
    boolean feeBased;
    boolean feeBasedIsSet;
    boolean encoded;
    boolean encodedIsSet;
    List<String> serials = ImmutableList.of();
    List<String> bullets = ImmutableList.of();
    @Nullable String icon;
    @Nullable String preview;
    @Nullable String id;
    @JsonProperty("articleNumber")
    public void setArticleNumber(String articleNumber) {
      this.articleNumber = articleNumber;
    }
    @JsonProperty("name")
    public void setName(String name) {
      this.name = name;
    }
    @JsonProperty("shortDescription")
    public void setShortDescription(String shortDescription) {
      this.shortDescription = shortDescription;
    }
    @JsonProperty("description")
    public void setDescription(String description) {
      this.description = description;
    }
    @JsonProperty("version")
    public void setVersion(String version) {
      this.version = version;
    }
    @JsonProperty("slotsUsed")
    public void setSlotsUsed(int slotsUsed) {
      this.slotsUsed = slotsUsed;
      this.slotsUsedIsSet = true;
    }
    @JsonProperty("programResourceInfo")
    public void setProgramResourceInfo(Optional<IProgramResourceInfo> programResourceInfo) {
      // The value is stored as given. A null argument is filtered out later in fromJson.
      this.programResourceInfo = programResourceInfo;
    }
    @JsonProperty("standalone")
    public void setStandalone(boolean standalone) {
      this.standalone = standalone;
      this.standaloneIsSet = true;
    }
    @JsonProperty("devices")
    public void setDevices(List<CompDeviceInfo> devices) {
      // A null list from JSON is stored as is. fromJson skips it, which leaves the built list
      // empty.
      this.devices = devices;
    }
    @JsonProperty("company")
    public void setCompany(String company) {
      this.company = company;
    }
    @JsonProperty("companyId")
    public void setCompanyId(String companyId) {
      this.companyId = companyId;
    }
    @JsonProperty("installable")
    public void setInstallable(boolean installable) {
      this.installable = installable;
      this.installableIsSet = true;
    }
    @JsonProperty("feeBased")
    public void setFeeBased(boolean feeBased) {
      this.feeBased = feeBased;
      this.feeBasedIsSet = true;
    }
    @JsonProperty("encoded")
    public void setEncoded(boolean encoded) {
      this.encoded = encoded;
      this.encodedIsSet = true;
    }
    @JsonProperty("serials")
    public void setSerials(List<String> serials) {
      this.serials = serials;
    }
    @JsonProperty("bullets")
    public void setBullets(List<String> bullets) {
      this.bullets = bullets;
    }
    @JsonProperty("icon")
    public void setIcon(String icon) {
      this.icon = icon;
    }
    @JsonProperty("preview")
    public void setPreview(String preview) {
      this.preview = preview;
    }
    @JsonProperty("id")
    public void setId(String id) {
      this.id = id;
    }
    /**
     * fromJson reads the fields directly, so these AppDetails accessors are not used on this
     * object. Any call throws UnsupportedOperationException.
     */
    @Override
    public String articleNumber() { throw new UnsupportedOperationException(); }
    @Override
    public String name() { throw new UnsupportedOperationException(); }
    @Override
    public String shortDescription() { throw new UnsupportedOperationException(); }
    @Override
    public String description() { throw new UnsupportedOperationException(); }
    @Override
    public String version() { throw new UnsupportedOperationException(); }
    @Override
    public int slotsUsed() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<IProgramResourceInfo> programResourceInfo() { throw new UnsupportedOperationException(); }
    @Override
    public boolean standalone() { throw new UnsupportedOperationException(); }
    @Override
    public List<CompDeviceInfo> devices() { throw new UnsupportedOperationException(); }
    @Override
    public String company() { throw new UnsupportedOperationException(); }
    @Override
    public String companyId() { throw new UnsupportedOperationException(); }
    @Override
    public boolean installable() { throw new UnsupportedOperationException(); }
    @Override
    public boolean feeBased() { throw new UnsupportedOperationException(); }
    @Override
    public boolean encoded() { throw new UnsupportedOperationException(); }
    @Override
    public List<String> serials() { throw new UnsupportedOperationException(); }
    @Override
    public List<String> bullets() { throw new UnsupportedOperationException(); }
    @Override
    public String icon() { throw new UnsupportedOperationException(); }
    @Override
    public String preview() { throw new UnsupportedOperationException(); }
    @Override
    public String id() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableAppDetails fromJson(Json json) {
    // The builder setters reject null, so each string is passed on only when the JSON supplied it.
    // A missing key leaves its init bit set, and build() then throws IllegalStateException listing
    // every missing attribute.
    ImmutableAppDetails.Builder builder = ImmutableAppDetails.builder();
    if (json.articleNumber != null) {
      builder.articleNumber(json.articleNumber);
    }
    if (json.name != null) {
      builder.name(json.name);
    }
    if (json.shortDescription != null) {
      builder.shortDescription(json.shortDescription);
    }
    if (json.description != null) {
      builder.description(json.description);
    }
    if (json.version != null) {
      builder.version(json.version);
    }
    // Primitives cannot be null, so the IsSet flag is what tells an absent key from a real 0.
    // Without it, a missing slotsUsed would silently become 0 instead of making build() fail. The
    // four boolean attributes use the same pattern.
    if (json.slotsUsedIsSet) {
      builder.slotsUsed(json.slotsUsed);
    }
    // This guards against the setter having been called with null. The field itself starts as
    // Optional.empty(), so an absent key reaches the builder as empty and leaves the attribute
    // absent.
    if (json.programResourceInfo != null) {
      builder.programResourceInfo(json.programResourceInfo);
    }
    if (json.standaloneIsSet) {
      builder.standalone(json.standalone);
    }
    // A missing list keeps its empty default, and a null list is skipped here. Either way the app
    // deserializes with an empty list rather than failing.
    if (json.devices != null) {
      builder.addAllDevices(json.devices);
    }
    if (json.company != null) {
      builder.company(json.company);
    }
    if (json.companyId != null) {
      builder.companyId(json.companyId);
    }
    if (json.installableIsSet) {
      builder.installable(json.installable);
    }
    if (json.feeBasedIsSet) {
      builder.feeBased(json.feeBased);
    }
    if (json.encodedIsSet) {
      builder.encoded(json.encoded);
    }
    if (json.serials != null) {
      builder.addAllSerials(json.serials);
    }
    if (json.bullets != null) {
      builder.addAllBullets(json.bullets);
    }
    if (json.icon != null) {
      builder.icon(json.icon);
    }
    if (json.preview != null) {
      builder.preview(json.preview);
    }
    if (json.id != null) {
      builder.id(json.id);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link AppDetails} value. Uses accessors to get values to initialize the new immutable instance. If an
   * instance is already immutable, it is returned as is.
   *
   * @param instance The instance to copy
   *
   * @return A copied immutable AppDetails instance
   */
  public static ImmutableAppDetails copyOf(AppDetails instance) {
    // An existing ImmutableAppDetails is returned as is. Since it cannot change, no copy is made.
    if (instance instanceof ImmutableAppDetails) {
      return (ImmutableAppDetails) instance;
    }
    return ImmutableAppDetails.builder()
        .from(instance)
        .build();
  }

  /**
   * Alternative shortcut method to create builders.
   */
  public static ImmutableAppDetails.Builder builder() {
    return new ImmutableAppDetails.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableAppDetails ImmutableAppDetails}. Initialize attributes and then invoke the
   * {@link #build() build} method to create an immutable instance.
   * <p>
   * <em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection, but instead used immediately to
   * create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    /**
     * Each required attribute owns exactly one bit, 15 in all, from 0x1 to 0x4000. A further
     * required attribute needs the next bit (0x8000). It also needs the initial mask widened to
     * 0xffff and its own line in formatRequiredAttributesMessage, or build() would either never
     * succeed or report it without a name.
     */
    private static final long INIT_BIT_ARTICLE_NUMBER = 0x1L;
    private static final long INIT_BIT_NAME = 0x2L;
    private static final long INIT_BIT_SHORT_DESCRIPTION = 0x4L;
    private static final long INIT_BIT_DESCRIPTION = 0x8L;
    private static final long INIT_BIT_VERSION = 0x10L;
    private static final long INIT_BIT_SLOTS_USED = 0x20L;
    private static final long INIT_BIT_STANDALONE = 0x40L;
    private static final long INIT_BIT_COMPANY = 0x80L;
    private static final long INIT_BIT_COMPANY_ID = 0x100L;
    private static final long INIT_BIT_INSTALLABLE = 0x200L;
    private static final long INIT_BIT_FEE_BASED = 0x400L;
    private static final long INIT_BIT_ENCODED = 0x800L;
    private static final long INIT_BIT_ICON = 0x1000L;
    private static final long INIT_BIT_PREVIEW = 0x2000L;
    private static final long INIT_BIT_ID = 0x4000L;
    /**
     * Every required attribute starts out marked as missing. 0x7fff has the low 15 bits set, one
     * for each INIT_BIT constant from 0x1 to 0x4000. Each required setter clears its own bit, so
     * build() succeeds only once initBits reaches 0. programResourceInfo and the three lists have
     * no bit, so they may stay unset.
     */
    private long initBits = 0x7fffL;

    private @Nullable String articleNumber;
    private @Nullable String name;
    private @Nullable String shortDescription;
    private @Nullable String description;
    private @Nullable String version;
    private int slotsUsed;
    /**
     * This attribute has no init bit. Null at build() time means absent.
     */
    private @Nullable IProgramResourceInfo programResourceInfo;
    private boolean standalone;
    /**
     * The lists accumulate across add calls. No bit is tracked for them, so a list never touched
     * builds as empty.
     */
    private ImmutableList.Builder<CompDeviceInfo> devices = ImmutableList.builder();
    private @Nullable String company;
    private @Nullable String companyId;
    private boolean installable;
    private boolean feeBased;
    private boolean encoded;
    private ImmutableList.Builder<String> serials = ImmutableList.builder();
    private ImmutableList.Builder<String> bullets = ImmutableList.builder();
    private @Nullable String icon;
    private @Nullable String preview;
    private @Nullable String id;

    /**
     * The constructor is private. A builder is obtained through ImmutableAppDetails.builder().
     */
    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AppDetails} instance. Regular attribute values will be replaced with
     * those from the given instance. Absent optional values will not replace present values. Collection elements and entries will be added,
     * not replaced.
     *
     * @param instance The instance from which to copy values
     *
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(AppDetails instance) {
      // Regular attributes overwrite earlier values, but the three lists are appended to. Calling
      // from twice with the same instance therefore doubles every list. An absent
      // programResourceInfo leaves any value set earlier in place.
      Preconditions.checkNotNull(instance, "instance");
      articleNumber(instance.articleNumber());
      name(instance.name());
      shortDescription(instance.shortDescription());
      description(instance.description());
      version(instance.version());
      slotsUsed(instance.slotsUsed());
      Optional<IProgramResourceInfo> programResourceInfoOptional = instance.programResourceInfo();
      if (programResourceInfoOptional.isPresent()) {
        programResourceInfo(programResourceInfoOptional);
      }
      standalone(instance.standalone());
      addAllDevices(instance.devices());
      company(instance.company());
      companyId(instance.companyId());
      installable(instance.installable());
      feeBased(instance.feeBased());
      encoded(instance.encoded());
      addAllSerials(instance.serials());
      addAllBullets(instance.bullets());
      icon(instance.icon());
      preview(instance.preview());
      id(instance.id());
      return this;
    }

    /**
     * Initializes the value for the {@link AppDetails#articleNumber() articleNumber} attribute.
     *
     * @param articleNumber The value for articleNumber
     *
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder articleNumber(String articleNumber) {
      // Null is rejected before the bit is cleared. A failed call leaves the attribute counted as
      // missing, and build() still refuses.
      this.articleNumber = Preconditions.checkNotNull(articleNumber, "articleNumber");
      initBits &= ~INIT_BIT_ARTICLE_NUMBER;
      return this;
    }

    /**
     * Initializes the value for the {@link AppDetails#name() name} attribute.
     *
     * @param name The value for name
     *
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder name(String name) {
      this.name = Preconditions.checkNotNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link AppDetails#shortDescription() shortDescription} attribute.
     *
     * @param shortDescription The value for shortDescription
     *
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder shortDescription(String shortDescription) {
      this.shortDescription = Preconditions.checkNotNull(shortDescription, "shortDescription");
      initBits &= ~INIT_BIT_SHORT_DESCRIPTION;
      return this;
    }

    /**
     * Initializes the value for the {@link AppDetails#description() description} attribute.
     *
     * @param description The value for description
     *
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder description(String description) {
      this.description = Preconditions.checkNotNull(description, "description");
      initBits &= ~INIT_BIT_DESCRIPTION;
      return this;
    }

    /**
     * Initializes the value for the {@link AppDetails#version() version} attribute.
     *
     * @param version The value for version
     *
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder version(String version) {
      this.version = Preconditions.checkNotNull(version, "version");
      initBits &= ~INIT_BIT_VERSION;
      return this;
    }

    /**
     * Initializes the value for the {@link AppDetails#slotsUsed() slotsUsed} attribute.
     *
     * @param slotsUsed The value for slotsUsed
     *
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder slotsUsed(int slotsUsed) {
      this.slotsUsed = slotsUsed;
      initBits &= ~INIT_BIT_SLOTS_USED;
      return this;
    }

    /**
     * Initializes the optional value {@link AppDetails#programResourceInfo() programResourceInfo} to programResourceInfo.
     *
     * @param programResourceInfo The value for programResourceInfo
     *
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder programResourceInfo(IProgramResourceInfo programResourceInfo) {
      this.programResourceInfo = Preconditions.checkNotNull(programResourceInfo, "programResourceInfo");
      return this;
    }

    /**
     * Initializes the optional value {@link AppDetails#programResourceInfo() programResourceInfo} to programResourceInfo.
     *
     * @param programResourceInfo The value for programResourceInfo
     *
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder programResourceInfo(Optional<? extends IProgramResourceInfo> programResourceInfo) {
      // Unlike from(), an empty Optional here clears a value set earlier.
      this.programResourceInfo = programResourceInfo.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link AppDetails#standalone() standalone} attribute.
     *
     * @param standalone The value for standalone
     *
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder standalone(boolean standalone) {
      this.standalone = standalone;
      initBits &= ~INIT_BIT_STANDALONE;
      return this;
    }

    /**
     * Adds one element to {@link AppDetails#devices() devices} list.
     *
     * @param element A devices element
     *
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addDevices(CompDeviceInfo element) {
      // ImmutableList.Builder rejects a null element with NullPointerException as soon as it is
      // added, not later at build().
      this.devices.add(element);
      return this;
    }

    /**
     * Adds elements to {@link AppDetails#devices() devices} list.
     *
     * @param elements An array of devices elements
     *
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addDevices(CompDeviceInfo... elements) {
      this.devices.add(elements);
      return this;
    }

    /**
     * Sets or replaces all elements for {@link AppDetails#devices() devices} list.
     *
     * @param elements An iterable of devices elements
     *
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder devices(Iterable<? extends CompDeviceInfo> elements) {
      // The accumulated builder is replaced first, so earlier addDevices calls are discarded.
      // addAllDevices alone would append to them.
      this.devices = ImmutableList.builder();
      return addAllDevices(elements);
    }

    /**
     * Adds elements to {@link AppDetails#devices() devices} list.
     *
     * @param elements An iterable of devices elements
     *
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllDevices(Iterable<? extends CompDeviceInfo> elements) {
      this.devices.addAll(elements);
      return this;
    }

    /**
     * Initializes the value for the {@link AppDetails#company() company} attribute.
     *
     * @param company The value for company
     *
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder company(String company) {
      this.company = Preconditions.checkNotNull(company, "company");
      initBits &= ~INIT_BIT_COMPANY;
      return this;
    }

    /**
     * Initializes the value for the {@link AppDetails#companyId() companyId} attribute.
     *
     * @param companyId The value for companyId
     *
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder companyId(String companyId) {
      this.companyId = Preconditions.checkNotNull(companyId, "companyId");
      initBits &= ~INIT_BIT_COMPANY_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link AppDetails#installable() installable} attribute.
     *
     * @param installable The value for installable
     *
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder installable(boolean installable) {
      this.installable = installable;
      initBits &= ~INIT_BIT_INSTALLABLE;
      return this;
    }

    /**
     * Initializes the value for the {@link AppDetails#feeBased() feeBased} attribute.
     *
     * @param feeBased The value for feeBased
     *
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder feeBased(boolean feeBased) {
      this.feeBased = feeBased;
      initBits &= ~INIT_BIT_FEE_BASED;
      return this;
    }

    /**
     * Initializes the value for the {@link AppDetails#encoded() encoded} attribute.
     *
     * @param encoded The value for encoded
     *
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder encoded(boolean encoded) {
      this.encoded = encoded;
      initBits &= ~INIT_BIT_ENCODED;
      return this;
    }

    /**
     * Adds one element to {@link AppDetails#serials() serials} list.
     *
     * @param element A serials element
     *
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addSerials(String element) {
      this.serials.add(element);
      return this;
    }

    /**
     * Adds elements to {@link AppDetails#serials() serials} list.
     *
     * @param elements An array of serials elements
     *
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addSerials(String... elements) {
      this.serials.add(elements);
      return this;
    }

    /**
     * Sets or replaces all elements for {@link AppDetails#serials() serials} list.
     *
     * @param elements An iterable of serials elements
     *
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder serials(Iterable<String> elements) {
      this.serials = ImmutableList.builder();
      return addAllSerials(elements);
    }

    /**
     * Adds elements to {@link AppDetails#serials() serials} list.
     *
     * @param elements An iterable of serials elements
     *
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllSerials(Iterable<String> elements) {
      this.serials.addAll(elements);
      return this;
    }

    /**
     * Adds one element to {@link AppDetails#bullets() bullets} list.
     *
     * @param element A bullets element
     *
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addBullets(String element) {
      this.bullets.add(element);
      return this;
    }

    /**
     * Adds elements to {@link AppDetails#bullets() bullets} list.
     *
     * @param elements An array of bullets elements
     *
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addBullets(String... elements) {
      this.bullets.add(elements);
      return this;
    }

    /**
     * Sets or replaces all elements for {@link AppDetails#bullets() bullets} list.
     *
     * @param elements An iterable of bullets elements
     *
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder bullets(Iterable<String> elements) {
      this.bullets = ImmutableList.builder();
      return addAllBullets(elements);
    }

    /**
     * Adds elements to {@link AppDetails#bullets() bullets} list.
     *
     * @param elements An iterable of bullets elements
     *
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllBullets(Iterable<String> elements) {
      this.bullets.addAll(elements);
      return this;
    }

    /**
     * Initializes the value for the {@link AppDetails#icon() icon} attribute.
     *
     * @param icon The value for icon
     *
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder icon(String icon) {
      this.icon = Preconditions.checkNotNull(icon, "icon");
      initBits &= ~INIT_BIT_ICON;
      return this;
    }

    /**
     * Initializes the value for the {@link AppDetails#preview() preview} attribute.
     *
     * @param preview The value for preview
     *
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder preview(String preview) {
      this.preview = Preconditions.checkNotNull(preview, "preview");
      initBits &= ~INIT_BIT_PREVIEW;
      return this;
    }

    /**
     * Initializes the value for the {@link AppDetails#id() id} attribute.
     *
     * @param id The value for id
     *
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder id(String id) {
      this.id = Preconditions.checkNotNull(id, "id");
      initBits &= ~INIT_BIT_ID;
      return this;
    }

    /**
     * Builds a new {@link ImmutableAppDetails ImmutableAppDetails}.
     *
     * @return An immutable instance of AppDetails
     *
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableAppDetails build() {
      // Any nonzero bit means a required setter was never called. For example, if only name (0x2)
      // and id (0x4000) were skipped, initBits is 0x4002 and the message ends with "[name, id]".
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      // The lists are frozen here. The builder keeps its contents, so a second build() yields an
      // equal instance.
      return new ImmutableAppDetails(
          articleNumber,
          name,
          shortDescription,
          description,
          version,
          slotsUsed,
          programResourceInfo,
          standalone,
          devices.build(),
          company,
          companyId,
          installable,
          feeBased,
          encoded,
          serials.build(),
          bullets.build(),
          icon,
          preview,
          id);
    }

    /**
     * The bits are checked in declaration order, so the names are listed in that order whatever
     * order the setters were skipped in.
     */
    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_ARTICLE_NUMBER) != 0) attributes.add("articleNumber");
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      if ((initBits & INIT_BIT_SHORT_DESCRIPTION) != 0) attributes.add("shortDescription");
      if ((initBits & INIT_BIT_DESCRIPTION) != 0) attributes.add("description");
      if ((initBits & INIT_BIT_VERSION) != 0) attributes.add("version");
      if ((initBits & INIT_BIT_SLOTS_USED) != 0) attributes.add("slotsUsed");
      if ((initBits & INIT_BIT_STANDALONE) != 0) attributes.add("standalone");
      if ((initBits & INIT_BIT_COMPANY) != 0) attributes.add("company");
      if ((initBits & INIT_BIT_COMPANY_ID) != 0) attributes.add("companyId");
      if ((initBits & INIT_BIT_INSTALLABLE) != 0) attributes.add("installable");
      if ((initBits & INIT_BIT_FEE_BASED) != 0) attributes.add("feeBased");
      if ((initBits & INIT_BIT_ENCODED) != 0) attributes.add("encoded");
      if ((initBits & INIT_BIT_ICON) != 0) attributes.add("icon");
      if ((initBits & INIT_BIT_PREVIEW) != 0) attributes.add("preview");
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      return "Cannot build AppDetails, some of required attributes are not set " + attributes;
    }
  }
}
