package de.telranix.pasw.exports.project.impl.db.save.helpers;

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
 * Immutable implementation of {@link CacheKeyReport}.
 * <p>
 * Use the builder to create immutable instances: {@code ImmutableCacheKeyReport.builder()}.
 */
@Generated(from = "CacheKeyReport", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
public final class ImmutableCacheKeyReport implements CacheKeyReport {
  private final IProject project;
  private final String namespace;
  private final String uniqueId;

  private ImmutableCacheKeyReport(IProject project, String namespace, String uniqueId) {
    this.project = project;
    this.namespace = namespace;
    this.uniqueId = uniqueId;
  }

  /**
   * @return corresponding project instance
   */
  @Override
  public IProject getProject() {
    return project;
  }

  /**
   * @return corresponding namespace uuid
   */
  @Override
  public String getNamespace() {
    return namespace;
  }

  /**
   * @return corresponding report uuid
   */
  @Override
  public String getUniqueId() {
    return uniqueId;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CacheKeyReport#getProject() project} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for project
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCacheKeyReport withProject(IProject value) {
    if (this.project == value) return this;
    IProject newValue = Objects.requireNonNull(value, "project");
    return new ImmutableCacheKeyReport(newValue, this.namespace, this.uniqueId);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CacheKeyReport#getNamespace() namespace} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for namespace
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCacheKeyReport withNamespace(String value) {
    String newValue = Objects.requireNonNull(value, "namespace");
    if (this.namespace.equals(newValue)) return this;
    return new ImmutableCacheKeyReport(this.project, newValue, this.uniqueId);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CacheKeyReport#getUniqueId() uniqueId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for uniqueId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCacheKeyReport withUniqueId(String value) {
    String newValue = Objects.requireNonNull(value, "uniqueId");
    if (this.uniqueId.equals(newValue)) return this;
    return new ImmutableCacheKeyReport(this.project, this.namespace, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableCacheKeyReport} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableCacheKeyReport
        && equalTo((ImmutableCacheKeyReport) another);
  }

  private boolean equalTo(ImmutableCacheKeyReport another) {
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
   * Prints the immutable value {@code CacheKeyReport} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("CacheKeyReport")
        .omitNullValues()
        .add("project", project)
        .add("namespace", namespace)
        .add("uniqueId", uniqueId)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link CacheKeyReport} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CacheKeyReport instance
   */
  public static ImmutableCacheKeyReport copyOf(CacheKeyReport instance) {
    if (instance instanceof ImmutableCacheKeyReport) {
      return (ImmutableCacheKeyReport) instance;
    }
    return ImmutableCacheKeyReport.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableCacheKeyReport ImmutableCacheKeyReport}.
   * <pre>
   * ImmutableCacheKeyReport.builder()
   *    .project(de.telranix.pasw.project.api.IProject) // required {@link CacheKeyReport#getProject() project}
   *    .namespace(String) // required {@link CacheKeyReport#getNamespace() namespace}
   *    .uniqueId(String) // required {@link CacheKeyReport#getUniqueId() uniqueId}
   *    .build();
   * </pre>
   * @return A new ImmutableCacheKeyReport builder
   */
  public static ImmutableCacheKeyReport.Builder builder() {
    return new ImmutableCacheKeyReport.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableCacheKeyReport ImmutableCacheKeyReport}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "CacheKeyReport", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_PROJECT = 0x1L;
    private static final long INIT_BIT_NAMESPACE = 0x2L;
    private static final long INIT_BIT_UNIQUE_ID = 0x4L;
    private long initBits = 0x7L;

    @Nullable private IProject project;
    @Nullable private String namespace;
    @Nullable private String uniqueId;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code CacheKeyReport} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(CacheKeyReport instance) {
      Objects.requireNonNull(instance, "instance");
      project(instance.getProject());
      namespace(instance.getNamespace());
      uniqueId(instance.getUniqueId());
      return this;
    }

    /**
     * Initializes the value for the {@link CacheKeyReport#getProject() project} attribute.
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
     * Initializes the value for the {@link CacheKeyReport#getNamespace() namespace} attribute.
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
     * Initializes the value for the {@link CacheKeyReport#getUniqueId() uniqueId} attribute.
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
     * Builds a new {@link ImmutableCacheKeyReport ImmutableCacheKeyReport}.
     * @return An immutable instance of CacheKeyReport
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableCacheKeyReport build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableCacheKeyReport(project, namespace, uniqueId);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_PROJECT) != 0) attributes.add("project");
      if ((initBits & INIT_BIT_NAMESPACE) != 0) attributes.add("namespace");
      if ((initBits & INIT_BIT_UNIQUE_ID) != 0) attributes.add("uniqueId");
      return "Cannot build CacheKeyReport, some of required attributes are not set " + attributes;
    }
  }
}
