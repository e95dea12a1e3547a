package de.telranix.pasw.premo.impl;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.premo.api.IPremoItem;
import de.telranix.pasw.premo.api.IPremoProjectSync;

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
 * Immutable implementation of {@link AbstractPremoProjectSync}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code PremoProjectSync.builder()}.
 */
@Generated(from = "AbstractPremoProjectSync", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class PremoProjectSync extends AbstractPremoProjectSync {
  private final String projectLicenseKey;
  private final String projectName;
  private final Collection<IPremoItem> items;

  private PremoProjectSync(String projectLicenseKey, String projectName, Collection<IPremoItem> items) {
    this.projectLicenseKey = projectLicenseKey;
    this.projectName = projectName;
    this.items = items;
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
   * @return The value of the {@code items} attribute
   */
  @JsonProperty("items")
  @Override
  public Collection<IPremoItem> getItems() {
    return items;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPremoProjectSync#getProjectLicenseKey() projectLicenseKey} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for projectLicenseKey
   * @return A modified copy of the {@code this} object
   */
  public final PremoProjectSync withProjectLicenseKey(String value) {
    String newValue = Objects.requireNonNull(value, "projectLicenseKey");
    if (this.projectLicenseKey.equals(newValue)) return this;
    return new PremoProjectSync(newValue, this.projectName, this.items);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPremoProjectSync#getProjectName() projectName} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for projectName
   * @return A modified copy of the {@code this} object
   */
  public final PremoProjectSync withProjectName(String value) {
    String newValue = Objects.requireNonNull(value, "projectName");
    if (this.projectName.equals(newValue)) return this;
    return new PremoProjectSync(this.projectLicenseKey, newValue, this.items);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPremoProjectSync#getItems() items} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for items
   * @return A modified copy of the {@code this} object
   */
  public final PremoProjectSync withItems(Collection<IPremoItem> value) {
    if (this.items == value) return this;
    Collection<IPremoItem> newValue = Objects.requireNonNull(value, "items");
    return new PremoProjectSync(this.projectLicenseKey, this.projectName, newValue);
  }

  /**
   * This instance is equal to all instances of {@code PremoProjectSync} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof PremoProjectSync
        && equalTo((PremoProjectSync) another);
  }

  private boolean equalTo(PremoProjectSync another) {
    return projectLicenseKey.equals(another.projectLicenseKey)
        && projectName.equals(another.projectName)
        && items.equals(another.items);
  }

  /**
   * Computes a hash code from attributes: {@code projectLicenseKey}, {@code projectName}, {@code items}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + projectLicenseKey.hashCode();
    h += (h << 5) + projectName.hashCode();
    h += (h << 5) + items.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code PremoProjectSync} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "PremoProjectSync{"
        + "projectLicenseKey=" + projectLicenseKey
        + ", projectName=" + projectName
        + ", items=" + items
        + "}";
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "AbstractPremoProjectSync", generator = "Immutables")
  static final class Json extends AbstractPremoProjectSync {
    @Nullable String projectLicenseKey;
    @Nullable String projectName;
    @Nullable Collection<IPremoItem> items;
    @JsonProperty("projectLicenseKey")
    public void setProjectLicenseKey(String projectLicenseKey) {
      this.projectLicenseKey = projectLicenseKey;
    }
    @JsonProperty("projectName")
    public void setProjectName(String projectName) {
      this.projectName = projectName;
    }
    @JsonProperty("items")
    public void setItems(Collection<IPremoItem> items) {
      this.items = items;
    }
    @Override
    public String getProjectLicenseKey() { throw new UnsupportedOperationException(); }
    @Override
    public String getProjectName() { throw new UnsupportedOperationException(); }
    @Override
    public Collection<IPremoItem> getItems() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static PremoProjectSync fromJson(Json json) {
    Builder builder = builder();
    if (json.projectLicenseKey != null) {
      builder.projectLicenseKey(json.projectLicenseKey);
    }
    if (json.projectName != null) {
      builder.projectName(json.projectName);
    }
    if (json.items != null) {
      builder.items(json.items);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link AbstractPremoProjectSync} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PremoProjectSync instance
   */
  public static PremoProjectSync copyOf(AbstractPremoProjectSync instance) {
    if (instance instanceof PremoProjectSync) {
      return (PremoProjectSync) instance;
    }
    return PremoProjectSync.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link PremoProjectSync PremoProjectSync}.
   * <pre>
   * PremoProjectSync.builder()
   *    .projectLicenseKey(String) // required {@link AbstractPremoProjectSync#getProjectLicenseKey() projectLicenseKey}
   *    .projectName(String) // required {@link AbstractPremoProjectSync#getProjectName() projectName}
   *    .items(Collection&amp;lt;IPremoItem&amp;gt;) // required {@link AbstractPremoProjectSync#getItems() items}
   *    .build();
   * </pre>
   * @return A new PremoProjectSync builder
   */
  public static PremoProjectSync.Builder builder() {
    return new PremoProjectSync.Builder();
  }

  /**
   * Builds instances of type {@link PremoProjectSync PremoProjectSync}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractPremoProjectSync", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_PROJECT_LICENSE_KEY = 0x1L;
    private static final long INIT_BIT_PROJECT_NAME = 0x2L;
    private static final long INIT_BIT_ITEMS = 0x4L;
    private long initBits = 0x7L;

    private @Nullable String projectLicenseKey;
    private @Nullable String projectName;
    private @Nullable Collection<IPremoItem> items;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IPremoProjectSync} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IPremoProjectSync instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code AbstractPremoProjectSync} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(AbstractPremoProjectSync instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      if (object instanceof IPremoProjectSync) {
        IPremoProjectSync instance = (IPremoProjectSync) object;
        projectName(instance.getProjectName());
        items(instance.getItems());
        projectLicenseKey(instance.getProjectLicenseKey());
      }
    }

    /**
     * Initializes the value for the {@link AbstractPremoProjectSync#getProjectLicenseKey() projectLicenseKey} attribute.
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
     * Initializes the value for the {@link AbstractPremoProjectSync#getProjectName() projectName} attribute.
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
     * Initializes the value for the {@link AbstractPremoProjectSync#getItems() items} attribute.
     * @param items The value for items 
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
     * Builds a new {@link PremoProjectSync PremoProjectSync}.
     * @return An immutable instance of PremoProjectSync
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public PremoProjectSync build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new PremoProjectSync(projectLicenseKey, projectName, items);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_PROJECT_LICENSE_KEY) != 0) attributes.add("projectLicenseKey");
      if ((initBits & INIT_BIT_PROJECT_NAME) != 0) attributes.add("projectName");
      if ((initBits & INIT_BIT_ITEMS) != 0) attributes.add("items");
      return "Cannot build PremoProjectSync, some of required attributes are not set " + attributes;
    }
  }
}
