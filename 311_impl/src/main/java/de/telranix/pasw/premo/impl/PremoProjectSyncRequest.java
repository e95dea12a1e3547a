package de.telranix.pasw.premo.impl;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.premo.api.IPremoItem;
import de.telranix.pasw.premo.api.IPremoProjectSyncRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link AbstractPremoProjectSyncRequest}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code PremoProjectSyncRequest.builder()}.
 */
@ParametersAreNonnullByDefault
@Generated(from = "AbstractPremoProjectSyncRequest", generator = "Immutables")
@Immutable
@CheckReturnValue
public final class PremoProjectSyncRequest extends AbstractPremoProjectSyncRequest {
  private final String licenseDocId;
  private final String projectLicenseKey;
  private final String projectName;
  private final String projectUUID;
  private final Collection<IPremoItem> items;
  private final String currentGridVisVersion;

  private PremoProjectSyncRequest(
      String licenseDocId,
      String projectLicenseKey,
      String projectName,
      String projectUUID,
      Collection<IPremoItem> items,
      String currentGridVisVersion) {
    this.licenseDocId = licenseDocId;
    this.projectLicenseKey = projectLicenseKey;
    this.projectName = projectName;
    this.projectUUID = projectUUID;
    this.items = items;
    this.currentGridVisVersion = currentGridVisVersion;
  }

  /**
   * @return The value of the {@code licenseDocId} attribute
   */
  @JsonProperty("licenseDocId")
  @Override
  public String getLicenseDocId() {
    return licenseDocId;
  }

  /**
   * @return The value of the {@code projectLicenseKey} attribute
   */
  @JsonProperty("projectLicenseKey")
  @Override
  public String getProjectLicenseKey() {
    return projectLicenseKey;
  }

  /**
   * @return The value of the {@code projectName} attribute
   */
  @JsonProperty("projectName")
  @Override
  public String getProjectName() {
    return projectName;
  }

  /**
   * @return The value of the {@code projectUUID} attribute
   */
  @JsonProperty("projectUUID")
  @Override
  public String getProjectUUID() {
    return projectUUID;
  }

  /**
   * @return The value of the {@code items} attribute
   */
  @JsonProperty("items")
  @Override
  public Collection<IPremoItem> getItems() {
    return items;
  }

