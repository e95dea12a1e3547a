package de.telranix.pasw.device.umg801.services;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.List;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable implementation of {@link ValuesAndPathsProviderBaseService.IPathsAndPrefix}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableIPathsAndPrefix.builder()}.
 */
@SuppressWarnings("all")
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
public final class ImmutableIPathsAndPrefix implements ValuesAndPathsProviderBaseService.IPathsAndPrefix {
  /**
   * paths may be empty but is never null; pathPrefix is required and never null.
   */
  private final ImmutableSet<String> paths;
  private final String pathPrefix;

  private ImmutableIPathsAndPrefix(
      ImmutableSet<String> paths,
      String pathPrefix) {
    this.paths = paths;
    this.pathPrefix = pathPrefix;
  }

  /**
   * @return The value of the {@code paths} attribute
   */
  @Override
  public ImmutableSet<String> getPaths() {
    return paths;
  }

  /**
   * @return The value of the {@code pathPrefix} attribute
   */
  @Override
  public String getPathPrefix() {
    return pathPrefix;
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ValuesAndPathsProviderBaseService.IPathsAndPrefix#getPaths() paths}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableIPathsAndPrefix withPaths(String... elements) {
    // Always builds a new copy, even for identical content. ImmutableSet.copyOf keeps first-seen
    // order, drops duplicates and throws on null elements.
    ImmutableSet<String> newValue = ImmutableSet.copyOf(elements);
    return new ImmutableIPathsAndPrefix(newValue, this.pathPrefix);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ValuesAndPathsProviderBaseService.IPathsAndPrefix#getPaths() paths}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of paths elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableIPathsAndPrefix withPaths(Iterable<String> elements) {
    // Only the very same ImmutableSet instance short-circuits; an equal but distinct iterable is
    // still copied.
    if (this.paths == elements) return this;
    ImmutableSet<String> newValue = ImmutableSet.copyOf(elements);
    return new ImmutableIPathsAndPrefix(newValue, this.pathPrefix);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ValuesAndPathsProviderBaseService.IPathsAndPrefix#getPathPrefix() pathPrefix} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for pathPrefix
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableIPathsAndPrefix withPathPrefix(String value) {
    // Compares by equals, not identity, so an equal string returns this. A null value fails equals
    // and is then rejected by checkNotNull.
    if (this.pathPrefix.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "pathPrefix");
    return new ImmutableIPathsAndPrefix(this.paths, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableIPathsAndPrefix} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableIPathsAndPrefix
        && equalTo((ImmutableIPathsAndPrefix) another);
  }

  private boolean equalTo(ImmutableIPathsAndPrefix another) {
    // Set equality ignores element order, so instances holding the same paths in a different order
    // are equal even though they iterate differently.
    return paths.equals(another.paths)
        && pathPrefix.equals(another.pathPrefix);
  }

  /**
   * Computes a hash code from attributes: {@code paths}, {@code pathPrefix}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    // Same h * 33 + field hash pattern as equals' fields; ImmutableSet's hash is
    // order-independent, matching its equality.
    h += (h << 5) + paths.hashCode();
    h += (h << 5) + pathPrefix.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code IPathsAndPrefix} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("IPathsAndPrefix")
        .omitNullValues()
        .add("paths", paths)
        .add("pathPrefix", pathPrefix)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link ValuesAndPathsProviderBaseService.IPathsAndPrefix} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable IPathsAndPrefix instance
   */
  public static ImmutableIPathsAndPrefix copyOf(ValuesAndPathsProviderBaseService.IPathsAndPrefix instance) {
    if (instance instanceof ImmutableIPathsAndPrefix) {
      return (ImmutableIPathsAndPrefix) instance;
    }
    return ImmutableIPathsAndPrefix.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableIPathsAndPrefix ImmutableIPathsAndPrefix}.
   * @return A new ImmutableIPathsAndPrefix builder
   */
  public static ImmutableIPathsAndPrefix.Builder builder() {
    return new ImmutableIPathsAndPrefix.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableIPathsAndPrefix ImmutableIPathsAndPrefix}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_PATH_PREFIX = 0x1L;
    /**
     * Only pathPrefix is required. paths starts as an empty set builder, so building without
     * adding any paths yields an empty set.
     */
    private long initBits = 0x1L;

    private ImmutableSet.Builder<String> paths = ImmutableSet.builder();
    private @Nullable String pathPrefix;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IPathsAndPrefix} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(ValuesAndPathsProviderBaseService.IPathsAndPrefix instance) {
      Preconditions.checkNotNull(instance, "instance");
      // from adds to the paths already in the builder rather than replacing them, while pathPrefix
      // is overwritten. Calling from twice therefore unions the path sets.
      addAllPaths(instance.getPaths());
      pathPrefix(instance.getPathPrefix());
      return this;
    }

    /**
     * Adds one element to {@link ValuesAndPathsProviderBaseService.IPathsAndPrefix#getPaths() paths} set.
     * @param element A paths element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addPaths(String element) {
      paths.add(element);
      return this;
    }

    /**
     * Adds elements to {@link ValuesAndPathsProviderBaseService.IPathsAndPrefix#getPaths() paths} set.
     * @param elements An array of paths elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addPaths(String... elements) {
      // ImmutableSet.Builder rejects null elements with NullPointerException.
      paths.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link ValuesAndPathsProviderBaseService.IPathsAndPrefix#getPaths() paths} set.
     * @param elements An iterable of paths elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder paths(Iterable<String> elements) {
      // Replaces the content by discarding the old builder; addPaths and addAllPaths append
      // instead.
      this.paths = ImmutableSet.builder();
      return addAllPaths(elements);
    }

    /**
     * Adds elements to {@link ValuesAndPathsProviderBaseService.IPathsAndPrefix#getPaths() paths} set.
     * @param elements An iterable of paths elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllPaths(Iterable<String> elements) {
      this.paths.addAll(elements);
      return this;
    }

    /**
     * Initializes the value for the {@link ValuesAndPathsProviderBaseService.IPathsAndPrefix#getPathPrefix() pathPrefix} attribute.
     * @param pathPrefix The value for pathPrefix 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder pathPrefix(String pathPrefix) {
      this.pathPrefix = Preconditions.checkNotNull(pathPrefix, "pathPrefix");
      initBits &= ~INIT_BIT_PATH_PREFIX;
      return this;
    }

    /**
     * Builds a new {@link ImmutableIPathsAndPrefix ImmutableIPathsAndPrefix}.
     * @return An immutable instance of IPathsAndPrefix
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableIPathsAndPrefix build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      // Duplicates added across calls collapse here, with the first occurrence deciding order.
      // Example: addPaths("a") then addPaths("b", "a") builds [a, b].
      return new ImmutableIPathsAndPrefix(paths.build(), pathPrefix);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_PATH_PREFIX) != 0) attributes.add("pathPrefix");
      return "Cannot build IPathsAndPrefix, some of required attributes are not set " + attributes;
    }
  }
}
