package de.telranix.pasw.graphdesigner.impl.common;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.filesystems.core.api.IStorageType;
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
 * Immutable implementation of {@link IFSIndexer}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code FSIndexer.builder()}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "IFSIndexer", generator = "Immutables")
@Immutable
final class FSIndexer implements IFSIndexer {
  private final IProject project;
  private final String nameSpace;
  private final IStorageType.Types storageType;

  private FSIndexer(IProject project, String nameSpace, IStorageType.Types storageType) {
    this.project = project;
    this.nameSpace = nameSpace;
    this.storageType = storageType;
  }

  /**
   * @return The value of the {@code project} attribute
   */
  @Override
  public IProject getProject() {
    return project;
  }

  /**
   * @return The value of the {@code nameSpace} attribute
   */
  @Override
  public String getNameSpace() {
    return nameSpace;
  }

  /**
   * @return The value of the {@code storageType} attribute
   */
  @Override
  public IStorageType.Types getStorageType() {
    return storageType;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IFSIndexer#getProject() project} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for project
   * @return A modified copy of the {@code this} object
   */
  public final FSIndexer withProject(IProject value) {
    if (this.project == value) return this;
    IProject newValue = Objects.requireNonNull(value, "project");
    return new FSIndexer(newValue, this.nameSpace, this.storageType);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IFSIndexer#getNameSpace() nameSpace} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for nameSpace
   * @return A modified copy of the {@code this} object
   */
  public final FSIndexer withNameSpace(String value) {
    String newValue = Objects.requireNonNull(value, "nameSpace");
    if (this.nameSpace.equals(newValue)) return this;
    return new FSIndexer(this.project, newValue, this.storageType);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IFSIndexer#getStorageType() storageType} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for storageType
   * @return A modified copy of the {@code this} object
   */
  public final FSIndexer withStorageType(IStorageType.Types value) {
    if (this.storageType == value) return this;
    IStorageType.Types newValue = Objects.requireNonNull(value, "storageType");
    if (this.storageType.equals(newValue)) return this;
    return new FSIndexer(this.project, this.nameSpace, newValue);
  }

  /**
   * This instance is equal to all instances of {@code FSIndexer} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof FSIndexer
        && equalTo((FSIndexer) another);
  }

  private boolean equalTo(FSIndexer another) {
    return project.equals(another.project)
        && nameSpace.equals(another.nameSpace)
        && storageType.equals(another.storageType);
  }

  /**
   * Computes a hash code from attributes: {@code project}, {@code nameSpace}, {@code storageType}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + project.hashCode();
    h += (h << 5) + nameSpace.hashCode();
    h += (h << 5) + storageType.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code FSIndexer} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "FSIndexer{"
        + "project=" + project
        + ", nameSpace=" + nameSpace
        + ", storageType=" + storageType
        + "}";
  }

  /**
   * Construct a new immutable {@code FSIndexer} instance.
   * @param instance The instance from which to copy values
   * @return A copied immutable FSIndexer instance
   */
  public static FSIndexer copyOf(IFSIndexer instance) {
    if (instance instanceof FSIndexer) {
      return (FSIndexer) instance;
    }
    return FSIndexer.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link FSIndexer FSIndexer}.
   * @return A new FSIndexer builder
   */
  public static FSIndexer.Builder builder() {
    return new FSIndexer.Builder();
  }

  /**
   * Builds instances of type {@link FSIndexer FSIndexer}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IFSIndexer", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_PROJECT = 0x1L;
    private static final long INIT_BIT_NAME_SPACE = 0x2L;
    private static final long INIT_BIT_STORAGE_TYPE = 0x4L;
    private long initBits = 0x7L;

    private @Nullable IProject project;
    private @Nullable String nameSpace;
    private @Nullable IStorageType.Types storageType;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IFSIndexer} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IFSIndexer instance) {
      Objects.requireNonNull(instance, "instance");
      project(instance.getProject());
      nameSpace(instance.getNameSpace());
      storageType(instance.getStorageType());
      return this;
    }

    /**
     * Initializes the value for the {@link IFSIndexer#getProject() project} attribute.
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
     * Initializes the value for the {@link IFSIndexer#getNameSpace() nameSpace} attribute.
     * @param nameSpace The value for nameSpace 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder nameSpace(String nameSpace) {
      this.nameSpace = Objects.requireNonNull(nameSpace, "nameSpace");
      initBits &= ~INIT_BIT_NAME_SPACE;
      return this;
    }

    /**
     * Initializes the value for the {@link IFSIndexer#getStorageType() storageType} attribute.
     * @param storageType The value for storageType 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder storageType(IStorageType.Types storageType) {
      this.storageType = Objects.requireNonNull(storageType, "storageType");
      initBits &= ~INIT_BIT_STORAGE_TYPE;
      return this;
    }

    /**
     * Builds a new {@link FSIndexer FSIndexer}.
     * @return An immutable instance of IFSIndexer
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public FSIndexer build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new FSIndexer(project, nameSpace, storageType);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_PROJECT) != 0) attributes.add("project");
      if ((initBits & INIT_BIT_NAME_SPACE) != 0) attributes.add("nameSpace");
      if ((initBits & INIT_BIT_STORAGE_TYPE) != 0) attributes.add("storageType");
      return "Cannot build FSIndexer, some of required attributes are not set " + attributes;
    }
  }
}
