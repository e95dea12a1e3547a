package de.telranix.pasw.webconf.task;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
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
 * Immutable value. Status and name are never null, since every path into the private constructor
 * checks them. workDone and workLoad have no range check, so negative values or workDone above
 * workLoad pass through.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class TaskInfo implements ITaskInfo {
  private final ITaskInfo.Status status;
  private final int workDone;
  private final int workLoad;
  private final String name;

  private TaskInfo(
      ITaskInfo.Status status,
      int workDone,
      int workLoad,
      String name) {
    this.status = status;
    this.workDone = workDone;
    this.workLoad = workLoad;
    this.name = name;
  }

  /**
   * @return The value of the {@code status} attribute
   */
  @JsonProperty("status")
  @Override
  public ITaskInfo.Status status() {
    return status;
  }

  /**
   * @return The value of the {@code workDone} attribute
   */
  @JsonProperty("workDone")
  @Override
  public int workDone() {
    return workDone;
  }

  /**
   * @return The value of the {@code workLoad} attribute
   */
  @JsonProperty("workLoad")
  @Override
  public int workLoad() {
    return workLoad;
  }

  /**
   * @return The value of the {@code name} attribute
   */
  @JsonProperty("name")
  @Override
  public String name() {
    return name;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ITaskInfo#status() status} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for status
   * @return A modified copy of the {@code this} object
   */
  public final TaskInfo withStatus(ITaskInfo.Status value) {
    // Enum identity is equality here. A null value never matches the non-null field, so it reaches
    // requireNonNull and throws NullPointerException.
    if (this.status == value) return this;
    ITaskInfo.Status newValue = Objects.requireNonNull(value, "status");
    return new TaskInfo(newValue, this.workDone, this.workLoad, this.name);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ITaskInfo#workDone() workDone} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for workDone
   * @return A modified copy of the {@code this} object
   */
  public final TaskInfo withWorkDone(int value) {
    if (this.workDone == value) return this;
    return new TaskInfo(this.status, value, this.workLoad, this.name);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ITaskInfo#workLoad() workLoad} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for workLoad
   * @return A modified copy of the {@code this} object
   */
  public final TaskInfo withWorkLoad(int value) {
    if (this.workLoad == value) return this;
    return new TaskInfo(this.status, this.workDone, value, this.name);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ITaskInfo#name() name} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for name
   * @return A modified copy of the {@code this} object
   */
  public final TaskInfo withName(String value) {
    // equals(null) is false, so a null name falls through to requireNonNull and throws instead of
    // returning this.
    if (this.name.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "name");
    return new TaskInfo(this.status, this.workDone, this.workLoad, newValue);
  }

  /**
   * This instance is equal to all instances of {@code TaskInfo} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof TaskInfo
        && equalTo((TaskInfo) another);
  }

  private boolean equalTo(TaskInfo another) {
    // Plain equals on the fields is enough because status and name are never null.
    return status.equals(another.status)
        && workDone == another.workDone
        && workLoad == another.workLoad
        && name.equals(another.name);
  }

  /**
   * Computes a hash code from attributes: {@code status}, {@code workDone}, {@code workLoad}, {@code name}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step computes h * 33 + x, since h + (h << 5) is 33h. Starting from 5381, the first step
    // gives 177573 plus the status hash. Overflow just wraps.
    int h = 5381;
    h += (h << 5) + status.hashCode();
    h += (h << 5) + workDone;
    h += (h << 5) + workLoad;
    h += (h << 5) + name.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TaskInfo} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TaskInfo{"
        + "status=" + status
        + ", workDone=" + workDone
        + ", workLoad=" + workLoad
        + ", name=" + name
        + "}";
  }

  /**
   * @deprecated Use the static factory method to get an instance.
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class Json implements ITaskInfo {
    /**
     * Mutable holder that Jackson fills through the setters. fromJson reads the fields directly,
     * which is why the accessors throw.
     */
    @Nullable ITaskInfo.Status status;
    int workDone;
    /**
     * These flags tell an absent number from an explicit 0, so a missing workDone or workLoad
     * stays unset and fails the build.
     */
    boolean workDoneIsSet;
    int workLoad;
    boolean workLoadIsSet;
    @Nullable String name;
    @JsonProperty("status")
    public void setStatus(ITaskInfo.Status status) {
      this.status = status;
    }
    @JsonProperty("workDone")
    public void setWorkDone(int workDone) {
      this.workDone = workDone;
      this.workDoneIsSet = true;
    }
    @JsonProperty("workLoad")
    public void setWorkLoad(int workLoad) {
      this.workLoad = workLoad;
      this.workLoadIsSet = true;
    }
    @JsonProperty("name")
    public void setName(String name) {
      this.name = name;
    }
    @Override
    public ITaskInfo.Status status() { throw new UnsupportedOperationException(); }
    @Override
    public int workDone() { throw new UnsupportedOperationException(); }
    @Override
    public int workLoad() { throw new UnsupportedOperationException(); }
    @Override
    public String name() { throw new UnsupportedOperationException(); }
  }

  /**
   * @deprecated Use the static factory method to get an instance.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static TaskInfo fromJson(Json json) {
    // Absent or null attributes are left unset on the builder, so build() throws
    // IllegalStateException naming them instead of producing defaults.
    TaskInfo.Builder builder = TaskInfo.builder();
    if (json.status != null) {
      builder.status(json.status);
    }
    if (json.workDoneIsSet) {
      builder.workDone(json.workDone);
    }
    if (json.workLoadIsSet) {
      builder.workLoad(json.workLoad);
    }
    if (json.name != null) {
      builder.name(json.name);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link ITaskInfo} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable TaskInfo instance
   */
  public static TaskInfo copyOf(ITaskInfo instance) {
    // An existing TaskInfo is returned itself, not copied.
    if (instance instanceof TaskInfo) {
      return (TaskInfo) instance;
    }
    return TaskInfo.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link TaskInfo TaskInfo}.
   * <pre>
   * TaskInfo.builder()
   *    .status(de.telranix.pasw.webconf.task.ITaskInfo.Status) // required {@link ITaskInfo#status() status}
   *    .workDone(int) // required {@link ITaskInfo#workDone() workDone}
   *    .workLoad(int) // required {@link ITaskInfo#workLoad() workLoad}
   *    .name(String) // required {@link ITaskInfo#name() name}
   *    .build();
   * </pre>
   * @return A new TaskInfo builder
   */
  public static TaskInfo.Builder builder() {
    return new TaskInfo.Builder();
  }

  /**
   * Builds instances of type {@link TaskInfo TaskInfo}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_STATUS = 0x1L;
    private static final long INIT_BIT_WORK_DONE = 0x2L;
    private static final long INIT_BIT_WORK_LOAD = 0x4L;
    private static final long INIT_BIT_NAME = 0x8L;
    /**
     * One bit per required attribute; 0xf means all four are missing. Each setter clears its bit,
     * and build() needs every bit cleared.
     */
    private long initBits = 0xfL;

    private @Nullable ITaskInfo.Status status;
    private int workDone;
    private int workLoad;
    private @Nullable String name;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ITaskInfo} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(ITaskInfo instance) {
      // Overwrites all four attributes. The instance must return a non-null status and name, or
      // the setters throw.
      Objects.requireNonNull(instance, "instance");
      status(instance.status());
      workDone(instance.workDone());
      workLoad(instance.workLoad());
      name(instance.name());
      return this;
    }

    /**
     * Initializes the value for the {@link ITaskInfo#status() status} attribute.
     * @param status The value for status 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder status(ITaskInfo.Status status) {
      // Setters may be called again; the last value wins and the bit stays cleared.
      this.status = Objects.requireNonNull(status, "status");
      initBits &= ~INIT_BIT_STATUS;
      return this;
    }

    /**
     * Initializes the value for the {@link ITaskInfo#workDone() workDone} attribute.
     * @param workDone The value for workDone 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder workDone(int workDone) {
      this.workDone = workDone;
      initBits &= ~INIT_BIT_WORK_DONE;
      return this;
    }

    /**
     * Initializes the value for the {@link ITaskInfo#workLoad() workLoad} attribute.
     * @param workLoad The value for workLoad 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder workLoad(int workLoad) {
      this.workLoad = workLoad;
      initBits &= ~INIT_BIT_WORK_LOAD;
      return this;
    }

    /**
     * Initializes the value for the {@link ITaskInfo#name() name} attribute.
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder name(String name) {
      this.name = Objects.requireNonNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    /**
     * Builds a new {@link TaskInfo TaskInfo}.
     * @return An immutable instance of TaskInfo
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public TaskInfo build() {
      // This check runs before construction, so no instance ever holds an unset attribute.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new TaskInfo(status, workDone, workLoad, name);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      // Missing names are listed in this fixed order. For example, with only status and name set,
      // the message ends in "[workDone, workLoad]".
      if ((initBits & INIT_BIT_STATUS) != 0) attributes.add("status");
      if ((initBits & INIT_BIT_WORK_DONE) != 0) attributes.add("workDone");
      if ((initBits & INIT_BIT_WORK_LOAD) != 0) attributes.add("workLoad");
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      return "Cannot build TaskInfo, some of required attributes are not set " + attributes;
    }
  }
}
