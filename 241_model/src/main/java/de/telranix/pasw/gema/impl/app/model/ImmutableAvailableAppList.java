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
 * Immutable implementation of {@link AvailableAppList}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableAvailableAppList.builder()}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class ImmutableAvailableAppList implements AvailableAppList {
  /**
   * Never null and holds no null strings. Both ImmutableList.copyOf and the Guava builder reject a
   * null element with NullPointerException.
   */
  private final ImmutableList<String> apps;

  private ImmutableAvailableAppList(ImmutableList<String> apps) {
    this.apps = apps;
  }

  /**
   * @return The value of the {@code apps} attribute
   */
  @JsonProperty("apps")
  @Override
  public ImmutableList<String> apps() {
    return apps;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AvailableAppList#apps() apps} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAvailableAppList withApps(String... elements) {
    // Always yields a new instance, because no identity check is done here. Zero arguments give an
    // empty list.
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new ImmutableAvailableAppList(newValue);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AvailableAppList#apps() apps} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of apps elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAvailableAppList withApps(Iterable<String> elements) {
    // Returns this only for the very same list object. An equal list from elsewhere is copied, and
    // the result equals this instance.
    if (this.apps == elements) return this;
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new ImmutableAvailableAppList(newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableAvailableAppList} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    // Equality requires an ImmutableAvailableAppList. A Json holder or another AvailableAppList
    // with the same names is never equal. Element order matters, because List.equals compares by
    // position.
    return another instanceof ImmutableAvailableAppList
        && equalTo((ImmutableAvailableAppList) another);
  }

  private boolean equalTo(ImmutableAvailableAppList another) {
    return apps.equals(another.apps);
  }

  /**
   * Computes a hash code from attributes: {@code apps}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step is h = h * 33 + value, starting at 5381, with int overflow wrapping. For an empty
    // list (hash 1) the result is 177574.
    int h = 5381;
    h += (h << 5) + apps.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code AvailableAppList} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("AvailableAppList")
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
  static final class Json implements AvailableAppList {
    /**
     * An absent "apps" key leaves this empty list in place, so the result has no apps instead of
     * failing.
     */
    List<String> apps = ImmutableList.of();
    @JsonProperty("apps")
    public void setApps(List<String> apps) {
      this.apps = apps;
    }
    /**
     * Only fromJson reads this holder, and only through its field. Calling the accessor throws.
     */
    @Override
    public List<String> apps() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableAvailableAppList fromJson(Json json) {
    Builder builder = ImmutableAvailableAppList.builder();
    // Guards against an explicit JSON null stored by the setter. That input ends up as an empty
    // list.
    if (json.apps != null) {
      // A null string inside the JSON array fails here with NullPointerException from the builder.
      builder.addAllApps(json.apps);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link AvailableAppList} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable AvailableAppList instance
   */
  public static ImmutableAvailableAppList copyOf(AvailableAppList instance) {
    // An existing immutable instance is handed back unchanged instead of being copied.
    if (instance instanceof ImmutableAvailableAppList) {
      return (ImmutableAvailableAppList) instance;
    }
    // Other implementations are read once through apps(). A null element in that list fails the
    // copy with NullPointerException.
    return ImmutableAvailableAppList.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableAvailableAppList ImmutableAvailableAppList}.
   * <pre>
   * ImmutableAvailableAppList.builder()
   *    .addApps|addAllApps(String) // {@link AvailableAppList#apps() apps} elements
   *    .build();
   * </pre>
   * @return A new ImmutableAvailableAppList builder
   */
  public static ImmutableAvailableAppList.Builder builder() {
    return new ImmutableAvailableAppList.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableAvailableAppList ImmutableAvailableAppList}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    private ImmutableList.Builder<String> apps = ImmutableList.builder();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AvailableAppList} instance.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(AvailableAppList instance) {
      // Adds to whatever the builder already holds. Two calls with the same instance duplicate
      // every name.
      Preconditions.checkNotNull(instance, "instance");
      addAllApps(instance.apps());
      return this;
    }

    /**
     * Adds one element to {@link AvailableAppList#apps() apps} list.
     * @param element A apps element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addApps(String element) {
      this.apps.add(element);
      return this;
    }

    /**
     * Adds elements to {@link AvailableAppList#apps() apps} list.
     * @param elements An array of apps elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addApps(String... elements) {
      this.apps.add(elements);
      return this;
    }

    /**
     * Sets or replaces all elements for {@link AvailableAppList#apps() apps} list.
     * @param elements An iterable of apps elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder apps(Iterable<String> elements) {
      // Replacing the builder drops all names added before this call.
      this.apps = ImmutableList.builder();
      return addAllApps(elements);
    }

    /**
     * Adds elements to {@link AvailableAppList#apps() apps} list.
     * @param elements An iterable of apps elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllApps(Iterable<String> elements) {
      this.apps.addAll(elements);
      return this;
    }

    /**
     * Builds a new {@link ImmutableAvailableAppList ImmutableAvailableAppList}.
     * @return An immutable instance of AvailableAppList
     */
    public ImmutableAvailableAppList build() {
      return new ImmutableAvailableAppList(apps.build());
    }
  }
}
