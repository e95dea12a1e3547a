package de.telranix.pasw.premo.impl.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Booleans;
import com.google.common.primitives.Longs;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import de.telranix.pasw.premo.api.IProjectLicenseInformation;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import org.immutables.value.Generated;

/**
 * Wrapper of the requested licenses.
 */
@Generated(from = "AbstractProjectLicenseInformation.AbstractItems", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class Items
    extends AbstractProjectLicenseInformation.AbstractItems {
  private final String projectName;
  private final long assignedItemsToProject;
  private final long usedItems;
  private final boolean hasItemsAlreadyCounted;
  private final Collection<String> duplicateItems;
  private final long unusedItems;
  private final long userCount;
  private final long deviceCount;
  private final long dataImports;

  private Items(
      String projectName,
      long assignedItemsToProject,
      long usedItems,
      boolean hasItemsAlreadyCounted,
      Collection<String> duplicateItems,
      long unusedItems,
      long userCount,
      long deviceCount,
      long dataImports) {
    this.projectName = projectName;
    this.assignedItemsToProject = assignedItemsToProject;
    this.usedItems = usedItems;
    this.hasItemsAlreadyCounted = hasItemsAlreadyCounted;
    this.duplicateItems = duplicateItems;
    this.unusedItems = unusedItems;
    this.userCount = userCount;
    this.deviceCount = deviceCount;
    this.dataImports = dataImports;
  }

  /**
   * @return The value of the {@code projectName} attribute
   */
  @JsonProperty(value = "projectName", required = true)
  @Override
  public String projectName() {
    return projectName;
  }

  /**
   * @return The value of the {@code assignedItemsToProject} attribute
   */
  @JsonProperty(value = "assignedItemsToProject", required = true)
  @Override
  public long assignedItemsToProject() {
    return assignedItemsToProject;
  }

  /**
   * @return The value of the {@code usedItems} attribute
   */
  @JsonProperty(value = "usedItems", required = true)
  @Override
  public long usedItems() {
    return usedItems;
  }

  /**
   * @return The value of the {@code hasItemsAlreadyCounted} attribute
   */
  @JsonProperty(value = "hasItemsAlreadyCounted", required = true)
  @Override
  public boolean hasItemsAlreadyCounted() {
    return hasItemsAlreadyCounted;
  }

  /**
   * @return The value of the {@code duplicateItems} attribute
   */
  @JsonProperty(value = "duplicateItems", required = true)
  @Override
  public Collection<String> duplicateItems() {
    return duplicateItems;
  }

  /**
   * @return The value of the {@code unusedItems} attribute
   */
  @JsonProperty(value = "unusedItems", required = true)
  @Override
  public long unusedItems() {
    return unusedItems;
  }

  /**
   * @return The value of the {@code userCount} attribute
   */
  @JsonProperty(value = "userCount", required = true)
  @Override
  public long userCount() {
    return userCount;
  }

  /**
   * @return The value of the {@code deviceCount} attribute
   */
  @JsonProperty(value = "deviceCount", required = true)
  @Override
  public long deviceCount() {
    return deviceCount;
  }

  /**
   * @return The value of the {@code dataImports} attribute
   */
  @JsonProperty(value = "dataImports", required = true)
  @Override
  public long dataImports() {
    return dataImports;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractProjectLicenseInformation.AbstractItems#projectName() projectName} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for projectName
   * @return A modified copy or the {@code this} object
   */
  public final Items withProjectName(String value) {
    String newValue = Objects.requireNonNull(value, "projectName");
    if (this.projectName.equals(newValue)) return this;
    return new Items(
        newValue,
        this.assignedItemsToProject,
        this.usedItems,
        this.hasItemsAlreadyCounted,
        this.duplicateItems,
        this.unusedItems,
        this.userCount,
        this.deviceCount,
        this.dataImports);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractProjectLicenseInformation.AbstractItems#assignedItemsToProject() assignedItemsToProject} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for assignedItemsToProject
   * @return A modified copy or the {@code this} object
   */
  public final Items withAssignedItemsToProject(long value) {
    if (this.assignedItemsToProject == value) return this;
    return new Items(
        this.projectName,
        value,
        this.usedItems,
        this.hasItemsAlreadyCounted,
        this.duplicateItems,
        this.unusedItems,
        this.userCount,
        this.deviceCount,
        this.dataImports);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractProjectLicenseInformation.AbstractItems#usedItems() usedItems} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for usedItems
   * @return A modified copy or the {@code this} object
   */
  public final Items withUsedItems(long value) {
    if (this.usedItems == value) return this;
    return new Items(
        this.projectName,
        this.assignedItemsToProject,
        value,
        this.hasItemsAlreadyCounted,
        this.duplicateItems,
        this.unusedItems,
        this.userCount,
        this.deviceCount,
        this.dataImports);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractProjectLicenseInformation.AbstractItems#hasItemsAlreadyCounted() hasItemsAlreadyCounted} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for hasItemsAlreadyCounted
   * @return A modified copy or the {@code this} object
   */
  public final Items withHasItemsAlreadyCounted(boolean value) {
    if (this.hasItemsAlreadyCounted == value) return this;
    return new Items(
        this.projectName,
        this.assignedItemsToProject,
        this.usedItems,
        value,
        this.duplicateItems,
        this.unusedItems,
        this.userCount,
        this.deviceCount,
        this.dataImports);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractProjectLicenseInformation.AbstractItems#duplicateItems() duplicateItems} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for duplicateItems
   * @return A modified copy or the {@code this} object
   */
  public final Items withDuplicateItems(Collection<String> value) {
    if (this.duplicateItems == value) return this;
    Collection<String> newValue = Objects.requireNonNull(value, "duplicateItems");
    return new Items(
        this.projectName,
        this.assignedItemsToProject,
        this.usedItems,
        this.hasItemsAlreadyCounted,
        newValue,
        this.unusedItems,
        this.userCount,
        this.deviceCount,
        this.dataImports);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractProjectLicenseInformation.AbstractItems#unusedItems() unusedItems} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for unusedItems
   * @return A modified copy or the {@code this} object
   */
  public final Items withUnusedItems(long value) {
    if (this.unusedItems == value) return this;
    return new Items(
        this.projectName,
        this.assignedItemsToProject,
        this.usedItems,
        this.hasItemsAlreadyCounted,
        this.duplicateItems,
        value,
        this.userCount,
        this.deviceCount,
        this.dataImports);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractProjectLicenseInformation.AbstractItems#userCount() userCount} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for userCount
   * @return A modified copy or the {@code this} object
   */
  public final Items withUserCount(long value) {
    if (this.userCount == value) return this;
    return new Items(
        this.projectName,
        this.assignedItemsToProject,
        this.usedItems,
        this.hasItemsAlreadyCounted,
        this.duplicateItems,
        this.unusedItems,
        value,
        this.deviceCount,
        this.dataImports);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractProjectLicenseInformation.AbstractItems#deviceCount() deviceCount} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for deviceCount
   * @return A modified copy or the {@code this} object
   */
  public final Items withDeviceCount(long value) {
    if (this.deviceCount == value) return this;
    return new Items(
        this.projectName,
        this.assignedItemsToProject,
        this.usedItems,
        this.hasItemsAlreadyCounted,
        this.duplicateItems,
        this.unusedItems,
        this.userCount,
        value,
        this.dataImports);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractProjectLicenseInformation.AbstractItems#dataImports() dataImports} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for dataImports
   * @return A modified copy or the {@code this} object
   */
  public final Items withDataImports(long value) {
    if (this.dataImports == value) return this;
    return new Items(
        this.projectName,
        this.assignedItemsToProject,
        this.usedItems,
        this.hasItemsAlreadyCounted,
        this.duplicateItems,
        this.unusedItems,
        this.userCount,
        this.deviceCount,
        value);
  }

  /**
   * This instance is equal to all instances of {@code Items} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof Items
        && equalsByValue((Items) another);
  }

  private boolean equalsByValue(Items another) {
    return projectName.equals(another.projectName)
        && assignedItemsToProject == another.assignedItemsToProject
        && usedItems == another.usedItems
        && hasItemsAlreadyCounted == another.hasItemsAlreadyCounted
        && duplicateItems.equals(another.duplicateItems)
        && unusedItems == another.unusedItems
        && userCount == another.userCount
        && deviceCount == another.deviceCount
        && dataImports == another.dataImports;
  }

  /**
   * Computes a hash code from attributes: {@code projectName}, {@code assignedItemsToProject}, {@code usedItems}, {@code hasItemsAlreadyCounted}, {@code duplicateItems}, {@code unusedItems}, {@code userCount}, {@code deviceCount}, {@code dataImports}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + projectName.hashCode();
    h += (h << 5) + Longs.hashCode(assignedItemsToProject);
    h += (h << 5) + Longs.hashCode(usedItems);
    h += (h << 5) + Booleans.hashCode(hasItemsAlreadyCounted);
    h += (h << 5) + duplicateItems.hashCode();
    h += (h << 5) + Longs.hashCode(unusedItems);
    h += (h << 5) + Longs.hashCode(userCount);
    h += (h << 5) + Longs.hashCode(deviceCount);
    h += (h << 5) + Longs.hashCode(dataImports);
    return h;
  }

  /**
   * Prints the immutable value {@code Items} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("Items")
        .omitNullValues()
        .add("projectName", projectName)
        .add("assignedItemsToProject", assignedItemsToProject)
        .add("usedItems", usedItems)
        .add("hasItemsAlreadyCounted", hasItemsAlreadyCounted)
        .add("duplicateItems", duplicateItems)
        .add("unusedItems", unusedItems)
        .add("userCount", userCount)
        .add("deviceCount", deviceCount)
        .add("dataImports", dataImports)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Generated(from = "AbstractProjectLicenseInformation.AbstractItems", generator = "Immutables")
  @Deprecated
  @SuppressWarnings("Immutable")
  @JsonDeserialize
  static final class Json
      extends AbstractProjectLicenseInformation.AbstractItems {
    @JsonIgnore @Nullable String _projectName;
    @JsonIgnore long _assignedItemsToProject;
    @JsonIgnore boolean assignedItemsToProjectIsSet;
    @JsonIgnore long _usedItems;
    @JsonIgnore boolean usedItemsIsSet;
    @JsonIgnore boolean _hasItemsAlreadyCounted;
    @JsonIgnore boolean hasItemsAlreadyCountedIsSet;
    @JsonIgnore @Nullable Collection<String> _duplicateItems;
    @JsonIgnore long _unusedItems;
    @JsonIgnore boolean unusedItemsIsSet;
    @JsonIgnore long _userCount;
    @JsonIgnore boolean userCountIsSet;
    @JsonIgnore long _deviceCount;
    @JsonIgnore boolean deviceCountIsSet;
    @JsonIgnore long _dataImports;
    @JsonIgnore boolean dataImportsIsSet;

    @JsonProperty(value = "projectName", required = true)
    public void setProjectName(String projectName) {
      this._projectName = projectName;
    }

    @JsonProperty(value = "assignedItemsToProject", required = true)
    public void setAssignedItemsToProject(long assignedItemsToProject) {
      this._assignedItemsToProject = assignedItemsToProject;
      this.assignedItemsToProjectIsSet = true;
    }

    @JsonProperty(value = "usedItems", required = true)
    public void setUsedItems(long usedItems) {
      this._usedItems = usedItems;
      this.usedItemsIsSet = true;
    }

    @JsonProperty(value = "hasItemsAlreadyCounted", required = true)
    public void setHasItemsAlreadyCounted(boolean hasItemsAlreadyCounted) {
      this._hasItemsAlreadyCounted = hasItemsAlreadyCounted;
      this.hasItemsAlreadyCountedIsSet = true;
    }

    @JsonProperty(value = "duplicateItems", required = true)
    public void setDuplicateItems(Collection<String> duplicateItems) {
      this._duplicateItems = duplicateItems;
    }

    @JsonProperty(value = "unusedItems", required = true)
    public void setUnusedItems(long unusedItems) {
      this._unusedItems = unusedItems;
      this.unusedItemsIsSet = true;
    }

    @JsonProperty(value = "userCount", required = true)
    public void setUserCount(long userCount) {
      this._userCount = userCount;
      this.userCountIsSet = true;
    }

    @JsonProperty(value = "deviceCount", required = true)
    public void setDeviceCount(long deviceCount) {
      this._deviceCount = deviceCount;
      this.deviceCountIsSet = true;
    }

    @JsonProperty(value = "dataImports", required = true)
    public void setDataImports(long dataImports) {
      this._dataImports = dataImports;
      this.dataImportsIsSet = true;
    }

    @Override
    public String projectName() { throw new UnsupportedOperationException(); }

    @Override
    public long assignedItemsToProject() { throw new UnsupportedOperationException(); }

    @Override
    public long usedItems() { throw new UnsupportedOperationException(); }

    @Override
    public boolean hasItemsAlreadyCounted() { throw new UnsupportedOperationException(); }

    @Override
    public Collection<String> duplicateItems() { throw new UnsupportedOperationException(); }

    @Override
    public long unusedItems() { throw new UnsupportedOperationException(); }

    @Override
    public long userCount() { throw new UnsupportedOperationException(); }

    @Override
    public long deviceCount() { throw new UnsupportedOperationException(); }

    @Override
    public long dataImports() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static Items fromJson(Json json) {
    Items.Builder builder = Items.builder();
    if (json._projectName != null) {
      builder.projectName(json._projectName);
    }
    if (json.assignedItemsToProjectIsSet) {
      builder.assignedItemsToProject(json._assignedItemsToProject);
    }
    if (json.usedItemsIsSet) {
      builder.usedItems(json._usedItems);
    }
    if (json.hasItemsAlreadyCountedIsSet) {
      builder.hasItemsAlreadyCounted(json._hasItemsAlreadyCounted);
    }
    if (json._duplicateItems != null) {
      builder.duplicateItems(json._duplicateItems);
    }
    if (json.unusedItemsIsSet) {
      builder.unusedItems(json._unusedItems);
    }
    if (json.userCountIsSet) {
      builder.userCount(json._userCount);
    }
    if (json.deviceCountIsSet) {
      builder.deviceCount(json._deviceCount);
    }
    if (json.dataImportsIsSet) {
      builder.dataImports(json._dataImports);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link AbstractProjectLicenseInformation.AbstractItems} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Items instance
   */
  public static Items copyOf(AbstractProjectLicenseInformation.AbstractItems instance) {
    if (instance instanceof Items) {
      return (Items) instance;
    }
    return Items.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link Items Items}.
   * <pre>
   * Items.builder()
   *    .projectName(String) // required {@link AbstractProjectLicenseInformation.AbstractItems#projectName() projectName}
   *    .assignedItemsToProject(long) // required {@link AbstractProjectLicenseInformation.AbstractItems#assignedItemsToProject() assignedItemsToProject}
   *    .usedItems(long) // required {@link AbstractProjectLicenseInformation.AbstractItems#usedItems() usedItems}
   *    .hasItemsAlreadyCounted(boolean) // required {@link AbstractProjectLicenseInformation.AbstractItems#hasItemsAlreadyCounted() hasItemsAlreadyCounted}
   *    .duplicateItems(Collection&lt;String&gt;) // required {@link AbstractProjectLicenseInformation.AbstractItems#duplicateItems() duplicateItems}
   *    .unusedItems(long) // required {@link AbstractProjectLicenseInformation.AbstractItems#unusedItems() unusedItems}
   *    .userCount(long) // required {@link AbstractProjectLicenseInformation.AbstractItems#userCount() userCount}
   *    .deviceCount(long) // required {@link AbstractProjectLicenseInformation.AbstractItems#deviceCount() deviceCount}
   *    .dataImports(long) // required {@link AbstractProjectLicenseInformation.AbstractItems#dataImports() dataImports}
   *    .build();
   * </pre>
   * @return A new Items builder
   */
  public static Items.Builder builder() {
    return new Items.Builder();
  }

  /**
   * Builds instances of type {@link Items Items}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractProjectLicenseInformation.AbstractItems", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_PROJECT_NAME = 0x1L;
    private static final long INIT_BIT_ASSIGNED_ITEMS_TO_PROJECT = 0x2L;
    private static final long INIT_BIT_USED_ITEMS = 0x4L;
    private static final long INIT_BIT_HAS_ITEMS_ALREADY_COUNTED = 0x8L;
    private static final long INIT_BIT_DUPLICATE_ITEMS = 0x10L;
    private static final long INIT_BIT_UNUSED_ITEMS = 0x20L;
    private static final long INIT_BIT_USER_COUNT = 0x40L;
    private static final long INIT_BIT_DEVICE_COUNT = 0x80L;
    private static final long INIT_BIT_DATA_IMPORTS = 0x100L;
    private long initBits = 0x1ffL;

    private @Nullable String projectName;
    private long assignedItemsToProject;
    private long usedItems;
    private boolean hasItemsAlreadyCounted;
    private @Nullable Collection<String> duplicateItems;
    private long unusedItems;
    private long userCount;
    private long deviceCount;
    private long dataImports;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.premo.api.IProjectLicenseInformation.IItems} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IProjectLicenseInformation.IItems instance) {
      Objects.requireNonNull(instance, "instance");
      mergeInternal(instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.premo.impl.model.AbstractProjectLicenseInformation.AbstractItems} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(AbstractProjectLicenseInformation.AbstractItems instance) {
      Objects.requireNonNull(instance, "instance");
      mergeInternal(instance);
      return this;
    }

    private void mergeInternal(Object object) {
      @Var long bits = 0;
      if (object instanceof IProjectLicenseInformation.IItems) {
        IProjectLicenseInformation.IItems instance = (IProjectLicenseInformation.IItems) object;
        this.usedItems(instance.usedItems());
        this.userCount(instance.userCount());
        this.deviceCount(instance.deviceCount());
        this.assignedItemsToProject(instance.assignedItemsToProject());
        this.dataImports(instance.dataImports());
        this.hasItemsAlreadyCounted(instance.hasItemsAlreadyCounted());
        this.projectName(instance.projectName());
        this.duplicateItems(instance.duplicateItems());
        this.unusedItems(instance.unusedItems());
      }
    }

    /**
     * Initializes the value for the {@link AbstractProjectLicenseInformation.AbstractItems#projectName() projectName} attribute.
     * @param projectName The value for projectName 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty(value = "projectName", required = true)
    public final Builder projectName(String projectName) {
      this.projectName = Objects.requireNonNull(projectName, "projectName");
      initBits &= ~INIT_BIT_PROJECT_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractProjectLicenseInformation.AbstractItems#assignedItemsToProject() assignedItemsToProject} attribute.
     * @param assignedItemsToProject The value for assignedItemsToProject 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty(value = "assignedItemsToProject", required = true)
    public final Builder assignedItemsToProject(long assignedItemsToProject) {
      this.assignedItemsToProject = assignedItemsToProject;
      initBits &= ~INIT_BIT_ASSIGNED_ITEMS_TO_PROJECT;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractProjectLicenseInformation.AbstractItems#usedItems() usedItems} attribute.
     * @param usedItems The value for usedItems 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty(value = "usedItems", required = true)
    public final Builder usedItems(long usedItems) {
      this.usedItems = usedItems;
      initBits &= ~INIT_BIT_USED_ITEMS;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractProjectLicenseInformation.AbstractItems#hasItemsAlreadyCounted() hasItemsAlreadyCounted} attribute.
     * @param hasItemsAlreadyCounted The value for hasItemsAlreadyCounted 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty(value = "hasItemsAlreadyCounted", required = true)
    public final Builder hasItemsAlreadyCounted(boolean hasItemsAlreadyCounted) {
      this.hasItemsAlreadyCounted = hasItemsAlreadyCounted;
      initBits &= ~INIT_BIT_HAS_ITEMS_ALREADY_COUNTED;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractProjectLicenseInformation.AbstractItems#duplicateItems() duplicateItems} attribute.
     * @param duplicateItems The value for duplicateItems 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty(value = "duplicateItems", required = true)
    public final Builder duplicateItems(Collection<String> duplicateItems) {
      this.duplicateItems = Objects.requireNonNull(duplicateItems, "duplicateItems");
      initBits &= ~INIT_BIT_DUPLICATE_ITEMS;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractProjectLicenseInformation.AbstractItems#unusedItems() unusedItems} attribute.
     * @param unusedItems The value for unusedItems 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty(value = "unusedItems", required = true)
    public final Builder unusedItems(long unusedItems) {
      this.unusedItems = unusedItems;
      initBits &= ~INIT_BIT_UNUSED_ITEMS;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractProjectLicenseInformation.AbstractItems#userCount() userCount} attribute.
     * @param userCount The value for userCount 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty(value = "userCount", required = true)
    public final Builder userCount(long userCount) {
      this.userCount = userCount;
      initBits &= ~INIT_BIT_USER_COUNT;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractProjectLicenseInformation.AbstractItems#deviceCount() deviceCount} attribute.
     * @param deviceCount The value for deviceCount 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty(value = "deviceCount", required = true)
    public final Builder deviceCount(long deviceCount) {
      this.deviceCount = deviceCount;
      initBits &= ~INIT_BIT_DEVICE_COUNT;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractProjectLicenseInformation.AbstractItems#dataImports() dataImports} attribute.
     * @param dataImports The value for dataImports 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty(value = "dataImports", required = true)
    public final Builder dataImports(long dataImports) {
      this.dataImports = dataImports;
      initBits &= ~INIT_BIT_DATA_IMPORTS;
      return this;
    }

    /**
     * Builds a new {@link Items Items}.
     * @return An immutable instance of Items
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public Items build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new Items(
          projectName,
          assignedItemsToProject,
          usedItems,
          hasItemsAlreadyCounted,
          duplicateItems,
          unusedItems,
          userCount,
          deviceCount,
          dataImports);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_PROJECT_NAME) != 0) attributes.add("projectName");
      if ((initBits & INIT_BIT_ASSIGNED_ITEMS_TO_PROJECT) != 0) attributes.add("assignedItemsToProject");
      if ((initBits & INIT_BIT_USED_ITEMS) != 0) attributes.add("usedItems");
      if ((initBits & INIT_BIT_HAS_ITEMS_ALREADY_COUNTED) != 0) attributes.add("hasItemsAlreadyCounted");
      if ((initBits & INIT_BIT_DUPLICATE_ITEMS) != 0) attributes.add("duplicateItems");
      if ((initBits & INIT_BIT_UNUSED_ITEMS) != 0) attributes.add("unusedItems");
      if ((initBits & INIT_BIT_USER_COUNT) != 0) attributes.add("userCount");
      if ((initBits & INIT_BIT_DEVICE_COUNT) != 0) attributes.add("deviceCount");
      if ((initBits & INIT_BIT_DATA_IMPORTS) != 0) attributes.add("dataImports");
      return "Cannot build Items, some of required attributes are not set " + attributes;
    }
  }
}
