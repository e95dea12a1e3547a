package de.telranix.pasw.gema.impl.app.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.List;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable implementation of {@link AppInfoList}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableAppInfoList.builder()}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class ImmutableAppInfoList implements AppInfoList {
  /**
   * Never null and never holds a null element. Every path fills it from ImmutableList.copyOf or a
   * Guava list builder, and both throw NullPointerException on a null element.
   */
  private final ImmutableList<AppInfo> apps;

  private ImmutableAppInfoList(ImmutableList<AppInfo> apps) {
    this.apps = apps;
  }

  /**
   * @return The value of the {@code apps} attribute
   */
  @JsonProperty("apps")
  @Override
  public ImmutableList<AppInfo> apps() {
    return apps;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AppInfoList#apps() apps} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAppInfoList withApps(AppInfo... elements) {
    // This overload has no identity check, so it always builds a new instance, even for the same
    // elements. An empty array gives an empty list.
    ImmutableList<AppInfo> newValue = ImmutableList.copyOf(elements);
    return new ImmutableAppInfoList(newValue);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AppInfoList#apps() apps} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of apps elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAppInfoList withApps(Iterable<? extends AppInfo> elements) {
    // This is a reference check only. An equal but distinct list is still copied into a new
    // instance, which then equals this one.
    if (this.apps == elements) return this;
    ImmutableList<AppInfo> newValue = ImmutableList.copyOf(elements);
    return new ImmutableAppInfoList(newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableAppInfoList} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    // Only another ImmutableAppInfoList can be equal. The Json holder or any other AppInfoList is
    // never equal, even with the same apps. The class is final, so the check stays symmetric.
    return another instanceof ImmutableAppInfoList
        && equalTo((ImmutableAppInfoList) another);
  }

  private boolean equalTo(ImmutableAppInfoList another) {
    return apps.equals(another.apps);
  }

  /**
   * Computes a hash code from attributes: {@code apps}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // This computes h * 33 + apps.hashCode() from the seed 5381, in wrapping int arithmetic. An
    // empty list hashes to 1, so an empty instance gives 5381 * 33 + 1 = 177574.
    int h = 5381;
    h += (h << 5) + apps.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code AppInfoList} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("AppInfoList")
        .omitNullValues()
        .add("apps", apps)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class Json implements AppInfoList {
    /**
     * Starts as an empty list, so JSON with no "apps" key yields an empty list rather than null.
     */
    List<AppInfo> apps = ImmutableList.of();
    @JsonProperty("apps")
    public void setApps(List<AppInfo> apps) {
      this.apps = apps;
    }
    /**
     * The holder is only read through its field by fromJson. Its accessor is not part of
     * deserialization and always throws.
     */
    @Override
    public List<AppInfo> apps() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableAppInfoList fromJson(Json json) {
    Builder builder = ImmutableAppInfoList.builder();
    // The setter can store null, as for an explicit JSON null. That case is treated like a missing
    // key and gives an empty list.
    if (json.apps != null) {
      // A null element inside the JSON array makes the builder throw NullPointerException here.
      builder.addAllApps(json.apps);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link AppInfoList} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable AppInfoList instance
   */
  public static ImmutableAppInfoList copyOf(AppInfoList instance) {
    // Instances cannot change, so returning the same object is enough and no copy is made.
    if (instance instanceof ImmutableAppInfoList) {
      return (ImmutableAppInfoList) instance;
    }
    return ImmutableAppInfoList.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableAppInfoList ImmutableAppInfoList}.
   * <pre>
   * ImmutableAppInfoList.builder()
   *    .addApps|addAllApps(de.telranix.pasw.gema.impl.app.model.AppInfo) // {@link AppInfoList#apps() apps} elements
   *    .build();
   * </pre>
   * @return A new ImmutableAppInfoList builder
   */
  public static ImmutableAppInfoList.Builder builder() {
    return new ImmutableAppInfoList.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableAppInfoList ImmutableAppInfoList}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    private ImmutableList.Builder<AppInfo> apps = ImmutableList.builder();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AppInfoList} instance.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(AppInfoList instance) {
      // This appends rather than replaces. Calling from twice, or after addApps, leaves duplicate
      // entries in the list.
      Preconditions.checkNotNull(instance, "instance");
      addAllApps(instance.apps());
      return this;
    }

    /**
     * Adds one element to {@link AppInfoList#apps() apps} list.
     * @param element A apps element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addApps(AppInfo element) {
      this.apps.add(element);
      return this;
    }

    /**
     * Adds elements to {@link AppInfoList#apps() apps} list.
     * @param elements An array of apps elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addApps(AppInfo... elements) {
      this.apps.add(elements);
      return this;
    }

    /**
     * Sets or replaces all elements for {@link AppInfoList#apps() apps} list.
     * @param elements An iterable of apps elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder apps(Iterable<? extends AppInfo> elements) {
      // Swapping in a fresh builder discards everything added so far, so only the given elements
      // remain.
      this.apps = ImmutableList.builder();
      return addAllApps(elements);
    }

    /**
     * Adds elements to {@link AppInfoList#apps() apps} list.
     * @param elements An iterable of apps elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllApps(Iterable<? extends AppInfo> elements) {
      this.apps.addAll(elements);
      return this;
    }

    /**
     * Builds a new {@link ImmutableAppInfoList ImmutableAppInfoList}.
     * @return An immutable instance of AppInfoList
     */
    public ImmutableAppInfoList build() {
      return new ImmutableAppInfoList(apps.build());
    }
  }
}
