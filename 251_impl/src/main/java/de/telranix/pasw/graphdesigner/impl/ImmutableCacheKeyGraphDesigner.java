package de.telranix.pasw.graphdesigner.impl;

import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.project.api.IProject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link CacheKeyGraphDesigner}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableCacheKeyGraphDesigner.builder()}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "CacheKeyGraphDesigner", generator = "Immutables")
@Immutable
public final class ImmutableCacheKeyGraphDesigner implements CacheKeyGraphDesigner {
  private final IProject project;
  private final String namespace;
  private final String uniqueId;

  private ImmutableCacheKeyGraphDesigner(IProject project, String namespace, String uniqueId) {
    this.project = project;
    this.namespace = namespace;
    this.uniqueId = uniqueId;
  }

  /**
   * @return The value of the {@code project} attribute
   */
  @Override
  public IProject getProject() {
    return project;
  }

  /**
   * @return The value of the {@code namespace} attribute
   */
  @Override
  public String getNamespace() {
    return namespace;
  }

  /**
   * @return The value of the {@code uniqueId} attribute
   */
  @Override
  public String getUniqueId() {
    return uniqueId;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CacheKeyGraphDesigner#getProject() project} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for project
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCacheKeyGraphDesigner withProject(IProject value) {
    if (this.project == value) return this;
    IProject newValue = Objects.requireNonNull(value, "project");
    return new ImmutableCacheKeyGraphDesigner(newValue, this.namespace, this.uniqueId);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CacheKeyGraphDesigner#getNamespace() namespace} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for namespace
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCacheKeyGraphDesigner withNamespace(String value) {
    String newValue = Objects.requireNonNull(value, "namespace");
    if (this.namespace.equals(newValue)) return this;
    return new ImmutableCacheKeyGraphDesigner(this.project, newValue, this.uniqueId);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CacheKeyGraphDesigner#getUniqueId() uniqueId} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for uniqueId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCacheKeyGraphDesigner withUniqueId(String value) {
    String newValue = Objects.requireNonNull(value, "uniqueId");
    if (this.uniqueId.equals(newValue)) return this;
    return new ImmutableCacheKeyGraphDesigner(this.project, this.namespace, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableCacheKeyGraphDesigner} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableCacheKeyGraphDesigner
        && equalTo((ImmutableCacheKeyGraphDesigner) another);
  }

  private boolean equalTo(ImmutableCacheKeyGraphDesigner another) {
    return project.equals(another.project)
        && namespace.equals(another.namespace)
        && uniqueId.equals(another.uniqueId);
  }

  /**
   * Computes a hash code from attributes: {@code project}, {@code namespace}, {@code uniqueId}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + project.hashCode();
    h += (h << 5) + namespace.hashCode();
    h += (h << 5) + uniqueId.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code CacheKeyGraphDesigner} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("CacheKeyGraphDesigner")
        .omitNullValues()
        .add("project", project)
        .add("namespace", namespace)
        .add("uniqueId", uniqueId)
        .toString();
  }

  /**
   * Construct a new immutable {@code ImmutableCacheKeyGraphDesigner} instance.
   * @param instance The instance from which to copy values
   * @return A copied immutable ImmutableCacheKeyGraphDesigner instance
   */
  public static ImmutableCacheKeyGraphDesigner copyOf(CacheKeyGraphDesigner instance) {
    if (instance instanceof ImmutableCacheKeyGraphDesigner) {
      return (ImmutableCacheKeyGraphDesigner) instance;
    }
    return ImmutableCacheKeyGraphDesigner.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableCacheKeyGraphDesigner ImmutableCacheKeyGraphDesigner}.
   * @return A new ImmutableCacheKeyGraphDesigner builder
   */
  public static ImmutableCacheKeyGraphDesigner.Builder builder() {
    return new ImmutableCacheKeyGraphDesigner.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableCacheKeyGraphDesigner ImmutableCacheKeyGraphDesigner}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "CacheKeyGraphDesigner", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_PROJECT = 0x1L;
    private static final long INIT_BIT_NAMESPACE = 0x2L;
    private static final long INIT_BIT_UNIQUE_ID = 0x4L;
    private long initBits = 0x7L;

    private @Nullable IProject project;
    private @Nullable String namespace;
    private @Nullable String uniqueId;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code CacheKeyGraphDesigner} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(CacheKeyGraphDesigner instance) {
      Objects.requireNonNull(instance, "instance");
      project(instance.getProject());
      namespace(instance.getNamespace());
      uniqueId(instance.getUniqueId());
      return this;
    }

    /**
     * Initializes the value for the {@link CacheKeyGraphDesigner#getProject() project} attribute.
     * @param project The value for project 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder project(IProject project) {
      this.project = Objects.requireNonNull(project, "project");
      initBits &= ~INIT_BIT_PROJECT;
      return this;
    }

    /**
     * Initializes the value for the {@link CacheKeyGraphDesigner#getNamespace() namespace} attribute.
     * @param namespace The value for namespace 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder namespace(String namespace) {
      this.namespace = Objects.requireNonNull(namespace, "namespace");
      initBits &= ~INIT_BIT_NAMESPACE;
      return this;
    }

    /**
     * Initializes the value for the {@link CacheKeyGraphDesigner#getUniqueId() uniqueId} attribute.
     * @param uniqueId The value for uniqueId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder uniqueId(String uniqueId) {
      this.uniqueId = Objects.requireNonNull(uniqueId, "uniqueId");
      initBits &= ~INIT_BIT_UNIQUE_ID;
      return this;
    }

    /**
     * Builds a new {@link ImmutableCacheKeyGraphDesigner ImmutableCacheKeyGraphDesigner}.
     * @return An immutable instance of CacheKeyGraphDesigner
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableCacheKeyGraphDesigner build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableCacheKeyGraphDesigner(project, namespace, uniqueId);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_PROJECT) != 0) attributes.add("project");
      if ((initBits & INIT_BIT_NAMESPACE) != 0) attributes.add("namespace");
      if ((initBits & INIT_BIT_UNIQUE_ID) != 0) attributes.add("uniqueId");
      return "Cannot build CacheKeyGraphDesigner, some of required attributes are not set " + attributes;
    }
  }
}
