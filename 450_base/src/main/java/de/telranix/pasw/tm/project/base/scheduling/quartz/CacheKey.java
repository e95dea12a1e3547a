package de.telranix.pasw.tm.project.base.scheduling.quartz;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable key made of project and group id. equals and hashCode use both fields, so equal keys
 * match in hash-based collections.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
@SuppressWarnings("AutovalueImmutableMethodReturnsCollection")
public final class CacheKey implements SchedulerAccessLocker.ICacheKey {

  private final String project;
  private final String groupId;

  private CacheKey(String project, String groupId) {
    this.project = project;
    this.groupId = groupId;
  }

  /**
   * @return the value of {@code project} attribute
   */
  @Override
  public String project() {
    return project;
  }

  /**
   * @return the value of {@code groupId} attribute
   */
  @Override
  public String groupId() {
    return groupId;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SchedulerAccessLocker.ICacheKey#project() project} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for project
   * @return A modified copy of the {@code this} object
   */
  public final CacheKey withProject(String value) {
    // An equal value returns this same instance, not a copy. A null value fails the equals test
    // and then throws NullPointerException on the next line.
    if (this.project.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "project");
    return new CacheKey(newValue, this.groupId);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SchedulerAccessLocker.ICacheKey#groupId() groupId} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for groupId
   * @return A modified copy of the {@code this} object
   */
  public final CacheKey withGroupId(String value) {
    // Same rule as withProject: an equal value returns this, and null throws NullPointerException.
    if (this.groupId.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "groupId");
    return new CacheKey(this.project, newValue);
  }

  /**
   * This instance is equal to all instances of {@code CacheKey} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof CacheKey
        && equalTo((CacheKey) another);
  }

  private boolean equalTo(CacheKey another) {
    return project.equals(another.project)
        && groupId.equals(another.groupId);
  }

  /**
   * Computes a hash code from attributes: {@code project}, {@code groupId}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step computes h = h * 33 + field hash, because h + (h << 5) = 33h, and int overflow
    // wraps silently. With both field hashes 0: 5381 * 33 = 177573, then 177573 * 33 = 5859909.
    int h = 5381;
    h += (h << 5) + project.hashCode();
    h += (h << 5) + groupId.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code CacheKey} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "CacheKey{"
        + "project=" + project
        + ", groupId=" + groupId
        + "}";
  }

  /**
   * Construct a new immutable {@code CacheKey} instance.
   * @param instance The instance to copy
   * @return A copied immutable CacheKey instance
   */
  public static CacheKey copyOf(SchedulerAccessLocker.ICacheKey instance) {
    // An existing CacheKey is returned as is. This is only sound because the class is immutable.
    if (instance instanceof CacheKey) {
      return (CacheKey) instance;
    }
    return CacheKey.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link CacheKey CacheKey}.
   * <pre>
   * CacheKey.builder()
   *    .project(String) // required {@link SchedulerAccessLocker.ICacheKey#project() project}
   *    .groupId(String) // required {@link SchedulerAccessLocker.ICacheKey#groupId() groupId}
   *    .build();
   * </pre>
   * @return A new CacheKey builder
   */
  public static CacheKey.Builder builder() {
    return new CacheKey.Builder();
  }

  /**
   * Builds instances of type {@link CacheKey CacheKey}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_PROJECT = 0x1L;
    private static final long INIT_BIT_GROUP_ID = 0x2L;
    /**
     * One bit per required attribute, and 0x3 means both are unset. Each setter clears its own
     * bit, and build() requires 0.
     */
    private long initBits = 0x3L;

    private @Nullable String project;
    private @Nullable String groupId;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ICacheKey} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(SchedulerAccessLocker.ICacheKey instance) {
      Objects.requireNonNull(instance, "instance");
      project(instance.project());
      groupId(instance.groupId());
      return this;
    }

    /**
     * Initializes the value for the {@link SchedulerAccessLocker.ICacheKey#project() project} attribute.
     * @param project The value for project 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder project(String project) {
      // Null is rejected before the bit is cleared, so a failed call leaves project counted as
      // unset.
      this.project = Objects.requireNonNull(project, "project");
      initBits &= ~INIT_BIT_PROJECT;
      return this;
    }

    /**
     * Initializes the value for the {@link SchedulerAccessLocker.ICacheKey#groupId() groupId} attribute.
     * @param groupId The value for groupId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder groupId(String groupId) {
      this.groupId = Objects.requireNonNull(groupId, "groupId");
      initBits &= ~INIT_BIT_GROUP_ID;
      return this;
    }

    /**
     * Builds a new {@link CacheKey CacheKey}.
     * @return An immutable instance of CacheKey
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public CacheKey build() {
      // The error message names every attribute whose bit is still set, e.g. "[project, groupId]"
      // for a fresh builder.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new CacheKey(project, groupId);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_PROJECT) != 0) attributes.add("project");
      if ((initBits & INIT_BIT_GROUP_ID) != 0) attributes.add("groupId");
      return "Cannot build CacheKey, some of required attributes are not set " + attributes;
    }
  }
}
