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
import org.openide.filesystems.FileObject;

/**
 * {@code ImmutableCacheKeyDataExport} contains instances of type {@link CacheKeyDataExport}. 
 * @see CacheKeyDataExport
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "CacheKeyDataExport", generator = "Immutables")
@Immutable
@SuppressWarnings({"all"})
public final class ImmutableCacheKeyDataExport implements CacheKeyDataExport {
  private final IProject project;
  private final FileObject fileObject;

  private ImmutableCacheKeyDataExport(
      IProject project,
      FileObject fileObject) {
    this.project = project;
    this.fileObject = fileObject;
  }

  /**
   * @return The value of the {@code project} attribute
   */
  @Override
  public IProject getProject() {
    return project;
  }

  /**
   * @return The value of the {@code fileObject} attribute
   */
  @Override
  public FileObject getFileObject() {
    return fileObject;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CacheKeyDataExport#getProject() project} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for project
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCacheKeyDataExport withProject(IProject value) {
    if (this.project == value) return this;
    IProject newValue = Objects.requireNonNull(value, "project");
    return new ImmutableCacheKeyDataExport(newValue, this.fileObject);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CacheKeyDataExport#getFileObject() fileObject} attribute.
   * A value strict equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for fileObject
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCacheKeyDataExport withFileObject(FileObject value) {
    if (this.fileObject == value) return this;
    FileObject newValue = Objects.requireNonNull(value, "fileObject");
    return new ImmutableCacheKeyDataExport(this.project, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableCacheKeyDataExport} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableCacheKeyDataExport
        && equalTo((ImmutableCacheKeyDataExport) another);
  }

  private boolean equalTo(ImmutableCacheKeyDataExport another) {
    return project.equals(another.project)
        && fileObject.equals(another.fileObject);
  }

  /**
   * Computes a hash code from attributes: {@code project}, {@code fileObject}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + project.hashCode();
    h += (h << 5) + fileObject.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code CacheKeyDataExport} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("CacheKeyDataExport")
        .omitNullValues()
        .add("project", project)
        .add("fileObject", fileObject)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link CacheKeyDataExport} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CacheKeyDataExport instance
   */
  public static ImmutableCacheKeyDataExport copyOf(CacheKeyDataExport instance) {
    if (instance instanceof ImmutableCacheKeyDataExport) {
      return (ImmutableCacheKeyDataExport) instance;
    }
    return ImmutableCacheKeyDataExport.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableCacheKeyDataExport ImmutableCacheKeyDataExport}.
   * <pre>
   * ImmutableCacheKeyDataExport.builder()
   *    .project(de.telranix.pasw.project.api.IProject) // required {@link CacheKeyDataExport#getProject() project}
   *    .fileObject(org.openide.filesystems.FileObject) // required {@link CacheKeyDataExport#getFileObject() fileObject}
   *    .build();
   * </pre>
   * @return A new ImmutableCacheKeyDataExport builder
   */
  public static ImmutableCacheKeyDataExport.Builder builder() {
    return new ImmutableCacheKeyDataExport.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableCacheKeyDataExport ImmutableCacheKeyDataExport}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "CacheKeyDataExport", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_PROJECT = 0x1L;
    private static final long INIT_BIT_FILE_OBJECT = 0x2L;
    private long initBits = 0x3L;

    @Nullable private IProject project;
    @Nullable private FileObject fileObject;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code CacheKeyDataExport} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(CacheKeyDataExport instance) {
      Objects.requireNonNull(instance, "instance");
      project(instance.getProject());
      fileObject(instance.getFileObject());
      return this;
    }

    /**
     * Initializes the value for the {@link CacheKeyDataExport#getProject() project} attribute.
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
     * Initializes the value for the {@link CacheKeyDataExport#getFileObject() fileObject} attribute.
     * @param fileObject The value for fileObject 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder fileObject(FileObject fileObject) {
      this.fileObject = Objects.requireNonNull(fileObject, "fileObject");
      initBits &= ~INIT_BIT_FILE_OBJECT;
      return this;
    }

    /**
     * Builds a new {@link ImmutableCacheKeyDataExport ImmutableCacheKeyDataExport}.
     * @return An immutable instance of CacheKeyDataExport
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableCacheKeyDataExport build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableCacheKeyDataExport(project, fileObject);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_PROJECT) != 0) attributes.add("project");
      if ((initBits & INIT_BIT_FILE_OBJECT) != 0) attributes.add("fileObject");
      return "Cannot build CacheKeyDataExport, some of required attributes are not set " + attributes;
    }
  }
}