  /**
   * @return The value of the {@code currentGridVisVersion} attribute
   */
  @JsonProperty("currentGridVisVersion")
  @Override
  public String currentGridVisVersion() {
    return currentGridVisVersion;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPremoProjectSyncRequest#getLicenseDocId() licenseDocId} attribute.
   * A value strict equality check (equals) is used to determine whether to return {@code this} or a newly created instance.
   * @param value A new value for licenseDocId
   * @return A modified copy of the {@code this} object
   */
  public final PremoProjectSyncRequest withLicenseDocId(String value) {
    String newValue = Objects.requireNonNull(value, "licenseDocId");
    if (this.licenseDocId.equals(newValue)) return this;
    return new PremoProjectSyncRequest(
        newValue,
        this.projectLicenseKey,
        this.projectName,
        this.projectUUID,
        this.items,
        this.currentGridVisVersion);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPremoProjectSyncRequest#getProjectLicenseKey() projectLicenseKey} attribute.
   * A value strict equality check (equals) is used to determine whether to return {@code this} or a newly created instance.
   * @param value A new value for projectLicenseKey
   * @return A modified copy of the {@code this} object
   */
  public final PremoProjectSyncRequest withProjectLicenseKey(String value) {
    String newValue = Objects.requireNonNull(value, "projectLicenseKey");
    if (this.projectLicenseKey.equals(newValue)) return this;
    return new PremoProjectSyncRequest(
        this.licenseDocId,
        newValue,
        this.projectName,
        this.projectUUID,
        this.items,
        this.currentGridVisVersion);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPremoProjectSyncRequest#getProjectName() projectName} attribute.
   * A value strict equality check (equals) is used to determine whether to return {@code this} or a newly created instance.
   * @param value A new value for projectName
   * @return A modified copy of the {@code this} object
   */
  public final PremoProjectSyncRequest withProjectName(String value) {
    String newValue = Objects.requireNonNull(value, "projectName");
    if (this.projectName.equals(newValue)) return this;
    return new PremoProjectSyncRequest(
        this.licenseDocId,
        this.projectLicenseKey,
        newValue,
        this.projectUUID,
        this.items,
        this.currentGridVisVersion);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPremoProjectSyncRequest#getProjectUUID() projectUUID} attribute.
   * A value strict equality check (equals) is used to determine whether to return {@code this} or a newly created instance.
   * @param value A new value for projectUUID
   * @return A modified copy of the {@code this} object
   */
  public final PremoProjectSyncRequest withProjectUUID(String value) {
    String newValue = Objects.requireNonNull(value, "projectUUID");
    if (this.projectUUID.equals(newValue)) return this;
    return new PremoProjectSyncRequest(
        this.licenseDocId,
        this.projectLicenseKey,
        this.projectName,
        newValue,
        this.items,
        this.currentGridVisVersion);
  }

  /**
   * Copy the current immutable object by replacing the {@link AbstractPremoProjectSyncRequest#getItems() items} collection with the specified elements.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final PremoProjectSyncRequest withItems(Collection<IPremoItem> elements) {
    if (this.items == elements) return this;
    Collection<IPremoItem> newValue = Objects.requireNonNull(elements, "items");
    return new PremoProjectSyncRequest(
        this.licenseDocId,
        this.projectLicenseKey,
        this.projectName,
        this.projectUUID,
        newValue,
        this.currentGridVisVersion);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPremoProjectSyncRequest#currentGridVisVersion() currentGridVisVersion} attribute.
   * A value strict equality check (equals) is used to determine whether to return {@code this} or a newly created instance.
   * @param value A new value for currentGridVisVersion
   * @return A modified copy of the {@code this} object
   */
  public final PremoProjectSyncRequest withCurrentGridVisVersion(String value) {
    String newValue = Objects.requireNonNull(value, "currentGridVisVersion");
    if (this.currentGridVisVersion.equals(newValue)) return this;
    return new PremoProjectSyncRequest(
        this.licenseDocId,
        this.projectLicenseKey,
        this.projectName,
        this.projectUUID,
        this.items,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code PremoProjectSyncRequest} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof PremoProjectSyncRequest
        && equalTo((PremoProjectSyncRequest) another);
  }

  private boolean equalTo(PremoProjectSyncRequest another) {
    return licenseDocId.equals(another.licenseDocId)
        && projectLicenseKey.equals(another.projectLicenseKey)
        && projectName.equals(another.projectName)
        && projectUUID.equals(another.projectUUID)
        && items.equals(another.items)
        && currentGridVisVersion.equals(another.currentGridVisVersion);
  }

  /**
   * Computes a hash code from attributes: {@code licenseDocId}, {@code projectLicenseKey}, {@code projectName}, {@code projectUUID}, {@code items}, {@code currentGridVisVersion}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + licenseDocId.hashCode();
    h += (h << 5) + projectLicenseKey.hashCode();
    h += (h << 5) + projectName.hashCode();
    h += (h << 5) + projectUUID.hashCode();
    h += (h << 5) + items.hashCode();
    h += (h << 5) + currentGridVisVersion.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code PremoProjectSyncRequest} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "PremoProjectSyncRequest{"
        + "licenseDocId=" + licenseDocId
        + ", projectLicenseKey=" + projectLicenseKey
        + ", projectName=" + projectName
        + ", projectUUID=" + projectUUID
        + ", items=" + items
        + ", currentGridVisVersion=" + currentGridVisVersion
        + "}";
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "AbstractPremoProjectSyncRequest", generator = "Immutables")
  static final class Json extends AbstractPremoProjectSyncRequest {
    @Nullable String licenseDocId;
    @Nullable String projectLicenseKey;
    @Nullable String projectName;
    @Nullable String projectUUID;
    @Nullable Collection<IPremoItem> items;
    @Nullable String currentGridVisVersion;
    @JsonProperty("licenseDocId")
    public void setLicenseDocId(String licenseDocId) {
      this.licenseDocId = licenseDocId;
    }
    @JsonProperty("projectLicenseKey")
    public void setProjectLicenseKey(String projectLicenseKey) {
      this.projectLicenseKey = projectLicenseKey;
    }
    @JsonProperty("projectName")
    public void setProjectName(String projectName) {
      this.projectName = projectName;
    }
    @JsonProperty("projectUUID")
    public void setProjectUUID(String projectUUID) {
      this.projectUUID = projectUUID;
    }
    @JsonProperty("items")
    public void setItems(Collection<IPremoItem> items) {
      this.items = items;
    }
    @JsonProperty("currentGridVisVersion")
    public void setCurrentGridVisVersion(String currentGridVisVersion) {
      this.currentGridVisVersion = currentGridVisVersion;
    }
    @Override
    public String getLicenseDocId() { throw new UnsupportedOperationException(); }
    @Override
    public String getProjectLicenseKey() { throw new UnsupportedOperationException(); }
    @Override
    public String getProjectName() { throw new UnsupportedOperationException(); }
    @Override
    public String getProjectUUID() { throw new UnsupportedOperationException(); }
    @Override
    public Collection<IPremoItem> getItems() { throw new UnsupportedOperationException(); }
    @Override
    public String currentGridVisVersion() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static PremoProjectSyncRequest fromJson(Json json) {
    PremoProjectSyncRequest.Builder builder = PremoProjectSyncRequest.builder();
    if (json.licenseDocId != null) {
      builder.licenseDocId(json.licenseDocId);
    }
    if (json.projectLicenseKey != null) {
      builder.projectLicenseKey(json.projectLicenseKey);
    }
    if (json.projectName != null) {
      builder.projectName(json.projectName);
    }
    if (json.projectUUID != null) {
      builder.projectUUID(json.projectUUID);
    }
    if (json.items != null) {
      builder.items(json.items);
    }
    if (json.currentGridVisVersion != null) {
      builder.currentGridVisVersion(json.currentGridVisVersion);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link AbstractPremoProjectSyncRequest} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PremoProjectSyncRequest instance
   */
  public static PremoProjectSyncRequest copyOf(AbstractPremoProjectSyncRequest instance) {
    if (instance instanceof PremoProjectSyncRequest) {
      return (PremoProjectSyncRequest) instance;
    }
    return PremoProjectSyncRequest.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link PremoProjectSyncRequest PremoProjectSyncRequest}.
   * <pre>
   * PremoProjectSyncRequest.builder()
   *    .licenseDocId(String) // required {@link AbstractPremoProjectSyncRequest#getLicenseDocId() licenseDocId}
   *    .projectLicenseKey(String) // required {@link AbstractPremoProjectSyncRequest#getProjectLicenseKey() projectLicenseKey}
   *    .projectName(String) // required {@link AbstractPremoProjectSyncRequest#getProjectName() projectName}
   *    .projectUUID(String) // required {@link AbstractPremoProjectSyncRequest#getProjectUUID() projectUUID}
   *    .items(Collection&lt;de.telranix.pasw.premo.api.IPremoItem&gt;) // required {@link AbstractPremoProjectSyncRequest#getItems() items}
   *    .currentGridVisVersion(String) // required {@link AbstractPremoProjectSyncRequest#currentGridVisVersion() currentGridVisVersion}
   *    .build();
   * </pre>
   * @return A new PremoProjectSyncRequest builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link PremoProjectSyncRequest PremoProjectSyncRequest}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractPremoProjectSyncRequest", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_LICENSE_DOC_ID = 0x1L;
    private static final long INIT_BIT_PROJECT_LICENSE_KEY = 0x2L;
    private static final long INIT_BIT_PROJECT_NAME = 0x4L;
    private static final long INIT_BIT_PROJECT_U_U_I_D = 0x8L;
    private static final long INIT_BIT_ITEMS = 0x10L;
    private static final long INIT_BIT_CURRENT_GRID_VIS_VERSION = 0x20L;
    private long initBits = 0x3fL;

    private @Nullable String licenseDocId;
    private @Nullable String projectLicenseKey;
    private @Nullable String projectName;
    private @Nullable String projectUUID;
    private @Nullable Collection<IPremoItem> items;
    private @Nullable String currentGridVisVersion;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.premo.api.IPremoProjectSyncRequest} instance.
     * Attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IPremoProjectSyncRequest instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code AbstractPremoProjectSyncRequest} instance.
     * Attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(AbstractPremoProjectSyncRequest instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      if (object instanceof IPremoProjectSyncRequest) {
        IPremoProjectSyncRequest instance = (IPremoProjectSyncRequest) object;
        projectLicenseKey(instance.getProjectLicenseKey());
        currentGridVisVersion(instance.currentGridVisVersion());
        projectName(instance.getProjectName());
        licenseDocId(instance.getLicenseDocId());
        items(instance.getItems());
        projectUUID(instance.getProjectUUID());
      }
    }

    /**
     * Initializes the value for the {@link AbstractPremoProjectSyncRequest#getLicenseDocId() licenseDocId} attribute.
     * @param licenseDocId The value for licenseDocId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("licenseDocId")
    @CanIgnoreReturnValue 
    public final Builder licenseDocId(String licenseDocId) {
      this.licenseDocId = Objects.requireNonNull(licenseDocId, "licenseDocId");
      initBits &= ~INIT_BIT_LICENSE_DOC_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPremoProjectSyncRequest#getProjectLicenseKey() projectLicenseKey} attribute.
     * @param projectLicenseKey The value for projectLicenseKey 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("projectLicenseKey")
    @CanIgnoreReturnValue 
    public final Builder projectLicenseKey(String projectLicenseKey) {
      this.projectLicenseKey = Objects.requireNonNull(projectLicenseKey, "projectLicenseKey");
      initBits &= ~INIT_BIT_PROJECT_LICENSE_KEY;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPremoProjectSyncRequest#getProjectName() projectName} attribute.
     * @param projectName The value for projectName 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("projectName")
    @CanIgnoreReturnValue 
    public final Builder projectName(String projectName) {
      this.projectName = Objects.requireNonNull(projectName, "projectName");
      initBits &= ~INIT_BIT_PROJECT_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPremoProjectSyncRequest#getProjectUUID() projectUUID} attribute.
     * @param projectUUID The value for projectUUID 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("projectUUID")
    @CanIgnoreReturnValue 
    public final Builder projectUUID(String projectUUID) {
      this.projectUUID = Objects.requireNonNull(projectUUID, "projectUUID");
      initBits &= ~INIT_BIT_PROJECT_U_U_I_D;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPremoProjectSyncRequest#getItems() items} collection.
     * @param items The elements for items
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("items")
    @CanIgnoreReturnValue 
    public final Builder items(Collection<IPremoItem> items) {
      this.items = Objects.requireNonNull(items, "items");
      initBits &= ~INIT_BIT_ITEMS;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPremoProjectSyncRequest#currentGridVisVersion() currentGridVisVersion} attribute.
     * @param currentGridVisVersion The value for currentGridVisVersion 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("currentGridVisVersion")
    @CanIgnoreReturnValue 
    public final Builder currentGridVisVersion(String currentGridVisVersion) {
      this.currentGridVisVersion = Objects.requireNonNull(currentGridVisVersion, "currentGridVisVersion");
      initBits &= ~INIT_BIT_CURRENT_GRID_VIS_VERSION;
      return this;
    }

    /**
     * Builds a new {@link PremoProjectSyncRequest PremoProjectSyncRequest}.
     * @return An immutable instance of PremoProjectSyncRequest
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public PremoProjectSyncRequest build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new PremoProjectSyncRequest(licenseDocId, projectLicenseKey, projectName, projectUUID, items, currentGridVisVersion);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_LICENSE_DOC_ID) != 0) attributes.add("licenseDocId");
      if ((initBits & INIT_BIT_PROJECT_LICENSE_KEY) != 0) attributes.add("projectLicenseKey");
      if ((initBits & INIT_BIT_PROJECT_NAME) != 0) attributes.add("projectName");
      if ((initBits & INIT_BIT_PROJECT_U_U_I_D) != 0) attributes.add("projectUUID");
      if ((initBits & INIT_BIT_ITEMS) != 0) attributes.add("items");
      if ((initBits & INIT_BIT_CURRENT_GRID_VIS_VERSION) != 0) attributes.add("currentGridVisVersion");
      return "Cannot build PremoProjectSyncRequest, some of required attributes are not set " + attributes;
    }
  }
}
